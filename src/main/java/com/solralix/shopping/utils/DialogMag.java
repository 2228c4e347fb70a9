package com.solralix.shopping.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogMag {

    /** Shows the message with an OK button; the last two arguments are not used. */
    public static void showPromoteDialog(Activity activity, String message, boolean flag, String extra) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("确定", null).show();
    }

    /** Returns the dialog unshown: OK runs the listener, cancel dismisses. */
    public static AlertDialog buildEnsureDialog(Activity activity, String title, String message,
                                                DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("确定", listener).setNegativeButton("取消", null).create();
    }
}
