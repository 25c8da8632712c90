/*
 * Stops WebView navigation while NetworkUtil reports no connectivity, and otherwise leaves the
 * decision to the subclass's shouldInterceptUrl. On SDK levels above 13 the check runs in
 * shouldOverrideUrlLoading and its result is returned; on older levels it runs from onPageStarted,
 * where only stopLoading takes effect and the result is discarded.
 */
package com.tortatix.myscreen.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvetro.net.NetworkUtil;

public abstract class NetworkWebViewClient extends WebViewClient {
    private Context context;
    /**
     * Cleared the first time a page starts while the network is up; it is protected for
     * subclasses.
     */
    protected boolean firstLoad = true;

    private NetworkWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (firstLoad && NetworkUtil.getInstance(view.getContext()).isNetworkOK()) {
            firstLoad = false;
        }
        // if not new sdk
        if (!isNewSdk()) {
            handleUrlLoad(view);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return isNewSdk() ? handleUrlLoad(view) : super.shouldOverrideUrlLoading(view, url);
    }

    private boolean handleUrlLoad(WebView view) {
        if (!NetworkUtil.getInstance(view.getContext()).isNetworkOK()) {
            view.stopLoading();
            return true;
        }

        return shouldInterceptUrl();
    }

    /**
     * judge current system sdk is larger than HONEYCOMB_MR2 or not
     *
     * @return true when sdk version larger than 13, otherwise false.
     */
    private static boolean isNewSdk() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2;
    }

    public abstract boolean shouldInterceptUrl();
}
