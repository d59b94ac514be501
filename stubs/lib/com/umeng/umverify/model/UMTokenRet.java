// Stand-in for the Umeng one-tap (operator) sign-in SDK (com.umeng.umverify): the service is not rebuilt.
package com.umeng.umverify.model;

import com.google.gson.Gson;

/**
 * Answer of a token request: code "600000" carries a login token.
 */
public class UMTokenRet {
    private String code;
    private String msg;
    private String token;

    public static UMTokenRet fromJson(String json) {
        return new Gson().fromJson(json, UMTokenRet.class);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
