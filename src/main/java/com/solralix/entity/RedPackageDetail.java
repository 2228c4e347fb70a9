/*
 * Carries red packet details read from a JSON object by fillThis and exposed through getters only.
 * Absent keys fall back to the optLong, optInt and optString defaults: 0 for the two dates and the
 * status, and an empty string for the texts and the price.
 */
package com.solralix.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class RedPackageDetail implements Serializable {

	private long startDate;
	private long outofdate;
	private int status;
	private String redPacketText;
	private String itemText;
	private String price;
	
	public int getStatus() {
		return status;
	}
	public String getPrice() {
		return price;
	}
	public String getItemText() {
		return itemText;
	}
	public String getRedPacketText() {
		return redPacketText;
	}
	public long getOutofdate() {
		return outofdate;
	}
	public long getStartDate() {
		return startDate;
	}


	public void fillThis(JSONObject jsonObject) {
		startDate = jsonObject.optLong("startDate");
		outofdate = jsonObject.optLong("outofdate");
		status = jsonObject.optInt("status");
		redPacketText = jsonObject.optString("redPacketText");
		itemText = jsonObject.optString("itemText");
		price = jsonObject.optString("price");
	}

}
