/*
 * Base activity that builds each screen in a fixed order and acts as the HTTP callback for its own
 * requests. In `onCreate` it applies status bar settings, sets `getLayoutId()` as the content,
 * calls `initLayout`, binds views with ButterKnife, then calls `initView` and `initData`, and
 * finally registers the activity in `ActivityStacks`. In-flight calls and posted runnables are
 * kept as weak references through tasks on `ThreadManager`; `onDestroy` cancels or removes
 * whatever is still alive. Network results go to the overridable
 * `onRequestDataSuccess`/`onRequestDataFaild` hooks, and `onComplete` follows in either case. A
 * lazily built `ViewState` provides the loading, empty/error and successful displays.
 */
package com.valrovel.cn.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.AppContext;
import com.valrovel.baseutils.ClickUtils;
import com.valrovel.baseutils.DisplayUtils;
import com.valrovel.baseutils.LogUtils;
import com.valrovel.baseutils.StatusBarUtils;
import com.valrovel.baseutils.ThreadManager;
import com.valrovel.baseutils.ToastUtils2;
import com.valrovel.cn.R;
import com.valrovel.cn.base.widget.EmptyErrorView;
import com.valrovel.cn.base.widget.LoadingView;
import com.valrovel.cn.base.widget.ViewState;
import com.valrovel.cn.biz.ViewsReportStorage;
import com.valrovel.myokhttp.HttpResponse;
import com.valrovel.myokhttp.callback.CallbackHelper;
import com.valrovel.myokhttp.callback.HttpCallback;
import com.valrovel.statistics.Reporter;
import com.valrovel.statistics.entity.ReportData;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

public abstract class BaseActivity extends AppCompatActivity implements HttpCallback {

    /**
     * Weak references keep these lists from holding calls or runnables alive; in the shown code
     * they are changed only inside tasks passed to `ThreadManager`.
     */
    public ArrayList<WeakReference<Call>> mCalls = new ArrayList<>();
    public ArrayList<WeakReference<Runnable>> mRunnables = new ArrayList<>();
    public String mRequestType = "";
    Unbinder unbinder;
    private ViewState viewState;

    /**
     * Removes the given object and all cleared references from the list.
     */
    public static void removeItem(List<? extends WeakReference> items, Object needRemove) {
        // Entries are compared by identity (==), not `equals`, so only the exact instance is
        // removed.
        Iterator<? extends WeakReference> it = items.iterator();
        while (it.hasNext()) {
            Object t = it.next().get();
            if (t == null || t == needRemove) {
                it.remove();
            }
        }
    }

    @Override
    public void addCall(final Call call) {
        // Registration is asynchronous, so the call may not be in `mCalls` yet when this method
        // returns.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mCalls.add(new WeakReference<>(call));
            }
        });
    }

    @Override
    public void addRunnable(final Runnable runnable) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mRunnables.add(new WeakReference<>(runnable));
            }
        });
    }

    public ViewState addViewState(int state) {
        // Uses `EmptyErrorView` for the empty/error display and `LoadingView` for loading, then
        // commits the requested initial state. A reload first shows loading and then calls
        // `resetData`, which subclasses override to fetch again.
        viewState = new ViewState(this)
                .addItemView(new EmptyErrorView())
                .addLoadingItemView(new LoadingView())
                .setOnStateChangeListener(new ViewState.OnStateChangeListener() {
                    @Override
                    public void onReload(View rootView) {
                        viewState.showLoading();
                        resetData();
                    }
                })
                .commit(state);
        return viewState;
    }

    public void back(View view) {
        finish();
    }

    public void closeInputMethod() {
        final View v = getCurrentFocus();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each ACTION_DOWN sets the click-intercept flag before the event is dispatched to
            // views.
            ClickUtils.setInterceptTouch(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    public abstract int getLayoutId();

    /**
     * Keeps the font scale fixed at 1 regardless of the system setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Resets and writes back the configuration on each call whenever the scale differs; for
        // example, a system scale of 1.3 becomes 1.0, so sp-sized text ignores the user setting.
        if (res != null && res.getConfiguration().fontScale != 1.f) {
            Configuration config = res.getConfiguration();
            config.fontScale = 1.f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        return res;
    }

    protected boolean getTransparentState() {
        return false;
    }

    public ViewState getViewState() {
        // Created on demand in the successful state, so callers never get null.
        if (viewState == null) {
            addViewState(ViewState.STATE_SUCCESSFUL);
        }
        return viewState;
    }

    public void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void initLayout() {
    }

    public void initData() {

    }

    protected abstract void initView();

    protected boolean ignoreLifecycle() {
        return false;
    }

    @Override
    public boolean leaveCallbackAlone() {
        return CallbackHelper.isLeaveAlone(this);
    }

    @Override
    public void netError(int reqType, Throwable throwable) {
        // Failures that arrive after the activity is finishing are dropped without calling
        // `onComplete`.
        if (isFinishing()) {
            return;
        }
        DisplayUtils.logThrowable(throwable);
        try {
            // Exceptions thrown by the hook are logged and not rethrown, and `onComplete` still
            // runs in the finally block.
            onRequestDataFaild(reqType, throwable);
        } catch (Exception e) {
            DisplayUtils.logThrowable(e);
        } finally {
            onComplete(reqType);
        }
    }

    @Override
    public void netSuccess(final int reqType, final HttpResponse response) {
        // Unlike `netError`, a subclass can override `ignoreLifecycle` to keep receiving successes
        // while finishing.
        if (!ignoreLifecycle() && isFinishing()) {
            return;
        }
        try {
            onRequestDataSuccess(reqType, response);
            // A toast appears only when the code differs from `AppConstants.zeroValue`, the
            // message is non-empty and the message does not contain "Unauthorized".
            if (!response.code.equals(AppConstants.zeroValue) && !TextUtils.isEmpty(response.message) && !response.message.contains("Unauthorized")) {
                ToastUtils2.show(response.message);
            }
        } catch (Exception e) {
            DisplayUtils.logThrowable(e);
        } finally {
            onComplete(reqType);
        }
        // The runnable attached to the response is pruned from `mRunnables` afterwards, again on
        // `ThreadManager`.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                removeItem(mRunnables, response.runnable);
            }
        });
    }

    public void onComplete(int reqType) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses return false from `configStatusBar` to skip all of the window and status bar
        // setup below.
        if (configStatusBar()) {
            Window window = getWindow();
            if (window != null) {
                window.setFormat(PixelFormat.TRANSPARENT);
                // A transparent, full-layout status bar is used only when `getTransparentState`
                // returns true and the API level is at least 21.
                if (getTransparentState() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // draw the layout behind a transparent status bar
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }
            StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        }
        PushAgent.getInstance(this).onAppStart();
        // `initLayout` runs after the content view is set but before ButterKnife binding, so bound
        // fields are still unset inside it; `initView` and `initData` run after binding.
        setContentView(getLayoutId());
        initLayout();
        unbinder = ButterKnife.bind(this);
        if (AppContext.isDebug()) {
            LogUtils.debug("---", getClass().getSimpleName());
        }
        initView();
        initData();
        ViewsReportStorage.onCreate(getClass());
        // Paired with `ActivityStacks.remove` in `onDestroy`.
        ActivityStacks.add(this);
    }

    @Override
    protected void onDestroy() {
        mRequestType = "";
        // cancel pending calls and posted runnables
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (mCalls != null) {
                    for (WeakReference<Call> ref : mCalls) {
                        Call call = ref.get();
                        if (call != null && !call.isCanceled()) {
                            call.cancel();
                        }
                    }
                    mCalls.clear();
                }
                if (mRunnables != null) {
                    for (WeakReference<Runnable> ref : mRunnables) {
                        Runnable r = ref.get();
                        if (r != null) {
                            AppContext.getHandler().removeCallbacks(r);
                        }
                    }
                    mRunnables.clear();
                }
            }
        });
        super.onDestroy();
        // `unbinder` is set in `onCreate`, which must have completed before this call.
        unbinder.unbind();
        ActivityStacks.remove(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Turns off `fitsSystemWindows` on the decor view's first child and, when present, on
        // `action_bar_root`, before the superclass finishes post-creation.
        ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
        contentView.getChildAt(0).setFitsSystemWindows(false);
        View actionBarView = findViewById(R.id.action_bar_root);
        if (actionBarView != null) {
            actionBarView.setFitsSystemWindows(false);
        }
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, an unhandled touch only hides the keyboard and returns that
        // call's result, and the superclass is not called.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    public void onRequestDataFaild(int reqType, Throwable throwable) throws Exception {
    }

    public void onRequestDataSuccess(int reqType, HttpResponse response) throws Exception {
    }

    public void openAlbum(List<LocalMedia> selectList, int maxNum, int requestCode) {
        // Opens the image-only gallery limited to `maxNum` selections; the result comes back under
        // `requestCode`.
        PictureSelector
                .create(BaseActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .maxSelectNum(maxNum)
                .isCamera(true)
                .forResult(requestCode);
    }

    @Override
    public void removeCall(final Call call) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                removeItem(mCalls, call);
            }
        });
    }

    /**
     * Puts targetView in the place of destView inside destView's parent.
     */
    public void replaceSelfWithView(View targetView, View destView) {
        // `destView` must have a `ViewGroup` parent. Reusing its index keeps sibling order; for
        // example, a view at index 2 is replaced at index 2. `removeViewInLayout` avoids
        // requesting a layout pass for the removal.
        ViewGroup parent = (ViewGroup) destView.getParent();
        int index = parent.indexOfChild(destView);
        parent.removeViewInLayout(destView);
        parent.addView(targetView, index);
    }

    public void resetData() {

    }

    protected void report(int id) {
        // Sends a report that carries only the given id.
        Reporter.report(new ReportData.Builder().id(id).build());
    }

    protected void saveViewsReportArticleId(int id) {
        ViewsReportStorage.setArticleId(id);
    }

    public void setViewState(ViewState viewState) {
        this.viewState = viewState;
    }

    public void showLoading() {
        // With no `ViewState` yet, one is created directly in the loading state.
        if (viewState != null) {
            viewState.showLoading();
        } else {
            addViewState(ViewState.STATE_LOADING);
        }
    }

    public void showSuccessful() {
        // With no `ViewState` yet, one is created directly in the successful state.
        if (viewState != null) {
            viewState.showSuccessful();

        } else {
            addViewState(ViewState.STATE_SUCCESSFUL);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Starts requested during a fast repeated click are dropped silently.
        if (ClickUtils.isFastClick()) {
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }

    protected boolean configStatusBar() {
        return true;
    }
}
