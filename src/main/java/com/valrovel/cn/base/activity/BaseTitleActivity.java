/*
 * Builds screens from a shared title layout plus a subclass body. initLayout wires the back
 * button, finds the title views and inflates the body into fl_base_title_body. initView then hands
 * the title, the right text and the body to their hooks. Subclasses supply the body layout, the
 * title text and the body setup, and may override either title hook.
 */
package com.valrovel.cn.base.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrovel.cn.R;

/**
 * Screen with a title bar (back, title, right text) over the subclass's body. The body is inflated
 * in initLayout, so ButterKnife binds its views; initView then sets up the title, the right text
 * and the body, in that order.
 */
public abstract class BaseTitleActivity extends BaseActivity {
    protected TextView tvTitle;
    protected TextView tvRight;
    protected View bodyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_title;
    }

    protected abstract int getBodyViewResLayout();

    protected abstract String getTitleName();

    protected abstract void initBodyView(View bodyView);

    @Override
    protected void initLayout() {
        findViewById(R.id.iv_base_title_back).setOnClickListener(this::back);
        tvTitle = findViewById(R.id.tv_base_title);
        tvRight = findViewById(R.id.tv_base_title_right);
        ViewGroup body = findViewById(R.id.fl_base_title_body);
        // Inflating with the frame as parent, but not attached, gives the body the frame's layout
        // params before addView.
        bodyView = LayoutInflater.from(this).inflate(getBodyViewResLayout(), body, false);
        body.addView(bodyView);
    }

    @Override
    protected void initView() {
        initTitleName(tvTitle);
        initTitleRight(tvRight);
        initBodyView(bodyView);
    }

    protected void initTitleName(TextView title) {
        title.setText(getTitleName());
    }

    protected void initTitleRight(TextView right) {
        right.setVisibility(View.GONE);
    }
}
