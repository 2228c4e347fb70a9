/*
 * Starts a ShopServer with port 0 and points the shop.server property at its url, then resolves
 * the launcher activity through the package manager and builds it. It idles the main looper for up
 * to 15 seconds, until a ListView with at least one child appears, then draws the whole decor view
 * into a bitmap saved as target/start/square.png. It prints each row's title and stops the server.
 */
package com.solralix.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

/**
 * The start: the shop stand-in on a loopback port, then the app from its launcher, with Robolectric as its host.
 * Writes a PNG of the square and prints the article titles on screen. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShopServer server = ShopServer.start(0);
		System.setProperty("shop.server", server.url());
		System.out.println("shop stand-in: " + server.url());
		// the launcher, as the manifest declares it
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.solralix.shopping");
		// The component name is turned into a class at run time, so the activity built is
		// whichever one the manifest marks as launcher.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		ListView list = null;
		// The 50 ms sleep between idles gives the network replies time to arrive. If the deadline
		// passes, list may still be null or empty, and the row loop below then prints nothing.
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			list = findList(activity.getWindow().getDecorView());
			if (list != null && list.getChildCount() > 0) {
				break;
			}
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start/square.png").getAbsoluteFile();
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + png);
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.square_adapter_item_title);
			System.out.println("article: " + title.getText());
		}
		server.stop();
	}

	/**
	 * Depth-first search that returns the first ListView in child order, or null when the tree
	 * holds none.
	 */
	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListView found = findList(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
