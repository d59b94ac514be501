package com.valrovel.baseutils;

/**
 * Second name of {@link SpUtils}: same methods, same preference store.
 */
public class SPUtils extends SpUtils {
}
