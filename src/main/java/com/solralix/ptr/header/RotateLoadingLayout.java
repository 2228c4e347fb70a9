/*
 * A pull-to-refresh header that hosts an inflated ProgressView and turns frame callbacks into
 * drawing. While the header is dragged, onUIPositionChange turns the pull percentage into an angle
 * for reDraw. When a refresh begins, a 720-degree rotation about the view's centre repeats
 * endlessly alongside beginLoading, and completion stops both. mRotateDrawableWhilePulling is
 * shared by the position callback and onPullImpl, and it picks the angle formula.
 */
package com.solralix.ptr.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.solralix.ptr.PtrFrameLayout;
import com.solralix.ptr.PtrUIHandler;
import com.solralix.shopping.SolralixSpAppliction;
import com.solralix.shopping.R;
import com.solralix.shopping.utils.dLog;
import com.solralix.view.ProgressView;

public class RotateLoadingLayout extends FrameLayout implements PtrUIHandler {

	/**
	 * Each 720-degree cycle takes 1500 ms, and the shared linear interpolator keeps the spin speed
	 * constant.
	 */
	static final int ROTATION_ANIMATION_DURATION = 1500;
	static final LinearInterpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	private Animation mRotateAnimation = null;
	private Matrix mHeaderImageMatrix = null;

	private boolean mRotateDrawableWhilePulling;
	private ProgressView progressView;

	public RotateLoadingLayout(Context context) {
		super(context);
		initHeaderView();
		// ViewGroups skip their own drawing by default, so this is needed for onDraw to run.
		setWillNotDraw(false);
	}

	public RotateLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeaderView();
		setWillNotDraw(false);
	}

	public RotateLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setWillNotDraw(false);
		initHeaderView();
	}

	private void initHeaderView()
	{
		// Inflating with a null parent drops the layout params of the XML root, so addView later
		// gives the view default FrameLayout params.
		View view = LayoutInflater.from(SolralixSpAppliction.app).inflate(R.layout.loading_layout, null);

		progressView = (ProgressView) view.findViewById(R.id.progress_view);

		// Load all of the animations we need in code rather than through XML
		mRotateDrawableWhilePulling = true;

		// The pivot is half the view's own width and height, so it spins in place.
		mRotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		mRotateAnimation.setRepeatMode(Animation.RESTART);
		addView(view);
	}

	protected void onPullImpl(float scaleOfLayout) {
		float angle;

		// Up to a full pull the angle is percent times 180, so 0.5 gives 90 and reDraw(180). Past
		// a full pull it is 360p minus 180, clamped to 0–180, so 1.2 gives 252, clamped to 180,
		// and reDraw(360).
		if (mRotateDrawableWhilePulling) {
			angle = scaleOfLayout * 180f;
		} else {
			angle = Math.max(0, Math.min(180f, 360f * scaleOfLayout - 180f));
		}

		// The angle is truncated to an int before doubling, so 90.7 becomes 180.
		progressView.reDraw((int)angle * 2);
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		progressView.startAnimation(mRotateAnimation);
		progressView.beginLoading();
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		// Resetting the flag makes the next drag start with the linear formula.
		this.mRotateDrawableWhilePulling = true;
		progressView.endLoading();

		progressView.clearAnimation();
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, int oldPosition, int currentPosition, float oldPercent, float currentPercent) {
		// currentPercent above 1 means the header is pulled past its full height, which switches
		// onPullImpl to the clamped formula.
		if (currentPercent > 1) {
			this.mRotateDrawableWhilePulling = false;
		} else {
			this.mRotateDrawableWhilePulling = true;
		}
		dLog.i("TAG", "percent:" + currentPercent);
		this.onPullImpl(currentPercent);
	}

	private void resetImageRotation() {
		if (mHeaderImageMatrix != null) {
		}
	}
}
