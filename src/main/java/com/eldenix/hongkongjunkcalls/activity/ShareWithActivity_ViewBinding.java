/*
 * Connects ShareWithActivity's layout to its fields and click handlers. The constructor looks up
 * each view by id, casts it and assigns it to the activity, then attaches debouncing click
 * listeners that call share, whatsapp_share and copy. unbind reverses this by clearing the
 * activity's fields and the listeners, and it may run only once.
 */
package com.eldenix.hongkongjunkcalls.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class ShareWithActivity_ViewBinding implements Unbinder {
  private ShareWithActivity target;

  /**
   * These views are kept so unbind can detach their listeners. copy_btn has no field on the
   * activity, so copyBtnView is the only reference to it.
   */
  private View shareBtnView;
  private View whatsappBtnView;
  private View copyBtnView;

  public ShareWithActivity_ViewBinding(final ShareWithActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when a required view is missing
    // or has the wrong type.
    target.shareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'shareText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'share'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", ImageButton.class);
    shareBtnView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not start share
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.whatsapp_btn, "field 'whatsappBtn' and method 'whatsapp_share'");
    target.whatsappBtn = Utils.castView(view, R.id.whatsapp_btn, "field 'whatsappBtn'", ImageButton.class);
    whatsappBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.whatsapp_share();
      }
    });
    target.whatsappLayout = Utils.findRequiredViewAsType(source, R.id.whatsapp_layout, "field 'whatsappLayout'", LinearLayout.class);
    // Only the click method is bound here, because copy_btn has no matching field.
    view = Utils.findRequiredView(source, R.id.copy_btn, "method 'copy'");
    copyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copy();
      }
    });
  }

  @Override
  public void unbind() {
    ShareWithActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareText = null;
    target.shareBtn = null;
    target.whatsappBtn = null;
    target.whatsappLayout = null;

    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    whatsappBtnView.setOnClickListener(null);
    whatsappBtnView = null;
    copyBtnView.setOnClickListener(null);
    copyBtnView = null;
  }
}
