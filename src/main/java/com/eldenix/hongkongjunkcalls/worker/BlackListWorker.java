/*
 * Refreshes the blocked-number data from a nested zip archive: it extracts an inner archive, then
 * the XML file inside it, parses that XML with a SAX handler and writes the parsed objects into
 * the default Realm. doWork runs downloadFile, this class's unzipFile and importXml in order,
 * using the base URL and archive name, and dbFileName links extraction to import. On success it
 * shows an update notification and posts an UpdateDbEvent on the main thread. On every outcome it
 * clears AppController.blackListUpdating.
 */
package com.eldenix.hongkongjunkcalls.worker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.activity.AppController;

import app.catalog.model.Address;
import app.catalog.model.Contact;
import app.catalog.model.Product;

import app.util2.ProgressNotifier;
import app.util2.DateFormats;
import app.util2.AppUtils;
import app.util2.NotificationHelper;

import io.realm.Realm;

import app.catalog.CatalogXmlParser;

import net.lingala.zip4j.model.FileHeader;

import data.CallDbHelper;
import event.UpdateDbEvent;
import org.greenrobot.eventbus.EventBus;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.core.ZipFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class BlackListWorker extends BaseWorker {

    /**
     * Notification id used by the progress notifier created in doWork.
     */
    private final int notificationId = 102;
    protected ProgressNotifier progressNotifier;
    /**
     * Read from the "bl_ver" input, 0 if absent, and saved to preferences only after a full
     * import.
     */
    private long blackListVersion;

    public BlackListWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * Load total count of this worker.
     */
    @Override
    protected void loadTotal() {
        try {
            // Uses 78000 when the stored count is zero or not a number.
            total = Long.valueOf(AppUtils.getStringPref(this.context, "total", "78000"));
            if (total == 0) {
                total = 78000;
            }
        } catch (Exception e) {
            total = 78000;
        }

    }

    @NonNull
    @Override
    public Result doWork() {
        loadTotal();
        Data inputData = getInputData();
        blackListVersion = inputData.getLong("bl_ver", 0);
        isAuto = inputData.getBoolean("isAuto", false);
        showProgress = inputData.getBoolean("showProgress", false);
        progressNotifier = new ProgressNotifier(context, notificationId);
        progressNotifier.setMessage(context.getResources().getString(R.string.updating_black_list));
        // The three steps run in sequence whatever the earlier ones returned, and only all three
        // returning true counts as success.
        try {
            boolean downloaded = downloadFile();
            boolean unzipped = unzipFile();
            boolean xmlImported = importXml();

            if (downloaded && unzipped && xmlImported) {
                progressNotifier.cancel();
                // Auto-started runs show notification type 1 and manual runs show type 2.
                if (isAuto) {
                    NotificationHelper.showAutoUpdateNotification(context, 1);
                } else {
                    NotificationHelper.showAutoUpdateNotification(context, 2);
                }
                postUpdateEvent();
                // The updating flag is cleared on the success, failure and exception paths alike.
                AppController.blackListUpdating = false;
                return Result.success();// Indicate success
            } else {
                progressNotifier.setMessage(context.getResources().getString(R.string.updating_black_list_failed));
                AppController.blackListUpdating = false;
                return Result.failure();
            }
        } catch (Exception e) {
            Log.d("JC_DEBUG", "error in doWork() of " + this.getClass().getSimpleName() + " " + e.toString());
            AppController.blackListUpdating = false;
            return Result.failure();
        }
    }

    private void postUpdateEvent() {

        // The event is posted from the main looper, so EventBus delivers it on the main thread
        // instead of the worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    EventBus.getDefault().post(new UpdateDbEvent());
                } catch (Exception e) {
                    Log.d("JC_DEBUG", "error in postUpdateEvent of " + this.getClass().getSimpleName() + " " + e.toString());
                }
            }
        });
    }

    @Override
    public boolean unzipFile() {
        String dbFile = null;
        try {

            // The outer archive's first entry is itself an archive, which is opened and fully
            // extracted, and the first entry inside it becomes dbFileName. The outer name written
            // here equals the base default name that downloadFile used.
            ZipFile zipArchive = new ZipFile(context.getFilesDir() + "/junkcalldata.zip");
            if (zipArchive.isEncrypted()) {
                zipArchive.setPassword("1qaz2wsx");
            }
            List<FileHeader> fileHeaders = zipArchive.getFileHeaders();
            zipArchive.extractAll(context.getFilesDir().getPath());
            // get the first db file
            dbFile = fileHeaders.get(0).getFileName();

            ZipFile zipArchive2 = new ZipFile(context.getFilesDir() + "/" + dbFile);
            if (zipArchive2.isEncrypted()) {
                zipArchive2.setPassword("1qaz2wsx");
            }
            List<FileHeader> innerFileHeaders = zipArchive2.getFileHeaders();
            zipArchive2.extractAll(context.getFilesDir().getPath());
            // get the first db file
            dbFileName = innerFileHeaders.get(0).getFileName();
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The outer and inner archives are both deleted whatever the outcome; the XML file is
            // left for importXml to remove.
            new File(this.context.getFilesDir() + "/junkcalldata.zip").delete();
            new File(this.context.getFilesDir() + "/" + dbFile).delete();
        }

        return true;
    }

    /**
     * Import extracted xml
     */
    protected boolean importXml() {
        BufferedInputStream stream = null;
        // Product data is cleared before parsing. The handler then collects products, records and
        // sub-records, which are written in three separate transactions; if a later transaction
        // throws, the earlier ones stay committed and the method returns false.
        try (Realm realm = Realm.getDefaultInstance()) {
            CatalogXmlParser.ProgressListener progressListener = new CatalogXmlParser.ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    // Each call passes a random check with probability 0.0005, about one in 2000,
                    // so the notification updates only occasionally. For example, progress 39000
                    // against a total of 78000 shows 50%.
                    if (showProgress && new Random().nextFloat() <= 0.0005F) {
                        progressNotifier.setProgress(Math.round((float) progress / total * 100.0F));
                    }
                }
            };
            // Opens the XML file that unzipFile named in dbFileName.
            stream = new BufferedInputStream(new FileInputStream(new File(this.context.getFilesDir() + "/" + dbFileName)));
            AppUtils.clearProductModels(realm);

            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            // do not resolve external entities; ignored where the parser lacks these features
            try {
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
            }

            CatalogXmlParser dataHandler = new CatalogXmlParser(realm);
            dataHandler.setProgressListener(progressListener);

            xr.setContentHandler(dataHandler);
            xr.parse(new InputSource(stream));

            realm.executeTransaction(transactionRealm -> insertNumbers(dataHandler, realm, transactionRealm));
            realm.executeTransaction(transactionRealm -> insertIndustries(dataHandler, realm, transactionRealm));
            realm.executeTransaction(transactionRealm -> insertCallTypes(dataHandler, realm, transactionRealm));
            // Hands the counts gathered by the handler to CallDbHelper.updateCounts after all
            // three transactions.
            CallDbHelper.updateCounts(dataHandler.getCounts());

            // Update important settings.
            AppUtils.putStringPref(context, "total", dataHandler.getRcCount() + "");
            AppUtils.putStringPref(context, "bl_db_last_update", DateFormats.isoDateTime.format(new Date()));
            AppUtils.putLongPref(context, "blacklist_ver", blackListVersion);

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
            // The stream is closed and the extracted XML deleted on every path, success or
            // failure.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                }
            }
            new File(this.context.getFilesDir() + "/" + dbFileName).delete();
        }

        return true;
    }

    /**
     * Each of these helpers runs inside its own transaction and inserts through the outer Realm
     * instance, with one insertOrUpdate per parsed object.
     */
    private static void insertNumbers(CatalogXmlParser dataHandler, Realm realm, Realm transactionRealm) {
        for (Product product : dataHandler.getProducts()) {
            realm.insertOrUpdate(product);
        }
    }

    private static void insertIndustries(CatalogXmlParser dataHandler, Realm realm, Realm transactionRealm) {
        for (Contact industry : dataHandler.getRecords()) {
            realm.insertOrUpdate(industry);
        }
    }

    private static void insertCallTypes(CatalogXmlParser dataHandler, Realm realm, Realm transactionRealm) {
        for (Address callType : dataHandler.getSubRecords()) {
            realm.insertOrUpdate(callType);
        }
    }
}
