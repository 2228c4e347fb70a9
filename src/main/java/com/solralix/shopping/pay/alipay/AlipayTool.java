/*
 * Turns a PayOrder into a key=value pay string and runs the blocking PayTask on a new thread. It
 * then switches back to the UI thread to report the outcome through AlipayCallback.
 */
package com.solralix.shopping.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.solralix.entity.PayOrder;

public class AlipayTool {

    private Activity mActivity;
    private PayOrder mOrder;
    private AlipayCallback mCallback;

    public AlipayTool(Activity activity, PayOrder order, AlipayCallback callback) {
        mActivity = activity;
        mOrder = order;
        mCallback = callback;
    }

    /** Pays off the UI thread; the callback runs on the UI thread. */
    public void pay() {
        // The values are joined without encoding; orderNo 123, subject A and totalFee 0.01 give
        // out_trade_no=123&subject=A&total_fee=0.01.
        final String orderInfo = "out_trade_no=" + mOrder.getOrderNo() + "&subject=" + mOrder.getSubject()
                + "&total_fee=" + mOrder.getTotalFee();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(mActivity).pay(orderInfo);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 9000 leads to paySuccees, 8000 leads to payCountersigning, and any other
                        // result, null included, leads to payFail.
                        if ("9000".equals(result)) {
                            mCallback.paySuccees();
                        } else if ("8000".equals(result)) {
                            mCallback.payCountersigning();
                        } else {
                            mCallback.payFail();
                        }
                    }
                });
            }
        }).start();
    }

    public interface AlipayCallback {
        void paySuccees();

        void payFail();

        void payCountersigning();
    }
}
