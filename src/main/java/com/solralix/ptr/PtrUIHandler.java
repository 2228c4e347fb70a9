/*
 * PtrFrameLayout calls these on its header: four callbacks mark refresh stages, and
 * onUIPositionChange reports each offset change in pixels and as a fraction of the header height.
 */
package com.solralix.ptr;

/**
 * The pull-to-refresh UI callbacks, which the header implements.
 */
public interface PtrUIHandler {

	void onUIReset(PtrFrameLayout frame);

	void onUIRefreshPrepare(PtrFrameLayout frame);

	void onUIRefreshBegin(PtrFrameLayout frame);

	void onUIRefreshComplete(PtrFrameLayout frame);

	void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, int oldPosition, int currentPosition, float oldPercent, float currentPercent);
}
