/*
 * Lets the user buy a parking card for the vehicle in the MemberCardModel passed in the intent.
 * The user picks a start date and a quantity from 1 to 12, and the screen shows when the card
 * would expire. The field count holds the last accepted quantity; the +/− icons, the text field's
 * watcher and its editor-action listener all keep it and the field in sync. Every quantity or date
 * change ends in showLastDate. Pay first asks the server whether the purchase is allowed, and only
 * then forwards the updated model to BuyVipCardActivity.
 */
package com.lanlatro.epark.aq.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.IsBind;
import com.lanlatro.epark.aq.model.MemberCardModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;
import foundation.pickerview.builder.TimePickerBuilder;
import foundation.pickerview.listener.CustomListener;
import foundation.pickerview.listener.OnTimeSelectListener;
import foundation.pickerview.view.TimePickerView;
import foundation.util.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 购买月卡
 */

public class BuyCardActivity extends BaseActivity {
    private TextView tvCarNum;
    private RelativeLayout RlCarStartDate;
    private TextView tvCarStartDate;
    private ImageView ivCarMinus;
    private ImageView ivCarPlus;
    private TextView tvCarLastDate;
    private TextView tvBuyCardTips;
    private Button btnPay;
    private EditText etCarCount;
    private TimePickerView startTimePickerView;
    /**
     * Last accepted quantity, kept between 1 and 12 by the paths that write it; invalid input is
     * replaced by this value.
     */
    private int count = 1;
    /**
     * Start date as yyyy-MM-dd, used for display, for the expiry calculation and, converted to
     * yyyyMMdd, for the purchase check.
     */
    private String statTime;
    private MemberCardModel mModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("畅停卡购买");
        showBack();
        // May be null. In that case the defaults below, including the date picker, are never set
        // up.
        mModel = (MemberCardModel) getIntent().getSerializableExtra("MemberCardModel");
        // onCreate uses the view fields after super.onCreate, so onCreateContentView must already
        // have bound them by then.
        RlCarStartDate.setOnClickListener(this);
        ivCarMinus.setOnClickListener(this);
        ivCarPlus.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        etCarCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String count = v.getText().toString().trim();
                // Validates only on the Done action or an Enter key; any other action returns
                // false so the editor handles it.
                if (actionId == EditorInfo.IME_ACTION_DONE||(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (count == null || "".equals(count)) {
                        return true;
                    }
                    // Over 12: the field is reset to the last accepted count rather than clamped
                    // to 12, and the caret goes to the end.
                    if ( MoneyUtil.moneyCompareLarge(count,"12")){
                        showToast("购买数量不能超过12份哦！");
                        etCarCount.setText(""+BuyCardActivity.this.count);
                        etCarCount.setSelection(etCarCount.getText().length());
                        return true;
                    }
                    if (MoneyUtil.moneyCompareSmall(count,"1")){
                        showToast("购买数量不能小于1份哦！");
                        etCarCount.setText(""+BuyCardActivity.this.count);
                        etCarCount.setSelection(etCarCount.getText().length());
                        return true;
                    }
                    // Only input that passes both range checks updates count, then refreshes the
                    // icons and the expiry date.
                    if (MoneyUtil.moneyCompSmall(count,"12")&&MoneyUtil.moneyCompareLarge(count,"0")){
                        BuyCardActivity.this.count = Integer.parseInt(count);
                        setSelectNum(ivCarMinus, ivCarPlus);
                    }
                    return true;
                }
                return false;
            }
        });
        // Attached before the setText below, so the watcher also runs on the initial "1".
        etCarCount.addTextChangedListener(count_watch);
        if (mModel != null) {
            // The model gets today's date as yyyyMMdd while statTime gets the same day as
            // yyyy-MM-dd; the picker later updates both together.
            mModel.setStart_date(DateUtils.getDate2(DateUtils.getCurrentTime(), "yyyyMMdd"));
            tvCarNum.setText(mModel.getCar_id());
            statTime = DateUtils.getDate2(DateUtils.getCurrentTime(), "yyyy-MM-dd");
            tvCarStartDate.setText(statTime);
            etCarCount.setText("" + count);
            etCarCount.setSelection(etCarCount.getText().length());
            initDatePicker();
        }
    }

    /**
     * Repeats the editor-action checks on every edit. Empty text is ignored, so count keeps its
     * old value while the field is cleared. Its own setText calls run the watcher again with an
     * in-range value. For example, typing "15" after count 3 resets the field to "3", which passes
     * on the second run.
     */
    private TextWatcher count_watch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String count = s.toString().trim();
            if (StringUtil.isEmpty(count)) {
                return;
            }
            if (MoneyUtil.moneyCompareLarge(count,"12")){
                showToast("购买数量不能超过12份哦！");
                etCarCount.setText(""+BuyCardActivity.this.count);
                etCarCount.setSelection(etCarCount.getText().length());
                return;
            }
            if (MoneyUtil.moneyCompareSmall(count,"1")){
                showToast("购买数量不能小于1份哦！");
                etCarCount.setText(""+BuyCardActivity.this.count);
                etCarCount.setSelection(etCarCount.getText().length());
                return;
            }
            if (MoneyUtil.moneyCompSmall(count,"12")&&MoneyUtil.moneyCompareLarge(count,"0")){
                BuyCardActivity.this.count = Integer.parseInt(count);
                setSelectNum(ivCarMinus, ivCarPlus);
            }
        }
    };

    @Override
    protected View onCreateContentView() {
        View v = inflateContentView(R.layout.activity_buy_card);

        tvCarNum = (TextView) v.findViewById(R.id.tvCarNum);
        RlCarStartDate = (RelativeLayout) v.findViewById(R.id.RlCarStartDate);
        tvCarStartDate = (TextView) v.findViewById(R.id.tvCarStartDate);
        ivCarMinus = (ImageView) v.findViewById(R.id.ivCarMinus);
        etCarCount = (EditText) v.findViewById(R.id.etCarCount);
        ivCarPlus = (ImageView) v.findViewById(R.id.ivCarPlus);
        tvCarLastDate = (TextView) v.findViewById(R.id.tvCarLastDate);
        tvBuyCardTips = (TextView) v.findViewById(R.id.tvBuyCardTips);
        btnPay = (Button) v.findViewById(R.id.btnPay);


        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.RlCarStartDate:
                // Throws if mModel was null, because initDatePicker is only called when it is
                // present.
                startTimePickerView.show();
                break;

            case R.id.ivCarMinus:
                // At 1 the click does nothing. Otherwise count changes first, so the setText that
                // follows runs the watcher with the value it already holds.
                if (count <= 1) {
                    return;
                } else {
                    count--;
                    setSelectNum(ivCarMinus, ivCarPlus);
                    etCarCount.setText("" + count);
                    etCarCount.setSelection(etCarCount.getText().length());
                }
                break;

            case R.id.ivCarPlus:
                if (count >= 12) {
                    return;
                } else {
                    count++;
                    setSelectNum(ivCarMinus, ivCarPlus);
                    etCarCount.setText("" + count);
                    etCarCount.setSelection(etCarCount.getText().length());
                }
                break;

            case R.id.btnPay:
                // Read from the field, not from count, so this is the exact text sent as buy_num.
                final String count = etCarCount.getText().toString().trim();
                if (StringUtil.isEmpty(count)) {
                    showToast("请输入你要购买的数量!");
                    return;
                }
                if ( MoneyUtil.moneyCompareLarge(count,"12")){
                    showToast("购买数量不能超过12份哦!");
                    return;
                }
                // The server check gets the fees role, the car, the start date converted to
                // yyyyMMdd and a fixed "1".
                UserTransactionFunction.isCanBuyCarDMember(mContext, TAG,
                        mModel.getFees_roleid(), mModel.getCar_id(), DateUtils.getDate3(statTime, "yyyyMMdd")
                        , "1", new RequestCallback() {
                            @Override
                            public void onResult(boolean success, Object result, String serviceId) {
                                // Skips UI work if the activity was destroyed before the response
                                // arrived.
                                if (isDestroy) {
                                    return;
                                }
                                hideLoading();
                                if (success) {
                                    List<IsBind> info = (List<IsBind>) result;
                                    if(info==null){
                                        showToast("获取购买信息失败");
                                        return;
                                    }

                                    if (info.size() > 0) {
                                        // 判断是否可以购买，1：可以购买
                                        if (info.get(0).getIsCanBuy().equals("1")) {
                                            mModel.setBuy_num(count);
                                            // card_title is set to "1" on the model handed to the
                                            // payment screen.
                                            mModel.setCard_title("1");
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("MemberCardModel", mModel);
                                            readyGo(BuyVipCardActivity.class, bundle);
                                        }
                                    } else {
                                        // A successful but empty list shows the result's string
                                        // form as a message.
                                        showToast(result.toString());
                                    }
                                } else {
                                    showToast(result.toString());
                                }
                            }
                        });
                break;
        }
    }

    /**
     * 设置加减号状态，并显示有效期
     */
    private void setSelectNum(ImageView ivCarMinus, ImageView ivCarPlus) {
        // Icons: at 1, minus is disabled; from 2 to 11, both are enabled; at 12, plus is disabled.
        // Values outside 1 to 12 change no icon.
        if (count == 1) {
            ivCarMinus.setImageResource(R.mipmap.spell_course_ic_subtract_disable);
            ivCarPlus.setImageResource(R.mipmap.spell_course_ic_add_normal);
        } else if (count > 1) {
            ivCarMinus.setImageResource(R.mipmap.spell_course_ic_subtract_normal);
            if (count < 12) {
                ivCarPlus.setImageResource(R.mipmap.spell_course_ic_add_normal);
            } else if (count == 12) {
                ivCarPlus.setImageResource(R.mipmap.spell_course_ic_add_disable);
            }
        }

        showLastDate();

    }

    /**
     * 显示有效期
     */
    private void showLastDate() {
        // Months per unit: card type 1 is 1, 2 is 3, 3 is 6, 4 is 12. Any other type falls back to
        // 1.
        String month = "1";// 单月，季卡，半年，年卡
        if (!mModel.getCard_type().equals("1")) {
            if (mModel.getCard_type().equals("2")) {
                month = "3";
            } else if (mModel.getCard_type().equals("3")) {
                month = "6";
            } else if (mModel.getCard_type().equals("4")) {
                month = "12";
            }
        }
        // Total months is count times the months per unit. For example, 3 units of type 2 give 9,
        // passed to getFutureDayByMonth together with statTime.
        int day = Integer.parseInt(MoneyUtil.moneyMulOfNotPoint(count + "", month));
        String lastDate = DateUtils.getFutureDayByMonth(day, statTime);

        tvCarLastDate.setText(lastDate);
        // Clears the tips text whenever the expiry date is refreshed.
        tvBuyCardTips.setText("");

    }

    /**
     * 初始化时间控件
     */
    private void initDatePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // A confirmed date updates statTime, the label and the model's start date, then recomputes
        // the expiry with the current count.
        startTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                statTime = DateUtils.getTime(date, "yyyy-MM-dd");
                tvCarStartDate.setText(statTime);
                mModel.setStart_date(DateUtils.getTime(date, "yyyyMMdd"));
                showLastDate();
            }

            @Override
            public void onTimeSelect(Date date, Date clickdate, View v) {

            }
        })
                .setDate(selectedDate)
                .setRangDate(selectedDate, DateUtils.getCalendarByDateStr(DateUtils.DateToString1(DateUtils.getEndDayOf2099Year())))
                .setLayoutRes(R.layout.pickerview_select_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancle);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker deliver the shown date to
                                // onTimeSelect; dismiss alone, as on cancel, keeps the previous
                                // date.
                                startTimePickerView.returnData();
                                startTimePickerView.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startTimePickerView.dismiss();
                            }
                        });
                    }
                })
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .isDialog(false)//是否显示为对话框样式
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .build();
    }

}
