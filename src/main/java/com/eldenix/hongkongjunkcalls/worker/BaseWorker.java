/*
 * Shared base for download-and-import workers: it fetches a zip archive over HTTP into app-private
 * storage, extracts it there and records the name of the first entry in dbFileName for a subclass
 * to import. Subclasses override doWork to call downloadFile and then unzipFile. They also
 * override buildUrl, getZipFileName and loadTotal to choose the source, the local archive name and
 * the progress total. Both steps report failure by returning false, and unzipFile deletes the
 * downloaded archive whatever the outcome.
 */
package com.eldenix.hongkongjunkcalls.worker;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.eldenix.hongkongjunkcalls.utils.ApiUtil;

import net.lingala.zip4j.model.FileHeader;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.core.ZipFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;
import java.util.List;

public class BaseWorker extends Worker {

    /**
     * Whether the run was started automatically; subclasses fill this and showProgress from the
     * input data.
     */
    protected boolean isAuto = false;
    protected Context context;
    protected boolean showProgress = false;
    /**
     * Name of the first extracted entry, set by unzipFile and read by the subclass import step.
     */
    protected String dbFileName;
    /**
     * Divisor for progress percentages; it starts at 1 and is replaced by loadTotal in subclasses.
     */
    protected long total = 1;

    public BaseWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        context = appContext;
    }

    @Override
    public Result doWork() {
        // Subclasses override doWork with their own pipeline; this version only loads the total.
        loadTotal();
        return null;
    }

    protected String getZipFileName() {
        return "junkcalldata.zip";
    }

    protected String buildUrl() {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());

        return "https://storage.example/data/blacklist.zip?ts=" + timestamp.getTime();
    }

    protected boolean downloadFile() {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            // The built URL is passed through ApiUtil.serverUrl before the connection is opened.
            URL url = new URL(ApiUtil.serverUrl(this.buildUrl()));
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // Any response other than 200 ends the download with false, and nothing is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.d("JC_DEBUG",
                        "Server returned HTTP " + connection.getResponseCode()
                                + " " + connection.getResponseMessage());
                return false;
            }
            connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            output = context.openFileOutput(this.getZipFileName(), Context.MODE_PRIVATE);

            // Copies in chunks of up to 4096 bytes and checks for cancellation before each write,
            // so a stopped worker returns false instead of finishing the file.
            byte[] data = new byte[4096];
            int count;
            while ((count = input.read(data)) != -1) {
                // stop when the worker has been cancelled
                if (this.isStopped()) {
                    input.close();
                    return false;
                }

                // writing to file
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            Log.d("JC_DEBUG", "unable to dl file in " + this.getClass().getSimpleName());
            return false;
        } finally {
            // Runs on every return path, closing both streams and disconnecting even after a
            // cancel or an exception.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return true;
    }

    protected boolean unzipFile() {
        try {
            // The path matches the one downloadFile wrote to, since both use getZipFileName.
            ZipFile zipArchive = new ZipFile(this.context.getFilesDir() + "/" + this.getZipFileName());
            if (zipArchive.isEncrypted()) {
                zipArchive.setPassword("1qaz2wsx");
            }
            List<FileHeader> fileHeaders = zipArchive.getFileHeaders();
            // Every entry is extracted into the files directory, but only the first header's name
            // is kept. An archive with no entries throws IndexOutOfBoundsException on the next
            // step, and this method does not catch it.
            zipArchive.extractAll(context.getFilesDir().getPath());
            // get the first db file
            dbFileName = fileHeaders.get(0).getFileName();
        } catch (ZipException e) {
            Log.e("JC_DEBUG","unable to unzip file in " + this.getClass().getSimpleName());
            e.printStackTrace();
            return false;
        } finally {
            // The downloaded archive is deleted whether extraction succeeded or not.
            new File(this.context.getFilesDir() + "/" + this.getZipFileName()).delete();

        }

        return true;
    }

    /**
     * Load total count of this worker.
     */
    protected void loadTotal() {

    }
}
