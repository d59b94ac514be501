/*
 * Formats a millisecond time, or the current time, with a caller-given pattern; a new
 * SimpleDateFormat is made on each call, so no formatter is shared.
 */
package com.valrovel.cn.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String format(String style, long time) {
        SimpleDateFormat format = new SimpleDateFormat(style, Locale.getDefault());
        return format.format(new Date(time));
    }

    public static String formatNow(String style) {
        return format(style, new Date().getTime());
    }
}
