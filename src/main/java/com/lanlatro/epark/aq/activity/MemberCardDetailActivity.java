/*
 * Shows one parking card passed in through the intent, turning its coded fields (card type, state,
 * car type) into Chinese labels, a type-specific background image and yyyy-MM-dd dates. onCreate
 * fills the view fields right after super.onCreate, so onCreateContentView must already have bound
 * them by then. Leaving the screen with key "2" posts "upto_mine" and opens MainActivity; any
 * other key just finishes.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.model.MemberCardModel;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;
import foundation.notification.NotificationCenter;
import foundation.util.StringUtil;

public class MemberCardDetailActivity extends BaseActivity {

    private ImageView monthCardIv;
    private TextView parkCardName;
    private TextView cardState;
    private TextView carNum;
    private TextView carCharges;
    private TextView carPark;
    private TextView carStartTime;
    private TextView carEndTime;
    private TextView carType;
    /**
     * Card read from the "MemberCardModel" extra; when it is null, every view keeps its layout
     * text.
     */
    private MemberCardModel mModel;
    /**
     * Extra that selects the goBack route; only "2" changes it.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("畅停卡详情");
        showBack();
        mModel = (MemberCardModel) getIntent().getSerializableExtra("MemberCardModel");
        key = getIntent().getStringExtra("key");

        if (mModel != null) {
            if (!StringUtil.isEmpty(mModel.getCar_id())) {
                carNum.setText(mModel.getCar_id());
            }
            if (!StringUtil.isEmpty(mModel.getFull_name())) {
                carPark.setText(mModel.getFull_name());
            } else if (!StringUtil.isEmpty(mModel.getPark_name())) {
                carPark.setText(mModel.getPark_name());
            }
            String cardType;
            String noitCart;
            String cardDanwei;
            // An empty card type falls back to "1", so a card with no type is shown as a month
            // card.
            if (StringUtil.isEmpty(mModel.getCard_type())) {
                noitCart = "1";
            } else {
                noitCart = mModel.getCard_type();

            }
            // Codes 1–4 each set a label, a price unit and a background; any other code gets the
            // "其它卡" label and unit "月" and keeps the layout's background.
            if (noitCart.equals("1")) {
                cardType = "月卡";
                cardDanwei = "/月";
                monthCardIv.setBackgroundResource(R.mipmap.month_car_bg);

            } else if (noitCart.equals("2")) {
                cardType = "季卡";
                cardDanwei = "/季";
                monthCardIv.setBackgroundResource(R.mipmap.three_month_car_bg);

            } else if (noitCart.equals("3")) {
                cardType = "半年卡";
                cardDanwei = "/半年";
                monthCardIv.setBackgroundResource(R.mipmap.half_year_car_bg);

            } else if (noitCart.equals("4")) {
                cardType = "年卡";
                cardDanwei = "/年";
                monthCardIv.setBackgroundResource(R.mipmap.year_car_bg);

            } else {
                cardType = "其它卡";
                cardDanwei = "月";
            }

            // The title joins the park name, full name first, with the card label; for code "2"
            // the label appended is "季卡".
            if (!StringUtil.isEmpty(mModel.getFull_name())) {
                parkCardName.setText(mModel.getFull_name() + cardType);

            } else if (!StringUtil.isEmpty(mModel.getPark_name())) {
                parkCardName.setText(mModel.getPark_name() + cardType);
            }
            // The price is the month value followed by the unit; a value of 300 with code "2"
            // shows "300/季".
            carCharges.setText(mModel.getMonth_value() + cardDanwei);
            String noitOrderMemverCart;
            // An empty state falls back to "1" (in use); codes outside 1–3 leave the state text
            // untouched.
            if (StringUtil.isEmpty(mModel.getCar_state())) {
                noitOrderMemverCart = "1";
            } else {
                noitOrderMemverCart = mModel.getCar_state();

            }

            if ("1".equals(noitOrderMemverCart)) {//使用中
                cardState.setText("使用中");
            } else if ("2".equals(noitOrderMemverCart)) {//2：已过期！
                cardState.setText("已过期");

            } else if ("3".equals(noitOrderMemverCart)) {//3：已暂停！
                cardState.setText("已暂停");

            }


            String start_date;
            start_date = DateUtils.getDate1(mModel.getStart_date(),"yyyy-MM-dd");
            carStartTime.setText(start_date);
            String end_date;
            end_date = DateUtils.getDate1(mModel.getEnd_date(),"yyyy-MM-dd");
            carEndTime.setText(end_date);

            String noitCarnum;
            // An empty car type falls back to "1" (blue plate); codes other than 1, 3, 6 and 7
            // leave the text untouched.
            if (StringUtil.isEmpty(mModel.getCar_type())) {
                noitCarnum = "1";
            } else {
                noitCarnum = mModel.getCar_type();

            }
            if ("1".equals(noitCarnum)) {
                carType.setText("蓝牌车");
            } else if ("3".equals(noitCarnum)) {
                carType.setText("黄牌车");

            } else if ("6".equals(noitCarnum)) {
                carType.setText("绿牌车");

            } else if ("7".equals(noitCarnum)) {
                carType.setText("白牌车");

            }

            // Runs after the state mapping, so an end date that DateCompare1 rejects overrides any
            // state label with "已过期". A card with no end date skips this check.
            if (!StringUtil.isEmpty(mModel.getEnd_date())) {
                //2表示过期
                if (!DateUtils.DateCompare1( mModel.getEnd_date())){
                    cardState.setText("已过期");
                }
            }

        }
    }

    @Override
    protected void goBack() {
        super.goBack();
        if (!StringUtil.isEmpty(key) && key.equals("2")) {//返回到我的
            NotificationCenter.defaultCenter.postNotification("upto_mine");
            readyGo(MainActivity.class);

        } else {
            finish();
        }
    }

    @Override
    protected View onCreateContentView() {
        // Inflates the layout and keeps every view that onCreate fills.
        View inflate = inflateContentView(R.layout.activity_member_card_detail);
        monthCardIv = (ImageView) inflate.findViewById(R.id.month_card_iv);
        parkCardName = (TextView) inflate.findViewById(R.id.park_card_name);
        cardState = (TextView) inflate.findViewById(R.id.card_state);
        carNum = (TextView) inflate.findViewById(R.id.car_num);
        carCharges = (TextView) inflate.findViewById(R.id.car_charges);
        carPark = (TextView) inflate.findViewById(R.id.car_park);
        carStartTime = (TextView) inflate.findViewById(R.id.car_start_time);
        carEndTime = (TextView) inflate.findViewById(R.id.car_end_time);
        carType = (TextView) inflate.findViewById(R.id.car_type);
        return inflate;
    }
}
