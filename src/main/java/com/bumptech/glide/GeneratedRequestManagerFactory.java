/*
 * Glide asks this factory for a RequestManager for each lifecycle, whether activity, fragment or
 * application. Returning GlideRequests, a RequestManager subclass, keeps the narrower types valid
 * for every manager Glide creates.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.valrovel.cn.util.GlideRequests;

/**
 * Makes Glide hand out GlideRequests, so GlideApp's casts hold (written by hand in place of
 * Glide's annotation processor).
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
