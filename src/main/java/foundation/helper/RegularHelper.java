/*
 * Checks a mobile number and a password against precompiled regular expressions; null gives false.
 */
package foundation.helper;

import java.util.regex.Pattern;

public class RegularHelper {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Two lookaheads require a digit and a letter anywhere; any other characters, spaces included,
     * count toward the six.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z]).{6,}$");

    /** 11 位手机号，1 开头，第二位 3-9 */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** 不少于 6 位，且同时包含数字和字母 */
    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
