/*
 * Static helpers for checking whether a string is empty and for converting dp to pixels.
 */
package com.solralix.shopping.utils;

import android.content.Context;

public class Tool {

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 is 4.5, plus 0.5 gives
        // 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
