/*
 * Opens UserActivity from the square's orders entry and checks the order list against the server's
 * seeded orders: the button each status shows, the order form, pay, confirm receipt, the logistics
 * and support links, empty states, paging and refresh. Rows are read by binding them straight from
 * the adapter, and results are checked both on screen and in the server's stored order. Two tests
 * change the seed through shop.seed and reset the server, then clear the property. Offline cases
 * point shop.server at /offline and restore it in finally.
 */
package com.solralix.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solralix.shopping.fragment.OrderManagerFragment;
import com.solralix.shopping.http.Constants;
import com.solralix.widgets.library.PullToRefreshListView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The order list, opened from the square's entry: orders 1 to 6 have status 100, 150, 160, 170, 180 and 400. */
public class OrderTest extends ShopTestBase {

	private ActivityController<UserActivity> controller;
	private UserActivity activity;
	private ListView list;

	private ShadowActivity.IntentForResult form;

	private UserActivity fromSquare() {
		SquareActivity square = launch();
		square.findViewById(R.id.square_orders).performClick();
		// The intent the orders button started is replayed into a new UserActivity, because
		// Robolectric only records started intents.
		controller = Robolectric.buildActivity(UserActivity.class, shadowOf(square).getNextStartedActivity()).setup();
		return controller.get();
	}

	private void open() throws Exception {
		open(6);
	}

	private void open(int shown) throws Exception {
		activity = fromSquare();
		list = ((PullToRefreshListView) activity.findViewById(R.id.my_refresh_layout)).getRefreshableView();
		// Six rows by default; the 25-order seed shows 20 until the next page arrives.
		waitFor(() -> list.getCount() == shown);
	}

	/** Scrolls at the end of the list while its next page is on its way load that page only once. */
	@Test
	public void scrollsBeforeThePageArrivesLoadItOnce() throws Exception {
		JSONArray orders = new JSONArray();
		for (int i = 1; i <= 25; i++) {
			orders.put(new JSONObject().put("id", i).put("status", 180));
		}
		// A seed of 25 orders, all status 180, so the list needs a second page.
		Files.write(Paths.get("target/orders.json"), new JSONObject().put("orders", orders).toString().getBytes());
		System.setProperty("shop.seed", "target/orders.json");
		try {
			server.reset();
			open(20);
			// Selecting row 19 brings the last loaded row on screen, and idling lets the selection
			// lay out before the scroll events.
			list.setSelection(19);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Two idle scroll events come before the second page returns; a single load must bring
			// the count to exactly 25.
			for (int i = 0; i < 2; i++) {
				shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			}
			settle();
			assertEquals(25, list.getCount());
		} finally {
			System.clearProperty("shop.seed");
		}
	}

	private TextView button(int position, int id) {
		// Each call binds a new row, so these helpers read what the adapter would show, whichever
		// rows are laid out.
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
	}

	private String status(int position) {
		return button(position, R.id.tv_order_operation1).getText().toString();
	}

	private String name(int position) {
		return button(position, R.id.tv_order_name).getText().toString();
	}

	/** A virtual order to submit hides the properties line that its recycled row showed. */
	@Test
	public void virtualOrderHidesARecycledRowsProperties() throws Exception {
		server.find("order", "1").put("virtual", 1);
		open();
		// Binding row 1 first and then passing that view back for order 1 makes the adapter reuse
		// a row already bound to another order.
		View row = list.getAdapter().getView(1, null, list);
		list.getAdapter().getView(0, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.tv_order_sku).getVisibility());
	}

	@Test
	public void eachStatusShowsItsButton() throws Exception {
		open();
		String[] expected = { "提交订单", "去付款", "待发货", "确认收货", "已收货", "  违规订单不予以发货，请联系客服  " };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], status(i));
			// Only the fourth order, status 170, shows a second button.
			assertEquals(i == 3 ? View.VISIBLE : View.GONE, button(i, R.id.tv_order_operation2).getVisibility());
		}
	}

	/** Opens order 1's form from its button and submits it with this phone. */
	private UserActivity submitForm(String phone) {
		button(0, R.id.tv_order_operation1).performClick();
		// peek leaves the request queued, and the form's intent is then run in its own
		// UserActivity.
		form = shadowOf(activity).peekNextStartedActivityForResult();
		UserActivity formActivity = Robolectric.buildActivity(UserActivity.class, form.intent).setup().get();
		((EditText) formActivity.findViewById(R.id.order_form_name)).setText("张三");
		((EditText) formActivity.findViewById(R.id.order_form_phone)).setText(phone);
		((EditText) formActivity.findViewById(R.id.order_form_address)).setText("北京市朝阳区");
		formActivity.findViewById(R.id.order_form_submit).performClick();
		return formActivity;
	}

	@Test
	public void submittedFormMakesTheOrderPayableAndReloads() throws Exception {
		open();
		UserActivity formActivity = submitForm("13800000000");
		// 631 is the request code the order button uses for the form.
		assertEquals(631, form.requestCode);
		waitFor(formActivity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(formActivity).getResultCode());
		assertEquals(150, server.find("order", "1").getInt("status"));
		assertEquals("北京市朝阳区", server.find("order", "1").getString("address"));
		// The form's result is handed back to the list activity by hand, and the reload that
		// follows shows the payable button.
		shadowOf(activity).receiveResult(form.intent, Activity.RESULT_OK, null);
		waitFor(() -> "去付款".equals(status(0)));
	}

	@Test
	public void formWithAnEmptyFieldStaysOpen() throws Exception {
		open();
		UserActivity formActivity = submitForm("");
		waitFor(() -> "请填写完整的收货信息".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(formActivity.isFinishing());
		assertEquals(100, server.find("order", "1").getInt("status"));
	}

	@Test
	public void payReloadsOnlyWhenPaid() throws Exception {
		open();
		// a reload shows the server's new name
		server.find("order", "2").put("name", "新名称");
		TextView pay = button(1, R.id.tv_order_operation1);
		pay.performClick();
		// Fifty short waits give a pay attempt with the result left as it is time to finish, and
		// the old name shows that no reload happened.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("保温杯", name(1));
		// With result 9000 the same click must reload the list and show the server's new name; the
		// finally puts 6001 back.
		PayTask.setNextResult("9000");
		try {
			pay.performClick();
			waitFor(() -> "新名称".equals(name(1)));
		} finally {
			PayTask.setNextResult("6001");
		}
	}

	@Test
	public void confirmReceiptMakesTheOrderReceived() throws Exception {
		open();
		TextView confirm = button(3, R.id.tv_order_operation1);
		confirm.performClick();
		// The click asks for confirmation first, and pressing the positive button sends the
		// request.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// confirm is the view bound before the click, so the reply's handler updates that same
		// view in place.
		waitFor(() -> "已收货".equals(confirm.getText().toString()));
		assertEquals(180, server.find("order", "4").getInt("status"));
	}

	/** Without a reply, pay does nothing and confirm receipt says that it failed. */
	@Test
	public void noReplyLeavesPayAndReceiptUndone() throws Exception {
		open();
		System.setProperty("shop.server", server.url() + "/offline");
		try {
			button(1, R.id.tv_order_operation1).performClick();
			TextView confirm = button(3, R.id.tv_order_operation1);
			confirm.performClick();
			// Both requests go to the offline path, and settle waits for them before the toast and
			// the unchanged button are checked.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			settle();
			assertEquals(activity.getString(R.string.get_gift_fail), ShadowToast.getTextOfLatestToast());
			assertEquals("确认收货", confirm.getText().toString());
		} finally {
			System.setProperty("shop.server", server.url());
		}
	}

	@Test
	public void logisticsAndSupportGroupOpen() throws Exception {
		open();
		button(3, R.id.tv_order_operation2).performClick();
		Intent logistics = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecommendActivity.class.getName(), logistics.getComponent().getClassName());
		// The logistics button opens RecommendActivity, with the order's logistics value as its
		// url extra.
		assertEquals(server.find("order", "4").getString("logistics"), logistics.getStringExtra("url"));
		button(5, R.id.tv_order_operation1).performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith(Constants.JOIN_QQ_GROUP));
	}

	/** With no orders (a seed of its own), the order list and the bask list show their empty states. */
	@Test
	public void noOrdersShowTheEmptyStateInBothModes() throws Exception {
		System.setProperty("shop.seed", "src/test/resources/no-orders.json");
		try {
			server.reset();
			activity = fromSquare();
			// The plain order list shows its own toast and empty view before the bask list is
			// opened.
			waitFor(() -> ShadowToast.showedToast("您还没有订单信息!"));
			assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
			Bundle bundle = new Bundle();
			// The bask list is the same fragment opened with REQUEST_TYPE_BASK_LIST, which changes
			// its title and empty-state texts.
			bundle.putInt(OrderManagerFragment.REQUEST_TYPE, OrderManagerFragment.REQUEST_TYPE_BASK_LIST);
			Intent intent = new Intent(activity, UserActivity.class).putExtra("fragment_name", "order_manager_fragment").putExtra("bundle", bundle);
			UserActivity bask = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
			assertEquals("晒单列表", ((TextView) bask.findViewById(R.id.title)).getText().toString());
			assertEquals("您当前没有可以晒的订单！", ((TextView) bask.findViewById(R.id.tv_no_order)).getText().toString());
			assertEquals(View.VISIBLE, bask.findViewById(R.id.tv_sun_orders_notify).getVisibility());
			waitFor(() -> ShadowToast.showedToast("当前没有可以晒的订单！"));
			assertEquals(View.VISIBLE, bask.findViewById(R.id.empty_view).getVisibility());
		} finally {
			System.clearProperty("shop.seed");
		}
	}

	/** A refresh starts from the first page, so a receipt confirmed elsewhere shows. */
	@Test
	public void refreshReloadsFromTheFirstPage() throws Exception {
		open();
		server.find("order", "4").put("status", 180);
		// Pausing and resuming starts a refresh, and only a reload from the first page picks up
		// order 4's new status.
		controller.pause().resume();
		waitFor(() -> "已收货".equals(status(3)));
	}
}
