// Stand-in for the Tencent GDT ad SDK (com.qq.e), written from the app's calls: it has no ads,
// every load answers through the listener's no-ad/error callback.
package com.qq.e.ads.nativ.express2;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAd;

import java.util.List;

/**
 * Loader of template ads; loadAd always ends in onNoAD.
 */
public class NativeExpressAD2 {
    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> adList);

        void onNoAD(AdError adError);
    }

    private final AdLoadListener listener;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; the GDT SDK renders its template ads at this size.
     */
    public void setAdSize(int width, int height) {
    }

    public void loadAd(int count) {
        NoAd.post(() -> listener.onNoAD(NoAd.error()));
    }
}
