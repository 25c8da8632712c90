/*
 * Swaps an existing view among three states: the content itself, a loading panel, and a retry
 * panel with a message and a clickable image. attachTo inserts both panels into the content's
 * parent at the content's position, and each show method then makes exactly one of the three
 * visible. attachTo must run before any show method or isRetryVisible, because the panels and
 * content are only looked up there.
 */
package com.tortatix.myscreen.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortatix.myscreen.R;

public final class LoadingHelper {
    private LinearLayout loadingLayout;
    private LinearLayout retryLayout;
    private TextView retryTextView;
    private ImageView errorReloadTips;
    private View contentView;

    /**
     * Kept so it can be applied when the retry image is created; calling setRetryListener before
     * attachTo only stores it.
     */
    private OnClickListener retryListener;

    public LoadingHelper(OnClickListener onClickListener) {
        this.retryListener = onClickListener;
    }

    /**
     * The view must already sit in a ViewGroup parent; otherwise indexOfChild is called on null.
     */
    public final void attachTo(LayoutInflater inflater, View view) {
        ViewGroup parentView = (ViewGroup) view.getParent();
        int index = parentView.indexOfChild(view);
        attachAt(inflater, parentView, index);
    }

    private void attachAt(LayoutInflater inflater, ViewGroup parentView, int index) {
        contentView = parentView.getChildAt(index);
        contentView.setVisibility(View.GONE);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View loadingView = inflater.inflate(R.layout.common_loading_layout, null, false);
        loadingLayout = (LinearLayout) loadingView.findViewById(R.id.common_loading_layout);
        // Both panels are inserted at the same index with full-size params, so the retry panel
        // ends up before the loading panel and the content moves two positions down.
        parentView.addView(loadingView, index, lp);

        View errorView = inflater.inflate(R.layout.common_retry_layout, null, false);
        retryLayout = (LinearLayout) errorView.findViewById(R.id.common_retry_layout);
        retryTextView = (TextView) retryLayout.findViewById(R.id.common_retry_tv);
        errorReloadTips = (ImageView) retryLayout.findViewById(R.id.common_retry_img);
        parentView.addView(errorView, index, lp);

        // Content and retry start hidden; the loading panel keeps the visibility set in its own
        // layout file.
        retryLayout.setVisibility(View.GONE);
        // Only the image, not the whole retry panel, receives clicks.
        errorReloadTips.setOnClickListener(retryListener);
    }

    public final void setRetryListener(OnClickListener onClickListener) {
        this.retryListener = onClickListener;

        if (null != errorReloadTips)
            errorReloadTips.setOnClickListener(retryListener);
    }

    private boolean isRetryVisible() {
        return retryLayout.getVisibility() == View.VISIBLE;
    }

    public final void showContent() {
        contentView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    public final void showLoading() {
        contentView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
    }

    public final void showRetry() {
        retryTextView.setText(R.string.task_retry);
        contentView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
    }

    public final void showRetryWithText(String str) {
        retryTextView.setText(str);
        contentView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
    }

    public final void showRetryWithResId(int resId) {
        retryTextView.setText(resId);
        contentView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
    }

    public static enum LOADING_STATE {
        PARSE_Fail, SUCCESS, NETWORK_ERROR, NO_RESULT, LOADING
    }
}
