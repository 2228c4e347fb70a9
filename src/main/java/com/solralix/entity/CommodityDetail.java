package com.solralix.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 商品实体; only the id is kept.
 */
public class CommodityDetail implements Serializable {

	private int id;

	public int getId() {
		return id;
	}

	public void fillThis(JSONObject json) {
		id = json.optInt("id");
	}
}
