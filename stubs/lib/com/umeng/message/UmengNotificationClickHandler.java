// Stand-in for the Umeng SDK (com.umeng), written from the app's calls; the service is not rebuilt.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Told when the user opens a push notification whose action is custom. No notification arrives
 * without the push service, so nothing calls it here.
 */
public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
