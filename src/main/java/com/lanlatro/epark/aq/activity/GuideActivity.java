/*
 * Shows a swipeable introduction of three inflated pages with a circle indicator, and reveals the
 * enter button only on the last page. Tapping the button stores the version code in the app
 * preferences, then finishes this screen and opens the main activity.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;

import foundation.adapter.GuideAdapter;
import foundation.base.activity.CheckPermissionsActivity;
import foundation.widget.viewpager.CircleIndicator;

import java.util.ArrayList;

/**
 * Description:引导页
 */
public class GuideActivity extends CheckPermissionsActivity implements ViewPager.OnPageChangeListener {
    private ViewPager guidePager;
    private CircleIndicator circleIndicator;
    private ArrayList<View> pageViews;
    private Button mBtEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initPage();

        // The click listener is attached after initPage. The button only becomes visible once the
        // last page is selected.
        mBtEnter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.guide_btn_enter) {
            // The version code is stored before this activity is finished and replaced by
            // MainActivity.
            AppContext.getInstance().getAppPref().setVersionCode();
            readyGoThenKill(MainActivity.class);
        }
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_guide);
        guidePager = (ViewPager) view.findViewById(R.id.guide_pager);
        circleIndicator = (CircleIndicator) view.findViewById(R.id.circleIndicator);

        mBtEnter = (Button) view.findViewById(R.id.guide_btn_enter);

        return view;
    }

    private void initPage() {
        pageViews = new ArrayList<View>();
        // Pages are added in the order first, third, second layout. The last entry in this list is
        // the page that reveals the enter button.
        pageViews.add(inflateContentView(R.layout.first_guide_page));
        pageViews.add(inflateContentView(R.layout.third_guide_page));
        pageViews.add(inflateContentView(R.layout.second_guide_page));
        GuideAdapter adapter = new GuideAdapter(pageViews);
        guidePager.setAdapter(adapter);
        circleIndicator.setViewPager(guidePager);
        guidePager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

        // With three pages, selecting index 2 fades the button in. Any other index hides it again
        // while keeping its space in the layout.
        if (i == pageViews.size() - 1) {
            showEnter();
        } else {
            mBtEnter.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private void showEnter() {
        // Runs a 100 ms fade from transparent to opaque. The button is set VISIBLE only when the
        // fade ends.
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(100);
        mBtEnter.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBtEnter.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
