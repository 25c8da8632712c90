/*
 * Each listener is tied to one adapter position. On click, it looks up that item in owner.items
 * and passes it with the activity's video path to the large preview screen.
 */
package com.tortatix.myscreen.ui.edit;

import android.view.View;

final class ThumbClickListener implements View.OnClickListener {
	final int position;
	final SelectThumbActivity.SelectThumbAdapter owner;

	ThumbClickListener(SelectThumbActivity.SelectThumbAdapter adapter, int position) {
		this.owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Opens the large preview for this item; the result returns with REQUEST_CODE_SELECT.
		owner.activity.startActivityForResult(SelectThumbShowBigActivity.
				createIntent(v.getContext(),
						owner.activity.path,
						owner.items.get(position)),
				SelectThumbActivity.REQUEST_CODE_SELECT);
	}
}
