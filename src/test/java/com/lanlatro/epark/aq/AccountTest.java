/*
 * Drives the app's account screens under Robolectric against the local server from Ui.server(),
 * typing into fields and tapping views as a user would, then checking toasts, started activities,
 * stored preferences and the server's tables. The helpers find views by id or by visible text and
 * idle the main looper after each click so posted work runs before the next check. Server answers
 * arrive asynchronously, so results are awaited with Ui.waitFor rather than asserted at once. The
 * captcha helper must run before a form is filled, because the captcha text typed in is read from
 * the server only after the image has loaded.
 */
package com.lanlatro.epark.aq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanlatro.epark.aq.activity.AboutActivity;
import com.lanlatro.epark.aq.activity.EnterpriseActivity;
import com.lanlatro.epark.aq.activity.ForgetPwdActivity;
import com.lanlatro.epark.aq.activity.LoginActivity;
import com.lanlatro.epark.aq.activity.MainActivity;
import com.lanlatro.epark.aq.activity.NickNameActivity;
import com.lanlatro.epark.aq.activity.QrcodeActivity;
import com.lanlatro.epark.aq.activity.RegionNameActivity;
import com.lanlatro.epark.aq.activity.RegisterActivity;
import com.lanlatro.epark.aq.activity.SetActivity;
import com.lanlatro.epark.aq.activity.UserGuideActivity;
import com.lanlatro.epark.aq.activity.UserInfoActivity;
import com.lanlatro.epark.aq.api.SeverUrl;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.model.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account: log in, register, reset the password, log out, the profile, settings and about. */
public class AccountTest extends AppTest {

    /** The main screen with the 我的 tab tapped. */
    private MainActivity mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the visible view that shows this text (the title bar's right title, a list row). */
    private static void tap(Activity activity, String text) {
        // find walks the tree depth-first and returns the first visible match, so when a label
        // appears twice the earlier one in child order is the one tapped.
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        // The matching TextView is often a plain label inside a clickable row or title button, so
        // the loop climbs to the nearest clickable ancestor and clicks that instead.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE ends the search of its whole subtree, so text inside a hidden
        // or gone parent is never matched even if the child itself is visible.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text is compared through toString, so spans are ignored and a partial match
        // such as a prefix never counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the toast with this text. */
    private static void toast(String text) {
        // Only the latest toast is compared, so a matching toast that has since been replaced by
        // another one does not satisfy the wait.
        Ui.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen the activity started last, unopened. */
    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the following intent or null; the screen itself is never created.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static ImageView captcha(Activity activity) {
        ImageView image = activity.findViewById(R.id.login_code_img);
        // The captcha image loads asynchronously; once it has a drawable the server has issued a
        // captcha, so lastCaptchaText then refers to the one on screen.
        Ui.waitFor(() -> image.getDrawable() != null);
        return image;
    }

    /** The login screen filled in and its button tapped. */
    private static LoginActivity logIn(LoginActivity login, String phone, String password) {
        captcha(login);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        // The server's latest captcha text is typed in, which is only the one shown because
        // captcha(login) ran first.
        type(login, R.id.et_randow_code, Ui.server().lastCaptchaText());
        click(login, R.id.btnLogin);
        return login;
    }

    private static JsonObject account(String phone) {
        // Linear scan of the server's accounts table by mobile number; null means no such account,
        // which the register test uses to show a refused form created nothing.
        for (JsonObject a : Ui.server().table("accounts")) {
            if (a.get("mobile").getAsString().equals(phone)) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void logInChecksTheFormAndStoresTheAccount() {
        Server server = Ui.server();
        MainActivity main = mine();
        click(main, R.id.imgUserAvatar);
        LoginActivity login = Ui.next(main);

        ImageView image = captcha(login);
        // The first drawable is kept and the wait compares identity, so it passes only when the
        // refresh puts a new drawable in place rather than reusing the old one.
        Drawable first = image.getDrawable();
        click(login, R.id.login_refresh_randow_code);
        Ui.waitFor(() -> image.getDrawable() != first);

        // "1380013800" has ten digits, one short of eleven, so the login button stays disabled;
        // typing the full eleven-digit number below enables it.
        type(login, R.id.et_phone, "1380013800");
        type(login, R.id.et_password, "abc123");
        type(login, R.id.et_randow_code, server.lastCaptchaText());
        assertFalse(login.findViewById(R.id.btnLogin).isEnabled());
        type(login, R.id.et_phone, "13800138000");
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
        // Prefixing "x" leaves phone and password valid but spoils the captcha, so the toast shown
        // is the captcha one.
        type(login, R.id.et_randow_code, "x" + server.lastCaptchaText());
        click(login, R.id.btnLogin);
        toast("验证码不正确!");

        // A wrong password is refused and the app stays logged out; logIn re-reads the server's
        // latest captcha each time.
        logIn(login, "13800138000", "abc999");
        toast("用户名或密码错误");
        assertFalse(AppContext.getInstance().isLogin());

        logIn(login, "13800138000", "abc123");
        Ui.waitFor(() -> AppContext.getInstance().isLogin());
        // After a good login the stored user carries the server's cust_id and the phone is kept,
        // but the stored password is the empty string.
        assertEquals("8010000012345", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        assertEquals("13800138000", AppContext.getInstance().getAppPref().getUserPhone());
        assertEquals("", AppContext.getInstance().getAppPref().getUserPwd());
        assertEquals(MainActivity.class.getName(), started(login));
        // The login screen both starts the main screen and finishes itself.
        assertTrue(login.isFinishing());
    }

    /** Fills the SMS form of the register or reset screen: phone, captcha, the SMS code (with its countdown) and both passwords. */
    private static void smsForm(Activity activity, int phone, int send, int sms, int code, int pwd, int repwd,
                                String number, String password, String again) {
        Server server = Ui.server();
        captcha(activity);
        // The form is filled only once the app has stored a non-empty openid.
        Ui.waitFor(() -> !AppContext.getInstance().getAppPref().getUserOpenid().isEmpty());
        type(activity, phone, number);
        TextView sendButton = activity.findViewById(send);
        assertTrue(sendButton.isEnabled());
        click(activity, send);
        toast("如果120秒内未收到请重新尝试!");
        // After sending, the button is disabled and shows the 120-second countdown.
        assertFalse(sendButton.isEnabled());
        assertEquals("剩余120秒", sendButton.getText().toString());
        // once the countdown is over, a new code can be asked for, also after the phone is typed again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        type(activity, phone, number);
        assertTrue(sendButton.isEnabled());
        // The server records SMS codes per phone number, so the code typed is the one sent to this
        // number.
        type(activity, sms, server.lastSmsCode(number));
        type(activity, code, server.lastCaptchaText());
        type(activity, pwd, password);
        // again may differ from password, which lets the register test provoke the mismatch toast.
        type(activity, repwd, again);
    }

    @Test
    public void registerSendsTheSmsCodeAndLogsTheNewAccountIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        captcha(login);
        // The text is the title bar's right title, found by text because it is tapped through its
        // clickable ancestor.
        tap(login, "注册");
        RegisterActivity register = Ui.next(login);
        String phone = "13600136100";
        smsForm(register, R.id.et_register_phone, R.id.get_register_phone_code, R.id.et_register_phone_code,
                R.id.et_register_randow_code, R.id.edt_register_password, R.id.edt_register_repassword, phone, "abc1234", "abc12345");
        click(register, R.id.btnRegister);
        toast("两次输入的密码不同!");
        // The mismatched passwords are refused before any account is written to the server.
        assertEquals(null, account(phone));

        // Another 121 seconds passes the countdown of the code sent in smsForm, after which the
        // button reads the resend label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("重发", ((TextView) register.findViewById(R.id.get_register_phone_code)).getText().toString());
        type(register, R.id.edt_register_repassword, "abc1234");
        click(register, R.id.btnRegister);
        // Success is awaited through the started activity, then the success toast is read directly
        // since it came before that start.
        Ui.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        // The new account's cust_id on the server matches the stored user, so registering also
        // logs the account in.
        assertEquals(account(phone).get("cust_id").getAsString(), AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        assertEquals(MainActivity.class.getName(), started(register));

        // A register screen built directly is filled with the phone of an already registered
        // account.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        smsForm(again, R.id.et_register_phone, R.id.get_register_phone_code, R.id.et_register_phone_code,
                R.id.et_register_randow_code, R.id.edt_register_password, R.id.edt_register_repassword, "13800138000", "abc1234", "abc1234");
        click(again, R.id.btnRegister);
        toast("该帐号已注册!");
        // The refused registration opens the login screen and closes the register screen.
        assertTrue(Ui.next(again) instanceof LoginActivity);
        assertTrue(again.isFinishing());
    }

    @Test
    public void resetPasswordLetsTheNewPasswordInAndKeepsTheOldOut() {
        String phone = "13600136001";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        captcha(login);
        click(login, R.id.forget_pwd);
        ForgetPwdActivity forget = Ui.next(login);
        // "1234567" has digits only, so the reset is refused by the digits-and-letters rule even
        // though both entries agree.
        smsForm(forget, R.id.et_find_pwd_phone, R.id.get_find_pwd_phone_code, R.id.et_find_pwd_phone_code,
                R.id.et_find_pwd_randow_code, R.id.edt_find_pwd_password, R.id.edt_find_pwd_repassword, phone, "1234567", "1234567");
        click(forget, R.id.btnFindPWD);
        toast("密码不少于6位包含数字和字母的组合!");

        type(forget, R.id.edt_find_pwd_password, "new1234");
        type(forget, R.id.edt_find_pwd_repassword, "new1234");
        click(forget, R.id.btnFindPWD);
        toast("重置成功！");
        LoginActivity next = Ui.next(forget);
        assertTrue(forget.isFinishing());

        // The old password is refused after the reset and only the new one logs in.
        logIn(next, phone, "abc123");
        toast("用户名或密码错误");
        logIn(next, phone, "new1234");
        Ui.waitFor(() -> AppContext.getInstance().isLogin());
    }

    /** Posts one envelope call with this session, as the app would, and answers its MSG_CODE. */
    private static int msgCode(String id, UserModel user) throws Exception {
        // Proxy.NO_PROXY keeps the request off any system proxy so it reaches the loopback server
        // directly; setDoOutput makes it a POST.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Ui.server().getPort() + "/").openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"REQUESTS\":[{\"REQ_COMM_DATA\":{\"g_custid\":\"" + user.getCust_id() + "\",\"g_custsession\":\""
                + user.getSession() + "\"},\"REQ_MSG_HDR\":{\"SERVICE_ID\":\"" + id + "\"}}]}").getBytes(StandardCharsets.UTF_8));
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Only the first entry of ANSWERS is read, matching the single request in REQUESTS.
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("ANSWERS").get(0).getAsJsonObject()
                .getAsJsonObject("ANS_MSG_HDR").get("MSG_CODE").getAsInt();
    }

    @Test
    public void logOutClearsTheAccountAndOpensTheLoginScreen() throws Exception {
        Ui.login("13800138000", "abc123");
        UserModel user = AppContext.getInstance().getAppPref().getUserInfo();
        // With the live session the call answers MSG_CODE 0; the same call after logging out
        // answers -2, showing the server dropped the session.
        assertEquals(0, msgCode("82101006", user));
        MainActivity main = mine();
        click(main, R.id.iv_sz);
        SetActivity set = Ui.next(main);

        click(set, R.id.btn_login_out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling closes the dialog and leaves the account logged in.
        dialog.findViewById(R.id.tv_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppContext.getInstance().isLogin());

        click(set, R.id.btn_login_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Ui.waitFor(() -> !AppContext.getInstance().isLogin());
        // Logging out clears the stored user's cust_id to null.
        assertEquals(null, AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        int clear = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking the flags checks that all three are set while allowing any other flags on the
        // intent.
        assertEquals(clear, next.getFlags() & clear);
        assertTrue(set.isFinishing());
        assertEquals(-2, msgCode("82101006", user));
    }

    @Test
    public void profileSavesAvatarNicknameAndRegion() throws Exception {
        String phone = "13600136002";
        Ui.login(phone, "abc123");
        MainActivity main = mine();
        click(main, R.id.imgUserAvatar);
        UserInfoActivity info = Ui.next(main);
        TextView nick = info.findViewById(R.id.tvNickName);
        // The nickname is filled from a server answer, so it is awaited before its value is
        // checked.
        Ui.waitFor(() -> nick.getText().length() > 0);
        assertEquals("资料车主", nick.getText().toString());
        // The phone is shown masked: 13600136002 keeps its first three and last four digits,
        // giving 136****6002.
        assertEquals("136****6002", ((TextView) info.findViewById(R.id.tvPhone)).getText().toString());
        assertEquals("迎江区", ((TextView) info.findViewById(R.id.tvRegion)).getText().toString());
        tap(info, "保存");
        // Saving is refused until an avatar has been uploaded.
        toast("请先上传图像！");

        click(info, R.id.rlAvatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_album).performClick();
        // The album option starts an ACTION_GET_CONTENT intent, which Robolectric only queues; the
        // test answers it below.
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(info.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8×8 PNG is written to the cache dir so the file Uri handed back points at a real,
            // decodable image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the picked Uri to the screen's activity result, which uploads it.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        toast("上传照片成功");

        click(info, R.id.rlNickName);
        NickNameActivity nickName = Ui.next(info);
        assertEquals("资料车主", ((EditText) nickName.findViewById(R.id.etNickName)).getText().toString());
        // The clear button empties the field, so the first save is refused as empty.
        click(nickName, R.id.clearNickName);
        tap(nickName, "保存");
        toast("昵称不能为空！");
        type(nickName, R.id.etNickName, "新昵称");
        tap(nickName, "保存");
        assertTrue(nickName.isFinishing());
        // The nickname screen finishes and its value appears on the profile screen.
        assertEquals("新昵称", nick.getText().toString());

        click(info, R.id.rlRegion);
        RegionNameActivity region = Ui.next(info);
        RecyclerView list = region.findViewById(R.id.recyclerview);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Under Robolectric a RecyclerView has no child rows until it is measured and laid out;
        // measure(0, 0) passes two UNSPECIFIED specs, then layout at 1080×1920 binds the rows tap
        // searches for.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        tap(region, "大观区");
        assertTrue(region.isFinishing());
        assertEquals("大观区", ((TextView) info.findViewById(R.id.tvRegion)).getText().toString());

        tap(info, "保存");
        toast("信息已成功更新!");
        assertTrue(info.isFinishing());
        JsonObject saved = account(phone);
        assertEquals("新昵称", saved.get("nikename").getAsString());
        // The region tapped is saved on the server as region_code 340803.
        assertEquals("340803", saved.get("region_code").getAsString());
        // The photo key holds the path of the file uploaded earlier.
        assertTrue(saved.get("photokey").getAsString().contains("/oosFile/file/"));

        // A fresh profile screen shows the saved nickname and region, so they persisted rather
        // than living only in the closed screen.
        click(main, R.id.imgUserAvatar);
        UserInfoActivity reopened = Ui.next(main);
        TextView nickAgain = reopened.findViewById(R.id.tvNickName);
        Ui.waitFor(() -> nickAgain.getText().length() > 0);
        assertEquals("新昵称", nickAgain.getText().toString());
        assertEquals("大观区", ((TextView) reopened.findViewById(R.id.tvRegion)).getText().toString());
    }

    @Test
    public void settingsShareRateQrcodeCacheAboutAndSupport() throws Exception {
        Ui.login("13800138000", "abc123");
        MainActivity main = mine();
        click(main, R.id.rl_lxwm);
        // The call option starts ACTION_DIAL with the number, not a direct call.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0100-5550123", dial.getDataString());

        click(main, R.id.iv_sz);
        SetActivity set = Ui.next(main);
        click(set, R.id.share_to_friend);
        // The share sheet is a PopupWindow, reached through the application's shadow; picking
        // WeChat without it installed only shows a toast.
        shadowOf(set.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_wx).performClick();
        toast("您还没有安装微信，请先安装微信客户端");

        click(set, R.id.very_good);
        Intent market = shadowOf(set).getNextStartedActivity();
        // Rating opens the market page for the app's package.
        assertEquals("market://details?id=com.lanlatro.epark.aq", market.getDataString());

        click(set, R.id.rl_download);
        QrcodeActivity qrcode = Ui.next(set);
        Bitmap image = ((BitmapDrawable) ((ImageView) qrcode.findViewById(R.id.ivQrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        // getPixels copies the bitmap's ARGB ints row by row, the layout RGBLuminanceSource
        // expects; decode throws if no QR code is found, which fails the test.
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        assertEquals(SeverUrl.DOWNLOAD_QRCODE_URL, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText());

        File cached = new File(set.getCacheDir(), "page.tmp");
        // A file is created in the cache dir so clearing the cache can be seen to delete it.
        assertTrue(cached.createNewFile());
        click(set, R.id.rl_clear_cache);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        click(set, R.id.rl_about);
        AboutActivity about = Ui.next(set);
        // The about screen shows the app name followed by the version name read from the package.
        assertTrue(Ui.texts(about).contains("安庆泊车V" + foundation.util.AppUtils.getVersionName(about)));
        click(about, R.id.Rlczzn);
        UserGuideActivity guide = Ui.next(about);
        assertTrue(Ui.texts(guide).contains("操作指南\n绑定车牌后"));
        click(about, R.id.Rlqyxx);
        EnterpriseActivity company = Ui.next(about);
        assertTrue(Ui.texts(company).contains("企业信息\n暂无企业信息"));
        click(about, R.id.Rlkfdh);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_call).performClick();
        // The support number is offered through the same dial dialog as the contact option.
        assertEquals("tel:4000000000", shadowOf(about).getNextStartedActivity().getDataString());
    }
}
