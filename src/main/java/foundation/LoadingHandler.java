/*
 * Shows one reusable progress dialog for an Activity and hides it, routing both through a Handler
 * bound to the main looper. show creates the dialog on first use and afterwards only updates its
 * text, and hideLoading first clears queued work so that an older pending show cannot bring the
 * dialog back.
 */
package foundation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * 加载中对话框。hideLoading 在没有显示时什么也不做。
 */
public class LoadingHandler extends Handler {
    private static final String DEFAULT_MESSAGE = "加载中...";

    private final Activity activity;
    private ProgressDialog dialog;

    public LoadingHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    public void showLoading() {
        showLoading(null, false);
    }

    public void showLoading(boolean threadSafe) {
        showLoading(null, threadSafe);
    }

    /**
     * With threadSafe the dialog is shown from the main looper, so it may be called from any
     * thread. A hideLoading that comes first cancels the pending show.
     */
    public void showLoading(final String message, boolean threadSafe) {
        // Without threadSafe the dialog is touched directly, so the call must already be on the
        // main thread.
        if (threadSafe && Looper.myLooper() != getLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    show(message);
                }
            });
        } else {
            show(message);
        }
    }

    public void updateLoading(String message) {
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    public void hideLoading() {
        // Clears every queued runnable on this handler, both pending shows and pending dismisses.
        removeCallbacksAndMessages(null);
        if (Looper.myLooper() == getLooper()) {
            dismiss();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    private void show(String message) {
        // This keeps a dialog from being opened on an Activity that is already closing.
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(message != null ? message : DEFAULT_MESSAGE);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
