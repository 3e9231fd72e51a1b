/*
 * Keeps endpoint addresses as static strings, built by prefixing a path with the host that apIType
 * selects. getAbsoluteUrl, getH5Url and getPayUrl each switch on apIType among the 开发, 测试 and 正式
 * hosts of their group, falling back to API_HOST. The final URL fields are computed once during
 * class initialisation in declaration order. So apIType and the host fields must hold their
 * intended values by then, and later changes reach only later direct calls to the getters. RestApi
 * and BaseRestApi compare request URLs with GET_PARK_FEE_URL and UPDATE_APP_URL to relax their
 * response checks.
 */
package com.lanlatro.epark.aq.api;

import com.lanlatro.epark.aq.enums.ApIType;

import foundation.log.LogUtil;

/**
 * 描述：接口地址集中管理
 */

public class SeverUrl {
    //地址配置，正式-测试-开发
    public static ApIType apIType= ApIType.测试;
    //接口域名
    public static String API_PRE_HOST = "http://api.carlot-dev.example/fly-park/";
    /**
     * Host for 正式, and also the default branch of all three getters, including the H5 and pay
     * ones.
     */
    public static String API_HOST = "http://api.carlot.example/fly-park/";
    public static String API_TEST_HOST = "http://api.carlot.example/fly-park/"; //测试版
    //新版微信H5 主页域名
    public static String API_H5_PRE_HOST = "http://api.carlot.example/park_weixin/";
    public static String API_H5_HOST = "http://api.carlot.example/park_weixin/";
    public static String API_H5_TEST_HOST = "http://api.carlot.example/park_weixin/"; //测试版
    //新版支付域名
    public static String API_PAY_PRE_HOST = "http://api.carlot.example/mpay_app/api/app/";
    public static String API_PAY_HOST = "http://api.carlot.example/mpay_app/api/app/";
    public static String API_PAY_TEST_HOST = "http://api.carlot.example/mpay_app/api/app/"; //测试版

    // 违章、逃费服务协议
    public static final String LAW_URL = "http://www.carlot.example/statement/law.html";
    // 咨询、资讯详情
    public static final String QUERY_NEWS_DETAIL_URL = "http://203.0.113.10:8888/jbrArticle/getDetailById";

    /**
     * RestApi and BaseRestApi match request URLs against this with contains, so an appended token
     * suffix still matches.
     */
    public static final String UPDATE_APP_URL = getAbsoluteUrl("verManage/getLastVersion");                                             //版本查询

    public static final String APPEAL_CAR_URL = getAbsoluteUrl("tAcctCarFeedback/insert"); //车牌申诉接口
    public static final String UPLOAD_IMG_URL = getAbsoluteUrl("oosFile/uploadFileToOos"); //上传

    public static final String OUT_ROAD_MEMBER_CAR_URL = getAbsoluteUrl("carFees/queryOut");//出口广播,会员的出场缴费金额
    public static final String IN_ROAD_MEMBER_CAR_URL = getAbsoluteUrl("carFees/queryIn");         //入口广播
    //下载二维码
    public static final String DOWNLOAD_QRCODE_URL = getH5Url("app/goSuitableUrl.do");

    /**
     * Ends in inviteCustid=, so text appended to it becomes that parameter's value.
     */
    public static final String USER_REGIST_URL = getH5Url("activity/regist.do?inviteCustid="); // 用户注册
    // 会员卡支付
   /**
    * 微信月卡支付
    */
    public static final String MONTH_CARD_WEIXINPAY_URL = getPayUrl("WeiXinAppService/WeiXinVIPAppPay");
    /**
     * 支付宝 月卡支付
     */
    public static final String MONTH_CARD_ALIPAY_URL = getPayUrl("AlipayService/AlipayVIPAppPay");
    /**
     * 微信余额充值
     */
    public static final String RECHARGE_WEIXINPAY_URL = getPayUrl("WeiXinAppService/WeiXinAppPay");
    /**
     * 支付宝 账户充值
     */
    public static final String RECHARGE_ALIPAY_URL = getPayUrl("AlipayService/AlipayApp");

    /** 缴费 **/
    //微信停车缴费
    public static final String PARKINGFEE_WEIXINPAY_URL =  getPayUrl("WeiXinAppService/WeiXinAppParkingPay");
    //支付宝停车缴费
    public static final String PARKINGFEE_ALIPAY_URL = getPayUrl("AlipayService/AlipayParkingApp");

    /**逃费**/ //微信逃费补缴
    public static final String ESCAPE_WEIXINPAY_URL = getPayUrl("WeiXinAppService/WeiXinEscapeRepay");
    //支付宝逃费补缴
    public static final String ESCAPE_ALIPAY_URL = getPayUrl("AlipayService/AlipayEscapeRepay");
    /**
     * Logs the path, then concatenates it with no separator, so paths are given without a leading
     * slash. Example: with apIType 测试, getPayUrl("AlipayService/AlipayApp") returns
     * API_PAY_TEST_HOST followed by AlipayService/AlipayApp.
     */
    public static String getPayUrl(String url){
        LogUtil.d("url="+url);
        switch (apIType){
            case 开发:
                return API_PAY_PRE_HOST+url;
            case 测试:
                return API_PAY_TEST_HOST+url;
            case 正式:
                return API_PAY_HOST+url;
            default:
                return API_HOST+url;
        }
    }
    /**
     * Same selection as getPayUrl over the H5 hosts; USER_REGIST_URL passes a path that already
     * contains a query.
     */
    public static String getH5Url(String url){
        LogUtil.d("url="+url);
        switch (apIType){
            case 开发:
                return API_H5_PRE_HOST+url;
            case 测试:
                return API_H5_TEST_HOST+url;
            case 正式:
                return API_H5_HOST+url;
            default:
                return API_HOST+url;
        }
    }

    /**
     * Example: with apIType 测试, getAbsoluteUrl("invoice/open") returns API_TEST_HOST followed by
     * invoice/open.
     */
    public static String getAbsoluteUrl(String url){
        LogUtil.d("url="+url);
        switch (apIType){
            case 开发:
                return API_PRE_HOST+url;
            case 测试:
                return API_TEST_HOST+url;
            case 正式:
                return API_HOST+url;
            default:
                return API_HOST+url;
        }
    }

    /**
     * Declared after the getters but still initialised in field order, after apIType and the host
     * fields above.
     */
    public static final String VISIT_HISTORY_URL = getAbsoluteUrl("tParkVisitHistory/query");                  //	常去车场

    public static final String VISIT_CHECK_IN_URL = getAbsoluteUrl("tParkVisitHistory/insert");         //常去车场添加

    public static final String REPORT_PARKING_URL = getAbsoluteUrl("tParkPeccancyRecords/insert");    //	上报车场

    public static final String JPUSH_SELECT_URL = getAbsoluteUrl("jpush/select");                                                      //极光配置

    public static final String REPORT_PARKING_HISTORY_URL = getAbsoluteUrl("tParkPeccancyRecords/query"); //上报车场记录

    public static final String DISCOUNT_URL = getAbsoluteUrl("tParkActivityDiscount/getMemberDiscountByYuE"); //计算抵扣信息

    public static final String QUERYTCFFOROPEN_URL = getAbsoluteUrl("invoice/getRecord"); //根据消费记录表id查询停车费发票信息

    public static final String QUERYYKFOROPEN_URL = getAbsoluteUrl("invoice/getMouthCard"); //根据缴费记录表id 查询月卡发票信息

    public static final String OPEN_INVOICE_URL = getAbsoluteUrl("invoice/open"); //发票申请

    public static final String  OPEN_INVOICE_HIS_URL = getAbsoluteUrl("invoice/queryOpened"); //发票申请历史

    /**
     * Request URLs containing this one skip code screening in BaseRestApi; in RestApi, only a URL
     * equal to it must return code 200 with msg success to succeed.
     */
    public static final String GET_PARK_FEE_URL = getAbsoluteUrl("tParkFeephone/queryByParkCode"); //根据停车场编号获取经纬度参数等信息

    public static final String GET_INVITE_FRIENDS_URL = getAbsoluteUrl("registeredForCoupon/getInviteDetailByInviteCustid"); // 根据邀请人Id获取邀请记录列表
}
