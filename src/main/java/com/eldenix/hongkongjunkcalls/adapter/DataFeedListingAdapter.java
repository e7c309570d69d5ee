/*
 * Fills a RecyclerView with one card per ItemDetail, each showing an image, heading, description,
 * an optional last-update line and an optional share button. The constructor reads the language
 * choice once from the "LO" preference, so every bind uses that language until a new adapter is
 * built. Binding reads language-specific getters, falls back to other getters when they return
 * empty text, and loads the image with Glide. Taps on the card and on the share button both send
 * the item's getNameTw value to the ItemListener supplied by the caller.
 */
package com.eldenix.hongkongjunkcalls.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.model.ItemDetail;
import app.util2.AppUtils;
import app.util2.DateFormats;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.eldenix.hongkongjunkcalls.R;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Locale;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DataFeedListingAdapter extends RecyclerView.Adapter<DataFeedListingAdapter.ViewHolder> {

    /**
     * Held by reference, not copied: the caller's list backs getItemCount and every bind, so
     * changes to it only show after a notify call.
     */
    private List<ItemDetail> items;
    private ItemListener listener;

    private Context context;
    private boolean english;

    public DataFeedListingAdapter(Context context, List<ItemDetail> items, ItemListener listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
        // "LO" == "1" selects English, otherwise Traditional Chinese
        english = AppUtils.getStringPref(context, "LO", "0").equals("1");

        AppUtils.applyLocale(this.context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // The listener captures the position given at bind time and reads the item at that index
        // when tapped.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(items.get(position).getNameTw());
            }
        });

        // Each branch sets the share button's visibility because holders are recycled, and a
        // button hidden for one item would otherwise stay hidden for the next. The "COP_TOP_ITEM"
        // marker in getFreeTxt hides the button whatever the other fields hold.
        if (items.get(position).getFreeTxt().equalsIgnoreCase("COP_TOP_ITEM")) {
            holder.share_btn.setVisibility(View.GONE);

        } else {
            // The button shows when either free-text field is non-empty; for example, getFreeTxt
            // "" with getFreeTxtTw "x" shows it.
            if (items.get(position).getFreeTxt().isEmpty() && items.get(position).getFreeTxtTw().isEmpty()) {
                holder.share_btn.setVisibility(View.GONE);
            } else {
                holder.share_btn.setVisibility(View.VISIBLE);
                holder.share_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onShareClick(items.get(position).getNameTw());
                    }
                });
            }
        }

        // The date line is shown only for a non-null, non-empty getLat value. It is formatted with
        // DateFormats.compactDate in an English or zh-TW locale and prefixed with a label in the
        // same language.
        if (items.get(position).getLat() != null && !items.get(position).getLat().isEmpty()) {
            holder.last_update.setVisibility(View.VISIBLE);

            if (english) {
                String s = AppUtils.parseAndFormatDate(items.get(position).getLat(), DateFormats.compactDate, new Locale("en"));
                holder.last_update.setText("Last Updated: "+s);
            } else {
                String s = AppUtils.parseAndFormatDate(items.get(position).getLat(), DateFormats.compactDate, new Locale("zh", "TW"));
                holder.last_update.setText("最近更新: "+s);
            }
        } else {
            holder.last_update.setVisibility(View.GONE);
        }

        // Every getter read below must return a non-null string, since isEmpty is called on each
        // result.
        String name = "", desc = "", url = "";

        // English mode takes the heading, description and image URL from getDescEn, getDescTw and
        // getTags. The other mode takes them from getNameEn, getLongDescEn and getAdvUrl.
        if (english){
            name = items.get(position).getDescEn();
            desc = items.get(position).getDescTw();
            url = items.get(position).getTags();
        } else {
            name = items.get(position).getNameEn();
            desc = items.get(position).getLongDescEn();
            url = items.get(position).getAdvUrl();
        }

        // Each empty English-mode value falls back to the other mode's getter, so in the other
        // mode these checks re-read the same getter and change nothing. For example, an empty
        // getTags result loads the getAdvUrl image instead.
        if (name.isEmpty()){
            name = items.get(position).getNameEn();
        }
        holder.heading.setText(name);


        if (desc.isEmpty()){
            desc = items.get(position).getLongDescEn();
        }
        holder.desc.setText(desc);

        if (url.isEmpty()){
            url = items.get(position).getAdvUrl();
        }
        // DiskCacheStrategy.DATA keeps the fetched source data on disk, so a later bind of the
        // same URL can decode it from cache instead of fetching it again.
        Glide
                .with(context)
                .load(url)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA)).into(holder.mImageView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent leaves the view without layout params, so the next line
        // supplies RecyclerView ones: full width, and height wrapping the content.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_feed_listing, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView mImageView;

        @BindView(R.id.container)
        LinearLayout container;

        @BindView(R.id.heading)
        TextView heading;

        @BindView(R.id.desc)
        TextView desc;

        @BindView(R.id.last_update)
        TextView last_update;

        @BindView(R.id.share_btn)
        TextView share_btn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both callbacks receive the item's getNameTw value, not the ItemDetail or its position.
     */
    public interface ItemListener {
        void onItemClick(String item);

        void onShareClick(String item);
    }
}
