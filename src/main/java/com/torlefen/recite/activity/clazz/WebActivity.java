/*
 * Shows a web page whose address comes from the "web_url" extra, with a GIF loading indicator over
 * the web view while it loads. initData reads the address; if it is null or empty, it shows a bug
 * alert and stops. Otherwise it queues message 0 on handler, whose callback runs loadWeb, which
 * sets up the view and loads the address 1000 ms later. LoadingWebViewClient then hides the
 * indicator, and it links the page's JavaScript interface only when the main frame loaded without
 * error.
 */
package com.torlefen.recite.activity.clazz;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.shuyu.action.web.CustomActionWebView;

import pl.droidsonroids.gif.GifImageView;

public class WebActivity extends BaseActivity {
    @BindView(R.id.gtv_loading)
    GifImageView mLadingView;
    @BindView(R.id.cwv_web)
    CustomActionWebView mWeb;

    private String url;

    /**
     * Created while the activity is being constructed, so it uses that thread's looper. loadWeb
     * therefore runs in a later message pass, after initData has returned. Returning false also
     * lets Handler.handleMessage see the message.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0){
                loadWeb();
            }
            return false;
        }
    });

    private void loadWeb(){
        // The client and settings are set before the delayed loadUrl, so the first load already
        // goes through LoadingWebViewClient with JavaScript and DOM storage on.
        mWeb.setWebViewClient(new LoadingWebViewClient());
        mWeb.getSettings().setBuiltInZoomControls(true);
        mWeb.getSettings().setDisplayZoomControls(false);
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.getSettings().setDomStorageEnabled(true);

        // loadUrl is posted to the web view's own queue with a 1000 ms delay, so the page starts
        // loading about a second after loadWeb runs.
        mWeb.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWeb.loadUrl(url);
            }
        }, 1000);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        url = getIntent().getStringExtra("web_url");
        if (TextUtils.isEmpty(url)) {
            // With no address, the bug alert is shown and the handler message is never sent, so
            // loadWeb never runs and the view loads nothing.
            AlertDialogUtils.showBug(this, "LE004003");
            return;
        }
        handler.sendEmptyMessage(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @OnClick({R.id.iv_back,})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private class LoadingWebViewClient extends WebViewClient {

        /**
         * Reset when each page starts, so only a main-frame error on that page skips the block below.
         * onReceivedError fires for sub-resource failures too; those are ignored here.
         */
        private boolean errorReceived = false;

        /**
         * Called for each page that finishes, including pages reached by following links, so the
         * JavaScript interface is linked again on every page whose main frame loaded without
         * error.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!errorReceived) {
                CustomActionWebView customActionWebView = (CustomActionWebView) view;
                customActionWebView.linkJSInterface();
                mLadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            errorReceived = false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                errorReceived = true;
            }
            // Every reported error, main frame or not, hides the loading indicator here.
            mLadingView.setVisibility(View.GONE);
        }
    }
}
