/*
 * Fills the listing screen's title, toolbar and list fields from the inflated layout, and clears
 * them again on unbind. Each lookup throws if its id is missing or its view is of another type.
 * unbind throws if called a second time, because the first call nulls target.
 */
package com.eldenix.hongkongjunkcalls.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class DataFeedListingActivity_ViewBinding implements Unbinder {
  private DataFeedListingActivity target;

  public DataFeedListingActivity_ViewBinding(DataFeedListingActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.feed_list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DataFeedListingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mActionBarToolbar = null;
    target.mList = null;
  }
}
