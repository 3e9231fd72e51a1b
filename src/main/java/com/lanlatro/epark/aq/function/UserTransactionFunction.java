/*
 * Static request builders for the parking backend. Each public method fills a string-to-string
 * ArrayMap with the fields one server function expects. It then wraps the map in a
 * BackgroundServices.Transaction keyed by that function's code and hands it to
 * BackgroundServices.requestTransaction. The expected reply type travels with the request as a
 * Gson TypeToken inside an anonymous AbstractRequestCallback, together with the caller's Context,
 * tag and RequestCallback, so results reach the caller through that callback and no method returns
 * a value. Many methods read the signed-in user's cust_id, mobile, password or session from
 * AppContext's stored user info at call time rather than taking them as arguments.
 */
package com.lanlatro.epark.aq.function;

import android.content.Context;
import android.os.Build;
import android.support.v4.util.ArrayMap;

import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.BackgroundServices.Transaction;
import com.lanlatro.epark.aq.model.AdvModel;
import com.lanlatro.epark.aq.model.AssetsModel;
import com.lanlatro.epark.aq.model.BestCoupon;
import com.lanlatro.epark.aq.model.BillModel;
import com.lanlatro.epark.aq.model.BuyMemberModel;
import com.lanlatro.epark.aq.model.CalcParkingModel;
import com.lanlatro.epark.aq.model.CarModel;
import com.lanlatro.epark.aq.model.ChongZhiModel;
import com.lanlatro.epark.aq.model.CollectModel;
import com.lanlatro.epark.aq.model.CouponModel;
import com.lanlatro.epark.aq.model.CouponsModel;
import com.lanlatro.epark.aq.model.EncrypAlgorithmModel;
import com.lanlatro.epark.aq.model.EntryRecordCarModel;
import com.lanlatro.epark.aq.model.EscapeModel;
import com.lanlatro.epark.aq.model.FeedBackModel;
import com.lanlatro.epark.aq.model.GraphicVerifyModel;
import com.lanlatro.epark.aq.model.IsBind;
import com.lanlatro.epark.aq.model.JsonModel;
import com.lanlatro.epark.aq.model.MemberCardModel;
import com.lanlatro.epark.aq.model.MessageModel;
import com.lanlatro.epark.aq.model.ParkHistoryModel;
import com.lanlatro.epark.aq.model.ParkImagModel;
import com.lanlatro.epark.aq.model.ParkModel;
import com.lanlatro.epark.aq.model.ParkingParkModel;
import com.lanlatro.epark.aq.model.RangParks;
import com.lanlatro.epark.aq.model.RechargeModel;
import com.lanlatro.epark.aq.model.RedPkgModel;
import com.lanlatro.epark.aq.model.RedRainModel;
import com.lanlatro.epark.aq.model.RegionNameModel;
import com.lanlatro.epark.aq.model.ServerCurrentTimeModel;
import com.lanlatro.epark.aq.model.TraceEX;
import com.lanlatro.epark.aq.model.UserModel;
import com.lanlatro.epark.aq.model.UserRegisterModel;
import com.lanlatro.epark.aq.model.VerifyCodeModel;
import com.lanlatro.epark.aq.model.WxModel;
import com.lanlatro.epark.aq.push.PushHelper;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.lanlatro.epark.aq.tool.Utils;
import com.google.gson.reflect.TypeToken;

import foundation.date.DateUtils;
import foundation.util.AppUtils;
import foundation.util.Md5Util;
import foundation.util.StringUtil;

public class UserTransactionFunction {
    /**
     * Asks for one page of banner entries starting at maxid "0" with at most maxcount "10"
     * records. id and cust_id are sent as empty strings and the other filters are fixed, so
     * callers cannot change what is queried. The reply is parsed as JsonModel<AdvModel>.
     */
    public static void getBanner(Context content, String tag, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        params.put("status", "1");
        params.put("topictype", "1");
        params.put("id", "");
        params.put("cust_id", "");
        params.put("maxid", "0");
        params.put("maxcount", "10");

        // The {} after TypeToken makes an anonymous subclass so Gson can read the full generic
        // type JsonModel<AdvModel> at run time despite erasure; the trailing {} makes the callback
        // an anonymous subclass too. Every method below repeats this pattern with its own reply
        // type and function code.
        Transaction trans = new Transaction("87106001", params, new AbstractRequestCallback(content, tag, new TypeToken<JsonModel<AdvModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 获得图形验证码
     */
    public static void getGraphicVerificationCode(Context content, String tag, RequestCallback callback) {
        // Function 82101062 takes no input, so the map stays empty; the reply is parsed as
        // JsonModel<GraphicVerifyModel>.
        ArrayMap<String, String> map = new ArrayMap<>();
        Transaction trans = new Transaction("82101062", map, new AbstractRequestCallback(content, tag, new TypeToken<JsonModel<GraphicVerifyModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 登录
     *
     * @param content
     * @param tag
     * @param userCode 用户手机号
     * @param cust_pwd 登陆密码
     * @param trade_pwd 交易密码
     * @param authcode 图形验证值
     * @param authkey 图形验证key
     * @param callback
     */
    public static void login(Context content, String tag, String userCode, String cust_pwd, String trade_pwd, String authcode,
                             String authkey, RequestCallback callback) {
        // Reply is parsed as JsonModel<UserModel>, the same type loginOut and queryPersonalInfo
        // use, so the callback sees one user shape across all three.
        ArrayMap<String,String> params = new ArrayMap<>();
        params.clear();

        params.put("usr_code", userCode);// 用户手机号
        // Both passwords are hashed the same way: the fixed suffix is appended to the plain text
        // and the combined string goes through Md5Util.getMD5Str. For a password "p" the digest
        // input is "p" followed by the suffix, so the server must hold the digest of that same
        // combined string and any change to the suffix changes every digest sent.
        params.put("cust_pwd", Md5Util.getMD5Str(cust_pwd+"12345678"));//参数 登陆密码
        params.put("trade_pwd", Md5Util.getMD5Str(trade_pwd+"12345678"));
        params.put("authcode", authcode);//图形验证值
        params.put("authkey", authkey);// 图形验证key
        params.put("login_from_type", "53");// 字段说明：登录方式/途径(30:本地模式；31：接入模式；40：百度；50：巨龙；51：微信；52：支付宝)
        // The login IP is read from Utils.getIpAddressString at call time, not passed in by the
        // caller.
        params.put("login_ip", Utils.getIpAddressString());
        // devinfos is a fixed literal here and is not read from the device.
        params.put("devinfos", "867919021805588");
        // The same PushHelper registration ID is sent twice, once as the device id and once as the
        // user id.
        params.put("push_android_deviceid", PushHelper.getInstance(AppContext.getInstance()).getRegistrationID());
        params.put("push_android_userid",    PushHelper.getInstance(AppContext.getInstance()).getRegistrationID());
        params.put("source", "2");// 登陆终端来源
        // String concatenation turns whatever getVersionCode returns into text, so a version code
        // of 12 is sent as "12".
        params.put("app_ver", AppUtils.getVersionCode() + "");

        Transaction trans = new Transaction("82101003", params, new AbstractRequestCallback(content, tag, new TypeToken<JsonModel<UserModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }


    /**
     * 退出登录
     *
     * @param content
     * @param tag
     * @param callback
     */
    public static void loginOut(Context content, String tag, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // cust_id is read from stored user info when this runs, so logout must be requested before
        // that info is cleared locally. The push registration ID is sent under both push keys, as
        // in login.
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());// 退出用户标识
        params.put("push_android_deviceid",    PushHelper.getInstance(AppContext.getInstance()).getRegistrationID());// app注册ID			String（64）		是
        params.put("push_android_userid", PushHelper.getInstance(AppContext.getInstance()).getRegistrationID());

        Transaction trans = new Transaction("82101010", params, new AbstractRequestCallback(content, tag, new TypeToken<JsonModel<UserModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 查询个人信息
     * @param content
     * @param tag
     * @param callback
     */
    public static void queryPersonalInfo(Context content, String tag, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // Only the stored user's cust_id is sent; the reply is parsed as JsonModel<UserModel>.
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());// 用户标识

        Transaction trans = new Transaction("82101006", params, new AbstractRequestCallback(content, tag, new TypeToken<JsonModel<UserModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 修改个人信息
     * @param context
     * @param tag
     * @param strName
     * @param strGender
     * @param strPhotoKey
     * @param strCodeState
     * @param callback
     */
    public static void modifyPersonalInfo(Context context, String tag, String strName, String strGender,
                                          String strPhotoKey, String strCodeState, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        // Only the name, gender, photo key and region come from the caller. strName fills both
        // name and nikename, and strGender is sent as gender while memberGender stays "0".
        // birthday, education, nationality and property are always sent as the fixed values below,
        // whatever the user had before.
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());// 登陆后生成的用户标识
        params.put("name", strName);
        params.put("memberGender", "0");
        params.put("nikename", strName);
        params.put("birthday", "19700101");
        params.put("gender", strGender);
        params.put("education", "1");// 1 高中
        params.put("nationality", "汉");
        params.put("property", "1");// 1 非公有
        params.put("photokey", strPhotoKey);//头像key
        params.put("region_code", strCodeState);//所在地

        Transaction trans = new Transaction("82101007", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<IsBind>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }
    /**
     * 获取加密算法
     * @param context
     * @param tag
     * @param callback
     */
    public static void requestEncryptionAlgorithm(Context context, String tag, RequestCallback callback){
        // Function 82101060 needs no input fields; the reply is parsed as
        // JsonModel<EncrypAlgorithmModel>.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        Transaction transaction = new Transaction("82101060", params,
                new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<EncrypAlgorithmModel>>() {
                }.getType(), callback) {
                });
        BackgroundServices.requestTransaction(transaction);
    }
    /**
     * 发送验证码
     */
    public static void requestVerifyCode(Context context, String tag, String mobileNo, String salt, String dataType, RequestCallback callback) {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        // mobileNo and dataType pass through unchanged; the reply is parsed as
        // JsonModel<VerifyCodeModel>.
        params.put("mobileno", mobileNo);
        params.put("datatype", dataType);
        // key is the MD5 of the phone number, the caller's salt and a fixed literal concatenated
        // in that order. For mobileNo "a" and salt "b" the digest input is "ab" followed by the
        // literal, so swapping the order or changing the salt yields a different key.
        params.put("key", Md5Util.getMD5Str(mobileNo+salt+"mobilefly"));

        Transaction transaction = new Transaction("82101015", params, new AbstractRequestCallback(context,
                tag, new TypeToken<JsonModel<VerifyCodeModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(transaction);
    }

    /**
     * Registers a phone number. The trade password is MD5-hashed bare, with no suffix appended as
     * login does. The graphic code pair, datavalid, checktoken and datas are sent unchanged,
     * open_channel is fixed at "3", and the reply is parsed as JsonModel<UserRegisterModel>.
     */
    public static void registerUser(Context context, String tag, String tel, String trade_pwd, String authcode, String authkey, String datavalid, String checktoken
            , String datas, RequestCallback callback) {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("mobileno", tel);
        params.put("trade_pwd", Md5Util.getMD5Str(trade_pwd));
        params.put("authcode", authcode);
        params.put("authkey", authkey);
        params.put("datavalid", datavalid);
        params.put("checktoken", checktoken);
        params.put("datas", datas);
        params.put("open_channel", "3");
        Transaction transaction = new Transaction("82101030", params, new AbstractRequestCallback(context,
                tag, new TypeToken<JsonModel<UserRegisterModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(transaction);
    }

    /**
     * 找回登录密码
     */
    public static void resetUserPassword(Context context, String tag, String tel, String trade_pwd, String pwd_type, String authcode,
                                         String authkey, String datavalid, String checktoken, String datas, RequestCallback callback) {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        params.put("mobileno", tel);
        // The new password goes out under the key pwd and is hashed bare, as in registerUser.
        // pwd_type is forwarded unchanged, and the reply reuses JsonModel<UserRegisterModel>.
        params.put("pwd", Md5Util.getMD5Str(trade_pwd));
        params.put("pwd_type", pwd_type);
        params.put("authcode", authcode);
        params.put("authkey", authkey);
        params.put("datavalid", datavalid);
        params.put("checktoken", checktoken);
        params.put("datas", datas);
        Transaction transaction = new Transaction("82101021", params, new AbstractRequestCallback(context,
                tag, new TypeToken<JsonModel<UserRegisterModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(transaction);
    }

    /**
     * 查询钱包余额
     *
     * @param context
     * @param tag
     * @param cust_id
     * @param callback
     */
    public static void accessCustomerAssets(Context context, String tag, String cust_id, RequestCallback callback) {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // Unlike most methods here, cust_id is a parameter rather than read from stored user info.
        // security_account_code and assets_type are fixed at "0". The reply is parsed as
        // JsonModel<AssetsModel>, the same type queryAssetsDetails uses with function 82202026.
        params.put("cust_id", cust_id);
        params.put("security_account_code", "0");
        params.put("assets_type", "0");

        Transaction trans = new Transaction("82202025", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<AssetsModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 获取服务器时间
     */
    public static void getCurrentTime(Context context, String tag, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        params.put("data_type", "0"); // 数据格式 0:yyyyddmmhhmmss 1:yyyymmdd
        // day_cnt is sent as an empty string, so the key is present in the request with no value.
        params.put("day_cnt", "");

        Transaction trans = new Transaction("71180051", params,
                new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<ServerCurrentTimeModel>>(){}.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 优惠券信息查询
     *
     * @param content
     * @param tag
     * @param phone_number
     * @param status
     * @param maxid
     * @param maxcount
     * @param callback
     */
    public static void getCouponLists(Context content, String tag, String phone_number, String status, int maxid, int maxcount, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // maxid and maxcount become decimal strings; for maxid 0 and maxcount 20 the request
        // carries "0" and "20". delflag and flag are fixed at "1", and phone_number and status
        // come from the caller.
        params.put("phone_number", phone_number);
        params.put("status", status);
        params.put("delflag", "1");
        params.put("flag", "1");
        params.put("maxid", maxid + "");
        params.put("maxcount", maxcount + "");

        Transaction trans = new Transaction("82206010", params, new AbstractRequestCallback(content, tag, new TypeToken<JsonModel<CouponModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 车辆绑定的所有优惠卡查询
     * @param context
     * @param tag
     * @param strOwnerCustId
     * @param strCarId
     * @param callback
     */
    public static void getMemberList(Context context, String tag, String strOwnerCustId, String strCarId, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        // The query is keyed by the car owner's id together with the plate; the reply is parsed as
        // JsonModel<MemberCardModel>.
        params.put("owner_cust_id", strOwnerCustId);// 车次属主用户标识
        params.put("car_id", strCarId);// 车牌号

        Transaction trans = new Transaction("87401005", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<MemberCardModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 车辆信息查询
     *
     * @param context
     * @param cust_id
     * @param callback
     */
    public static void queryCarInfos(Context context, String tag, String cust_id, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // The request always starts at maxid "0" with maxcount "20" and has no parameter for later
        // pages. cust_id comes from the caller.
        params.put("cust_id", cust_id);
        params.put("maxid", "0");
        params.put("maxcount", "20");


        Transaction trans = new Transaction("82202019", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<CarModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 当前车辆查询
     *
     * @param context
     * @param tag
     * @param cust_id
     * @param callback
     */
    public static void queryEntryRecord(Context context, String tag, String cust_id, RequestCallback callback) {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // Only the caller's cust_id is sent; the reply is parsed as
        // JsonModel<EntryRecordCarModel>.
        params.put("cust_id", cust_id);

        Transaction transaction = new Transaction("87202013", params, new AbstractRequestCallback(context,
                tag, new TypeToken<JsonModel<EntryRecordCarModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(transaction);
    }

    /**
     * 获得服务端是否开启红包雨
     *
     * @param context
     * @param tag
     * @param callback
     */
    public static void queryRedPkgRain(Context context, String tag, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // type, default and status are all fixed literals, so every call sends the same query; the
        // reply is parsed as JsonModel<RedPkgModel>.
        params.put("type", "3");
        params.put("default", "1");
        params.put("status", "1");

        Transaction transaction = new Transaction("82203006", params, new AbstractRequestCallback(context,
                tag, new TypeToken<JsonModel<RedPkgModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(transaction);
    }

    /**
     * 注册成功 领取优惠券
     * @param context
     * @param tag
     * @param strCustId 用户标识
     * @param callback
     */
    public static void queryRegisterGetCoupons(Context context, String tag, String strCustId, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // The cust_id comes from the caller rather than stored user info; the reply is parsed as
        // JsonModel<CouponsModel>.
        params.put("cust_id", strCustId);// 用户标识
        Transaction trans = new Transaction("82206119", params, new AbstractRequestCallback(context, tag,new TypeToken<JsonModel<CouponsModel>>(){}.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 获得红包雨，到/用户红包列表查询
     *
     * @param context
     * @param tag
     * @param callback
     */
    public static void getRedPkgRain(Context context, String tag, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // Both mobile and cust_id are read from stored user info, so that info must be present
        // before calling. num is fixed at "1".
        params.put("num", "1");
        params.put("mobile", AppContext.getInstance().getAppPref().getUserInfo().getMobile());// 用户手机
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());// 用户标识

        Transaction transaction = new Transaction("82206117", params, new AbstractRequestCallback(context,
                tag, new TypeToken<JsonModel<RedRainModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(transaction);
    }

    /**
     * 锁车/解锁
     *
     * @param content
     * @param tag
     * @param lock
     * @param car_id
     * @param car_type
     * @param callback
     */
    public static void lockCar(Context content, String tag, String lock, String car_id, String car_type, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // lock, car_id and car_type pass through unchanged, and cust_id is read from stored user
        // info. The reply is parsed as JsonModel<IsBind>, the type most action requests in this
        // class use.
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("lock", lock);
        params.put("car_id", car_id);
        params.put("car_type", car_type);

        Transaction transaction = new Transaction("82202032", params, new AbstractRequestCallback(content,
                tag, new TypeToken<JsonModel<IsBind>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(transaction);
    }

    /**
     * 停车信息查询
     *
     * @param context
     * @param tag
     * @param carId
     * @param third_type
     * @param seat_no
     * @param park_code
     * @param callback
     */
    public static void queryParkingInfo(Context context, String tag, String carId, String third_type, String seat_no, String park_code, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // All four fields come from the caller unchanged; the reply is parsed as
        // JsonModel<ParkingParkModel>.
        params.put("car_id", carId);
        params.put("third_type", third_type);
        params.put("seat_no", seat_no);
        params.put("park_code", park_code);

        Transaction trans = new Transaction("87202011", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<ParkingParkModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 代缴费订单查询
     *
     * @param context
     * @param tag
     * @param maxid
     * @param maxcount
     * @param callback
     */
    public static void queryEscapeInfo(Context context, String tag, int maxid, int maxcount, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // cust_id is read from stored user info. The int paging values are turned into strings, so
        // maxid 0 and maxcount 10 are sent as "0" and "10".
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("maxid", maxid + "");
        params.put("maxcount", maxcount + "");

        Transaction transaction = new Transaction("71180005", params, new AbstractRequestCallback(context,
                tag, new TypeToken<JsonModel<EscapeModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(transaction);
    }
    /**
     * 计费查询，优惠缴费查询
     *
     * @param context
     * @param tag
     * @param park_code
     * @param region_code
     * @param intime
     * @param car_id
     * @param cartype
     * @param callback
     */
    public static void calcParkingAmt(Context context, String tag, String park_code, String region_code, String intime, String car_id, String cartype, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // The stored user's cust_id is added to the caller's park code, region code, entry time,
        // plate and plate type. The reply is parsed as JsonModel<CalcParkingModel>.
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("park_code", park_code);// 车场编号
        params.put("region_code", region_code);// 区域编号
        params.put("intime", intime);// 进场时间
        params.put("car_id", car_id);// 车牌号
        params.put("cartype", cartype);// 车牌类型

        Transaction trans = new Transaction("87202006", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<CalcParkingModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 最优优惠卷查询
     *
     * @param context
     * @param tag
     * @param cust_id
     * @param car_id
     * @param parkamt
     * @param parktime
     * @param callback
     */
    public static void getBestCoupon(Context context, String tag, String cust_id, String car_id, String parkamt, String parktime, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // parkamt and parktime are forwarded as the caller's strings. query_type is fixed at "1",
        // and paging is fixed to maxid "0" with maxcount "10". The reply is parsed as
        // JsonModel<BestCoupon>.
        params.put("cust_id", cust_id);
        params.put("car_id", car_id);// 车牌号
        params.put("parkamt", parkamt);// 停车费
        params.put("parktime", parktime);// 停车时间
        params.put("query_type", "1");
        params.put("maxid", "0");
        params.put("maxcount", "10");

        Transaction trans = new Transaction("82206012", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<BestCoupon>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 车辆删除
     *
     * @param context
     * @param tag
     * @param cust_id
     * @param car_id
     * @param callback
     */
    public static void deleteCarInfo(Context context, String tag, String cust_id, String car_id, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // Both ids come from the caller; the reply is parsed as JsonModel<IsBind>.
        params.put("cust_id", cust_id);
        params.put("car_id", car_id);

        Transaction trans = new Transaction("82202018", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<IsBind>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 车牌号是否已绑定
     *
     * @param context
     * @param tag
     * @param car_id
     * @param car_type
     * @param cust_id  状态标识 （= null：构造车辆信息；<>null: 状态处理前车辆信息）
     * @param callback
     */
    public static void isCarBind(Context context, String tag, String car_id, String car_type, String cust_id, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // ArrayMap accepts null values, so a null cust_id is stored in the map as it is. The
        // javadoc gives null and non-null different meanings, and how null is sent is left to the
        // transaction layer.
        params.put("car_id", car_id);
        params.put("car_type", car_type);
        params.put("cust_id", cust_id);
        Transaction trans = new Transaction("82202015", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<IsBind>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 车辆绑定
     *
     * @param context
     * @param tag
     * @param cust_id
     * @param car_id
     * @param car_type
     * @param callback
     */
    public static void bindCar(Context context, String tag, String cust_id, String car_id, String car_type, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // The descriptive car fields below are always empty strings, so only the owner, plate and
        // plate type carry data.
        params.put("cust_id", cust_id);
        params.put("car_id", car_id);
        params.put("car_type", car_type);
        params.put("driving_license", "");
        params.put("car_brand", "");
        params.put("car_models", "");
        params.put("car_style", "");
        params.put("car_remark", "");

        Transaction trans = new Transaction("82202016", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<IsBind>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 获取优惠券车场信息
     * @param context
     * @param tag
     * @param strCustId 优惠券编号
     * @param callback
     */
    public static void getCouponParks(Context context, String tag, String strCustId, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // strCustId is sent under coupon_id, so callers pass a coupon id in this argument whatever
        // its name. The reply is parsed as JsonModel<RangParks>.
        params.put("coupon_id", strCustId);// 优惠券编号
        Transaction trans = new Transaction("82206114", params, new AbstractRequestCallback(context, tag,new TypeToken<JsonModel<RangParks>>(){}.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 停车记录查询
     *
     * @param context
     * @param tag
     * @param cust_id
     * @param car_id
     * @param pay_flag
     * @param stime
     * @param etime
     * @param maxid
     * @param maxcount
     * @param callback
     */
    public static void queryParkHistory(Context context, String tag, String cust_id, String car_id, String pay_flag, String stime, String etime, int maxid, int maxcount, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // pay_flag, stime and etime pass through unchanged, and the int paging values are
        // converted to strings as elsewhere. The reply is parsed as JsonModel<ParkHistoryModel>.
        params.put("cust_id", cust_id);
        params.put("car_id", car_id);
        params.put("pay_flag", pay_flag);
        params.put("stime", stime);
        params.put("etime", etime);
        params.put("maxid", maxid + "");
        params.put("maxcount", maxcount + "");

        Transaction trans = new Transaction("83900005", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<ParkHistoryModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 资产流水查询
     *
     * @param context
     * @param tag
     * @param cust_id
     * @param stime      起始时间 yyyyMMddHHmmss
     * @param etime      结束时间  yyyyMMddHHmmss
     * @param biz_type   业务类别
     * @param maxid      最大记录号，第一次查询默认为0
     * @param maxcount   页内记录数
     * @param callback
     */
    public static void queryAccountCapitalSerial(Context context, String tag, String cust_id, String stime, String etime, String biz_type, int maxid, int maxcount, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // stime and etime go out under the keys starttime and endtime. The account, asset type,
        // object type and amount range filters are always sent as empty strings. The reply is
        // parsed as JsonModel<TraceEX>.
        params.put("cust_id", cust_id);
        params.put("security_account_code", "");
        params.put("assets_type", "");
        params.put("trade_obj_type", "");
        params.put("amt_min", "");
        params.put("amt_max", "");
        params.put("starttime", stime);
        params.put("endtime", etime);
        params.put("biz_type", biz_type);
        params.put("maxid", maxid + "");
        params.put("maxcount", maxcount + "");

        Transaction trans = new Transaction("82202101", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<TraceEX>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 充值记录查询
     *
     * @param unique_code       充值流水(null:查询最近一次充成功或取等待的充值记录)
     */
    public static void quireRechargeRecord(Context context, String tag, String cust_id, String unique_code, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // unique_code is sent under the key id. starttime, endtime and maxid are "0" and maxcount
        // is "1", so at most one record is requested.
        params.put("cust_id", cust_id);
        params.put("id", unique_code);
        params.put("starttime", "0");
        params.put("endtime", "0");
        params.put("maxid", "0");
        params.put("maxcount", "1");

        Transaction transaction = new Transaction("82202002", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<RechargeModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(transaction);
    }

    /**
     * 查询缴费记录(二期使用：查询缴费记录（按停车缴费标识查询）)
     *
     * @param context
     * @param tag
     * @param custId
     * @param tradeObjId
     */
    public static void queryOrderListInfoByCust(Context context, String tag, String custId, String tradeObjId, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        // Only cust_id and trade_obj_id carry data; every other filter is sent as an empty string.
        // The reply is parsed as JsonModel<BillModel>.
        params.put("cust_id", custId);
        params.put("trade_obj_id", tradeObjId);
        params.put("usingobj", "");
        params.put("commprovider", "");
        params.put("tradetype", "");
        params.put("amt_min", "");
        params.put("amt_max", "");
        params.put("stime", "");
        params.put("etime", "");
        params.put("batch_number", "");

        Transaction trans = new Transaction("83201004", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<BillModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 问题反馈[交易异常处理]
     *
     * @param cust_id               客户标识
     * @param trade_obj_type        交易对象类型(1:停车缴费异常；2：担保缴费异常)
     * @param trade_obj_id          交易对象标识(交易缴费标识，车位担保请由后台通过流水号查一下缴费标识)
     * @param problem_type          1:出车异常，2.入（出）场异常，3.充值异常，4.缴费异常 5.扣费异常，6.交易记录查询异常, 9其他异常，默认为缴费异常
     * @param problem_desc          问题或描述
     */
    public static void submitErrorInfo(Context content, String tag, String cust_id, String trade_obj_type, String trade_obj_id, String problem_type, String problem_desc, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        // All five fields pass through unchanged from the caller; the javadoc lists the accepted
        // codes.
        params.put("cust_id", cust_id);
        params.put("trade_obj_type", trade_obj_type);
        params.put("trade_obj_id", trade_obj_id);
        params.put("problem_type", problem_type);
        params.put("problem_desc", problem_desc);

        Transaction trans = new Transaction("83201000", params, new AbstractRequestCallback(content, tag, new TypeToken<JsonModel<IsBind>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 消息查询
     */
    public static void queryMessage(Context content, String tag, String cust_id, int maxid, int maxcount, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // cust_id comes from the caller. Paging ints become strings, so a first page with maxid 0
        // and maxcount 20 sends "0" and "20".
        params.put("cust_id", cust_id);
        params.put("maxid", maxid + "");
        params.put("maxcount", maxcount + "");

        Transaction trans = new Transaction("87103001", params, new AbstractRequestCallback(content, tag, new TypeToken<JsonModel<MessageModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 车场收藏情况查询
     *
     * @param content
     * @param tag
     * @param cust_id
     * @param collecttype
     * @param collect_id
     * @param maxid
     * @param maxcount
     * @param callback
     */
    public static void queryParkCollect(Context content, String tag, String cust_id, String collecttype, String collect_id, int maxid, int maxcount, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // Every filter comes from the caller, with paging converted to strings; the reply is
        // parsed as JsonModel<CollectModel>.
        params.put("cust_id", cust_id);
        params.put("collecttype", collecttype);
        params.put("collect_id", collect_id);
        params.put("maxid", maxid + "");
        params.put("maxcount", maxcount + "");

        Transaction trans = new Transaction("87104003", params, new AbstractRequestCallback(content, tag, new TypeToken<JsonModel<CollectModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * Takes no city argument. region_name is a fixed city name, so every call asks for that one
     * city's regions, parsed as JsonModel<RegionNameModel>.
     */
    public static void queryRegionsByCity(Context content, String tag, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        // 固定的城市名称
        params.put("region_name","安庆市");

        Transaction transaction = new Transaction("81101002", params, new AbstractRequestCallback(content, tag, new TypeToken<JsonModel<RegionNameModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(transaction);
    }

    /**
     * 取消收藏
     */
    public static void removeParkCollect(Context content, String tag, String id, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // The stored user's cust_id is sent together with the caller's id; the reply is parsed as
        // JsonModel<IsBind>.
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("id", id);

        Transaction trans = new Transaction("87104002", params, new AbstractRequestCallback(content, tag, new TypeToken<JsonModel<IsBind>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 停车场详情查询
     * 单个车场
     */
    public static void queryParkByCode(Context context, String tag, String parkCode, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        // Shares function 85101004 with queryAllParking but filters by park_code for the stored
        // user. It asks for a single record with maxid "0" and maxcount "1".
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("park_code", parkCode);// Y	车场泊车码
        params.put("maxid", "0");
        params.put("maxcount", "1");

        Transaction trans = new Transaction("85101004", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<ParkModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 首页列表停车场搜索或筛选查询
     * @param context
     * @param tag
     * @param name              车场名
     * @param membercarflag     车场包月标识(0:按时计费;1:包月计费)
     * @param maxid             最大记录号，第一次查询默认为0
     * @param maxcount          页内记录数
     * @param callback
     */
    public static void queryAllParking(Context context, String tag, String name, String membercarflag, int maxid, int maxcount, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        // cust_id here is a fixed literal rather than the stored user's id, so this query does not
        // read AppContext user info.
        params.put("cust_id", "8010000000001");
        // name and row_no are added together, and only when StringUtil.isEmpty reports the name as
        // non-empty. Without a name, both keys are left out of the request.
        if (!StringUtil.isEmpty(name)) {
            params.put("name", name);// 车场名
            params.put("row_no", "0");
        }
        params.put("membercarflag", membercarflag);

        params.put("maxid", maxid + "");
        params.put("maxcount", maxcount + "");

        Transaction trans = new Transaction("85101004", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<ParkModel>>() {
        }.getType(), callback) {
        });

        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 查询范围内所有车场
     *
     * @param context
     * @param tag
     * @param radius
     * @param lat
     * @param lng
     * @param callback
     */
    public static void queryParksByRegion(Context context, String tag, String radius, double lat, double lng, String name, String appointflag,
                                          int maxid, int maxcount, RequestCallback callback) {
        // The double coordinates are turned into strings with lat + "" and lng + "". Each is then
        // passed with the factor "1000000" to MoneyUtil.moneyMul, and the string results are what
        // the request sends as lat and lng.
        String latitude = MoneyUtil.moneyMul(lat + "", "1000000");
        String longitude = MoneyUtil.moneyMul(lng + "", "1000000");
        // Delegates to the full overload by position, with orderby fixed at "3" and status at "1".
        queryParksByRegion(context, tag, radius, latitude, longitude, "3", name, "1", maxid, maxcount, appointflag, null, null, null, null, callback);
    }

    /**
     * @param context
     * @param tag
     * @param radius    半径
     * @param lat       纬度
     * @param lng       经度
     * @param orderby   排序方式(0:距离排序;1:价格排序;2:可停车位排序;10:距离排序);3:路线距离 99:默认排序;N
     * @param row_no    第一次传0 状态(row_no=0). 上翻页：传页内第一条返回的row_no 下翻页：传页内最后一条返回的row_no 历史切换：传0
     * @param status    状态(1:全部;2:空闲;3:繁忙;4:拥堵;5:离开)
     * @param maxid     最大记录号，第一次查询默认为0
     * @param maxcount  页内记录数
     */
    public static void queryParksByRegion(Context context, String tag, String radius, String lat, String lng, String orderby, String row_no, String status,
                                          int maxid, int maxcount, String appointflag, String name, String issupport, String share_state, String open_flag, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        // The fields from radius through maxcount are always sent. Each optional filter below is
        // added only when StringUtil.isEmpty returns false for it, so an empty filter leaves its
        // key out of the request rather than sending an empty value.
        params.put("radius", radius);//半径
        params.put("lat", lat);         //纬度
        params.put("lng", lng);       //经度
        params.put("orderby", orderby);// 排序方式(0:距离排序;1:价格排序;2:可停车位排序;10:距离排序);3:路线距离 99:默认排序
        params.put("row_no", row_no);
        params.put("status", status);// 状态(1:全部;2:空闲;3:繁忙;4:拥堵;5:离开)
        params.put("maxid", maxid + "");
        params.put("maxcount", maxcount + "");
        if (!StringUtil.isEmpty(name)) {
            params.put("name", name);   // 车场名
        }
        if (!StringUtil.isEmpty(appointflag)) {
            params.put("appointflag", appointflag); // 车场预约标识 (可选) 0:非预约车场 1:预约车场
        }
        if (!StringUtil.isEmpty(issupport)) {
            params.put("issupport", issupport);// 车场是否支持接口(可选) 0 不限制 1 借口车场2自营车场3合作车场4南京车场
        }
        if (!StringUtil.isEmpty(share_state)) {
            params.put("share_state", share_state);
        }
        if (!StringUtil.isEmpty(open_flag)) {
            params.put("open_flag", open_flag);
        }

        Transaction trans = new Transaction("85101005", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<ParkModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 获取车位担保车场轮播图
     *
     * @param content
     * @param tag
     * @param object_id
     * @param callback
     */
    public static void queryCustIdentityFile(Context content, String tag, String object_id, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // filetype is fixed at "6" and object_id comes from the caller; the reply is parsed as
        // JsonModel<ParkImagModel>.
        params.put("object_id", object_id);
        params.put("filetype", "6");

        Transaction trans = new Transaction("82303022", params, new AbstractRequestCallback(content, tag, new TypeToken<JsonModel<ParkImagModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 收藏车场
     *
     * @param context
     * @param tag
     * @param collecttype
     * @param collect_id
     * @param callback
     */
    public static void collectPark(Context context, String tag, String collecttype, String collect_id, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // cust_id is read from stored user info, and the collect type and id come from the caller.
        // removeParkCollect takes the id of an existing record instead.
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("collecttype", collecttype);
        params.put("collect_id", collect_id);

        Transaction trans = new Transaction("87104001", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<IsBind>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 提交反馈意见
     */
    public static void submitFeedback(Context context, String tag, String strContent, String strEmail, String strPhone, String strType, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        // The device details are filled here, not by the caller. Build.MODEL gives the device
        // model name, Build.VERSION.RELEASE gives the Android release string, and last_datetime is
        // the current time from DateUtils.
        params.put("appversion", AppUtils.getVersionCode() + "");
        params.put("content", strContent);
        params.put("devtype", "1");// 设备类型  1安卓2苹果
        params.put("email", strEmail);
        params.put("last_datetime", DateUtils.getCurrentTime());
        params.put("model", Build.MODEL);//型号
        params.put("osmodel", Build.VERSION.RELEASE);
        params.put("phone", strPhone);
        params.put("type", strType);
        Transaction trans = new Transaction("81706001", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<IsBind>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 反馈信息查询
     */
    public static void queryFeedBack(Context context, String tag, String check_status, String phone_number, int maxid, int maxcount, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();
        // Most filters are fixed at "0" or empty. The time window runs from a fixed start literal
        // to DateUtils.getCurrentTime(), so only check_status, phone and paging vary between
        // calls.
        params.put("id", "0");
        params.put("suggest_status", "0");
        params.put("set_oper_id", "0");
        params.put("last_datetime_start", "20190101000000");
        params.put("last_datetime_end", DateUtils.getCurrentTime());
        params.put("set_datetime_start", "0");
        params.put("set_datetime_end", "0");
        params.put("park_name", "");
        params.put("park_code", "");
        params.put("check_status", check_status);
        params.put("phone", phone_number);
        params.put("type", "0");
        params.put("maxid", maxid + "");
        params.put("maxcount", maxcount + "");
        Transaction trans = new Transaction("81706002", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<FeedBackModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 是否可以购买车位电子包年卡
     */
    public static void isCanBuyCarDMember(Context context, String tag, String strFeesroleId, String strCarId,
                                          String strStartDate, String strCheckPlace, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        params.put("feesrole_id", strFeesroleId);
        params.put("car_id", strCarId);// 车牌号
        params.put("buy_ori", "1");// 购买方(1:自己;2:父亲;3:母亲;4:儿子;5:女儿;6:配偶;7:兄弟;8:姐妹;9:国有企业;10:其他企业;11:机关单位;99:其他)
        params.put("check_place", strCheckPlace);// 检查地点 1：车位优惠卡会员月末充值检查 2：车位优惠卡会员下月月初充值检查
        // strCheckPlace must not be null, because equals is called on it. The value "1" adds
        // start_date and sends delay_style "2". Any other value, such as "2", leaves start_date
        // out and sends delay_style "1", so strStartDate is ignored in that case.
        if (strCheckPlace.equals("1")) {// 1：车位优惠卡会员月末充值检查
            params.put("start_date", strStartDate);// 起始计费时间(1=次日零点起;2= 次月1日零点起)，按月份计费有效
            params.put("delay_style", "2");//顺延方式
        } else {
            params.put("delay_style", "1");//顺延方式 顺延方式(1:立即; 2:顺延)
        }
        Transaction trans = new Transaction("87401009", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<IsBind>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 余额支付停车费
     *
     * @param context
     * @param tag
     * @param strTraceIndex 交易缴费标识
     * @param strTransamt   托管充值金额,其中，raw数据中回传的"transamt"则是充值成功后，真实的充值结果，单位为分
     * @param strNum        优惠券金额
     * @param callback
     */
    public static void payForParkingFeeByBalance(Context context, String tag, String strTraceIndex, String strTransamt, String strNum,
                                                 String strDiscountamt, String strDefaulted, String strCouponCode, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // cust_id is read from stored user info, while the trace index, amounts, default flag and
        // coupon code pass through as strings. third_status and thirdtype are fixed at "3" and
        // "4".
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("trace_index", strTraceIndex);
        params.put("transamt", strTransamt);
        params.put("third_status", "3");// （3:代理缴费；4：充值并缴费；）
        params.put("coupon_amt", strNum);
        params.put("discountAmt", strDiscountamt);// 折后总费用。
        params.put("thirdtype", "4");// （3：提前缴费 ， 4：优惠并代缴 ）
        params.put("default", strDefaulted);//(0:正常；1:违约；2:补漏单)如不传默认为0
        params.put("couponCode", strCouponCode);// 点券编码，必填参数

        Transaction trans = new Transaction("82202601", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<IsBind>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }


    /**
     * 余额支付代缴费
     */
    public static void payForEscapeByBalance(Context context, String tag, String strOrderInfo, String strNum, String strTransamt, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // strNum is sent as order_cnt alongside order_info, and strTransamt as transamt. cust_id
        // is read from stored user info.
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("order_info", strOrderInfo);
        params.put("order_cnt", strNum);
        params.put("transamt", strTransamt);

        Transaction trans = new Transaction("71180069", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<IsBind>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }


    /**
     * 提前缴费, （后台调用）获取代缴费订单号,提前缴费 。此函数调用是获取订单号
     */
    public static void getEscapeOrderNo(Context context, String tag, String strOrderInfo, String strNum, String strPayChannel, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("order_info", strOrderInfo);
        // opertor_id is the stored user's mobile number, not the cust_id. The pay channel comes
        // from the caller as a string.
        params.put("opertor_id", AppContext.getInstance().getAppPref().getUserInfo().getMobile());
        params.put("order_cnt", strNum);
        params.put("pay_channel", strPayChannel);

        Transaction trans = new Transaction("71180061", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<IsBind>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 车位电子包年卡支付
     */
    public static void cardRenew(Context context, String tag, String strOwner_cust_id,// 车辆属主用户标识
                                 String strCar_id,// 车牌号
                                 String strFeesrole_id,// 收费规则标识	String（8）
                                 String strMonth_value,// 月数
                                 String strAmount_num,// 总金额
                                 String strPayMethod,// 支付方式
                                 String strStarDate,// 起始日期
                                 String strBuyCardCount, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // Every value here comes from the caller except buy_ori, which is fixed at "1";
        // strBuyCardCount is sent as buy_num. The reply is parsed as JsonModel<BuyMemberModel>.
        params.put("owner_cust_id", strOwner_cust_id);
        params.put("car_id", strCar_id);
        params.put("feesrole_id", strFeesrole_id);
        params.put("month_value", strMonth_value);
        params.put("amount_num", strAmount_num);
        params.put("buy_ori", "1");//1:自己;2:父亲;3:母亲;4:儿子;5:女儿;6:配偶;7:兄弟;8:姐妹;9:国有企业;10:其他企业;11:机关单位;99:其他)
        params.put("payment_method", strPayMethod);// 支付方式(1=余额支付;2=支付宝支付;3=微信支付;4=社会渠道)
        params.put("start_date", strStarDate);// 起始计费时间
        params.put("buy_num", strBuyCardCount);// 购买数量

        Transaction trans = new Transaction("87401006", params, new AbstractRequestCallback(context, tag, new TypeToken<JsonModel<BuyMemberModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 包年卡微信支付和支付宝支付
     */
    public static void cardPayByAlOrWx(Context context, String tag, String strAmount_num,// 总金额
                                       String strBuy_num,// 购买数量
                                       String strCar_id,// 车牌号
                                       String strCar_type,// 车牌类型
                                       String strFeesrole_id,// 收费规则标识
                                       String strMonth_value,// 月数
                                       String strRebuy,
                                       String strStart_date,// 开始日期
                                       int payType,// 支付方式类型
                                       RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        params.put("amount_num", strAmount_num);
        params.put("buy_num", strBuy_num);
        params.put("car_id", strCar_id);
        params.put("car_type", strCar_type);
        params.put("feesrole_id", strFeesrole_id);
        params.put("month_value", strMonth_value);
        // owner_cust_id is read from stored user info rather than a parameter, unlike cardRenew,
        // where the caller supplies it.
        params.put("owner_cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("rebuy", strRebuy);
        params.put("start_date", strStart_date);

        // 2：支付宝，其他：微信
        Transaction trans = payType == 2
                ? new Transaction("al_buycard", params, new AbstractRequestCallback(context, tag, new TypeToken<Object>() {
        }.getType(), callback) {
        })
                : new Transaction("wx_buycard", params, new AbstractRequestCallback(context, tag, new TypeToken<WxModel>() {
        }.getType(), callback) {
        });
        // payType 2 picks al_buycard and any other value picks wx_buycard. The al_ reply type is
        // plain Object, and the wx_ one is WxModel without the JsonModel wrapper the numbered
        // functions use, so the callback receives a differently shaped result for each branch.
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 正常停车费缴费
     */
    public static void parkingFeePayByAlOrWx(Context context, String tag, String strCouponCode,// 优惠券编码
                                             String strCouponDiscount,// 优惠券金额
                                             String strChannelDiscount,// 渠道优惠金额
                                             String strDiscount,// 优惠后停车费（  0：指的是缴费金额为0，不需要支付）
                                             String strParkDiscount,// 计费中除去停车费以外的金额汇总
                                             String strParkName,// 车场名称
                                             String strPayType,// 操作代码
                                             String strSerilno,// 缴费标识
                                             String strCarId,// 车牌号
                                             String strAmt,// 未优惠停车费
                                             int payChannel,
                                             RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        params.put("couponCode", strCouponCode);
        params.put("couponDiscount", strCouponDiscount);
        params.put("channelDiscount", strChannelDiscount);
        params.put("discount", strDiscount);
        params.put("parkDiscount", strParkDiscount);
        params.put("parkName", strParkName);
        params.put("pay_type", strPayType);
        params.put("serilno", strSerilno);
        // cust_id is read from stored user info; every other field comes from the caller.
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("car_id", strCarId);
        params.put("amt", strAmt);
        // The device IP is read at call time from Utils.getIpAddressString.
        params.put("spbill_create_ip", Utils.getIpAddressString());// 客户端ip

        // 2：支付宝，其他：微信
        Transaction trans = payChannel == 2
                ? new Transaction("al_parkfee", params, new AbstractRequestCallback(context, tag, new TypeToken<Object>() {
        }.getType(), callback) {
        })
                : new Transaction("wx_parkfee", params, new AbstractRequestCallback(context, tag, new TypeToken<WxModel>() {
        }.getType(), callback) {
        });
        // payChannel 2 picks al_parkfee and any other value picks wx_parkfee, with the same Object
        // and WxModel reply types as cardPayByAlOrWx.
        BackgroundServices.requestTransaction(trans);
    }

    /**
     * 代缴费缴费
     */
    public static void escapePayByAlOrWx(Context context, String tag,
                                         String strChannelDiscount,// 渠道优惠
                                         String strDiscount,// 优惠后停车费（0：指的是缴费金额为0，不需要支付）
                                         String strParkDiscount,// 计费中除去停车费以外的金额汇总
                                         String strParkName,// 车场名称
                                         String strPayType,// 支付方式
                                         String strCarId,// 车牌号
                                         String strSec_id,// 账户标识
                                         String strAssetCode,// 资产标识
                                         String strAmt,// 代缴费缴费总额
                                         String strSerilno,// 缴费标识
                                         int payChannel,
                                         RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // Keys for this endpoint are camelCase (carId, custId, secId, assetCode, spbillCreateIp),
        // while parkingFeePayByAlOrWx uses car_id, cust_id and spbill_create_ip. Each endpoint's
        // spelling must be kept as it is.
        params.put("channelDiscount", strChannelDiscount);
        params.put("discount", strDiscount);
        params.put("parkDiscount", strParkDiscount);
        params.put("parkName", strParkName);
        params.put("pay_type", strPayType);
        params.put("carId", strCarId);
        params.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("secId", strSec_id);
        params.put("assetCode", strAssetCode);
        params.put("amt", strAmt);
        params.put("serilno", strSerilno);
        params.put("spbillCreateIp", Utils.getIpAddressString());// 客户端ip

        // 2：支付宝，其他：微信
        Transaction trans = payChannel == 2
                ? new Transaction("al_escape", params, new AbstractRequestCallback(context, tag, new TypeToken<Object>() {
        }.getType(), callback) {
        })
                : new Transaction("wx_escape", params, new AbstractRequestCallback(context, tag, new TypeToken<WxModel>() {
        }.getType(), callback) {
        });
        // payChannel 2 picks al_escape and any other value picks wx_escape, each with its own
        // reply type.
        BackgroundServices.requestTransaction(trans);
    }

    /**
     *
     * @param context
     * @param tag
     * @param strCustId            客户标识
     * @param strSecAccCode        账户标识
     * @param strPaymentMethod     支付方式(1=余额支付;2=支付宝支付;3=微信支付;4=社会渠道)
     * @param strMoneyPassword     登陆密码
     * @param strTransAmount       交易金额单位：分
     * @param strTransTime         交易时间
     * @param strTransState        交易状态
     * @param strEndTime           结束时间
     * @param strDescription       说明
     * @param strImei              imei
     * @param strTargetAssetAccount : asset_code 拼接
     * @param callback
     */
    public static void recharge(Context context, String tag, String strCustId, String strSecAccCode, String strPaymentMethod,
                                String strMoneyPassword, String strTransAmount, String strTransTime, String strTransState,
                                String strEndTime, String strDescription, String strImei,
                                String strTargetAssetAccount, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // Every field passes through unchanged. strImei is sent as target_asset_accout_id and
        // strTargetAssetAccount as asset_code, so the argument order does not match the key order.
        params.put("cust_id", strCustId);
        params.put("security_account_code", strSecAccCode);
        params.put("payment_method", strPaymentMethod);
        params.put("money_password", strMoneyPassword);
        params.put("transamount", strTransAmount);
        params.put("transtime", strTransTime);
        params.put("transtate", strTransState);
        params.put("endtime", strEndTime);
        params.put("description", strDescription);
        params.put("target_asset_accout_id", strImei);
        params.put("asset_code", strTargetAssetAccount);

        // Calls function 82202001 directly; rechargePay embeds a request for the same code inside
        // lbm_param instead.
        Transaction transaction = new Transaction("82202001", params, new AbstractRequestCallback(context,
                tag, new TypeToken<JsonModel<ChongZhiModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(transaction);
    }

    /**
     * 查询资产详情
     *
     * @param context
     * @param tag
     * @param strCustId            客户标识
     * @param strSecAccCode        安全帐户标识
     * @param strAssetType         资产类型(0：所有；1：余额；2：记次资金；受live_time字段控制)
     * @param strAssetState        资产状态 (0：所有；1：有效；2：无效；后台-10：注销；-20：所有退款期内状态)
     * @param strMaxId             最大记录号，第一次查询默认为0
     * @param strMaxCount          页内记录数
     * @param callback
     */
    public static void queryAssetsDetails(Context context, String tag, String strCustId, String strSecAccCode,
                                          String strAssetType, String strAssetState, String strMaxId,
                                          String strMaxCount, RequestCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        // Here maxid and maxcount arrive as strings and pass through with no conversion, unlike
        // the int-paged methods.
        params.put("cust_id", strCustId);
        params.put("security_account_code", strSecAccCode);
        params.put("assets_type", strAssetType);
        params.put("assets_state", strAssetState);
        params.put("maxid", strMaxId);
        params.put("maxcount", strMaxCount);

        Transaction transaction = new Transaction("82202026", params, new AbstractRequestCallback(context,
                tag, new TypeToken<JsonModel<AssetsModel>>() {
        }.getType(), callback) {
        });
        BackgroundServices.requestTransaction(transaction);
    }

    /**
     * Builds the JSON envelope by hand. REQUESTS holds one object whose REQ_COMM_DATA has one
     * string field per map entry and whose REQ_MSG_HDR sets SERVICE_ID to strFunc. For the map
     * {a=1} and strFunc "f" it returns
     * {"REQUESTS":[{"REQ_COMM_DATA":{"a":"1"},"REQ_MSG_HDR":{"SERVICE_ID":"f"}}]}, and an empty
     * map gives an empty REQ_COMM_DATA object.
     */
    private static String buildRequestJson(String strFunc, ArrayMap<String, String> map){
        StringBuilder mapString = new StringBuilder("{\"REQUESTS\":[{\"REQ_COMM_DATA\":{");
        // 拼接请求参数
        for (int i = 0; i < map.size(); i++) {
            // keyAt and valueAt walk ArrayMap's internal order, which follows key hash codes
            // rather than insertion order. A null value is concatenated as the text null inside
            // quotes.
            String key = map.keyAt(i);
            String value = map.valueAt(i);
            // The comma goes before every entry except the first, so no comma is left before the
            // closing brace.
            if (i > 0) {
                mapString.append(",");
            }
            mapString.append("\""+key+"\"");
            mapString.append(":");
            mapString.append("\""+value+"\"");
        }
        // Closes REQ_COMM_DATA and adds the comma that separates it from REQ_MSG_HDR.
        mapString.append("},");

        mapString.append("\"REQ_MSG_HDR\":");
        mapString.append("{\"SERVICE_ID\":\"" + strFunc + "\"}");
        mapString.append("}]}");
        return mapString.toString();
    }
    /**
     *
     * @param context
     * @param tag
     * @param strSecAccCode       账户标识
     * @param strAssetCode        资产标识
     * @param strTransAmount      交易金额单位：分
     * @param strPaymentMethod    支付方式(1=余额支付;2=支付宝支付;3=微信支付;4=社会渠道)
     * @param callback
     */
    public static void rechargePay(Context context, String tag, String strSecAccCode, String strAssetCode,
                                   String strTransAmount, int strPaymentMethod, RequestCallback callback) {
        // The map first collects the recharge fields for the stored user. It includes the stored
        // password as money_password and the current time as both transtime and endtime. The
        // amount string and the payment method, converted to text, are also included.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.clear();

        params.put("security_account_code", strSecAccCode);
        params.put("asset_code", strAssetCode);
        params.put("transamount", strTransAmount);
        params.put("payment_method", strPaymentMethod + "");
        params.put("cust_id", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("money_password", AppContext.getInstance().getAppPref().getUserInfo().getCust_pwd());
        params.put("transtime", DateUtils.getCurrentTime());
        params.put("transtate", "1");
        params.put("endtime", DateUtils.getCurrentTime());
        params.put("description", "停车会员充值");
        params.put("target_asset_accout_id", "356209051579537");

        //组织lbm_param数据
        params.put("g_sysid", "8");
        params.put("g_menuid", "0");
        params.put("g_funcid", "82202001");
        params.put("g_srcnodeid", "1");
        params.put("g_dstnodeid", "1");
        // g_custid, g_custpwd and g_custsession repeat the stored user's id, password and session
        // inside the embedded request.
        params.put("g_custid", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        params.put("g_custpwd", AppContext.getInstance().getAppPref().getUserInfo().getCust_pwd());
        params.put("g_userway", "9");
        params.put("g_stationaddr", "1234567890");
        params.put("g_custsession", AppContext.getInstance().getAppPref().getUserInfo().getSession());
        // buildRequestJson must run after every put above, since a field added later would be
        // missing from lbm_param. params itself is never sent; only this serialised copy leaves
        // the method.
        String lbm_param = buildRequestJson("82202001", params);

        Transaction transaction = null;
        // strPaymentMethod 2 builds al_recharge with total_fee set to strTransAmount unchanged.
        // Any other value builds wx_recharge, where the amount first goes through
        // MoneyUtil.moneyMulOfNotPoint with "100".
        if (strPaymentMethod == 2) {// 支付宝
            ArrayMap<String, String> mp = new ArrayMap<>();
            mp.clear();
            mp.put("order_name", "安庆泊车账户余额充值");
            mp.put("order_describe", "安庆泊车账户余额充值");
            mp.put("total_fee", strTransAmount);
            mp.put("lbm_param", lbm_param);
            mp.put("lbm_code", "82202001");
            // imei is the same fixed literal placed in target_asset_accout_id inside lbm_param.
            mp.put("imei", "356209051579537");
            transaction = new Transaction("al_recharge", mp, new AbstractRequestCallback(context,
                    tag, new TypeToken<Object>() {
            }.getType(), callback) {
            });
        } else {
            // 微信
            ArrayMap<String, String> mp = new ArrayMap<>();
            mp.clear();
            // amt is whatever moneyMulOfNotPoint returns for strTransAmount and "100". lbm_code
            // names the same function that buildRequestJson wrote into lbm_param.
            mp.put("amt", MoneyUtil.moneyMulOfNotPoint(strTransAmount, "100"));
            mp.put("body", "安庆泊车账户余额充值");
            mp.put("lbm_code", "82202001");
            mp.put("lbm_param", lbm_param);
            // As in the other payment requests, the device IP is read at call time.
            mp.put("spbill_create_ip", Utils.getIpAddressString());

            transaction = new Transaction("wx_recharge", mp, new AbstractRequestCallback(context,
                    tag, new TypeToken<WxModel>() {
            }.getType(), callback) {
            });
        }
        // One of the two branches always assigns transaction, so it is never null when sent.
        BackgroundServices.requestTransaction(transaction);
    }
}
