/*
 * Clear button in the rename dialog: empties the name field so a new name can be typed from
 * scratch.
 */
package com.tortatix.myscreen.ui.file;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener implements View.OnClickListener {
	final FileAdapter adapter;
	final EditText input;

	ClearTextClickListener(FileAdapter a, EditText e) {
		adapter = a;
		input = e;
	}

	@Override
	public void onClick(View v) {
		input.setText("");
	}

}
