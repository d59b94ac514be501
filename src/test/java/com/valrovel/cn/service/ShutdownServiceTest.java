/*
 * Checks that the shutdown service, once started, waits about five minutes of main-looper time. It
 * then finishes the activities held in ActivityStacks, stores true under the exit key and calls
 * System.exit. A replacement security manager turns that exit into a NoExit exception, so the test
 * can catch it and keep asserting. The After method destroys the service and drops the manager, so
 * neither the timer nor the throwing exit reaches later tests.
 */
package com.valrovel.cn.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.AppContext;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.base.activity.ActivityStacks;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShutdownServiceTest {

    /** ShutdownService ends with System.exit: turned into an exception so the test JVM lives. */
    private static class NoExit extends SecurityException {
    }

    /**
     * Kept as a field so allowExit can destroy the same service instance after the test body has
     * run or thrown.
     */
    private ServiceController<ShutdownService> service;

    @After
    public void allowExit() {
        // its timer must not outlive the test (a later test's clock would reach System.exit)
        service.destroy();
        // Puts back normal exit handling so later tests in the same JVM are not stopped by the
        // throwing checkExit.
        System.setSecurityManager(null);
    }

    /**
     * SecurityManager and System.setSecurityManager are deprecated for removal in recent Java
     * releases, which the suppression covers.
     */
    @SuppressWarnings("removal")
    @Test
    public void finishesEveryActivityAfterFiveMinutes() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Starting from false means the final assertion can only pass if the service itself stored
        // true.
        SpUtils.putBoolean(AppConstants.isExitCommonKey, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStacks.add(activity);
        System.setSecurityManager(new SecurityManager() {
            // Left empty so every other permission check passes; only exit is intercepted.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new NoExit();
            }
        });

        // Creates the service and delivers one start command, with flags 0 and start id 1, which
        // arms its timer on the main looper.
        service = Robolectric.buildService(ShutdownService.class).create().startCommand(0, 1);
        // Four minutes of virtual time is short of the five-minute mark, so the activity must
        // still be alive afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertFalse(activity.isFinishing());
        try {
            // 4 min plus 1 min 1 s gives 5 min 1 s, just past the mark. The timer fires during
            // this idle and its System.exit throws NoExit out of idleFor, so reaching fail means
            // exit was never called.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1));
            fail("the app was not shut down");
        } catch (NoExit expected) {
            // System.exit was reached
        }
        assertTrue(activity.isFinishing());
        assertTrue(SpUtils.getBoolean(AppConstants.isExitCommonKey, false));
        // Takes the activity back out of the shared stack so later tests do not find it there.
        ActivityStacks.remove(activity);
    }
}
