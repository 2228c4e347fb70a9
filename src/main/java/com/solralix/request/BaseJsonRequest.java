/*
 * Base for parsers of replies whose "attachment" payload is a JSON object. Subclasses call
 * parseBaseConstructure first, then read availableJsonObject, which may be null.
 */
package com.solralix.request;

import com.solralix.shopping.utils.dLog;

import org.json.JSONObject;

public abstract class BaseJsonRequest implements JsonParseAble{
	public static final String LOGTAG = "BaseJsonRequest";
	protected int status;
	protected  String message;
	protected JSONObject availableJsonObject;
	
	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public JSONObject getAvailableJsonObject() {
		return availableJsonObject;
	}

	protected void parseBaseConstructure(JSONObject jsonObject)
	{
		// A null reply leaves earlier values in place, so a fresh instance keeps status 0 and a
		// null object.
		if (jsonObject == null) {
			dLog.e(LOGTAG, "JsonObject is null");
			return ;
		}
		dLog.i(LOGTAG, jsonObject.toString());
		this.status = jsonObject.optInt("status");
		this.message = jsonObject.optString("message");
		// optJSONObject gives null when attachment is missing or is not an object, so subclasses
		// must null-check it.
		this.availableJsonObject = jsonObject.optJSONObject("attachment");
	}
}
