/*
 * Holds the request address for business messages and switches it between the regular and
 * development hosts.
 */
package com.lanlatro.epark.aq.tool;

import com.lanlatro.epark.aq.api.SeverUrl;
import com.lanlatro.epark.aq.enums.ApIType;

/**
 * 描述：业务报文（REQUESTS/ANSWERS）统一请求地址
 */
public class HttpTool {
    //报文接口路径
    private static final String REQUEST_PATH = "lbm/request";
    //正式、测试域名
    private static final String HOST = "http://api.carlot.example/";
    //开发域名
    private static final String PRE_HOST = "http://api.carlot-dev.example/";

    /**
     * Starts on the regular host; it is mutable and holds whatever the last setHostConfig call
     * chose.
     */
    public static String HOST_URL = HOST + REQUEST_PATH;

    /**
     * @param isDevelop true 用开发域名，false 按 SeverUrl.apIType 选择
     */
    public static void setHostConfig(boolean isDevelop) {
        if (isDevelop || SeverUrl.apIType == ApIType.开发) {
            HOST_URL = PRE_HOST + REQUEST_PATH;
        } else {
            HOST_URL = HOST + REQUEST_PATH;
        }
    }
}
