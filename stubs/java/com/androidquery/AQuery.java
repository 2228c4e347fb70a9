// Stand-in for the AQuery network library (com.androidquery), not the real library: view look-up
// and a plain HTTP GET on a background thread, answered on the main looper.
package com.androidquery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.solralix.request.JsonParseAble;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class AQuery {

	private final View root;
	private View view;

	public AQuery(View root) {
		this.root = root;
	}

	public AQuery(Context context) {
		this.root = null;
	}

	/** Selects the view with this id under the root; later calls act on it. */
	public AQuery id(int id) {
		view = findView(id);
		return this;
	}

	public View getView() {
		return view;
	}

	public TextView getTextView() {
		return (TextView) view;
	}

	public View findView(int id) {
		return root == null ? null : root.findViewById(id);
	}

	/** GET for JSONObject.class or JSONArray.class; object is null on any failure. */
	public <K> AQuery ajax(final String url, final Class<K> type, final AjaxCallback<K> cb) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int[] code = new int[1];
				String body = get(url, code);
				Object object = null;
				try {
					if (body != null && type == JSONObject.class) object = new JSONObject(body);
					else if (body != null && type == JSONArray.class) object = new JSONArray(body);
				} catch (Exception e) {
					object = null;
				}
				deliver(cb, url, type.cast(object), code[0]);
			}
		}).start();
		return this;
	}

	/** GET whose JSON object reply is parsed into request; the callback gets null on any failure. */
	public <K extends JsonParseAble> AQuery ajax(final String url, Class<K> type, final AjaxCallback<K> cb, final K request) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int[] code = new int[1];
				String body = get(url, code);
				K object = null;
				if (body != null) {
					try {
						request.parse(new JSONObject(body));
						object = request;
					} catch (Exception e) {
						object = null;
					}
				}
				deliver(cb, url, object, code[0]);
			}
		}).start();
		return this;
	}

	private static <K> void deliver(final AjaxCallback<K> cb, final String url, final K object, int code) {
		final AjaxStatus status = new AjaxStatus(code);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				cb.callback(url, object, status);
			}
		});
	}

	/** Returns the body of a 2xx reply, else null; code[0] gets the HTTP code or -101. */
	private static String get(String url, int[] code) {
		String server = System.getProperty("shop.server");
		if (server != null && !server.isEmpty()) {
			int path = url.indexOf('/', url.indexOf("://") + 3);
			url = server + (path < 0 ? "" : url.substring(path));
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			code[0] = conn.getResponseCode();
			if (code[0] < 200 || code[0] > 299) return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			code[0] = -101;
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}
}
