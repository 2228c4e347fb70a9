/*
 * Draws a stroked arc in the theme red that starts at the top and sweeps clockwise by mAngle
 * degrees. reDraw sets the sweep and requests a redraw, and beginLoading and endLoading also set
 * the loading flag and a sweep of 270 or 0.
 */
package com.solralix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solralix.shopping.R;

/**
 * The pull header's progress ring (loading_layout): an arc of the given degrees
 * while pulling, a 270-degree ring (spun by the header) while loading.
 */
public class ProgressView extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mAngle;
	private boolean mLoading;

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		mPaint.setColor(getResources().getColor(R.color.app_theme_red));
	}

	public void reDraw(int angle) {
		mAngle = angle;
		invalidate();
	}

	public void beginLoading() {
		mLoading = true;
		reDraw(270);
	}

	public void endLoading() {
		mLoading = false;
		reDraw(0);
	}

	public int getAngle() {
		return mAngle;
	}

	public boolean isLoading() {
		return mLoading;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Insets the oval by half the stroke width so the stroke, which is centred on the path, is
		// not cut off at the view's edges.
		float s = mPaint.getStrokeWidth() / 2;
		mOval.set(s, s, getWidth() - s, getHeight() - s);
		canvas.drawArc(mOval, -90, mAngle, false, mPaint);
	}
}
