/*
 * Opens a shop item's web page in RecommendActivity, passing an address built from the numeric
 * item id as the url extra.
 */
package com.solralix.shopping.utils;

import android.app.Activity;
import android.content.Intent;

import com.solralix.shopping.RecommendActivity;

public class TaobaoUtils {

    public static void showTaoKeItemDetail(Activity activity, long itemId, int type) {
        Intent intent = new Intent(activity, RecommendActivity.class);
        intent.putExtra("url", "https://item.taobao.com/item.htm?id=" + itemId);
        activity.startActivity(intent);
    }
}
