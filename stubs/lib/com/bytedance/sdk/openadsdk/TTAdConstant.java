// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), written from the app's calls:
// it has no ads, every load answers through the listener's onError.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int HORIZONTAL = 2;
    public static final int VERTICAL = 1;
    /** Interaction type of an ad whose click downloads an app. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    /** Scene names for showing a reward video. */
    public enum RitScenes {
        /**
         * Only CUSTOMIZE_SCENES here; the SDK defines more preset scenes.
         */
        CUSTOMIZE_SCENES
    }

    private TTAdConstant() {
    }
}
