/*
 * Shows the activity_develop layout, titled with the "title" string extra from the launching
 * intent, and calls showBack(); it loads no data.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;

import com.lanlatro.epark.aq.R;

import foundation.base.activity.BaseActivity;

/*
*desc:开发中
* */
public class DevelopActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        showBack();
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_develop);
    }
}
