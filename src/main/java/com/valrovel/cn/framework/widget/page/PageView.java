/*
 * Draws the loader's current page and turns pages from taps and drags. A drag past the touch slop
 * starts a turn: startTurn snapshots the current page and its neighbour into two bitmaps, and
 * onDraw shifts them by the drag offset. On release, commitTurn moves the loader and the Scroller
 * animates the snapshots out, or cancelTurn animates them back. finishTurn ends all of this and
 * returns to drawing the loader directly; a new touch or a mode change calls it first.
 */
package com.valrovel.cn.framework.widget.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.valrovel.cn.read.model.NovelBean;

/**
 * Shows the page loader's current page. Taps: centre third toggles the menu, left half turns
 * back, right half forward; swipes turn too. Turns slide the page (slide, scroll: vertical),
 * or slide it over the next one (cover, simulation); none turns at once.
 */
public class PageView extends View {
    public static final int PAGE_MODE_SIMULATION = 0;
    public static final int PAGE_MODE_COVER = 1;
    public static final int PAGE_MODE_SLIDE = 2;
    public static final int PAGE_MODE_SCROLL = 3;
    public static final int PAGE_MODE_NONE = 4;

    public interface TouchListener {
        /**
         * False swallows the touch (it only closed a menu).
         */
        boolean onTouch();

        void center();

        void prePage();

        void nextPage();

        void cancel();
    }

    private PageLoader mPageLoader;
    private TouchListener mTouchListener;
    private int mPageMode = PAGE_MODE_COVER;
    private final Scroller mScroller;
    private final int mTouchSlop;

    private float mDownX;
    private float mDownY;
    /**
     * False when the touch listener swallowed the down event, so the gesture's moves and release
     * are ignored.
     */
    private boolean mCanTouch;
    private boolean mMoving;
    /** Turn in progress: 1 forward, -1 back, 0 none. */
    private int mDirection;
    /**
     * Offset in px along the turn axis: at most 0 for a forward turn and at least 0 for a backward
     * one.
     */
    private float mOffset;
    private boolean mAnimating;
    /** Page shown when the turn started, and the page it turns to. */
    private Bitmap mCurBitmap;
    private Bitmap mNextBitmap;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PageLoader getPageLoader(NovelBean.DataBean book) {
        if (mPageLoader == null) {
            mPageLoader = new PageLoader(this, book);
            // A view that is already laid out gets its size now, because onSizeChanged will not
            // run again until the size changes.
            if (getWidth() > 0 && getHeight() > 0) {
                mPageLoader.prepareDisplay(getWidth(), getHeight());
            }
        }
        return mPageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    void setPageMode(int pageMode) {
        finishTurn();
        mPageMode = pageMode;
    }

    private boolean isVertical() {
        return mPageMode == PAGE_MODE_SCROLL;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmaps match the old size, so they are dropped; the next startTurn recreates them.
        mCurBitmap = null;
        mNextBitmap = null;
        if (mPageLoader != null) {
            mPageLoader.prepareDisplay(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPageLoader == null) {
            return;
        }
        if (mDirection == 0 || mCurBitmap == null) {
            mPageLoader.drawCurPage(canvas);
            return;
        }
        // Forward turns draw the current snapshot on top, moving with the offset; the next page
        // sits one page behind in slide modes and stays still in cover and simulation. Backward
        // turns slide the previous page in over the current one. For example, a forward slide on a
        // 1080px width at offset -300 puts the current page at -300 and the next at 780.
        float size = isVertical() ? getHeight() : getWidth();
        boolean cover = mPageMode == PAGE_MODE_COVER || mPageMode == PAGE_MODE_SIMULATION;
        if (mDirection > 0) {
            drawBitmap(canvas, mNextBitmap, cover ? 0 : mOffset + size);
            drawBitmap(canvas, mCurBitmap, mOffset);
        } else {
            drawBitmap(canvas, mCurBitmap, cover ? 0 : mOffset);
            drawBitmap(canvas, mNextBitmap, mOffset - size);
        }
    }

    private void drawBitmap(Canvas canvas, Bitmap bitmap, float offset) {
        canvas.drawBitmap(bitmap, isVertical() ? 0 : offset, isVertical() ? offset : 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPageLoader == null) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        // Measured from the down point along the turn axis; negative means a forward swipe (left,
        // or up in scroll mode).
        float distance = isVertical() ? y - mDownY : x - mDownX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                finishTurn();
                mDownX = x;
                mDownY = y;
                mMoving = false;
                mCanTouch = mTouchListener == null || mTouchListener.onTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mCanTouch) {
                    break;
                }
                if (!mMoving && Math.abs(distance) > mTouchSlop) {
                    mMoving = true;
                    // The direction is fixed when the drag first passes the slop and never changes
                    // afterwards. A turn starts only if the loader can move that way, so a drag at
                    // the end of the book moves nothing.
                    int direction = distance < 0 ? 1 : -1;
                    if (mPageMode != PAGE_MODE_NONE && mPageLoader.canTurn(direction > 0)) {
                        startTurn(direction);
                    }
                }
                if (mDirection != 0) {
                    // Clamped so that dragging back past the start point does not reverse the
                    // turn; a forward turn dragged to +50 stays at 0.
                    mOffset = mDirection > 0 ? Math.min(distance, 0) : Math.max(distance, 0);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mCanTouch) {
                    break;
                }
                if (!mMoving) {
                    onTap(x, y);
                } else if (mDirection != 0) {
                    float size = isVertical() ? getHeight() : getWidth();
                    // A release beyond a tenth of the page commits, for example more than 108px on
                    // a 1080px-wide view; less than that snaps back.
                    if (Math.abs(mOffset) > size / 10) {
                        commitTurn(mDirection);
                    } else {
                        cancelTurn();
                    }
                } else if (mPageMode == PAGE_MODE_NONE && Math.abs(distance) > mTouchSlop) {
                    turn(distance < 0 ? 1 : -1);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mDirection != 0) {
                    cancelTurn();
                }
                break;
        }
        return true;
    }

    private void onTap(float x, float y) {
        int w = getWidth();
        int h = getHeight();
        // Only the middle third in both directions counts as centre, for example x 360..720 and y
        // 640..1280 on a 1080x1920 view. Elsewhere, the left half turns back.
        if (x > w / 3f && x < w * 2 / 3f && y > h / 3f && y < h * 2 / 3f) {
            if (mTouchListener != null) {
                mTouchListener.center();
            }
            return;
        }
        turn(x < w / 2f ? -1 : 1);
    }

    private void turn(int direction) {
        if (!mPageLoader.canTurn(direction > 0)) {
            return;
        }
        if (mPageMode != PAGE_MODE_NONE) {
            startTurn(direction);
        }
        commitTurn(direction);
    }

    private void startTurn(int direction) {
        // Before layout there is nothing to snapshot, so mDirection stays 0 and a committed turn
        // happens without animation.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (mCurBitmap == null) {
            mCurBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            mNextBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        }
        // Snapshots are taken before the loader moves, so they show the old page and its
        // neighbour; at a chapter edge the neighbour is only the background.
        mPageLoader.drawCurPage(new Canvas(mCurBitmap));
        mPageLoader.drawNeighbourPage(new Canvas(mNextBitmap), direction > 0);
        mDirection = direction;
        mOffset = 0;
    }

    private void commitTurn(int direction) {
        // The loader moves before the animation, so the new page is already current while the
        // snapshots slide. The listener is told of the turn even if nothing moved.
        boolean turned = direction > 0 ? mPageLoader.skipToNextPage() : mPageLoader.skipToPrePage();
        if (mTouchListener != null) {
            if (direction > 0) {
                mTouchListener.nextPage();
            } else {
                mTouchListener.prePage();
            }
        }
        if (!turned || mDirection == 0) {
            finishTurn();
            return;
        }
        float size = isVertical() ? getHeight() : getWidth();
        animateTo(direction > 0 ? -size : size);
    }

    private void cancelTurn() {
        if (mTouchListener != null) {
            mTouchListener.cancel();
        }
        animateTo(0);
    }

    private void animateTo(float target) {
        mAnimating = true;
        // The Scroller works in ints, so the offset is truncated. Every animation lasts 300 ms,
        // whatever distance is left.
        int start = (int) mOffset;
        int dx = (int) target - start;
        if (isVertical()) {
            mScroller.startScroll(0, start, 0, dx, 300);
        } else {
            mScroller.startScroll(start, 0, dx, 0, 300);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!mAnimating) {
            return;
        }
        // Each frame copies the Scroller's position into mOffset. When it ends, finishTurn resets
        // and the loader draws directly, which after a commit is already the new page.
        if (mScroller.computeScrollOffset()) {
            mOffset = isVertical() ? mScroller.getCurrY() : mScroller.getCurrX();
            postInvalidateOnAnimation();
        } else {
            finishTurn();
        }
    }

    private void finishTurn() {
        // Stopping halfway jumps straight to the final state; on a commit the loader has already
        // moved, so cutting the animation short changes only what is seen.
        if (mAnimating) {
            mScroller.abortAnimation();
            mAnimating = false;
        }
        mDirection = 0;
        mOffset = 0;
        invalidate();
    }
}
