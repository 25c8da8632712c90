/*
 * Plain holder for one thumbnail cell; its item view is the ImageView that VideoThumbAdapter
 * builds, and it keeps a reference to that adapter.
 */
package com.tortatix.myscreen.ui.edit;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class VideoThumbViewHolder extends RecyclerView.ViewHolder {
    final VideoViewActivity.VideoThumbAdapter adapter;
    VideoThumbViewHolder(VideoViewActivity.VideoThumbAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
