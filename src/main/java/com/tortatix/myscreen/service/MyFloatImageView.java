/*
 * Overlay ImageView that the user can drag and tap. onTouchEvent turns raw screen coordinates into
 * window offsets, minus the top of the visible frame, and moves its own window through
 * WindowManager on each move and on release. A release within 5 px of the press on both axes
 * counts as a click and goes to the listener stored by the overridden setOnClickListener.
 */
package com.tortatix.myscreen.service;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tortatix.myscreen.R;
import com.tortatix.myscreen.app.ScreenApplication;

import java.io.IOException;
import java.io.InputStream;

public class MyFloatImageView extends ImageView {

	private float rawX; // 触点大于状态栏时，触点的X坐标
	private float rawY; // 触点大于状态栏时，触点的Y坐标
	private float touchOffsetX;  // 相对于view的偏移量
	private float touchOffsetY;   // 相对于view的偏移量
	private float downRawX;  // 按下时触点的位置
	private float downRawY;

	/**
	 * Set only through the overridden setOnClickListener; onTouchEvent calls it directly on a tap.
	 */
	private OnClickListener clickListener = null;

	/**
	 * Field initializers run after super(context), so getContext() is already available here.
	 */
	private WindowManager windowManager = (WindowManager) getContext()
			.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

	/**
	 * These are the params whose x and y updateViewPosition overwrites while the view is dragged.
	 */
	private WindowManager.LayoutParams layoutParams = ((ScreenApplication) getContext()
			.getApplicationContext()).getFloatLayoutParams();
	/**
	 * A separate, unconfigured params object that is only handed out by getMywmParams.
	 */
	private WindowManager.LayoutParams mywmParams = new WindowManager.LayoutParams();

	private Context context = null;

	public MyFloatImageView(Context context) {
		super(context);
		this.context = context;
		setImageResource(R.drawable.float_normal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// 获取相对屏幕的坐标，即以屏幕左上角为原点
		Rect frame = new Rect();
		this.getWindowVisibleDisplayFrame(frame);
		// Subtracting the top of the visible frame measures y below it: a raw y of 300 with a
		// frame top of 72 gives 228.
		int rawHorizontalEdges = frame.top;
		rawX = event.getRawX();
		rawY = event.getRawY() - rawHorizontalEdges;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// 相对于View左上角的xy座标
				touchOffsetX = event.getX();
				touchOffsetY = event.getY();
				// 按下的位置
				downRawX = rawX;
				downRawY = rawY;
				break;
			case MotionEvent.ACTION_MOVE:

				updateViewPosition();
				break;

			case MotionEvent.ACTION_UP:

				updateViewPosition();
				// Tap test, after the offsets are cleared: a press at (100,200) released at
				// (103,198) differs by 3 and 2, both under 5, so the listener runs; a 5 px move
				// counts as a drag.
				touchOffsetX = touchOffsetY = 0;
			 // 移动距离很小时视为点击
			 if(Math.abs(rawX-downRawX)<5&&Math.abs(rawY -downRawY)<5 &&	clickListener!=null)
			 {
				 clickListener.onClick(this);
			 }
				break;
		}

		// Every event is consumed, so the View's own click handling never runs and clicks come
		// only from clickListener.
		return true;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {

		// The listener is stored here and not passed to super.
		this.clickListener = l;
	}

	/**
	 * Keeps the touch point at the same spot inside the view: raw (300,228) with offset (20,15)
	 * puts the window at (280,213).
	 */
	private void updateViewPosition() {

		// 更新浮动窗口位置参数
		layoutParams.x = (int) (rawX - touchOffsetX);
		layoutParams.y = (int) (rawY - touchOffsetY);
		windowManager.updateViewLayout(this, layoutParams); // 刷新显示
	}

	/**
	 * Opens the named asset and wraps the stream in a BitmapDrawable, printing any IOException.
	 */
	private Drawable getDrawableByName(String name) {
		AssetManager am = this.context.getAssets();
		InputStream is = null;
		try {
			is = am.open(name);

		} catch (IOException e) {
			e.printStackTrace();
		}
		BitmapDrawable db = new BitmapDrawable(is);
		try {
			is.close();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return db;
	}

	public WindowManager.LayoutParams getMywmParams() {
		return mywmParams;
	}

}
