package com.solralix.shopping.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

	/**
	 * Appends the params as k=v pairs to url, values URL-encoded in UTF-8 and null values as "".
	 */
	public static String buildURL(Map<String, String> params, String url) {
		StringBuilder sb = new StringBuilder(url);
		String sep = url.contains("?") ? "&" : "?";
		for (Map.Entry<String, String> e : params.entrySet()) {
			String value = e.getValue() == null ? "" : e.getValue();
			try {
				value = URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
			}
			sb.append(sep).append(e.getKey()).append('=').append(value);
			sep = "&";
		}
		return sb.toString();
	}

	public static String buildSpecialURL(Map<String, String> params, String url) {
		return buildURL(params, url);
	}
}
