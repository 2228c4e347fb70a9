// Stand-in for the Alipay payment SDK's PayTask (billing), not the real SDK: nothing is paid, so
// every payment answers "6001" (not paid) unless a test set another answer with setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile String nextResult = "6001";

	public PayTask(Activity activity) {
	}

	/** Test-only: the answer of every later pay call, until set again. */
	public static void setNextResult(String result) {
		nextResult = result;
	}

	/** Blocking; call off the UI thread. "9000" paid, "8000" awaiting confirmation, "6001" not paid. */
	public String pay(String orderInfo) {
		return nextResult;
	}
}
