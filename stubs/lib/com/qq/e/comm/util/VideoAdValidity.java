// Stand-in for the Tencent GDT ad SDK (com.qq.e), written from the app's calls: it has no ads,
// every load answers through the listener's no-ad/error callback.
package com.qq.e.comm.util;

/** Whether a loaded reward video can still be shown. */
public enum VideoAdValidity {
    VALID, OVERDUE, NONE_CACHE, SHOWED
}
