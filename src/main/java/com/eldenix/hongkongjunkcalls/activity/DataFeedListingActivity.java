/*
 * Shows a list of feed items read from Realm and opens the detail or share screen for a tapped
 * entry. onCreate binds the views, sets the title from the "LO" preference, opens the Realm
 * instance and then calls loadFeedItems, which needs both the bound list view and the open Realm.
 * loadFeedItems resolves the "COP" region to its settings and each setting's code to an item, then
 * hands the result to DataFeedListingAdapter, which calls back through ItemListener. The Realm
 * opened in onCreate is closed in onDestroy.
 */
package com.eldenix.hongkongjunkcalls.activity;

import data.CallInfoRepository;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.model.ItemDetail;
import app.catalog.model.RegionEntry;
import app.catalog.model.Setting;
import app.util2.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.adapter.DataFeedListingAdapter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class DataFeedListingActivity extends AppCompatActivity implements
        DataFeedListingAdapter.ItemListener {

    @BindView(R.id.feed_list)
    RecyclerView mList;

    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    private DataFeedListingAdapter adapter;
    /**
     * Rebuilt on each loadFeedItems call; it keeps the settings order, except that top items are
     * moved to the front.
     */
    private ArrayList<ItemDetail> feedItems;

    @BindView(R.id.title)
    TextView title;

    /**
     * Opened in onCreate and closed in onDestroy; queries only run between the two.
     */
    private Realm realm;

    /**
     * True when the "LO" preference equals "1"; it selects the English title.
     */
    private boolean englishMode = false;


    private void loadFeedItems(){

        RegionEntry cat = CallInfoRepository.findRegion(realm, "COP");


        feedItems = new ArrayList<>();
        // When the region is missing, the list stays empty but the adapter below is still
        // attached, so the screen shows no rows instead of failing.
        if(cat != null){

            RealmResults<Setting> feeds = CallInfoRepository.findSettings(realm, cat.getLabel());
            for (int i = 0; i < feeds.size(); i++){
                ItemDetail item = CallInfoRepository.findItemDetail(realm, feeds.get(i).getCode());

                // Settings whose code has no matching item are skipped.
                if(item != null) {

                    // The top item is always listed first
                    if (item.getFreeTxt().equalsIgnoreCase("COP_TOP_ITEM")){
                        // Inserting at index 0 puts later top items before earlier ones: for
                        // settings A, B (top), C, D (top), the list becomes D, B, A, C.
                        feedItems.add(0, item);
                    } else {
                        feedItems.add(item);
                    }
                }
            }

        } else {
          Log.v ("JC_DEBUG", " cat null");
        }

        // The activity itself is passed as the ItemListener, so taps come back to onItemClick and
        // onShareClick.
        adapter = new DataFeedListingAdapter(getApplicationContext(), feedItems,this );
        mList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mList.setAdapter(  adapter);


    }


    @Override
    public void onShareClick(String dfk) {
        // Both target screens receive the item's key in the "dfk" extra.
        Intent i = new Intent(getApplicationContext(), ShareWithActivity.class);
        i.putExtra("dfk", dfk);
        startActivity(i);
    }

    @Override
    public void onItemClick(String dfk) {
        Intent i = new Intent(getApplicationContext(), DataFeedDetailActivity.class);
        i.putExtra("dfk", dfk);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_feed_listing);

        // setStatusBarColor exists only from API 21; drawing system bar backgrounds and clearing
        // the translucent flag are needed for the color to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(getResources().getColor(R.color.darkerPrimaryColor));
        }


        // Must come after setContentView and before title or the toolbar are used, since those
        // fields are null until bound.
        ButterKnife.bind(this);


        String lang_setting = AppUtils.getStringPref(this, "LO", "0");
        this.englishMode = lang_setting.equals("1");

        title.setText(this.englishMode?"Scam Alerts":"反詐騙專欄");

        // Opened before loadFeedItems, which queries it.
        realm = Realm.getDefaultInstance();

        mActionBarToolbar.setNavigationIcon(R.drawable.ic_back);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadFeedItems();
    }

    @Override
    public void onPause(){
        super.onPause();
    }


    @Override
    public void onResume(){
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

}
