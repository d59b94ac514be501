// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), written from the app's calls:
// it has no ads, every load answers through the listener's onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The ad manager and loader of this stand-in: each load calls the listener's onError with a
 * no-fill code, later on the main thread (as a network answer would come).
 */
final class NoAdManager implements TTAdManager, TTAdNative {
    static final int NO_AD = 20001;
    static final String NO_AD_MESSAGE = "no ad";

    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public TTAdNative createAdNative(Context context) {
        return this;
    }

    @Override
    public void requestPermissionIfNecessary(Context context) {
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    /**
     * The timeout is ignored, so onTimeout is never called; the SDK calls it when a splash load
     * outlasts the timeout.
     */
    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }
}
