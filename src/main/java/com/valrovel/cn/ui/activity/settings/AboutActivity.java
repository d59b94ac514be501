/*
 * initBodyView fills the version line at once and asks the presenter for the about text. The
 * answer arrives in onRequestDataSuccess, which writes content and email into the views found
 * earlier.
 */
package com.valrovel.cn.ui.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valrovel.baseutils.AppContext;
import com.valrovel.cn.R;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.bean.AboutUsBean;
import com.valrovel.cn.presenter.MyPresenter;
import com.valrovel.myokhttp.HttpResponse;

/**
 * 关于我们: the app version and the text and contact address the server gives.
 */
public class AboutActivity extends BaseTitleActivity {
    /**
     * Tags the about request so onRequestDataSuccess can tell its answer apart.
     */
    private static final int REQUEST_ABOUT = 87001;
    private TextView tvContent;
    private TextView tvEmail;

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected String getTitleName() {
        return "关于我们";
    }

    @Override
    protected void initBodyView(View bodyView) {
        ((TextView) bodyView.findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " v" + AppContext.getVersionName());
        tvContent = bodyView.findViewById(R.id.tv_content);
        tvEmail = bodyView.findViewById(R.id.tv_email);
        // The presenter is not kept; its answer still comes back through this activity's
        // onRequestDataSuccess.
        new MyPresenter(this).aboutUs(AboutUsBean.class, REQUEST_ABOUT);
    }

    @Override
    public void onRequestDataSuccess(int requestCode, HttpResponse response) throws Exception {
        super.onRequestDataSuccess(requestCode, response);
        // On a failed answer both text views keep what the layout shows.
        if (requestCode == REQUEST_ABOUT && response.success) {
            AboutUsBean.DataBean data = ((AboutUsBean) response.data).getData();
            tvContent.setText(data.getContent());
            tvEmail.setText(data.getEmail());
        }
    }
}
