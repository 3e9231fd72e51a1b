package com.lanlatro.epark.aq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.lanlatro.epark.aq.activity.LoginActivity;
import com.lanlatro.epark.aq.activity.MainActivity;
import com.lanlatro.epark.aq.map.LocationFunction;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import foundation.widget.tab.MainNavigateTabBar;
import okhttp3.Dispatcher;
import stub.server.Server;

import static org.robolectric.Shadows.shadowOf;

/** What the tests and the start share: the stand-in server, the location fix, and a user's eyes. */
public final class Ui {
    private static Server server;

    private Ui() {
    }

    /** The stand-in server, started once for this JVM and reached through the proxy setting. */
    public static synchronized Server server() {
        if (server == null) {
            try {
                server = Server.startAsProxy();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("amap.location.latitude", "30.5405");
            System.setProperty("amap.location.longitude", "117.0650");
            System.setProperty("amap.location.city", "安庆市");
        }
        return server;
    }

    /** Forgets the location fix, as in a process that has had none yet, and hands it back to be delivered later. */
    public static AMapLocation forgetFix() {
        AMapLocation fix = LocationFunction.getInstance().getLocation();
        try {
            Field last = LocationFunction.class.getDeclaredField("mLocation");
            last.setAccessible(true);
            last.set(LocationFunction.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return fix;
    }

    /** Logs in through the login screen with 记住密码 ticked, reading the captcha as a person would, until it closes on success. */
    public static void login(String phone, String password) {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> server.lastCaptchaText() != null && ((ImageView) login.findViewById(R.id.login_code_img)).getDrawable() != null);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_randow_code)).setText(server.lastCaptchaText());
        ((CheckBox) login.findViewById(R.id.savePwd)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
    }

    /** Main with the given tab selected, once the given view is there; what login started is dropped. */
    public static MainActivity main(int tab, int view) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((MainNavigateTabBar) main.findViewById(R.id.mainTabBar)).setCurrentSelectedTab(tab);
        waitFor(() -> main.findViewById(view) != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the login screen started
        }
        return main;
    }

    /** Main as the launcher opens it, once its first frame has run. */
    public static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The tab of Main's bar with this title, for a finger to tap. */
    public static View tab(MainActivity main, String title) {
        ViewGroup bar = main.findViewById(R.id.mainTabBar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1)).getText().equals(title)) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Whether Main shows the page of this tab. */
    public static boolean shown(MainActivity main, String tab) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tab);
        return f != null && f.isAdded() && !f.isHidden();
    }

    /** A tap, half a second after the last one (the app ignores faster ones). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the keys of the plate keyboard shown last, by their labels, as a finger would. */
    public static void press(String... labels) throws Exception {
        KeyboardView view = ShadowDialog.getLatestDialog().findViewById(R.id.mykeyboardview);
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        for (String label : labels) {
            Keyboard.Key hit = null;
            for (Keyboard.Key key : view.getKeyboard().getKeys()) {
                if (label.contentEquals(key.label)) hit = key;
            }
            ((KeyboardView.OnKeyboardActionListener) listener.invoke(view)).onKey(hit.codes[0], hit.codes);
        }
    }

    /** Runs the main looper until the condition holds, as the answers of the server come in. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper until the server has answered every call out and the app has taken the answers in. */
    public static void answered() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Opens the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started by " + from);
        }
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a user sees on the screen, one line each. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into target/NAME.png. */
    public static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
