/*
 * Fills BaseFragment's banner and ad button fields from a view. findOptionalViewAsType leaves a
 * field null when its id is absent, but still throws when the view has the wrong type. unbind
 * clears both fields and throws if it is called twice.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.bannerHolder = Utils.findOptionalViewAsType(source, R.id.banner, "field 'bannerHolder'", FrameLayout.class);
    target.seeAdsBtn = Utils.findOptionalViewAsType(source, R.id.seeAdsBtn, "field 'seeAdsBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerHolder = null;
    target.seeAdsBtn = null;
  }
}
