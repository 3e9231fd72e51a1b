/*
 * Shows short toasts from any thread by running each request on the main looper, through one
 * shared instance.
 */
package foundation;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.BaseAppContext;

/**
 * 全局 Toast，使用 Application 的 Context，可以在任意线程调用。
 */
public class ToastManager {
    public static ToastManager manager = new ToastManager();

    /**
     * Bound to the main looper, so posted toasts always run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void show(final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseAppContext.getInstance(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void show(final int resId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseAppContext.getInstance(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the toast is shown at once, in order with the caller; other threads
        // post it to the queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
