/*
 * Parses a list reply into Information objects. parseBaseConstructure fills the inherited
 * availableJsonArray, and each entry is appended to mList, so a missing array leaves the list
 * empty and a second parse adds to it.
 */
package com.solralix.request;

import com.solralix.entity.Information;

import java.util.ArrayList;

import org.json.JSONObject;

public class InformationRequest extends BaseJsonArrayRequest {

	private ArrayList<Information> mList = new ArrayList<Information>();

	public ArrayList<Information> getmList() {
		return mList;
	}

	@Override
	public void parse(JSONObject jsonObject) {
		parseBaseConstructure(jsonObject);
		if (availableJsonArray != null) {
			for (int i = 0; i < availableJsonArray.length(); i++) {
				Information information = new Information();
				information.fillThis(availableJsonArray.optJSONObject(i));
				mList.add(information);
			}
		}
	}
}
