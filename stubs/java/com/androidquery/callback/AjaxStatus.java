// Stand-in for the AQuery network library's AjaxStatus, not the real library: only the HTTP code.
package com.androidquery.callback;

public class AjaxStatus {

	private final int code;

	/** code: the HTTP code, or -101 on a network error. */
	public AjaxStatus(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
