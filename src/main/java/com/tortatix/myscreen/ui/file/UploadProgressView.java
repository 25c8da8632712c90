/*
 * Draws upload progress as a pie. A full background drawable is drawn first, then the progress
 * drawable clipped to a wedge that starts at twelve o'clock and sweeps clockwise by progress × 3.6
 * degrees. setProgress stores the percentage and invalidates, and each draw rebuilds the wedge.
 * The drawables, bounds and path are created on the first draw.
 */
package com.tortatix.myscreen.ui.file;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tortatix.myscreen.R;

public class UploadProgressView extends View {

    private Drawable backgroundDrawable;
    private Drawable progressDrawable;

    /**
     * 进度
     */
    float progress;

    private Rect bounds;

    private Path progressPath;

    public UploadProgressView(Context context) {
        this(context, null);
    }

    public UploadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStatus(canvas);
    }

    private void drawStatus(Canvas canvas) {
        initParams();
        drawBackground(canvas);
        drawProgress(canvas);
    }

    private void initParams() {
        // A null backgroundDrawable marks the first draw; all four members are set together here.
        if(backgroundDrawable == null) {
            backgroundDrawable = getResources().getDrawable(R.drawable.bg_progress);
            progressDrawable = getContext().getResources().getDrawable(R.drawable.progress);
            // The wedge stays at the size from the first draw, while the background is sized again
            // on every draw.
            bounds = new Rect(0, 0, getWidth(), getHeight());
            progressPath = new Path();
        }
    }

    private void drawBackground(Canvas canvas) {
        backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
        backgroundDrawable.draw(canvas);
    }

    private void drawProgress(Canvas canvas) {
        // save and restore keep the clip limited to the progress drawable.
        canvas.save();
        progressPath.reset();
        progressPath.moveTo(bounds.centerX(), bounds.centerY());
        // The path runs from the centre up to twelve o'clock, then around the arc, then back to
        // the centre, which closes the wedge.
        progressPath.lineTo(bounds.centerX(), bounds.top);
        // Example: progress 25 gives 90 degrees, a quarter from twelve to three o'clock; the int
        // cast drops fractions, so 33.4 gives 120.24 and then 120.
        progressPath.addArc(new RectF(bounds), -90f, (int) (progress * 3.6));
        progressPath.lineTo(bounds.centerX(), bounds.centerY());
        progressPath.close();
        canvas.clipPath(progressPath);

        progressDrawable.setBounds(bounds);
        progressDrawable.draw(canvas);
        canvas.restore();
    }
}
