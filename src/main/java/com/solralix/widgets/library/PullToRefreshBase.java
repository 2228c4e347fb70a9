/*
 * Sets up the pull frame with a RotateLoadingLayout header and a PtrDefaultHandler whose refresh
 * start is forwarded to the listener given to setOnRefreshListener. Callers end each refresh
 * through onRefreshComplete.
 */
package com.solralix.widgets.library;

import android.content.Context;
import android.util.AttributeSet;

import com.solralix.ptr.PtrDefaultHandler;
import com.solralix.ptr.PtrFrameLayout;
import com.solralix.ptr.header.RotateLoadingLayout;

/**
 * The pull-to-refresh widgets' base: a PtrFrameLayout with the
 * RotateLoadingLayout header; a pull that PtrDefaultHandler allows calls the OnRefreshListener.
 */
public class PullToRefreshBase extends PtrFrameLayout {

	private OnRefreshListener mOnRefreshListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHeaderView(new RotateLoadingLayout(context));
		setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// The listener may still be unset when a pull starts a refresh; the refresh then
				// calls nothing.
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh();
				}
			}
		});
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshComplete();
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
