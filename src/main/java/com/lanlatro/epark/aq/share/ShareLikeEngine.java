/*
 * Shows a full-screen bottom popup offering two WeChat share targets, then builds ShareSDK share
 * parameters and runs the share. showSharePopuWindow stores the image URL, link and text in fields
 * and wires the popup rows to onClick. A row click reads the platform name from the row's tag and
 * passes the stored fields to shareSdkShare. Results come back through a PlatformActionListener
 * that shows a toast and forwards to the optional ShareResultListenner.
 */
package com.lanlatro.epark.aq.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.api.SeverUrl;
import com.lanlatro.epark.aq.common.AppContext;

import foundation.ToastManager;

import java.util.HashMap;

/**
 *功能: Wechat(微信)
 */

public class ShareLikeEngine implements View.OnClickListener {

    /**
     * Kept across calls so the same popup is reused rather than rebuilt.
     */
    public PopupWindow pw;
    /**
     * Overwritten with the share text at the start of every shareSdkShare call, so a value set
     * beforehand does not reach the share.
     */
    public String shareTitle;
    private Platform platform;
    private Context mContext;
    private String imageUrl;
    private String shareUrl;
    private String text;
    private OnClickSharePlatformListener onClickSharePlatformListener;
    private static String feedCreatorID;
    private static String feedID;

    //微信
    public static final String wxPackageName = "com.tencent.mm";
    //手机QQ
    public static final String qqPackageName = "com.tencent.mobileqq";
    //QQ空间
    public static final String qzonePackageName = "com.qzone";
    //新浪微博
    public static final String sinaPackageName = "com.sina.weibo";


    public static final int POPUPWINDOW = 1;
    public static final int PLATFORM_NAME = 0;

    private ShareResultListenner shareResultlistenner;

    public ShareLikeEngine(Context context) {
        this.mContext = context;
    }

    /**
     * The three arguments are stored in fields because onClick reads them later, when the user
     * picks a platform.
     */
    public PopupWindow showSharePopuWindow(Activity activity, String imageUrl, String shareUrl, String text) {
        this.shareUrl = shareUrl;
        this.imageUrl = imageUrl;
        this.text = text;
        View view = View.inflate(activity, R.layout.layout_share_popuwindowd_dialog, null);
        LinearLayout ll_wx = view.findViewById(R.id.ll_wx);
        LinearLayout ll_pyq = view.findViewById(R.id.ll_pyq);
        LinearLayout tv_close = view.findViewById(R.id.tv_close);
        ll_wx.setOnClickListener(this);
        // The tag carries the ShareSDK platform name that onClick reads back, so each row must be
        // tagged under the same key.
        ll_wx.setTag(R.id.ll_dialog, Wechat.NAME);
        ll_pyq.setOnClickListener(this);
        ll_pyq.setTag(R.id.ll_dialog, WechatMoments.NAME);
        tv_close.setOnClickListener(this);
        // Only the first call creates the popup, using the view inflated on that call; later calls
        // reuse it, but the fields set above still supply the share data at click time.
        if (pw == null) {
            pw = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    true);
            pw.setClippingEnabled(false);
            // A non-null background lets the focusable popup close on an outside touch or the back
            // key on older platform versions.
            pw.setBackgroundDrawable(new BitmapDrawable());
            pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        Rect rect = new Rect();
        View decorView = activity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Example: a decor height of 1920 with a visible frame ending at 1800 puts the popup 120
        // px up from the bottom.
        int y = decorView.getHeight();
        // offset the popup above the area covered by the soft keyboard / navigation bar
        if (!pw.isShowing())
            pw.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, y - rect.bottom);
        return pw;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wx:
                // Only the WeChat row checks here; a Moments click falls through unchecked, but
                // shareSdkShare repeats the check for both platforms.
                if(!isAppInstalled(mContext, wxPackageName)){
                    ToastManager.manager.show("您还没有安装微信，请先安装微信客户端");
                    return;
                }
                // falls through to share
            case R.id.ll_pyq:
                // Both rows reach this point; the tag set in showSharePopuWindow tells them apart.
                String data = (String) v.getTag(R.id.ll_dialog);
                if (Wechat.NAME.equals(data) || WechatMoments.NAME.equals(data)) {
                    shareSdkShare(null, imageUrl, shareUrl, data, text, false);
                }
                if (null != onClickSharePlatformListener) {
                    // getShareName throws on an empty name, so this relies on every clickable row
                    // being tagged.
                    onClickSharePlatformListener.OnClickSharePlatform(getShareName(data));
                }
                pw.dismiss();
                break;
            case R.id.tv_close:
                pw.dismiss();
                break;
        }
    }

    /**
     * The bitmap, when non-null, takes priority over imageUrl.
     */
    public void shareSdkShare(Bitmap bitmap, String imageUrl, String shareUrl, String flatfomrname, String text, boolean qq) {
        setShareTitle(text);
        if (!isAppInstalled(AppContext.getInstance(),wxPackageName)&&(Wechat.NAME.equals(flatfomrname) || WechatMoments.NAME.equals(flatfomrname))) {
            ToastManager.manager.show("您还没有安装微信，请先安装微信客户端");
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        // shareTitle is null only when text was null, because the line above copied text into it.
        if(null!=shareTitle){
            sp.setTitle(shareTitle);
        }else{
            sp.setTitle(AppContext.getInstance().getString(R.string.app_name));
        }
        String shareDiscription = text;
        if(TextUtils.isEmpty(text)){
            shareDiscription = "";
        }
        // The default link is the registration URL followed by the current user's cust_id. It is
        // built even when shareUrl is given, so user info must be available.
        String shareUrl_before = SeverUrl.USER_REGIST_URL+ AppContext.getInstance().getAppPref().getUserInfo().getCust_id();
        if (!TextUtils.isEmpty(shareUrl)) {
            shareUrl_before = shareUrl;
        }
        int MAX_LINT = 512;
        // Example: a 600-character text becomes its first 508 characters plus "...", 511 in all,
        // under the 512 limit.
        if ((Wechat.NAME.equals(flatfomrname)||WechatMoments.NAME.equals(flatfomrname))&&shareDiscription.length() >= MAX_LINT) {
            shareDiscription = shareDiscription.substring(0, MAX_LINT - 4) + "...";
        }
        sp.setText(shareDiscription);
        // Only the two WeChat platforms get the link and the web-page share type; any other
        // platform gets just title, text and image.
        if (Wechat.NAME.equals(flatfomrname)||WechatMoments.NAME.equals(flatfomrname)) {
            sp.setUrl(shareUrl_before);
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        if (null != bitmap) {
            sp.setImageData(bitmap);
        } else {
            // Falls back to the launcher icon when neither a bitmap nor an image URL is given, so
            // the share always carries an image.
            if (!TextUtils.isEmpty(imageUrl)) {
                sp.setImageUrl(imageUrl);
            } else {
                sp.setImageData(BitmapDecodeUtil.decodeBitmap(AppContext.getInstance(), R.mipmap.ic_launcher));
            }
        }
        // Each call replaces the platform's listener, so results go to the listener registered on
        // the latest call.
        platform = ShareSDK.getPlatform(flatfomrname);
        //执行分享
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if(shareResultlistenner!=null){
                    shareResultlistenner.shareSuccess();
                }
                ToastManager.manager.show("分享成功");

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The message can be null, so an empty suffix keeps the toast from ending in
                // "null".
                String message = throwable.getMessage();
                ToastManager.manager.show("分享失败" + (message != null ? message : ""));
                if(shareResultlistenner!=null){
                    shareResultlistenner.shareFailure();
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastManager.manager.show("取消分享");
                if(shareResultlistenner!=null){
                    shareResultlistenner.shareCancle();
                }
            }
        });
        platform.share(sp);
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }


    public static String getShareName(String platformName)
    {
        // An empty name is an error, while an unrecognised non-empty name gets the placeholder
        // label below.
        if (TextUtils.isEmpty(platformName))
        {
            throw new RuntimeException("未知类型");
        }

        if (Wechat.NAME.equals(platformName))
        {
            return "微信";
        }
        else if (WechatMoments.NAME.equals(platformName))
        {
            return "朋友圈";
        }
        else
        {
            return "未知类型";
        }
    }


    private void getShareCount(String cust_id, String shareurl, Platform platform) {
        this.platform = platform;
    }


    //判断软件是否安装
    public static boolean isAppInstalled(Context context, String uri) {
        PackageInfo packageInfo = null;
        try {
            // With flags of 0 this only asks whether the package exists; an absent package throws
            // NameNotFoundException, which leaves packageInfo null and yields false.
            packageInfo = context.getPackageManager().getPackageInfo(uri, 0);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Receives the display label from getShareName, not the raw platform name.
     */
    public interface OnClickSharePlatformListener {
        void OnClickSharePlatform(String platform);
    }

    public void setOnClickSharePlatformListener(OnClickSharePlatformListener onClickSharePlatformListener) {
        this.onClickSharePlatformListener = onClickSharePlatformListener;
    }


    public  void setShareResultlistenner(ShareResultListenner shareResultlistenner){
        this.shareResultlistenner = shareResultlistenner;
    }

    /**
     * Exactly one method runs per share, matching the complete, error or cancel callback; the
     * listener is optional.
     */
    public interface ShareResultListenner{
         void shareSuccess();
         void shareFailure();
         void shareCancle();
    }
}
