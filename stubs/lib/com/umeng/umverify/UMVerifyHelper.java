// Stand-in for the Umeng one-tap (operator) sign-in SDK (com.umeng.umverify): the service is not rebuilt.
package com.umeng.umverify;

import android.content.Context;

import com.umeng.umverify.listener.UMTokenResultListener;

/**
 * Operator one-tap sign-in is not rebuilt here: every token request fails as unavailable.
 */
public class UMVerifyHelper {
    private final UMTokenResultListener listener;

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void getLoginToken(Context context, int timeout) {
        // Calls back at once and leaves timeout unused; the real SDK answers asynchronously.
        listener.onTokenFailed("{\"code\":\"600008\",\"msg\":\"本机号码登录不可用\"}");
    }
}
