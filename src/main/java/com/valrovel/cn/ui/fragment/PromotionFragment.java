/*
 * Shows one promotion: a title, an optional cover and a web page. initView draws the Gson copy of
 * the last good PromotionConfigTask answer from SpUtils at once, and initData replaces it when a
 * new code-0 answer arrives, saving that answer for the next start.
 */
package com.valrovel.cn.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.base.fragment.BaseFragment;
import com.valrovel.cn.bean.PromotionConfigBean;
import com.valrovel.cn.biz.IKeys;
import com.valrovel.cn.network.task.PromotionConfigTask;
import com.welveria.network.callback.LoadingCallback;

/**
 * 推广 tab: the promotion the server configures (PromotionConfigTask; the last answer is kept under
 * IKeys.promotionConfigTask for offline use): its title, cover and linked page.
 */
public class PromotionFragment extends BaseFragment {
    private TextView tvTitle;
    private ImageView ivCover;
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_promotion;
    }

    @Override
    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        ivCover = view.findViewById(R.id.iv_cover);
        webView = view.findViewById(R.id.webview);
        // A plain WebViewClient keeps pages the user follows inside this WebView instead of
        // handing them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // An empty or missing copy parses to null, which show draws as the no-promotion state.
        show(new Gson().fromJson(SpUtils.getString(IKeys.promotionConfigTask, ""), PromotionConfigBean.class));
    }

    @Override
    public void initData() {
        new PromotionConfigTask(new LoadingCallback<PromotionConfigBean>() {
            @Override
            public void onSuccess(PromotionConfigBean bean) {
                // Error codes and empty data leave the cached promotion on screen.
                if (bean.getCode() == 0 && bean.getData() != null) {
                    SpUtils.putString(IKeys.promotionConfigTask, new Gson().toJson(bean));
                    show(bean);
                }
            }
        }).setTag(this).exe();
    }

    private void show(PromotionConfigBean bean) {
        // Null, missing data and a disabled promotion all fall to the same placeholder title with
        // the cover hidden.
        if (bean == null || bean.getData() == null || !bean.getData().isEnable()) {
            tvTitle.setText("暂无推广活动");
            ivCover.setVisibility(View.GONE);
            return;
        }
        PromotionConfigBean.DataBean data = bean.getData();
        tvTitle.setText(data.getTitle());
        // The cover is made visible only when a URL is given.
        if (!TextUtils.isEmpty(data.getCover())) {
            ivCover.setVisibility(View.VISIBLE);
            Glide.with(this).load(data.getCover()).into(ivCover);
        }
        if (!TextUtils.isEmpty(data.getLinkUrl())) {
            webView.loadUrl(data.getLinkUrl());
        }
    }
}
