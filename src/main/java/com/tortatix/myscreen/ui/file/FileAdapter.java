/*
 * List adapter behind the file explorer. It binds each FileInfo to a reused row showing a name, a
 * date or child count, a thumbnail, a selection checkbox and a collapsible options panel. Row
 * state lives in the adapter, not in the views: selectedFiles, selectMode and expandedPosition are
 * read on every bind, and the small listener classes change them and call notifyDataSetChanged to
 * rebind. Thumbnails and folder counts load in AsyncTasks kept in view tags, so a recycled row
 * cancels its earlier task. Thumbnail frame times are kept in preferences keyed by file path.
 */
package com.tortatix.myscreen.ui.file;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetro.util.StringUtil;
import com.tortatix.myscreen.R;
import com.tortatix.myscreen.ui.edit.VideoInfo;
import com.tortatix.myscreen.ui.edit.VideoUtils;
import com.tortatix.myscreen.util.FileInfo;
import com.tortatix.myscreen.util.FileScanner;
import com.tortatix.myscreen.util.FileUtil;
import com.tortatix.myscreen.util.SharedPreferUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FileAdapter extends BaseAdapter {
	private boolean selectMode;
	/**
	 * Checked items across the whole list, not only the visible rows; membership uses FileInfo's
	 * equals and hashCode.
	 */
	public Set<FileInfo> selectedFiles = new HashSet<FileInfo>();
	Activity activity;
	SelectionListener listener;
	private LayoutInflater inflater;
	List<FileInfo> files;
	/**
	 * Preferences keyed by file path that hold the chosen thumbnail frame time; the reads here
	 * default to 0 when a path has no entry.
	 */
	SharedPreferUtils prefs;
	/**
	 * Holds the dialog most recently opened by showRenameDialog; the cancel and submit listeners
	 * dismiss this instance.
	 */
	Dialog renameDialog;
	/**
	 * Position whose options panel is open, or -1 for none, so at most one row is expanded.
	 */
	int expandedPosition = -1;

	public FileAdapter(Activity context, List<FileInfo> files) {
		this.files = files;
		inflater = LayoutInflater.from(context);
		activity = context;
		prefs = new SharedPreferUtils(activity);
	}

	/**
	 * Takes a result carrying a path and a VideoInfo. The frame time is stored only when that path
	 * is in the list, and the rebind reloads the row's thumbnail at the new time. info must be
	 * present, since its field is read without a check.
	 */
	public void updateVideoInfo(Intent data) {
		String path = data.getStringExtra("path");
		VideoInfo info = (VideoInfo) data.getSerializableExtra("info");
		for (FileInfo item : files) {
			if (item.path.equals(path)) {
				prefs.putLong(path, info.presentationTimeUs);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Closes any open options panel; the option buttons call this after they launch their screen.
	 */
	public void collapse() {
		expandedPosition = -1;
		notifyDataSetChanged();
	}

	interface SelectionListener {
		void onSelectedCountChanged(int count);

		void onItemExpanded(int position);
	}

	/**
	 * Writes the new name and path into the list entry in place after the file was renamed on
	 * disk, then rebinds.
	 */
	void updateItem(int position, String path, String name) {
		files.get(position).name = name;
		files.get(position).path = path;
		notifyDataSetChanged();
	}

	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Select mode shows each row's checkbox in place of its expand button and hides the options
	 * panels; the selection set is kept when the mode is left.
	 */
	public void setSelectMode(boolean set) {
		selectMode = set;
		notifyDataSetChanged();
	}

	/**
	 * Deletes each selected file by path, empties the set and reports 0 to the listener. The list
	 * and rows are not refreshed here, so the caller must reload the folder.
	 */
	public void deleteSelected() {
		for (FileInfo info : selectedFiles) {
			FileUtil.deleteFile(info.path);
		}
		selectedFiles.clear();
		if (listener != null) {
			listener.onSelectedCountChanged(selectedFiles.size());
		}
	}

	/**
	 * Compares sizes only: with 5 files and 5 selected the selection is cleared, and with 3 of 5
	 * selected all 5 become selected.
	 */
	public void toggleSelectAll() {
		if (files.size() == selectedFiles.size()) {
			setAllSelected(false);
		} else {
			setAllSelected(true);
		}
	}

	/**
	 * Clearing first means select-all starts from an empty set; the count is then reported and
	 * every row rebinds so each checkbox follows the set.
	 */
	private void setAllSelected(boolean selectAll) {
		selectedFiles.clear();
		if (selectAll) {
			selectedFiles.addAll(files);
		}
		if (listener != null) {
			listener.onSelectedCountChanged(selectedFiles.size());
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row inflates the layout once and caches its child views in a ViewHolder tag; a
		// recycled row reuses that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_file_explore_item,
					null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.file_name);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.file_size);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.file_icon);
			holder.shareButton = (ImageView) convertView
					.findViewById(R.id.tv_file_share);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.ck_file_delete);
			holder.optionLayout = convertView.findViewById(R.id.ly_file_opt);
			holder.editButton = convertView.findViewById(R.id.tv_file_edit);
			holder.voiceButton = convertView
					.findViewById(R.id.tv_file_add_voice);
			holder.thumbButton = convertView.findViewById(R.id.tv_file_thumb);
			holder.renameButton = convertView.findViewById(R.id.tv_change_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FileInfo item = files.get(position);
		// load file count
		FileCountTask previousCountTask = (FileCountTask) convertView.getTag(R.id.key_loadFileCountTask);
		// A recycled row may still run a task for the item it showed before; cancelling it keeps
		// onPostExecute from writing that item's count into this row.
		if (previousCountTask != null) {
			previousCountTask.cancel(true);
		}
		// A fresh task is built on every bind because an AsyncTask instance can run only once; it
		// is stored in a tag and started only when a count is needed.
		FileCountTask countTask = new FileCountTask(holder, item);
		convertView.setTag(R.id.key_loadFileCountTask, countTask);
		// load thumb
		ThumbLoadTask previousThumbTask = (ThumbLoadTask) convertView.getTag(R.id.key_loadThumbTask);
		// Same reasoning for the thumbnail: cancelling stops a late frame of the old item from
		// landing on this row.
		if (previousThumbTask != null) {
			previousThumbTask.cancel(true);
		}
		ThumbLoadTask thumbTask = new ThumbLoadTask(holder, item);
		convertView.setTag(R.id.key_loadThumbTask, thumbTask);
		// Folders show a folder icon and clear any thumbnail background left by a file that used
		// this row before.
		if (item.isDirectory) {
			holder.nameView.setText(item.name);
			holder.iconView.setImageResource(R.drawable.file_type_direct);
			holder.iconView.setBackground(null);
			// The bare unit is shown until a count is known.
			holder.sizeView.setText("项");
			bindFileCount(convertView, item);
		} else {
			holder.nameView.setText(item.name);
			holder.iconView.setImageResource(R.drawable.play);
			// Files show their last-modified time as a local date.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
			Date date = new Date(item.lastModified);
			holder.sizeView.setText(sdf.format(date));
			// Thumbnails load only for files; the frame becomes the icon's background, under the
			// play image.
			thumbTask.execute();
		}

		// PNG entries show the picture itself in place of the play image, drawn over any thumbnail
		// background.
		if (item.extension.equals(FileUtil.PNG_EXTENSION)) {
			holder.iconView.setImageURI(Uri.fromFile(new File(
					files.get(position).path)));
		}

		// The check state comes from selectedFiles, so a recycled row does not keep the previous
		// item's box. The previous item's listener goes first, so setting the box leaves its
		// selection alone.
		holder.checkBox.setOnCheckedChangeListener(null);
		if (selectedFiles.contains(item)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, item));
		// In select mode the checkbox takes the expand button's place, so a row cannot be expanded
		// from that button while selecting.
		if (selectMode) {
			holder.shareButton.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.shareButton.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
		}

		// 预览功能
		holder.iconView.setOnClickListener(new OpenVideoClickListener(this, position));

		// The options panel opens only for the expanded row outside select mode, and its buttons
		// get listeners bound to this item only then.
		if (position == this.expandedPosition && !selectMode) {
			holder.optionLayout.setVisibility(View.VISIBLE);
			holder.editButton.setOnClickListener(new CutClickListener(this, item));
			holder.voiceButton.setOnClickListener(new DubbingClickListener(this, item));
			holder.thumbButton.setOnClickListener(new ThumbClickListener(this, item));
			holder.renameButton.setOnClickListener(
				new ChangeNameClickListener(this, position, item));
			holder.shareButton.setImageResource(R.drawable.ic_collape);
		} else {
			holder.optionLayout.setVisibility(View.GONE);
			holder.shareButton.setImageResource(R.drawable.ic_explore);
		}
		// Both the expand button and a tap on the row toggle expansion for this position.
		holder.shareButton.setOnClickListener(
				new ExpandClickListener(this, position));
		convertView.setOnClickListener(
				new ItemClickListener(this, position));
		return convertView;
	}

	/**
	 * sortIndex doubles as the cached child count: any value but -1 is shown at once, and -1 on a
	 * folder starts the count task stored in the row's tag, which writes the count back into
	 * sortIndex.
	 */
	private static void bindFileCount(View convertView, FileInfo fileInfo) {
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (fileInfo.sortIndex != -1) {
			holder.sizeView.setText(fileInfo.sortIndex + "项");
		} else if (fileInfo.isDirectory) {
			FileCountTask task = (FileCountTask) convertView
					.getTag(R.id.key_loadFileCountTask);
			task.execute();
		}
	}

	private final class ViewHolder {
		TextView nameView;
		TextView sizeView;
		ImageView iconView;
		ImageView shareButton;
		CheckBox checkBox;
		View optionLayout;
		View editButton;
		View voiceButton;
		View thumbButton;
		View renameButton;
	}

	/**
	 * Loads a video frame off the UI thread at the stored time for the path, or at 0 when none is
	 * stored. Weak references keep the task from holding the row and the item in memory.
	 */
	private final class ThumbLoadTask extends AsyncTask<Void, Void, Bitmap> {

		WeakReference<ViewHolder> thumbHolderRef;
		WeakReference<FileInfo> thumbInfoRef;

		ThumbLoadTask(ViewHolder holder, FileInfo fileInfo) {
			thumbHolderRef = new WeakReference<FileAdapter.ViewHolder>(holder);
			thumbInfoRef = new WeakReference<FileInfo>(fileInfo);
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return loadThumb();
		}

		@Override
		protected void onPreExecute() {
			thumbHolderRef.get().iconView.setBackground(null);
		}

		private Bitmap loadThumb() {
			FileInfo fileInfo = thumbInfoRef.get();
			Bitmap bitmap = null;
			try {
				bitmap = VideoUtils.getFrameAtTime(fileInfo.path, prefs.getLong(fileInfo.path, 0L));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			showThumb(bitmap);
		}

		private void showThumb(Bitmap bitmap) {
			if (bitmap != null) {
				thumbHolderRef
						.get()
						.iconView
						.setBackground(
								new BitmapDrawable(activity.getResources(),
										bitmap));
			}
		}
	}

	/**
	 * Counts a folder's children with media extensions in the background and stores the result in
	 * sortIndex, so later binds show it without counting again.
	 */
	private final class FileCountTask extends AsyncTask<Void, Void, Boolean> {

		WeakReference<ViewHolder> countHolderRef;
		WeakReference<FileInfo> countInfoRef;

		FileCountTask(ViewHolder holder, FileInfo fileInfo) {
			countHolderRef = new WeakReference<FileAdapter.ViewHolder>(holder);
			countInfoRef = new WeakReference<FileInfo>(fileInfo);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return countFiles();
		}

		@Override
		protected void onPostExecute(Boolean counted) {
			showCount(counted);
		}

		private Boolean countFiles() {
			FileInfo fileInfo = countInfoRef.get();
			fileInfo.sortIndex = FileUtil.countMatchingChildren(new File(
					fileInfo.path),
					FileScanner.mediaExtensions);
			// A result of -1 counts as no count, and the text keeps the bare unit.
			return fileInfo.sortIndex != -1;
		}

		private void showCount(Boolean counted) {
			if (counted) {
				FileInfo fileInfo = countInfoRef.get();
				countHolderRef.get().sizeView
						.setText(fileInfo.sortIndex + "项");
			}
		}
	}

	/**
	 * Builds a new dialog on each call, with the field prefilled with the current name. The dialog
	 * is stored in renameDialog so the cancel and submit listeners can close it.
	 */
	public void showRenameDialog(final int position, final FileInfo info) {
		final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		final View dialogView = inflater.inflate(R.layout.popmenu_change_name,
				null, false);
		final EditText editText = (EditText) dialogView.findViewById(R.id.edit_change);
		editText.setText(info.name);
		final ImageView clear = (ImageView) dialogView.findViewById(R.id.button_clear);
		final TextView submitButton = (TextView) dialogView.findViewById(R.id.btn_submit);
		submitButton.setText("确定");
		submitButton.getPaint().setFakeBoldText(true);
		final TextView cancelButton = (TextView) dialogView.findViewById(R.id.btn_cancel);
		cancelButton.setText("取消");
		cancelButton.getPaint().setFakeBoldText(true);
		clear.setOnClickListener(new ClearTextClickListener(this, editText));
		submitButton.setOnClickListener(
			new RenameClickListener(this, editText, info, position));
		cancelButton.setOnClickListener(new CancelRenameListener(this));
		renameDialog = new Dialog(activity, R.style.DialogStyleMiddle);
		renameDialog.setContentView(dialogView);
		renameDialog.setCanceledOnTouchOutside(true);
		renameDialog.setCancelable(true);
		final Display display = activity.getWindowManager().getDefaultDisplay();
		final WindowManager.LayoutParams attrs = renameDialog.getWindow().getAttributes();
		// Width is the screen width less 120 pixels, so a 1080-pixel screen gives 960, and the
		// dialog is centred.
		attrs.width = display.getWidth() - 120;
		attrs.gravity = Gravity.CENTER;
		attrs.alpha = 1.0f;
		renameDialog.getWindow().setAttributes(attrs);
		renameDialog.show();
	}

	// 0 = valid, 1 = empty, 2 = illegal characters, 3 = name already used
	final int validateName(String name) {
		if (StringUtil.isNullOrEmpty(name)) {
			return 1;
		}
		// A dot, slash or backslash anywhere in the name gives 2; the caller appends the extension
		// itself.
		if (name.contains(".") || name.contains("/") || name.contains("\\")) {
			return 2;
		}
		// A name equal to any listed entry's name gives 3, the renamed entry included, so
		// submitting the current name unchanged is refused.
		for (final FileInfo info : files) {
			if (info.name.equals(name)) {
				return 3;
			}
		}
		return 0;
	}

}
