/*
 * Swaps a content view for an inflated loading layout at the same place in its parent, then puts
 * the content back with a cross-fade once loading succeeds. The constructor inflates the subclass
 * layout, hands it to onViewCreated, then replaces the content view with it, but only if the
 * content already has a parent. onSuccess runs finishLoad after the delay, and finishLoad fades
 * the views over the duration before removing the loading view. onError reaches onLoadError only
 * if a loading view exists, and retry goes through the task given to setTask.
 */
package com.welveria.network.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welveria.network.task.LoadTask;

/**
 * description : 具体实现请参考 {@link LoadingPageView}
 */

public abstract class BaseLoadingView implements LoadingCallback {
    /**
     * Fade length in milliseconds; setDuration accepts 0 or more and ignores negative values.
     */
    private int                  duration    = 300;
    /**
     * Wait before finishLoad after success; only a positive value replaces the default of 0.
     */
    private long                 delay       = 0l;
    private final View           contentView;
    private       View           loadingView;
    /**
     * The content view's slot in its parent: the loading view is inserted there, and the content
     * view is later put back there.
     */
    private       int            contentIndex;
    private       ViewGroup      parentView;
    private       LoadTask       task;

    protected abstract int layoutId();

    protected abstract void onViewCreated(View layout);

    protected abstract void onLoadError();

    public BaseLoadingView(View content) {
        this.contentView = content;
        inflateLoadingView();
    }

    private void inflateLoadingView() {
        if (this.contentView != null && this.contentView.getParent() != null) {
            this.parentView = (ViewGroup) this.contentView.getParent();
            LayoutInflater inflater = LayoutInflater.from(this.parentView.getContext());
            // attachToRoot is false, so the view is only added after the content view is removed,
            // and it takes the content view's layout params so it fills the same space.
            loadingView = inflater.inflate(this.layoutId(), this.parentView, false);
            this.onViewCreated(loadingView);
            // The index must be read before removeView, because after removal the content view is
            // no longer a child.
            contentIndex = this.parentView.indexOfChild(this.contentView);
            this.parentView.removeView(this.contentView);
            this.parentView.addView(loadingView, contentIndex, contentView.getLayoutParams());
        }

    }

    protected void finishLoad() {
        if (loadingView != null && loadingView.getParent() != null
            && loadingView.getParent() instanceof ViewGroup) {
            //防止contentView被重复添加
            if(contentView.getParent() instanceof ViewGroup){
                ViewGroup viewGroup = (ViewGroup) contentView.getParent();
                viewGroup.removeView(contentView);
            }

            parentView = (ViewGroup) loadingView.getParent();
            if (parentView != null) {
                // With no params given, addView reuses the layout params the content view kept,
                // and the loading view moves to the next index.
                parentView.addView(contentView, contentIndex);
                // Alphas always sum to 1, so at the midpoint of a 300 ms fade both views are at
                // 0.5.
                ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = animation.getAnimatedFraction();
                        contentView.setAlpha(fraction);
                        loadingView.setAlpha(1 - fraction);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The loading view is removed only when the fade ends, so it stays visible
                        // while it fades out.
                        parentView.removeView(loadingView);
                    }
                });
                animator.setDuration(this.duration);
                animator.start();
            }
        }
    }

    @Override
    public void onError() {
        // Skipped when no loading view was inflated (a null content view or one without a parent).
        if (loadingView != null) {
            onLoadError();
        }
    }

    @Override
    public void onSuccess() {
        // new Handler() uses the calling thread's Looper, so onSuccess must be called on a Looper
        // thread, and even with delay 0 finishLoad runs in a later message.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoad();
            }
        }, delay);
    }

    /**
     * Does nothing until setTask has given a task.
     */
    protected void retry() {
        if (task != null) {
            task.retry();
        }
    }

    @Override
    public LoadingCallback setDelay(long delay) {
        if (delay > 0) {
            this.delay = delay;
        }
        return this;
    }

    @Override
    public LoadingCallback setDuration(int duration) {
        if (duration >= 0) {
            this.duration = duration;
        }
        return this;
    }

    @Override
    public void setTask(LoadTask task) {
        this.task = task;
    }
}
