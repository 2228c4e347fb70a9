/*
 * Parses the start-up reply into static fields that other code reads, and starts background
 * refreshes of cached data. After a 200 status, flags and numbers are copied from the attachment.
 * The area list and the app list are each fetched only when the server's version differs from the
 * one held in preferences. Because every field is static, each parse overwrites state shared
 * across the app, and clearInitData resets the task fields.
 */
package com.solralix.request;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.solralix.entity.CommodityDetail;
import com.solralix.request.impl.AddressRunableRequest;
import com.solralix.shopping.SolralixSpAppliction;
import com.solralix.sp.SharePreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitTaskRequest extends BaseJsonRequest {
	/**
	 * The boxed Booleans stay null until a parse or clearInitData sets them.
	 */
	public static Boolean hasTask;
	public static int goodTaskId=0;
	public static int goodId;
	public static double percent;
	public static String serviceQQ = "";
	public static String serviceEMAIL = "";
	public static Boolean hasSign;
	public static int useTime;
	public static Boolean hasNewFriend;
	public static boolean hasComment = true;
	public static String commentDouble;
	public static SparseArray<String> expressMap = new SparseArray<String>();
	public static CommodityDetail mCommodity;
	
	public static final String FT_APP_KEY = "ftListKey";
	
	@Override
	public void parse(JSONObject jsonObject) {
		parseBaseConstructure(jsonObject);
		// A non-200 reply leaves every static field unchanged and fetches nothing.
		if(status != 200)
		{
			return ;
		}
		
		int hasTaskInt = availableJsonObject.optInt("hasTask");
		// Values other than 0 or 1 leave hasTask as it was, unlike the flags below, where any
		// nonzero value means true.
		if(hasTaskInt == 0)
			hasTask = false;
		else if(hasTaskInt == 1)
			hasTask = true;
		
		goodTaskId = availableJsonObject.optInt("userItemId");
		percent = availableJsonObject.optDouble("percentDouble");
		int signTaskInt = availableJsonObject.optInt("hasSign");
		if(signTaskInt == 0)
			hasSign = false;
		else 
			hasSign = true;
		
		useTime = availableJsonObject.optInt("useTime");
		int newFriend = availableJsonObject.optInt("hasNewApprentice");
		if(newFriend == 0)
			hasNewFriend = false;
		else 
			hasNewFriend = true;
		
		int comment = availableJsonObject.optInt("hasComment");
		if(comment == 0) hasComment = false;
		else hasComment = true;
		
		commentDouble = availableJsonObject.optString("commentPercent");
		
		
		JSONObject itemJson = availableJsonObject.optJSONObject("item");
		// A new CommodityDetail replaces the old one even when "item" is missing, but goodId
		// changes only when item is present.
		mCommodity = new CommodityDetail();
		if(itemJson != null)
		{
			mCommodity.fillThis(itemJson);
			goodId = mCommodity.getId();
		}
		
		// A missing version reads as 0 and is compared with the stored one, so any difference
		// triggers a refetch.
		final int versionInt = availableJsonObject.optInt("areaVesion");
		int localVersion = SharePreferenceUtils.getAddressVersion();
		
		// The new version is stored only once the area list has arrived, so a failed fetch is
		// repeated at the next start.
		if(versionInt != localVersion)
		{
			new AQuery(SolralixSpAppliction.app).ajax("http://shop-api.example/app/address/areas.json", JSONArray.class, new AjaxCallback<JSONArray>(){

				@Override
				public void callback(String url, JSONArray arr, AjaxStatus status) {
					if(arr != null){
						SharePreferenceUtils.setAddressVersion(versionInt);
						// Parsing the area array runs on its own thread, off the callback's
						// thread.
						AddressRunableRequest request = new AddressRunableRequest(arr);
						new Thread(request).start();
					}
				}
				
			});
		}
		
		final int ftAppInt = availableJsonObject.optInt("ftVesion");
		int ftAppIntLocal = SharePreferenceUtils.getFtAppVersion();
		if(ftAppInt!=ftAppIntLocal){
			// The anonymous BaseJsonArrayRequest passed last only fills status, message and the
			// attachment array in its parse.
			new AQuery(SolralixSpAppliction.app).ajax("http://shop-api.example/app/export/getapplist.json", BaseJsonArrayRequest.class, new AjaxCallback<BaseJsonArrayRequest>(){
				@Override
				public void callback(String url,
						BaseJsonArrayRequest objectArray, AjaxStatus status) {
					super.callback(url, objectArray, status);
					// Only a 200 reply is stored, with its version, as the attachment array's
					// string form under FT_APP_KEY.
					if(objectArray != null && objectArray.status==200){
						SharePreferenceUtils.setFtAppVersion(ftAppInt);
						JSONArray mJsonArray = objectArray.getAvailableJsonArray();
						SharedPreferences sp = SharePreferenceUtils.mFtAppPreferences;
						SharedPreferences.Editor e = sp.edit();
						e.putString(FT_APP_KEY, mJsonArray.toString());
						e.commit();
					}
				}
			}, new BaseJsonArrayRequest(){
				@Override
				public void parse(JSONObject jsonObject) {
					parseBaseConstructure(jsonObject);
				}				
			});
		}
	}
	public static double getPercent() {
		return percent;
	}
	public static void setPercent(double percent) {
		InitTaskRequest.percent = percent;
	}
	/**
	 * Clamps to the 0–100 range, so 120 becomes 100, -5 becomes 0 and 42.5 stays. It then sends a
	 * local broadcast so listeners can refresh; a null argument changes nothing and sends nothing.
	 */
	public static void setPercentProgress(Double percent)
	{
		if(percent != null) 
		{
			if(percent >=100.00)
				percent = 100.00;
			InitTaskRequest.percent = percent<=0.00?0.00:percent;
			Intent intent = new Intent();
			intent.setAction("com.solralix.data.changed");
			
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(SolralixSpAppliction.app);
			localBroadcastManager.sendBroadcast(intent);
		}
	}
	
	public static int getGoodId() {
		return goodId;
	}
	public static void setGoodId(int goodId) {
		InitTaskRequest.goodId = goodId;
	}
	/**
	 * Only these four task fields are reset; the sign, comment and friend flags and mCommodity
	 * keep their values.
	 */
	public static void clearInitData()
	{
		percent = 0;
		hasTask = false;
		goodTaskId=0;
		goodId = 0;
	}
}
