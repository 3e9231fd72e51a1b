/*
 * Lets the signed-in user list, bind and unbind cars by plate number, using the customer id from
 * the app preferences in every server request. Views are looked up in onCreateContentView, and
 * onCreate uses those fields right after super.onCreate returns. The plate text, type code and
 * colour label (carname, cartype, carcolor) are shared state: the radio buttons, the plate input
 * dialog and the bind click all write them, and bindCar and the appeal dialog read them. Pressing
 * the bind button validates the plate, asks the server whether the car is already bound, and then
 * shows a toast, offers an appeal, or binds. A successful bind or unbind reloads the car list.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.adapter.CarAdapter;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.CarModel;
import com.lanlatro.epark.aq.model.IsBind;
import com.lanlatro.epark.aq.tool.Utils;
import com.lanlatro.epark.aq.ui.CarnoInputDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import foundation.base.activity.BaseActivity;
import foundation.helper.DialogHelper;
import foundation.util.ScreenUtils;

import java.util.List;

/**
 * Registers itself as the adapter's delete listener, so a delete action in a list row reaches
 * onDeleteCar here.
 */
public class BindCarActivity extends BaseActivity implements CarAdapter.OnDeleteCarListener {

    /** 输入车牌 */
    private TextView tvCar;
    /** 绑定按钮 */
    private TextView tvAddCar;
    /** 蓝牌车 */
    private RadioButton buleBtn;
    /** 黄牌车 */
    private RadioButton yellowBtn;
    /** 绿牌车 */
    private RadioButton greenBtn;
    /** 白牌车 */
    private RadioButton whiteBtn;

    private ListView listviewCars;

    private CarAdapter mAdapter;

    private SmartRefreshLayout refreshLayout;

    private CarnoInputDialog carnoInputDialog;

    /**
     * Cached appeal prompt; both of its buttons set it back to null, so the next showDialog call
     * inflates a fresh layout.
     */
    private AlertDialog viewDialog;
    /**
     * Plate text taken from tvCar when the bind button is pressed; bindCar and the appeal bundle
     * use this captured value, not the live text.
     */
    private String carname;
    /**
     * Display label paired with cartype; it is only sent on to AppealCarActivity.
     */
    private String carcolor;
    /**
     * Type code sent to the server: "1" blue, "3" yellow, "6" green, "7" white, as set by the
     * radio listeners below.
     */
    private String cartype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("绑定车牌");
        showBack();
        // Pulling the list down, or the autoRefresh call in onResume, reloads the bound cars.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                requestCarInfo();
            }
        });
        tvCar.setOnClickListener(this);
        tvAddCar.setOnClickListener(this);
        // Each radio listener acts only when isChecked is true, so unchecking the previously
        // selected button does not overwrite the new choice.
        buleBtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cartype ="1";
                    carcolor ="蓝牌";
                }
            }
        });
        yellowBtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cartype ="3";
                    carcolor ="黄牌";
                }
            }
        });
        greenBtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cartype ="6";
                    carcolor ="绿牌";
                }
            }
        });
        whiteBtn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cartype ="7";
                    carcolor ="白牌";
                }
            }
        });
        mAdapter = new CarAdapter(mContext);
        listviewCars.setAdapter(mAdapter);
        mAdapter.setmListener(this);
    }

    /**
     * Fetches the customer's cars and fills the adapter; it also ends the refresh animation,
     * passing success or failure to finishRefresh.
     */
    private void requestCarInfo() {
        UserTransactionFunction.queryCarInfos(mContext, TAG,
                AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
                    @Override
                    public void onResult(boolean isSuccess, Object resultBean, String serviceId) {

                        // Skips all UI work if the response arrives after the activity is
                        // destroyed.
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (isSuccess) {
                            refreshLayout.finishRefresh(true);
                            List<CarModel> carModels = (List<CarModel>) resultBean;
                            // A null or empty result still goes to setDatas after the "not bound
                            // yet" toast, the same call the non-empty branch makes.
                            if (carModels != null && carModels.size() > 0) {
                                mAdapter.setDatas(carModels);
                            }else{
                                showToast("您还未绑定车辆!");
                                mAdapter.setDatas(carModels);
                            }
                        } else {
                            refreshLayout.finishRefresh(false);
                            showToast(resultBean.toString());
                        }
                    }
                });

    }

    @Override
    protected View onCreateContentView() {

        View view = inflateContentView(R.layout.activity_bind_car);
        tvCar = view.findViewById(R.id.tv_car);
        tvAddCar = view.findViewById(R.id.tv_add_car);
        buleBtn =  view.findViewById(R.id.bule_btn);
        yellowBtn =  view.findViewById(R.id.yellow_btn);
        greenBtn =  view.findViewById(R.id.green_btn);
        whiteBtn = view.findViewById(R.id.white_btn);
        listviewCars = view.findViewById(R.id.listview_cars);
        refreshLayout =  view.findViewById(R.id.refreshLayout);
        return view;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate and any return from
        // AppealCarActivity.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_car:
                // Opens the plate input pre-filled with the current text; the callback writes the
                // plate back and picks the plate colour from its pattern.
                carnoInputDialog = new CarnoInputDialog(this,
                        new CarnoInputDialog.OnCarnoInputListener() {

                            @Override
                            public void back(String carnos) {
                                tvCar.setText(carnos);
                                // Checks run in a fixed order: green, then white, then
                                // blue/yellow. A plate matching an earlier pattern never reaches
                                // the later ones.
                                if(Utils.isGreenCarnumberNO(carnos)){
                                    cartype = "6";
                                    carcolor ="绿牌";
                                    buleBtn.setChecked(false);
                                    yellowBtn.setChecked(false);
                                    greenBtn.setChecked(true);
                                    whiteBtn.setChecked(false);
                                }else if(Utils.isWhiteCarnumberNO(carnos)){
                                    cartype = "7";
                                    carcolor ="白牌";
                                    buleBtn.setChecked(false);
                                    yellowBtn.setChecked(false);
                                    greenBtn.setChecked(false);
                                    whiteBtn.setChecked(true);
                                }else if(Utils.isBlueOrYellowCarnumberNO(carnos)){
                                    // A blue/yellow-pattern plate containing "学" is forced to
                                    // yellow (type "3"). Without "学", the user's current radio
                                    // choice and type stay unchanged.
                                    if(carnos.contains("学")){
                                        cartype = "3";
                                        carcolor ="黄牌";
                                        buleBtn.setChecked(false);
                                        yellowBtn.setChecked(true);
                                        greenBtn.setChecked(false);
                                        whiteBtn.setChecked(false);
                                    }
                                }else{
                                    // A plate matching none of the three patterns defaults to
                                    // blue, type "1".
                                    cartype = "1";
                                    carcolor ="蓝牌";
                                    buleBtn.setChecked(true);
                                    yellowBtn.setChecked(false);
                                    greenBtn.setChecked(false);
                                    whiteBtn.setChecked(false);
                                }
                            }
                        },tvCar.getText().toString());
                carnoInputDialog.builder().show();
                break;
            case R.id.tv_add_car:
                // Trims surrounding spaces before validating, so the trimmed plate is what gets
                // checked and sent.
                carname = tvCar.getText().toString().trim();
                // Rejects anything that fails the general plate format before any type checks or
                // network calls.
                if (!Utils.isCarnumberNO(carname)) {
                    showToast("请输入正确的车牌号！");
                    return;
                }
                // A green-pattern plate is only accepted when the selected type is green ("6");
                // otherwise the user gets a wrong-type toast and nothing is sent.
                if(Utils.isGreenCarnumberNO(carname)){
                    if(!cartype.equals("6")){
                        showToast("车牌类型有误！");
                        return;
                    }
                }
                if(Utils.isWhiteCarnumberNO(carname)){
                    if(!cartype.equals("7")){
                        showToast("车牌类型有误！");
                        return;
                    }
                }
                if(Utils.isWhiteCarnumberNO(carname)&&carname.contains("学")){
                    if(!cartype.equals("3")){
                        showToast("车牌类型有误！");
                        return;
                    }
                }
                // After the checks, the type and colour are derived again from the plate with the
                // same ordering as the dialog callback. For example, a green plate always ends up
                // as "6"/绿牌, even if the radio state differs.
                if(Utils.isGreenCarnumberNO(carname)){
                    cartype = "6";
                    carcolor ="绿牌";
                }else if(Utils.isWhiteCarnumberNO(carname)){
                    cartype = "7";
                    carcolor ="白牌";
                }else if(Utils.isBlueOrYellowCarnumberNO(carname)){
                    if(carname.contains("学")){
                        cartype = "3";
                        carcolor ="黄牌";
                    }
                }else{
                    cartype = "1";
                    carcolor ="蓝牌";
                }
                // Asks the server for this plate's binding status under the current customer
                // before deciding whether to bind or appeal.
                UserTransactionFunction.isCarBind(mContext, TAG, carname, cartype,
                        AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
                            @Override
                            public void onResult(boolean isSuccess, Object resultBean, String serviceId) {
                                if (isDestroy) {
                                    return;
                                }
                                hideLoading();
                                if (isSuccess) {
                                    List<IsBind> isBinds = (List<IsBind>) resultBean;
                                    // A null list counts as a failed query, even when isSuccess is
                                    // true.
                                    if (isBinds == null) {
                                        showToast("查询失败！");
                                        return;
                                    } else {
                                        if (isBinds.size() > 0) {
                                            // Only the first record is read. Its status decides
                                            // the outcome: "1" already bound, "2" already
                                            // appealed, "3" or "4" offer an appeal, "5" bind now.
                                            // Any other value shows nothing.
                                            IsBind isBind = isBinds.get(0);
                                            if (isBind.getCar_status().equals("1")) {//已绑定
                                                showToast("您已绑定了该车辆!");
                                            } else if (isBind.getCar_status().equals("2")) {//已申诉
                                                showToast("您已申诉了该车辆，不可重复申诉!");
                                            } else if (isBind.getCar_status().equals("3")||isBind.getCar_status().equals("4")) {//提示申诉
                                                showDialog();
                                            } else if (isBind.getCar_status().equals("5")) {//未绑定，绑定
                                                bindCar();
                                            }
                                        } else {
                                            // An empty list shows the result object's text as the
                                            // toast.
                                            showToast(resultBean.toString());
                                        }
                                    }
                                } else {
                                    showToast(resultBean.toString());
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Shows the appeal prompt, building it only when no cached dialog exists.
     */
    private void showDialog() {
        if (viewDialog == null) {
            View vDialog = inflateContentView(R.layout.appeal_car);
            // Cancel dismisses the dialog and drops the cached instance.
            vDialog.findViewById(R.id.tv_cancle).setOnClickListener((view) -> {
                viewDialog.dismiss();
                viewDialog = null;
            });
            // Confirm dismisses the dialog and opens AppealCarActivity with the plate, colour
            // label and type code captured by the bind click.
            vDialog.findViewById(R.id.tv_ok).setOnClickListener((view) -> {
                viewDialog.dismiss();
                viewDialog = null;
                Bundle bundle = new Bundle();
                bundle.putString("carno", carname);
                bundle.putString("carcolor", carcolor);
                bundle.putString("cartype", cartype);
                readyGo(AppealCarActivity.class, bundle);
            });
            viewDialog = DialogHelper.getViewDialog(this, vDialog);
        }
        // The isShowing guard stops a second show if the prompt is already visible. The window
        // width (screen width minus 200) is applied after show().
        if (!viewDialog.isShowing()) {
            viewDialog.show();
            DialogHelper.setDialogWindowAttr(viewDialog, this, ScreenUtils.getScreenWidth(this) - 200);
        }
    }

    /**
     * Sends the bind request with the carname and cartype fixed by the last bind click, so it must
     * only run after that validation.
     */
    private void bindCar() {

        UserTransactionFunction.bindCar(mContext, TAG, AppContext.getInstance()
                .getAppPref().getUserInfo().getCust_id(), carname, cartype, new RequestCallback() {
            @Override
            public void onResult(boolean isSuccess, Object resultBean,
                                 String serviceId) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (isSuccess) {
                    List<?> activitybinbeans = (List<?>) resultBean;
                    // Success requires a non-empty result list. The input is then cleared and the
                    // list reloaded; otherwise the result's text is shown.
                    if (activitybinbeans != null && activitybinbeans.size() > 0) {
                        showToast("绑定成功！");
                        tvCar.setText("");
                        requestCarInfo();
                    } else {
                        showToast(resultBean.toString());
                    }
                } else {
                    showToast(resultBean.toString());
                }
            }
        });
    }

    @Override
    public void onDeleteCar(CarModel carModel) {
        UserTransactionFunction.deleteCarInfo(mContext, TAG,
                AppContext.getInstance().getAppPref().getUserInfo().getCust_id(),
                carModel.getCar_id(), new RequestCallback() {
                    @Override
                    public void onResult(boolean isSuccess, Object resultBean, String serviceId) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (isSuccess) {
                            List<?> deleteCars = (List<?>) resultBean;
                            // As with binding, a non-empty list means the unbind succeeded. An
                            // empty list is shown as a message through its toString.
                            if (deleteCars != null && deleteCars.size() > 0) {
                                showToast("解绑成功！");
                                requestCarInfo();
                            } else {
                                showToast(resultBean.toString());
                            }
                        } else {
                            showToast(resultBean.toString());
                        }
                    }
                });
    }

}
