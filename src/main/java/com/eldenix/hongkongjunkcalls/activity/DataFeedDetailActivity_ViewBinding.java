/*
 * Binds the detail screen's views into the fields of a DataFeedDetailActivity, wires its share
 * button, and later undoes both. The constructor resolves every view from the given root by id and
 * casts each one to its field's type, so it must run after the layout is inflated. unbind clears
 * the same fields and detaches the click listener, and it may only be called once per binding.
 */
package com.eldenix.hongkongjunkcalls.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.youtube.player.YouTubePlayerView;
import com.eldenix.hongkongjunkcalls.R;

public class DataFeedDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private DataFeedDetailActivity target;

  /**
   * Kept apart from target.share_btn so unbind can still reach the view and remove its listener
   * after the activity's field has been cleared.
   */
  private View shareButtonView;

  public DataFeedDetailActivity_ViewBinding(final DataFeedDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing from source or the view has
    // another type, so every one of these views must exist in the layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", TextView.class);
    target.last_update = Utils.findRequiredViewAsType(source, R.id.last_update, "field 'last_update'", TextView.class);
    target.feed_img = Utils.findRequiredViewAsType(source, R.id.feed_img, "field 'feed_img'", ImageView.class);
    target.feed_video = Utils.findRequiredViewAsType(source, R.id.feed_video, "field 'feed_video'", YouTubePlayerView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.suggestion = Utils.findRequiredViewAsType(source, R.id.suggestion, "field 'suggestion'", LinearLayout.class);
    target.suggestion_block = Utils.findRequiredViewAsType(source, R.id.suggestion_block, "field 'suggestion_block'", CardView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", TextView.class);
    target.website_block = Utils.findRequiredViewAsType(source, R.id.website_block, "field 'website_block'", CardView.class);
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'share_btn' and method 'shareAction'");
    target.share_btn = Utils.castView(view, R.id.share_btn, "field 'share_btn'", LinearLayout.class);
    shareButtonView = view;
    // The debouncing listener collapses rapid repeated taps, so shareAction is not started several
    // times at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareAction();
      }
    });
    target.photo_list = Utils.findRequiredViewAsType(source, R.id.photo_list, "field 'photo_list'", RecyclerView.class);
    target.photo_block = Utils.findRequiredViewAsType(source, R.id.photo_block, "field 'photo_block'", CardView.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    DataFeedDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.heading = null;
    target.last_update = null;
    target.feed_img = null;
    target.feed_video = null;
    target.desc = null;
    target.suggestion = null;
    target.suggestion_block = null;
    target.web = null;
    target.website_block = null;
    target.share_btn = null;
    target.photo_list = null;
    target.photo_block = null;
    target.mActionBarToolbar = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
