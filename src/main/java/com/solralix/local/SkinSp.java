/*
 * Holds the app's skin colour as three static RGB components, backed by the SKIN_SP preferences
 * file. getSkinsp must run first, since init and setSkin use the SharedPreferences it stores. init
 * resets the colour to 248, 247, 247, then takes either the saved values or the colour in
 * COLOR_NET, which setColorNet also saves. resetColor clears the saved values and recomputes.
 */
package com.solralix.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.solralix.shopping.SolralixSpAppliction;

public class SkinSp {

	/**
	 * 从网络获取的换肤颜色（十六进制RGB字符串）
	 */
	public static String COLOR_NET = null;

	public static final String COLOR_SP_NAME = "SKIN_SP";
	private static SharedPreferences skinsp;
	public static final String COLOR_RED = "color_red";
	public static final String COLOR_GREEN = "color_green";
	public static final String COLOR_BLUE = "color_blue";

	public static int SKIN_RED = 248;
	public static int SKIN_GREEN = 247;
	public static int SKIN_BLUE = 247;

	public static SharedPreferences getSkinsp() {
		skinsp = SolralixSpAppliction.app.getSharedPreferences(COLOR_SP_NAME,Context.MODE_PRIVATE);
		init();
		return skinsp;
	}

	public static void init() {
		SKIN_RED = 248;
		SKIN_GREEN = 247;
		SKIN_BLUE = 247;

		if(COLOR_NET == null || "".equals(COLOR_NET)){
			SKIN_RED = skinsp.getInt(COLOR_RED, SKIN_RED);
			SKIN_GREEN = skinsp.getInt(COLOR_GREEN, SKIN_GREEN);
			SKIN_BLUE = skinsp.getInt(COLOR_BLUE, SKIN_BLUE);
		}else{
			setColorNet();
		}

	}

	public static void setSkin(int red, int green, int blue) {
		SKIN_RED = red;
		SKIN_GREEN = green;
		SKIN_BLUE = blue;
		SharedPreferences.Editor editor = skinsp.edit();
		editor.putInt(COLOR_RED, red);
		editor.putInt(COLOR_GREEN, green);
		editor.putInt(COLOR_BLUE, blue);
		editor.commit();
	}

	public static void resetColor() {
		if (skinsp == null) {
			getSkinsp();
		}
		SharedPreferences.Editor editor = skinsp.edit();
		editor.clear();
		editor.commit();
		init();
	}
	/**
	 * 
	 * 换肤接口
	 * 
	 */
	public static void setColorNet() {
		// COLOR_NET must begin with six hex digits, read as pairs: "FF8000" gives red 255, green
		// 128 and blue 0. A shorter string throws ArrayIndexOutOfBoundsException, and a non-hex
		// pair throws NumberFormatException.
		char [] color = COLOR_NET.toCharArray();
		SKIN_RED = Integer.parseInt(String.valueOf(color[0])+String.valueOf(color[1]), 16);
		SKIN_GREEN = Integer.parseInt(String.valueOf(color[2])+String.valueOf(color[3]), 16);
		SKIN_BLUE = Integer.parseInt(String.valueOf(color[4])+String.valueOf(color[5]), 16);
		setSkin(SKIN_RED, SKIN_GREEN, SKIN_BLUE);
	}
}
