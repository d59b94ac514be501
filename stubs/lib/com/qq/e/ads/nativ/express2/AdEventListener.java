// Stand-in for the Tencent GDT ad SDK (com.qq.e), written from the app's calls: it has no ads,
// every load answers through the listener's no-ad/error callback.
package com.qq.e.ads.nativ.express2;

public interface AdEventListener {
    void onClick();

    void onExposed();

    void onRenderSuccess();

    void onRenderFail();

    void onAdClosed();
}
