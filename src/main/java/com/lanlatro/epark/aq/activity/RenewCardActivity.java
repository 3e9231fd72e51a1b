/*
 * Shows a membership card being renewed and lets the user pick how many card periods to buy, from
 * 1 to 12. The card arrives as a serialized MemberCardModel extra. The count can change through
 * the minus and plus icons, typed text (count_watch) or the keyboard action. Every accepted change
 * goes through setSelectNum, which updates the icons and recomputes the renewed end date in
 * showLastDate. Pay asks the server whether this car may buy the card. If it may, the same model,
 * updated with the count and start date, is forwarded to BuyVipCardActivity.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.IsBind;
import com.lanlatro.epark.aq.model.MemberCardModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;
import foundation.util.StringUtil;

import java.util.List;

public class RenewCardActivity extends BaseActivity {

    /**
     * Filled from mModel in onCreate; tvRenewCarLastDate and tvRenewCardTips are rewritten by
     * showLastDate on every accepted count change.
     */
    private TextView tvCarNum,     //车牌号
            tvCarLastDate,        //原有效期
            tvCardType,         //卡类型
            tvRenewCarLastDate,      //续费后的有效期
            tvRenewCardTips;       //续费提示信息
    private ImageView ivCarMinus,    //车辆减
            ivCarPlus;       //车辆加
    private EditText etCarCount;      //车辆购车数量
    /**
     * Number of card periods to buy; starts at 1, and the button guards and input checks only ever
     * store values that passed the bounds checks.
     */
    private int count=1;
    private Button btnPay;//支付按钮
    /**
     * Card being renewed, read from the "MemberCardModel" extra; the pay callback changes this
     * same object before passing it on.
     */
    private MemberCardModel mModel;


    private TextWatcher count_watch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is ignored, so the user can clear the field while typing and count keeps
            // its previous value.
            String count = s.toString().trim();
            if (StringUtil.isEmpty(count)) {
                return;
            }
            // Rejected text is replaced by the last accepted count. That setText fires this
            // watcher again with the valid value, which then passes the checks below and refreshes
            // icons and date.
            if (MoneyUtil.moneyCompareLarge(count, "12")) {
                showToast("购买数量不能超过12份哦！");
                etCarCount.setText(RenewCardActivity.this.count + "");
                etCarCount.setSelection(etCarCount.getText().length());
                return;
            }
            if (MoneyUtil.moneyCompareSmall(count, "1")) {
                showToast("购买数量不能小于1份哦！");
                etCarCount.setText(RenewCardActivity.this.count + "");
                etCarCount.setSelection(etCarCount.getText().length());
                return;
            }
            // Only text that passes both range checks is parsed into count; setSelectNum then
            // refreshes the icons and the renewed date.
            if (MoneyUtil.moneyCompSmall(count, "12") && MoneyUtil.moneyCompareLarge(count, "0")) {
                RenewCardActivity.this.count = Integer.parseInt(count);
                setSelectNum(ivCarMinus, ivCarPlus);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views used below are looked up in onCreateContentView, so they must be assigned by
        // the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        setTitle("畅停卡续费");
        showBack();
        mModel=(MemberCardModel)getIntent().getSerializableExtra("MemberCardModel");
        ivCarMinus.setOnClickListener(this);
        ivCarPlus.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        etCarCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String count = v.getText().toString().trim();
                // Only the Done action or an Enter key event is handled; returning false leaves
                // any other action to default handling.
                if (actionId != EditorInfo.IME_ACTION_DONE && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                if (count == null || "".equals(count)) {
                    return true;
                }
                // Same bounds and restore behaviour as count_watch; returning true marks the
                // action consumed.
                if (MoneyUtil.moneyCompareLarge(count, "12")) {
                    showToast("购买数量不能超过12份哦！");
                    etCarCount.setText(RenewCardActivity.this.count + "");
                    etCarCount.setSelection(etCarCount.getText().length());
                    return true;
                }
                if (MoneyUtil.moneyCompareSmall(count, "1")) {
                    showToast("购买数量不能小于1份哦！");
                    etCarCount.setText(RenewCardActivity.this.count + "");
                    etCarCount.setSelection(etCarCount.getText().length());
                    return true;
                }
                if (MoneyUtil.moneyCompSmall(count, "12") && MoneyUtil.moneyCompareLarge(count, "0")) {
                    RenewCardActivity.this.count = Integer.parseInt(count);
                    setSelectNum(ivCarMinus, ivCarPlus);
                }
                return true;
            }
        });
        // The watcher is attached before the initial setText below, so that call runs through it
        // and shows the first renewed end date.
        etCarCount.addTextChangedListener(count_watch);
        if(mModel!=null){
            tvCarNum.setText(mModel.getCar_id());
            tvCarLastDate.setText(DateUtils.getDate1(mModel.getEnd_date(),"yyyy-MM-dd"));
            String card_type=mModel.getCard_type();
            // Card type codes "1" to "4" map to month, quarter, half-year and year labels; any
            // other code leaves the label as laid out.
            if(card_type.equals("1")){
                tvCardType.setText("月卡");
            }else if(card_type.equals("2")){
                tvCardType.setText("季卡");
            }else if(card_type.equals("3")){
                tvCardType.setText("半年卡");
            }else if(card_type.equals("4")){
                tvCardType.setText("年卡");
            }
            etCarCount.setText(count+"");
            etCarCount.setSelection(etCarCount.getText().length());
        }
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_renew_card);
        tvCarNum=(TextView)view.findViewById(R.id.tvCarNum);
        tvCarLastDate=(TextView)view.findViewById(R.id.tvCarLastDate);
        tvCardType=(TextView)view.findViewById(R.id.tvCardType);
        ivCarMinus=(ImageView)view.findViewById(R.id.ivCarMinus);
        etCarCount=(EditText)view.findViewById(R.id.etCarCount);
        ivCarPlus=(ImageView)view.findViewById(R.id.ivCarPlus);
        tvRenewCarLastDate=(TextView)view.findViewById(R.id.tvRenewCarLastDate);
        tvRenewCardTips=(TextView)view.findViewById(R.id.tvRenewCardTips);
        btnPay=(Button)view.findViewById(R.id.btnPay);
        return view;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ivCarMinus:
                // These guards keep button changes within 1 to 12, so setSelectNum and
                // showLastDate only see in-range counts from here.
                if (count<=1) {
                    return;
                }
                count --;
                setSelectNum(ivCarMinus, ivCarPlus);
                // Writing the count into the field also runs count_watch, which accepts it and
                // recomputes the date a second time.
                etCarCount.setText(count + "");
                etCarCount.setSelection(etCarCount.getText().length());
                break;
            case R.id.ivCarPlus:
                if (count>=12) {
                    return;
                }
                count ++;
                setSelectNum(ivCarMinus, ivCarPlus);
                etCarCount.setText(count + "");
                etCarCount.setSelection(etCarCount.getText().length());
                break;
            case R.id.btnPay://购买支付
                // This local count is the raw field text and shadows the int field; it is what
                // gets stored as buy_num.
                final String count= etCarCount.getText().toString().trim();
                if (StringUtil.isEmpty(count)) {
                    showToast("请输入你要购买的数量!");
                    return;
                }
                if (MoneyUtil.moneyCompareLarge(count,"12")) {
                    showToast("购买数量不能超过12份哦!");
                    return;
                }
                // Passes the fee role id, the car id, an empty string and "2". The callback does
                // nothing once the activity is destroyed.
                UserTransactionFunction.isCanBuyCarDMember(mContext,TAG,mModel.getFees_roleid(),mModel.getCar_id(),"","2", new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object obj, String serviceId) {
                        if(isDestroy) return;
                        hideLoading();
                        if(success){
                            List<IsBind> IsBind=(List<IsBind>)obj;
                            if (IsBind == null) {
                                showToast("查询失败，请稍后重试");
                            } else if(IsBind.size()>0) {
                                // Only a first entry whose isCanBuy is "1" proceeds: start date is
                                // set to the current end date so the renewal follows the old
                                // period, and the model goes to BuyVipCardActivity. Any other flag
                                // leaves the screen unchanged.
                                if(IsBind.get(0).getIsCanBuy().equals("1")){
                                    mModel.setBuy_num(count);
                                    mModel.setCard_title("2");
                                    mModel.setStart_date(mModel.getEnd_date());
                                    Bundle bundle=new Bundle();
                                    bundle.putSerializable("MemberCardModel",mModel);
                                    readyGo(BuyVipCardActivity.class,bundle);
                                }
                            }else{
                                showToast(obj.toString());
                            }
                        }else {
                            showToast(obj.toString());
                        }
                    }
                });

                break;
        }
    }
    /**
     * Minus is shown disabled at 1 and plus disabled at 12; every call ends by recomputing the
     * renewed end date.
     */
    private void setSelectNum(ImageView ivCarMinus, ImageView ivCarPlus) {
        if (count == 1) {
            ivCarMinus.setImageResource(R.mipmap.spell_course_ic_subtract_disable);
            ivCarPlus.setImageResource(R.mipmap.spell_course_ic_add_normal);
        } else if (count > 1) {
            ivCarMinus.setImageResource(R.mipmap.spell_course_ic_subtract_normal);
            if(count<12) {
                ivCarPlus.setImageResource(R.mipmap.spell_course_ic_add_normal);
            }else if(count==12){
                ivCarPlus.setImageResource(R.mipmap.spell_course_ic_add_disable);
            }
        }
        showLastDate();
    }
    /**
     * 显示续费后的显示日期
     */
    private void showLastDate(){
        // Months per unit by card type: "1" gives 1, "2" gives 3, "3" gives 6, "4" gives 12, and
        // other types fall back to 1. Example: a quarterly card with count 4 gives 4 × 3 = 12,
        // passed as the month count to DateUtils.getFutureDayByMonth with the old end date as
        // yyyy-MM-dd.
        String temp="1";
       if(!mModel.getCard_type().equals("1")){
           if(mModel.getCard_type().equals("2")){
               temp="3";
           }else if(mModel.getCard_type().equals("3")){
               temp="6";
           }else if(mModel.getCard_type().equals("4")){
               temp="12";
           }
       }
       String renewdate=DateUtils.getFutureDayByMonth(Integer.parseInt(MoneyUtil.moneyMulOfNotPoint(count+"",temp)), DateUtils.getDate1(mModel.getEnd_date(),"yyyy-MM-dd"));
       tvRenewCarLastDate.setText(renewdate);
       tvRenewCardTips.setText("");
    }
}
