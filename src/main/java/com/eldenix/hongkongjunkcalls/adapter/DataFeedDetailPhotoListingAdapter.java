/*
 * Shows a list of FeedCategory entries as rows with an optional heading above an image loaded by
 * Glide. The constructor reads the language once from the LO preference, so a later change to that
 * preference affects only adapters created afterwards. The list is stored as passed in, and the
 * constructor takes a listener and keeps it in a field.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.eldenix.hongkongjunkcalls.R;

import app.catalog.model.FeedCategory;

import app.util2.AppUtils;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DataFeedDetailPhotoListingAdapter extends RecyclerView.Adapter<DataFeedDetailPhotoListingAdapter.ViewHolder> {

  private List<FeedCategory> items;
  private Context context;
  private boolean english;

  public interface OnPhotoSelectedListener {
  }

  private OnPhotoSelectedListener listener;

  public DataFeedDetailPhotoListingAdapter(Context context, List<FeedCategory> items, OnPhotoSelectedListener listener) {
    this.items = items;
    this.listener = listener;
    this.context = context;
    // An LO value of 1 means English; the default 0 and any other value do not.
    this.english = AppUtils.getStringPref(context, "LO", "0").equals("1");
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {

    holder.container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });

    String title = "";
    if( this.english ) {
      title = (items.get(position).getPhotoUrl().isEmpty()) ? items.get(position).getIconUrl() : items.get(position).getIconUrl();
    }
    else {
      title = items.get(position).getIconUrl();
    }
    // An empty title hides the heading; the VISIBLE branch is needed because a recycled row may
    // still be hidden from an earlier entry.
    if( title.isEmpty() ) {
      holder.heading.setVisibility(View.GONE);
    }
    else {
      holder.heading.setVisibility(View.VISIBLE);
      holder.heading.setText(title);
    }
    // The image address is getDescEn with =s1000-l95 appended, and DiskCacheStrategy.DATA makes
    // Glide cache the fetched source data on disk rather than decoded results.
    Glide.with(context).load(items.get(position).getDescEn() + "=s1000-l95")
    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
    .into(holder.mImageView);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // Inflated without a parent, so the full-width, wrap-content layout params are set here by
    // hand.
    final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_feed_detail_photo_listing, null, false);
    v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    return new ViewHolder(v);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img)
    ImageView mImageView;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.heading)
    TextView heading;

    public ViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }

  }
}
