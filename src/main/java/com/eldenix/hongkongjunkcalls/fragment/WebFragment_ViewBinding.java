/*
 * Binds the web fragment's WebView field on top of the base binding. unbind clears that field
 * once, throws IllegalStateException on a second call, and then unbinds the base.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class WebFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WebFragment target;

  public WebFragment_ViewBinding(WebFragment target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
