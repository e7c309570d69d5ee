/*
 * Sets LogActivity's bound fields from views under a given root and nulls them in unbind, which
 * throws IllegalStateException once the bindings are already cleared. The list, toolbar and title
 * are required and fail at construction if absent or of another type. The banner holder is
 * optional and stays null when the layout has no such view.
 */
package com.eldenix.hongkongjunkcalls.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class LogActivity_ViewBinding implements Unbinder {
  private LogActivity target;

  public LogActivity_ViewBinding(LogActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
    target.bannerHolder = Utils.findOptionalViewAsType(source, R.id.banner, "field 'bannerHolder'", FrameLayout.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    LogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.bannerHolder = null;
    target.mActionBarToolbar = null;
    target.title = null;
  }
}
