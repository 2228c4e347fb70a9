/*
 * The single hook for filling an object from a JSON reply.
 */
package com.solralix.request;

import org.json.JSONObject;

public interface JsonParseAble {
	void parse(JSONObject jsonObject);
}
