/*
 * Parses a reply whose attachment object describes the user's commodity task, filling one
 * MyCommodityTask that is created with the request.
 */
package com.solralix.request;

import com.solralix.entity.MyCommodityTask;
import com.solralix.shopping.utils.dLog;

import org.json.JSONObject;

public class MyCommodityTaskRequest extends BaseJsonRequest {

	private MyCommodityTask myCommodityTask = new MyCommodityTask();
	
	public MyCommodityTask getMyCommodityTask() {
		return myCommodityTask;
	}

	/**
	 * Replacing the object changes which instance the next parse fills.
	 */
	public void setMyCommodityTask(MyCommodityTask myCommodityTask) {
		this.myCommodityTask = myCommodityTask;
	}

	@Override
	public void parse(JSONObject jsonObject) {
		parseBaseConstructure(jsonObject);
		// Status is not checked, so any reply with an attachment fills the task, and a missing
		// attachment leaves it as it was.
		if(availableJsonObject != null){
			myCommodityTask.fillThis(availableJsonObject);
			dLog.i("i", myCommodityTask+"");
		}
	}

}
