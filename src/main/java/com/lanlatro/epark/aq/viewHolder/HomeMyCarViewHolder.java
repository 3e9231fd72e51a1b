/*
 * Drives the home screen's my-car area, which has two displays: a ViewPager of per-car status
 * pages fed through CarStatusAdapter, and four panels of which updateMainCar shows exactly one.
 * setData fetches the user's cars and, only when that list is non-empty, their parking records.
 * dealwithData merges the two lists by car_id into CarStatus items, and updateUI hands them to the
 * adapter. Both request callbacks record their completion in the mRefreshCars and mRefreshParking
 * flags and tell the OnRefreshStatusListener. Tapping a pager page, or the charge or detail text
 * on the parking panel, queries parking info for that car and opens the first result.
 */
package com.lanlatro.epark.aq.viewHolder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.adapter.CarStatusAdapter;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.common.JumpActivityManager;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.CarModel;
import com.lanlatro.epark.aq.model.CarStatus;
import com.lanlatro.epark.aq.model.EntryRecordCarModel;
import com.lanlatro.epark.aq.model.ParkingParkModel;
import com.lanlatro.epark.aq.tool.SortCar;
import com.lanlatro.epark.aq.tool.Utils;

import foundation.ToastManager;
import foundation.util.NetUtils;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeMyCarViewHolder extends RecycleviewViewHolder implements CarStatusAdapter.OnPagerItemClickListener{

    /**
     * Passed as the tag on every UserTransactionFunction request made here.
     */
    private String TAG = "HomeMyCarViewHolder";
    private ViewPager mCars;
    private RadioGroup lltCarProgress;

    /**
     * Cars from the latest successful queryCarInfos, cleared when logged out. dealwithData reads
     * this field rather than taking it as a parameter, so it must be set before parking records
     * are merged.
     */
    private List<CarModel> carModels;
    private Context mContext;
    private CarStatusAdapter mAdapter;
    /**
     * Holds the four panels and the car each panel shows; updateMainCar and the detail click
     * listener read those car fields.
     */
    private ViewHolder mViewHolder;
    OnRefreshStatusListener mListener;

    /**
     * Set true when the parking or the car request finishes, and cleared only by updateMainCar
     * after it notifies mListener.
     */
    private boolean mRefreshParking = false;
    private boolean mRefreshCars = false;



    public HomeMyCarViewHolder(View view, Context context) {
        super(view);
        this.mContext = context;
        initView();
    }

    private void initView() {
        mCars = (ViewPager) findViewById(R.id.vprCar);
        lltCarProgress = (RadioGroup) findViewById(R.id.lltCarProgress);

        // initMainCar must run first because it creates mViewHolder, which updateMainCar reads. At
        // construction no car is stored yet, so updateMainCar shows panel 3 when offline and panel
        // 0 otherwise.
        initMainCar();
        updateMainCar();

    }

    /**
     * A null item does nothing. When logged out, carModels is cleared and the pager gets only the
     * placeholder entry, with no request and no listener call. When logged in, the car request
     * runs and the work continues in its callback.
     */
    public void setData(Object obj) {
        if (obj != null) {
            if (!AppContext.getInstance().isLogin()) {
                carModels=null;
                dealwithData(null);
        } else {
                //获取车辆信息
                UserTransactionFunction.queryCarInfos(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
                    @Override
                    public void onResult(boolean isSuccess, Object obj, String serviceId) {
                        if(isSuccess) {
                            //拿到本地车辆列表
                            carModels = (List<CarModel>) obj;
                            // Parking records are fetched only when there is at least one car.
                            // getEntryRecords notifies the listener on that path, so this callback
                            // notifies directly only for an empty list or a failed request.
                            if (carModels != null && carModels.size() > 0) {
                                //获取停车记录列表
                                getEntryRecords();
                            } else {
                                dealwithData(null);
                                if (mListener!=null)
                                    mListener.onRefreshFinishListener();
                            }

                        }else{
                            dealwithData(null);
                            if (mListener!=null)
                                mListener.onRefreshFinishListener();

                        }
                        // Set after every outcome, failure included, so a later updateMainCar
                        // still notifies the listener.
                        mRefreshCars = true;

                    }
                });
            }
        }
    }

    /**
     * Needs carModels already set, because dealwithData pairs these records against it. A failed
     * request is treated as no records, so every car shows status 1.
     */
    private void getEntryRecords() {
        //获取我的停车
        UserTransactionFunction.queryEntryRecord(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
            @Override
            public void onResult(boolean isSuccess, Object obj, String serviceId) {
                if(isSuccess) {
                    List<EntryRecordCarModel> entryRecordCarModels = (List<EntryRecordCarModel>) obj;
                    dealwithData(entryRecordCarModels);
                }else{
                    dealwithData(null);

                }
                mRefreshParking = true;
                if (mListener != null) mListener.onRefreshFinishListener();

            }
        });
    }

    /**
     * Builds one CarStatus per car, in carModels order: status 2 when any record has the same
     * car_id, otherwise 1. Example: cars A and B with one record for B gives A status 1, and B
     * status 2 with B's amount and time. With no cars, updateUI receives null and the adapter gets
     * only the placeholder.
     */
    private void dealwithData(List<EntryRecordCarModel> entryRecordCarModels) {
        //创建返回的数据源
        ArrayList<CarStatus> carStatuses = new ArrayList<CarStatus>();
        //判空
        if (carModels != null && carModels.size() > 0) {
            // False when there are no records, which skips the inner search and marks every car
            // status 1.
            boolean isPaging_flage = true;
            if (entryRecordCarModels == null || entryRecordCarModels.size() <= 0)
                isPaging_flage = false;

            //遍历车辆列表
            for (CarModel cm : carModels) {
                CarStatus carStatus = new CarStatus();
                carStatus.setCar_id(cm.getCar_id());//放入车牌号
                if (isPaging_flage) {//判断停车记录列表是否存在
                    boolean isPaging = false;
                    // The loop does not stop at the first match, so when several records share a
                    // car_id, the amount and time come from the last of them.
                    for (int i = 0; i < entryRecordCarModels.size(); i++) {
                        EntryRecordCarModel ent = entryRecordCarModels.get(i);
                        if (ent.getCar_id().equals(cm.getCar_id())) {
                            //匹配到的车牌放入停车金额和时间
                            carStatus.setPark_amt(ent.getParkamt());
                            carStatus.setPark_time(ent.getPark_time());
                            isPaging = true;
                        }
                    }
                    if (isPaging) {
                        carStatus.setStatus(2);//已停车
                    } else {
                        carStatus.setStatus(1);//未停车
                    }

                } else {
                    carStatus.setStatus(1);
                }
                //加入返回的数据源
                carStatuses.add(carStatus);

            }
            //更新UI
            updateUI(carStatuses);
        } else {
            //更新UI
            updateUI(null);

        }
    }

    /**
     * Always adds one CarStatus with status 0 before the list reaches the adapter, so the pager
     * never receives an empty list. SortCar decides where that entry lands among the cars. The
     * list passed in is modified in place.
     */
    private void updateUI(ArrayList<CarStatus> carStatuses) {
        CarStatus carStatus = new CarStatus();
        carStatus.setStatus(0);
        if (carStatuses != null && carStatuses.size() > 0) {
            carStatuses.add(carStatus);
            //排序
            Collections.sort(carStatuses, new SortCar());
        } else {
            carStatuses = new ArrayList<CarStatus>();
            carStatuses.add(carStatus);
        }
        //更新适配器
        mAdapter.setData(carStatuses);
    }


    /**
     * Builds mViewHolder from the four panel views, wires their click handlers, then creates the
     * adapter and the page listener. It must run before updateMainCar and before any data reaches
     * mAdapter.
     */
    private void initMainCar() {
        View maincars[] = {
                findViewById(R.id.main_car0),
                findViewById(R.id.main_car1),
                findViewById(R.id.main_car2),
                findViewById(R.id.main_car3)
        };

        mViewHolder = new ViewHolder();
        mViewHolder.maincar = maincars;

        // 首页我的车辆
        mViewHolder.maincar[0].setVisibility(View.VISIBLE);
        // The add-car controls on panels 0 and 1 both send a logged-in user to bind a car, and
        // anyone else to login.
        mViewHolder.maincar0.vBtnAddCar = (Button) maincars[0].findViewById(R.id.vBtnAddCar1);
        mViewHolder.maincar0.vBtnAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登录后添加车辆
                if(AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpBindCarActivity(mContext);
                }else{
                    //暂未登录前往登录
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                }

            }
        });

        mViewHolder.maincar1.vTvLicensePlate = (TextView) maincars[1].findViewById(R.id.vTvLicensePlate);
        mViewHolder.maincar1.vIvAddCar = (ImageView) maincars[1].findViewById(R.id.vIvAddCar);
        mViewHolder.maincar1.vIvAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登录后添加车辆
                if(AppContext.getInstance().isLogin()){
                    JumpActivityManager.getInstance().jumpBindCarActivity(mContext);
                }else{
                    //暂未登录前往登录
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);

                }
            }
        });

        mViewHolder.maincar2.vTvLicensePlate = (TextView) maincars[2].findViewById(R.id.vTvLicensePlate);
        mViewHolder.maincar2.vTvParking = (TextView) maincars[2].findViewById(R.id.vTvParking);
        mViewHolder.maincar2.vTvlongCountdown = (TextView) maincars[2].findViewById(R.id.vTvlongCountdown);
        mViewHolder.maincar2.vLlOrdinary = maincars[2].findViewById(R.id.vLlOrdinary);
        mViewHolder.maincar2.vTvChargeAmount = (TextView) maincars[2].findViewById(R.id.vTvChargeAmount);
        mViewHolder.maincar2.vTvDetail = (TextView) maincars[2].findViewById(R.id.vTvDetail);

        // Shared by the charge-amount and detail texts on panel 2. It uses the car stored in
        // maincar2 and returns silently when none is set.
        View.OnClickListener detailClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppContext.getInstance().isLogin()) {
                    EntryRecordCarModel car = mViewHolder.maincar2.car;
                    if (car == null) return;
                    String car_id = car.getCar_id();
                    // The three empty strings fill queryParkingInfo's remaining parameters. Only
                    // the first returned record is opened, an empty result shows a toast, and a
                    // failed request shows nothing.
                    UserTransactionFunction.queryParkingInfo(mContext, TAG, car_id, "", "", "", new RequestCallback() {
                        @Override
                        public void onResult(boolean isSuccess, final Object obj, final String serviceId) {
                            if(isSuccess){
                                List<ParkingParkModel> parkingParkModels = (List<ParkingParkModel>) obj;
                                if(parkingParkModels!=null&&parkingParkModels.size()>0) {
                                    ParkingParkModel parkingParkModel = parkingParkModels.get(0);
                                    if (parkingParkModel != null) {
                                        JumpActivityManager.getInstance().jumpParkingDetailActivity(mContext, parkingParkModel);
                                    }
                                }else{
                                    ToastManager.manager.show("暂无停车信息!");
                                }
                            }
                        }
                    });
                    }
                    else {
                        //暂未登录前往登录
                        JumpActivityManager.getInstance().jumpLoginActivity(mContext);

                    }
                }
            };
            mViewHolder.maincar2.vTvChargeAmount.setOnClickListener(detailClickListener);
            mViewHolder.maincar2.vTvDetail.setOnClickListener(detailClickListener);

            mViewHolder.maincar3.view= maincars[3];

            mCars = (ViewPager) findViewById(R.id.vprCar);
            lltCarProgress = (RadioGroup) findViewById(R.id.lltCarProgress);

            // The adapter also receives the RadioGroup. onPageSelected checks the child at the
            // selected position; a position with no child leaves the current check unchanged.
            mAdapter = new CarStatusAdapter(mContext, lltCarProgress);
            mCars.setAdapter(mAdapter);
            mCars.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    View view = lltCarProgress.getChildAt(position);
                    if (view != null) lltCarProgress.check(view.getId());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Pager taps reach onPagerClick through this registration.
            mAdapter.setmListener(this);

    }

    @Override
    public void onPagerClick(String car_id) {
        UserTransactionFunction.queryParkingInfo(mContext, TAG, car_id, "", "", "", new RequestCallback() {
            @Override
            public void onResult(boolean isSuccess, final Object obj, final String serviceId) {
                if(isSuccess){
                    List<ParkingParkModel> parkingParkModels = (List<ParkingParkModel>) obj;
                    if(parkingParkModels!=null&&parkingParkModels.size()>0) {
                        ParkingParkModel parkingParkModel = parkingParkModels.get(0);
                        if (parkingParkModel != null) {
                            JumpActivityManager.getInstance().jumpParkingDetailActivity(mContext, parkingParkModel);
                        }
                    }else{
                        ToastManager.manager.show("暂无停车信息!");
                    }
                }
            }
        });
    }


    /**
     * Picks one of four panels from the network state and the cars stored in mViewHolder, and
     * fills that panel's fields. It then hides all four, shows the chosen one, and notifies
     * mListener once if either refresh flag is set.
     */
    public void updateMainCar() {
        // Status 1 shows the car panel, 2 the parking panel, 3 the offline panel and 0 the add-car
        // panel. The network check wins over any stored car. Example: online, no parked car,
        // maincar1.car set gives status 1 with that plate shown.
        int status = 1;

        if (!NetUtils.isConnected(mContext)) {    // 网络错误
            status = 3;
        } else if (mViewHolder.maincar2.car != null) {    // 车辆正在停车
            EntryRecordCarModel car = mViewHolder.maincar2.car;
            // isOrdinary and isSuperout are both false whenever tracetype is "1". Calling equals
            // on the constants means a null tracetype or orderstate simply yields false.
            boolean isExppass = "1".equals(car.getTracetype());
            boolean isOrdinary = !isExppass && "31".equals(car.getOrderstate());
            boolean isSuperout = !isExppass && "34".equals(car.getOrderstate());


            mViewHolder.maincar2.vLlOrdinary.setVisibility(isOrdinary ? View.VISIBLE : View.GONE);
            mViewHolder.maincar2.vTvLicensePlate.setText(car.getCar_id());
            mViewHolder.maincar2.vTvParking.setText(car.getParkname());
            mViewHolder.maincar2.vTvChargeAmount.setText(car.getParkamt() + "元");

            // The warning is appended to the plate text that was set just above, so each call
            // rebuilds the text instead of stacking warnings.
            if (isSuperout) {
                String warning = "&nbsp;&nbsp;<font color='#f24029'><small>已超时，及时离场</small></font>";
                mViewHolder.maincar2.vTvLicensePlate.append(Html.fromHtml(warning));
            }

            mViewHolder.maincar2.vTvlongCountdown.setText(Utils.getTimeDisplay(car.getPark_time(), "#ff9232"));
            status = 2;
        } else if (mViewHolder.maincar1.car != null) {    // 车队中有车辆
            CarModel car = mViewHolder.maincar1.car;
            mViewHolder.maincar1.vTvLicensePlate.setText(car.getCar_id());
        } else {    // 车队中无车辆
            status = 0;
        }

        // Hiding every panel first is what leaves only one visible, because setHolderByStatus
        // turns one panel on and never hides any.
        for (View view : mViewHolder.maincar) view.setVisibility(View.GONE);
        setHolderByStatus(status);
        // Either flag alone triggers a single call. Both flags are reset together, so later calls
        // stay silent until a request completes again.
        if ((mRefreshParking && mListener != null) || (mRefreshCars && mListener != null)) {
            mListener.onRefreshFinishListener();
            mRefreshParking = false;
            mRefreshCars = false;
        }
    }

    /**
     * Makes one panel visible and hides none, so callers must hide the others first, as
     * updateMainCar does. Status 0 and any unknown value fall to panel 0.
     */
    public void setHolderByStatus(int status) {
        switch (status) {
            case 1:
                // 首页我的车辆
                mViewHolder.maincar[1].setVisibility(View.VISIBLE);
                break;
            case 2:
                // 首页正在停车
                mViewHolder.maincar[2].setVisibility(View.VISIBLE);
                break;
            case 3:
                // 首页通信故障
                mViewHolder.maincar[3].setVisibility(View.VISIBLE);
                break;

            case 0:
            default:
                // 首页我的车辆
                mViewHolder.maincar[0].setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Per-panel view references. The indexes of maincar match the status numbers used by
     * setHolderByStatus.
     */
    private class ViewHolder{
        public View[] maincar;
        private MainCar0 maincar0=new MainCar0();
        private MainCar1 maincar1=new MainCar1();
        private MainCar2 maincar2=new MainCar2();
        private MainCar3 maincar3=new MainCar3();


        private class MainCar0{
            /** 添加车辆 */
            public Button vBtnAddCar;
        }
        private class MainCar1{
            /**
             * The car read by updateMainCar for the status 1 panel; its plate is shown in
             * vTvLicensePlate.
             */
            protected CarModel car;
            /** 车牌号 */
            public TextView vTvLicensePlate;
            /** 添加车辆 */
            public ImageView vIvAddCar;
        }
        private class MainCar2{
            /**
             * The parked car read by updateMainCar and the detail listener; when it is non-null
             * and the network is up, panel 2 wins.
             */
            protected EntryRecordCarModel car;
            /** 车牌号 */
            public TextView vTvLicensePlate;
            /** 停车场 */
            public TextView vTvParking;
            /** 停车时长 */
            public TextView vTvlongCountdown;
            View vLlOrdinary;
            /** 收费金额 */
            public TextView vTvChargeAmount;
            /** 详单 */
            public TextView vTvDetail;
        }

        private class MainCar3{
            public View view;
        }

    }


    /**
     * Called when a refresh round finishes. With a non-empty car list it can arrive once from
     * getEntryRecords, and again from a later updateMainCar while the flags are still set.
     */
    public  interface OnRefreshStatusListener{
        void onRefreshFinishListener();
    }

    /**
     * Keeps a single listener: a new call replaces the previous one, and null turns notifications
     * off, because every call site checks for null.
     */
    public void  setmListener(OnRefreshStatusListener listener){
        this.mListener=listener;
    }
}
