/*
 * Draws the main page's top buttons: each ItemDetail becomes a card with an image, a name and a
 * description, and one particular item gets a highlighted style. The constructor reads the "LO"
 * preference once to choose English-mode or other-mode getters, and empty results fall back to
 * getAdvUrl, getNameEn and getLongDescEn. Unlike the data-feed and bottom-button adapters, taps
 * send the whole ItemDetail to the TopButtonListener, and the constructor does not call
 * AppUtils.applyLocale.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.eldenix.hongkongjunkcalls.R;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MainPageTopButtonAdapter extends RecyclerView.Adapter<MainPageTopButtonAdapter.ViewHolder> {

    /**
     * Held by reference; the caller's list backs getItemCount and every bind.
     */
    private List<ItemDetail> items;
    private TopButtonListener listener;

    private Context context;
    private boolean english = false;

    public MainPageTopButtonAdapter(Context context, List<ItemDetail> items, TopButtonListener listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
        english = AppUtils.getStringPref(context,"LO","0").equals("1");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        String url = "";
        String name = "";
        String desc = "";

        // English mode reads the URL, name and description from getTags, getDescEn and getDescTw.
        // The other mode reads getAdvUrl, getNameEn and getLongDescEn. Each result must be
        // non-null, since isEmpty is called on it.
        if (english){
            url = items.get(position).getTags();
            name = items.get(position).getDescEn();
            desc = items.get(position).getDescTw();
        } else {
            url = items.get(position).getAdvUrl();
            name = items.get(position).getNameEn();
            desc = items.get(position).getLongDescEn();
        }

        // The fallbacks only change anything in English mode; for example, an empty getDescEn
        // result shows getNameEn as the name.
        if (url.isEmpty()){
            url = items.get(position).getAdvUrl();
        }

        if (name.isEmpty()){
            name = items.get(position).getNameEn();
        }

        if (desc.isEmpty()){
            desc = items.get(position).getLongDescEn();
        }

        holder.name.setText(name);
        holder.desc.setText(desc);
        Glide
                .with(context)
                .load(url)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA)).into(holder.mImageView);

        // The container's params must be MarginLayoutParams, or this cast throws
        // ClassCastException. They are edited in place and then set back on the view so the change
        // takes effect.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.container.getLayoutParams();

        // The anti-fraud column gets a highlighted blue style
        if (items.get(position).getNameEn().equalsIgnoreCase("反詐騙專欄")) {
            // setMargins works in pixels, so 12 means twelve pixels at any screen density. The
            // highlighted card changes only its left margin and keeps its current top, right and
            // bottom margins.
            layoutParams.setMargins(12, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
            holder.container.setLayoutParams(layoutParams);
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.blue_rounded_bg));
            holder.desc.setTextColor(context.getResources().getColor(R.color.white));
            holder.name.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            // Normal cards change only the right margin, to 12 pixels. Both branches set the
            // background and both text colours, because a recycled holder keeps whatever the
            // previous item set.
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, 12, layoutParams.bottomMargin);
            holder.container.setLayoutParams(layoutParams);
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.white_rounded_bg));
            holder.desc.setTextColor(context.getResources().getColor(R.color.dark_gray));
            holder.name.setTextColor(context.getResources().getColor(R.color.dark_blue));
        }

        // The callback gets the ItemDetail at the position captured at bind time.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(items.get(position));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_page_custom_top_button, null, false);
        // The layout params are needed because the view was inflated without a parent.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView mImageView;

        @BindView(R.id.container)
        LinearLayout container;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.desc)
        TextView desc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The callback receives the tapped ItemDetail itself rather than a name string.
     */
    public interface TopButtonListener {
        void onItemClick(ItemDetail item);
    }
}
