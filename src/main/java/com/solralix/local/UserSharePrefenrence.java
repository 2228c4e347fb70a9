/*
 * Reads and writes the signed-in user's uid and token, a launch mid and a guide flag in the
 * "userinfo" preferences file. Each setter opens its own editor and commits synchronously. When
 * nothing is stored, the string getters return an empty string and the guide flag returns true.
 */
package com.solralix.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.solralix.shopping.utils.dLog;

public class UserSharePrefenrence {
	
	private Context mContext;

	private SharedPreferences mPreferences;
	
	private static final String USERSHARE_NAME = "userinfo";
	
	private static final String UID = "uid";
	
	private static final String TOKEN = "token";
	
	private static final String LAUNCHMID = "mid";
	
	private static final String GUIDE_KEY = "guide";
	
	public UserSharePrefenrence(Context context){
		mContext = context;
		mPreferences = mContext.getSharedPreferences(USERSHARE_NAME, Context.MODE_PRIVATE);
	}
	
	public void saveUserInfo(String uid, String token){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString(UID, uid);
		editor.putString(TOKEN, token);
		dLog.i("userInfo", "uid = " + uid);
		editor.commit();
	}
	
	public String getUid(){
		String id = mPreferences.getString(UID, "");
		dLog.i("userInfo", id);
		return id;
	}
	
	public String getToken(){
		return mPreferences.getString(TOKEN, "");
	}
	
	/**
	 * Stores empty strings rather than removing the keys, so getUid and getToken then return the
	 * same values as when nothing was ever saved.
	 */
	public void clearUserInfo(){
		saveUserInfo("", "");
	}
	
	
	public void saveLaunchMid(String mid){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString(LAUNCHMID, mid);
		dLog.i("userInfo", "mid = " + mid);
		editor.commit();
	}

	public String getLaunchMid(){
		return mPreferences.getString(LAUNCHMID, "");
	}
	
	/**
	 * Returns true until some other value has been stored through setGuide.
	 */
	public boolean getGuide(){
		return mPreferences.getBoolean(GUIDE_KEY, true);
	}
	
	public void setGuide(boolean isGuide){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putBoolean(GUIDE_KEY, isGuide);
		editor.commit();
	}
}
