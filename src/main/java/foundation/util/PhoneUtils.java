package foundation.util;

public class PhoneUtils {

    /**
     * 13812341234 gives 138****1234; a shorter or null number is returned as it is ("" for null).
     */
    public static String getStarMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
