/*
 * Shows the card-purchase screen for one park. It takes the park's name and address from the
 * ParkModel extra, or fixed roadside-parking text when that extra has no name. It then puts a
 * BuyVipFragment for that park's cust_id, or an empty id, into the content area. In parallel it
 * fetches the logged-in user's assets to show a balance, and its recharge button opens
 * RechargeActivity.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.fragment.BuyVipFragment;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.AssetsModel;
import com.lanlatro.epark.aq.model.ParkModel;

import foundation.base.activity.BaseActivity;
import foundation.util.StringUtil;

import java.util.List;

/**
 * 购买月卡Activity
 */

public class BuyVipActivity extends BaseActivity {
	private TextView txtParkName;
	private TextView txtParkAdress;
	private TextView txtBalanceShow;
	private TextView txtBalance;
	private Button btRecharge;
	
	private ParkModel parkModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("畅停卡购买");
		showBack();

		parkModel = (ParkModel) getIntent().getSerializableExtra("ParkModel");
		if (parkModel != null && !StringUtil.isEmpty(parkModel.getName())) {
			txtParkName.setText(parkModel.getName());
			txtParkAdress.setText(parkModel.getAddress());

			replaceFragment(R.id.content_layout, BuyVipFragment.getBuyVipFragment(parkModel.getCust_id()));
		}else{
			txtParkName.setText("路内停车泊位");
			txtParkAdress.setText("安庆");

			replaceFragment(R.id.content_layout, BuyVipFragment.getBuyVipFragment(""));
		}
		UserTransactionFunction.accessCustomerAssets(mContext, TAG,
				AppContext.getInstance().getAppPref().getUserInfo().getCust_id(),new RequestCallback() {
					@Override
					public void onResult(boolean success, Object result, String serviceId) {
						if (isDestroy){
							return;
						}
						hideLoading();

						// A failed request, a null list and an empty list all show a zero balance
						// instead of an error.
						if (!success) {
							txtBalance.setText("\u00a50.00" + "元");

							return;
						}

						List<AssetsModel> assetsList = (List<AssetsModel>) result;

						if (assetsList == null || assetsList.size() <= 0) {
							txtBalance.setText("\u00a50.00" + "元");
							return;
						}

						updateBalanceUI(assetsList);
					}
				});
		btRecharge.setOnClickListener(this);
	}

	/**
	 * 显示账户余额
	 */
	private void updateBalanceUI(List<AssetsModel> assetsList) {
		if (assetsList == null) {
			return;
		}

		String balance = "0.00";
		// The last asset of type "1" sets the balance. Without one, the default 0.00 is shown.
		for (AssetsModel assets : assetsList) {
			if (assets.getAssets_type().equals("1")) {
				balance = assets.getFundbal();
			} else if (assets.getAssets_type().equals("4")) {
			}
		}
		// Adds the ¥ prefix and the 元 suffix around the raw fund balance string.
		txtBalance.setText("\u00a5" + balance + "元");
	}

	@Override
	protected View onCreateContentView() {
		View v = inflateContentView(R.layout.activity_buy_vip);

		txtParkName = (TextView) v.findViewById(R.id.txtParkName);
		txtParkAdress = (TextView) v.findViewById(R.id.txtParkAdress);
		txtBalanceShow = (TextView) v.findViewById(R.id.txtBalanceShow);
		txtBalance = (TextView) v.findViewById(R.id.txtBalance);
		btRecharge = (Button) v.findViewById(R.id.btRecharge);

		return v;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btRecharge:
			readyGo(RechargeActivity.class);
			break;
		
		default:
			break;
		}
		
	}
	
}
