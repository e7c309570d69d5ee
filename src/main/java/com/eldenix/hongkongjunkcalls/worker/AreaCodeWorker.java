/*
 * Downloads a versioned prefix archive, extracts it and reads the single JSON file inside. It then
 * replaces the area-code records in the default Realm with one Store object per JSON entry. doWork
 * reads the version and flags from the input data, then calls the inherited downloadFile and
 * unzipFile, then readJsonFile and updateDatabase, in that order. The version field feeds the
 * archive name and URL, dbFileName carries the extracted file name into readJsonFile, and
 * jsonContent carries the text on to updateDatabase. Progress is scaled by a total loaded from
 * preferences and rewritten with the entry count after each successful import.
 */
package com.eldenix.hongkongjunkcalls.worker;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.eldenix.hongkongjunkcalls.R;

import app.catalog.model.Store;

import app.util2.ProgressNotifier;
import app.util2.DateFormats;
import app.util2.AppUtils;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaCodeWorker extends BaseWorker {

    /**
     * Notification id passed to each ProgressNotifier this worker creates.
     */
    protected int notificationId = 104;
    /**
     * Set from the "ac_ver" input in doWork before any download, because getZipFileName and
     * buildUrl both format it into names; it stays 0 if the input lacks it.
     */
    private long areaCodeVersion;
    /**
     * Holds the whole JSON text between readJsonFile and updateDatabase; it is empty until a read
     * succeeds.
     */
    private String jsonContent = "";
    protected ProgressNotifier progressNotifier;

    public AreaCodeWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        progressNotifier = new ProgressNotifier(appContext, notificationId);
    }

    @Override
    protected String getZipFileName() {
        // The inherited download and unzip steps both ask for this name, so the file written and
        // the file opened match; version 5, for example, gives prefixlist_5.zip.
        return String.format("prefixlist_%s.zip", areaCodeVersion);
    }

    @Override
    protected String buildUrl() {
        // The current time in milliseconds is appended as a ts query value, so each request URL
        // differs even for the same version.
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        return String.format(
                "https://storage.example/data/countryprefix/prefixlist_%s.zip?ts=" + timestamp.getTime(), areaCodeVersion);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The total must be loaded before any progress is reported, because updateProgress divides
        // by it.
        loadTotal();
        Data inputData = getInputData();
        areaCodeVersion = inputData.getLong("ac_ver", 0);
        isAuto = inputData.getBoolean("isAuto", false);
        showProgress = inputData.getBoolean("showProgress", false);
        // Replaces the notifier made in the constructor.
        progressNotifier = new ProgressNotifier(context, notificationId);
        progressNotifier.setMessage(context.getResources().getString(R.string.updating_area_code));

        // The four steps are called one after another whatever the earlier ones returned, and
        // success needs every one to report true. Any exception thrown out of them, such as from
        // an archive with no entries, also ends as failure.
        try {
            boolean downloaded = downloadFile();
            boolean unzipped = unzipFile();
            boolean readJson = readJsonFile();
            boolean dbUpdated = updateDatabase();

            if (downloaded && unzipped && readJson && dbUpdated) {
                progressNotifier.cancel();
                return Result.success();// Indicate success

            } else {
                progressNotifier.setMessage(context.getResources().getString(R.string.updating_area_code_failed));
                return Result.failure();
            }

        } catch (Exception e) {
            Log.d("JC_DEBUG", "error in doWork() of " + this.getClass().getSimpleName() + " " + e.toString());
            return Result.failure();

        }
    }

    /**
     * Load total count of this worker.
     */
    @Override
    protected void loadTotal() {
        try {
            // Falls back to 13 when the stored value is zero or cannot be parsed as a number.
            total = Long.valueOf(AppUtils.getStringPref(this.context, "ac_total", "13"));
            if (total == 0) {
                total = 13;
            }
        } catch (Exception e) {
            total = 13;
        }

    }

    /**
     * Reads the file named by unzipFile from app-private storage and joins its lines with no
     * separators between them; any error makes it return false.
     */
    protected boolean readJsonFile() {
        try {
            InputStream inputStream = context.openFileInput(dbFileName);

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();


                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                jsonContent = stringBuilder.toString();

            } else {
                return false;
            }
        } catch (FileNotFoundException e) {
            Log.e("JC_DEBUG", "File not found in " + this.getClass().getSimpleName());
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            Log.e("JC_DEBUG", "Can not read file in " + this.getClass().getSimpleName());
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            Log.e("JC_DEBUG", "error in extracting " + this.getClass().getSimpleName());
            e.printStackTrace();
            return false;
        } finally {
            // Deletes the extracted file on every path, including the early false returns.
            new File(this.context.getFilesDir() + "/" + dbFileName).delete();
        }

        return true;
    }

    protected boolean updateDatabase() {
        // The Realm is closed by try-with-resources. Any exception, including a malformed JSON
        // array, yields false before the preferences below are written.
        try (final Realm realm = Realm.getDefaultInstance()) {
            AppUtils.clearStoreModel(realm);
            JSONArray array = new JSONArray(jsonContent);
            progressNotifier.setMessage("Updating Area Code DB");
            realm.executeTransaction(transactionRealm -> insertAreaCodes(array, realm, transactionRealm));

            // Update important settings.
            AppUtils.putStringPref(context, "ac_total", "" + array.length());
            AppUtils.putStringPref(context, "ac_db_last_update", DateFormats.isoDateTime.format(new Date()));
            AppUtils.putLongPref(context, "areacode_ver", areaCodeVersion);

        } catch (Exception e) {
            Log.e("JC_DEBUG", "error in parsing json of " + this.getClass().getSimpleName());
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Each JSON entry becomes a Store, with "code" written to both the email and phone fields and
     * "priority" used as the store id.
     */
    private void insertAreaCodes(JSONArray array, final Realm realm, Realm transactionRealm) {

        for (int i = 0; i < array.length(); i++) {
            // A JSONException from a missing key or a wrong type skips only that entry, so the
            // remaining entries are still inserted.
            try {
                JSONObject object = array.getJSONObject(i);
                Store store = new Store();
                store.setEmail(object.getString("code"));
                store.setWebsite(object.getString("name"));
                store.setAddress(object.getString("nameTW"));
                store.setPhone(object.getString("code"));
                store.setCity(object.getString("desc"));
                store.setRegion(object.getString("descTW"));
                store.setZipCode(object.getString("alertMsg"));
                store.setName(object.getString("alertMsgTW"));
                store.setStoreId(object.getInt("priority"));

                realm.insertOrUpdate(store);
                updateProgress(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateProgress(int i) {
        if (showProgress) {
            // Example: with a total of 13, index 6 gives 6/13 × 100 = 46.15, which rounds to 46.
            // Because the index starts at 0, the last of 13 entries shows 92.
            progressNotifier.setProgress(Math.round(((float) i / total) * 100));
        }
    }
}
