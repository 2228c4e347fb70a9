/*
 * Opens the red packet list from the square's entry in a new UserActivity and checks the three
 * seeded packets one by one. Each row shows its price, name and state image: no image on the
 * first, the used and expired images on the others. The last row's validity text is checked too.
 */
package com.solralix.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solralix.shopping.utils.TimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RedPackageTest extends ShopTestBase {

	@Test
	public void listsEachRedPacketWithItsStatus() throws Exception {
		SquareActivity square = launch();
		square.findViewById(R.id.square_red_packets).performClick();
		UserActivity activity = Robolectric.buildActivity(UserActivity.class, shadowOf(square).getNextStartedActivity()).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.red_package_list);
		waitFor(() -> list.getAdapter() != null && list.getCount() == 3);
		String[] prices = { "5", "10", "20" };
		String[] texts = { "新人红包", "签到红包", "节日红包" };
		// Zero marks a row whose state image must have no drawable.
		int[] images = { 0, R.drawable.red_package_used, R.drawable.red_package_expired };
		View row = null;
		for (int i = 0; i < 3; i++) {
			// the recycled row is bound again
			row = list.getAdapter().getView(i, row, list);
			assertEquals(prices[i], text(row, R.id.coupon_money));
			assertEquals(texts[i], text(row, R.id.red_money_text1));
			ImageView state = (ImageView) row.findViewById(R.id.use_state_img);
			if (images[i] == 0) {
				assertNull(state.getDrawable());
			} else {
				// getCreatedFromResId tells which drawable resource the image was set from.
				assertEquals(images[i], shadowOf(state.getDrawable()).getCreatedFromResId());
			}
		}
		// The validity text is the start and end times formatted by TimeUtil, joined with a
		// hyphen. It is checked only on the last row, so it must be right after two rebinds of the
		// same view.
		assertEquals(TimeUtil.getTime(1767225600000L, "yyyy.MM.dd") + "-" + TimeUtil.getTime(1782777600000L, "yyyy.MM.dd"),
				text(row, R.id.red_validity_time));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
