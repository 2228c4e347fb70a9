/*
 * Checks that TimeSharePrefenrence keeps its played flag per calendar day, so setting it on one
 * day leaves it unset on another. The clock is moved through SystemClock.setCurrentTimeMillis,
 * which Robolectric controls.
 */
package com.solralix.local;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.solralix.shopping.ShopTestBase;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TimeSharePrefenrenceTest extends ShopTestBase {

	private static void today(int month, int day) {
		Calendar c = Calendar.getInstance();
		// Fixing the time at noon keeps the moment well inside the chosen day.
		c.set(2026, month, day, 12, 0, 0);
		SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
	}

	/** 11 February (month 1, day 11) and 1 December (month 11, day 1) are two days. */
	@Test
	public void eachDayHasItsOwnPlay() {
		TimeSharePrefenrence time = new TimeSharePrefenrence(RuntimeEnvironment.getApplication());
		today(Calendar.FEBRUARY, 11);
		assertFalse(time.getHavePlay());
		time.setHavePlay();
		assertTrue(time.getHavePlay());
		today(Calendar.DECEMBER, 1);
		assertFalse(time.getHavePlay());
	}
}
