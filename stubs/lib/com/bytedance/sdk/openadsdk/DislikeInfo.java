// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), written from the app's calls:
// it has no ads, every load answers through the listener's onError.
package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * The dislike reasons an ad offers.
 */
public interface DislikeInfo {
    List<FilterWord> getFilterWords();
}
