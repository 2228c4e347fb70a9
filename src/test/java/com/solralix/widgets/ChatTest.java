package com.solralix.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.solralix.request.InitTaskRequest;
import com.solralix.shopping.ContentActivity;
import com.solralix.shopping.R;
import com.solralix.shopping.RecommendActivity;
import com.solralix.shopping.ShopTestBase;
import com.solralix.shopping.SquareActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The chat screen's part: links routed inside a fragment of the running app, and the chat list's title. */
public class ChatTest extends ShopTestBase {

	private SquareActivity activity;
	private Fragment fragment;

	private Intent click(String url) {
		new ChattingUrlClick(new Pointcut()).onUrlClick(fragment, null, url, null);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertStarted(Class<?> screen, String key, Object value, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(value, intent.getExtras().get(key));
	}

	@Test
	public void routesEachKindOfLink() {
		activity = launch();
		fragment = activity.getSupportFragmentManager().findFragmentById(R.id.square_container);
		assertStarted(RecommendActivity.class, "url", "https://www.example.com/a.html", click("https://www.example.com/a.html"));
		Intent item = click("http://dubai.ixingji.com/go?ft=13&params=101");
		assertStarted(ContentActivity.class, "pid", "101", item);
		assertEquals(1, item.getIntExtra("type", 0));
		assertStarted(RecommendActivity.class, "url", "https://item.taobao.com/item.htm?id=520013",
				click("http://dubai.ixingji.com/go?ft=16&params=520013"));
		assertStarted(RecommendActivity.class, "url", "https://item.taobao.com/item.htm?id=520014",
				click("http://dubai.ixingji.com/go?ft=16&params=520014&from=chat"));
		assertEquals(null, click("http://dubai.ixingji.com/go?ft=16&params=abc"));
		// ft=19 is broadcast to the square, which opens the goods item
		assertStarted(ContentActivity.class, "pid", "102", click("http://dubai.ixingji.com/go?ft=19&params=102"));
		InitTaskRequest.goodTaskId = 7;
		try {
			assertEquals(null, click("http://dubai.ixingji.com/go?ft=19&params=103"));
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		} finally {
			InitTaskRequest.goodTaskId = 0;
		}
	}

	@Test
	public void chatListTitleIsTheMessageBar() {
		activity = launch();
		CommentList list = new CommentList(new Pointcut());
		RelativeLayout title = (RelativeLayout) list.getCustomConversationListTitle(null, activity, LayoutInflater.from(activity));
		assertEquals("消息", ((TextView) title.getChildAt(0)).getText().toString());
		assertFalse(list.needHideTitleView(null));
	}
}
