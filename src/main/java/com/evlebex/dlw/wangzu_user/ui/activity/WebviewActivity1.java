/*
 * Shows either a web page or a string of HTML in a WebView, with a progress bar and a title bar
 * above it. onCreate reads the URL, content and title extras, turns on JavaScript and attaches two
 * clients. The chrome client drives the title and the progress bar, and the web client keeps every
 * link inside this view. The last step loads the URL, or renders the content as HTML when the URL
 * extra is empty.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.data.check.EmptyCheck;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.widght.ColorProgressBar;

public class WebviewActivity1  extends BaseActivity {
    private String mUrl;
    private String mContent;
    private String mTitle;

    /**
     * Intent extra keys; a caller puts the page address, raw HTML and fixed title under these, and
     * onCreate reads them back.
     */
    public final static String URL = "url";
    public final static String content = "content";
    public final static String title = "title";


    /**
     * Bound in onCreate before either client is attached, because both anonymous clients write to
     * these views.
     */
    WebView mWebView;
    ColorProgressBar mColorProgressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mWebView = (WebView) findViewById(R.id.webview);
        mColorProgressBar = (ColorProgressBar) findViewById(R.id.pb);

        mUrl = getIntent().getStringExtra(URL);
        mContent = getIntent().getStringExtra(content);
        mTitle = getIntent().getStringExtra(title);

        System.out.println("====>mUrl:" + mUrl);

        mWebView.getSettings().setJavaScriptEnabled(true);

        // Both clients are attached before anything loads, so the first page already reports its
        // title and progress.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title1) {
                super.onReceivedTitle(view, title1);

                // A non-empty title extra wins for every page, so the bar stays fixed while
                // browsing; without it, each page's own title replaces the last.
                if (!EmptyCheck.isEmpty(mTitle)) {
                    setTitleBar(mTitle);
                } else {
                    setTitleBar(title1);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mColorProgressBar.setProgress(newProgress);

                // The bar is hidden at 100; onPageStarted shows it again for the next page.
                if (newProgress == 100) {
                    mColorProgressBar.setVisibility(View.GONE);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mColorProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded into this same WebView and logged instead of being handed
                // to another app.
                view.loadUrl(url);
                System.out.println("====>webUrl2:" + url);

                // Loaded above, so the WebView must not load it a second time.
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });

        // With no URL, the content extra is rendered as UTF-8 HTML with a null base URL, so
        // relative links inside it have no site to resolve against.
        if (EmptyCheck.isEmpty(mUrl)) {
            mWebView.loadDataWithBaseURL(null, mContent, "text/html", "utf-8", null);
        } else {
            mWebView.loadUrl(mUrl);
        }
    }
}
