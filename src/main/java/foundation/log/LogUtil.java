/*
 * Thin wrappers over android.util.Log that replace a null tag with a default and a null message
 * with the text "null".
 */
package foundation.log;

import android.util.Log;

/**
 * 日志工具。null 的 tag 或内容也可以打印。
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "LogUtil";

    /**
     * Logs at verbose level.
     */
    public static void a(String tag, String msg) {
        Log.v(tag(tag), text(msg));
    }

    /**
     * The one-argument forms use the default tag.
     */
    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), text(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), text(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), text(msg));
    }

    private static String tag(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }

    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }
}
