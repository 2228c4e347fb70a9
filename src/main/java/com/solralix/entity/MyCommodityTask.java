/*
 * Keeps the goods-task fields of one JSON object: fillThis reads hasTask, userItemId,
 * percentDouble and useTime, and toString is the only shown way they are read back.
 */
package com.solralix.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The user's current goods task, from the start-up response.
 */
public class MyCommodityTask implements Serializable {

	private int hasTask;
	private int userItemId;
	private double percentDouble;
	private int useTime;

	public void fillThis(JSONObject json) {
		hasTask = json.optInt("hasTask");
		userItemId = json.optInt("userItemId");
		// optDouble gives NaN when the key is missing, while the int fields fall back to 0.
		percentDouble = json.optDouble("percentDouble");
		useTime = json.optInt("useTime");
	}

	@Override
	public String toString() {
		return "MyCommodityTask[hasTask=" + hasTask + ", userItemId=" + userItemId
				+ ", percentDouble=" + percentDouble + ", useTime=" + useTime + "]";
	}
}
