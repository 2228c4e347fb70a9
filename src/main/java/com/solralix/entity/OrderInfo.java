/*
 * Holds one order from the order list reply. OrderListRequest creates one per array entry and
 * calls fillThis, which overwrites every field from that JSON object. After that, status is the
 * only field that can change, through setStatus.
 */
package com.solralix.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 订单实体
 */
public class OrderInfo implements Serializable {

	private int id;
	private long orderTime;
	private String name;
	private int status;
	private int virtual;
	private String propertyResult;
	/**
	 * Price, item id and exchange count are kept as the strings received, with no number parsing,
	 * so their format is whatever the server sent.
	 */
	private String giftPrice;
	private String icon;
	private String itemId;
	private String exchangeNum;
	private String logistics;

	public int getId() {
		return id;
	}
	public long getOrderTime() {
		return orderTime;
	}
	public String getName() {
		return name;
	}
	public int getStatus() {
		return status;
	}
	/**
	 * The only setter, so an order already in a list can change status in place without being
	 * parsed again.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	public int getVirtual() {
		return virtual;
	}
	public String getPropertyResult() {
		return propertyResult;
	}
	public String getGiftPrice() {
		return giftPrice;
	}
	public String getIcon() {
		return icon;
	}
	public String getItemId() {
		return itemId;
	}
	public String getExchangeNum() {
		return exchangeNum;
	}
	public String getLogistics() {
		return logistics;
	}

	/**
	 * Missing keys give 0 or an empty string.
	 */
	public void fillThis(JSONObject json) {
		id = json.optInt("id");
		orderTime = json.optLong("orderTime");
		name = json.optString("name");
		status = json.optInt("status");
		virtual = json.optInt("virtual");
		propertyResult = json.optString("propertyResult");
		giftPrice = json.optString("giftPrice");
		icon = json.optString("icon");
		itemId = json.optString("itemId");
		exchangeNum = json.optString("exchangeNum");
		logistics = json.optString("logistics");
	}
}
