/*
 * Draws the reader's current page bitmap and animates turning it, from touch input to a settled
 * page. onTouchEvent turns a horizontal drag past the touch slop, or a tap on an outer third, into
 * a turn. startTurn picks the leaving and arriving bitmaps and asks the listener for a new list at
 * either end. finishTurn animates mProgress to 1, or jumps there for STYLE_NONE, and endTurn
 * clears the turn and settles mCurrIndex and mBitmapList. onDraw paints the turn from mFromBitmap,
 * mToBitmap and mProgress while both bitmaps are set, else only the current page, and touches are
 * swallowed while mTurning is set, so one turn always ends before the next starts.
 */
package com.valrovel.cn.read.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.valrovel.cn.read.util.SaveHelper;

import java.util.List;

/**
 * Shows the reader's page bitmaps and turns them. The list holds the current page and the next one
 * (or, when prePageOver, the previous one and the current one). A swipe or a tap on the left/right
 * third turns the page with a plain curl (the page folds over a vertical line), a slide, or at once;
 * a tap in the middle third is onFoldViewClicked. Past either end of the list the listener is asked
 * for the next/previous page, and past the chapter for the next/previous chapter.
 */
public class FlipView extends View {
    /**
     * Values of mFlipStyle, in the same order as FlipAnimateStylePopup's choices; onDraw draws a
     * curl for any value but SLIDE, and only NONE skips the animation.
     */
    public static final int STYLE_CURL = 0;
    public static final int STYLE_SLIDE = 1;
    public static final int STYLE_NONE = 2;

    private List<Bitmap> mBitmapList;
    /**
     * Index of the page on screen: 1 when prePageOver and the list holds two or more pages, else
     * 0, as set by resetIndex.
     */
    private int mCurrIndex;
    private boolean mPrePageOver;
    /**
     * Direction of the latest startTurn call, set even when no page to turn to was found.
     */
    private boolean mFlipNext = true;
    private int mFlipStyle;
    private OnPageFlippedListener mListener;

    /**
     * Distance in px a finger must move before a press counts as a drag rather than a tap.
     */
    private final int mTouchSlop;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mBackPaint = new Paint();
    private final Paint mShadowPaint = new Paint();
    /**
     * x of ACTION_DOWN; every move measures dx from it.
     */
    private float mDownX;
    private boolean mDragging;
    /** Turn in progress: the page leaving and the page arriving, and how far (0-1). */
    private Bitmap mFromBitmap;
    private Bitmap mToBitmap;
    /**
     * Set from finishTurn until endTurn; onTouchEvent consumes every event meanwhile.
     */
    private boolean mTurning;
    /**
     * Direction of the turn in progress; unlike mFlipNext it is set only once a page to turn to
     * was found.
     */
    private boolean mTurnNext;
    private float mProgress;
    /**
     * Kept so onDetachedFromWindow can cancel a running turn.
     */
    private ValueAnimator mAnimator;

    public FlipView(Context context) {
        this(context, null);
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBackPaint.setColor(0x33000000);
        // The flip style is read under the same key FlipAnimateStylePopup reads to mark its
        // choice.
        mFlipStyle = SaveHelper.getInt(context, "SettingPopup_FlipStyle");
        mPrePageOver = SaveHelper.getBoolean(context, "FlipView_IsPrePageOver");
    }

    public interface OnPageFlippedListener {
        void onFoldViewClicked();

        void onFlipStarted();

        void onPageTurningOver();

        void onSlideUpPage();

        /** The list moved on by one page, or null when the chapter has no more pages. */
        List<Bitmap> onNextPageFlipped();

        void onPreCapture();

        /** The list moved back by one page, or null at the start of the chapter. */
        List<Bitmap> onPrePageFlipped();

        void onNextCapture();

        void onLastPage();
    }

    public void setOnPageFlippedListener(OnPageFlippedListener listener) {
        mListener = listener;
    }

    public void setFlipStyle(int mode) {
        mFlipStyle = mode;
    }

    public void setPrePageOver(boolean prePageOver) {
        mPrePageOver = prePageOver;
        // The index is recomputed so the page on screen matches the new order.
        resetIndex();
    }

    public boolean isPrePageOver() {
        return mPrePageOver;
    }

    /** Whether the last turn went forward. */
    public boolean isFlipNext() {
        return mFlipNext;
    }

    /** May be called from a worker thread (chapter downloads). */
    public void updateBitmapList(List<Bitmap> bitmapList) {
        mBitmapList = bitmapList;
        resetIndex();
    }

    private void resetIndex() {
        // Example: prePageOver with [previous, current] gives 1; with a single page it falls back
        // to 0, so the index stays inside the list.
        mCurrIndex = mPrePageOver && mBitmapList != null && mBitmapList.size() > 1 ? 1 : 0;
        // postInvalidate rather than invalidate, because updateBitmapList may run off the UI
        // thread.
        postInvalidate();
    }

    public List<Bitmap> getBitmapList() {
        return mBitmapList;
    }

    public int getCurrIndex() {
        return mCurrIndex;
    }

    public Bitmap getCurBitmap() {
        // No list or an index out of range gives null, which onDraw paints as white.
        if (mBitmapList == null || mCurrIndex < 0 || mCurrIndex >= mBitmapList.size()) {
            return null;
        }
        return mBitmapList.get(mCurrIndex);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // During the animation every event is consumed, so no second turn can start on top of it.
        if (mTurning) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                // The direction is fixed once, when the drag first passes the slop: a leftward
                // (negative) dx turns forward.
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                    // With no page to turn to, the gesture stays marked as dragging but
                    // mFromBitmap stays null, so later moves and the release do nothing.
                    if (!startTurn(dx < 0)) {
                        return true;
                    }
                }
                if (mDragging && mFromBitmap != null && getWidth() > 0) {
                    // Progress is the drag distance over the view width, clamped to 0..1; e.g. 270
                    // px on a 1080 px view gives 0.25. Dragging back only lowers it and never
                    // reverses the direction.
                    mProgress = Math.max(0f, Math.min(1f, Math.abs(dx) / getWidth()));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    if (mFromBitmap != null) {
                        // Releasing an active drag always completes the turn; a short drag is
                        // never rolled back.
                        finishTurn();
                    }
                } else {
                    // Taps split the width into thirds: on 1080 px, x < 360 turns back, x > 720
                    // turns forward, and the middle goes to onFoldViewClicked.
                    float third = getWidth() / 3f;
                    if (event.getX() < third) {
                        if (startTurn(false)) {
                            finishTurn();
                        }
                    } else if (event.getX() > getWidth() - third) {
                        if (startTurn(true)) {
                            finishTurn();
                        }
                    } else if (mListener != null) {
                        mListener.onFoldViewClicked();
                    }
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture completes the turn too, like a release.
                if (mDragging && mFromBitmap != null) {
                    finishTurn();
                }
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Finds the page to turn to. False when there is none: then the listener was asked for the
     * next/previous chapter.
     */
    private boolean startTurn(boolean next) {
        // Without a listener or pages nothing can turn, and no chapter request is made.
        if (mListener == null || mBitmapList == null || mBitmapList.isEmpty()) {
            return false;
        }
        mFlipNext = next;
        // Read before any list swap, so it stays the page now on screen.
        Bitmap from = getCurBitmap();
        Bitmap to;
        if (next) {
            if (mCurrIndex + 1 < mBitmapList.size()) {
                to = mBitmapList.get(mCurrIndex + 1);
            } else {
                // At the end of the list the listener supplies the moved-on list; the arriving
                // page is then read at the unchanged mCurrIndex of that new list.
                List<Bitmap> list = mListener.onNextPageFlipped();
                if (list == null) {
                    // null means the chapter has no more pages: onNextCapture is called and no
                    // turn starts.
                    mListener.onNextCapture();
                    return false;
                }
                mBitmapList = list;
                to = getCurBitmap();
            }
        } else {
            // onSlideUpPage is called on every backward attempt, before it is known whether a
            // previous page exists.
            mListener.onSlideUpPage();
            if (mCurrIndex > 0) {
                to = mBitmapList.get(mCurrIndex - 1);
            } else {
                List<Bitmap> list = mListener.onPrePageFlipped();
                if (list == null) {
                    mListener.onPreCapture();
                    return false;
                }
                mBitmapList = list;
                to = getCurBitmap();
            }
        }
        // Only a found page gets here; the turn fields are set last, so a failed attempt leaves
        // them untouched.
        mListener.onFlipStarted();
        mFromBitmap = from;
        mToBitmap = to;
        mTurnNext = next;
        mProgress = 0f;
        return true;
    }

    /** Animates the turn to its end, then moves the list on. */
    private void finishTurn() {
        mTurning = true;
        // STYLE_NONE ends at once, so onDraw never shows a partial turn for it.
        if (mFlipStyle == STYLE_NONE) {
            endTurn();
            return;
        }
        // Starting from the current progress continues a drag from where the finger left it.
        mAnimator = ValueAnimator.ofFloat(mProgress, 1f);
        // The duration scales with what is left: from 0 it takes 301 ms, from 0.5 it takes 151 ms;
        // the +1 keeps it above zero when progress is already 1.
        mAnimator.setDuration((long) (300 * (1f - mProgress)) + 1);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator calls onAnimationEnd after cancel as well, so endTurn also runs
                // when onDetachedFromWindow cancels the turn.
                endTurn();
            }
        });
        mAnimator.start();
    }

    private void endTurn() {
        // The arriving page is kept before the turn fields are cleared, so it can still be found
        // in the list.
        Bitmap to = mToBitmap;
        mFromBitmap = null;
        mToBitmap = null;
        mTurning = false;
        // A forward page fetched in startTurn sits at mCurrIndex of the new list, so this test
        // fails and nothing more changes.
        if (mTurnNext) {
            if (mBitmapList.indexOf(to) > mCurrIndex) {
                // the next page was already in the list: move the list on behind it
                List<Bitmap> list = mListener.onNextPageFlipped();
                if (list != null) {
                    mBitmapList = list;
                } else {
                    // With nothing after it, the view switches to prePageOver order and points at
                    // the arriving page, so the last page stays on screen; onLastPage tells the
                    // reader.
                    mPrePageOver = true;
                    mCurrIndex = mBitmapList.indexOf(to);
                    mListener.onLastPage();
                }
            }
        } else if (mBitmapList.indexOf(to) < mCurrIndex) {
            mPrePageOver = false;
            mCurrIndex = mBitmapList.indexOf(to);
        }
        // Every turn that started ends with onPageTurningOver and a redraw of the settled page.
        mListener.onPageTurningOver();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both bitmaps are set only between startTurn and endTurn.
        if (mFromBitmap != null && mToBitmap != null) {
            int width = getWidth();
            if (mFlipStyle == STYLE_SLIDE) {
                // Both pages move by shift; e.g. progress 0.25 on 1080 px gives 270, so forward
                // draws the leaving page at -270 and the arriving one at 810.
                float shift = width * mProgress;
                if (mTurnNext) {
                    canvas.drawBitmap(mFromBitmap, -shift, 0, mPaint);
                    canvas.drawBitmap(mToBitmap, width - shift, 0, mPaint);
                } else {
                    canvas.drawBitmap(mToBitmap, shift - width, 0, mPaint);
                    canvas.drawBitmap(mFromBitmap, shift, 0, mPaint);
                }
            } else if (mTurnNext) {
                // Forward folds the leaving page from the right edge (fold at width) to the left
                // (0); backward unfolds the arriving page from 0 to width, so one drawCurl serves
                // both directions.
                drawCurl(canvas, mFromBitmap, mToBitmap, width * (1f - mProgress));
            } else {
                drawCurl(canvas, mToBitmap, mFromBitmap, width * mProgress);
            }
            return;
        }
        Bitmap current = getCurBitmap();
        if (current != null) {
            canvas.drawBitmap(current, 0, 0, mPaint);
        } else {
            canvas.drawColor(Color.WHITE);
        }
    }

    /**
     * The top page folded over the vertical line at fold: its part right of the fold lies mirrored
     * (its back, shaded) left of the fold, and the page under it shows on the right.
     */
    private void drawCurl(Canvas canvas, Bitmap top, Bitmap under, float fold) {
        int width = getWidth();
        int height = getHeight();
        // The back is the mirror of the strip right of the fold, width - fold wide, so it starts
        // at 2 * fold - width; e.g. width 1080 and fold 810 give 540. Any fold left of the middle
        // gives 0, and the back covers everything left of the fold.
        float backStart = Math.max(0f, 2 * fold - width);
        // Order matters: the under page whole, then the flat part of the top page, then its
        // mirrored back over the fold area.
        canvas.drawBitmap(under, 0, 0, mPaint);
        canvas.save();
        canvas.clipRect(0, 0, backStart, height);
        canvas.drawBitmap(top, 0, 0, mPaint);
        canvas.restore();
        canvas.save();
        canvas.clipRect(backStart, 0, fold, height);
        // Mirroring about x = fold maps the top page's x range [fold, width] onto [2 * fold -
        // width, fold].
        canvas.scale(-1, 1, fold, 0);
        canvas.drawBitmap(top, 0, 0, mPaint);
        canvas.restore();
        // Translucent black over the back marks it as the reverse side.
        canvas.drawRect(backStart, 0, fold, height, mBackPaint);
        // The shadow cast on the under page is at most 30 px and narrows near the right edge;
        // under 1 px it is skipped.
        float shadow = Math.min(width - fold, 30f);
        if (shadow > 1f) {
            mShadowPaint.setShader(new LinearGradient(fold, 0, fold + shadow, 0, 0x44000000, 0x00000000, Shader.TileMode.CLAMP));
            canvas.drawRect(fold, 0, fold + shadow, height, mShadowPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
