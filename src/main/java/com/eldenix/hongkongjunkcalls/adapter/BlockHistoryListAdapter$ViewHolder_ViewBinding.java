/*
 * Binds the nine views of a call-history row holder from an inflated row: two icons, the
 * container, text views for name, number and time, report and search buttons, and a call-type
 * label. Each field is looked up by its id and expected type, and the lookup fails on a missing id
 * or a view of the wrong type. unbind nulls all nine fields and drops the stored target, so a
 * second call throws IllegalStateException.
 */
package com.eldenix.hongkongjunkcalls.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class BlockHistoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BlockHistoryListAdapter.ViewHolder target;

  @UiThread
  public BlockHistoryListAdapter$ViewHolder_ViewBinding(BlockHistoryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.ts = Utils.findRequiredViewAsType(source, R.id.ts, "field 'ts'", TextView.class);
    target.report_btn = Utils.findRequiredViewAsType(source, R.id.report_btn, "field 'report_btn'", Button.class);
    target.search_btn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'search_btn'", Button.class);
    // callType is bound as a TextView; the adapter hides it on every bind and shows it only for
    // blocked calls whose lookups both match.
    target.callType = Utils.findRequiredViewAsType(source, R.id.callType, "field 'callType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockHistoryListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon1 = null;
    target.icon2 = null;
    target.container = null;
    target.name = null;
    target.number = null;
    target.ts = null;
    target.report_btn = null;
    target.search_btn = null;
    target.callType = null;
  }
}
