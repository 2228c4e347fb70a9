/*
 * Keeps process-wide state in statics that other classes read directly: the application context,
 * resources, screen width, saved user info and token. It then sends the start-up request with the
 * saved uid and token.
 */
package com.solralix.shopping;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.solralix.local.UserSharePrefenrence;
import com.solralix.request.InitTaskRequest;
import com.solralix.shopping.http.HttpUtils;

import java.util.HashMap;

public class SolralixSpAppliction extends Application {

    public static Context app;
    public static Resources resources;
    public static int screenWidth;
    public static UserSharePrefenrence userInfo;
    public static String token;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        resources = getResources();
        // The width in pixels is read once at start-up and not updated afterwards.
        screenWidth = resources.getDisplayMetrics().widthPixels;
        userInfo = new UserSharePrefenrence(this);
        // The token is copied here once; LoginHelp replaces this field after a sign-in, so readers
        // use the field rather than keeping their own copy.
        token = userInfo.getToken();
        // start-up request; InitTaskRequest.parse keeps the reply in its statics
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", userInfo.getUid());
        params.put("token", token);
        new AQuery(this).ajax(HttpUtils.buildURL(params, "https://shop-api.example/app/task/init.json"),
                InitTaskRequest.class, new AjaxCallback<InitTaskRequest>(), new InitTaskRequest());
    }
}
