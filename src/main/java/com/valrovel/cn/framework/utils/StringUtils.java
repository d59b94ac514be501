/*
 * Resolves a string resource id by delegating to DisplayUtils.getString.
 */
package com.valrovel.cn.framework.utils;

import com.valrovel.baseutils.DisplayUtils;

public class StringUtils {

    public static String getString(int resId) {
        return DisplayUtils.getString(resId);
    }
}
