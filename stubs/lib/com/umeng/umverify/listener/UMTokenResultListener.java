// Stand-in for the Umeng one-tap (operator) sign-in SDK (com.umeng.umverify): the service is not rebuilt.
package com.umeng.umverify.listener;

/**
 * The SDK's answer as a JSON text (read with UMTokenRet.fromJson).
 */
public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
