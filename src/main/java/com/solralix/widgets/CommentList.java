/*
 * Customizes the chat conversation list: its title bar is replaced by the massage_title layout,
 * and whether the title view hides is left to the parent class.
 */
package com.solralix.widgets;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.solralix.shopping.R;

public class CommentList extends IMConversationListUI {

	public CommentList(Pointcut pointcut) {
		super(pointcut);
	}
	
	 @Override
	public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
		 // With a null parent, the layout's root size attributes are not applied here.
		 return inflater.inflate(R.layout.massage_title, null);
	}
	 
	 @Override
	 public boolean needHideTitleView(Fragment fragment) {
		return super.needHideTitleView(fragment);
	}
	 
}
