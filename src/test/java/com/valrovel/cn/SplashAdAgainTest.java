/*
 * Checks MyApplication's rule for coming back to the foreground. A plain Activity is stopped and
 * restarted to move the app between background and foreground. The stored back time is shifted
 * into the past to stand for time that has passed.
 */
package com.valrovel.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.ui.activity.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * MyApplication's front/back rule (a class of its own: AppFrontBackManager counts started
 * activities for the whole process).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdAgainTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void backEarlier(Duration duration) {
        // Moves the stored background time earlier by the duration, so four minutes subtracts
        // 240000 ms, and the app sees that much time gone by without the test waiting.
        SpUtils.putLong("on_app_back_time_millis", SpUtils.getLong("on_app_back_time_millis", 0) - duration.toMillis());
    }

    @Test
    public void backAfterFiveMinutesShowsTheSplashAdAgainWithoutANewMainScreen() {
        // setup followed by stop leaves no started activity, which puts the app in the background
        // and stores the back time.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup().stop();
        // the app went to the background four minutes ago (its own clock wrote the time)
        backEarlier(Duration.ofMinutes(4));
        // Restarting four minutes later brings the app to the front without a splash.
        screen.restart();
        assertNull("four minutes: no splash", shadowOf(app()).getNextStartedActivity());

        screen.stop();
        // Five minutes, plus the milliseconds the test itself takes, is enough for the splash to
        // be started again.
        backEarlier(Duration.ofMinutes(5));
        screen.restart();
        Intent again = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), again.getComponent().getClassName());
        // This extra marks a splash started by the move back to the foreground.
        assertTrue(again.getBooleanExtra("trigger_lifecycle_change_display_ad", false));

        Activity splash = Robolectric.buildActivity(SplashActivity.class, again).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With that extra, the splash finishes without opening MainActivity, so the user returns
        // to the screen they left.
        assertTrue(splash.isFinishing());
        assertNull("the user stays where they were", shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void turningTheScreenIsNeitherBackNorFront() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // the app came back from the background six minutes after it went there
        long back = System.currentTimeMillis() - Duration.ofMinutes(6).toMillis();
        SpUtils.putLong("on_app_back_time_millis", back);

        // recreate destroys and rebuilds the activity the way a configuration change does; the
        // back time stays untouched and no splash starts, even though the stored time is six
        // minutes old.
        screen.recreate();
        assertEquals(back, SpUtils.getLong("on_app_back_time_millis", 0));
        assertNull("no splash ad", shadowOf(app()).getNextStartedActivity());
        screen.pause().stop();
    }

}
