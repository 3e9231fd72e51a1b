package foundation.util;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

import foundation.ToastManager;

/**
 * 再按一次退出程序
 */
public class DoubleClickExitUtils {
    private static final long INTERVAL = 2000;

    private final Activity activity;
    private long lastBackTime;

    public DoubleClickExitUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * The first Back shows a hint and returns true; a second Back within 2 s finishes the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        if (lastBackTime != 0 && now - lastBackTime < INTERVAL) {
            activity.finish();
        } else {
            lastBackTime = now;
            ToastManager.manager.show("再按一次退出程序");
        }
        return true;
    }
}
