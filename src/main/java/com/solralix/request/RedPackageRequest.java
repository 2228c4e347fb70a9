/*
 * Turns a reply's attachment array into a list of RedPackageDetail, with one detail filled from
 * each array element in order.
 */
package com.solralix.request;

import com.solralix.entity.RedPackageDetail;

import java.util.ArrayList;

import org.json.JSONObject;

public class RedPackageRequest extends BaseJsonArrayRequest {

	private ArrayList<RedPackageDetail> datas;
	
	public RedPackageRequest(){
		this.datas = new ArrayList<RedPackageDetail>();
	}
	
	/**
	 * This returns the live list that parse appends to.
	 */
	public ArrayList<RedPackageDetail> getDatas() {
		return datas;
	}
	
	@Override
	public void parse(JSONObject jsonObject) {
		parseBaseConstructure(jsonObject);
		// Status is not checked, and each call appends to datas, so parsing twice on one instance
		// repeats entries; a missing or empty array adds nothing.
		if(availableJsonArray != null){
			if(availableJsonArray.length()>0)
			{
				for (int i = 0; i < availableJsonArray.length(); i++) {
					JSONObject innerObject = availableJsonArray.optJSONObject(i);
					RedPackageDetail detail = new RedPackageDetail();
					detail.fillThis(innerObject);
					datas.add(detail);
				}
			}
		}

	}

}
