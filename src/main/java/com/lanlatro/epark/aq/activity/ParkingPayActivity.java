/*
 * Payment menu: a back icon closes the screen, and three tappable sections open
 * ParkingFeeActivity, PayForOtherActivity or EscapePayActivity.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlatro.epark.aq.R;

import foundation.base.activity.BaseActivity;

public class ParkingPayActivity extends BaseActivity
{
    private ImageView ivShow;
    private ImageView ivBack;
    private LinearLayout parking_pay_container;
    private LinearLayout parking_pay_for_other_container;
    private LinearLayout escape_pay_container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each registered view is routed by id in onClick, which relies on these fields having
        // been bound in onCreateContentView first.
        ivBack.setOnClickListener(this);
        parking_pay_container.setOnClickListener(this);
        parking_pay_for_other_container.setOnClickListener(this);
        escape_pay_container.setOnClickListener(this);
    }

    @Override
    protected View onCreateContentView() {
        View view =  inflateContentView(R.layout.activity_parking_pay) ;
        ivShow =(ImageView) view.findViewById(R.id.ivShow);
        ivBack =(ImageView) view.findViewById(R.id.ivBack);
        parking_pay_container = (LinearLayout) view.findViewById(R.id.parking_pay_container);
        parking_pay_for_other_container = (LinearLayout) view.findViewById(R.id.parking_pay_for_other_container);
        escape_pay_container = (LinearLayout) view.findViewById(R.id.escape_pay_container);
        return view;
    }



    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the back icon finishes this screen; each of the three sections starts one activity
        // without passing any extras.
        switch (view.getId())
        {
            case R.id.ivBack:
                finish();
                break;
            case R.id.parking_pay_container:
                readyGo(ParkingFeeActivity.class);
                break;
            case R.id.parking_pay_for_other_container:
                readyGo(PayForOtherActivity.class);
                break;
            case R.id.escape_pay_container:
                readyGo(EscapePayActivity.class);
                break;
        }
    }
}
