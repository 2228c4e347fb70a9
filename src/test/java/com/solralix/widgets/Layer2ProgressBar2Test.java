package com.solralix.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View.MeasureSpec;

import com.solralix.shopping.R;
import com.solralix.shopping.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The three-segment bar at 300 px: widths by percent, gray2 right end when the middle is empty. */
public class Layer2ProgressBar2Test extends ShopTestBase {

	private static void layout(Layer2ProgressBar2 bar) {
		bar.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20, MeasureSpec.EXACTLY));
		bar.layout(0, 0, 300, 20);
	}

	private static int rightEnd(Layer2ProgressBar2 bar) {
		return shadowOf(bar.getChildAt(2).getBackground()).getCreatedFromResId();
	}

	@Test
	public void segments() {
		Layer2ProgressBar2 bar = new Layer2ProgressBar2(RuntimeEnvironment.getApplication());
		layout(bar);
		bar.setProgress(20, 50);
		layout(bar);
		assertEquals(60, bar.getChildAt(0).getWidth());
		assertEquals(90, bar.getChildAt(1).getWidth());
		assertEquals(150, bar.getChildAt(2).getWidth());
		assertEquals(R.drawable.rounded2_right_gray, rightEnd(bar));
		bar.setProgress(50, 50);
		assertEquals(R.drawable.rounded2_right_gray2, rightEnd(bar));
	}
}
