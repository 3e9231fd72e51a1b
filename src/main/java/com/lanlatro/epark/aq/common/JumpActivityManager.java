/*
 * Starts app screens. Each method builds an explicit Intent for one activity class, may pack
 * arguments into its extras, and calls startActivity on the given context. The only state kept
 * between calls is the lazily created singleton. The instance methods need it, while the static
 * ones can be called directly on the class. The extra key strings are the only link to each target
 * screen, so they must match the names that screen reads. No intent sets FLAG_ACTIVITY_NEW_TASK,
 * so the context should be an Activity, because Android requires that flag when starting from a
 * non-Activity context.
 */
package com.lanlatro.epark.aq.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanlatro.epark.aq.activity.AboutActivity;
import com.lanlatro.epark.aq.activity.BindCarActivity;
import com.lanlatro.epark.aq.activity.DevelopActivity;
import com.lanlatro.epark.aq.activity.EscapePayActivity;
import com.lanlatro.epark.aq.activity.H5Activity;
import com.lanlatro.epark.aq.activity.H5PushActivity;
import com.lanlatro.epark.aq.activity.HtmlAdvertActivity;
import com.lanlatro.epark.aq.activity.HtmlTagActivity;
import com.lanlatro.epark.aq.activity.InviteActivity;
import com.lanlatro.epark.aq.activity.InvoiceActivity;
import com.lanlatro.epark.aq.activity.LoginActivity;
import com.lanlatro.epark.aq.activity.MyElecouponActivity;
import com.lanlatro.epark.aq.activity.MyWalletActivity;
import com.lanlatro.epark.aq.activity.ParkInfoActivity;
import com.lanlatro.epark.aq.activity.ParkingDetailActivity;
import com.lanlatro.epark.aq.activity.ParkingPayActivity;
import com.lanlatro.epark.aq.activity.RechargeActivity;
import com.lanlatro.epark.aq.activity.UserInfoActivity;
import com.lanlatro.epark.aq.activity.VipParkActivity;
import com.lanlatro.epark.aq.model.ParkModel;
import com.lanlatro.epark.aq.model.ParkingParkModel;

/**
 * 页面跳转管理类
 */

public class JumpActivityManager {
    // 单例类对象
    private static JumpActivityManager instance;

    /**
     * 单例方法
     */
    public static JumpActivityManager getInstance() {
        // The first call creates the object and later calls return that same object, which the
        // non-static jump methods are called on.
        if (instance == null) {
            instance = new JumpActivityManager();
        }

        return instance;
    }


    /**
     * H5标签  跳转详情
     */
    public static void jumpHtmlTagActivity(Context context, String title, long time,
                                           String id) {
        // Extras go into one Bundle that putExtras copies into the intent, under the keys title,
        // time and id. Time is stored as a long, so the receiver must read it with getLong and not
        // getInt.
        Intent intent = new Intent();
        intent.setClass(context, HtmlTagActivity.class);
        Bundle mBundle = new Bundle();

        mBundle.putString("title", title);
        mBundle.putLong("time", time);
        mBundle.putString("id", id);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * H5广告  跳转详情
     */
    public static void jumpHtmlAdvertActivity(Context context, String title, String content) {
        // The whole content string travels inside the intent extras, so its size counts against
        // the Binder transaction limit when the activity is started.
        Intent intent = new Intent();
        intent.setClass(context, HtmlAdvertActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("title", title);
        mBundle.putString("content", content);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * WebView页面
     *
     * @param context
     */
    public static void jumpH5Activity(Context context, String url, String title) {
        // Uses the keys url and title, the same as jumpH5PushActivity, and differs from it only in
        // the target class.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        intent.setClass(context, H5Activity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Identical to jumpH5Activity except that it opens H5PushActivity, sending the same url and
     * title keys.
     */
    public static void jumpH5PushActivity(Context context, String url, String title) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        intent.setClass(context, H5PushActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * 登陆界面
     *
     * @param context
     */
    public void jumpLoginActivity(Context context) {
        // Like the other jumps below that take only a context, this one sends no extras and must
        // be called on the getInstance() object.
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 停车缴费界面
     *
     * @param context
     */
    public void jumpParkingPayActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ParkingPayActivity.class);
        context.startActivity(intent);
    }

    /**
     * 我的钱包
     *
     * @param context
     */
    public void jumpParkingMyWalletActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    /**
     * 逃单补缴界面
     *
     * @param context
     */
    public void jumpParkingEscapePayActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, EscapePayActivity.class);
        context.startActivity(intent);
    }

    /**
     * 包月停车界面
     *
     * @param context
     */
    public void jumpParkingVipParkActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VipParkActivity.class);
        context.startActivity(intent);
    }

    /**
     * 充值界面
     *
     * @param context
     */
    public void jumpRechargeParkActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 绑定车辆界面
     *
     * @param context
     */
    public void jumpBindCarActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BindCarActivity.class);
        context.startActivity(intent);
    }

    /**
     * 停车详情界面
     *
     * @param context
     */
    public void jumpParkingDetailActivity(Context context, ParkingParkModel parkModel) {
        // The putExtra overload is chosen by ParkingParkModel's type, so that type must be
        // Serializable or Parcelable. A null model still puts the key, and it reads back as null.
        Intent intent = new Intent();
        intent.setClass(context, ParkingDetailActivity.class);
        intent.putExtra("ParkingParkModel", parkModel);
        context.startActivity(intent);
    }

    /**
     * 完善用户信息
     *
     * @param context
     */
    public void jumpUserInfoActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 关于
     *
     * @param context
     */
    public void jumpAboutActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutActivity.class);
        context.startActivity(intent);
    }


    /**
     * 我的优惠券
     *
     * @param context
     */
    public void jumpMyElecouponActivity(Context context) {
        // The two-argument Intent constructor sets the target class in one step, just as setClass
        // does in the other methods.
        Intent intent = new Intent(context, MyElecouponActivity.class);
        context.startActivity(intent);
    }

    /**
     * Park详情
     */
    public void jumpParkInfoActivity(Context context, ParkModel model) {
        Intent intent = new Intent(context, ParkInfoActivity.class);
        Bundle mBundle = new Bundle();
        // The key CollectModel is stored with a null value, so it is present in the extras but
        // reads back as null next to the ParkModel.
        mBundle.putSerializable("CollectModel", null);
        mBundle.putSerializable("ParkModel", model);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * 邀请好友
     */
    public void jumpInviteActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, InviteActivity.class);
        context.startActivity(intent);
    }

    /**
     * 我的发票
     */
    public void jumpInvoiceActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, InvoiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * 旅游年卡页面
     */
    public void jumpDevelopActivity(Context context) {
        Intent intent = new Intent(context, DevelopActivity.class);
        Bundle mBundle = new Bundle();
        // The title is a fixed literal, so callers cannot choose it.
        mBundle.putString("title", "旅游年卡");
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }
}
