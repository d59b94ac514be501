package com.valrovel.myokhttp.utils;

/**
 * Second name of {@link com.valrovel.myokhttp.util.NetworkUtils}.
 */
public class NetworkUtils extends com.valrovel.myokhttp.util.NetworkUtils {
}
