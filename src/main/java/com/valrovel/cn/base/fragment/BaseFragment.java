/*
 * Base fragment for screens that load data over the network. onCreateView inflates getLayoutId(),
 * binds views, then calls initView and initData in that order, and hides the soft keyboard when
 * the root view is pressed. Network results reach subclasses through the HttpCallback methods:
 * netSuccess and netError call onRequestDataSuccess or onRequestDataFaild, then always onComplete.
 * Calls and posted runnables are recorded as weak references on ThreadManager, so that
 * onDestroyView can cancel or unpost whatever is still alive. The ViewState that switches between
 * loading, empty/error and content is built lazily by getViewState, showLoading and
 * showSuccessful.
 */
package com.valrovel.cn.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrovel.baseutils.AppContext;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.ClickUtils;
import com.valrovel.baseutils.ToastUtils2;
import com.valrovel.baseutils.ThreadManager;
import com.valrovel.baseutils.DisplayUtils;
import com.valrovel.cn.base.activity.BaseActivity;
import com.valrovel.cn.base.widget.EmptyErrorView;
import com.valrovel.cn.base.widget.LoadingView;
import com.valrovel.cn.base.widget.ViewState;
import com.valrovel.myokhttp.HttpResponse;
import com.valrovel.myokhttp.callback.CallbackHelper;
import com.valrovel.myokhttp.callback.HttpCallback;
import com.valrovel.statistics.Reporter;
import com.valrovel.statistics.entity.ReportData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;

public abstract class BaseFragment extends Fragment implements HttpCallback {
    /**
     * Added by addCall, removed by removeCall, and cancelled then cleared in onDestroyView. Each
     * of these changes is queued to ThreadManager instead of running on the caller's thread.
     */
    public ArrayList<WeakReference<Call>> mCalls = new ArrayList<>();
    /**
     * Holds runnables posted to AppContext's handler. onDestroyView removes any that are still
     * reachable, so they cannot fire after the view is gone.
     */
    public ArrayList<WeakReference<Runnable>> mRunnables = new ArrayList<>();
    /**
     * Reset to the empty string in onDestroyView.
     */
    public String mRequestType = "";
    /**
     * Set in onCreateView and unbound in onDestroyView, so onDestroyView relies on onCreateView
     * having run first.
     */
    Unbinder unbinder;
    private ViewState viewState;
    private Object extraObject;

    @Override
    public void addCall(Call call) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mCalls.add(new WeakReference<>(call));
            }
        });
    }

    @Override
    public void addRunnable(Runnable runnable) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mRunnables.add(new WeakReference<>(runnable));
            }
        });
    }

    /**
     * Replaces any existing ViewState with a new one built on the host activity, with an
     * empty/error view and a loading view, committed to the given state. Its reload listener first
     * switches to loading, then calls resetData, so a subclass only needs to refetch inside
     * resetData.
     */
    public ViewState addViewState(int state) {
        viewState = new ViewState(getActivity())
                .addItemView(new EmptyErrorView())
                .addLoadingItemView(new LoadingView())
                .setOnStateChangeListener(new ViewState.OnStateChangeListener() {
                    @Override
                    public void onReload(View v) {
                        viewState.showLoading();
                        resetData();
                    }
                })
                .commit(state);
        return viewState;
    }

    public Object getObject() {
        return extraObject;
    }

    public void setObject(Object o) {
        extraObject = o;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    public void initData() {
    }

    /**
     * Built on first use in the successful state, so callers never get null here.
     */
    public ViewState getViewState() {
        if (viewState == null) {
            addViewState(ViewState.STATE_SUCCESSFUL);
        }
        return viewState;
    }

    public void setViewState(ViewState viewState) {
        this.viewState = viewState;
    }

    /**
     * When no ViewState exists yet, one is created and committed straight to the loading state
     * instead of being shown twice.
     */
    public void showLoading() {
        if (viewState != null) {
            viewState.showLoading();
        } else {
            addViewState(ViewState.STATE_LOADING);
        }
    }

    public void resetData() {
    }

    public void showSuccessful() {
        if (viewState != null) {
            viewState.showSuccessful();
        } else {
            addViewState(ViewState.STATE_SUCCESSFUL);
        }
    }

    @Override
    public boolean leaveCallbackAlone() {
        return CallbackHelper.isLeaveAlone(this);
    }

    /**
     * Returns early once the view is destroyed, so no hook runs, not even onComplete. Otherwise an
     * exception thrown by the failure hook is logged, and onComplete still runs in the finally
     * block.
     */
    @Override
    public void netError(int requestCode, Throwable throwable) {
        if (getView() == null)
            return;

        DisplayUtils.logThrowable(throwable);
        try {
            onRequestDataFaild(requestCode, throwable);
        } catch (Exception e) {
            DisplayUtils.logThrowable(e);
        } finally {
            onComplete(requestCode);
        }
    }

    @Override
    public void netSuccess(int requestCode, HttpResponse response) {
        if (getView() == null)
            return;
        try {
            onRequestDataSuccess(requestCode, response);

            // Shows a toast only when the code differs from AppConstants.zeroValue, the message is
            // not empty, and the message does not contain "Unauthorized". For example, a non-zero
            // code with message "Invalid" is toasted, while the same code with "Unauthorized
            // token" is not. This runs after the success hook, so an exception in the hook skips
            // the toast.
            if (!response.code.equals(AppConstants.zeroValue) && !TextUtils.isEmpty(response.message)
                    && !response.message.contains("Unauthorized"))
                ToastUtils2.show(response.message);
        } catch (Exception e) {
            DisplayUtils.logThrowable(e);
        } finally {
            onComplete(requestCode);
        }
    }

    /**
     * 加载显示数据成功
     */
    public void onRequestDataSuccess(int requestCode, HttpResponse response)
            throws Exception {
    }

    /**
     * 加载显示数据失败
     */
    public void onRequestDataFaild(int requestCode, Throwable throwable)
            throws Exception {
    }

    /**
     * 请求完毕
     */
    public void onComplete(int requestCode) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife must bind before initView so that bound fields are already set, and initData
        // runs last, after the views exist.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        // Only ACTION_DOWN hides the keyboard, and only when a view has focus and that view has a
        // window token. Returning false leaves the touch free for normal handling.
        view.setOnTouchListener(new View.OnTouchListener() {//点击其他地方关闭键盘  
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        mRequestType = "";
        // Skips references that have been cleared and calls that are already cancelled. Both lists
        // are cleared afterwards, so a later view starts with no records.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (mCalls != null) {
                    for (WeakReference<Call> wrCall : mCalls) {
                        Call call = wrCall.get();
                        if (call != null && !call.isCanceled()) {
                            call.cancel();
                        }
                    }
                    mCalls.clear();
                }
                if (mRunnables != null) {
                    for (WeakReference<Runnable> wrRunnable : mRunnables) {
                        Runnable run = wrRunnable.get();
                        if (run != null) {
                            AppContext.getHandler().removeCallbacks(run);
                        }
                    }
                    mRunnables.clear();
                }

            }
        });
        super.onDestroyView();
        // Runs after super.onDestroyView, and relies on unbinder set in onCreateView.
        unbinder.unbind();

    }

    @Override
    public void removeCall(Call call) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Finding and removing the matching entry is delegated to BaseActivity.removeItem,
                // on the same executor that adds entries.
                BaseActivity.removeItem(mCalls, call);
            }
        });
    }

    //统计
    protected void report(int pageId) {
        // Sends a statistics record that carries only the page id.
        Reporter.report(new ReportData.Builder().id(pageId).build());
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        // A start that ClickUtils reports as a fast repeat is dropped silently. The same check
        // guards startActivityForResult below.
        if (ClickUtils.isFastClick()) {
            return;
        }
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Same setup as addViewState(int), but applied to a ViewState supplied by the caller instead
     * of a new one built on the activity.
     */
    public ViewState addViewState(ViewState viewState, int state) {
        this.viewState = viewState
                .addItemView(new EmptyErrorView())
                .addLoadingItemView(new LoadingView())
                .setOnStateChangeListener(v -> {
                    this.viewState.showLoading();
                    resetData();
                })
                .commit(state);
        return this.viewState;
    }
}
