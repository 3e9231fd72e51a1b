package com.lanlatro.epark.aq.tool;

import android.text.Html;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：通用工具（车牌校验、时间、距离、ip 等）
 */
public class Utils {

    private static final String PROVINCE = "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]";
    //蓝牌、黄牌：省份 + 字母 + 5位（末位可为 学/挂/港/澳）
    private static final String BLUE_OR_YELLOW = PROVINCE + "[A-Z][A-Z0-9]{4}[A-Z0-9学挂港澳]";
    //绿牌（新能源）：省份 + 字母 + 6位，D/F 在首位或末位
    private static final String GREEN = PROVINCE + "[A-Z]([DF][A-Z0-9][0-9]{4}|[0-9]{5}[DF])";
    //白牌：武警 WJ 开头，或警车
    private static final String WHITE = "(WJ" + PROVINCE + "?[A-Z0-9]{5,6})|(" + PROVINCE + "[A-Z][A-Z0-9]{4}警)";
    private static final String TIME_PATTERN = "yyyyMMddHHmmss";

    public static boolean isCarnumberNO(String carNo) {
        return isBlueOrYellowCarnumberNO(carNo) || isGreenCarnumberNO(carNo) || isWhiteCarnumberNO(carNo);
    }

    public static boolean isGreenCarnumberNO(String carNo) {
        return carNo != null && carNo.matches(GREEN);
    }

    public static boolean isWhiteCarnumberNO(String carNo) {
        return carNo != null && carNo.matches(WHITE);
    }

    public static boolean isBlueOrYellowCarnumberNO(String carNo) {
        return carNo != null && carNo.matches(BLUE_OR_YELLOW);
    }

    /**
     * 本机 IPv4 地址，取不到时返回 127.0.0.1
     */
    public static String getIpAddressString() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    /**
     * 两个 yyyyMMddHHmmss 时间之差，如 "1天2小时3分钟"
     */
    public static String getDatePoor(String endTime, String startTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.CHINA);
            long diff = format.parse(endTime).getTime() - format.parse(startTime).getTime();
            return formatMinutes(Math.max(diff, 0) / 60000);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /**
     * 停车时长（分钟）转为 "1天2小时3分钟"
     */
    public static String getDatePoor(String minutes) {
        try {
            return formatMinutes(Long.parseLong(minutes.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    private static String formatMinutes(long minutes) {
        long day = minutes / (24 * 60);
        long hour = minutes % (24 * 60) / 60;
        long min = minutes % 60;
        return (day > 0 ? day + "天" : "") + (day > 0 || hour > 0 ? hour + "小时" : "") + min + "分钟";
    }

    /**
     * 停车时长（分钟）显示，数字用 color 着色
     */
    public static CharSequence getTimeDisplay(String parkTime, String color) {
        long minutes = 0;
        try {
            minutes = Long.parseLong(parkTime.trim());
        } catch (NumberFormatException | NullPointerException e) {
            minutes = 0;
        }
        String font = "<font color='" + color + "'>";
        return Html.fromHtml("已停" + font + minutes / 60 + "</font>小时" + font + minutes % 60 + "</font>分钟");
    }

    /**
     * 图片地址处理，空地址与占位 "defaultUrl" 返回 ""
     */
    public static String dealWithImageUrl(String url) {
        if (url == null || url.trim().isEmpty() || "defaultUrl".equals(url)) {
            return "";
        }
        return url.trim();
    }

    /**
     * 去掉引号、反斜杠、换行和表情等不能放进报文的字符
     */
    public static String filteringText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\"'\\\\\\r\\n\\t]|[^\\u0000-\\uffff]", "").trim();
    }

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 往前推的时间（yyyyMMddHHmmss）：1 一周前，2 一个月前，3 三个月前，4、5 半年前
     */
    public static String getLastTime(int type) {
        Calendar calendar = Calendar.getInstance();
        switch (type) {
            case 1:
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                break;
            case 2:
                calendar.add(Calendar.MONTH, -1);
                break;
            case 3:
                calendar.add(Calendar.MONTH, -3);
                break;
            default:
                calendar.add(Calendar.MONTH, -6);
                break;
        }
        return new SimpleDateFormat(TIME_PATTERN, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 两点距离（经度在前）。type 为 1 时返回显示文字（如 "850m"、"1.2km"），否则返回米数
     */
    public static String getShortDistance(double lng1, double lat1, double lng2, double lat2, int type) {
        float meters = AMapUtils.calculateLineDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
        if (type != 1) {
            return String.valueOf(Math.round(meters));
        }
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        return String.format(Locale.CHINA, "%.1fkm", meters / 1000);
    }
}
