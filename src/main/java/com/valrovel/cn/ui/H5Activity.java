/*
 * Loads the url extra in a WebView, takes the toolbar title from the page's title, and sends Back
 * through the page history before leaving the screen.
 */
package com.valrovel.cn.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.valrovel.cn.R;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.biz.ViewsReportStorage;

/**
 * Shows the web page given by the "url" extra (agreements, store tiles). Links open inside the page;
 * back goes back in the page's history first.
 */
public class H5Activity extends BaseTitleActivity {
    private static final String EXTRA_URL = "url";

    @BindView(R.id.webview)
    WebView webView;

    public static void open(Context context, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_h5;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected void initBodyView(View bodyView) {
        // Records this screen as the entry page in the shared ViewsReportStorage.
        ViewsReportStorage.entryPage = ViewsReportStorage.EntryPage.H5;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // getTitleName returns null, so the title comes only from the loaded page.
                tvTitle.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only once the WebView has no earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
