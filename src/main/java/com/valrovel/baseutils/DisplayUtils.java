/*
 * Static helpers that reach resources, the window and location services through AppContext's
 * application context, so most callers need no Context of their own. Sizes convert between dp or
 * sp and pixels, and between a 750-pixel-wide design scale and the real screen width. Each
 * screen-based helper calls getScreenSize again rather than keeping a value, and color strings are
 * normalized into a form Color.parseColor accepts.
 */
package com.valrovel.baseutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class DisplayUtils {
    /**
     * Only the message is logged, under the tag "Throwable"; the stack trace is dropped.
     */
    public static void logThrowable(Throwable e) {
        LogUtils.log("Throwable", e.getMessage());
    }

    public static int dpToPx(float dip) {
        // The int cast truncates, e.g. 10dp at density 2.75 is 27.5 and becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, AppContext.getContext().getResources().getDisplayMetrics());
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static int getScreenHeight() {
        return getScreenSize()[1];
    }

    public static int[] getScreenSize() {
        WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static Resources getResources() {
        return AppContext.getContext().getResources();
    }

    public static int getScreenWidth() {
        return getScreenSize()[0];
    }


    public static String integerToString(Integer integer) {
        if (integer == null) {
            return "0";
        }
        return integer.toString();
    }

    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            context = AppContext.getContext();
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either the GPS or the network provider is on; only both off gives false.
        return gps || network;
    }

    public static boolean isLongScreen() {
        int[] screenSize = getScreenSize();
        // Cross-multiplied test for a height:width ratio above 17:9 in whole numbers, e.g.
        // 1080x2340 gives 21060 > 18360 (long) while 1080x1920 gives 17280 (not long).
        if (screenSize[1] * 9 > screenSize[0] * 17) {
            return true;
        }
        return false;
    }

    public static float screenPxToDesignPx(float px) {
        //按750宽的设计稿与屏幕宽度的比例换算长度
        float uiWidth = 750;
        float screenWidth = getScreenSize()[0];
        return px * (uiWidth / screenWidth);//根据比例缩放长度
    }


    public static int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, AppContext.getContext().getResources().getDisplayMetrics());
    }

    /**
     * 将#FF00FF00字符串转换为拥有透明色的颜色值
     */
    public static int parseColor(String color) {
        return parseColorOrDefault(color, "#FF000000");
    }

    public static int parseColorOrDefault(String color, String defaultColor) {
        // An empty string or the literal text "null" is replaced by the default, which then goes
        // through the same branches below.
        if (TextUtils.isEmpty(color) || "null".equals(color)) {
            color = defaultColor;
        }
        if (color.startsWith("#")) {
            return Color.parseColor(color);
        } else if (color.length() == 6) {
            return Color.parseColor("#FF" + color);
        } else if (color.length() == 8) {
            return Color.parseColor("#" + color);
        }
        // Any other length without "#" ends in opaque red; bad hex in the branches above is left
        // to Color.parseColor, which throws IllegalArgumentException.
        return Color.parseColor("#FFFF0000");

    }

    public static float parseDesignPxToScreen(String chapterFontSize) {
        // A "px" suffix in any letter case is stripped before parsing, so "36PX" on a 1080-wide
        // screen gives 36 * 1080 / 750 = 51.84; other text makes parseFloat throw.
        float designPx = Float.parseFloat(chapterFontSize.toLowerCase().replaceAll("px", ""));
        return designPx * getScreenSize()[0] / 750.0F;
    }

    //750宽设计稿上的尺寸按屏幕宽度换算为屏幕像素
    public static float designPxToScreenPx(float px) {
        // This is the inverse of screenPxToDesignPx. On a 1080-wide screen, 75 gives 108.
        float uiWidth = 750;
        float screenWidth = getScreenSize()[0];
        return screenWidth / uiWidth * px;//根据比例缩放长度
    }

}
