// Stand-in for the Tencent GDT ad SDK (com.qq.e), written from the app's calls: it has no ads,
// every load answers through the listener's no-ad/error callback.
package com.qq.e.ads.nativ.express2;

import android.view.View;

/**
 * One loaded template ad (none is ever loaded here).
 */
public interface NativeExpressADData2 {
    void setAdEventListener(AdEventListener listener);

    void render();

    View getAdView();

    void destroy();
}
