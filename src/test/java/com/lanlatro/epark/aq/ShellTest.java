/*
 * Robolectric tests that drive the app's shell the way a user would: the main activity's four tabs
 * and the back key, logging in again on its own from the stored phone and password, the update
 * dialog, and the home page's banners, nearby parks and coupon popup. Each test builds activities
 * through Ui and then polls the main looper until the server's answers have arrived. Some tests
 * change the server's internal state by reflection. They hold that state object's monitor while
 * doing so, and they restore the offered version in a finally block so that later tests see the
 * original offer.
 */
package com.lanlatro.epark.aq;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanlatro.epark.aq.activity.AboutActivity;
import com.lanlatro.epark.aq.activity.H5Activity;
import com.lanlatro.epark.aq.activity.HtmlAdvertActivity;
import com.lanlatro.epark.aq.activity.InviteActivity;
import com.lanlatro.epark.aq.activity.MainActivity;
import com.lanlatro.epark.aq.activity.ParkInfoActivity;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.common.AppPref;
import com.lanlatro.epark.aq.model.ParkModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import foundation.notification.NotificationCenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app shell: Main's tabs, the silent re-login, the update check and the home screen. */
public class ShellTest extends AppTest {

    /**
     * Sends the down and the up event of one back press, then idles the main looper so that
     * whatever the press posted, such as a toast or a finish, has run before the caller asserts.
     */
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in server's state, and a field of it (what its admin could change). */
    private static Object store() throws Exception {
        // Depends on the server class keeping a private field named st. Every test here that reads
        // or changes server state goes through this field.
        Field st = Ui.server().getClass().getDeclaredField("st");
        st.setAccessible(true);
        return st.get(Ui.server());
    }

    /**
     * Reads the named field of that state object. The callers also lock on this same object while
     * they change the field's contents.
     */
    private static Object state(String name) throws Exception {
        Field f = store().getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(store());
    }

    /**
     * A missing or unreadable file yields an empty string rather than an exception, so a waitFor
     * poll can keep checking until the app has written the file.
     */
    private static String carFile() {
        try {
            return new String(Files.readAllBytes(new File(AppContext.getInstance().getFilesDir(), "uesr_car.txt").toPath()), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    @Test
    public void mainHasFourTabsTheNotificationsSelectAndBackTwiceLeaves() {
        MainActivity main = Ui.main();
        // texts walks the visible text views in tree order, so the four tab titles of the bar come
        // last in the output.
        assertTrue(Ui.texts(main).endsWith("首页\n附近\n服务\n我的\n"));
        assertTrue(Ui.shown(main, "首页"));

        // Each pair is a notification name and the one tab that must be shown after it is posted;
        // for example, after upto_mine only 我的 is shown and the other three tabs are not.
        String[][] cases = {{"upto_mine", "我的"}, {"upto_nearby", "附近"}, {"upto_main", "首页"}};
        for (String[] c : cases) {
            NotificationCenter.defaultCenter.postNotification(c[0]);
            shadowOf(Looper.getMainLooper()).idle();
            for (String tab : new String[]{"首页", "附近", "服务", "我的"}) {
                assertEquals(c[0] + " " + tab, tab.equals(c[1]), Ui.shown(main, tab));
            }
        }

        // The first press only shows the toast and leaves the activity running. The second press,
        // sent right after it, finishes the activity.
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void storedPhoneAndPasswordLogInAgainOnAFixAndAfterAnExpiredSession() throws Exception {
        Ui.login("13800138000", "abc123");
        AppPref pref = AppContext.getInstance().getAppPref();
        String first = pref.getUserToken();
        // Clearing the saved token while the phone and password stay stored means that opening
        // Main must log in again by itself to get a new session.
        pref.saveUserToken("");

        MainActivity main = Ui.main();
        Ui.waitFor(() -> !pref.getUserToken().isEmpty());
        String second = pref.getUserToken();
        assertNotEquals(first, second);
        assertEquals("8010000012345", pref.getUserInfo().getCust_id());
        Ui.waitFor(() -> "13800138000".equals(pref.getUserMobile()));
        // The car list reaches the file only after the renewed session has fetched it, so this
        // wait also proves that the new token works.
        Ui.waitFor(() -> carFile().contains("皖H12345"));

        // the server forgets the session; the next call is answered 请重新登录
        synchronized (store()) {
            ((Map<?, ?>) state("sessions")).remove(second);
        }
        // Opening 我的 makes a call that the server now answers with the expired-session reply. The
        // wait then needs a token that is neither empty nor the removed one.
        Ui.tab(main, "我的").performClick();
        Ui.waitFor(() -> !pref.getUserToken().isEmpty() && !pref.getUserToken().equals(second));
        // The new token must be a session that the server itself holds, not just a value saved on
        // the app's side.
        assertTrue(((Map<?, ?>) state("sessions")).containsKey(pref.getUserToken()));
        main.finish();
    }

    private static AlertDialog dialogAfter(AlertDialog before) {
        // Compares by identity, so a new dialog counts even if it looks the same as before.
        // Passing null accepts the first shown dialog.
        Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Sets the version the server offers; the old value is handed back. */
    private static JsonObject offer(String versionCode, int updateFlag) throws Exception {
        // deepCopy keeps the returned old value unchanged by the three edits that follow, so the
        // caller can put it back as it was.
        synchronized (store()) {
            JsonObject seed = (JsonObject) state("seed");
            JsonObject old = seed.getAsJsonObject("version").deepCopy();
            seed.getAsJsonObject("version").addProperty("versionCode", versionCode);
            seed.getAsJsonObject("version").addProperty("updateFlag", updateFlag);
            // The dialogs use appVersion as their title, which the tests assert.
            seed.getAsJsonObject("version").addProperty("appVersion", "1.1");
            return old;
        }
    }

    @Test
    public void homeAndAboutOfferANewerVersionForcedWhenTheFlagSaysSo() throws Exception {
        // Flag 0 gives the forced dialog, which has its negative button gone and cannot be
        // cancelled. Flag 1, set below, gives a dialog that can be dismissed.
        JsonObject old = offer("2", 0);
        try {
            Ui.login("13800138000", "abc123");
            MainActivity main = Ui.main();
            AlertDialog forced = dialogAfter(null);
            assertEquals("1.1", shadowOf(forced).getTitle().toString());
            assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            assertFalse(shadowOf(forced).isCancelable());
            forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The positive button starts the download, and installerOpens checks the bytes and the
            // install intent for version 2.
            installerOpens("2");

            offer("2", 1);
            View refresh = main.findViewById(R.id.refresh_layout);
            // Together, these three events are one downward drag on the refresh layout from y 10
            // to y 400, which makes the home page ask the server for the version again.
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 400, 0));
            AlertDialog optional = dialogAfter(forced);
            assertEquals(View.VISIBLE, optional.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            // Dismisses the optional dialog so that the dialog the About screen opens next is the
            // latest one.
            optional.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

            main.findViewById(R.id.about_as_icon).performClick();
            AboutActivity about = Ui.next(main);
            about.findViewById(R.id.Rlgxbb).performClick();
            assertEquals("1.1", shadowOf(dialogAfter(optional)).getTitle().toString());

            // Restores the original offer, so the same About entry now ends in the up-to-date
            // toast instead of a dialog.
            offer(old.get("versionCode").getAsString(), old.get("updateFlag").getAsInt());
            about.findViewById(R.id.Rlgxbb).performClick();
            Ui.waitFor(() -> "已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
            about.finish();
            main.finish();
        } finally {
            // Puts back the whole version object even when an assertion has failed. Without this,
            // other tests would meet a pending update dialog.
            synchronized (store()) {
                ((JsonObject) state("seed")).add("version", old);
            }
        }
    }

    @Test
    public void aboutDownloadsANewerVersionAndOpensTheInstaller() throws Exception {
        JsonObject old = offer("3", 1);
        try {
            // Builds About on its own, without Main or a login, so only About's own check runs
            // here.
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            about.findViewById(R.id.Rlgxbb).performClick();
            installerOpens("3");
        } finally {
            synchronized (store()) {
                ((JsonObject) state("seed")).add("version", old);
            }
        }
    }

    /** Waits for the system installer to be started on the downloaded apk: the server's, in the cache. */
    private static void installerOpens(String versionCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The one-slot array lets the lambda keep the intent it found. Each poll removes one
        // started intent, so any non-VIEW intents started before the installer are dropped.
        Intent[] install = new Intent[1];
        Ui.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
        File apk = new File(app.getCacheDir(), "安庆泊车");
        // Fetches the same apk from the server and compares the bytes, so the app must have saved
        // the whole download under that name in its cache.
        try (InputStream served = new URL("http://api.carlot.example/fly-park/verManage/download/" + versionCode + ".apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        // The installer must receive a content URI from the app's provider authority for the saved
        // file.
        assertEquals(FileProvider.getUriForFile(app, "com.lanlatro.epark.aq.provider", apk), install[0].getData());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    /**
     * Searches depth first and returns the first WebView it meets, or null when the tree holds
     * none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // The instanceof test in the loop condition means a plain view that is not a WebView falls
        // straight through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** Clicks the banner page of the given server banner (0-based) as the user sees it. */
    private static void tapBanner(MainActivity main, int index) {
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        // Rounds the current item down to a multiple of 4, which is the number of banners here,
        // and adds the index. For example, with current item 402 and index 1, the result is 402 -
        // 2 + 1 = 401.
        int at = pager.getCurrentItem() - pager.getCurrentItem() % 4 + index;
        // Passing false jumps without smooth scrolling, so the scroll offset is final after one
        // idle.
        pager.setCurrentItem(at, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the page on screen.
            // The other children are the pages kept next to it.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).findViewById(R.id.glide_image).performClick();
                return;
            }
        }
        throw new AssertionError("no banner page " + index);
    }

    @Test
    public void homeShowsTheBannersAndTheNearestParkAndOpensTheirPages() {
        MainActivity main = Ui.main();
        // Waits until the banner's second child holds four views, one for each banner the server
        // sent.
        Ui.waitFor(() -> ((ViewGroup) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(1)).getChildCount() == 4);

        tapBanner(main, 0);
        HtmlAdvertActivity html = Ui.next(main);
        assertTrue(Ui.texts(html).contains("安庆泊车上线啦\n分享"));
        // The HTML advert page loads its content as data with a base URL, while the H5 page below
        // loads a URL.
        assertTrue(shadowOf(webView(html.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data.contains("<h3>安庆泊车</h3>"));
        tapBanner(main, 1);
        H5Activity h5 = Ui.next(main);
        assertTrue(Ui.texts(h5).contains("停车缴费指南\n分享"));
        assertEquals("http://api.carlot.example/park_weixin/app/guide.html", shadowOf(webView(h5.getWindow().getDecorView())).getLastLoadedUrl());
        tapBanner(main, 2);
        // The third banner opens a dialog in place of a screen. It is closed before the next tap.
        Dialog lottery = ShadowDialog.getLatestDialog();
        assertTrue(lottery.isShowing() && lottery.findViewById(R.id.ivGetCoupons) != null);
        lottery.findViewById(R.id.ivClose).performClick();
        tapBanner(main, 3);
        assertTrue(Ui.next(main) instanceof InviteActivity);

        ((RecyclerView) main.findViewById(R.id.recyclerview)).scrollToPosition(3);
        Ui.waitFor(() -> Ui.texts(main).contains("人民路路内停车区\n距我"));
        // The distance is checked only as three digits starting with 3 (300 to 399 m), and the
        // free-space count as any number, because these two values can change.
        assertTrue(Ui.texts(main).matches("(?s).*人民路路内停车区\n距我3\\d\\dm\n总车位:40个\n剩余车位:\\d+个\n.*"));
        View park = main.findViewById(R.id.txtName);
        // Climbs from the name text to the row that is a direct child of the list, because it is
        // the row that gets clicked.
        while (!(park.getParent() instanceof RecyclerView)) {
            park = (View) park.getParent();
        }
        park.performClick();
        // The shadow returns the intent without starting the activity, so the test reads the
        // serialized park from its extra.
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(ParkInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("人民路路内停车区", ((ParkModel) info.getSerializableExtra("ParkModel")).getName());

        // The more link switches Main to the nearby tab instead of opening a new screen.
        main.findViewById(R.id.more_park).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Ui.shown(main, "附近"));
        main.finish();
    }

    @Test
    public void aNewAccountSeesTheCouponsItReceived() {
        Ui.login("13300133000", "abc123");
        MainActivity main = Ui.main();
        // For this new account, opening Main brings up the coupon popup without any tap.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog coupons = ShadowDialog.getLatestDialog();
        ListView list = coupons.findViewById(R.id.lvCoupons);
        // The account received two coupons, listed with 5.00 first and 3.00 second.
        assertEquals(2, list.getChildCount());
        assertEquals("5.00", ((TextView) list.getChildAt(0).findViewById(R.id.tvCouponsValue)).getText().toString());
        assertEquals("3.00", ((TextView) list.getChildAt(1).findViewById(R.id.tvCouponsValue)).getText().toString());
        coupons.findViewById(R.id.ivClose).performClick();
        assertFalse(coupons.isShowing());
        main.finish();
    }
}
