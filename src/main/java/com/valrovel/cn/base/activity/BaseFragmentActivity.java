/*
 * Screen with one fragment container inside a vertical `ll_super` layout, optionally with a title
 * view inserted above and a bottom view appended below. `initLayout`, which the base class calls
 * before `initView`, looks up the containers and inflates these extra views. `initView` then hands
 * them to the subclass hooks and loads `getFragmentClass()` through `resetFragment`. `addFragment`
 * switches between fragments by hiding and showing them, keyed by simple class name, while
 * `resetFragment` replaces the container content with a fresh instance. `currentFragment` records
 * the fragment most recently set by either method.
 */
package com.valrovel.cn.base.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valrovel.baseutils.DisplayUtils;
import com.valrovel.cn.R;

/**
 * Activity + Fragment
 */
public abstract class BaseFragmentActivity extends BaseActivity {
    /**
     * Sentinel returned by the default layout getters; `addTitleView` and `addBottomView` return
     * null for it and inflate nothing.
     */
    protected static final int NO_VIEW = -1;

    FrameLayout flContainer;
    private View bottomView;
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private LinearLayout superLayout;
    private View titleView;

    protected abstract Class<? extends Fragment> getFragmentClass();

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_fragment_activity;
    }

    @Override
    protected void initLayout() {
        // These fields are ready before `initView` runs, because the base class calls `initLayout`
        // first.
        fragmentManager = getSupportFragmentManager();
        flContainer = findViewById(R.id.fl_container);
        superLayout = findViewById(R.id.ll_super);
        titleView = addTitleView(getTitleViewResLayout());
        bottomView = addBottomView(getBottomViewResLayout());
    }

    @Override
    protected void initView() {
        initTitleView(titleView);
        initBottomView(bottomView);
        resetFragment(getFragmentClass());
    }

    /**
     * Shows the fragment of the given class, hiding the current one and
     * creating it on first use.
     */
    public void addFragment(Class<? extends Fragment> tab) {
        // A null class hides the container but leaves `currentFragment` unchanged.
        if (tab == null) {
            flContainer.setVisibility(View.GONE);
        } else {
            flContainer.setVisibility(View.VISIBLE);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The lookup uses the simple class name, the same tag used when adding, so each class
            // is created once and then reused.
            Fragment tempFragment = fragmentManager.findFragmentByTag(tab.getSimpleName());
            if (currentFragment != null) {
                // Reselecting returns before commit, so the begun transaction is discarded and
                // only `reselected` runs.
                if (tempFragment == currentFragment) {
                    reselected(tempFragment);
                    return;
                }
                ft.hide(currentFragment);
            }
            if (tempFragment != null) {
                ft.show(tempFragment);
            } else {
                try {
                    // Requires a public no-arg constructor. If instantiation fails, the error is
                    // logged, the commit only hides the old fragment, and `currentFragment`
                    // becomes null.
                    tempFragment = tab.newInstance();
                    ft.add(R.id.fl_container, tempFragment, tab.getSimpleName());
                } catch (Exception e) {
                    DisplayUtils.logThrowable(e);
                }
            }
            ft.commit();
            currentFragment = tempFragment;
        }

    }

    public Fragment getCurrentFragment() {
        return this.currentFragment;
    }

    protected int getBottomViewResLayout() {
        return NO_VIEW;
    }

    protected int getTitleViewResLayout() {
        return NO_VIEW;
    }

    protected void initBottomView(View bottomView) {
    }

    protected void initTitleView(View headerView) {
    }

    private View addBottomView(int resLayout) {
        if (resLayout == NO_VIEW) {
            return null;
        }
        // Inflating with the parent gives correct layout params, and `addView` appends the view
        // after the container.
        View view = LayoutInflater.from(this).inflate(resLayout, superLayout, false);
        superLayout.addView(view);
        return view;
    }

    private View addTitleView(int resLayout) {
        if (resLayout == NO_VIEW) {
            return null;
        }
        View view = LayoutInflater.from(this).inflate(resLayout, superLayout, false);
        // Index 0 puts the title above the container.
        superLayout.addView(view, 0);
        return view;
    }

    /**
     * Called when the already shown fragment is selected again.
     */
    protected void reselected(Fragment tab) {

    }

    /**
     * Replaces the container content with a new instance of the given class.
     */
    public void resetFragment(Class<? extends Fragment> tab) {
        if (tab == null) {
            flContainer.setVisibility(View.GONE);
        } else {
            flContainer.setVisibility(View.VISIBLE);
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment fragment = tab.newInstance();
                // `replace` removes every fragment in the container, including ones that
                // `addFragment` only hid.
                transaction.replace(R.id.fl_container, fragment, tab.getSimpleName());
                transaction.commit();
                // If instantiation fails, the previous `currentFragment` is kept.
                this.currentFragment = fragment;
            } catch (Exception e) {
                DisplayUtils.logThrowable(e);
            }
        }

    }

    protected void setFitsSystemWindows(boolean fitsSystemWindows) {
        // Must be called after `initLayout`, since `superLayout` is assigned there.
        superLayout.setFitsSystemWindows(fitsSystemWindows);
    }
}
