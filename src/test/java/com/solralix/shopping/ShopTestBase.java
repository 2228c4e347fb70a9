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

	/**
	 * The app's requests and the area fill run on unnamed threads ("Thread-N"), and their replies on the
	 * main looper: let them end within the test that began them, so none lands in the next one.
	 * Robolectric keeps statics between tests while it makes a new Application: then drop the open database.
	 */
	@After
	public void settle() throws Exception {
		long end = System.currentTimeMillis() + 10000;
		for (Thread busy = next(); busy != null && System.currentTimeMillis() < end; busy = next()) {
			busy.join(50);
		}
		for (Class<?> c : new Class<?>[] { AddressDB.class, DBAddressManager.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

	/** An app thread still running; once none is, the main looper first runs the replies that they left. */
	private static Thread next() {
		Thread busy = appThread();
		if (busy == null) {
			shadowOf(Looper.getMainLooper()).idle();
			busy = appThread();
		}
		return busy;
	}

	private static Thread appThread() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().matches("Thread-\\d+")) {
				return thread;
			}
		}
		return null;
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
