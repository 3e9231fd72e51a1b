/*
 * Displays a static operation guide: onCreate sets the title and back button, and
 * onCreateContentView inflates the guide layout with no further logic.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;

import com.lanlatro.epark.aq.R;

import foundation.base.activity.BaseActivity;

public class UserGuideActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("操作指南");
        showBack();
    }

    @Override
    protected View onCreateContentView() {
        View v = inflateContentView(R.layout.activity_user_guide);
        return v;
    }
}
