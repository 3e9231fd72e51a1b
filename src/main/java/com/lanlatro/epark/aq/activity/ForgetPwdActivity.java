/*
 * Runs the forgotten-password screen: the user enters a phone number, requests an SMS code, types
 * the picture captcha and a new password twice, then submits the reset. Each resume fetches a
 * fresh picture captcha and a session value, which is saved through AppContext. The SMS request
 * reads that saved session back and sends nothing without it. The SMS reply is kept in captchas,
 * and its token and validity flag are sent with the reset request along with the captcha image
 * text and the typed codes. Text watchers enable the send-code and submit buttons only while the
 * fields they depend on are filled, and a 120-step countdown together with isSend blocks repeated
 * SMS requests.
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
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.EncrypAlgorithmModel;
import com.lanlatro.epark.aq.model.GraphicVerifyModel;
import com.lanlatro.epark.aq.model.UserRegisterModel;
import com.lanlatro.epark.aq.model.VerifyCodeModel;

import foundation.base.activity.BaseActivity;
import foundation.helper.CountDownHelper;
import foundation.helper.RegularHelper;
import foundation.util.Md5Util;
import foundation.util.StringUtil;
import foundation.widget.round.RoundImageView1;

import java.util.List;

/**
 * 类描述:忘记密码
 *
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnFocusChangeListener {

    private ImageView ivFindPwdPhone;
    private EditText etFindPwdPhone;
    private ImageView ivFindPwdPhoneCode;
    private EditText etFindPwdPhoneCode;
    private TextView getFindPwdPhoneCode;
    private ImageView ivFindPwdRandowCode;
    private EditText etFindPwdRandowCode;
    private ImageView ivFindPwdPassword;
    private EditText edtFindPwdPassword;
    private ImageView ivFindPwdRepassword;
    private EditText edtFindPwdRepassword;
    private Button btnFindPWD;
    /**
     * True from the moment an SMS code is requested until the countdown finishes. While it is
     * true, setVerifyCodeBg keeps the send-code button disabled whatever the phone field holds.
     */
    private Boolean isSend = false;
    private CountDownHelper helper;
    /**
     * Reply to the last SMS code request, and null until one succeeds with a non-empty list.
     * Submission needs a non-empty check token and a validity flag other than "0".
     */
    private VerifyCodeModel captchas;
    private LinearLayout loginCodeRefresh;//验证码刷新区域
    private RoundImageView1 loginCodeImg;//验证码图片
    private TextView loginRefreshRandowCode;//我看不清楚验证码
    /**
     * Set together with mVerifyKey, and only when the server returns both. It is sent back with
     * the reset request, and while it is empty, submit returns without a message.
     */
    private String mBase64Str;//图形验证码(Base64)
    /**
     * Expected digest of the typed picture code, compared in onClick against a double MD5 of the
     * input.
     */
    private String mVerifyKey;//图形验证码校验值

    /**
     * Spaces anywhere in the number are removed, so a number typed with grouping spaces is
     * validated and sent without them.
     */
    private String getUserPhone() {
        return etFindPwdPhone.getText().toString().replaceAll(" ", "");
    }

    private String getMessageCode() {
        return etFindPwdPhoneCode.getText().toString().replaceAll(" ", "");
    }

    private String getRandowCode() {
        return etFindPwdRandowCode.getText().toString().replaceAll(" ", "");
    }

    /**
     * Returned as typed. Unlike the confirmation getter below, spaces are kept, so the two
     * passwords compare equal in checkResetCertify only if this one holds no spaces.
     */
    private String getPwd() {
        return edtFindPwdPassword.getText().toString();
    }

    private String getPassword() {
        return edtFindPwdRepassword.getText().toString().replaceAll(" ", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("忘记密码");
        showBack();

        // Sets the initial enabled state of both buttons from the current field contents before
        // any watcher fires.
        setVerifyCodeBg();
        setButtonBg();
        // The refresh area and the cannot-read text both reload the picture captcha in onClick.
        loginCodeRefresh.setOnClickListener(this);//刷新图形验证码
        loginRefreshRandowCode.setOnClickListener(this);
        getFindPwdPhoneCode.setOnClickListener(this);
        btnFindPWD.setOnClickListener(this);

        // Every input reports focus to onFocusChange, which highlights the icon next to it.
        etFindPwdPhone.setOnFocusChangeListener(this);
        etFindPwdPhoneCode.setOnFocusChangeListener(this);
        etFindPwdRandowCode.setOnFocusChangeListener(this);
        edtFindPwdPassword.setOnFocusChangeListener(this);
        edtFindPwdRepassword.setOnFocusChangeListener(this);

        // phone_watch recomputes both buttons because the send-code button depends on the phone
        // number. The SMS code field shares this watcher even though only the submit state depends
        // on it.
        etFindPwdPhone.addTextChangedListener(phone_watch);
        etFindPwdPhoneCode.addTextChangedListener(phone_watch);

        // The remaining fields only affect whether submit is enabled.
        etFindPwdRandowCode.addTextChangedListener(other_watch);
        edtFindPwdPassword.addTextChangedListener(other_watch);
        edtFindPwdRepassword.addTextChangedListener(other_watch);

    }

    @Override
    protected View onCreateContentView() {
        // onCreate uses these views right after super.onCreate returns, so they must be bound by
        // then.
        View view = inflateContentView(R.layout.activity_forget_pwd);
        ivFindPwdPhone = (ImageView) view.findViewById(R.id.iv_find_pwd_phone);
        etFindPwdPhone = (EditText) view.findViewById(R.id.et_find_pwd_phone);
        ivFindPwdPhoneCode = (ImageView) view.findViewById(R.id.iv_find_pwd_phone_code);
        etFindPwdPhoneCode = (EditText) view.findViewById(R.id.et_find_pwd_phone_code);
        getFindPwdPhoneCode = (TextView) view.findViewById(R.id.get_find_pwd_phone_code);
        ivFindPwdRandowCode = (ImageView) view.findViewById(R.id.iv_find_pwd_randow_code);
        etFindPwdRandowCode = (EditText) view.findViewById(R.id.et_find_pwd_randow_code);
        ivFindPwdPassword = (ImageView) view.findViewById(R.id.iv_find_pwd_password);
        edtFindPwdPassword = (EditText) view.findViewById(R.id.edt_find_pwd_password);
        ivFindPwdRepassword = (ImageView) view.findViewById(R.id.iv_find_pwd_repassword);
        edtFindPwdRepassword = (EditText) view.findViewById(R.id.edt_find_pwd_repassword);
        btnFindPWD = (Button) view.findViewById(R.id.btnFindPWD);
        loginCodeRefresh = (LinearLayout) view.findViewById(R.id.login_code_refresh);
        loginCodeImg = (RoundImageView1) view.findViewById(R.id.login_code_img);
        loginRefreshRandowCode = (TextView) view.findViewById(R.id.login_refresh_randow_code);
        return view;
    }

    /**
     * Watcher for fields that change both the send-code and the submit button states.
     */
    private TextWatcher phone_watch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setVerifyCodeBg();
            setButtonBg();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Watcher for fields that change only the submit button state.
     */
    private TextWatcher other_watch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setButtonBg();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        //获取图形验证码
        getGraphicVerificationCode();

        // Both requests run on every resume, so returning to this screen replaces the shown
        // captcha and its key and refreshes the saved session that toGetCertify needs.
        getEncryptionAlgorithm();
    }

    /**
     * Only the first list entry is used. An empty list, a null entry or an empty session string
     * leaves the stored session unchanged.
     */
    private void getEncryptionAlgorithm() {
        UserTransactionFunction.requestEncryptionAlgorithm(mContext, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean isSuccess, Object result, String serviceId) {
                // A callback can arrive after the screen is destroyed, so it returns before
                // touching any view.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (isSuccess) {
                    List<EncrypAlgorithmModel> list = (List<EncrypAlgorithmModel>) result;
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    EncrypAlgorithmModel model = list.get(0);
                    if (null == model) {
                        return;
                    }
                    String session = model.getSession();
                    if (!StringUtil.isEmpty(session)) {
                        AppContext.getInstance().saveUserOpenid(session);
                    }

                } else {
                    showToast(result.toString());
                }
            }
        });
    }

    //获取图形验证码
    private void getGraphicVerificationCode() {
        UserTransactionFunction.getGraphicVerificationCode(mContext, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean isSuccess, Object result, String serviceId) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (isSuccess) {
                    List<GraphicVerifyModel> list = (List<GraphicVerifyModel>) result;
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    // Both values are stored in the same step, and only when both are non-empty,
                    // so mBase64Str and mVerifyKey always come from the same response.
                    String code = list.get(0).getCode();
                    String key = list.get(0).getKey();
                    if (!StringUtil.isEmpty(code) && !StringUtil.isEmpty(key)) {
                        // code is the Base64 text of the image. The raw text is kept for the reset
                        // request, and the decoded bytes are drawn into the captcha view.
                        byte[] imgByte = Base64.decode(code, Base64.DEFAULT);
                        mBase64Str = code;
                        mVerifyKey = key;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
                        loginCodeImg.setImageBitmap(bitmap);
                    }
                } else {
                    showToast(result.toString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnFindPWD:
                //执行修改密码操作
                if (!checkcertify()) {
                    return;
                }
                if (!checkResetCertify()) {
                    return;
                }
                if (StringUtil.isEmpty(mBase64Str)) {
                    return;
                }

                // The typed picture code is hashed with MD5, the fixed suffix "mobilefly" is
                // appended, and the result is hashed again. A wrong answer therefore fails against
                // the key delivered with the image before any network call.
                String verifyKey = Md5Util.getMD5Str(Md5Util.getMD5Str(getRandowCode()) + "mobilefly");
                if (!verifyKey.equals(mVerifyKey)) {
                    showToast("验证码不正确!");
                    return;
                }
                // An SMS reply counts only if its check token is present and its validity flag is
                // not "0". Both values are then passed through unchanged.
                if (captchas == null || StringUtil.isEmpty(captchas.getChecktoken()) || "0".equals(captchas.getDatavalid())) {
                    showToast("请先获取有效验证码");
                    return;
                }
                // Argument order: phone, new password as typed, the fixed "1", captcha image text,
                // typed captcha code, the reply's validity flag and check token, and then the
                // typed SMS code.
                UserTransactionFunction.resetUserPassword(mContext, TAG, getUserPhone(), getPwd(), "1", mBase64Str, getRandowCode(), captchas.getDatavalid(), captchas.getChecktoken(), getMessageCode(), new RequestCallback() {
                    @Override
                    public void onResult(boolean isSuccess, Object result, String serviceId) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (isSuccess) {
                            List<UserRegisterModel> list = (List<UserRegisterModel>) result;
                            // A successful reply with an empty list shows nothing and stays on
                            // this screen. Otherwise the login screen replaces this one.
                            if (list == null || list.size() <= 0) {
                                return;
                            }
                            UserRegisterModel userInfo = list.get(0);
                            showToast("重置成功！");
                            readyGoThenKill(LoginActivity.class);
                        } else {
                            showToast(result.toString());
                        }
                    }
                });
                break;
            case R.id.get_find_pwd_phone_code:

                toGetCertify();
                break;
            case R.id.login_code_refresh:
                //刷新验证码
                getGraphicVerificationCode();
                break;
            case R.id.login_refresh_randow_code:
                //刷新验证码
                getGraphicVerificationCode();
                break;
        }
    }

    private void startCountDown() {
        // A new helper is created on every request. Its finish listener relabels the button,
        // clears isSend and re-enables the button if the phone number is still valid.
        helper = new CountDownHelper(this.getFindPwdPhoneCode, "获取验证码", "剩余", 120, 1);
        helper.setOnFinishListener(new CountDownHelper.OnFinishListener() {
            @Override
            public void finish() {
                getFindPwdPhoneCode.setText("重发");
                isSend = false;
                setVerifyCodeBg();
            }
        });
        helper.start();
    }

    private void toGetCertify() {

        // An invalid phone clears isSend so the button can be used again once the number is
        // corrected.
        if (!checkcertify()) {
            isSend = false;
            return;
        }

        String userOpenid = AppContext.getInstance().getAppPref().getUserOpenid();
        // The session saved by getEncryptionAlgorithm is required. If it has not arrived yet, no
        // countdown starts and no request is sent.
        if (StringUtil.isEmpty(userOpenid)) {
            showToast("请稍后重试!");
            return;
        }

        startCountDown();

        // isSend is set before the reply arrives, so any later field edit keeps the send-code
        // button disabled until the countdown finishes.
        isSend = true;
        // Type "2" is sent with the phone and the saved session. The reply replaces captchas only
        // when the list has an entry.
        UserTransactionFunction.requestVerifyCode(mContext, TAG, getUserPhone(), userOpenid, "2", new RequestCallback() {
            @Override
            public void onResult(boolean isSuccess, Object result, String serviceId) {
                if (isDestroy) {
                    return;
                }

                hideLoading();

                if (isSuccess) {
                    List<VerifyCodeModel> list = (List<VerifyCodeModel>) result;
                    if (list == null || list.size() <= 0) {
                        return;
                    }

                    captchas = list.get(0);

                    if (captchas != null) {
                        showToast("如果120秒内未收到请重新尝试!");
                    }

                } else {
                    // On failure isSend stays true and the countdown keeps running, so the button
                    // stays locked until the countdown's finish listener resets it.
                    isSend = true;
                    getFindPwdPhoneCode.setText("重发");
                    // A "session error" reply, compared ignoring case, triggers a new session
                    // fetch so that a later attempt has a current session.
                    if ("session error".equalsIgnoreCase((String) result)) {
                        getEncryptionAlgorithm();
                    }
                    showToast(result.toString());
                }
            }
        });
    }

    /**
     * Checks only that the fields are filled and the phone is well-formed. Password rules and
     * matching are enforced on submit by checkResetCertify.
     */
    private void setButtonBg() {
        boolean mRegisterButtonClicked = checkRegisterButtonClicked();
        if (mRegisterButtonClicked) {
            btnFindPWD.setEnabled(true);
        } else {
            btnFindPWD.setEnabled(false);
        }
    }

    /**
     * Enabled only while no request is pending (isSend false) and the phone number passes
     * RegularHelper.isMobileNO.
     */
    private void setVerifyCodeBg() {
        boolean mVerifyCodeButton = checkVerifyCodePhone();
        if (!isSend && mVerifyCodeButton) {
            getFindPwdPhoneCode.setEnabled(true);
        } else {
            getFindPwdPhoneCode.setEnabled(false);
        }
    }

    private boolean checkVerifyCodePhone() {
        if (StringUtil.isEmpty(getUserPhone())) {
            return false;
        }
        if (!RegularHelper.isMobileNO(getUserPhone())) {
            return false;
        }
        return true;
    }

    /**
     * A silent form of the submit checks, with no toasts, used only to drive the button's enabled
     * state.
     */
    private boolean checkRegisterButtonClicked() {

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

    //验证获取验证码时
    private boolean checkcertify() {

        // Shared by the send-code and submit paths. The first rule that fails shows its toast.
        if (StringUtil.isEmpty(getUserPhone())) {
            showToast("手机号不能为空！");
            return false;
        }
        if (!RegularHelper.isMobileNO(getUserPhone())) {
            showToast("手机号输入不正确！");
            return false;
        }
        return true;
    }

    //验证提交修改密码时
    private boolean checkResetCertify() {
        // Fields are checked in turn, and the first failure shows its message. Both passwords must
        // pass isValidPassword and then match exactly.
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
        // Mirrors each field's focus onto the icon beside it through setSelected. Other views fall
        // through to the default case.
        switch (v.getId()) {
            case R.id.et_find_pwd_phone:
                ivFindPwdPhone.setSelected(hasFocus);
                break;
            case R.id.et_find_pwd_phone_code:
                ivFindPwdPhoneCode.setSelected(hasFocus);
                break;
            case R.id.et_find_pwd_randow_code:
                ivFindPwdRandowCode.setSelected(hasFocus);
                break;
            case R.id.edt_find_pwd_password:
                ivFindPwdPassword.setSelected(hasFocus);
                break;
            case R.id.edt_find_pwd_repassword:
                ivFindPwdRepassword.setSelected(hasFocus);
                break;
            default:
                break;
        }
    }
}
