package com.valrovel.baseutils.device;

import android.content.Context;

/**
 * Second name of {@link DeviceIdUtils}.
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return DeviceIdUtils.getDeviceId(context);
    }
}
