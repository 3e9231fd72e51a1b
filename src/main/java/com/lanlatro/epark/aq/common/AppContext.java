/*
 * Android Application subclass that wires up app-wide services and holds the login state. The
 * static block registers default SmartRefreshLayout header and footer builders before any layout
 * exists. onCreate stores the singleton and then starts push, MobSDK, OkGo, Bugly and the HTTP
 * host setup in that order. All user data goes through one lazily created AppPref, which backs
 * isLogin, isFirst and the save methods. onlogin and logout keep push in step with the session by
 * changing the "android" push tag and resuming or stopping push, and logout also clears the stored
 * token and profile fields.
 */
package com.lanlatro.epark.aq.common;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import app.BaseAppContext;

import com.lanlatro.epark.aq.HttpUtil.OkGoManager;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.model.UserModel;
import com.lanlatro.epark.aq.push.PushHelper;
import com.lanlatro.epark.aq.push.TagAliasBean;
import com.lanlatro.epark.aq.push.TagAliasOperatorHelper;
import com.lanlatro.epark.aq.tool.HttpTool;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import foundation.util.AppUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public class AppContext extends BaseAppContext {

    public static final int GET_RED_RAIN_TIMES = 1;

    private AppPref appPref;

    /**
     * Set in onCreate, so getInstance returns null for any code that runs before the Application
     * is created.
     */
    private static AppContext instance;

    /**
     * Static and kept only in memory: a value passed to setWxAppId lasts until the process dies
     * and is not saved to preferences.
     */
    private static String WXAPPID = "YOUR_WX_APP_ID";

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // SmartRefreshLayout calls this builder for each layout that has no header of its own;
            // registering it in a static block makes it apply to every screen.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.white, android.R.color.darker_gray);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate and before the SDKs below start, so their startup
        // code can already reach getInstance.
        instance = this;

        PushHelper.getInstance(this).init();

        //mobsdk初始化
        MobSDK.init(this);
        OkGoManager.init(this);

        // Bugly upgrade downloads go to the public Downloads directory; the field is set before
        // Bugly.init so it is in place when the SDK starts.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The last argument is Bugly's debug flag, which is turned off here.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);

        HttpTool.setHostConfig(false);

    }

    public boolean isFirst() {
        // The stored code defaults to 0, so this is true on a fresh install and stays true until
        // AppPref.setVersionCode runs; e.g. installed 5 against stored 3 gives true.
        return AppUtils.getVersionCode(this) > getAppPref().getVersionCode();
    }

    public boolean isLogin(){
        // Logged in means only that a non-empty token is stored; logout writes "", which makes
        // this false.
        return !TextUtils.isEmpty(getAppPref().getUserToken());
    }

    /**
     * Created on first use, so every caller shares one AppPref bound to this Application context.
     */
    public AppPref getAppPref() {
        if (appPref == null) {
            appPref = new AppPref(this);
        }
        return appPref;
    }

    public static synchronized AppContext getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here, before onCreate, so classes in the secondary dex files can
        // be loaded by the initialisation code that follows.
        super.attachBaseContext(base);
        //加载dex2
        MultiDex.install(base);
    }

    public void setWxAppId(String appId) {
        WXAPPID = appId;
    }

    public String getWxAppId() {
        return WXAPPID;
    }

    public void saveUserToken(String token){
        getAppPref().saveUserToken(token);
    }

    public void saveUserOpenid(String openid){
        getAppPref().saveUserOpenid(openid);
    }

    public void saveUserPhone(String phone){
        getAppPref().saveUserPhone(phone);
    }

    public void saveUserPwd(String pwd){
        getAppPref().saveUserPwd(pwd);
    }

    /**
     * Removes the "android" tag (action 3), clears notifications and stops push, then wipes the
     * JSON user model, the token and the five profile fields. Phone, password and openid are left
     * as saved.
     */
    public void logout() {
        Set<String> sets = new LinkedHashSet<>();
        sets.add("android");

        TagAliasBean tagAliasBean = new TagAliasBean();
        tagAliasBean.action = 3;
        tagAliasBean.tags = sets;
        // false marks this as a tag operation rather than an alias operation.
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
        PushHelper.getInstance(this).clearAllNotifications();
        PushHelper.getInstance(this).stopPush();

        // Passing null stores a null user JSON, so AppPref.getUserInfo then returns a new empty
        // UserModel.
        getAppPref().saveUserInfo(null);
        getAppPref().saveUserToken("");
        saveUserInfo("","","","","");
    }

    /**
     * Writes five separate preference keys; the JSON user model saved by onlogin is not touched.
     */
    public void saveUserInfo(String nickname,String sex,
                             String mobile,String city,String headimgurl){
        getAppPref().saveUserNickname(nickname);
        getAppPref().saveUserSex(sex);
        getAppPref().saveUserMobile(mobile);
        getAppPref().saveUserCity(city);
        getAppPref().saveUserHeadimgurl(headimgurl);
    }

    /**
     * Saves the model as JSON, applies the same "android" tag with action 2 and resumes push. The
     * token is not saved here, so isLogin depends on a separate saveUserToken call.
     */
    public void onlogin(UserModel userModel){
        getAppPref().saveUserInfo(userModel);
        Set<String> sets = new LinkedHashSet<>();
        sets.add("android");

        TagAliasBean tagAliasBean = new TagAliasBean();
        tagAliasBean.action = 2;
        tagAliasBean.tags = sets;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);

        PushHelper.getInstance(this).resumePush();
    }
}
