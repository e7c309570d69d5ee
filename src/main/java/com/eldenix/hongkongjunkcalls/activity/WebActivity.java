/*
 * Opens the "url" extra in an in-app WebView with scripts enabled, titled by the "title" string
 * resource when one is given.
 */
package com.eldenix.hongkongjunkcalls.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldenix.hongkongjunkcalls.R;

/**
 * Shows the page of the "url" extra in the app, under the title whose string id is the optional
 * "title" extra. The toolbar's back icon closes it.
 */
public class WebActivity extends AppCompatActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        // -1 means there is no title extra, which leaves the layout's own title text.
        int titleRes = getIntent().getIntExtra("title", -1);
        if (titleRes != -1) {
            title.setText(titleRes);
        }

        mActionBarToolbar.setNavigationIcon(R.drawable.ic_back);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page follows load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
