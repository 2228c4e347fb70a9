package com.solralix.shopping.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.solralix.entity.Posters;
import com.solralix.shopping.ContentActivity;
import com.solralix.shopping.RecommendActivity;
import com.solralix.shopping.ShopTestBase;
import com.solralix.shopping.SquareActivity;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;

/** The poster carousel, on a ViewPager inside the running square: each type opens its screen. */
public class PosterAdapterTest extends ShopTestBase {

	private SquareActivity activity;
	private ViewPager pager;

	private static Posters poster(int type, String value) throws Exception {
		Posters poster = new Posters();
		poster.fillThis(new JSONObject().put("pic", server.url() + "/poster.png").put("type", type).put("value", value));
		return poster;
	}

	private Intent click(int position) {
		((View) pager.getAdapter().instantiateItem(pager, position)).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertStarted(Class<?> screen, String key, String value, int type, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(value, intent.getStringExtra(key));
		assertEquals(type, intent.getIntExtra("type", -1));
	}

	@Test
	public void eachTypeOpensItsScreen() throws Exception {
		activity = launch();
		pager = new ViewPager(activity);
		activity.addContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
		assertEquals(0, new PosterAdapter(activity, new ArrayList<Posters>()).getCount());
		ArrayList<Posters> posters = new ArrayList<Posters>();
		posters.add(poster(0, "http://shop.example/sale.html"));
		posters.add(poster(1, "101"));
		posters.add(poster(3, "2"));
		posters.add(poster(5, "9"));
		pager.setAdapter(new PosterAdapter(activity, posters));
		assertStarted(RecommendActivity.class, "url", "http://shop.example/sale.html", -1, click(0));
		assertStarted(ContentActivity.class, "pid", "101", 1, click(1));
		assertStarted(ContentActivity.class, "pid", "2", 0, click(2));
		assertNull(click(3));
		// pages go on past the end: 6 % 4 is the article
		assertStarted(ContentActivity.class, "pid", "2", 0, click(6));
	}
}
