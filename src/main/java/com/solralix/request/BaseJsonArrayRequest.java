/*
 * Base for parsers of replies whose "attachment" payload is a JSON array. Subclasses call
 * parseBaseConstructure from parse to fill status, message and the array before reading it.
 */
package com.solralix.request;

import com.solralix.shopping.utils.dLog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseJsonArrayRequest implements JsonParseAble{
	public static final String LOGTAG = "BaseJsonRequest";
	protected int status;
	protected  String message;
	protected JSONArray availableJsonArray;
	
	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public JSONArray getAvailableJsonArray() {
		return availableJsonArray;
	}

	protected void parseBaseConstructure(JSONObject jsonObject)
	{
		// On null input every field keeps its old value, which is status 0 and a null array if
		// nothing was parsed before.
		if (jsonObject == null) {
			dLog.e(LOGTAG, "JsonObject is null");
			return ;
		}
		dLog.i(LOGTAG, jsonObject.toString());
		// opt getters never throw: a missing status gives 0, a missing message gives "", and a
		// non-array attachment gives null.
		this.status = jsonObject.optInt("status");
		this.message = jsonObject.optString("message");
		this.availableJsonArray = jsonObject.optJSONArray("attachment");
	}
}
