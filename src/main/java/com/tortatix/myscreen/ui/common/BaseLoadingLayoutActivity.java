/*
 * Adds a switcher between loading, retry and content states on top of BaseActivity's content view.
 * onCreate builds a LoadingHelper around a click listener that does nothing, attaches it to the
 * inflated content and starts in the content state. The private show and retry helpers forward to
 * it and do nothing while it is still null.
 */
package com.tortatix.myscreen.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tortatix.myscreen.common.LoadingHelper;

public abstract class BaseLoadingLayoutActivity extends BaseActivity{

    private LoadingHelper loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoadingHelper();
    }

    private void initLoadingHelper() {
        loadingHelper = new LoadingHelper(new NoopClickListener(this));
        // Needs the content view that BaseActivity.onCreate has already inflated, which is why
        // setup runs after super.onCreate.
        loadingHelper.attachTo(LayoutInflater.from(this), getContentView());
        loadingHelper.showContent();
    }

    private void setRetryListener(View.OnClickListener listener){
        if (loadingHelper != null){
            loadingHelper.setRetryListener(listener);
        }
    }

    private void showContent(){
        if (loadingHelper != null){
            loadingHelper.showContent();
        }

    }

    private void showLoading() {
        if (loadingHelper != null){
            loadingHelper.showLoading();
        }
    }

    private void showRetry() {
        if (loadingHelper != null) {
            loadingHelper.showRetry();
        }
    }

    private void showMessage(String str){
        if (loadingHelper != null){
            loadingHelper.showRetryWithText(str);
        }
    }

    private void showMessageRes(int id){
        if (loadingHelper != null){
            loadingHelper.showRetryWithResId(id);
        }
    }
}
