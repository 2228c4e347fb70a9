/*
 * Checks that SkinSp.getSkinsp loads SKIN_RED, SKIN_GREEN and SKIN_BLUE from storage, from a hex
 * COLOR_NET, or from the default 248, 247, 247. The @After clears COLOR_NET so it cannot reach
 * other tests.
 */
package com.solralix.local;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.solralix.shopping.ShopTestBase;

import org.junit.After;
import org.junit.Test;

public class SkinSpTest extends ShopTestBase {

	@After
	public void noNetColour() {
		SkinSp.COLOR_NET = null;
	}

	private static void assertSkin(int red, int green, int blue) {
		assertEquals(red, SkinSp.SKIN_RED);
		assertEquals(green, SkinSp.SKIN_GREEN);
		assertEquals(blue, SkinSp.SKIN_BLUE);
	}

	/** Stored colours, else the default; a net colour wins and is stored; a reset goes back to the default. */
	@Test
	public void storedNetAndDefaultColours() {
		SkinSp.getSkinsp();
		assertSkin(248, 247, 247);
		SkinSp.setSkin(1, 2, 3);
		SkinSp.getSkinsp();
		assertSkin(1, 2, 3);
		SkinSp.COLOR_NET = "1A2B3C";
		SharedPreferences sp = SkinSp.getSkinsp();
		// Hex 1A, 2B and 3C give 26, 43 and 60, and the stored green of 43 shows the net colour
		// was written back.
		assertSkin(26, 43, 60);
		assertEquals(43, sp.getInt(SkinSp.COLOR_GREEN, 0));
		SkinSp.COLOR_NET = null;
		SkinSp.resetColor();
		assertSkin(248, 247, 247);
		SkinSp.getSkinsp();
		assertSkin(248, 247, 247);
	}
}
