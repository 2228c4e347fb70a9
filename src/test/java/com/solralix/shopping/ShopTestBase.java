package com.solralix.shopping;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solralix.db.entity.AddressDB;
import com.solralix.db.entity.DBAddressManager;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** Runs the app under Robolectric against the shop stand-in, fresh data for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

	protected static ShopServer server;

	@BeforeClass
	public static void startServer() {
		if (server == null) {
			server = ShopServer.start(0);
			System.setProperty("shop.server", server.url());
		}
	}

	@Before
	public void freshData() {
		server.reset();
	}

	/** Robolectric keeps statics between tests while it makes a new Application: drop the open database. */
	@After
	public void dropDatabase() throws Exception {
		for (Class<?> c : new Class<?>[] { AddressDB.class, DBAddressManager.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

	/** Lets the app's network replies reach the main thread until the condition holds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** The launcher, as the manifest declares it. */
	public static SquareActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.solralix.shopping");
		return Robolectric.buildActivity(SquareActivity.class, intent).setup().get();
	}
}
