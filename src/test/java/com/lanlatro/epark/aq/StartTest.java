package com.lanlatro.epark.aq;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;

import com.lanlatro.epark.aq.activity.GuideActivity;
import com.lanlatro.epark.aq.activity.MainActivity;
import com.lanlatro.epark.aq.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start: the splash, then the guide on a first run and the main screen after it. */
public class StartTest extends AppTest {

    /** Robolectric runs the frames of the splash's animation on its own clock, which must pass 2 s. */
    private Activity splash() {
        long start = SystemClock.uptimeMillis();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        return welcome;
    }

    @Test
    public void firstRunShowsTheGuideThenMainAndLaterRunsGoStraightToMain() {
        GuideActivity guide = Ui.next(splash());
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        guide.findViewById(R.id.guide_btn_enter).performClick();
        MainActivity main = Ui.next(guide);
        assertTrue(guide.isFinishing());

        assertTrue(Ui.next(splash()) instanceof MainActivity);
        main.finish();
    }
}
