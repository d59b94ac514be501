package com.valrovel.cn.ui.activity.login;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.valrovel.cn.MainActivity;
import com.valrovel.cn.R;
import com.valrovel.cn.util.TTAdManagerHolder;

/**
 * The launcher: shows the splash ad, then opens the main screen. Started again by MyApplication
 * with trigger_lifecycle_change_display_ad after a long time in the background, it only shows the
 * ad and finishes, returning the user where they were.
 */
public class SplashActivity extends AppCompatActivity {

    private static final int AD_TIMEOUT_MS = 3000;
    private static final int AD_SHOW_MS = 5000;

    private FrameLayout container;
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        container = findViewById(R.id.splash_container);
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
                        container.postDelayed(() -> next(), AD_SHOW_MS);
                    }
                }, AD_TIMEOUT_MS);
    }

    private void next() {
        if (done || isFinishing()) {
            return;
        }
        done = true;
        if (!getIntent().getBooleanExtra("trigger_lifecycle_change_display_ad", false)) {
            MainActivity.open(this);
        }
        finish();
    }
}
