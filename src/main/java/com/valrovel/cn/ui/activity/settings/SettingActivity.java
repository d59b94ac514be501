/*
 * Settings screen shown under a shared title bar: it shows the cache size and lets the user clear
 * it, open the about and account-cancellation screens, and log out. Its view fields are filled by
 * id through SettingActivity_ViewBinding. initBodyView wires the row listeners and decides which
 * rows a logged-in user sees. Logging out goes through a confirmation dialog, then ends the
 * session, posts a LoginStateChangeEvent on EventBus that BookShelfFragment answers by reloading
 * its shelf, passes the stored device token to MyPresenter.updateDeviceToken and closes the
 * screen.
 */
package com.valrovel.cn.ui.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.base.NoDoubleClickListener;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.bean.LoginStateChangeEvent;
import com.valrovel.cn.presenter.MyPresenter;
import com.valrovel.cn.util.FileUtils;
import com.valrovel.cn.util.UserManager;
import com.valrovel.cn.widget.CommonDialog;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseTitleActivity {
    @BindView(R.id.cl_about)
    ConstraintLayout clAbout;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.cl_cache)
    ConstraintLayout clCache;
    @BindView(R.id.sw)
    Switch sw;
    @BindView(R.id.cl_recommend)
    ConstraintLayout clRecommend;
    @BindView(R.id.cl_cancellation)
    ConstraintLayout clCancellation;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    /**
     * Starts the settings screen from any activity; the intent carries no extras.
     */
    public static void open(Activity activity){
        Intent intent=new Intent(activity,SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected String getTitleName() {
        return "设置";
    }

    @Override
    protected void initBodyView(View bodyView) {
        // Listeners are wired before the cache size is read. If reading the size throws, the
        // exception is only logged and the label keeps its layout text.
        initListeners();
        try {
            tvCacheSize.setText(FileUtils.getInstance(this).getTotalCacheSize());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Logout and account cancellation are shown only to a logged-in user. This is checked
        // once, when the body view is built.
        tvLogout.setVisibility(UserManager.isUserLogin()?View.VISIBLE:View.GONE);
        clCancellation.setVisibility(UserManager.isUserLogin()?View.VISIBLE:View.GONE);
    }

    private void initListeners() {
        clCache.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // After all cache is cleared, the label is set to 0 directly instead of measuring
                // the cache again.
                FileUtils.getInstance(SettingActivity.this).clearAllCache();
                tvCacheSize.setText("0");
            }
        });
        clAbout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AboutActivity.open(SettingActivity.this);
            }
        });
        clCancellation.setOnClickListener(view -> {
            Intent intent=new Intent(view.getContext(), CancellationActivity.class);
            startActivity(intent);
                }
        );
        tvLogout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Nothing changes until the right-hand confirm button is pressed; the left-hand
                // cancel handler is empty.
                new CommonDialog(SettingActivity.this).setTitle("提示").setContent("你确定要退出登录吗？").setLeftText("取消").setRightText("确定")
                        .setOnClickItemListener(new CommonDialog.ClickItemListener() {
                            @Override
                            public void clickRight() {
                                // The session is cleared before the event is posted, so
                                // subscribers such as BookShelfFragment reload the shelf as a
                                // logged-out user. The device token read from SpUtils is then sent
                                // through a new MyPresenter, and the screen finishes.
                                UserManager.userLogout();
                                EventBus.getDefault().post(new LoginStateChangeEvent());
                                MyPresenter presenter = new MyPresenter(null);
                                presenter.updateDeviceToken(SpUtils.getString(AppConstants.deviceTokenKey,""),String.class,87001);

                                finish();
                            }

                            @Override
                            public void clickLeft() {

                            }
                        });
            }
        });
    }
}
