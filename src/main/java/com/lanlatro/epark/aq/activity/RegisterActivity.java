/*
 * Runs the account registration screen: it binds the form fields, loads a picture captcha and a
 * session value when the screen resumes, requests an SMS code for the entered phone, and sends the
 * registration request. Text watchers and focus listeners keep the SMS button, the register button
 * and the field icons in step with what is typed. isSend, captchas, mBase64Str and mVerifyKey
 * carry state between the network callbacks and the register click. The order is: picture captcha
 * and session load first, then an SMS code is requested, and only then can registration pass its
 * checks. A new account then logs in automatically.
 */
package com.lanlatro.epark.aq.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.common.JumpActivityManager;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.EncrypAlgorithmModel;
import com.lanlatro.epark.aq.model.GraphicVerifyModel;
import com.lanlatro.epark.aq.model.UserModel;
import com.lanlatro.epark.aq.model.UserRegisterModel;
import com.lanlatro.epark.aq.model.VerifyCodeModel;

import foundation.base.activity.BaseActivity;
import foundation.helper.CountDownHelper;
import foundation.helper.RegularHelper;
import foundation.notification.NotificationCenter;
import foundation.util.Md5Util;
import foundation.util.StringUtil;
import foundation.widget.round.RoundImageView1;

import java.util.List;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnFocusChangeListener {
    private EditText etRegisterPhone;
    private EditText etRegisterPhoneCode;
    /**
     * Acts both as the SMS-code button and as the countdown label; CountDownHelper and the finish
     * listener rewrite its text.
     */
    private TextView GetRegisterPhoneCode;
    private TextView tvRegisterAnnounce;
    private EditText etRegisterRandowCode;
    private EditText edtRegisterPassword;
    private EditText edtRegisterRepassword;
    private Button btnRegister;

    private ImageView ivRegisterPhone;
    private ImageView ivRegisterPhoneCode;
    private ImageView ivRegisterRandowCode;
    private ImageView ivRegisterPassword;
    private ImageView ivRegisterRepassword;
    /**
     * Result of the last SMS-code request; registration is refused while it is null, has an empty
     * check token, or has datavalid "0".
     */
    private VerifyCodeModel captchas;
    /**
     * Key returned with the current picture captcha; the register click compares a hash of the
     * typed captcha against it.
     */
    private String mVerifyKey;
    private LinearLayout loginCodeRefresh;
    private RoundImageView1 loginCodeImg;
    private TextView loginRefreshRandowCode;
    /**
     * Base64 image of the current picture captcha; it is also sent with the registration, and an
     * empty value makes the register click return with no message.
     */
    private String mBase64Str;
    private CountDownHelper helper;
    /**
     * True while an SMS request or countdown is in progress, so setVerifyCodeBg keeps the SMS
     * button disabled; it is cleared on every failed request and when the countdown ends.
     */
    private Boolean isSend = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields used below are assigned only in onCreateContentView, so that must have run by
        // this point or these calls throw NullPointerException.
        super.onCreate(savedInstanceState);
        setTitle("注册");
        showBack();
        loginCodeRefresh.setOnClickListener(this);
        loginRefreshRandowCode.setOnClickListener(this);
        GetRegisterPhoneCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvRegisterAnnounce.setOnClickListener(this);
        etRegisterPhone.setOnFocusChangeListener(this);
        etRegisterPhoneCode.setOnFocusChangeListener(this);
        etRegisterRandowCode.setOnFocusChangeListener(this);
        edtRegisterPassword.setOnFocusChangeListener(this);
        edtRegisterRepassword.setOnFocusChangeListener(this);
        // The phone and picture-captcha fields use phone_watch, which also refreshes the SMS
        // button; the other three fields only refresh the register button.
        etRegisterPhone.addTextChangedListener(phone_watch);
        etRegisterPhoneCode.addTextChangedListener(other_watch);
        etRegisterRandowCode.addTextChangedListener(phone_watch);
        edtRegisterPassword.addTextChangedListener(other_watch);
        edtRegisterRepassword.addTextChangedListener(other_watch);
        // Sets the starting enabled state of both buttons, since the watchers fire only after the
        // first edit.
        setVerifyCodeBg();
        setButtonBg();
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_register);
        this.etRegisterPhone = (EditText) view.findViewById(R.id.et_register_phone);
        this.ivRegisterPhone = (ImageView) view.findViewById(R.id.iv_register_phone);
        this.etRegisterPhoneCode = (EditText) view.findViewById(R.id.et_register_phone_code);
        this.ivRegisterPhoneCode = (ImageView) view.findViewById(R.id.iv_register_phone_code);
        this.GetRegisterPhoneCode = (TextView) view.findViewById(R.id.get_register_phone_code);
        this.etRegisterRandowCode = (EditText) view.findViewById(R.id.et_register_randow_code);
        this.ivRegisterRandowCode = (ImageView) view.findViewById(R.id.iv_register_randow_code);
        this.edtRegisterPassword = (EditText) view.findViewById(R.id.edt_register_password);
        this.ivRegisterPassword = (ImageView) view.findViewById(R.id.iv_register_password);
        this.edtRegisterRepassword = (EditText) view.findViewById(R.id.edt_register_repassword);
        this.ivRegisterRepassword = (ImageView) view.findViewById(R.id.iv_register_repassword);
        this.btnRegister = (Button) view.findViewById(R.id.btnRegister);
        this.loginCodeRefresh = (LinearLayout) view.findViewById(R.id.login_code_refresh);
        this.loginCodeImg = (RoundImageView1) view.findViewById(R.id.login_code_img);
        this.loginRefreshRandowCode = (TextView) view.findViewById(R.id.login_refresh_randow_code);
        this.tvRegisterAnnounce = (TextView) view.findViewById(R.id.tv_register_announce);
        return view;
    }

    /**
     * 手机号和图形验证码输入的变化
     */
    private TextWatcher phone_watch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setVerifyCodeBg();
            setButtonBg();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 其余输入的变化
     */
    private TextWatcher other_watch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setButtonBg();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_code_refresh:
                getGraphicVerificationCode();
                break;
            case R.id.login_refresh_randow_code:
                getGraphicVerificationCode();
                break;
            case R.id.get_register_phone_code:
                // Set before the request so a second tap cannot start another one; toGetCertify
                // clears it again on any path that does not start the countdown.
                isSend = true;
                toGetCertify();
                break;
            case R.id.btnRegister:
                // Checks run in order: phone format, the filled fields and matching passwords, a
                // loaded picture captcha, the captcha hash, then a valid SMS result; each failure
                // shows its own message and stops.
                if (!checkcertify()) {
                    return;
                }
                if (!checkRegisterCertify()) {
                    return;
                }
                if (StringUtil.isEmpty(mBase64Str)) {
                    return;
                }
                // The typed captcha is MD5-hashed, the literal suffix is appended, and the whole
                // is hashed again; the result must equal the key that came with the image.
                String mystr = Md5Util.getMD5Str(getRandowCode()) + "mobilefly";
                String mystrMD5 = Md5Util.getMD5Str(mystr);
                if (mystrMD5.equals(mVerifyKey)) {
                } else {
                    showToast("验证码不正确!");
                    return;
                }
                // captchas is filled only by a successful SMS-code request, so this refuses
                // registration until one has been made.
                if (captchas == null || StringUtil.isEmpty(captchas.getChecktoken()) || "0".equals(captchas.getDatavalid())) {
                    showToast("请先获取有效验证码");
                    return;
                }
                UserTransactionFunction.registerUser(mContext, TAG, getUserPhone(), getPwd(), mBase64Str,
                        getRandowCode(), captchas.getDatavalid(), captchas.getChecktoken(), getMessageCode(),
                        new RequestCallback() {
                            @Override
                            public void onResult(boolean success, Object obj, String serviceId) {
                                // The reply can arrive after the screen is destroyed; returning
                                // early keeps the callback from touching dead views.
                                if (isDestroy)
                                    return;
                                hideLoading();
                                if (success) {
                                    List<UserRegisterModel> list = (List<UserRegisterModel>) obj;
                                    // An empty or null list, or a null first model, ends with only
                                    // the loading indicator hidden and no message.
                                    if (list != null && list.size() > 0) {
                                        UserRegisterModel model = list.get(0);
                                        if (model != null) {
                                            String already_reg = model.getAlready_reg();
                                            // already_reg "1" means the phone already has an
                                            // account: the user goes to LoginActivity and this
                                            // screen closes; any other value counts as a new
                                            // account.
                                            if (!StringUtil.isEmpty(already_reg) && "1".equals(already_reg)) {
                                                showToast("该帐号已注册!");
                                                readyGoThenKill(LoginActivity.class);
                                            } else {
                                                showToast("注册成功！");
                                                autoLogin();
                                            }
                                        }
                                    }
                                } else {
                                    // On failure obj is shown as text, so the request layer is
                                    // expected to pass an error message here.
                                    showToast(obj.toString());
                                }
                            }
                        });
                break;
            case R.id.tv_register_announce:
                //点击跳转到法律声明及隐私政策
                JumpActivityManager.getInstance();
                JumpActivityManager.jumpH5PushActivity(mContext, "http://park.example/statement/law.html", "法律声明及隐私政策");
                break;
        }
    }

    /**
     * 注册成功后立刻登录
     */
    private void autoLogin() {
        // Logs in with the phone, the plain password and its MD5 hash, passing empty strings for
        // the last two arguments.
        UserTransactionFunction.login(mContext, TAG, getUserPhone(), getPwd(), Md5Util.getMD5Str(getPwd()), "", "",
                new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object obj, String serviceId) {
                        if (isDestroy)
                            return;
                        hideLoading();
                        if (success) {
                            List<UserModel> list = (List<UserModel>) obj;
                            if (list != null && list.size() > 0) {
                                // 如果成功会返回一个list，list中放一个UserModel对象
                                UserModel model = list.get(0);
                                // Saves the returned user so later screens read it from app
                                // preferences, then posts "upto_main" with the customer id before
                                // opening MainActivity.
                                AppContext.getInstance().getAppPref().saveUserInfo(model);
                                NotificationCenter.defaultCenter.postNotification("upto_main", model.getCust_id());
                                readyGo(MainActivity.class);
                            }
                        } else {
                            showToast(obj.toString());
                        }
                    }
                });
    }

    /**
     * Creates a new CountDownHelper on each call, counting from 120 with step 1 on the SMS button;
     * the toast in toGetCertify also mentions 120 seconds.
     */
    private void startCountDown() {
        helper = new CountDownHelper(GetRegisterPhoneCode, "获取验证码", "剩余", 120L, 1);
        helper.setOnFinishListener(new CountDownHelper.OnFinishListener() {
            @Override
            public void finish() {
                GetRegisterPhoneCode.setText("重发");
                isSend = false;
                setVerifyCodeBg();
            }
        });
        helper.start();
    }


    /**
     * 设置注册按钮是否可用
     */
    private void setButtonBg() {
        // The button is enabled only when every field is filled and the phone is valid; password
        // rules and matching are checked later, on click.
        btnRegister.setEnabled(checkRegisterButtonClicked());
    }

    /**
     * 设置获取验证码变化
     */
    private void setVerifyCodeBg() {
        // Enabled only when no send is pending and the phone passes isMobileNO.
        GetRegisterPhoneCode.setEnabled(!isSend && checkVerifyCodePhone());
    }

    /**
     * 注册前的获取验证码
     */
    private void toGetCertify() {
        // The phone is validated again because this runs from a click, and the button state may
        // lag behind edits.
        if (!checkcertify()) {
            isSend = false;
            return;
        }
        String openId = AppContext.getInstance().getAppPref().getUserOpenid();
        // With no stored openid the SMS request cannot be made; a fresh session is requested so
        // that a later tap can succeed.
        if (StringUtil.isEmpty(openId)) {
            isSend = false;
            getEncryptionAlgorithm();
            showToast("获取验证码失败，请稍后重试!");
            return;
        }
        // The countdown starts before the reply, so the button stays locked even while the request
        // is in flight.
        startCountDown();
        UserTransactionFunction.requestVerifyCode(mContext, TAG, getUserPhone(), openId, "1",
                new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object obj, String serviceId) {
                        if (isDestroy)
                            return;
                        hideLoading();
                        String msg;
                        if (success) {
                            List<VerifyCodeModel> list = (List<VerifyCodeModel>) obj;
                            if (list != null && list.size() > 0) {
                                // Replaces any earlier SMS result, so only the newest check token
                                // is used at registration.
                                captchas = list.get(0);
                                if (captchas != null) {
                                    msg = "如果120秒内未收到请重新尝试!";
                                    showToast(msg);
                                }
                            }
                        } else {
                            // On failure the button shows the resend text and isSend is cleared,
                            // so the next text edit can re-enable it.
                            isSend = false;
                            GetRegisterPhoneCode.setText("重发");
                            // A "session error" reply, in any letter case, triggers a new session
                            // fetch so the next SMS request has a fresh openid.
                            if ("session error".equalsIgnoreCase((String) obj)) {
                                getEncryptionAlgorithm();
                            }
                            msg = obj.toString();
                            showToast(msg);
                        }
                    }
                });
    }

    private String getUserPhone() {
        // Spaces are stripped, so "138 0000 0000" becomes "13800000000" before validation and
        // sending.
        return etRegisterPhone.getText().toString().replaceAll(" ", "");
    }

    private String getMessageCode() {
        return etRegisterPhoneCode.getText().toString().replaceAll(" ", "");
    }

    private String getRandowCode() {
        return etRegisterRandowCode.getText().toString().replaceAll(" ", "");
    }

    private String getPwd() {
        // This password is read without stripping spaces, unlike getPassword for the confirmation
        // field.
        return edtRegisterPassword.getText().toString();
    }

    private String getPassword() {
        return edtRegisterRepassword.getText().toString().replaceAll(" ", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen replaces the captcha image,
        // mBase64Str, mVerifyKey and the session, and the user must type the new captcha.
        getGraphicVerificationCode();
        getEncryptionAlgorithm();
    }


    /**
     * 获取加密参数
     */
    private void getEncryptionAlgorithm() {
        // Saves the session through AppContext.saveUserOpenid; toGetCertify reads an openid
        // through getAppPref().getUserOpenid().
        UserTransactionFunction.requestEncryptionAlgorithm(mContext, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object obj, String serviceId) {
                if (isDestroy)
                    return;
                hideLoading();
                if (success) {
                    List<EncrypAlgorithmModel> list = (List<EncrypAlgorithmModel>) obj;
                    if (list != null && list.size() > 0) {
                        EncrypAlgorithmModel model = list.get(0);
                        if (model != null) {
                            String str = model.getSession();
                            // An empty session is ignored, so any stored value is kept.
                            if (!StringUtil.isEmpty(str)) {
                                AppContext.getInstance().saveUserOpenid(str);
                            }
                        }
                    }
                } else {
                    showToast(obj.toString());
                }
            }
        });
    }

    /**
     * 获取图形验证码
     */
    private void getGraphicVerificationCode() {
        UserTransactionFunction.getGraphicVerificationCode(mContext, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object obj, String serviceId) {
                if (isDestroy)
                    return;
                hideLoading();
                if (success) {
                    List<GraphicVerifyModel> list = (List<GraphicVerifyModel>) obj;
                    if (list != null && list.size() > 0) {
                        String base64Str = list.get(0).getCode();
                        String verifyKey = list.get(0).getKey();
                        // The image and key are stored only when both are present, so they always
                        // change together and the hash check matches the image shown.
                        if (!StringUtil.isEmpty(base64Str) && !StringUtil.isEmpty(verifyKey)) {
                            // Decodes the Base64 text into image bytes, then into a Bitmap for the
                            // captcha view.
                            byte[] bitmapArray = Base64.decode(base64Str, Base64.DEFAULT);
                            mBase64Str = base64Str;
                            mVerifyKey = verifyKey;
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                                    bitmapArray.length);
                            loginCodeImg.setImageBitmap(bitmap);
                        }
                    }
                } else {
                    showToast(obj.toString());
                }
            }
        });
    }


    /**
     * 获取验证码按钮是否可用
     */
    private boolean checkVerifyCodePhone() {
        // The phone must be non-empty and pass isMobileNO; the same two tests open
        // checkRegisterButtonClicked and checkcertify.
        if (StringUtil.isEmpty(getUserPhone())) {
            return false;
        }
        if (!RegularHelper.isMobileNO(getUserPhone())) {
            return false;
        }
        return true;
    }

    /**
     *注册按钮是否可用
     */
    private boolean checkRegisterButtonClicked() {
        // Silent version of the click checks, used to enable the button: for example, a valid
        // phone with an empty SMS code returns false at the third test.
        if (StringUtil.isEmpty(getUserPhone())) {
            return false;
        }
        if (!RegularHelper.isMobileNO(getUserPhone())) {
            return false;
        }
        if (StringUtil.isEmpty(getMessageCode())) {
            return false;
        }
        if (StringUtil.isEmpty(getRandowCode())) {
            return false;
        }
        if (StringUtil.isEmpty(getPwd())) {
            return false;
        }
        if (StringUtil.isEmpty(getPassword())) {
            return false;
        }
        return true;
    }

    /**
     * Shows a message for an empty or badly formed phone, in that order, and returns false.
     */
    private boolean checkcertify() {
        if (StringUtil.isEmpty(getUserPhone())) {
            showToast("手机号不能为空！");
            return false;
        } else if (!RegularHelper.isMobileNO(getUserPhone())) {
            showToast("手机号输入不正确！");
            return false;
        }
        return true;
    }

    /**
     * 点击注册后的验证码和密码判断
     */
    private boolean checkRegisterCertify() {
        // Both password fields must pass isValidPassword and then match exactly; since getPwd
        // keeps spaces and getPassword strips them, the match compares the raw password with the
        // stripped confirmation.
        if (StringUtil.isEmpty(getRandowCode())) {
            showToast("验证码不能为空!");
            return false;
        }
        if (StringUtil.isEmpty(getMessageCode())) {
            showToast("手机验证码不能为空!");
            return false;
        }
        if (StringUtil.isEmpty(getPwd())) {
            showToast("密码不能为空!");
            return false;
        }
        if (!RegularHelper.isValidPassword(getPwd())) {
            showToast("密码不少于6位包含数字和字母的组合!");
            return false;
        }
        if (StringUtil.isEmpty(getPassword())) {
            showToast("密码不能为空!");
            return false;
        }
        if (!RegularHelper.isValidPassword(getPassword())) {
            showToast("密码不少于6位包含数字和字母的组合!");
            return false;
        }
        if (!getPwd().equals(getPassword())) {
            showToast("两次输入的密码不同!");
            return false;
        }
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each field's icon is selected while its field has focus, and cleared when focus leaves.
        switch (v.getId()) {
            case R.id.et_register_phone:
                ivRegisterPhone.setSelected(hasFocus);
                break;
            case R.id.et_register_phone_code:
                ivRegisterPhoneCode.setSelected(hasFocus);
                break;
            case R.id.et_register_randow_code:
                ivRegisterRandowCode.setSelected(hasFocus);
                break;
            case R.id.edt_register_password:
                ivRegisterPassword.setSelected(hasFocus);
                break;
            case R.id.edt_register_repassword:
                ivRegisterRepassword.setSelected(hasFocus);
                break;
        }
    }
}
