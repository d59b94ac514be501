/*
 * Chooses a device id by priority: the id saved in SpUtils under uuidKey, then the Wi-Fi MAC
 * address, then the text of novel_id.txt, and last an id built from telephony values. Only
 * getTelephonyId saves, through saveDeviceId, which writes both SpUtils and the file, so after a
 * save later calls return from the first branch.
 */
package com.valrovel.baseutils.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.NovelIdStorage;
import com.valrovel.baseutils.SpUtils;

import java.io.IOException;

public class DeviceIdUtils {
    public static String getDeviceId(Context context) {
        // Each branch repeats its lookup to return it; an empty result at any step falls through
        // to the next source.
        if (!TextUtils.isEmpty(SpUtils.getString(AppConstants.uuidKey, ""))) {
            return SpUtils.getString(AppConstants.uuidKey, "");
        } else if (!TextUtils.isEmpty(getWifiMacAddress(context))) {
            return getWifiMacAddress(context);
        } else if(!TextUtils.isEmpty(NovelIdStorage.valroVelIdFile())) {
            return NovelIdStorage.valroVelIdFile();
        } else {
            return getTelephonyId(context);
        }
    }

    private static String getWifiMacAddress(Context context) {
        WifiManager wifimanage = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
        WifiInfo info = wifimanage.getConnectionInfo();
        // Android 6 and later give every app the same placeholder, which names no device.
        return "02:00:00:00:00:00".equals(info.getMacAddress()) ? "" : info.getMacAddress();
    }

    /**
     * The id is "android" followed by "_imei", "_sn" or "_id" parts. Without READ_PHONE_STATE it
     * is built from the Android id alone, or is "" when there is none, and nothing is saved.
     */
    private static String getTelephonyId(Context context) {
        StringBuilder ids = new StringBuilder();
        ids.append("android");
        try {
            TelephonyManager tmManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                String androidid = getAndroidId();
                return TextUtils.isEmpty(androidid) ? "" : ids.append("_id" + androidid).toString();
            }

            String imei = tmManager.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                // The IMEI alone does not end the method; it is combined with the SIM serial or
                // Android id that follows.
                ids.append("_imei" + imei);
            }

            String sn = tmManager.getSimSerialNumber();
            if (!TextUtils.isEmpty(sn)) {
                ids.append("_sn" + sn);
                // A SIM serial completes the id and is the only early return that saves, e.g.
                // "android_imei123_sn456".
                saveDeviceId(ids.toString());
                return ids.toString();
            }

            String androidid = getAndroidId();
            if (!TextUtils.isEmpty(androidid)) {
                ids.append("_id" + androidid);
                // This return does not call saveDeviceId, so an id like "android_imei123_idabc" is
                // not stored.
                return ids.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the telephony calls still yields an id: the Android id is
            // appended to whatever was built and the result is saved below.
            ids.append("_id" + getAndroidId());
        }

        // Reached when neither a SIM serial nor an Android id is found, or after an exception;
        // e.g. an IMEI alone saves "android_imei123".
        saveDeviceId(ids.toString());
        return ids.toString();
    }

    public static String getAndroidId() {
        return SpUtils.getAndroidId();
    }

    private static void saveDeviceId(String uuid) {
        SpUtils.putString(AppConstants.uuidKey, uuid);
        try {
            // The file append is best effort: an IOException is printed and the preference value
            // already written stays.
            NovelIdStorage.appendNovelIdFile(uuid);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
