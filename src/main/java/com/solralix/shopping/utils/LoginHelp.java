package com.solralix.shopping.utils;

import android.app.Activity;
import android.view.View;

import com.solralix.shopping.SolralixSpAppliction;

import signin.SignInService;

public class LoginHelp {

    /** Runs the listener once signed in, signing in first when no uid is saved. */
    public static void login(Activity activity, View.OnClickListener listener, String from) {
        if (Tool.isEmpty(SolralixSpAppliction.userInfo.getUid())) {
            SignInService.Account account = SignInService.signIn(activity);
            SolralixSpAppliction.userInfo.saveUserInfo(account.getUid(), account.getToken());
            SolralixSpAppliction.token = account.getToken();
        }
        listener.onClick(null);
    }
}
