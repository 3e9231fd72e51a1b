/*
 * Shows the static activity_enterprise layout under a fixed title and calls showBack(); it loads
 * no data and adds no input handling of its own.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;

import com.lanlatro.epark.aq.R;

import foundation.base.activity.BaseActivity;

/*
* desc:企业信息
* */
public class EnterpriseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("企业信息");
        showBack();
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_enterprise);
    }
}
