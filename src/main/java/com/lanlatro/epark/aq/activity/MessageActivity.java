/*
 * Shows the user's messages with two radio buttons that swap the list in content_layout: the left
 * one shows the system list (argument "0") and the right one shows the push list (argument "1").
 * The checked button's text turns white and the unchecked one turns blue.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.fragment.PushMsgFragment;
import com.lanlatro.epark.aq.fragment.SystemMsgFragment;

import foundation.base.activity.BaseActivity;

/**
 * 我的消息
 */

public class MessageActivity extends BaseActivity implements RadioButton.OnCheckedChangeListener {

    private RadioButton rbLeft;
    private RadioButton rbRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的消息");
        showBack();
        rbLeft.setOnCheckedChangeListener(this);
        rbRight.setOnCheckedChangeListener(this);
        // Shows the system list at once, before any check change fires.
        replaceFragment(R.id.content_layout, SystemMsgFragment.getSystemMsgFragment("0"));
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_message);
        rbLeft = (RadioButton) view.findViewById(R.id.rbLeft);
        rbRight = (RadioButton) view.findViewById(R.id.rbRight);
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change recolors the button that fired it, but only the newly checked button
        // replaces the fragment, so a switch does one swap.
        if (isChecked) {
            buttonView.setTextColor(getResources().getColor(R.color.color_ffffff));
            switch (buttonView.getId()) {
                case R.id.rbLeft:
                    replaceFragment(R.id.content_layout, SystemMsgFragment.getSystemMsgFragment("0"));
                    break;
                case R.id.rbRight:
                    replaceFragment(R.id.content_layout, PushMsgFragment.getPushMsgFragment("1"));
                    break;
            }
        } else {
            buttonView.setTextColor(getResources().getColor(R.color.color_ff3584c7));
        }
    }
}
