/*
 * Fills WebActivity's webView, title and mActionBarToolbar fields by looking up required views by
 * id and casting them to their types. unbind clears those fields and the stored target, and it
 * throws IllegalStateException on a repeat call. No listeners are attached, so unbind has no click
 * handlers to detach.
 */
package com.eldenix.hongkongjunkcalls.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in the layout with a matching type. The fields are set
    // directly from this class, so they must not be private in WebActivity.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A null target means unbind already ran, so clearing twice fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.title = null;
    target.mActionBarToolbar = null;
  }
}
