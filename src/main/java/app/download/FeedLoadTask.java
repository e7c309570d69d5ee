/*
 * Reads an unpacked feed file from app-private storage on a worker thread, deletes it, and parses
 * it as one JSON object holding four arrays. Each array is written into the default Realm in its
 * own transaction, and then the feed version is saved in preferences. FileDownloadTask starts this
 * task with the extracted file's name. When the task finishes on the UI thread it clears
 * AppController.feedDownloading and posts DataFeedReadyEvent, whether or not the import succeeded,
 * because import errors are caught rather than thrown. The protected no-op hooks let subclasses
 * observe start, background work, progress and completion.
 */
package app.download;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.eldenix.hongkongjunkcalls.activity.AppController;

import app.catalog.model.FeedCategory;
import app.catalog.model.ItemDetail;
import app.catalog.model.RegionEntry;
import app.catalog.model.Setting;
import event.DataFeedReadyEvent;
import app.util2.AppUtils;

import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedLoadTask extends AsyncTask<String, Integer, String>
{
    /**
     * Written to the data_feed_ver preference only after all four imports have returned without an
     * exception.
     */
    private String feedVersion;
    /**
     * Used from the worker thread for openFileInput, getFilesDir and the preference write.
     */
    private Context context;
    private int loadCount = 0;

    public FeedLoadTask(Context context, String feedVersion)
    {
        this.context = context;
        this.feedVersion = feedVersion;
    }

    /**
     * Builds one RegionEntry per array element and upserts it through r, which must already be
     * inside a transaction, as importFeed arranges. A missing or mistyped key throws JSONException
     * before insertOrUpdate, so only that element is skipped and the loop goes on to the next one.
     */
    private static void importCategories(JSONArray jsonarray, Realm r, Realm realmTrans) {
        for (int i = 0; i < jsonarray.length(); i++) {
            try {
                JSONObject jsonobject = jsonarray.getJSONObject(i);

                RegionEntry region = new RegionEntry();
                region.setLabel(jsonobject.getString("entityKey"));
                region.setEnabled(jsonobject.getBoolean("active"));
                region.setNameEn(jsonobject.getString("nameTW"));
                region.setDescCn(jsonobject.getString("tags"));
                region.setRank(jsonobject.getInt("priority"));
                region.setNameCn(jsonobject.getString("descTW"));
                region.setNameTw(jsonobject.getString("typ"));
                region.setDescEn(jsonobject.getString("photoUrl"));

                r.insertOrUpdate(region);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one ItemDetail per element, following the same rule as importCategories: a bad object
     * skips only that item, never the rest of the array.
     */
    private static void importItems(JSONArray jsonarray, Realm r, Realm realmTrans) {
        for (int i = 0; i < jsonarray.length(); i++) {
            try {
                JSONObject jsonobject = jsonarray.getJSONObject(i);

                ItemDetail item = new ItemDetail();
                item.setNameTw(jsonobject.getString("entityKey"));
                item.setActive(jsonobject.getBoolean("active"));
                item.setNameEn(jsonobject.getString("nameTW"));
                item.setDescEn(jsonobject.getString("name"));
                item.setSortOrder(jsonobject.getInt("priority"));
                item.setPhotoWidth(jsonobject.getInt("style"));
                item.setDescTw(jsonobject.getString("desc"));
                item.setLongDescEn(jsonobject.getString("descTW"));
                item.setWebsite(jsonobject.getString("longDesc"));
                item.setFacebook(jsonobject.getString("longDescTW"));
                item.setPhotoUrl(jsonobject.getString("website"));
                item.setAdvText(jsonobject.getString("facebook"));
                item.setAdvUrl(jsonobject.getString("photoUrl"));
                item.setPhotoHeight(jsonobject.getInt("photoWidth"));
                item.setFileWidth(jsonobject.getInt("photoHeight"));
                item.setTags(jsonobject.getString("advPhotoUrl"));
                item.setCatIds(jsonobject.getString("advTxt"));
                item.setCode(jsonobject.getString("advAct"));
                item.setTyp(jsonobject.getString("advUrl"));
                item.setLat(jsonobject.getString("uploadedOn"));
                item.setLog(jsonobject.getString("tags"));
                item.setAdvPhotoUrl(jsonobject.getString("catIds"));
                item.setEntityKey(jsonobject.getString("code"));
                item.setFreeTxt(jsonobject.getString("tag1"));
                item.setFreeTxtTw(jsonobject.getString("tag2"));
                item.setUploadedOn(jsonobject.getString("tag3"));
                item.setTag1(jsonobject.getString("freeTxt"));
                item.setTag2(jsonobject.getString("freeTxtTW"));
                item.setTag3(jsonobject.getString("log"));
                item.setAdvAct(jsonobject.getString("lat"));
                item.setLongDescTw(jsonobject.getString("typ"));

                r.insertOrUpdate(item);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores each cat2items element as a Setting, keeping its category_id and item_id strings.
     * Elements that fail to parse are skipped one at a time.
     */
    private static void importCategoryItems(JSONArray jsonarray, Realm r, Realm realmTrans) {
        for (int i = 0; i < jsonarray.length(); i++) {
            try {
                JSONObject jsonobject = jsonarray.getJSONObject(i);

                Setting item = new Setting();
                item.setName(jsonobject.getString("entityKey"));
                item.setActive(jsonobject.getBoolean("active"));
                item.setPriority(jsonobject.getInt("priority"));
                item.setDescription(jsonobject.getString("category_id"));
                item.setCode(jsonobject.getString("item_id"));

                r.insertOrUpdate(item);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores each photoMetaList element as a FeedCategory, with the same per-element skip on
     * JSONException.
     */
    private static void importPhotos(JSONArray jsonarray, Realm r, Realm realmTrans) {
        for (int i = 0; i < jsonarray.length(); i++) {
            try {
                JSONObject jsonobject = jsonarray.getJSONObject(i);

                FeedCategory category = new FeedCategory();
                category.setLabel(jsonobject.getString("entityKey"));
                category.setEnabled(jsonobject.getBoolean("active"));
                category.setRank(jsonobject.getInt("priority"));
                category.setNameEn(jsonobject.getString("refKey"));
                category.setNameTw(jsonobject.getString("refType"));
                category.setDescEn(jsonobject.getString("fileUrl"));
                category.setPriority(jsonobject.getInt("fileWidth"));
                category.setPhotoWidth(jsonobject.getInt("fileHeight"));
                category.setCount(jsonobject.getInt("style"));
                category.setPhotoUrl(jsonobject.getString("description"));
                category.setIconUrl(jsonobject.getString("descriptionTW"));

                r.insertOrUpdate(category);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Step order matters: clear, parse, four imports, then version. Any exception ends the method
     * early and is only printed, so the version preference is written just when every step
     * completed.
     */
    private void importFeed(String configJson) {
        // Try-with-resources closes this Realm on the same worker thread that opened it.
        try (Realm r = Realm.getDefaultInstance()) {
            AppUtils.clearRegionModels ( r );

            // An empty string, which readFeedFile returns on any read failure, throws here after
            // clearRegionModels has already been called, so no transaction runs.
            JSONObject json = new JSONObject(configJson);
            // A missing key among the four throws JSONException before any transaction starts, so
            // a partial feed imports nothing.
            JSONArray categories = json.getJSONArray("categories");
            JSONArray items = json.getJSONArray("items");
            JSONArray cat2items = json.getJSONArray("cat2items");
            JSONArray photoMeta = json.getJSONArray("photoMetaList");

            // Each array gets its own transaction. If Realm throws inside one, that transaction is
            // cancelled and the later ones are skipped, while earlier ones stay committed.
            r.executeTransaction ( realmTrans -> importCategories(categories, r, realmTrans) );
            r.executeTransaction ( realmTrans -> importItems(items, r, realmTrans) );
            r.executeTransaction ( realmTrans -> importCategoryItems(cat2items, r, realmTrans) );
            r.executeTransaction ( realmTrans -> importPhotos(photoMeta, r, realmTrans) );

            // This is reached only when all four transactions finish. The version stored is the
            // constructor's feedVersion, not read from the file.
            AppUtils.putStringPref(context, "data_feed_ver", feedVersion);
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Returns the file's text, or "" if it can't be opened or read.
     */
    private String readFeedFile(String filename) {
        String ret = "";

        try (InputStream inputStream = context.openFileInput(filename)) {

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                // readLine drops line terminators, so lines are joined directly: "{\"a\":"
                // followed by "1}" becomes "{\"a\":1}".
                while ((receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                ret = stringBuilder.toString();
            }
        }
        catch (FileNotFoundException e) {
            Log.e("JC_DEBUG", "File not found: " + e.toString());
        } catch (IOException | RuntimeException e) {
            Log.e("JC_DEBUG", "Can not read file: " + e.toString());
        } finally {

            // Runs on success and on failure alike, so the unpacked file never survives one load
            // attempt and a retry needs a fresh download.
            File file = new File(context.getFilesDir() + "/" + filename);
            file.delete();
        }

        return ret;
    }

    @Override
    protected String doInBackground ( String...fileNames )
    {
        // Runs on the worker thread, unlike onStart, which runs on the UI thread.
        onBeforeLoad();
        // This is the feedFileName passed by FileDownloadTask, which is null when unpacking did not
        // finish.
        String localFileName = fileNames[0];

        String feedFileContent = readFeedFile(localFileName);

        importFeed(feedFileContent);

        return null;
    }

    protected void onBeforeLoad() { }

    /**
     * Reached only when the task isn't cancelled.
     */
    @Override
    protected void onPostExecute ( String s ) {
        super.onPostExecute(s);

        // Subclass hook runs before the flag is cleared and the event is posted.
        onLoaded(s);
        // Cleared before posting, so subscribers reacting to DataFeedReadyEvent see no download in
        // progress.
        AppController.feedDownloading = false;
        EventBus.getDefault().post(new DataFeedReadyEvent());
    }

    protected void onLoaded(String s) { }

    protected void onStart() { }

    @Override
    protected void onProgressUpdate (Integer... values )
    {
        super.onProgressUpdate(values);

        onLoadProgress(values);
    }

    protected void onLoadProgress(Integer... values) { }

    @Override
    protected void onPreExecute ( ) {
        super.onPreExecute ( );

        onStart();
    }
}
