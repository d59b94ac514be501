// Stand-in for the Umeng share SDK (com.umeng.socialize), written from the calls of the app's
// cn.util.ShareUtils; the service is not rebuilt.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only the WeChat targets here; Umeng's enum also lists QQ, SINA and others.
     */
    WEIXIN, WEIXIN_CIRCLE
}
