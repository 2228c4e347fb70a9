/*
 * Shows a detail page in a WebView built in code, and offers static calls to like an item and take
 * the like back. onCreate sends the pid and type extras as query parameters. setUp and cancelUp
 * both go through laud, which sends the id, the type and the signed-in uid and token from
 * SolralixSpAppliction.
 */
package com.solralix.shopping;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.solralix.shopping.http.HttpUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shows the article (type 0 or none) or goods item (type 1) whose id is the "pid" extra.
 */
public class ContentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pid", getIntent().getStringExtra("pid"));
        // When the intent has no type extra, 0 is sent.
        params.put("type", String.valueOf(getIntent().getIntExtra("type", 0)));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(HttpUtils.buildURL(params, "http://api.shop.example/ixingji/content/detail.htm"));
    }

    /** Likes the article or item id. */
    public static void setUp(Context context, String id, String type) {
        laud(context, id, type, "https://api.shop.example/ixingji/starpoint/laud.json");
    }

    /** Takes the like back. */
    public static void cancelUp(Context context, String id, String type) {
        laud(context, id, type, "https://api.shop.example/ixingji/starpoint/cancellaud.json");
    }

    /**
     * The two public calls differ only in the endpoint they pass here.
     */
    private static void laud(Context context, String id, String type, String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("type", type);
        // userInfo and token are set in SolralixSpAppliction.onCreate, so this needs the
        // application to have started.
        params.put("uid", SolralixSpAppliction.userInfo.getUid());
        params.put("token", SolralixSpAppliction.token);
        // The empty AjaxCallback ignores the reply, so the caller is not told whether the like
        // succeeded.
        new AQuery(context).ajax(HttpUtils.buildURL(params, url), JSONObject.class, new AjaxCallback<JSONObject>());
    }
}
