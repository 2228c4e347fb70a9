/*
 * Lays out a header directly above a content view and moves both by one shared offset.
 * dispatchTouchEvent decides when the frame takes over a gesture. moveTo applies every offset
 * change and reports it to the header's PtrUIHandler. onRelease chooses between refreshing and
 * springing back, and refreshComplete ends a refresh. mStatus orders these steps: a drag can start
 * only in PTR_STATUS_INIT, a refresh runs in PTR_STATUS_LOADING, and only refreshComplete leads
 * back to PTR_STATUS_INIT.
 */
package com.solralix.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * The pull-to-refresh frame: a header above a content view. A downward
 * drag on the content, when the PtrHandler allows it, moves both down by the drag distance;
 * released past the header's height it refreshes and holds the header open until
 * refreshComplete(), released short of it it springs back.
 */
public class PtrFrameLayout extends ViewGroup {

	public final static byte PTR_STATUS_INIT = 1;
	public final static byte PTR_STATUS_PREPARE = 2;
	public final static byte PTR_STATUS_LOADING = 3;
	public final static byte PTR_STATUS_COMPLETE = 4;

	private View mHeaderView;
	private View mContent;
	private PtrHandler mPtrHandler;
	private PtrUIHandler mPtrUIHandler;
	/**
	 * PTR_STATUS_PREPARE and PTR_STATUS_COMPLETE hold only for the callbacks that directly follow
	 * them.
	 */
	private byte mStatus = PTR_STATUS_INIT;
	/**
	 * The distance in pixels that both views sit below their rest places; onLayout adds it, so a
	 * new layout pass keeps the shifted positions.
	 */
	private int mOffset;
	private boolean mDragging;
	private float mDownX;
	private float mDownY;
	private final int mTouchSlop;

	public PtrFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setHeaderView(View header) {
		mHeaderView = header;
		// Only a header that implements PtrUIHandler gets the UI callbacks; any other header just
		// moves.
		mPtrUIHandler = header instanceof PtrUIHandler ? (PtrUIHandler) header : null;
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setContentView(View content) {
		mContent = content;
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setPtrHandler(PtrHandler handler) {
		mPtrHandler = handler;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		// Children are measured with the frame's own specs, so the content's MATCH_PARENT fills
		// the frame and the header takes its wrapped height.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop() + mOffset;
		if (mHeaderView != null) {
			int h = mHeaderView.getMeasuredHeight();
			// The header's bottom edge meets the content's top, so at offset 0 it lies wholly
			// above the top padding and comes into view as the offset grows.
			mHeaderView.layout(left, top - h, left + mHeaderView.getMeasuredWidth(), top);
		}
		if (mContent != null) {
			mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// Without both views the frame handles touches like a plain ViewGroup.
		if (mHeaderView == null || mContent == null) {
			return super.dispatchTouchEvent(e);
		}
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = e.getX();
			mDownY = e.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = e.getY() - mDownY;
			// The frame claims a gesture only at rest, when the finger has moved down by more than
			// the touch slop and by more than it moved sideways; a null handler allows every pull.
			if (!mDragging && mStatus == PTR_STATUS_INIT && dy > mTouchSlop && dy > Math.abs(e.getX() - mDownX)
					&& (mPtrHandler == null || mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView))) {
				// the frame takes the drag: the content gets a cancel and no more events
				mDragging = true;
				MotionEvent cancel = MotionEvent.obtain(e);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			if (mDragging) {
				// The offset is the raw distance from the down point, with the slop included, and
				// it stops at 0. With a slop of 16, a 50px drag puts both views 50px down, and
				// moving back above the down point leaves them at rest.
				moveTo((int) Math.max(0, dy));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// mDragging is cleared before onRelease, so the release moves are reported with
			// isUnderTouch false.
			if (mDragging) {
				mDragging = false;
				onRelease();
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(e);
	}

	private void onRelease() {
		// A release at or past the header's height starts a refresh; mOffset > 0 keeps a release
		// at rest from counting against a header of zero height.
		if (mOffset > 0 && mOffset >= mHeaderView.getMeasuredHeight()) {
			// Snaps to exactly the header's height, so the whole header stays shown while loading.
			moveTo(mHeaderView.getMeasuredHeight());
			mStatus = PTR_STATUS_PREPARE;
			if (mPtrUIHandler != null) {
				mPtrUIHandler.onUIRefreshPrepare(this);
			}
			mStatus = PTR_STATUS_LOADING;
			if (mPtrUIHandler != null) {
				mPtrUIHandler.onUIRefreshBegin(this);
			}
			if (mPtrHandler != null) {
				mPtrHandler.onRefreshBegin(this);
			}
		} else {
			moveTo(0);
			if (mPtrUIHandler != null) {
				mPtrUIHandler.onUIReset(this);
			}
		}
	}

	/** Ends a running refresh: the header closes. */
	public void refreshComplete() {
		// Calls outside a running refresh are ignored, so a second call, or a call before any
		// pull, changes nothing.
		if (mStatus != PTR_STATUS_LOADING) {
			return;
		}
		mStatus = PTR_STATUS_COMPLETE;
		if (mPtrUIHandler != null) {
			mPtrUIHandler.onUIRefreshComplete(this);
		}
		// The close is reported while the status is still PTR_STATUS_COMPLETE, so the header sees
		// that status together with the closing positions.
		moveTo(0);
		mStatus = PTR_STATUS_INIT;
		if (mPtrUIHandler != null) {
			mPtrUIHandler.onUIReset(this);
		}
	}

	private void moveTo(int to) {
		int old = mOffset;
		// An unchanged offset sends no position callback.
		if (to == old) {
			return;
		}
		mOffset = to;
		// offsetTopAndBottom shifts the views without a layout pass; mOffset makes the next
		// onLayout place them in the same spot.
		mHeaderView.offsetTopAndBottom(to - old);
		mContent.offsetTopAndBottom(to - old);
		invalidate();
		if (mPtrUIHandler != null) {
			float h = mHeaderView.getMeasuredHeight();
			// Each percent is the offset divided by the header height; 60 of a 120px header gives
			// 0.5. Before the header is measured, both percents are 0 instead of a division by
			// zero.
			mPtrUIHandler.onUIPositionChange(this, mDragging, mStatus, old, to, h > 0 ? old / h : 0, h > 0 ? to / h : 0);
		}
	}
}
