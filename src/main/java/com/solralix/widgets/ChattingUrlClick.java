/*
 * Handles link taps in chat messages: a link containing both "dubai.ixingji.com" and "ft=" is
 * routed by its ft value to a product page, a Taobao item page or a login-gated square update, and
 * any other link opens RecommendActivity with the full URL. Every path returns false.
 */
package com.solralix.widgets;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.solralix.request.InitTaskRequest;
import com.solralix.shopping.ContentActivity;
import com.solralix.shopping.RecommendActivity;
import com.solralix.shopping.SquareActivity;
import com.solralix.shopping.utils.DialogMag;
import com.solralix.shopping.utils.LoginHelp;
import com.solralix.shopping.utils.TaobaoUtils;

public class ChattingUrlClick extends IMChattingPageOperateion {

	public ChattingUrlClick(Pointcut pointcut) {
		super(pointcut);
	}

	@Override
	public boolean onUrlClick(final Fragment fragment, YWMessage message,
			String urlStr, YWConversation conversation) {
		// The ft part must be the whole text between "?" and "&params=". For "...?ft=13&params=55"
		// the query splits into "ft=13" and "55". A link with no "&params=" makes strs[1] throw,
		// so the tap returns false at once.
		if(urlStr.contains("dubai.ixingji.com")&&urlStr.contains("ft=")){
			String[] strs = urlStr.substring(urlStr.indexOf("?")+1).split("&params=");
			String ft;
			try {
				ft = strs[0];
				String mid = strs[1];
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			if(ft.equals("ft=1")||ft.equals("ft=2")||ft.equals("ft=3")||ft.equals("ft=4")||ft.equals("ft=11")||ft.equals("ft=12")){
				
			}else if(ft.equals("ft=13")){//商品详情
				// Splits the full URL, so pid is everything after "&params=", e.g. "55".
				String s1[] = urlStr.split("&params=");
				if(s1.length>=2){
					String pid = s1[1];
					Intent intent = new Intent(fragment.getActivity(), ContentActivity.class);
					intent.putExtra("pid", pid);
					intent.putExtra("type", 1);
					fragment.getActivity().startActivity(intent);
				}
			}else if(ft.equals("ft=14")||ft.equals("ft=15")){
				
			}else if(ft.equals("ft=16")){//淘客商品详情
				// Splits on "params=" without the ampersand; the value up to the next "&" is parsed
				// as a long item id, and a link whose value is no number opens nothing.
				String s1[] = urlStr.split("params=");
				if(s1.length>=2){
					String num = s1[1].split("&")[0];
					try {
						TaobaoUtils.showTaoKeItemDetail(fragment.getActivity(), Long.parseLong(num), 1);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}else if(ft.equals("ft=17")){
				
			}else if(ft.contentEquals("ft=18")){
				
			}else if(ft.equals("ft=19")){//超级购广场,需要登录
				// Unlike ft=13, this splits on "params=" and keeps the rest of the URL as pid. The
				// work sits in the listener passed to LoginHelp.login with the "superbuy" tag.
				final String s1[] = urlStr.split("params=");
				if(s1.length>=2){
					LoginHelp.login(fragment.getActivity(), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String pid = s1[1];
							Intent intent = new Intent(fragment.getActivity(), SquareActivity.class);
							intent.putExtra("type", 1);
							// A goodTaskId of 0 refreshes the square by a local broadcast carrying
							// pid. Any other value shows a dialog saying an unfinished super-buy
							// item must be finished or given up first.
							if(InitTaskRequest.goodTaskId == 0){
								intent.putExtra("pid", pid);
								intent.setAction("com.solralix.square.update");
								LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);		
							}else{
								DialogMag.showPromoteDialog(fragment.getActivity(), "您还有未完成的超级购商品，需要完成或放弃后，才能购买新的超级购商品！", false, "");
							}
						}
					}, "superbuy");
				}
				
			}
		}else{
			Intent intent = new Intent(fragment.getActivity(), RecommendActivity.class);
			intent.putExtra("url", urlStr);
			fragment.getActivity().startActivity(intent);
		}
		return false;
	}

}
