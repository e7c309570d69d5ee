/*
 * Binds the fragment's list and ad fields from the inflated view, after the base class binds its
 * own fields. unbind clears them again. findRequiredViewAsType throws if a view is missing or has
 * the wrong type.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.eldenix.hongkongjunkcalls.R;

public class JunkFragmentBackup_ViewBinding extends BaseFragment_ViewBinding {
  private JunkFragmentBackup target;

  public JunkFragmentBackup_ViewBinding(JunkFragmentBackup target, View source) {
    super(target, source);
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    JunkFragmentBackup target = this.target;
    // A second unbind call fails here, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mAdView = null;

    super.unbind();
  }
}
