/*
 * RecyclerView holder for a thumbnail cell; it only keeps the adapter that created it.
 */
package com.tortatix.myscreen.ui.edit;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ThumbViewHolder extends RecyclerView.ViewHolder {
	final SelectThumbActivity.SelectThumbAdapter owner;

	ThumbViewHolder(SelectThumbActivity.SelectThumbAdapter adapter, View view) {
		super(view);
		owner = adapter;
	}
}
