/*
 * Shows a fixed page of invoicing notes from the activity_invoice_tips layout, with a title and a
 * back button and no other logic.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;

import com.lanlatro.epark.aq.R;

import foundation.base.activity.BaseActivity;

public class InvoiceTipsActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("开票说明");
        showBack();
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_invoice_tips);
        return view;
    }
}
