// Stand-in for the Umeng share SDK (com.umeng.socialize), written from the calls of the app's
// cn.util.ShareUtils; the service is not rebuilt.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
