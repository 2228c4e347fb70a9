/*
 * Builds the square screen under Robolectric, takes the fragment in its square container and feeds
 * five links, one at a time, to ChattingUrlClick.onUrlClick. After each link it drains the main
 * looper, prints every activity that was started and the message of any dialog still showing, then
 * dismisses that dialog so the next link starts clean. A receiver on the square update broadcast
 * prints its pid extra whenever a link sends one. Finally it asks CommentList for the conversation
 * list title and prints its first child's text.
 */
package com.solralix.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.solralix.request.InitTaskRequest;
import com.solralix.widgets.ChattingUrlClick;
import com.solralix.widgets.CommentList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chat example: the chat screen's part only. Inside a fragment of the running app it routes a link of each kind
 * through ChattingUrlClick, asks CommentList for the chat list's title, and prints what each did.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatExample {

	@Test
	public void chat() throws Exception {
		SquareActivity activity = Robolectric.buildActivity(SquareActivity.class).setup().get();
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.square_container);
		// Registered before any click, so a broadcast sent while a link is handled is printed
		// under that link.
		LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				System.out.println("  broadcast sent: " + intent.getAction() + " pid=" + intent.getStringExtra("pid"));
			}
		}, new IntentFilter("com.solralix.square.update"));
		ChattingUrlClick click = new ChattingUrlClick(new Pointcut());
		String[] links = { "https://www.example.com/news.html", "http://dubai.ixingji.com/go?ft=13&params=101",
				"http://dubai.ixingji.com/go?ft=16&params=520013", "http://dubai.ixingji.com/go?ft=19&params=102",
				"http://dubai.ixingji.com/go?ft=19&params=103" };
		for (int i = 0; i < links.length; i++) {
			// the last link comes while a task is under way
			InitTaskRequest.goodTaskId = i == links.length - 1 ? 7 : 0;
			System.out.println("link " + links[i] + (InitTaskRequest.goodTaskId != 0 ? " (task under way)" : ""));
			click.onUrlClick(fragment, new YWMessage(), links[i], new YWConversation());
			// Idling runs the work the click posted to the main looper before the started
			// activities and dialogs are read.
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity consumes each intent, so the loop empties the queue and no
			// start is printed again under a later link.
			for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;) {
				System.out.println("  started " + started.getComponent().getShortClassName() + " " + started.getExtras());
			}
			if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
				TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
				System.out.println("  dialog shown: " + message.getText());
				ShadowDialog.getLatestDialog().dismiss();
			}
		}
		// Resets the static task id so the last link's value does not carry over into the title
		// call.
		InitTaskRequest.goodTaskId = 0;
		View title = new CommentList(new Pointcut()).getCustomConversationListTitle(fragment, activity, LayoutInflater.from(activity));
		System.out.println("chat list title: " + title.getClass().getSimpleName() + " \"" + ((TextView) ((android.view.ViewGroup) title).getChildAt(0)).getText() + "\"");
	}
}
