/*
 * Displays a web page in a WebView inside a fragment and reports a screen view on each resume.
 * onCreateView inflates the layout only on its first run and keeps the root view across calls,
 * detaching it from any old parent when it is reused. It then binds the WebView, configures it and
 * loads the stored address. onResume sends the screen name built from the stored page name.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldenix.hongkongjunkcalls.R;

import app.util2.AppUtils;

/**
 * Shows the page whose address arrives in the "url" argument. "name" is used only for the screen
 * name sent to analytics.
 */
public class WebFragment extends BaseFragment {
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Kept across onCreateView calls so later calls return the same view hierarchy instead of
     * inflating again.
     */
    private View rootView;
    private String url;
    private String pageName;
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // A reused root view may still be attached to the previous container. It is removed first
        // because Android refuses to add a view that already has a parent.
        if (rootView != null) {
            final ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(rootView);
            }
        } else {
            try {

                // attachToRoot is false because the fragment system adds the returned view to the
                // container itself.
                rootView = inflater.inflate(R.layout.fragment_web, container, false);

                // Read the page arguments
                url = getArguments().getString("url");
                pageName = getArguments().getString("name");

            } catch (final InflateException ignored) {}
        }

        // Binding runs on both paths, so the webView field is set again when the root view is
        // reused.
        ButterKnife.bind(this, rootView);

        try {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setAllowFileAccess(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {


                @Override
                public void onPageFinished(WebView view, String url) {
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the address in the same view and returning true keeps link
                    // navigation inside this WebView instead of handing it to another app.
                    view.loadUrl(url);
                    return true;
                }

            });

            // On a reused root view this loads the address stored on the first call again. If
            // setup or loading throws, the exception is printed and the root view is still
            // returned.
            webView.loadUrl(url);

        } catch (final Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is "WEB" plus the page name, e.g. "help" gives "WEBhelp". A missing name gives
        // "WEBnull".
        AppUtils.sendScreenView(getActivity(), "WEB" + pageName);
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
