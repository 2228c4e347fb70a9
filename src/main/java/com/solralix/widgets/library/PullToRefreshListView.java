/*
 * Builds a plain ListView and installs it as the pull frame's content, so pulls move that list
 * under the header; getRefreshableView hands it to callers.
 */
package com.solralix.widgets.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The pull-to-refresh list: a ListView under the pull header.
 */
public class PullToRefreshListView extends PullToRefreshBase {

	private ListView mListView;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mListView = new ListView(context);
		setContentView(mListView);
	}

	public ListView getRefreshableView() {
		return mListView;
	}
}
