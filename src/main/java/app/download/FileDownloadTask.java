package app.download;

import android.content.Context;
import android.os.AsyncTask;

import com.eldenix.hongkongjunkcalls.activity.AppController;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Downloads a zip, unpacks it into the app files directory, then queues FeedLoadTask with the
 * first entry's name.
 */
public class FileDownloadTask extends AsyncTask<String, Integer, String>
{
    private Context context;
    private String localFileName;
    private String feedFileName;
    private String feedVersion;

    public FileDownloadTask(Context context, String feedVersion)
    {
        this.context = context;
        this.feedVersion = feedVersion;
    }

     /* Downloading and storing file asynchronously */
    @Override
    protected String doInBackground ( String...sUrl )
    {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;

        // sUrl[0] is the base URL and sUrl[1] the file name, which is appended to the URL and
        // reused as the local file name.
        localFileName = sUrl[1];

        onPrepare();

        try
        {
            URL url = new URL(sUrl[0] + sUrl[1]);

            connection = (HttpURLConnection) url.openConnection ( );
            connection.connect();

            // Expect HTTP 200 response;
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();

            connection.getContentLength ( );

            // Download the file
            input = connection.getInputStream ( );

            // Private app storage; a file of the same name is overwritten.
            output = context.openFileOutput(sUrl[1], Context.MODE_PRIVATE);

            byte[] data = new byte[4096];
            int count;
            while ((count = input.read ( data )) != -1)
            {
                // Allow user to cancel background process in progress
                if (isCancelled())
                {
                    // Returning after cancel means onPostExecute is not called, so no feed load is
                    // queued.
                    input.close();
                    return null;
                }
                output.write(data, 0, count);
            }
            if (!unpackArchive())
                return "Unpacking failed";
        }
        catch (Exception e)
        {
            // The failure text becomes the status passed to onFinished.
            return e.toString();
        }
        finally
        {
            try
            {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            }
            catch (IOException ignored) { }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    protected void onPrepare() { }

    @Override
    protected void onPostExecute ( String s ) {
        super.onPostExecute(s);

        // Runs for every non-cancelled result, including error strings, so the feed load is queued
        // even when feedFileName is still null.
        onFinished(s);

        //queue extracting data file;
        FeedLoadTask feedLoadTask = new FeedLoadTask(this.context, this.feedVersion);
        feedLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.feedFileName);
    }

    protected void onFinished(String status) { }

    @Override
    protected void onCancelled() {
        // No feed load follows a cancel, so the flag set in onPreExecute is cleared here.
        AppController.feedDownloading = false;
    }

    protected void onBeforeStart() { }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        super.onProgressUpdate(values);

        onProgressStep(values);
    }

    protected void onProgressStep(Integer... values) { }

    /**
     * Returns false without extracting if any entry would land outside the files directory or the
     * archive can't be read, and the archive is deleted in every case.
     */
    public boolean unpackArchive() {
        try {
            ZipFile ziphandler = new ZipFile(context.getFilesDir() + "/" + localFileName);

            if (ziphandler.isEncrypted()) {
                ziphandler.setPassword("ZIP_PASSWORD_PLACEHOLDER");
            }

            List<FileHeader> fileZipEntries = ziphandler.getFileHeaders();
            String destination = context.getFilesDir().getPath();
            for (FileHeader entry : fileZipEntries) {
                if (!isInsideDirectory(destination, entry.getFileName())) {
                    return false;
                }
            }
            ziphandler.extractAll ( destination );
            // The first entry's name becomes the file FeedLoadTask reads, and an empty archive
            // throws here.
            this.feedFileName = fileZipEntries.get(0).getFileName();
        }
        catch (ZipException z) {
            z.printStackTrace();
            return false;
        } finally {
            File file = new File(context.getFilesDir() + "/" + localFileName);
            file.delete(); //delete zip file
        }
        return true;
    }

    /**
     * Canonical paths resolve ".." and symlinks, so "../x" fails the check. The trailing separator
     * stops a sibling such as "files2" matching "files".
     */
    private static boolean isInsideDirectory(String directory, String entryName) {
        if (entryName == null) {
            return false;
        }
        try {
            String base = new File(directory).getCanonicalPath();
            String target = new File(directory, entryName).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /* Executing task */
    @Override
    protected void onPreExecute ( ) {
        super.onPreExecute ( );

        onBeforeStart();
        // This is set here and cleared in FeedLoadTask.onPostExecute (or in onCancelled), so it
        // stays true across both download and import.
        AppController.feedDownloading = true;
    }
}
