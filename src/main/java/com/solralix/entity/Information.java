/*
 * Holds one news item parsed from a JSON object by fillThis, which sets the id, title, comment and
 * like counts, the liked flag, a plain-text body, the icon and a list of image ids. The remaining
 * members are plain accessors, and setUp and setIsUp both write the same liked flag.
 */
package com.solralix.entity;

import android.text.Html;

import com.solralix.shopping.utils.Tool;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 资讯实体
 *
 */
public class Information implements Serializable {
	
	private String id;
	
	private String title;
	
	private int commentCount;
	
	private int upCount;
	
	private String headFace;
	
	private boolean isUp;
	
	private String content;
	
	private ArrayList<Integer> imageId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public ArrayList<Integer> getImageId() {
		return imageId;
	}

	public void setImageId(ArrayList<Integer> imageId) {
		this.imageId = imageId;
	}

	public int getUpCount() {
		return upCount;
	}

	public void setUpCount(int upCount) {
		this.upCount = upCount;
	}

	public boolean isUp() {
		return isUp;
	}

	public void setUp(boolean isUp) {
		this.isUp = isUp;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public  void setIsUp(boolean isUp) {
		this.isUp = isUp;
	}

	public String getHeadFace() {
		return headFace;
	}

	public void setHeadFace(String headFace) {
		this.headFace = headFace;
	}
	
	public void fillThis(JSONObject json) {
		id = json.optString("id");
		title = json.optString("title");
		commentCount = json.optInt("commentCount");
		upCount = json.optInt("upCount");
		// A hasLaud of 0 clears the flag and 1 sets it; any other value, such as 2, leaves isUp as
		// it was.
		int num = json.optInt("hasLaud");
		if (num == 0) {
			isUp = false;
		} else if(num == 1){
			isUp = true;
		}
		// Turns the HTML content into plain text, then drops "&nbsp" text and the run of no-break
		// spaces before trimming.
		content = Html.fromHtml(json.optString("content")).toString().replace("&nbsp", "").replace("\u00a0 \u00a0 \u00a0 ", "").trim();
		headFace = json.optString("icon");
		
		// mids is a comma-separated id list, so "3,17" gives [3, 17]. When Tool.isEmpty reports it
		// empty, imageId is left unchanged. An entry that is not a plain integer, such as " 17"
		// with a space, makes Integer.parseInt throw NumberFormatException out of fillThis.
		String mids = json.optString("mids");
		if (!Tool.isEmpty(mids)) {
			String[] mid = mids.split(",");
			imageId = new ArrayList<Integer>();
			if (mid != null && mid.length > 0) {
				for (int i = 0; i < mid.length; i++) {
					imageId.add(Integer.parseInt(mid[i]));
				}
			}
		}
	}

}
