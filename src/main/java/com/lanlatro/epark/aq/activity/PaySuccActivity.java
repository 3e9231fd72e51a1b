/*
 * Shows the payment-success screen, with a tip chosen by the TAG extra, and returns to
 * MainActivity from both the close button and the back action.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;

import foundation.base.activity.BaseActivity;

/**
 * 支付成功
 */
public class PaySuccActivity extends BaseActivity {

    private TextView tvTips;
    private Button btnClose;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle("支付成功");
        showBack();

        // The TAG extra must be present, because calling equals on a missing extra throws
        // NullPointerException; PayEscapeActivity always passes "1", which clears the tip.
        if (getIntent().getStringExtra("TAG").equals("1")) {
            tvTips.setText("");
        } else {
            tvTips.setText("请在15分钟内离场，欢迎再次使用");
        }

        btnClose.setOnClickListener(this);
    }

    @Override
    protected View onCreateContentView() {
        View rootView = inflateContentView(R.layout.activity_pay_success);
        tvTips = (TextView) rootView.findViewById(R.id.tvTips);
        btnClose = (Button) rootView.findViewById(R.id.btnClose);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnClose:
                // Close opens MainActivity; this screen is not finished here.
                readyGo(MainActivity.class);
                break;
        }
    }

    @Override
    protected void goBack() {
        // The base goBack runs first, then MainActivity is opened.
        super.goBack();
        readyGo(MainActivity.class);
    }
}
