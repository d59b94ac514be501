// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), written from the app's calls:
// it has no ads, every load answers through the listener's onError.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * A loaded splash ad (never handed out by this stand-in).
 */
public interface TTSplashAd {
    View getSplashView();
}
