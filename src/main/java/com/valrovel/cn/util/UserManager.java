/*
 * Keeps login state as one token string in SpUtils: saving a token logs in, writing an empty one
 * logs out, and every check reads the stored value afresh. goToLogin opens the login screen from
 * any Activity.
 */
package com.valrovel.cn.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.ui.activity.login.LoginActivity;

/**
 * Login state: the user token stored under {@link AppConstants#tokenKey}; logged in while it is
 * not empty.
 */
public class UserManager {
    public static boolean isUserLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static String getToken() {
        return SpUtils.getString(AppConstants.tokenKey, "");
    }

    public static void saveToken(String token) {
        SpUtils.putString(AppConstants.tokenKey, token);
    }

    public static void userLogout() {
        SpUtils.putString(AppConstants.tokenKey, "");
    }

    public static void goToLogin(Activity activity) {
        // A null activity, as getActivity() gives for a detached fragment, opens nothing.
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
