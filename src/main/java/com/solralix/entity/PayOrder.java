/*
 * Carries the three values AlipayTool joins into its pay string; fillThis reads orderNo, subject
 * and totalFee as strings, and totalFee is passed on unconverted.
 */
package com.solralix.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 支付订单, read from the pay reply's "prepay" object.
 */
public class PayOrder implements Serializable {

	private String orderNo;
	private String subject;
	private String totalFee;

	public String getOrderNo() {
		return orderNo;
	}
	public String getSubject() {
		return subject;
	}
	public String getTotalFee() {
		return totalFee;
	}

	public void fillThis(JSONObject json) {
		orderNo = json.optString("orderNo");
		subject = json.optString("subject");
		totalFee = json.optString("totalFee");
	}
}
