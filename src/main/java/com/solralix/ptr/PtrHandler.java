package com.solralix.ptr;

import android.view.View;

/**
 * Stand-in for the pull-to-refresh library's handler: decides whether a pull may start and runs
 * the refresh.
 */
public interface PtrHandler {

	boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

	void onRefreshBegin(PtrFrameLayout frame);
}
