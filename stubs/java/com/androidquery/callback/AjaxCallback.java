// Stand-in for the AQuery network library's AjaxCallback, not the real library: callers override callback.
package com.androidquery.callback;

public class AjaxCallback<T> {

	/** Runs on the main thread once a request ends; does nothing here. */
	public void callback(String url, T object, AjaxStatus status) {
	}
}
