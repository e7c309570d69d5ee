/*
 * Connects IncomingCallActivity's annotated fields to views under a given root and wires the
 * cancel button to close(); unbind undoes both. Every lookup is required, so a missing or wrongly
 * typed view throws during construction. unbind can run only once: it clears target first and
 * throws IllegalStateException on a second call.
 */
package com.eldenix.hongkongjunkcalls.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class IncomingCallActivity_ViewBinding implements Unbinder {
  private IncomingCallActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View viewBtnCancel;

  public IncomingCallActivity_ViewBinding(final IncomingCallActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTel'", TextView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mSubtext = Utils.findRequiredViewAsType(source, R.id.subtext, "field 'mSubtext'", TextView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.category, "field 'mCategory'", TextView.class);
    target.mTitleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'mTitleIcon'", ImageView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", LinearLayout.class);
    // A single lookup serves both the field and the click handler, and the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'close'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", ImageView.class);
    viewBtnCancel = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so close() is not called twice from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    IncomingCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the null check above.
    this.target = null;

    target.mTitle = null;
    target.mTel = null;
    target.mText = null;
    target.mSubtext = null;
    target.mCategory = null;
    target.mTitleIcon = null;
    target.mTitleLayout = null;
    target.mBtnCancel = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
