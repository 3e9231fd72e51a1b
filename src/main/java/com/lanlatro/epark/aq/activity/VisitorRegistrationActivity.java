/*
 * Visitor registration screen: it collects a plate number, phone, car park, expected visit date,
 * vehicle type and remark, checks them in a fixed order and submits them through
 * BaseModel2.visitorCheckIn, then replaces itself with SuccActivity once the request passes
 * ApiHelper.filterError. On creation it also stores a new OrderByInfo row in the local database,
 * tagged with function 100 and the next free order value. The car park is chosen in
 * SearchParkActivity and comes back through the "park_select_success" notification, which fills
 * park_code and the park label. Both the plate dialog and the vehicle-type sheet write cartype, so
 * whichever the user used last sets the code sent.
 */
package com.lanlatro.epark.aq.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.db.DatabaseImpl;
import com.lanlatro.epark.aq.model.BaseModel2;
import com.lanlatro.epark.aq.model.OrderByInfo;
import com.lanlatro.epark.aq.model.ParkModel;
import com.lanlatro.epark.aq.tool.Utils;
import com.lanlatro.epark.aq.ui.CarnoInputDialog;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.date.DateUtils;
import foundation.helper.RegularHelper;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.pickerview.builder.TimePickerBuilder;
import foundation.pickerview.listener.CustomListener;
import foundation.pickerview.listener.OnTimeSelectListener;
import foundation.pickerview.view.TimePickerView;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;
import foundation.widget.popview.BottomView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 访客登记
 */
public class VisitorRegistrationActivity extends BaseActivity implements NotificationListener {

    /**
     * onCreate sets click listeners on these right after super.onCreate, so they must already be
     * bound by onCreateContentView at that point.
     */
    private TextView tvHistoryVisitor, tvCar, tvPark, tvVisitorTime, tvCarType;
    private EditText etRemark, etPhone;
    private Button btnCommit;

    /**
     * Set only by onNotification and sent unchanged on submit; it stays null until a
     * park-selection notification arrives.
     */
    private String park_code;         // 选择的停车场编号
    /**
     * Codes written here are "1" for blue, "3" for yellow or a blue/yellow plate containing 学, "6"
     * for green and "7" for white; the last writer between the plate dialog and the type sheet
     * wins.
     */
    private String cartype;           // 车辆类型
    /**
     * Rebuilt on every tap of the vehicle-type row, so its click handlers always belong to the
     * sheet currently shown.
     */
    private BottomView selectError;

    // 选择预计来时时间
    private TimePickerView startTimePickerView;

    /**
     * Recreated on each tap of the plate row and seeded with the plate currently displayed.
     */
    private CarnoInputDialog carnoInputDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("访客登记");
        showBack();
        //检索数据库指令表，获取OrderBy字段最大值
        try {
            // Closing and then reopening the shared instance leaves it open for the query and
            // insert below, whatever state it was in.
            DatabaseImpl.getInstance(this).close();
            DatabaseImpl.getInstance(this).open();
            List<OrderByInfo> orderByList =
                    DatabaseImpl.getInstance(this).queryOrderByInfos();
            // Finds the highest stored order and adds one, e.g. stored orders 2, 5 and 3 give 6;
            // an empty table gives 1.
            int maxorder = 0;
            for (OrderByInfo info : orderByList) {
                if (maxorder < info.getOrderBy()) {
                    maxorder = info.getOrderBy();
                }
            }
            maxorder++;
            OrderByInfo info = new OrderByInfo();
            info.setOrderBy(maxorder);
            info.setFunction(100);
            DatabaseImpl.getInstance(this).insertOrUpdateOrderByInfo(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must be paired with the removal in onDestroy so the notification centre stops calling
        // back into a destroyed screen.
        NotificationCenter.defaultCenter.addListener("park_select_success", this);
        tvHistoryVisitor.setOnClickListener(this);
        tvCar.setOnClickListener(this);
        tvCarType.setOnClickListener(this);
        tvPark.setOnClickListener(this);
        tvVisitorTime.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        initDatePicker();
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_visitor_registration);
        tvHistoryVisitor = (TextView) view.findViewById(R.id.tvHistoryVisitor);
        etPhone = (EditText) view.findViewById(R.id.etPhone);
        tvCar = (TextView) view.findViewById(R.id.tvCar);
        tvCarType = (TextView) view.findViewById(R.id.tvCarType);
        tvPark = (TextView) view.findViewById(R.id.tvPark);
        tvVisitorTime = (TextView) view.findViewById(R.id.tvVisitorTime);
        etRemark = (EditText) view.findViewById(R.id.etRemark);
        btnCommit = (Button) view.findViewById(R.id.btnCommit);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below then routes by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvHistoryVisitor:
                readyGo(VisitorHistoryActivity.class);
                break;
            case R.id.tvCarType:
                selectCarType();
                break;
            case R.id.tvCar:
                // The callback shows the entered plate and infers cartype from it, so the type
                // code can be set without opening the type sheet; it does not change the type
                // label.
                carnoInputDialog = new CarnoInputDialog(this, new CarnoInputDialog.OnCarnoInputListener() {
                    @Override
                    public void back(String carid) {
                        tvCar.setText(carid);
                        if (Utils.isGreenCarnumberNO(carid)) {
                            cartype = "6";
                        } else if (Utils.isWhiteCarnumberNO(carid)) {
                            cartype = "7";
                        } else if (Utils.isBlueOrYellowCarnumberNO(carid)) {
                            // A blue or yellow plate containing 学 gets code "3"; any other blue or
                            // yellow plate gets "1".
                            if (carid.contains("学")) {
                                cartype = "3";
                            } else {
                                cartype = "1";
                            }
                        } else {
                            // Plates matching none of the colour checks fall back to code "1".
                            cartype = "1";
                        }
                    }
                }, tvCar.getText().toString());
                carnoInputDialog.builder().show();
                break;
            case R.id.tvPark:
                readyGo(SearchParkActivity.class);
                break;
            case R.id.btnCommit:
                final String carnumber = tvCar.getText().toString().trim();
                final String carphone = etPhone.getText().toString().trim();
                String parkname = tvPark.getText().toString().trim();
                final String remark = etRemark.getText().toString().trim();
                String coming_time = tvVisitorTime.getText().toString().trim();
                String car_type = tvCarType.getText().toString().trim();
                // Checks run in order and the first failure shows its toast and stops, e.g. a
                // valid plate with an empty phone only reports the missing phone.
                if (!Utils.isCarnumberNO(carnumber)) {
                    showToast("请填写正确的车牌号!");
                    return;
                }
                if (StringUtil.isEmpty(carphone)) {
                    showToast("请填写手机号!");
                    return;
                }
                if (!RegularHelper.isMobileNO(carphone)) {
                    showToast("手机号格式不正确!");
                    return;
                }
                if (StringUtil.isEmpty(parkname)) {
                    showToast("请选择停车场!");
                    return;
                }
                if (StringUtil.isEmpty(coming_time)) {
                    showToast("请填写来访时间!");
                    return;
                }
                // This checks the visible type label, while the value submitted is the cartype
                // code.
                if (StringUtil.isEmpty(car_type)) {
                    showToast("请选择车辆类型!");
                    return;
                }
                if (StringUtil.isEmpty(remark)) {
                    showToast("请填写来访备注!");
                    return;
                }

                // The result of JSONUtils.getJSONObject is not used; the callback only shows a
                // toast and opens the success page with title, success text and content in the
                // bundle.
                BaseModel2 mode = new BaseModel2(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi request) {
                        if (ApiHelper.filterError(request)) {
                            JSONUtils.getJSONObject(request.responseData, "data", null);
                            showToast("登记成功！");
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("title", "访客登记");
                            bundle1.putString("success", "登记成功");
                            bundle1.putString("content", "您的访客登记已提交，请在来该时间内访问，逾期作废，敬请配合!");
                            readyGoThenKill(SuccActivity.class, bundle1);
                        }
                    }
                });
                // park_code comes from the notification, and cartype from the plate dialog or the
                // type sheet; the park name, remark and visit date come from the screen.
                mode.visitorCheckIn(carnumber, carphone, parkname, remark, park_code, coming_time, cartype);
                break;
            case R.id.tvVisitorTime:
                // The picker is built once in initDatePicker and reused for every tap.
                startTimePickerView.show();
                break;
        }
    }

    // 选择车辆类型
    private void selectCarType() {
        // Each option closes the sheet, sets the label and writes the matching code into cartype.
        selectError = new BottomView(mContext, R.style.BottomScheme,
                R.layout.layout_select_car_cartype);
        selectError.setAnimation(R.style.AnimationBottomFade);
        selectError.showBottomView(true);
        // 蓝牌车
        selectError.getView().findViewById(R.id.tv_blue).setOnClickListener(v -> {
            selectError.dismissBottomView();
            tvCarType.setText("蓝牌车");
            cartype = "1";
        });
        // 黄牌车
        selectError.getView().findViewById(R.id.tv_yellow).setOnClickListener(v -> {
            selectError.dismissBottomView();
            tvCarType.setText("黄牌车");
            cartype = "3";
        });
        // 绿牌车
        selectError.getView().findViewById(R.id.tv_green).setOnClickListener(v -> {
            selectError.dismissBottomView();
            tvCarType.setText("绿牌车");
            cartype = "6";
        });
        // 白牌车
        selectError.getView().findViewById(R.id.tv_white).setOnClickListener(v -> {
            selectError.dismissBottomView();
            tvCarType.setText("白牌车");
            cartype = "7";
        });
        // 取消
        selectError.getView().findViewById(R.id.tv_cancle).setOnClickListener(v -> {
            // Cancel clears only the label and leaves the previous cartype, so the empty-label
            // check then blocks submission until a type is picked again.
            selectError.dismissBottomView();
            tvCarType.setText("");
        });
    }


    /***
     * 初始化日期选择器
     */
    private void initDatePicker() {
        // The same calendar is both the initial date and the lower bound, so only dates from today
        // onward can be picked.
        Calendar currentCalendar = Calendar.getInstance();

        startTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the date part is kept, formatted as year-month-day.
                String str = DateUtils.getTime(date, "yyyy-MM-dd");
                tvVisitorTime.setText(str);
            }

            @Override
            public void onTimeSelect(Date date, Date date2, View v) {
            }
        }).setDate(currentCalendar)
                .setRangDate(currentCalendar, DateUtils.getCalendarByDateStr(DateUtils.DateToString1(DateUtils.getEndDayOfYear())))
                .setLayoutRes(R.layout.pickerview_select_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView finish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView cancle = (TextView) v.findViewById(R.id.tv_cancle);
                        finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the selected date to onTimeSelect before the
                                // picker closes; dismiss alone would close it without filling the
                                // field.
                                startTimePickerView.returnData();
                                startTimePickerView.dismiss();
                            }
                        });
                        cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling also clears any previously chosen date, which the
                                // empty-date check then rejects on submit.
                                startTimePickerView.dismiss();
                                tvVisitorTime.setText("");
                            }
                        });
                    }
                })
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false).setDividerColor(Color.GRAY).isDialog(false)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate.
        NotificationCenter.defaultCenter.removeListener("park_select_success", this);
    }

    //接收select park 发来消息
    @Override
    public boolean onNotification(Notification notification) {
        // Only the park-selection key is handled; it expects a ParkModel as the payload and
        // returns true to mark it consumed.
        if (notification.key.equals("park_select_success")) {
            ParkModel parkInfo = (ParkModel) notification.object;
            park_code = parkInfo.getPark_code();
            tvPark.setText(parkInfo.getName());
            return true;
        }
        return false;
    }

}
