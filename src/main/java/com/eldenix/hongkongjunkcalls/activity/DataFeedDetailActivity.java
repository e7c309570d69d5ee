/*
 * Shows one data feed item, looked up by the "dfk" key in the Realm feed, with English texts when
 * the LO pref is "1" and Chinese texts otherwise. Each text is picked by language and falls back
 * to another field when empty, and its card is hidden when nothing is left. The image and the
 * photo list show or hide the same way. The share action passes the same key on to
 * ShareWithActivity.
 */
package com.eldenix.hongkongjunkcalls.activity;

import data.CallInfoRepository;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.model.FeedCategory;
import app.catalog.model.ItemDetail;
import app.util2.AppUtils;
import app.util2.DateFormats;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.adapter.DataFeedDetailPhotoListingAdapter;
import com.google.android.youtube.player.YouTubePlayerView;

import io.realm.Realm;
import io.realm.RealmResults;

import text.StringUtils;

import java.util.Locale;

/**
 * One data feed item, found by the "dfk" extra, with its fields read as the listing reads them.
 * Blocks with nothing to show stay hidden; the share button opens ShareWithActivity.
 */
public class DataFeedDetailActivity extends AppCompatActivity implements DataFeedDetailPhotoListingAdapter.OnPhotoSelectedListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.heading)
    TextView heading;
    @BindView(R.id.last_update)
    TextView last_update;
    @BindView(R.id.feed_img)
    ImageView feed_img;
    @BindView(R.id.feed_video)
    YouTubePlayerView feed_video;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.suggestion)
    LinearLayout suggestion;
    @BindView(R.id.suggestion_block)
    CardView suggestion_block;
    @BindView(R.id.web)
    TextView web;
    @BindView(R.id.website_block)
    CardView website_block;
    @BindView(R.id.share_btn)
    LinearLayout share_btn;
    @BindView(R.id.photo_list)
    RecyclerView photo_list;
    @BindView(R.id.photo_block)
    CardView photo_block;
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;

    /**
     * The item key from the "dfk" extra, kept for sharing.
     */
    private String dfk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_feed_detail);
        ButterKnife.bind(this);

        mActionBarToolbar.setNavigationIcon(R.drawable.ic_back);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The default "0" means a missing pref gives the Chinese texts.
        boolean english = AppUtils.getStringPref(this, "LO", "0").equals("1");
        dfk = getIntent().getStringExtra("dfk");
        Realm realm = Realm.getDefaultInstance();
        ItemDetail item = CallInfoRepository.findByKey(realm, dfk);
        // An unknown key closes the screen; the return keeps the lines below from reading a null
        // item.
        if (item == null) {
            finish();
            return;
        }

        String type = english ? item.getCatIds() : item.getTyp();
        // An empty type gives a fixed title in the chosen language, e.g. English with an empty
        // getCatIds shows "Latest Scam Alert".
        title.setText(type.isEmpty() ? (english ? "Latest Scam Alert" : "最新騙案警示") : type);
        String name = english ? item.getDescEn() : item.getNameEn();
        heading.setText(name.isEmpty() ? item.getNameEn() : name);
        // The date is formatted with the English or the Traditional Chinese (Taiwan) locale to
        // match the texts; an empty result hides the line.
        show(last_update, AppUtils.parseAndFormatDate(item.getLat(), DateFormats.compactDate,
                english ? new Locale("en") : new Locale("zh", "TW")), last_update);
        String text = english ? item.getWebsite() : item.getFacebook();
        show(desc, text.isEmpty() ? (english ? item.getDescTw() : item.getLongDescEn()) : text, desc);
        String tips = english ? item.getFreeTxtTw() : item.getUploadedOn();
        // Inflating with attachToRoot true adds one list row to the suggestion layout and returns
        // that layout, so findViewById finds the new row's text view. With empty tips the whole
        // suggestion card is hidden.
        show(getLayoutInflater().inflate(android.R.layout.simple_list_item_1, suggestion, true)
                .findViewById(android.R.id.text1), tips, suggestion_block);
        show(web, item.getPhotoUrl(), website_block);
        // Tapping the website text opens the same getPhotoUrl value that filled it.
        web.setOnClickListener(v -> AppUtils.openWebPage(this, item.getPhotoUrl(), -1));

        String url = english ? item.getTags() : item.getAdvUrl();
        // In English the image comes from getTags, falling back to getAdvUrl when that is empty;
        // in Chinese getAdvUrl is used either way.
        if (url.isEmpty()) {
            url = item.getAdvUrl();
        }
        if (url.isEmpty()) {
            feed_img.setVisibility(View.GONE);
        } else {
            // DiskCacheStrategy.DATA keeps the downloaded image bytes on disk, so a later visit
            // can load the image without the network.
            Glide.with(this).load(url).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA)).into(feed_img);
        }
        // Style 3 marks a video item, whose video id is the free text (see the share text).
        feed_video.setVisibility(item.getPhotoWidth() == 3 ? View.VISIBLE : View.GONE);

        RealmResults<FeedCategory> photos = CallInfoRepository.findPhotos(realm, dfk);
        // The photo card is hidden when the item has no photos; the adapter is still set, on an
        // empty list.
        photo_block.setVisibility(photos.isEmpty() ? View.GONE : View.VISIBLE);
        photo_list.setLayoutManager(new LinearLayoutManager(this));
        photo_list.setAdapter(new DataFeedDetailPhotoListingAdapter(this, photos, this));
    }

    /** Fills the text view, or hides the block when there is no text. */
    private void show(TextView view, String text, View block) {
        // Only the block is hidden; the text view keeps whatever it had.
        if (StringUtils.isEmpty(text)) {
            block.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    public void shareAction() {
        startActivity(new Intent(this, ShareWithActivity.class).putExtra("dfk", dfk));
    }
}
