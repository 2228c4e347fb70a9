package com.solralix.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.solralix.shopping.SolralixSpAppliction;

/**
 * Version numbers of the area list and the app list, kept in the app's preferences.
 */
public class SharePreferenceUtils {

	private static final String SP_NAME = "solralix_sp";
	private static final String ADDRESS_VERSION = "addressVersion";
	private static final String FT_APP_VERSION = "ftAppVersion";

	/** Set by setFtAppVersion; the app list is stored here. */
	public static SharedPreferences mFtAppPreferences;

	private static SharedPreferences getSp() {
		return SolralixSpAppliction.app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static int getAddressVersion() {
		return getSp().getInt(ADDRESS_VERSION, 0);
	}

	public static void setAddressVersion(int version) {
		getSp().edit().putInt(ADDRESS_VERSION, version).commit();
	}

	public static int getFtAppVersion() {
		return getSp().getInt(FT_APP_VERSION, 0);
	}

	public static void setFtAppVersion(int version) {
		mFtAppPreferences = getSp();
		mFtAppPreferences.edit().putInt(FT_APP_VERSION, version).commit();
	}
}
