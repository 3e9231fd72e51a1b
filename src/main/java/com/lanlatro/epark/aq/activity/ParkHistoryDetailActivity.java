/*
 * Shows one parking record passed in by the launching screen as a serialized ParkHistoryModel. It
 * displays the park name, plate, entry and exit times, duration, amounts and a payment-type label
 * decoded from the pay flag. Views are looked up in onCreateContentView and filled in onCreate, so
 * onCreate needs them bound first. Tapping the image link opens ParkHistoryImageActivity with the
 * entry and exit photo addresses.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.model.ParkHistoryModel;
import com.lanlatro.epark.aq.tool.Utils;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;

import java.util.ArrayList;

/**
 * 停车记录详情
 */

public class ParkHistoryDetailActivity extends BaseActivity {

    private TextView mParkName, mParkIntime, mParkOuttime, mParkTime, mParkAmt, mCarId, mCouponsAmt, mChargeAmt, mPayFlag;
    private TextView mViewImg;
    /**
     * Set once in onCreate from the intent and read again in onClick; it is null when the extra is
     * absent, and then the image link does nothing.
     */
    private ParkHistoryModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("停车记录详情");
        showBack();
        // The activity is its own click listener, and onClick below handles view_image; mViewImg
        // must already be bound by onCreateContentView here.
        mViewImg.setOnClickListener(this);
        // The extra key must match the caller's. If it is missing, the model is null and every
        // field keeps its layout text.
        mModel = (ParkHistoryModel) getIntent().getSerializableExtra("ParkHistoryModel");
        if (null != mModel) {
            mParkName.setText(mModel.getParkname());
            mCarId.setText(mModel.getCar_id());
            mParkIntime.setText(DateUtils.getTradeDate(mModel.getIntime()));
            mParkOuttime.setText(DateUtils.getTradeDate(mModel.getOuttime()));
            mParkTime.setText(Utils.getDatePoor(mModel.getParktime()));
            // Amounts are shown as the model returns them with 元 appended, and the discount gets a
            // leading minus, so a discount of 5 shows as -5元.
            mCouponsAmt.setText("-" + mModel.getDiscountamt() + "元");
            mChargeAmt.setText(mModel.getChargeamt() + "元");
            String payflag = mModel.getPayflag();
            // For pay flag 8 the park amount is forced to "0 元" whatever parkamt holds.
            if ("8".equals(payflag)) {
                mParkAmt.setText("0 元");
            } else {
                mParkAmt.setText(mModel.getParkamt() + "元");
            }
            // Flags not listed here, such as 2 or 6, leave the pay-type view with its layout text;
            // 9 and 10 share one label.
            if ("1".equals(payflag)) {//现金
                mPayFlag.setText("现金");
            } else if ("5".equals(payflag)) {//自助缴费
                mPayFlag.setText("自助缴费");
            } else if ("8".equals(payflag)) {//畅停
                mPayFlag.setText("畅停");
            } else if ("9".equals(payflag) || "10".equals(payflag)) {//电子支付
                mPayFlag.setText("电子支付");
            } else if ("11".equals(payflag)) {//混合支付
                mPayFlag.setText("混合支付");
            } else if ("12".equals(payflag)) {//内部储值
                mPayFlag.setText("内部储值");
            } else if ("20".equals(payflag)) {//城市通
                mPayFlag.setText("城市通");
            }
        }
    }

    @Override
    protected View onCreateContentView() {
        View contentView = inflateContentView(R.layout.activity_park_history_detail);
        mParkName = (TextView) contentView.findViewById(R.id.park_name);
        mCarId = (TextView) contentView.findViewById(R.id.car_id);
        mViewImg = (TextView) contentView.findViewById(R.id.view_image);
        mParkIntime = (TextView) contentView.findViewById(R.id.park_intime);
        mParkOuttime = (TextView) contentView.findViewById(R.id.park_outtime);
        mParkTime = (TextView) contentView.findViewById(R.id.parktime);
        mParkAmt = (TextView) contentView.findViewById(R.id.park_amt);
        mCouponsAmt = (TextView) contentView.findViewById(R.id.coupons_money);
        mChargeAmt = (TextView) contentView.findViewById(R.id.charge_money);
        mPayFlag = (TextView) contentView.findViewById(R.id.pay_flag);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Calling super first keeps any clicks that BaseActivity handles itself working.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_image:
                if (mModel != null) {
                    // Empty photo addresses are swapped for this placeholder. The list therefore
                    // always has exactly two entries, entry first and exit second, and the image
                    // screen always shows two pages.
                    String defaultUrl = "defaultUrl";
                    ArrayList<String> photos = new ArrayList<>();
                    String inPhotoUrl = mModel.getInphoto();
                    if (TextUtils.isEmpty(inPhotoUrl)) {
                        inPhotoUrl = defaultUrl;
                    }
                    String outPhotoUrl = mModel.getOutphoto();
                    if (TextUtils.isEmpty(outPhotoUrl)) {
                        outPhotoUrl = defaultUrl;
                    }
                    photos.add(inPhotoUrl);
                    photos.add(outPhotoUrl);
                    Bundle bundle = new Bundle();
                    // The key "photos" is the one ParkHistoryImageActivity reads; renaming it on
                    // one side only makes that screen show 无图片 and close.
                    bundle.putStringArrayList("photos", photos);
                    readyGo(ParkHistoryImageActivity.class, bundle);
                }
                break;
        }
    }
}
