package com.solralix.shopping.http;

public class Constants {

	/** The app id sent as appid. */
	public static final String PID = "640";

	/** Key of the support QQ group. */
	public static final String ServiceQQKey = "YOUR_QQ_GROUP_KEY";

	/** Prefix of the URI that opens QQ's join-group page; the group key follows it. */
	public static final String JOIN_QQ_GROUP = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";
}
