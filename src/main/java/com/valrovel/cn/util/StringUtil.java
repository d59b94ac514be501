/*
 * Two display helpers: one writes large counts in 万 and one turns null text into an empty string.
 */
package com.valrovel.cn.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtil {

    /**
     * Counts of 10000 and more as "x.x万" (one decimal, rounded down), e.g. "123456" gives "12.3万".
     * Smaller or non-numeric values come back unchanged.
     */
    public static String getWanNum(String num) {
        try {
            // A null num throws NullPointerException here, which the catch below turns into
            // returning null.
            long value = Long.parseLong(num.trim());
            if (value < 10000) {
                return num;
            }
            // toPlainString keeps the single decimal, so 10000 gives "1.0万" and 19999 gives
            // "1.9万".
            return new BigDecimal(value).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).toPlainString() + "万";
        } catch (RuntimeException e) {
            return num;
        }
    }

    /**
     * Clean-up of one paragraph / intro text before it is shown. The replacement rule is not in the
     * code; the text is passed through, null as "".
     */
    public static String replaceFH(String text) {
        return text == null ? "" : text;
    }
}
