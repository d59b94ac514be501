// Stand-in for the Tencent GDT ad SDK (com.qq.e), written from the app's calls: it has no ads,
// every load answers through the listener's no-ad/error callback.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
