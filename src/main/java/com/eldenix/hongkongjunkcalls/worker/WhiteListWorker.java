/*
 * Downloads a versioned whitelist archive, unpacks it and loads its rows into Realm as Credential
 * objects. doWork reads the version and flags, then runs the inherited download and unzip steps
 * and importFromFile in that order, with a progress notification. The import replaces stored
 * credentials in batches, records the row count, time and version in preferences, and deletes the
 * extracted file.
 */
package com.eldenix.hongkongjunkcalls.worker;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.eldenix.hongkongjunkcalls.R;

import app.catalog.model.Credential;
import app.util2.AppUtils;
import app.util2.DateFormats;
import app.util2.ProgressNotifier;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class WhiteListWorker extends BaseWorker {

	protected int notificationId = 103;
	protected ProgressNotifier progress;
	private long version;
	private final int batchSize = 1000;

	public WhiteListWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
		super(appContext, workerParams);
	}

	/**
	 * Adds each bucket entry through realm. Callers run this inside executeTransaction and clear the bucket
	 * afterwards.
	 */
	private static void insertBatch(ArrayList bucket, Realm realm, Realm realmTransaction) {
		for (Object obj : bucket) {
			Credential credential = (Credential) obj;
			realm.insertOrUpdate(credential);
		}
	}

	/**
	 * Commits the last partial bucket left after the read loop, using the same per-item insert as
	 * insertBatch.
	 */
	private static void insertRemaining(ArrayList bucket, Realm realm, Realm realmTransaction) {
		for (Object obj : bucket) {
			Credential credential = (Credential) obj;
			realm.insertOrUpdate(credential);
		}
	}

	private void reportProgress(int current) {
		if (this.showProgress) {
			// Random sampling updates the notification on roughly one call in 4000; current 80000
			// of total 160000 shows 50.
			if (new Random().nextFloat() <= 0.00025F) {
				int percent = Math.round(current * 1F / this.total * 100);
				progress.setProgress(percent);
			}
		}
	}

	@Override
	protected String buildUrl() {
		// The current time in milliseconds is concatenated into the format string before
		// formatting, so each request URL differs; the version fills the %s.
		return String.format("https://storage.googleapis.com/sample-app.appspot.example/_sample-app/_whitelist/whitelist_%s.zip?ts=" + (new Timestamp(System.currentTimeMillis())).getTime(), version + "");
	}

	@Override
	protected String getZipFileName() {
		return String.format("whitelist_%s.zip", version);
	}

	@NonNull
	@Override
	public ListenableWorker.Result doWork() {
		// Runs first so that total is set before reportProgress divides by it.
		loadTotal();
		Data inputData = getInputData();
		version = inputData.getLong("wl_ver", 0);
		this.isAuto = inputData.getBoolean("isAuto", false);
		this.showProgress = inputData.getBoolean("showProgress",  false);

		progress = new ProgressNotifier(context, notificationId);
		progress.setMessage(context.getResources().getString(R.string.updating_white_list));
		try {
			// All three steps run even after an earlier one returns false, since each result is
			// stored before the check; success needs all three to be true.
			boolean downloadResult = downloadFile();
			boolean unzipResult = unzipFile();
			boolean importResult = importFromFile();
			if (downloadResult && unzipResult && importResult) {
				progress.cancel();
				return ListenableWorker.Result.success();
			} else {
				progress.setMessage(context.getResources().getString(R.string.updating_white_list_failed));
				return ListenableWorker.Result.failure();
			}
		} catch (Exception e) {
			Log.d("JC_DEBUG", "error in doWork() of " + this.getClass().getSimpleName() + " " + e.toString());
			return ListenableWorker.Result.failure();
		}
	}

	@Override
	protected  void loadTotal() {
		try {
			// Falls back to 160000 when the preference is missing, zero or not a number, which
			// keeps the divisor nonzero.
			this.total = Long.valueOf(AppUtils.getStringPref(context, "wl_total", "160000"));
			if (this.total == 0) {
				this.total = 160000;
			}
		} catch (Exception e) {
			this.total = 160000;
		}
	}

	protected boolean importFromFile() {
		InputStream inputStream = null;
		try (Realm realm = Realm.getDefaultInstance()) {
			inputStream = context.openFileInput(dbFileName);
			if (inputStream != null) {
				InputStreamReader inputStreamReader =
						new InputStreamReader(inputStream);
				BufferedReader reader = new BufferedReader(inputStreamReader);
				// Existing credentials are removed before any new row is read, so a failure
				// partway through leaves only the batches already committed.
				AppUtils.clearCredentialModel(realm);

				int i = 0;
				ArrayList bucket = new ArrayList();
				while (true) {
					String row = reader.readLine();
					if (row != null) {
						// the first line is a header and is skipped
						if (i > 0) {
							// The regex [|] splits on a literal bar: "a|b" gives username a and
							// password b, "a|b|c" is skipped, and "a|b|" still passes because
							// split drops trailing empty strings.
							String parts[] = row.split("[|]");
							if (parts.length == 2) {
								Credential credential = new Credential();
								credential.setUsername(parts[0]);
								credential.setPassword(parts[1]);
								bucket.add(credential);
							}

							if (i % batchSize == 0) {
								realm.executeTransaction(realmTransaction -> {
									insertBatch(bucket, realm, realmTransaction);
								});
								bucket.clear();
							}
						}
						i++;
						reportProgress(i);
					} else {
						break;
					}
				}

				realm.executeTransaction(realmTransaction -> {
					insertRemaining(bucket, realm, realmTransaction);
				});
				// i includes the header line, so the stored total is one more than the number of
				// data lines.
				AppUtils.putStringPref(context, "wl_total", "" + i);
				AppUtils.putStringPref(context, "wl_db_last_update", DateFormats.isoDateTime.format(new Date()));
				AppUtils.putLongPref(context, "whitelist_ver", version);
				return true;
			}
		} catch (FileNotFoundException e) {
			Log.e("JC_DEBUG", "File not found in " + this.getClass().getSimpleName());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("JC_DEBUG", "Can not read file in " + this.getClass().getSimpleName());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("JC_DEBUG", "error in extracting " + this.getClass().getSimpleName());
			e.printStackTrace();
		}
		finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {}
			}
			new File(context.getFilesDir() + "/" + this.dbFileName).delete();
		}
		return false;
	}
}
