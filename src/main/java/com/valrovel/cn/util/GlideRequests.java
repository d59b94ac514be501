/*
 * Subclass of Glide's RequestManager with the same four-argument constructor and no behaviour of
 * its own, so a factory can create it in place of a plain RequestManager.
 */
package com.valrovel.cn.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The RequestManager type GlideApp hands out; Glide makes these through
 * com.bumptech.glide.GeneratedRequestManagerFactory (what Glide's annotation processor would write).
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
