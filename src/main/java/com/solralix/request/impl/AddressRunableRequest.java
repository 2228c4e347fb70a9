/*
 * Turns each entry of the given array into a DBAddress on whatever thread runs it, then passes the
 * whole list to DBAddressManager.
 */
package com.solralix.request.impl;

import com.solralix.db.entity.DBAddress;
import com.solralix.db.entity.DBAddressManager;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Stores the downloaded area list in db_address, replacing the old rows.
 */
public class AddressRunableRequest implements Runnable {

	private JSONArray mArray;

	public AddressRunableRequest(JSONArray array) {
		mArray = array;
	}

	@Override
	public void run() {
		ArrayList<DBAddress> list = new ArrayList<DBAddress>();
		for (int i = 0; i < mArray.length(); i++) {
			DBAddress address = new DBAddress();
			address.fillThis(mArray.optJSONObject(i));
			list.add(address);
		}
		// The rows are stored in one call, only after every entry has been parsed.
		DBAddressManager.getInstance().insertData(list);
	}
}
