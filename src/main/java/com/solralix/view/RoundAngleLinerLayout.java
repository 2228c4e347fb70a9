/*
 * Clips every child the LinearLayout draws to a rounded rectangle covering the whole view, and
 * rebuilds the path on each draw so it follows the current size.
 */
package com.solralix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The rounded-corner LinearLayout under Layer2ProgressBar2: clips its children to
 * corners of 4dp.
 */
public class RoundAngleLinerLayout extends LinearLayout {

	private final Path mPath = new Path();
	private final RectF mRect = new RectF();

	public RoundAngleLinerLayout(Context context) {
		super(context);
	}

	public RoundAngleLinerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundAngleLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		float radius = 4 * getResources().getDisplayMetrics().density;
		mPath.reset();
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
		// Saving before the clip and restoring to that count afterwards keeps the clip from
		// applying to anything drawn after this view's children.
		int save = canvas.save();
		canvas.clipPath(mPath);
		super.dispatchDraw(canvas);
		canvas.restoreToCount(save);
	}
}
