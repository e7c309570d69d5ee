/*
 * Binds the image, container and heading views of a photo-listing row holder from an inflated row,
 * and nulls them again in unbind. Each lookup fails on a missing id or a view of the wrong type. A
 * second unbind throws IllegalStateException because the target was dropped on the first call.
 */
package com.eldenix.hongkongjunkcalls.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class DataFeedDetailPhotoListingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DataFeedDetailPhotoListingAdapter.ViewHolder target;

  @UiThread
  public DataFeedDetailPhotoListingAdapter$ViewHolder_ViewBinding(
      DataFeedDetailPhotoListingAdapter.ViewHolder target, View source) {
    this.target = target;

    // The field mImageView is bound from the id img; the other two fields have the same names as
    // their ids.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImageView'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataFeedDetailPhotoListingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.container = null;
    target.heading = null;
  }
}
