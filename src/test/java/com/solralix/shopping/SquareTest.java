package com.solralix.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solralix.entity.Information;
import com.solralix.widgets.library.PullToRefreshListView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SquareTest extends ShopTestBase {

	private SquareActivity activity;
	private ListView list;

	private void open() throws Exception {
		activity = launch();
		list = ((PullToRefreshListView) activity.findViewById(R.id.square_fragment_pull_listview)).getRefreshableView();
		waitFor(() -> list.getCount() > 0);
	}

	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void loadsThenPagesAtTheEnd() throws Exception {
		open();
		assertEquals(20, list.getCount());
		assertEquals("广场文章 1", ((TextView) row(0).findViewById(R.id.square_adapter_item_title)).getText().toString());
		list.setSelection(19);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> list.getCount() == 25);
	}

	@Test
	public void likeThenUnlikeMovesTheServersCount() throws Exception {
		open();
		JSONObject article = server.find("article", "1");
		int count = article.getInt("upCount");
		View good = row(0).findViewById(R.id.square_adapter_item_good);
		good.performClick();
		waitFor(() -> server.find("article", "1").getInt("hasLaud") == 1);
		assertEquals(count + 1, server.find("article", "1").getInt("upCount"));
		good.performClick();
		waitFor(() -> server.find("article", "1").getInt("hasLaud") == 0);
		assertEquals(count, server.find("article", "1").getInt("upCount"));
	}

	@Test
	public void opensTheArticle() throws Exception {
		open();
		row(1).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), started.getComponent().getClassName());
		ContentActivity content = Robolectric.buildActivity(ContentActivity.class, started).setup().get();
		View web = ((ViewGroup) content.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shadowOf((android.webkit.WebView) web).getLastLoadedUrl().contains("pid=2"));
	}

	@Test
	public void articleReadsItsCommentCount() throws Exception {
		Information article = new Information();
		article.fillThis(new JSONObject("{\"id\":\"1\",\"commentCount\":4}"));
		assertEquals(4, article.getCommentCount());
	}

	@Test
	public void withoutNetworkShowsItsToast() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		launch();
		assertEquals(SolralixSpAppliction.app.getString(R.string.check_net), ShadowToast.getTextOfLatestToast());
	}
}
