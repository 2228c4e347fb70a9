/*
 * Parses orders the way InformationRequest parses its items: each entry of the inherited
 * availableJsonArray becomes one OrderInfo in orders, and the list stays empty when the array is
 * missing.
 */
package com.solralix.request.impl;

import com.solralix.entity.OrderInfo;
import com.solralix.request.BaseJsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderListRequest extends BaseJsonArrayRequest {

	private ArrayList<OrderInfo> orders = new ArrayList<OrderInfo>();

	public ArrayList<OrderInfo> getOrders() {
		return orders;
	}

	@Override
	public void parse(JSONObject jsonObject) {
		parseBaseConstructure(jsonObject);
		if (availableJsonArray != null) {
			for (int i = 0; i < availableJsonArray.length(); i++) {
				OrderInfo info = new OrderInfo();
				info.fillThis(availableJsonArray.optJSONObject(i));
				orders.add(info);
			}
		}
	}
}
