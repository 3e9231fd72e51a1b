/*
 * Null-safe emptiness checks for any CharSequence; whitespace such as " " counts as not empty.
 */
package foundation.util;

public class StringUtil {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }
}
