/*
 * Phone-and-password login screen guarded by an image captcha issued by the server. Each resume
 * fetches a new captcha, stores its Base64 image and key, and shows the decoded bitmap. The login
 * button is enabled only while the phone is a valid mobile number and the code and password are
 * non-empty. On login, the typed code is hashed and compared locally against the stored key before
 * the request is sent. A successful reply saves the phone, optionally the password, the user model
 * and the session token, then replaces this screen with MainActivity. A saved phone or password
 * pre-fills its field and ticks the save box.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.GraphicVerifyModel;
import com.lanlatro.epark.aq.model.UserModel;

import foundation.base.activity.BaseActivity;
import foundation.helper.RegularHelper;
import foundation.util.Md5Util;
import foundation.util.StringUtil;
import foundation.widget.round.RoundImageView1;

import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener{
	private EditText et_phone,et_password,et_randow_code;
	private ImageView iv_phone,iv_password,iv_randow_code;
	private RoundImageView1 login_code_img;
	private LinearLayout login_code_refresh;
	private TextView login_refresh_randow_code;
	private CheckBox savePwd;
	private TextView forget_pwd;
	private Button btnLogin;
	/**
	 * Base64 captcha image from the last successful fetch, sent back with the login request.
	 */
	private String mBase64Str;
	/**
	 * Key from the same fetch. It stays null until the first fetch succeeds, and equals on null
	 * returns false, so the code check fails before then.
	 */
	private String mVerifyKey;

	/**
	 * One watcher is shared by all three inputs, so any edit re-evaluates whether the login button
	 * is enabled.
	 */
	private TextWatcher phone_watch = new TextWatcher() {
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



	private String getUserPhone() {
		// Spaces are stripped, so "138 0000 0000" is validated and sent as "13800000000".
		return et_phone.getText().toString().replaceAll(" ", "");
	}

	private String getRandowCode() {
		return et_randow_code.getText().toString().replaceAll(" ", "");
	}

	private String getPwd() {
		// Unlike the phone and code, the password is taken exactly as typed, spaces included.
		return et_password.getText().toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("登录");
		setRightTitle("注册");
		showBack();

		// Runs before the listeners are attached, so the button starts disabled. The later setText
		// calls for saved values fire the watcher and re-evaluate the button.
		setButtonBg();

		login_code_refresh.setOnClickListener(this);
		login_refresh_randow_code.setOnClickListener(this);
		forget_pwd.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		et_phone.setOnFocusChangeListener(this);
		et_password.setOnFocusChangeListener(this);
		et_randow_code.setOnFocusChangeListener(this);

		et_phone.addTextChangedListener(phone_watch);
		et_password.addTextChangedListener(phone_watch);
		et_randow_code.addTextChangedListener(phone_watch);

		if (!StringUtil.isEmpty(AppContext.getInstance().getAppPref().getUserPhone())) {
			et_phone.setText(AppContext.getInstance().getAppPref().getUserPhone());
			et_phone.setSelection(et_phone.getText().length());
			// The box is ticked when either value is stored, so a later login keeps saving the
			// password unless the user unticks it.
			savePwd.setChecked(true);
		}
		if (!StringUtil.isEmpty(AppContext.getInstance().getAppPref().getUserPwd())) {
			et_password.setText(AppContext.getInstance().getAppPref().getUserPwd());
			et_password.setSelection(et_password.getText().length());
			savePwd.setChecked(true);
		}
	}

	@Override
	protected void goNext() {
		super.goNext();
		readyGo(RegisterActivity.class);
	}

	@Override
	protected View onCreateContentView() {
		View rootView = inflateContentView(R.layout.activity_login);
		et_phone = rootView.findViewById(R.id.et_phone);
		iv_phone = rootView.findViewById(R.id.iv_phone);
		et_password = rootView.findViewById(R.id.et_password);
		iv_password = rootView.findViewById(R.id.iv_password);
		et_randow_code = rootView.findViewById(R.id.et_randow_code);
		iv_randow_code = rootView.findViewById(R.id.iv_randow_code);
		login_code_refresh = rootView.findViewById(R.id.login_code_refresh);
		login_code_img = rootView.findViewById(R.id.login_code_img);
		login_refresh_randow_code = rootView.findViewById(R.id.login_refresh_randow_code);
		savePwd = rootView.findViewById(R.id.savePwd);
		forget_pwd = rootView.findViewById(R.id.forget_pwd);
		btnLogin = rootView.findViewById(R.id.btnLogin);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// Both the image area and the refresh text request a fresh captcha.
			case R.id.login_code_refresh:
				getGraphicVerificationCode();
				break;
			case R.id.login_refresh_randow_code:
				getGraphicVerificationCode();
				break;
			case R.id.btnLogin:
				// Emptiness is checked again here, in the order phone, password, code, and each
				// miss shows its own toast.
				if (StringUtil.isEmpty(getUserPhone())) {
					showToast("请输入手机号!");
					return;
				}
				if (StringUtil.isEmpty(getPwd())) {
					showToast("请输入密码!");
					return;
				}
				if (StringUtil.isEmpty(getRandowCode())) {
					showToast("请输入验证码!");
					return;
				}
				// The code is hashed twice: first the MD5 of the typed code, then the MD5 of that
				// hex plus a fixed suffix. Only an exact match with mVerifyKey lets the request go
				// out, so a wrong or stale code never reaches the server.
				String md5Str = Md5Util.getMD5Str(getRandowCode());
				String getMd5RandowCode = Md5Util.getMD5Str(md5Str + "mobilefly");
				if (!getMd5RandowCode.equals(mVerifyKey)) {
					showToast("验证码不正确!");
					return;
				}
				String base64Str = mBase64Str;
				// Sends the raw password and its MD5 together with the captcha image and the typed
				// code.
				UserTransactionFunction.login(mContext, TAG, getUserPhone(), getPwd(), Md5Util.getMD5Str(getPwd()), base64Str, getRandowCode(), new RequestCallback() {
					@Override
					public void onResult(boolean actionResult, Object resultInfo, String serviceId) {
						if (isDestroy) {
							return;
						}
						hideLoading();
						if (actionResult) {
							List<UserModel> userModels = (List<UserModel>) resultInfo;
							// A successful reply with an empty list leaves the screen as it is and
							// shows no toast.
							if (userModels != null && userModels.size() > 0) {
								UserModel userModel = userModels.get(0);
								AppContext.getInstance().saveUserPhone(getUserPhone());
								// The phone is always saved. The password is saved only when the
								// box is ticked; otherwise an empty string is stored in its place.
								AppContext.getInstance().saveUserPwd(savePwd.isChecked() ? getPwd() : "");
								AppContext.getInstance().onlogin(userModel);
								AppContext.getInstance().saveUserToken(userModel.getSession());
								// 登陆成功..
								readyGoThenKill(MainActivity.class);
							}
						} else {
							showToast(resultInfo.toString());
						}
					}
				});
				break;
			case R.id.forget_pwd:
				readyGo(ForgetPwdActivity.class);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching in onResume gives a new captcha each time the screen returns to the foreground.
		// Replacing the key makes a code typed for an earlier image fail the check.
		getGraphicVerificationCode();
	}

	private void getGraphicVerificationCode() {
		UserTransactionFunction.getGraphicVerificationCode(mContext, TAG, new RequestCallback() {
			@Override
			public void onResult(boolean actionResult, Object resultInfo, String serviceId) {
				if (isDestroy) {
					return;
				}
				hideLoading();
				if (actionResult) {
					List<GraphicVerifyModel> verifyModels = (List<GraphicVerifyModel>) resultInfo;
					if (verifyModels != null && verifyModels.size() > 0) {
						String base64Code = verifyModels.get(0).getCode();
						String key = verifyModels.get(0).getKey();
						// The image and key are replaced together, and only when both are
						// non-empty, so they always come from the same reply.
						if (!StringUtil.isEmpty(base64Code) && !StringUtil.isEmpty(key)) {
							byte[] decode = Base64.decode(base64Code, Base64.DEFAULT); // 将字符串转换为字节数组
							mBase64Str = base64Code;
							mVerifyKey = key;
							Bitmap bmp = BitmapFactory.decodeByteArray(decode, 0, decode.length);
							login_code_img.setImageBitmap(bmp);
						}
					}
				} else {
					showToast(resultInfo.toString());
				}
			}
		});
	}

	private void setButtonBg() {
		boolean flag = checkRegisterButtonClicked();
		btnLogin.setEnabled(flag);
	}

	/**
	 * Rules are checked in order: phone not empty, phone passes RegularHelper's mobile check, code
	 * not empty, password not empty. The first failure returns false.
	 */
	private boolean checkRegisterButtonClicked() {
		if (StringUtil.isEmpty(getUserPhone())) {
			return false;
		}
		if (!RegularHelper.isMobileNO(getUserPhone())) {
			return false;
		}
		if (StringUtil.isEmpty(getRandowCode())) {
			return false;
		}
		if (StringUtil.isEmpty(getPwd())) {
			return false;
		}
		return true;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Selects the icon beside the field that gains focus and deselects it when the field loses
		// focus.
		switch (v.getId()){
			case R.id.et_password:
				iv_password.setSelected(hasFocus);
				break;
			case R.id.et_phone:
				iv_phone.setSelected(hasFocus);
				break;
			case R.id.et_randow_code:
				iv_randow_code.setSelected(hasFocus);
				break;
		}
	}
}
