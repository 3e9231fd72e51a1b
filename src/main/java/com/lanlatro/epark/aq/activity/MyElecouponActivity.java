/*
 * Coupon screen with three text tabs (not used, used, expired) that swap an ElecouponFragment in
 * content_layout, passing "1", "2" or "3". The selected tab turns 007ac8 and the others 555555. It
 * opens on tab "1". The activity is itself the click listener for the tabs.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.fragment.ElecouponFragment;

import foundation.base.activity.BaseActivity;

public class MyElecouponActivity extends BaseActivity {
    private TextView not_used;
    private TextView used;
    private TextView overtime;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的优惠券");
        showBack();
        // setOnClickListener(this) compiles only because BaseActivity is a View.OnClickListener,
        // and the onClick below overrides it.
        not_used.setOnClickListener(this);
        used.setOnClickListener(this);
        overtime.setOnClickListener(this);
        // The starting colors match the tab "1" fragment loaded below.
        not_used.setTextColor(getResources().getColor(R.color.color_007ac8));
        used.setTextColor(getResources().getColor(R.color.color_555555));
        overtime.setTextColor(getResources().getColor(R.color.color_555555));
        replaceFragment(R.id.content_layout,ElecouponFragment.getElecouponFragment("1"));

    }

    @Override

    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_my_elecoupon);
        not_used = (TextView) view.findViewById(R.id.not_used);
        used = (TextView) view.findViewById(R.id.used);
        overtime = (TextView) view.findViewById(R.id.overtime);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click before the tab switch runs.
        super.onClick(v);
        // Each case recolors all three tabs, so only one stays highlighted. A fresh fragment is
        // created even when the current tab is tapped again.
        switch (v.getId()) {
            case R.id.not_used:
                not_used.setTextColor(getResources().getColor(R.color.color_007ac8));
                used.setTextColor(getResources().getColor(R.color.color_555555));
                overtime.setTextColor(getResources().getColor(R.color.color_555555));
                replaceFragment(R.id.content_layout, ElecouponFragment.getElecouponFragment("1"));
                break;
            case R.id.used:
                not_used.setTextColor(getResources().getColor(R.color.color_555555));
                used.setTextColor(getResources().getColor(R.color.color_007ac8));
                overtime.setTextColor(getResources().getColor(R.color.color_555555));
                replaceFragment(R.id.content_layout,  ElecouponFragment.getElecouponFragment("2"));
                break;
            case R.id.overtime:
                not_used.setTextColor(getResources().getColor(R.color.color_555555));
                used.setTextColor(getResources().getColor(R.color.color_555555));
                overtime.setTextColor(getResources().getColor(R.color.color_007ac8));
                replaceFragment(R.id.content_layout,  ElecouponFragment.getElecouponFragment("3"));
                break;

        }
    }
}
