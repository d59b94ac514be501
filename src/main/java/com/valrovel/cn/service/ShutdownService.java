/*
 * Ends the whole app five minutes after the service is started. One CountDownTimer is created on
 * the first start command and started on each one. When it runs out, every activity from
 * ClickUtils.getActivities() is finished, an exit flag is stored and the process exits; destroying
 * the service cancels the timer.
 */
package com.valrovel.cn.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.ClickUtils;
import com.valrovel.baseutils.SpUtils;

public class ShutdownService extends Service {

    private CountDownTimer countDownTimer;

    private void shutdownApp() {
        //关闭所有Activity
        for (Activity activity : ClickUtils.getActivities()) {
            activity.finish();
        }
        // The flag is stored before System.exit, since that call does not return.
        SpUtils.putBoolean(AppConstants.isExitCommonKey, true);
        //再关闭自身
        System.exit(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (countDownTimer == null)
            countDownTimer = new CountDownTimer(1000 * 60 * 5, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    shutdownApp();
                }
            };
        // Calling start again on the same timer sets a new deadline five minutes after this call.
        countDownTimer.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
