/*
 * Disables a TextView and counts down on it with a CountDownTimer. When time runs out, it restores
 * the text, enables the view again and calls an optional finish listener.
 */
package foundation.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时按钮：计时期间按钮不可点，显示"前缀+剩余秒数+秒"，结束后恢复默认文字。
 */
public class CountDownHelper {
    private final TextView view;
    private final String defaultText;
    private final String tickPrefix;
    private final CountDownTimer timer;
    /**
     * May be set before or after start, because it is read only when the timer finishes.
     */
    private OnFinishListener listener;

    public CountDownHelper(TextView view, String defaultText, String tickPrefix, long maxSeconds, int intervalSeconds) {
        this.view = view;
        this.defaultText = defaultText;
        this.tickPrefix = tickPrefix;
        // Seconds become milliseconds; the interval is widened to long before multiplying, so
        // large values do not overflow int.
        this.timer = new CountDownTimer(maxSeconds * 1000, intervalSeconds * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up: 59,400 ms shows 60, and any positive remainder
                // shows at least 1.
                CountDownHelper.this.view.setText(CountDownHelper.this.tickPrefix + ((millisUntilFinished + 999) / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                CountDownHelper.this.view.setEnabled(true);
                CountDownHelper.this.view.setText(CountDownHelper.this.defaultText);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        view.setEnabled(false);
        timer.start();
    }

    public interface OnFinishListener {
        void finish();
    }
}
