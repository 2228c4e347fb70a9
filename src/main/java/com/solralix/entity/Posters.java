package com.solralix.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 海报: type 0 opens value as a URL, 1 a goods item, 3 an article.
 */
public class Posters implements Serializable {

	private String pic;
	private int type;
	private String value;

	public String getPic() {
		return pic;
	}
	public int getType() {
		return type;
	}
	public String getValue() {
		return value;
	}

	public void fillThis(JSONObject json) {
		pic = json.optString("pic");
		type = json.optInt("type");
		value = json.optString("value");
	}
}
