package com.solralix.ptr;

import android.view.View;

/**
 * The pull-to-refresh handler: decides whether a pull may start and runs
 * the refresh.
 */
public interface PtrHandler {

	boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

	void onRefreshBegin(PtrFrameLayout frame);
}
