package com.solralix.shopping.http;

public class BitmapUtils {

	/**
	 * The picture's address at the given size, quality and format.
	 */
	public static String getPicUrl(String pic, int width, int height, int quality, String format) {
		return pic + "?w=" + width + "&h=" + height + "&q=" + quality + "&fmt=" + format;
	}
}
