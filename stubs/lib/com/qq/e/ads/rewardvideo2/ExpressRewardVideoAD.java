// Stand-in for the Tencent GDT ad SDK (com.qq.e), written from the app's calls: it has no ads,
// every load answers through the listener's no-ad/error callback.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.NoAd;
import com.qq.e.comm.util.VideoAdValidity;

/**
 * A reward video; loadAD always ends in onError, so nothing is ever cached or shown.
 */
public class ExpressRewardVideoAD {
    private final ExpressRewardVideoAdListener listener;
    private boolean destroyed;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; the GDT SDK plays the video with sound on or muted by this flag.
     */
    public void setVolumeOn(boolean volumeOn) {
    }

    public void loadAD() {
        NoAd.post(() -> {
            if (!destroyed && listener != null) {
                listener.onError(NoAd.error());
            }
        });
    }

    /** Nothing is cached here. */
    public VideoAdValidity checkValidity() {
        return VideoAdValidity.NONE_CACHE;
    }

    /** Nothing is loaded, so there is nothing to show. */
    public void showAD(Activity activity) {
    }

    public void destroy() {
        destroyed = true;
    }
}
