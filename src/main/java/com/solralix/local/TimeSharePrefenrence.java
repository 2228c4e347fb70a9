/*
 * Records per-day and first-run flags in the "time" preferences file. getHavePlay and setHavePlay
 * use a key built from today's date, so a flag set today reads false again from the next day on.
 * isFirst stays true until setFirst stores false.
 */
package com.solralix.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

import com.solralix.shopping.utils.dLog;

public class TimeSharePrefenrence {
	
	private SharedPreferences preferences;
	
	private static final String PREFENRENCE_NAME = "time";
	
	private static final String FIRST_TIME_KEY = "first";

	public TimeSharePrefenrence(Context mContext){
		preferences = mContext.getSharedPreferences(PREFENRENCE_NAME, Context.MODE_PRIVATE);
	}
	
	
	/**
	 * Joins year, month (which Time counts from 0) and day of month as decimal text with "-"
	 * between them, giving one preference key per day.
	 */
	private String getTimeString(){
		String time;
		Time t=new Time();
		t.setToNow();
		int year=t.year;
		int month=t.month;
		int day=t.monthDay;
		// The numbers are not zero-padded, so the fifth day of January in year Y gives the key
		// "Y-0-5".
		time = Integer.toString(year)+"-"+Integer.toString(month)+"-"+Integer.toString(day);
		dLog.e("time", time);
		return time;
	}
	
	public boolean getHavePlay(){
		return preferences.getBoolean(getTimeString(), false);
	}
	
	public void setHavePlay(){
		SharedPreferences.Editor editor =preferences.edit();
		editor.putBoolean(getTimeString(), true);
		editor.commit();
	}
	
	public boolean isFirst(){
		return preferences.getBoolean(FIRST_TIME_KEY, true);
	}
	
	public void setFirst(){
		SharedPreferences.Editor editor =preferences.edit();
		editor.putBoolean(FIRST_TIME_KEY, false);
		editor.commit();
	}
	
}
