/*
 * Each test waits for the start-up reply to be parsed and then works on InitTaskRequest's statics
 * directly. setPercentProgress clamps to 0 to 100, and a change brings one data-changed broadcast,
 * counted in changes, while null leaves both alone. The area test points shop.server at an
 * /offline path for its first parse and restores it before parsing again. clearInitData must reset
 * percent, hasTask, goodTaskId and goodId while useTime, hasSign and the commodity stay.
 */
package com.solralix.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.solralix.shopping.ShopTestBase;
import com.solralix.shopping.SolralixSpAppliction;
import com.solralix.sp.SharePreferenceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** The task state that InitTaskRequest keeps in its statics, and MyCommodityTaskRequest's task. */
public class TaskRequestTest extends ShopTestBase {

	private int changes;

	/** The start-up reply is parsed off the UI thread: let it land before the statics are read. */
	@Before
	public void startedUp() throws Exception {
		// The address version reaching 3 is the sign that the start-up parse has finished.
		waitFor(() -> SharePreferenceUtils.getAddressVersion() == 3);
	}

	private void setPercentProgress(Double percent) {
		InitTaskRequest.setPercentProgress(percent);
		// Idling lets the broadcast sent by the setter reach the receiver before changes is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void percentProgressIsClampedAndAnnounced() {
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				changes++;
			}
		};
		LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(SolralixSpAppliction.app);
		broadcasts.registerReceiver(receiver, new IntentFilter("com.solralix.data.changed"));
		try {
			// 120 is held to 100 and -5 to 0; the null in between leaves percent at 100 and sends
			// nothing.
			setPercentProgress(120.0);
			assertEquals(100.0, InitTaskRequest.percent, 0);
			assertEquals(1, changes);
			setPercentProgress(null);
			assertEquals(100.0, InitTaskRequest.percent, 0);
			assertEquals(1, changes);
			setPercentProgress(-5.0);
			assertEquals(0.0, InitTaskRequest.percent, 0);
			assertEquals(2, changes);
		} finally {
			broadcasts.unregisterReceiver(receiver);
		}
	}

	/** A failed area download stores no version, so the next start-up reply fetches the areas again. */
	@Test
	public void failedAreaDownloadIsFetchedAgain() throws Exception {
		InitTaskRequest request = new InitTaskRequest();
		JSONObject reply = new JSONObject("{\"status\":200,\"attachment\":{\"areaVesion\":4}}");
		System.setProperty("shop.server", server.url() + "/offline");
		try {
			request.parse(reply);
			// settle waits for the failed download's thread to end before the property is pointed
			// back at the server.
			settle();
		} finally {
			System.setProperty("shop.server", server.url());
		}
		// Still 3, not 4, because the failed download stored nothing; the second parse then
		// reaches the server and stores 4.
		assertEquals(3, SharePreferenceUtils.getAddressVersion());
		request.parse(reply);
		waitFor(() -> SharePreferenceUtils.getAddressVersion() == 4);
	}

	@Test
	public void clearInitDataResetsOnlyTheTask() {
		// the start-up reply set goodId 101, percent 35.5, useTime 12 and hasSign
		InitTaskRequest.hasTask = true;
		InitTaskRequest.goodTaskId = 7;
		InitTaskRequest.clearInitData();
		assertEquals(0.0, InitTaskRequest.percent, 0);
		assertFalse(InitTaskRequest.hasTask);
		assertEquals(0, InitTaskRequest.goodTaskId);
		assertEquals(0, InitTaskRequest.goodId);
		assertEquals(12, InitTaskRequest.useTime);
		assertTrue(InitTaskRequest.hasSign);
		assertEquals(101, InitTaskRequest.mCommodity.getId());
	}

	@Test
	public void commodityTaskKeepsTheLastAttachment() throws Exception {
		MyCommodityTaskRequest request = new MyCommodityTaskRequest();
		request.parse(new JSONObject("{\"status\":200,\"attachment\":{\"hasTask\":1,\"userItemId\":7,\"percentDouble\":35.5,\"useTime\":12}}"));
		String task = "MyCommodityTask[hasTask=1, userItemId=7, percentDouble=35.5, useTime=12]";
		assertEquals(task, request.getMyCommodityTask().toString());
		// A 500 reply with a null attachment must leave the task from the earlier 200 reply in
		// place.
		request.parse(new JSONObject("{\"status\":500,\"message\":\"\",\"attachment\":null}"));
		assertEquals(task, request.getMyCommodityTask().toString());
	}
}
