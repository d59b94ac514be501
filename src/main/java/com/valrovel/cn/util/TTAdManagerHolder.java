/*
 * Starts the ad SDK and, after its first success, only replays the caller's callback. sInit is set
 * inside the SDK's success callback, so until that arrives each init call passes the SDK a new
 * start-up request. get returns the SDK's manager directly, with no check of sInit.
 */
package com.valrovel.cn.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.valrovel.cn.R;

/**
 * Starts the Pangle (CSJ) ad SDK once and hands out its ad manager.
 */
public class TTAdManagerHolder {

    /** Runs once the SDK has started. */
    public interface InitCallback {
        void onInitSuccess();
    }

    /** The app's Pangle id is not in the sources. */
    private static final String APP_ID = "";

    /**
     * Set only by the SDK's success callback and never reset.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, final InitCallback callback) {
        if (sInit) {
            // Already started: the callback runs at once, on the caller's thread.
            if (callback != null) {
                callback.onInitSuccess();
            }
            return;
        }
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(context.getString(R.string.app_name))
                .build();
        TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                sInit = true;
                if (callback != null) {
                    callback.onInitSuccess();
                }
            }

            // A failure leaves sInit false and never calls the caller's callback, so a later init
            // starts over.
            @Override
            public void fail(int code, String msg) {
            }
        });
    }
}
