// Stand-in for the chat SDK's (com.alibaba.mobileim) conversation list hook, not the real SDK: no custom title.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;

public class IMConversationListUI {

	public IMConversationListUI(Pointcut pointcut) {
	}

	public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
		return null;
	}

	public boolean needHideTitleView(Fragment fragment) {
		return false;
	}
}
