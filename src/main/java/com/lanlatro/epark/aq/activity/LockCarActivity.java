/*
 * Shows the user's bound cars that currently have an entry record and lets the user lock or unlock
 * each one. On creation it first writes an order record for function 102 to the local database. It
 * then requests the bound cars. If any exist, it requests entry records and keeps only the cars
 * that match one by car id, marking each kept car with status "2" and its entry time. The filtered
 * list feeds LockCarAdapter, whose check callback returns to onChecked to send the lock request.
 * mCarModels is filled by the first request and pruned after the second, so the entry query must
 * run after the car query.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.adapter.LockCarAdapter;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.db.DatabaseImpl;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.CarModel;
import com.lanlatro.epark.aq.model.EntryRecordCarModel;
import com.lanlatro.epark.aq.model.OrderByInfo;

import foundation.base.activity.BaseActivity;

import java.util.Iterator;
import java.util.List;

// 一键锁车
public class LockCarActivity extends BaseActivity implements LockCarAdapter.OnCheckedChangerListener{
	/**
	 * Made visible only when at least one car is left after filtering, and hidden otherwise.
	 */
	private LinearLayout llContainer;
	private ListView mListView;
	private LockCarAdapter mAdapter;
	/**
	 * Bound cars from the first query, pruned in place by dealWithData.
	 */
	private List<CarModel> mCarModels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("一键锁车");
		showBack();

		// Closes and then reopens the database before querying. Any exception in this block is
		// only printed, so the screen still loads if writing the order record fails.
		try {
			DatabaseImpl.getInstance(LockCarActivity.this).close();
			DatabaseImpl.getInstance(LockCarActivity.this).open();
			List<OrderByInfo> orderByInfos = DatabaseImpl.getInstance(this).queryOrderByInfos();
			// Worked example: stored orders 1, 4 and 2 give a max of 4, so the new record gets 5.
			// An empty table gives a max of 0 and a value of 1.
			int max = 0;
			for (OrderByInfo ob : orderByInfos) {
				if (max < ob.getOrderBy()) {
					max = ob.getOrderBy();
				}
			}
			int value = max + 1;
			OrderByInfo ob = new OrderByInfo();
			ob.setOrderBy(value);
			ob.setFunction(102);
			DatabaseImpl.getInstance(LockCarActivity.this).insertOrUpdateOrderByInfo(ob);
		} catch (Exception e) {
			e.printStackTrace();
		}

		mAdapter = new LockCarAdapter(this);
		mListView.setAdapter(mAdapter);
		// The adapter reports check changes back to this activity's onChecked.
		mAdapter.setmListener(this);

		// Each callback returns early once the activity is destroyed, so no views or toasts are
		// touched after that. On success resultInfo holds the data list; on failure it holds the
		// error message.
		UserTransactionFunction.queryCarInfos(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
			@Override
			public void onResult(boolean actionResult, Object resultInfo, String serviceId) {
				if (isDestroy) {
					return;
				}
				hideLoading();
				if (actionResult) {
					mCarModels = (List<CarModel>) resultInfo;
					// A null or empty list ends the flow with a toast. Entry records are fetched
					// only when at least one car is bound.
					if (mCarModels != null && mCarModels.size() > 0) {
						// 查询当前是否有在场订单
						getCarsParkingInfo();
					} else {
						showToast("您还未绑定车辆!");
					}
				} else {
					showToast(resultInfo.toString());
				}
			}
		});
	}

	/**
	 * Fetches the user's current entry records and passes them to dealWithData. It is called only
	 * after mCarModels has been filled with a non-empty list.
	 */
	private void getCarsParkingInfo() {
		UserTransactionFunction.queryEntryRecord(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
			@Override
			public void onResult(boolean actionResult, Object resultInfo, String serviceId) {
				if (isDestroy) {
					return;
				}
				hideLoading();
				if (actionResult) {
					List<EntryRecordCarModel> carModels = (List<EntryRecordCarModel>) resultInfo;
					dealWithData(carModels);
				} else {
					showToast(resultInfo.toString());
				}
			}
		});
	}

	/**
	 * Example: bound cars A, B and C with an entry record only for B leave the list as [B], with
	 * status "2" and B's in-time.
	 */
	private void dealWithData(List<EntryRecordCarModel> carModels) {
		if (mCarModels != null && mCarModels.size() > 0 && (carModels != null && carModels.size() > 0)) { // 用户绑定的车辆有车辆处于在场状态
			Iterator<CarModel> iterator = mCarModels.iterator();
			while (iterator.hasNext()) {
				CarModel carModel = iterator.next();
				boolean flag = false;
				// Every record is checked, so a car with several matching records takes the
				// in-time of the last one.
				for (int i = 0; i < carModels.size(); i++) {
					EntryRecordCarModel entryRecordCarModel = carModels.get(i);
					if (entryRecordCarModel.getCar_id().equals(carModel.getCar_id())) {
						carModel.setCar_parking_status("2");
						carModel.setIntime(entryRecordCarModel.getIntime());
						flag = true;
					}
				}
				if (!flag) {
					// Removing through the iterator avoids a ConcurrentModificationException while
					// walking the list.
					iterator.remove();
				}
			}
		} else if (mCarModels != null && mCarModels.size() > 0 && (carModels != null && carModels.size() == 0)) { // 用户绑定的车辆都没有在场
			Iterator<CarModel> iterator = mCarModels.iterator();
			while (iterator.hasNext()) {
				CarModel carModel = iterator.next();
				iterator.remove();
			}
		}
		if (mCarModels != null && mCarModels.size() > 0) {
			mAdapter.setDatas(mCarModels);
			mAdapter.notifyDataSetChanged();
			llContainer.setVisibility(View.VISIBLE);
			// A footer view is added below the list in both outcomes: the lock footer when cars
			// remain, and the empty view otherwise.
			View inflate = LayoutInflater.from(this).inflate(R.layout.lock_car_footer, null);
			mListView.addFooterView(inflate);
		} else {
			showToast("无在场车辆!");
			llContainer.setVisibility(View.GONE);
			View inflate = LayoutInflater.from(this).inflate(R.layout.lock_empty_view, null);
			mListView.addFooterView(inflate);
		}
	}

	@Override
	protected View onCreateContentView() {
		View rootView = inflateContentView(R.layout.activity_lock_car);
		llContainer = rootView.findViewById(R.id.llContainer);
		mListView = rootView.findViewById(R.id.parking_car_list);
		return rootView;
	}

	@Override
	public void onChecked(CarModel carModel, boolean flag) {
		// A checked state sends "1" and an unchecked state sends "0", together with the car's id
		// and type. The result counts as success only when the server returns a non-empty list.
		UserTransactionFunction.lockCar(mContext, TAG, flag?"1":"0", carModel.getCar_id(), carModel.getCar_type(), new RequestCallback() {
			@Override
			public void onResult(boolean actionResult, Object resultInfo, String serviceId) {
				if (isDestroy) {
					return;
				}
				hideLoading();
				if (actionResult) {
					List<CarModel> carModels = (List<CarModel>) resultInfo;
					if (carModels != null && carModels.size() > 0) {
						showToast("操作成功！");
					} else {
						showToast("操作失败！");
					}
				} else {
					showToast(resultInfo.toString());
				}
			}
		});
	}
}
