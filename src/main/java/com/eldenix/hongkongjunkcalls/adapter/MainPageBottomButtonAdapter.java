/*
 * Shows ItemDetail entries in a RecyclerView as cards with an image, a heading, a type title and a
 * last-update date. The constructor reads the "LO" preference once to choose English or
 * Traditional Chinese, then calls AppUtils.applyLocale on the context. onBindViewHolder draws each
 * card from language-specific getters and fills in defaults where the title or image URL is empty.
 * Card taps and share taps both pass the item's getNameTw value to the BottomButtonListener.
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

public class MainPageBottomButtonAdapter extends RecyclerView.Adapter<MainPageBottomButtonAdapter.ViewHolder> {

    /**
     * Held by reference; the caller's list backs the item count and every bind.
     */
    private List<ItemDetail> items;
    private BottomButtonListener listener;

    private Context context;
    private boolean english = false;

    public MainPageBottomButtonAdapter(Context context, List<ItemDetail> items, BottomButtonListener listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
        english = AppUtils.getStringPref(context, "LO", "0").equals("1");

        AppUtils.applyLocale(this.context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Both listeners capture the bind-time position and read the item at that index when
        // tapped.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(items.get(position).getNameTw());
            }
        });

        // The share button is never hidden here and gets a listener on every bind.
        holder.share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick(items.get(position).getNameTw());
            }
        });

        String type = "", url = "";
        String lastupdate = "";

        // English mode reads the title, image URL and heading from getCatIds, getTags and
        // getDescEn. The other mode reads getTyp, getAdvUrl and getNameEn. The heading has no
        // fallback.
        if (english){
            type = items.get(position).getCatIds();
            url = items.get(position).getTags();
            // getLat is formatted on every bind with no emptiness check, using
            // DateFormats.compactDate and an English or zh-TW locale, and is shown without a
            // label.
            lastupdate = AppUtils.parseAndFormatDate(items.get(position).getLat(), DateFormats.compactDate, new Locale("en"));
            holder.last_update.setText(lastupdate);
            holder.heading.setText(items.get(position).getDescEn());
        } else {
            type = items.get(position).getTyp();
            url = items.get(position).getAdvUrl();
            lastupdate = AppUtils.parseAndFormatDate(items.get(position).getLat(), DateFormats.compactDate, new Locale("zh", "TW"));
            holder.last_update.setText(lastupdate);
            holder.heading.setText(items.get(position).getNameEn());
        }

        // An empty title becomes a fixed scam-alert label in the chosen language. getCatIds and
        // getTyp must return non-null, since isEmpty is called on them.
        if (type.isEmpty()){
            if (english){
                type = "Latest Scam Alert";
            } else {
                type = "最新騙案警示";
            }

        }
        holder.title.setText(type);

        // An empty URL falls back to getAdvUrl, which in the other mode is the value already
        // tried.
        if (url.isEmpty()){
            url = items.get(position).getAdvUrl();
        }

        // DATA caching stores the fetched source on disk for reuse when the same URL is bound
        // again.
        Glide
                .with(context)
                .load(url)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA)).into(holder.mImageView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null parent leaves the view without layout params, which the next line supplies.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_page_custom_bottom_button, null, false);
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

        @BindView(R.id.title)
        TextView title;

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
     * Both callbacks receive the item's getNameTw value.
     */
    public interface BottomButtonListener {
        void onItemClick(String item);

        void onShareClick(String item);
    }
}
