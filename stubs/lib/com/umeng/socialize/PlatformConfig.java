// Stand-in for the Umeng SDK (com.umeng), written from the app's calls; the service is not rebuilt.
package com.umeng.socialize;

/**
 * The WeChat app id and secret the share SDK would use.
 */
public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        // Only stored here and never read; Umeng's share SDK uses them for WeChat.
        weixinId = id;
        weixinSecret = secret;
    }
}
