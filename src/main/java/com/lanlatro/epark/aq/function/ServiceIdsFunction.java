/*
 * Holds the service ids and maps each one to a short Chinese name for log lines. The eight-digit
 * codes are sent as SERVICE_ID in the standard request envelope. The eight lowercase keys are
 * routed by BackgroundServices to the Alipay and WeChat payment endpoints instead. In
 * AbstractRequestCallback.onProcess the name returned by getServiceIdRemark only labels the
 * request and response logs, so an id without a case still works but logs an empty name.
 */
package com.lanlatro.epark.aq.function;

/**
 * 服务功能
 */
public class ServiceIdsFunction {
    /**
     * 登录
     */
    public static final String _82101003 = "82101003";

    /**
     * 退出登录
     */
    public static final String _82101010 = "82101010";

    /**
     * 查询用户资料 82101006
     */
    public static final String _82101006 = "82101006";

    /**
     * 获取验证码82101015
     */
    public static final String _82101015 = "82101015";

    /**
     * 注册 82101030
     */
    public static final String _82101030 = "82101030";

    /**
     * 找回密码 82101021
     */
    public static final String _82101021 = "82101021";

    /**
     * 根据专题状态查询专题信息  87106001
     */
    public static final String _87106001 = "87106001";


    /**
     * 获取用户资产
     */
    public static final String _82202025 = "82202025";

    /**
     * 修改客户资料
     */
    public static final String _82101007 = "82101007";

    /**
     * 月卡活动82203006
     */
    public static final String _82203006 = "82203006";

    /**
     * 查询客户资产账户明细
     */
    public static final String _82202026 = "82202026";

    /**
     * 获取用户车辆信息
     */
    public static final String _82202019 = "82202019";

    /**
     * 充值82202001
     */
    public static final String _82202001 = "82202001";
    /**
     * 查询充值流水82202002
     */
    public static final String _82202002 = "82202002";

    /**
     * 获取用户优惠券
     */
    public static final String _82206010 = "82206010";

    /**
     * 绑定车牌  82202016
     */
    public static final String _82202016 = "82202016";

    /**
     * 解绑车牌  82202018
     */
    public static final String _82202018 = "82202018";

    /**
     * 抽红包   82206117
     */
    public static final String _82206117 = "82206117";

    /**
     * 注册送券   82206119
     */
    public static final String _82206119 = "82206119";

    /**
     * 查询车牌是否被绑定 82202015
     */
    public static final String _82202015 = "82202015";

    /**
     * 查询用户自助缴费最券 82206012
     */
    public static final String _82206012 = "82206012";

    /**
     * 一键锁车接口82202032
     */
    public static final String _82202032 = "82202032";

    /**
     * 短信加密算法82101060
     */
    public static final String _82101060 = "82101060";

    /**
     * Has no case in getServiceIdRemark, so onProcess logs this id with an empty name after the
     * dash.
     */
    public static final String _82101062 = "82101062";

    /**
     * 获取消息 87103001
     */
    public static final String _87103001 = "87103001";

    /**
     * 收藏停车场 87104001
     */
    public static final String _87104001 = "87104001";

    /**
     * 查询收藏停车场 87104003
     */
    public static final String _87104003 = "87104003";

    /**
     * 删除收藏停车场 87104002
     */
    public static final String _87104002 = "87104002";

    /**
     * 查询停车场详细信息 85101004
     */
    public static final String _85101004 = "85101004";

    /**
     * 根据空间范围查询停车场信息 85101005
     */
    public static final String _85101005 = "85101005";

    /**
     * 提交反馈意见
     */
    public static final String _81706001 = "81706001";
    /**
     * 查询用户投诉建议
     */
    public static final String _81706002 = "81706002";

    /**
     * 充值（支付宝）
     */
    public static final String RECHARGEBYAL = "al_recharge";
    /**
     * 充值（微信支付）
     */
    public static final String RECHARGEBYWX = "wx_recharge";

    /**
     * 月卡购买（支付宝）
     */
    public static final String BUYCARDBYAL = "al_buycard";

    /**
     * 月卡购买（微信支付）
     */
    public static final String BUYCARDBYWX = "wx_buycard";

    /**
     * 逃逸缴费（支付宝）
     */
    public static final String ESCAPEBYAL = "al_escape";
    /**
     * 逃逸缴费(微信支付)
     */
    public static final String ESCAPEBYWX = "wx_escape";

    /**
     * 停车缴费（支付宝）
     */
    public static final String PARKFEEBYAL = "al_parkfee";
    /**
     * 停车缴费（微信支付）
     */
    public static final String PARKFEEBYWX = "wx_parkfee";

    /**
     * 查询商品交易订单信息 83201004
     */
    public static final String _83201004 = "83201004";
    /**
     * 提交账单有误信息 83201000
     */
    public static final String _83201000 = "83201000";


    /**
     * 查询客户停车历史 83900005
     */
    public static final String _83900005 = "83900005";


    /**
     * 用余额支付欠费 71180069
     */
    public static final String _71180069 = "71180069";
    /**
     * 查询车辆进场记录 87202013
     */
    public static final String _87202013 = "87202013";
    /**
     * 车牌模糊查询停车记录_EC 87202011
     */
    public static final String _87202011 = "87202011";
    /**
     * 停车计费 87202006
     */
    public static final String _87202006 = "87202006";
    /**
     * 用余额支付 82202601
     */
    public static final String _82202601 = "82202601";

    /**
     * 查询畅停卡收费标准 82202073
     */
    public static final String _82202073 = "82202073";

    /**
     * 查询客户证件图片(附件)信息 82303022
     */
    public static final String _82303022 = "82303022";

    /**
     * 查询客户资产流水  82202101
     */
    public static final String _82202101 = "82202101";

    /**
     * 查询会员卡列表 87401005
     */
    public static final String _87401005 = "87401005";

    /**
     * 畅停卡延期或购买 余额 87401006
     */
    public static final String _87401006 = "87401006";

    /**
     * 查询是否可以购买或延期 87401009
     */
    public static final String _87401009 = "87401009";

    /**
     * 81101002:查询区域信息
     */
    public static final String _81101002 = "81101002";

    /**
     * 71180005: 查询用户逃逸记录
     */
    public static final String _71180005 = "71180005";

    /**
     * 71180061：现金转电子订单记录
     */
    public static final String _71180061 = "71180061";
    /**
     * 71180051:查询服务器时间
     */
    public static final String _71180051 = "71180051";
    /**
     * 82206114  :通过停车场查询适用的优惠券
     */
    public  static final String _82206114 = "82206114";

    /**
     * Java's string switch compares by hashCode and then equals. A null id throws
     * NullPointerException; in onProcess this call sits inside the try, so a null serviceId ends
     * in the generic failure message.
     */
    public static String getServiceIdRemark(String id) {
        // The empty default covers the eight payment keys too, but doTransaction sends those to
        // onProcessAli or onProcessWx, and neither of them calls this method.
        String remark = "";
        // Case labels must be compile-time constants, which is why the ids are static final String
        // fields; a duplicate label would not compile, so each id maps to at most one remark.
        switch (id) {
            // Login id; it has the same value as the literal that buildRequestJson checks to leave
            // out the stored credentials.
            case _82101003:
                remark = "登录";
                break;
            case _82101015:
                remark = "获取验证码";
                break;
            case _82101030:
                remark = "注册";
                break;
            case _82101021:
                remark = "找回密码";
                break;
            case _82101010:
                remark = "退出登录";
                break;
            case _82101006:
                remark = "查询用户资料";
                break;

            // Logs show this remark text rather than the field's javadoc wording, so search logs
            // for 修改用户资料, not 修改客户资料.
            case _82101007:
                remark = "修改用户资料";
                break;
            case _82101060:
                remark = "短信加密算法";
                break;

            // Cases appear in a different order from the field declarations; since every label is
            // distinct, their order does not change the result.
            case _87106001:
                remark = "根据专题状态查询专题信息";
                break;
            case _82202025:
                remark = "获取用户资产";
                break;
            // The logged name here reads 获取服务器时间, while the field's javadoc says 查询服务器时间.
            case _71180051:
                remark = "获取服务器时间";
                break;
            case _87401005:
                remark = "查询会员卡列表";
                break;
            case _82202019:
                remark = "获取用户车辆信息";
                break;
            case _82202015:
                remark = "查询车牌是否被绑定";
                break;
            case _82202016:
                remark = "绑定车牌";
                break;
            case _83201000:
                remark = "提交账单有误信息";
                break;
            case _82202018:
                remark = "解绑车牌";
                break;
            // The logged name differs from the field's javadoc wording, so a log search has to use
            // this text.
            case _82206114:
                remark = "查询优惠券适用停车场";
                break;
            case _85101004:
                remark = "查询停车场详细信息";
                break;
            case _85101005:
                remark = "根据空间范围查询停车场信息";
                break;
            case _87103001:
                remark = "获取消息";
                break;
            case _82206012:
                // The text is kept exactly as the field's javadoc writes it, so log searches for
                // it match both.
                remark = "查询用户自助缴费最券";
                break;
            case _87202006:
                remark = "停车计费";
                break;
            case _83900005:
                remark = "查询客户停车历史";
                break;
            case _87104003:
                remark = "查询收藏停车场";
                break;
            case _87104002:
                remark = "删除收藏停车场";
                break;
            case _81706001:
                remark = "提交反馈意见";
                break;
            case _81706002:
                remark = "查询用户投诉建议";
                break;
            case _82202073:
                remark = "查询畅停卡收费标准";
                break;
            case _87401009:
                remark = "畅停卡是否可以购买或延期";
                break;
            case _87401006:
                remark = "畅停卡延期或购买 余额";
                break;
            case _82202101:
                remark = "查询客户资产流水";
                break;
            case _82202002:
                remark = "查询充值流水";
                break;
            case _83201004:
                remark = "查询商品交易订单信息";
                break;
            case _87202011:
                remark = "车牌模糊查询停车记录";
                break;
            case _87202013:
                remark = "查询车辆进场记录";
                break;
            // Standard-envelope recharge id; the al_recharge and wx_recharge keys never reach this
            // switch and never get a name from it.
            case _82202001:
                remark = "用户充值";
                break;
            case _82202026:
                remark = "查询客户资产账户明细";
                break;
            case _71180005:
                remark = "查询用户逃逸记录";
                break;
            case _71180069:
                remark = "用余额支付欠费";
                break;
            // The logged name adds 停车费 to the javadoc's 用余额支付, which tells it apart from 71180069
            // in the logs.
            case _82202601:
                remark = "用余额支付停车费";
                break;
            case _82303022:
                remark = "查询客户证件图片(附件)信息";
                break;
            case _71180061:
                remark = "现金转电子订单记录";
                break;
            case _81101002:
                remark = "查询区域信息";
                break;
            case _82202032:
                remark = "一键锁车接口";
                break;
            case _87104001:
                remark = "收藏停车场";
                break;
            case _82206010:
                remark = "获取用户优惠券";
                break;
            // Listed near the end but matched like any other case; the position of a case has no
            // effect.
            case _82203006:
                remark = "月卡活动";
                break;
            case _82206117:
                remark = "抽红包";
                break;
            case _82206119:
                remark = "注册送券";
                break;

            // An unmatched id leaves remark as the empty string. For example, 82101062 logs as
            // "82101062请求-" with nothing after the dash.
            default:
                break;
        }
        // Never returns null, so callers can concatenate the result without a check.
        return remark;
    }
}
