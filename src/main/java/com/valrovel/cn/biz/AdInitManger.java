/*
 * Calls GDTAdSdk.init only for a non-empty app id that differs from the one last used, so repeated
 * calls with the same id do nothing.
 */
package com.valrovel.cn.biz;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTAdSdk;
import com.valrovel.baseutils.AppContext;

/**
 * Starts the Tencent GDT ad SDK, once per app id (the ad entries carry their own id).
 */
public class AdInitManger {
    private static String sInitAppId;

    public static void initGDT(String appId) {
        if (TextUtils.isEmpty(appId) || appId.equals(sInitAppId)) {
            return;
        }
        GDTAdSdk.init(AppContext.getContext(), appId);
        // Only the last id is kept, so passing ids A, B, then A again starts the SDK three times.
        sInitAppId = appId;
    }
}
