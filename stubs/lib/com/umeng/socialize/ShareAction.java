// Stand-in for the Umeng share SDK (com.umeng.socialize), written from the calls of the app's
// cn.util.ShareUtils; the service is not rebuilt.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share to a platform. Without the WeChat SDK and app nothing is sent; share() only logs.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public void share() {
        Log.i("ShareAction", "no share service: " + platform + " not shared");
    }
}
