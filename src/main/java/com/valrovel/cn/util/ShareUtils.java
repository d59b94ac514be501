/*
 * Builds a web-page share with title, description and optional thumbnail and sends it to a WeChat
 * chat or to moments. The share SDK needs an Activity, so findActivity unwraps the given Context
 * first, and nothing is shared when none is found.
 */
package com.valrovel.cn.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web page to WeChat through the Umeng share SDK (set up in MyApplication).
 */
public class ShareUtils {
    /** scene for a WeChat chat */
    public static final int SCENE_FRIENDS = 1;
    /** scene for WeChat moments */
    public static final int SCENE_TIMELINE = 2;

    public static void shareToWx(Context ctx, String title, String description, String url, Bitmap thumb, int scene) {
        Activity activity = findActivity(ctx);
        if (activity == null) {
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        if (thumb != null) {
            web.setThumb(new UMImage(activity, thumb));
        }
        // Any scene other than SCENE_TIMELINE, an unknown value included, goes to a chat.
        new ShareAction(activity)
                .setPlatform(scene == SCENE_TIMELINE ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .share();
    }

    private static Activity findActivity(Context ctx) {
        // Walks base contexts until an Activity turns up; reaching a context that is not a
        // ContextWrapper ends the walk with null.
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }
}
