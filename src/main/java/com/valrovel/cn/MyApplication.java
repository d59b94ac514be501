/*
 * Starts the app's shared services once in the main process and sets up app-wide reactions to
 * lifecycle and push events. onCreate runs initComponents only when the process name equals the
 * package name, so other processes skip all of it. initComponents keeps a fixed order in which
 * initStatistics fills channel before initPush reads it. The foreground/background callback and
 * the notification click handler both start activities from the application context. The time the
 * app went to the background is passed between the callbacks through SpUtils under one key.
 */
package com.valrovel.cn;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;
import androidx.work.Configuration;

import com.meituan.android.walle.WalleChannelReader;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.AppContext;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.biz.DataKeys;
import com.valrovel.cn.biz.ViewsReportStorage;
import com.valrovel.cn.network.interceptor.HostInterceptor;
import com.valrovel.cn.network.interceptor.RequestInterceptor;
import com.valrovel.cn.read.NovelDetailActivity;
import com.valrovel.cn.ui.activity.login.SplashActivity;
import com.valrovel.cn.util.AppFrontBackManager;
import com.valrovel.statistics.Reporter;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.welveria.network.NetworkClient;
import com.welveria.network.config.builder.NetworkConfigBuilder;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.litepal.LitePalApplication;

import java.util.Map;

public class MyApplication extends Application implements Configuration.Provider {

    /**
     * Stays empty until initStatistics reads it; initPush hands it to UMConfigure.init, so
     * statistics must be initialised before push.
     */
    private String channel = "";

    private void initComponents() {
        // Context 注入
        AppContext.init(this);

        // 网络初始化
        initNetwork();

        // 初始化埋点
        initStatistics();

        // 初始化推送
        initPush();

        // 初始化数据库
        LitePalApplication.initialize(this);

        // 初始化BUGLY
        CrashReport.initCrashReport(getApplicationContext(), AppConstants.cachedValue, true);

        initBaseUtils();

        // 前后台回调
        registerFrontBackCallback();
    }

    private void initStatistics() {
        // Walle returns the channel written into the APK, or "android" when none is present;
        // Reporter gets the channel before Reporter.init.
        channel = WalleChannelReader.getChannel(this, "android");
        Reporter.setChannel(channel);
        Reporter.init(this);
    }

    /**
     * onBack saves the current time, onFront measures against it, and onExit writes -1 so a full
     * exit never counts as a long background stay.
     */
    private void registerFrontBackCallback() {
        AppFrontBackManager.register(this, new AppFrontBackManager.Callback() {

            @Override
            public void onFront() {
                Log.e("TAG", "-> onFont 应用回到前台");
                // -1 is both the default and the value onExit writes, meaning no background time
                // is recorded, and the backTime > 0 check then skips the splash.
                long backTime = SpUtils.getLong("on_app_back_time_millis", -1L);
                if (backTime > 0) {
                    // Example: going to the background at 1,000,000 ms and returning at 1,360,000
                    // ms gives a diff of 360,000, which is at least 300,000, so the splash opens;
                    // returning at 1,200,000 gives 200,000 and nothing happens.
                    long diff = System.currentTimeMillis() - backTime;
                    // 后台超过 5 分钟后回到前台，重新展示开屏广告
                    if (diff >= 5 * 60 * 1000) {
                        Log.e("TAG", "-> onFont 应用后台时长超过 " + 5 * 60 * 1000 + "，触发开屏广告");
                        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                        intent.putExtra(DataKeys.TRIGGER_LIFECYCLE_CHANGE_DISPLAY_AD, true);
                        // Starting an activity from the application context rather than an
                        // Activity requires FLAG_ACTIVITY_NEW_TASK on Android.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onBack() {
                Log.e("TAG", "-> onBack 应用进入后台");
                long time = System.currentTimeMillis();
                SpUtils.putLong("on_app_back_time_millis", time);
                ViewsReportStorage.report();
            }

            @Override
            public void onExit() {
                Log.e("TAG", "-> onExit 应用完全退出");
                SpUtils.putLong("on_app_back_time_millis", -1L);
            }
        });
    }

    private void initNetwork() {
        NetworkClient.init(this, new NetworkConfigBuilder().baseUrl("https://stat.bookstat.example").addInterceptor(new RequestInterceptor()).addInterceptor(new HostInterceptor()).debug(true).build());
    }

    private void initBaseUtils() {
        AppContext.setCallback(new AppContext.Callback() {
            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public boolean isEnabled() {
                return false;
            }
        });
    }

    /**
     * Umeng is configured first with the channel, then the push agent registers. On success the
     * device token is stored under AppConstants.deviceTokenKey; on failure nothing is written, so
     * any earlier token stays. Vendor channels, the click handler and the WeChat keys are set up
     * after that.
     */
    private void initPush() {

        UMConfigure.init(this, AppConstants.extraValue3, channel, UMConfigure.DEVICE_TYPE_PHONE,
                AppConstants.extraValue4);

        UMShareAPI.get(this);

        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificationPlaySound(0);
        // push 通道
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                SpUtils.putString(AppConstants.deviceTokenKey, deviceToken);
            }

            @Override
            public void onFailure(String code, String description) {

            }
        });

        // 小米通道
        MiPushRegistar.register(this, "", "");

        // 华为通道
        HuaWeiRegister.register(this);

        // Oppo 通道
        OppoRegister.register(this, "", "");

        // VIVO 通道
        VivoRegister.register(this);

        // push 监听
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Only "go_custom" messages open a book, and only when they carry an articleId.
                // Any other after_open value opens MainActivity, and a go_custom message without
                // articleId opens nothing.
                if (TextUtils.equals(msg.after_open, "go_custom")) {
                    Map<String, String> extra = msg.extra;
                    String articleId = extra.get("articleId");
                    if (articleId != null) {
                        try {
                            Intent intent = new Intent(context, NovelDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Example: articleId "42" opens NovelDetailActivity with
                            // EXTRA_ARTICLE_ID 42, while "abc" throws NumberFormatException, which
                            // is caught and printed, so no screen opens.
                            intent.putExtra(NovelDetailActivity.EXTRA_ARTICLE_ID, Integer.parseInt(articleId));
                            context.startActivity(intent);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });

        // 微信配置
        PlatformConfig.setWeixin(AppConstants.extraValue1, AppConstants.extraValue2);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time
        // initComponents runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The Application can be created in more than one process of the app; comparing names
        // limits initialisation to the main process.
        if (TextUtils.equals(getPackageName(), AppContext.getProcessName(this))) {
            initComponents();
        }
    }

    /**
     * WorkManager (the listening timer) initialises on demand with this configuration; no manifest
     * provider starts it.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
