/*
 * Shows feedback history as two tabs: two radio buttons switch one container between
 * FeedBackHistoryFragment instances built with "1" or "4". onCreateContentView inflates the layout
 * and captures both buttons, onCreate registers this activity as their listener and shows the "1"
 * fragment, and onCheckedChanged recolours each button and swaps the fragment for the checked one.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.fragment.FeedBackHistoryFragment;

import foundation.base.activity.BaseActivity;

public class FeedBackHistoryActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
    /**
     * Assigned in onCreateContentView, so both buttons stay null until that has run.
     */
    private RadioButton rbLeft;
    private RadioButton rbRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("历史记录");
        showBack();

        // Works only because super.onCreate has already run onCreateContentView; without it rbLeft
        // and rbRight would still be null here.
        rbLeft.setOnCheckedChangeListener(this);
        rbRight.setOnCheckedChangeListener(this);

        // The starting fragment uses the same argument as the rbLeft case, so opening the screen
        // looks the same as choosing the left tab.
        replaceFragment(R.id.content_layout, FeedBackHistoryFragment.getFeedBackHistoryFragment("1"));
    }

    @Override
    protected View onCreateContentView() {
        View v = inflateContentView(R.layout.activity_feed_back_history);
        rbLeft = v.findViewById(R.id.rbLeft);
        rbRight = v.findViewById(R.id.rbRight);
        return v;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each call handles one button: a checked button gets white text and swaps the content, an
        // unchecked one gets the blue colour back.
        if (isChecked) {
            buttonView.setTextColor(getResources().getColor(R.color.color_ffffff));
            // An id other than rbLeft or rbRight only changes the text colour and leaves the
            // fragment as it is.
            switch (buttonView.getId()){
                case R.id.rbLeft:
                    replaceFragment(R.id.content_layout, FeedBackHistoryFragment.getFeedBackHistoryFragment("1"));
                    break;
                case R.id.rbRight:
                    replaceFragment(R.id.content_layout, FeedBackHistoryFragment.getFeedBackHistoryFragment("4"));
                    break;
            }
        } else {
            buttonView.setTextColor(getResources().getColor(R.color.color_ff3584c7));
        }
    }
}
