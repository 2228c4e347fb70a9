/*
 * Drives the square's PullToRefreshListView with synthetic touch events and reads the header's
 * ProgressView and the list's top to see what the pull did. open launches the square, measures h,
 * waits for the 20 first-page articles, then renames article 1 on the server so that a reload
 * shows in the first title. One more test draws the header onto a canvas that fails on any
 * drawLine call.
 */
package com.solralix.ptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.solralix.ptr.header.RotateLoadingLayout;
import com.solralix.shopping.R;
import com.solralix.shopping.ShopTestBase;
import com.solralix.shopping.SolralixSpAppliction;
import com.solralix.view.ProgressView;
import com.solralix.widgets.library.PullToRefreshListView;

import java.time.Duration;

import org.junit.Test;

/** The square's list: a pull at its top reloads it while the header's ring follows and then loads. */
public class PullToRefreshTest extends ShopTestBase {

	private PullToRefreshListView ptr;
	private ListView list;
	private ProgressView ring;
	private int h;

	private void open() throws Exception {
		ptr = (PullToRefreshListView) launch().findViewById(R.id.square_fragment_pull_listview);
		list = ptr.getRefreshableView();
		ring = (ProgressView) ptr.findViewById(R.id.progress_view);
		// h comes from the frame's first child, and it is also how far the list stays down while
		// loading.
		h = ptr.getChildAt(0).getHeight();
		waitFor(() -> list.getCount() == 20);
		server.find("article", "1").put("title", "新标题");
	}

	private String firstTitle() {
		// Binds row 0 afresh from the adapter, so the title reflects the adapter's data even when
		// the row is not laid out.
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.square_adapter_item_title)).getText().toString();
	}

	private void touch(int action, float y) {
		ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
	}

	@Test
	public void pullAtTopReloads() throws Exception {
		open();
		touch(MotionEvent.ACTION_DOWN, 100);
		// Moving by a third and then two thirds of h must grow the arc without starting the
		// loading state.
		touch(MotionEvent.ACTION_MOVE, 100 + h / 3);
		int third = ring.getAngle();
		touch(MotionEvent.ACTION_MOVE, 100 + h * 2 / 3);
		assertTrue(third > 0 && ring.getAngle() > third && !ring.isLoading());
		// Releasing 30 past h starts the refresh: the ring loads and the list is held h down until
		// the new title arrives.
		touch(MotionEvent.ACTION_MOVE, 100 + h + 30);
		touch(MotionEvent.ACTION_UP, 100 + h + 30);
		assertTrue(ring.isLoading());
		assertEquals(h, list.getTop());
		waitFor(() -> "新标题".equals(firstTitle()));
		assertFalse(ring.isLoading());
		assertEquals(0, ring.getAngle());
		assertEquals(0, list.getTop());
	}

	@Test
	public void pullWhileOfflineEndsTheRefresh() throws Exception {
		open();
		ConnectivityManager cm = (ConnectivityManager) list.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the ring is idle and the list back at 0 straight after the
		// release.
		shadowOf(cm).setActiveNetworkInfo(null);
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, 100 + h + 30);
		touch(MotionEvent.ACTION_UP, 100 + h + 30);
		assertFalse(ring.isLoading());
		assertEquals(0, list.getTop());
	}

	/** The header draws only its ring. */
	@Test
	public void headerDrawsNoLineOfItsOwn() {
		new RotateLoadingLayout(SolralixSpAppliction.app).onDraw(new Canvas(Bitmap.createBitmap(100, 600, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
				fail("line drawn");
			}
		});
	}

	@Test
	public void pullAwayFromTopRefreshesNothing() throws Exception {
		open();
		// Scrolled to row 3, the list is not at its top, so even a pull longer than h must leave
		// the old first title in place.
		list.setSelection(3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(list.getFirstVisiblePosition() > 0);
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, 100 + h + 50);
		touch(MotionEvent.ACTION_UP, 100 + h + 50);
		assertFalse(ring.isLoading());
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("广场文章 1", firstTitle());
	}
}
