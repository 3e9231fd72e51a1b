/*
 * Key-value store for user data, session data and the version code, kept in a BasePref file named
 * after the app package. Each value sits under a fixed string key. Getters return "" or 0 when
 * nothing is stored, and the user model is kept as one JSON string that getUserInfo turns back
 * into a UserModel. AppContext creates it and forwards its save calls here.
 */
package com.lanlatro.epark.aq.common;

import android.content.Context;

import app.BaseAppContext;
import app.preference.BasePref;

import com.lanlatro.epark.aq.model.UserModel;

import foundation.util.AppUtils;
import foundation.util.JSONUtils;

/**
 * Description: 共享目录下的数据<br>
 */

public class AppPref extends BasePref {

    /**
     * 用户信息标识
     * */
    private static final String USERINFO = "userInfo";
    /**
     * These strings are the keys that are saved on the device; renaming one makes values already
     * stored under the old key unreachable.
     */
    private static final String DEVICE_TOKEN = "device_token";
    private static final String APP_TOKEN = "app_token";
    private static final String APP_PHONE = "app_phone";
    private static final String APP_PWD = "app_pwd";
    private static final String APP_OPENID = "app_openid";
    private static final String APP_NICKNAME = "app_nickname";
    private static final String APP_SEX = "app_sex";
    private static final String APP_MOBILE = "app_mobile";
    private static final String APP_CITY = "app_city";
    private static final String APP_HEADIMGURL = "app_headimgurl";

    /**
     * 版本号
     */
    private final String KEY_APP_VERSION_CODE = "app_version_code";

    public AppPref(Context context) {
        // The package name is used as the preference file name.
        super(context, context.getPackageName());
    }

    public void setVersionCode(){
        // Stores the installed version code, after which AppContext.isFirst returns false until a
        // build with a higher code is installed.
        putInt(KEY_APP_VERSION_CODE, AppUtils.getVersionCode(BaseAppContext.getInstance()));
    }

    public int getVersionCode(){
        // 0 when nothing has been saved, which is what makes isFirst true on a fresh install.
        return getInt(KEY_APP_VERSION_CODE, 0);
    }

    public void saveUserInfo(UserModel userModel){
        // A null model is stored as a null string, which getUserInfo reads as "no user".
        putString(USERINFO, userModel != null ? JSONUtils.toJson(userModel, false) : null);
    }

    public void saveDeviceToken(String deviceToken) {
        putString(DEVICE_TOKEN, deviceToken);
    }

    public String getDeviceToken() {
        return getString(DEVICE_TOKEN, "");
    }

    public UserModel getUserInfo(){
        String json = getString(USERINFO, null);
        // When no JSON is stored, a new empty UserModel is returned instead of null, so callers
        // such as CommonTemplate.updateDataBase can call getCust_id without a null check.
        return json != null ? JSONUtils.fromJson(json, UserModel.class) : new UserModel();
    }

    public String getUserToken(){
        // Defaults to "" so a missing token counts as logged out in AppContext.isLogin.
        return getString(APP_TOKEN, "");
    }

    public void saveUserToken(String token){
        putString(APP_TOKEN, token);
    }

    public void saveUserPhone(String userPhone){
        putString(APP_PHONE, userPhone);
    }

    public String getUserPhone(){
        return getString(APP_PHONE, "");
    }

    public void saveUserPwd(String userPwd){
        putString(APP_PWD, userPwd);
    }

    public String getUserPwd(){
        return getString(APP_PWD, "");
    }

    public void saveUserOpenid(String userOpenid){
        putString(APP_OPENID, userOpenid);
    }

    public String getUserOpenid(){
        return getString(APP_OPENID, "");
    }

    public void saveUserNickname(String nickname){
        putString(APP_NICKNAME, nickname);
    }

    public void saveUserSex(String sex){
        putString(APP_SEX, sex);
    }

    public void saveUserMobile(String mobile){
        putString(APP_MOBILE, mobile);
    }

    public String getUserMobile(){
        return getString(APP_MOBILE, "");
    }

    public void saveUserCity(String city){
        putString(APP_CITY, city);
    }

    public void saveUserHeadimgurl(String headimgurl){
        putString(APP_HEADIMGURL, headimgurl);
    }
}
