/*
 * Launches the app from its manifest launcher intent under Robolectric, follows the activities it
 * starts on its own, then prints the visible texts of the last screen and saves that screen as a
 * PNG. PointedApplication seeds the app's preferences and Android id before MyApplication starts.
 * start() builds each activity and then pumps the main looper for a few seconds, so that answers
 * from background threads reach the screen. printTexts walks the view tree from the window's top
 * view.
 */
package com.valrovel.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Runs the app under Robolectric, its host on these machines (run-app.sh starts the stand-in
 * server and passes its address as -Dapp.server): from the manifest's launcher to the main
 * screen, prints the texts the screen shows and writes target/main-screen.png.
 * Not part of the test suite (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRunner.PointedApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    /** The app's own Application, started with its settings pointing at the stand-in server. */
    public static class PointedApplication extends MyApplication {
        @Override
        public void onCreate() {
            // Without the app.server system property, a fixed local address is used.
            String server = System.getProperty("app.server", "http://127.0.0.1:8090");
            // commit() writes synchronously, so all three keys hold the server address before
            // super.onCreate runs.
            getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit()
                    .putString("HOST", server).putString("HOST_LIST", server)
                    .putString("STAT_BASE_URL", server).commit();
            // a device has an Android id; Robolectric's has none until it is given one
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5c1f0a7e93d2b481");
            super.onCreate();
        }
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent resolves the manifest's launcher activity, so the run starts where a
        // tap on the app icon would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(launch);
        // follow the screens the app opens itself (splash -> main)
        for (int i = 0; i < 5; i++) {
            // getNextStartedActivity returns and removes the oldest intent started since the last
            // call; at most five follow-on screens are chased, and a null ends the chain early.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = start(next);
        }
        // The decor view is the window's top view, so both the texts and the picture cover the
        // whole screen rather than just the content frame.
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        // 1080 x 1920 pixels is 360dp x 640dp at the xxhdpi factor of 3 set in @Config, so the
        // layout matches the configured screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes draw() paint real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws Exception {
        // The class is taken from the intent's component; asSubclass throws ClassCastException if
        // that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // let the network answers arrive and the main thread handle them
        for (int i = 0; i < 40; i++) {
            // Forty rounds of idling, each followed by a 100 ms sleep, give about four seconds for
            // answers from other threads to be posted to and run on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return activity;
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE skips its whole subtree, since its children are not
        // shown either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; the recursion prints depth first, in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
