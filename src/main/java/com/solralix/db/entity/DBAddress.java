/*
 * Holds one row's id, name, pid and remark behind plain getters and setters, and fillThis
 * overwrites all four at once from one JSON object.
 */
package com.solralix.db.entity;

import org.json.JSONObject;

/**
 * One row of the db_address table.
 */
public class DBAddress {

	private int id;
	private String name;
	private int pid;
	private String remark;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getPid() {
		return pid;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * AddressRunableRequest calls this once per downloaded entry; a missing key gives 0 or an
	 * empty string instead of throwing.
	 */
	public void fillThis(JSONObject json) {
		id = json.optInt("id");
		name = json.optString("name");
		pid = json.optInt("pid");
		remark = json.optString("remark");
	}
}
