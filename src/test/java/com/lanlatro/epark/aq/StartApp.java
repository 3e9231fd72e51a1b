/*
 * Opens the app from its launcher intent and prints what each screen shows, together with a
 * screenshot. It can run either as a single test or through main, which exits with 0 or 1. The
 * test asks the package manager for the launcher activity, passes the splash's delay on the looper
 * clock, and opens whatever screen the splash started. On a first run, it continues through the
 * guide to Main.
 */
package com.lanlatro.epark.aq;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.lanlatro.epark.aq.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The start: opens the app from its launcher intent against the stand-in server, as a user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Starts the server before JUnit runs. Ui.server starts it only once, so the test's own
        // call reuses the same server.
        Ui.server();
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Ui.server();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Uses the first activity that answers the launcher intent for this package, so the test
        // does not hard-code the class of the splash.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Activity splash = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        show(splash, "start-splash");
        // Advances the looper clock a little past the two seconds that StartTest shows the splash
        // needs before it starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Activity screen = Ui.next(splash);
        show(screen, "start");
        if (screen instanceof GuideActivity) {
            // a first run: page through the guide and enter, as a user does
            ((ViewPager) screen.findViewById(R.id.guide_pager)).setCurrentItem(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            screen.findViewById(R.id.guide_btn_enter).performClick();
            show(Ui.next(screen), "start-main");
        }
    }

    private static void show(Activity screen, String name) throws Exception {
        // Idles for one second first so that pending frames and answers have landed before the
        // texts are printed and the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        System.out.print(Ui.texts(screen));
        Ui.screenshot(screen, name);
        System.out.println("screenshot: target/" + name + ".png");
    }
}
