/*
 * Hosts four tab fragments and logs in silently in the background. Starting location triggers
 * autoLogin on each location change. When a phone and password are stored and no one is logged in,
 * it logs in, fetches personal info, then fetches the bound cars and writes them as JSON to a
 * local file. Each step runs only after the previous one returns a non-empty list. Notifications
 * registered in onCreate switch tabs, forward a coupon notice, or rerun autoLogin. onDestroy
 * removes these listeners and stops location, and the back key goes to a double-press exit helper.
 */
package com.lanlatro.epark.aq.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.fragment.HomeFragment;
import com.lanlatro.epark.aq.fragment.MineFragment;
import com.lanlatro.epark.aq.fragment.NearByFragment;
import com.lanlatro.epark.aq.fragment.ServiceFragment;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.map.LocateListener;
import com.lanlatro.epark.aq.map.LocationFunction;
import com.lanlatro.epark.aq.model.CarModel;
import com.lanlatro.epark.aq.model.UserModel;
import com.google.gson.Gson;

import foundation.base.activity.BaseActivity;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.status.StatusBarUtil;
import foundation.util.DoubleClickExitUtils;
import foundation.util.FileUtils;
import foundation.util.Md5Util;
import foundation.util.StringUtil;
import foundation.widget.tab.MainNavigateTabBar;
import foundation.widget.textview.BadgeView;

import java.util.List;

public class MainActivity extends BaseActivity implements MainNavigateTabBar.OnTabSelectedListener, NotificationListener {
	/**
	 * The titles also serve as tab labels; onTabSelected compares against the same "我的" text as
	 * TAG_PAGE_MINE.
	 */
	private static final String TAG_PAGE_HOME = "首页";
	private static final String TAG_PAGE_NEARBY = "附近";
	private static final String TAG_PAGE_SERVICE = "服务";
	private static final String TAG_PAGE_MINE = "我的";

	private FrameLayout mainContainer;
	private MainNavigateTabBar mNavigateTabBar;

	private BadgeView badgeView;

	private DoubleClickExitUtils duClickExitHelper;
	/**
	 * Name of the local file holding the cached car list, written by queryCarInfos.
	 */
	private String USERCAR = "uesr_car.txt";

	private LocateListener mListener = new LocateListener() {
		@Override
		public void LocationChanged(AMapLocation aMapLocation) {
			// Every location update calls autoLogin; the isLogin check inside stops repeat logins
			// once a session exists.
			autoLogin();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocationFunction.getInstance().setLocateListener(mListener);
		LocationFunction.getInstance().startLocation();
		// These four keys are the ones handled in onNotification.
		NotificationCenter.defaultCenter.addListener("upto_mine", this);
		NotificationCenter.defaultCenter.addListener("upto_nearby", this);
		NotificationCenter.defaultCenter.addListener("reset_login", this);
		NotificationCenter.defaultCenter.addListener("upto_main", this);

		badgeView = new BadgeView(mContext);

		mNavigateTabBar.onRestoreInstanceState(savedInstanceState);
		mNavigateTabBar.setFrameLayoutId(R.id.main_container);
		mNavigateTabBar.setSelectedTabTextColor(getResources().getColor(R.color.color_007ac8));
		// Tabs are added in index order 0 home, 1 nearby, 2 service and 3 mine. The indexes used
		// in onNotification depend on this order.
		mNavigateTabBar.addTab2(new HomeFragment(), new MainNavigateTabBar.TabParam(R.mipmap.ic_home_icon, R.mipmap.ic_home_selected_icon, TAG_PAGE_HOME));
		mNavigateTabBar.addTab2(new NearByFragment(), new MainNavigateTabBar.TabParam(R.mipmap.ic_fj_tab_icon_nor, R.mipmap.ic_fj_tab_icon, TAG_PAGE_NEARBY));
		mNavigateTabBar.addTab2(new ServiceFragment(), new MainNavigateTabBar.TabParam(R.mipmap.ic_service_tab_icon_nor, R.mipmap.ic_service_tab_icon, TAG_PAGE_SERVICE));
		mNavigateTabBar.addTab2(new MineFragment(), new MainNavigateTabBar.TabParam(R.mipmap.ic_mine_tab_icon_nor, R.mipmap.ic_mine_tab_icon, TAG_PAGE_MINE));
		setSwipeBackEnable(false);

		duClickExitHelper = new DoubleClickExitUtils(this);

		// Forwards tab selection to this class's own onTabSelected.
		mNavigateTabBar.setTabSelectListener(new MainNavigateTabBar.OnTabSelectedListener() {
			@Override
			public void onTabSelected(MainNavigateTabBar.ViewHolder viewHolder) {
				MainActivity.this.onTabSelected(viewHolder);
			}
		});

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the tab bar state so that onRestoreInstanceState in onCreate can restore it.
		mNavigateTabBar.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back presses always go to the exit helper, and its return value is used instead of
			// the base handling.
			return duClickExitHelper.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected View onCreateContentView() {
		View rootView = inflateContentView(R.layout.activity_main);
		mainContainer = rootView.findViewById(R.id.main_container);
		mNavigateTabBar = rootView.findViewById(R.id.mainTabBar);
		return rootView;
	}

	@Override
	public void onTabSelected(MainNavigateTabBar.ViewHolder viewHolder) {
		// The mine tab gets one status bar color and every other tab gets white.
		if (viewHolder.tabTitle.equals("我的")) {
			StatusBarUtil.setColor(this, Color.parseColor("#ffb000"));
		} else {
			StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
		}
	}

	@Override
	public boolean onNotification(Notification notification) {
		if (notification.key.equals("upto_mine")) {
			mNavigateTabBar.setCurrentSelectedTab(3);
		} else if (notification.key.equals("upto_nearby")) {
			mNavigateTabBar.setCurrentSelectedTab(1);
		} else if (notification.key.equals("upto_main")) {
			mNavigateTabBar.setCurrentSelectedTab(0);
			// Switches to the home tab and forwards the notification's object, cast to String,
			// under the key "registetr_coupon". A non-String object would throw a
			// ClassCastException.
			String notifyType = (String) notification.object;
			NotificationCenter.defaultCenter.postNotification("registetr_coupon", notifyType);
		}
		// "reset_login" is checked separately and is the only key that returns true; the
		// tab-switch keys return false.
		if (notification.key.equals("reset_login")) {
			autoLogin();
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NotificationCenter.defaultCenter.removeListener(this);
		// Both the listener and location updates are released so location callbacks stop after
		// destroy.
		LocationFunction.getInstance().removeLocateListener(mListener);
		LocationFunction.getInstance().stopLocation(mListener);
	}

	private void autoLogin() {
		String phone = AppContext.getInstance().getAppPref().getUserPhone();
		String pwd = AppContext.getInstance().getAppPref().getUserPwd();
		// Skipped when either stored value is empty or a session is already active.
		if (!StringUtil.isEmpty(phone) && !StringUtil.isEmpty(pwd) && !AppContext.getInstance().isLogin()) {
			// An empty captcha image and an empty code are passed, unlike the interactive login
			// screen.
			UserTransactionFunction.login(mContext, TAG, phone, pwd, Md5Util.getMD5Str(pwd), "", "", new RequestCallback() {
				@Override
				public void onResult(boolean actionResult, Object resultInfo, String serviceId) {
					if (isDestroy) {
						return;
					}
					hideLoading();
					if (actionResult) {
						List<UserModel> userModels = (List<UserModel>) resultInfo;
						if (userModels != null && userModels.size() > 0) {
							UserModel userModel = userModels.get(0);
							AppContext.getInstance().onlogin(userModel);
							// A failed login is ignored silently, with no toast, and the chain
							// stops here.
							AppContext.getInstance().saveUserToken(userModel.getSession());
							// 登陆成功..
							queryPersonalInfo();
						}
					}
				}
			});
		}
	}

	private void queryPersonalInfo() {
		UserTransactionFunction.queryPersonalInfo(mContext, TAG, new RequestCallback() {
			@Override
			public void onResult(boolean actionResult, Object resultInfo, String serviceId) {
				if (isDestroy) {
					return;
				}
				hideLoading();
				if (actionResult) {
					List<UserModel> userModels = (List<UserModel>) resultInfo;
					if (userModels != null && userModels.size() > 0) {
						UserModel userModel = userModels.get(0);
						// Stores the profile fields locally, and only then continues to the car
						// query.
						AppContext.getInstance().saveUserInfo(userModel.getNikename(), userModel.getGender(), userModel.getMobile(), userModel.getRegionname(), userModel.getPhotokey());
						queryCarInfos();
					}
				}
			}
		});
	}

	private void queryCarInfos() {
		UserTransactionFunction.queryCarInfos(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
			@Override
			public void onResult(boolean actionResult, Object resultInfo, String serviceId) {
				if (isDestroy) {
					return;
				}
				hideLoading();
				if (actionResult) {
					List<CarModel> models = (List<CarModel>) resultInfo;
					// An empty or failed result leaves any existing car file untouched.
					if (models != null && models.size() > 0) {
						Gson gson = new Gson();
						String s = gson.toJson(models);
						FileUtils.write(mContext, USERCAR, s);
					}
				}
			}
		});
	}
}
