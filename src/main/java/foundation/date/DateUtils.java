/*
 * Converts date text and Date values through two private helpers. parse strips non-digits and
 * strictly reads 14 digits as a timestamp or 8 as a day. format renders a Date with a pattern.
 * Every public converter runs parse and then format, so the getDateN variants differ only in what
 * their comments expect as input. Calendar results use the device's default time zone.
 */
package foundation.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。输入的日期按其中的数字读取：8 位为 yyyyMMdd，14 位为 yyyyMMddHHmmss，所以
 * "2019-01-02" 与 "20190102" 相同。读不出的输入得到 ""（比较得到 false）。
 */
public class DateUtils {
    private static final String DAY = "yyyyMMdd";
    private static final String SECOND = "yyyyMMddHHmmss";
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /** 当前时间 yyyyMMddHHmmss */
    public static String getCurrentTime() {
        return getTime(new Date(), SECOND);
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String getCurrentTime1() {
        return getTime(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /** 当前日期 yyyyMMdd */
    public static String getCurrentTime2() {
        return getTime(new Date(), DAY);
    }

    /** yyyyMMdd 转为 pattern */
    public static String getDate1(String date, String pattern) {
        return format(parse(date), pattern);
    }

    /** yyyyMMddHHmmss 转为 pattern */
    public static String getDate2(String time, String pattern) {
        return format(parse(time), pattern);
    }

    /** yyyy-MM-dd 转为 pattern */
    public static String getDate3(String date, String pattern) {
        return format(parse(date), pattern);
    }

    public static String getTime(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String getDateToString(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /** 交易时间 yyyyMMddHHmmss 显示为 yyyy-MM-dd HH:mm:ss */
    public static String getTradeDate(String time) {
        return format(parse(time), "yyyy-MM-dd HH:mm:ss");
    }

    /** 显示为 yyyy.MM.dd */
    public static String toYYYYMMDD2(String date) {
        return format(parse(date), "yyyy.MM.dd");
    }

    /** 时间晚于现在时为 true（未过期） */
    public static boolean DateCompare(String time) {
        Date date = parse(time);
        // Compared with the current instant, so an 8-digit day is read as its midnight and counts
        // as expired as soon as that day has begun.
        return date != null && date.after(new Date());
    }

    /** 日期 yyyyMMdd 不早于今天时为 true（未过期） */
    public static boolean DateCompare1(String date) {
        Date day = parse(date);
        // Today is parsed back from its yyyyMMdd text, giving midnight, so a date equal to today
        // counts as not expired.
        return day != null && !day.before(parse(getCurrentTime2()));
    }

    /** yyyy-MM-dd 之后 months 个月的日期，yyyy-MM-dd */
    public static String getFutureDayByMonth(int months, String date) {
        Date start = parse(date);
        if (start == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        // Calendar clamps to the target month's last day, so the 31st plus one month lands on the
        // 30th or on the end of February.
        calendar.add(Calendar.MONTH, months);
        return format(calendar.getTime(), DATE_PATTERN);
    }

    /** yyyyMMddHHmmss 的年 */
    public static String getYear(String time) {
        return format(parse(time), "yyyy");
    }

    /** yyyyMMddHHmmss 的月 */
    public static String getMonth(String time) {
        return format(parse(time), "MM");
    }

    public static Date getEndDayOf2099Year() {
        return endOfYear(2099);
    }

    public static Date getEndDayOfYear() {
        return endOfYear(Calendar.getInstance().get(Calendar.YEAR));
    }

    /** yyyy-MM-dd，与 getCalendarByDateStr 配对 */
    public static String DateToString1(Date date) {
        return format(date, DATE_PATTERN);
    }

    public static Calendar getCalendarByDateStr(String date) {
        Calendar calendar = Calendar.getInstance();
        Date parsed = parse(date);
        // Unreadable input leaves the calendar at the current time instead of failing.
        if (parsed != null) {
            calendar.setTime(parsed);
        }
        return calendar;
    }

    private static Date endOfYear(int year) {
        Calendar calendar = Calendar.getInstance();
        // Milliseconds are left as those of the current moment; only fields down to seconds are
        // set.
        calendar.set(year, Calendar.DECEMBER, 31, 23, 59, 59);
        return calendar.getTime();
    }

    private static String format(Date date, String pattern) {
        // A new formatter on each call keeps threads from sharing SimpleDateFormat's mutable
        // state.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        String digits = text.replaceAll("\\D", "");
        // 14 or more digits select yyyyMMddHHmmss, and 8 to 13 select yyyyMMdd. For example, 12
        // digits are read as a day from their first 8, and any extra digits are dropped.
        String pattern = digits.length() >= 14 ? SECOND : digits.length() >= 8 ? DAY : null;
        if (pattern == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over.
            format.setLenient(false);
            return format.parse(digits.substring(0, pattern.length()));
        } catch (ParseException e) {
            return null;
        }
    }
}
