/*
 * Lets a signed-in user see their bound cars with current parking status and look up parking
 * records, either by tapping a listed car or by typing a partial plate. On start it fetches the
 * user's cars, then, only if there are any, fetches the user's entry records and marks each car as
 * parked or not before filling the list adapter, so the two requests run one after the other and
 * share mCarModels. Tapping a car or searching a plate queries parking info; a tapped car opens
 * the first record's detail screen directly, while a search shows a picker dialog. Each request
 * callback returns early once the fragment is destroyed and hides the loading indicator before
 * handling the result.
 */
package com.lanlatro.epark.aq.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.activity.ParkingDetailActivity;
import com.lanlatro.epark.aq.adapter.CarSelectAdapter;
import com.lanlatro.epark.aq.adapter.CarsAdapter;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.CarModel;
import com.lanlatro.epark.aq.model.EntryRecordCarModel;
import com.lanlatro.epark.aq.model.ParkingParkModel;
import com.lanlatro.epark.aq.ui.CarnoInputDialog;

import foundation.base.fragment.BaseFragment;
import foundation.helper.DialogHelper;
import foundation.util.ScreenUtils;
import foundation.util.StringUtil;

import java.util.List;

/**
 * 车牌查询界面
 */

public class CaridFragment extends BaseFragment {
    private ListView lvCar;
    private TextView tvCar,tvSearch;
    private CarnoInputDialog carnoInputDialog;
    /**
     * The user's cars from the first request; later changed in place with parking status and entry
     * time, then shown by mAdapter.
     */
    private List <CarModel> mCarModels;
    private CarsAdapter mAdapter;
    /**
     * Picker dialog for search results; kept non-null only while a dialog exists, so showDialog
     * builds a new one after the previous one is dismissed.
     */
    private AlertDialog viewDialog;
    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.fragment_carid);
        tvCar = (TextView) view.findViewById(R.id.tvCar);
        tvSearch = (TextView) view.findViewById(R.id.tvSearch);
        lvCar = (ListView) view.findViewById(R.id.lvCar);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both views route their clicks to this fragment's onClick.
        tvCar.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        mAdapter = new CarsAdapter(mContext);
        lvCar.setAdapter(mAdapter);
        //请求用户车辆
        UserTransactionFunction.queryCarInfos(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
            @Override
            public void onResult(boolean issuccess, Object result, String serviceId) {
                // Skip all UI work when the response arrives after the fragment is destroyed.
                if (isDestroy) return;
                hideLoading();
                if (issuccess){
                    mCarModels = (List<CarModel>)result;
                    // Only a non-empty car list leads to the second request for entry records; an
                    // empty or null list just shows a toast and the list stays without data.
                    if (mCarModels!=null&&mCarModels.size()>0){
                        getCarsParkingInfo();
                    }else {
                        showToast("您还未绑定车辆!");
                    }

                }else {
                    // On failure the result object is shown as the message text.
                    showToast(result.toString());
                }
            }
        });

        lvCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarModel carModel = (CarModel) mAdapter.getItem(position);
                // Queries by the tapped car's id with the other three filters empty, and opens
                // only the first returned record.
                UserTransactionFunction.queryParkingInfo(mContext, TAG, carModel.getCar_id(), "", "", "", new RequestCallback() {
                    @Override
                    public void onResult(boolean issuccess, Object result, String serviceId) {
                        if (isDestroy) return;
                        hideLoading();
                        if (issuccess){
                            List<ParkingParkModel> parkingParkModels = (List<ParkingParkModel>)result;
                            if (parkingParkModels !=null&&parkingParkModels.size()>0){
                                ParkingParkModel parkingParkModel = parkingParkModels.get(0);
                                if (parkingParkModel !=null){
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ParkingParkModel",parkingParkModel);
                                    readyGo(ParkingDetailActivity.class,bundle);
                                }
                            }else {
                                showToast("暂无停车信息!");
                            }
                        }
                        else {
                            showToast(result.toString());
                        }
                    }
                });

            }
        });
    }

    /**
     * 查询用户车辆的停车状态
     */
    private void getCarsParkingInfo(){
        //查询车辆入场信息
        UserTransactionFunction.queryEntryRecord(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
            @Override
            public void onResult(boolean issuccess, Object result, String serviceId) {
                if (isDestroy) return;
                hideLoading();
                if (issuccess){
                    //车辆入场信息
                    List <EntryRecordCarModel> mEntryRecordCarModels =(List<EntryRecordCarModel>)result;
                    //处理数据
                    dealWithData(mEntryRecordCarModels);
                }else {
                    showToast(result.toString());
                }
            }
        });
    }

    /**
     * Marks a car "2" when an entry record has the same car id, copying that record's intime, and
     * "1" otherwise. Example: cars A and B with one record for A give A "2" with its intime and B
     * "1". If several records match one car, the last match's intime is kept because the inner
     * loop does not stop early. A null record list leaves statuses untouched; the adapter is
     * refreshed in every case.
     */
    private void dealWithData(List<EntryRecordCarModel> mEntryRecordCarModels) {
        if (mCarModels!=null&&mCarModels.size()>0){
            if (mEntryRecordCarModels!=null&&mEntryRecordCarModels.size()>0){
                for (CarModel carModel:mCarModels) {
                    boolean mark = false;
                    for (int i = 0; i < mEntryRecordCarModels.size(); i++) {
                        EntryRecordCarModel entryRecordCarModel= mEntryRecordCarModels.get(i);
                        if (entryRecordCarModel.getCar_id().equals(carModel.getCar_id())){
                            carModel.setCar_parking_status("2");
                            carModel.setIntime(entryRecordCarModel.getIntime());
                            mark = true;
                        }
                    }
                    if (!mark){
                        carModel.setCar_parking_status("1");
                    }
                }
            }else if (mEntryRecordCarModels!=null&&mEntryRecordCarModels.size()==0){
                // An empty record list means no car is parked, so every car is set to "1".
                for (CarModel carModel:mCarModels) {
                    carModel.setCar_parking_status("1");//未在停车
                }
            }

        }
        //刷新数据
        mAdapter.setDatas(mCarModels);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tvCar:
                // The dialog is seeded with the current text and writes the chosen value back into
                // tvCar; setStart(false) is applied before builder().show().
                carnoInputDialog = new CarnoInputDialog(getActivity(), new CarnoInputDialog.OnCarnoInputListener() {
                    @Override
                    public void back(String result) {
                        tvCar.setText(result);
                    }
                },tvCar.getText().toString());
                carnoInputDialog.setStart(false);
                carnoInputDialog.builder().show();
                break;
            case R.id.tvSearch:
                String carNum = tvCar.getText().toString();
                // Plate text must be 3 to 5 characters: "AB" and "ABCDEF" are rejected with a
                // toast, while "A1234" passes.
                if (StringUtil.isEmpty(carNum)){
                    showToast("请先输入3-5位车牌号!");
                    return;
                }
                if (carNum.length()<3||carNum.length()>5){
                    showToast("请输入3-5位车牌号!");
                    return;
                }
                // Same query as a list tap, but the typed partial plate goes into the car id slot
                // and all results go to the picker.
                UserTransactionFunction.queryParkingInfo(mContext, TAG, carNum, "", "", "", new RequestCallback() {
                    @Override
                    public void onResult(boolean issuccess, Object result, String serviceId) {
                        if (isDestroy) return;
                        hideLoading();
                        if (issuccess){
                            List<ParkingParkModel> parkingParkModels = (List<ParkingParkModel>)result;
                            if (parkingParkModels !=null&&parkingParkModels.size()>0){
                                //显示停车信息
                                showDialog(parkingParkModels);
                            }else {
                                showToast("暂无停车信息!");
                            }
                        }
                        else {
                            showToast(result.toString());
                        }
                    }
                });
                break;
        }
    }
    /**
     * 选择停车弹窗
     */
    private void showDialog(List <ParkingParkModel> carModels){
        // A dialog is built only when none exists; while one exists the new results are not bound,
        // and the existing dialog is just shown again if hidden.
        if (viewDialog == null){
            View view =inflateContentView(R.layout.layout_select_car);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTitle.setText("请选择缴费车辆");
            ListView lvCar = (ListView) view.findViewById(R.id.lvCar);
            TextView tvCancle= (TextView) view.findViewById(R.id.tv_cancle);
            CarSelectAdapter carSelectAdapter = new CarSelectAdapter(mContext);
            lvCar.setAdapter(carSelectAdapter);
            carSelectAdapter.setDatas(carModels);
            lvCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Indexes the list passed when the dialog was built, which is the same list
                    // the adapter holds.
                    ParkingParkModel parkingParkModel = carModels.get(position);
                    if (parkingParkModel !=null){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ParkingParkModel",parkingParkModel);
                        readyGo(ParkingDetailActivity.class,bundle);
                    }
                    // Dismissing and clearing the field lets the next search build a fresh dialog
                    // with its own results.
                    viewDialog.dismiss();
                    viewDialog = null;
                }
            });
            tvCancle.setOnClickListener(v ->{

                    viewDialog.dismiss();
                    viewDialog = null;

            });

            viewDialog = DialogHelper.getViewDialog(mContext,view);
            // Clears the field when the dialog is dismissed in any other way too, but only if the
            // field still points at this dialog, so a newer dialog is not lost.
            viewDialog.setOnDismissListener(dialog -> {
                if (viewDialog == dialog) {
                    viewDialog = null;
                }
            });
        }
        if (!viewDialog.isShowing()){
            viewDialog.show();
            // Window width is set after show to the screen width minus 200, e.g. a width of 1080
            // gives 880.
            DialogHelper.setDialogWindowAttr(viewDialog,mContext,ScreenUtils.getScreenWidth(mContext)-200);
        }
    }
}
