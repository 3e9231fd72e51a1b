/*
 * Settings screen where each row opens a single action. These are sharing the download link,
 * rating the app in a store, the QR download page, about, clearing the cache, feedback and logout.
 * Clearing the cache and logging out each ask for confirmation in a custom dialog first. A
 * confirmed logout calls the server, then clears the local session and opens LoginActivity with
 * the back stack cleared.
 */
package com.lanlatro.epark.aq.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.api.SeverUrl;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.share.ShareLikeEngine;

import foundation.base.activity.BaseActivity;
import foundation.helper.DialogHelper;
import foundation.helper.UIHelper;
import foundation.util.DeviceUtils;
import foundation.util.ScreenUtils;

import java.util.List;

/**
 * 设置界面
 */
public class SetActivity extends BaseActivity {

	private RelativeLayout shareToFriend;
	private RelativeLayout veryGood;
	private RelativeLayout rlDownload;
	private RelativeLayout rlAbout;
	private RelativeLayout rlClearCache;
	private RelativeLayout rlFeedback;
	private Button btnLoginOut;
	private ShareLikeEngine shareLikeEngine;
	/**
	 * Logout dialog, built lazily by showDialog and reset to null when either of its buttons
	 * closes it.
	 */
	private AlertDialog viewDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("设置");
		showBack();
		shareToFriend.setOnClickListener(this);
		veryGood.setOnClickListener(this);
		rlDownload.setOnClickListener(this);
		rlAbout.setOnClickListener(this);
		rlClearCache.setOnClickListener(this);
		rlFeedback.setOnClickListener(this);
		btnLoginOut.setOnClickListener(this);
	}

	@Override
	protected View onCreateContentView() {
		View view = inflateContentView(R.layout.activity_set);
		shareToFriend = (RelativeLayout) view.findViewById(R.id.share_to_friend);
		veryGood = (RelativeLayout) view.findViewById(R.id.very_good);
		rlDownload = (RelativeLayout) view.findViewById(R.id.rl_download);
		rlAbout = (RelativeLayout) view.findViewById(R.id.rl_about);
		rlClearCache = (RelativeLayout) view.findViewById(R.id.rl_clear_cache);
		rlFeedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
		btnLoginOut = (Button) view.findViewById(R.id.btn_login_out);
		return view;
	}




	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			// 分享给好友
			case R.id.share_to_friend:
				if (shareLikeEngine == null) {
					shareLikeEngine = new ShareLikeEngine(mContext);
				}
				// Shares with an empty first argument, the download QR code URL and the share text
				// resource.
				shareLikeEngine.showSharePopuWindow(this,
						"", SeverUrl.DOWNLOAD_QRCODE_URL,
						getResources().getString(R.string.share_txt));
				break;

			// 给我好评
			case R.id.very_good:
				try {
					Uri uri = Uri.parse("market://details?id=" + getPackageName());
					Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
					goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(goMarket);
				} catch (Exception e) {
					showToast("您的手机没有安装Android应用市场!");
					e.printStackTrace();
				}


				break;

			// 下载页面
			case R.id.rl_download:
				readyGo(QrcodeActivity.class);
				break;

			// 关于我们
			case R.id.rl_about:
				readyGo(AboutActivity.class);
				break;

			// 清除缓存
			case R.id.rl_clear_cache:
				onClickCleanCache();
				break;

			// 意见反馈
			case R.id.rl_feedback:
				readyGo(FeedbackActivity.class);
				break;

			case R.id.btn_login_out:
				showDialog();
				break;
		}
	}

	private void onClickCleanCache() {
		// A new dialog is built on every tap; OK clears the app cache with
		// UIHelper.clearAppCache(true), and both buttons cancel it. Width is set to 80% of the
		// screen after show.
		View view = inflateContentView(R.layout.dialog_clear);
		final AlertDialog alertDialog = DialogHelper.getViewDialog(this, view);
		view.findViewById(R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});
		view.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.clearAppCache(true);
				alertDialog.cancel();
			}
		});
		alertDialog.show();
		DialogHelper.setDialogWindowAttr(alertDialog, mContext, (int) (DeviceUtils.getScreenWidth(mContext) * 0.8));
	}


	private void showDialog() {
		// The dialog is reused while it exists; since each button nulls viewDialog, the next tap
		// inflates a fresh one, and the isShowing check avoids showing it twice.
		if (null == viewDialog) {
			View view = inflateContentView(R.layout.login_out);
			view.findViewById(R.id.tv_cancle).setOnClickListener(v -> {
				viewDialog.dismiss();
				viewDialog = null;
			});
			view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
				viewDialog.dismiss();
				viewDialog = null;
				loginOut();
			});
			viewDialog = DialogHelper.getViewDialog(mContext, view);
		}
		if (!viewDialog.isShowing()) {
			viewDialog.show();
			// Width is the screen width minus 200 pixels.
			DialogHelper.setDialogWindowAttr(viewDialog, mContext, ScreenUtils.getScreenWidth(mContext) - 200);
		}
	}

	private void loginOut() {
		// A successful reply with a non-empty list, or any failed reply after toasting its
		// message, logs out locally and returns to login. A successful reply with a null or empty
		// list leaves the user on this screen.
		UserTransactionFunction.loginOut(mContext, TAG, new RequestCallback() {
			@Override
			public void onResult(boolean success, Object obj, String serviceId) {
				if (success) {
					List result = (List)obj;
					if (result != null && !result.isEmpty()) {
						AppContext.getInstance().logout();
						readyGoClearTop(LoginActivity.class);
						finish();
					}
				}else {
					showToast(obj.toString());
					AppContext.getInstance().logout();
					readyGoClearTop(LoginActivity.class);
					finish();
				}
			}
		});
	}
}
