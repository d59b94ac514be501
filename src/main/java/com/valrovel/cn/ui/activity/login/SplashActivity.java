/*
 * Two requests start in onCreate and run side by side. The configuration call only writes the tab
 * list to preferences. The splash ad load ends in next() on error, on timeout and after a loaded
 * ad has been shown. The done flag lets next() act only once, since a late timeout and the delayed
 * post after a shown ad could both call it.
 */
package com.valrovel.cn.ui.activity.login;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.MainActivity;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.ConfigBean;
import com.valrovel.cn.biz.DataKeys;
import com.valrovel.cn.network.task.ConfigTask;
import com.valrovel.cn.util.TTAdManagerHolder;
import com.welveria.network.callback.LoadingCallback;

/**
 * The launcher: shows the splash ad, then opens the main screen. Started again by MyApplication
 * with trigger_lifecycle_change_display_ad after a long time in the background, it only shows the
 * ad and finishes, returning the user where they were. Each start fetches the configuration and
 * stores the server's main tabs, which MainActivity builds from (the next start, if they come late).
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Passed to loadSplashAd as the load time limit; the listener's onTimeout then moves on.
     */
    private static final int AD_TIMEOUT_MS = 3000;
    /**
     * How long a loaded ad stays on screen before next() runs.
     */
    private static final int AD_SHOW_MS = 5000;

    private FrameLayout container;
    /**
     * Set by the first next() call; later calls return at once.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        container = findViewById(R.id.splash_container);
        loadTabs();
        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(new AdSlot.Builder().build(),
                new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        next();
                    }

                    @Override
                    public void onTimeout() {
                        next();
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        container.addView(ad.getSplashView());
                        // If the screen has been finished in the meantime, next() returns at its
                        // isFinishing check.
                        container.postDelayed(() -> next(), AD_SHOW_MS);
                    }
                }, AD_TIMEOUT_MS);
    }

    private void loadTabs() {
        new ConfigTask(new LoadingCallback<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean configBean) {
                // An absent or empty list writes nothing, so tabs stored by an earlier start stay
                // in place.
                if (configBean.getData() != null && configBean.getData().getTabList() != null
                        && !configBean.getData().getTabList().isEmpty()) {
                    SpUtils.putString(DataKeys.KEY_APP_TABS, new Gson().toJson(configBean.getData().getTabList()));
                }
            }
        }).exe();
    }

    private void next() {
        if (done || isFinishing()) {
            return;
        }
        done = true;
        // Without the extra, the default false makes this a normal launch that opens MainActivity;
        // with it, the splash only closes.
        if (!getIntent().getBooleanExtra(DataKeys.TRIGGER_LIFECYCLE_CHANGE_DISPLAY_AD, false)) {
            MainActivity.open(this);
        }
        finish();
    }
}
