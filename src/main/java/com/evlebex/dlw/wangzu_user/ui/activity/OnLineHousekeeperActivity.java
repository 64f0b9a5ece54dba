/*
 * Shows the page at MainActivity.onLine_service_url in a WebView with JavaScript on. It also has
 * two buttons: back finishes the activity, and the other places a phone call after the CALL_PHONE
 * check. The WebViewClient loads every navigated link back into the same WebView and prints page
 * URLs to standard output.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.utils.data.file2io2data.SharedUtils;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;

//客服
public class OnLineHousekeeperActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_keep);
        initWebview();
        c(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        c(R.id.ddh, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL dials without a confirmation screen. If CALL_PHONE is not granted,
                // the click asks for it and returns; a tap once it is granted dials.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0000-00000000"));
                if (!isPermissionsAllGranted(new String[]{Manifest.permission.CALL_PHONE}, 1)) {
                    return;
                }
                startActivity(intent);

            }
        });
    }


    private void initWebview() {
        mWebView = (WebView) findViewById(R.id.webview);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);


        // Both overrides only call through to the default behaviour.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                System.out.println("====>webUrl:" + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app. The second log line builds an account path from the
            // member id that is printed and not used.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                System.out.println("====>webUrl2:" + url);
                System.out.println("====>webUrl3:" + "Wap/Account/" + SharedUtils.getMemberId()+"#");

                view.loadUrl(url);

                return true;

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });


        // The page is loaded only after both clients are set, so callbacks for the first page
        // reach them.
        mWebView.loadUrl(MainActivity.onLine_service_url);


    }
}
