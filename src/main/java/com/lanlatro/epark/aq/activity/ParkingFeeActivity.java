/*
 * Lets the user choose how to look up a parking fee through two swipeable tabs, one fragment
 * searching by plate number and one by berth number. A ViewPager holds the fragments via
 * PayFragmentAdapter, and PagerSlidingTabStrip1 draws the tab titles and indicator. A notice above
 * the tabs warns about the 15-minute exit window after paying.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.adapter.PayFragmentAdapter;
import com.lanlatro.epark.aq.fragment.CaridFragment;
import com.lanlatro.epark.aq.fragment.SeatnoFragment;

import foundation.base.activity.BaseActivity;
import foundation.util.DimensUtils;
import foundation.widget.tabpagerindictor.PagerSlidingTabStrip1;

import java.util.ArrayList;
import java.util.List;

public class ParkingFeeActivity extends BaseActivity
{
    private ImageView ivShow;
    private ViewPager mPager;
    private PagerSlidingTabStrip1 mTabs;
    private TextView tvOvertimeTips ;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("停车缴费");
        showBack();
        // Html.fromHtml renders the font tag, so the 15-minute limit appears in red inside the
        // notice.
        tvOvertimeTips.setText(Html.fromHtml("停车缴费后，请在<font color=\"#ff0000\">15分钟</font>内离开停车场，如超出时间需要再支付新生成停车费。"));
        Fragment caridFragment = new CaridFragment();
        Fragment seatnoFragment = new SeatnoFragment();
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(caridFragment);
        fragments.add(seatnoFragment);
        // Titles are matched to fragments by index, so this array must keep the same order as the
        // list above.
        String[] titles = {"车牌号","泊位号"};
        PayFragmentAdapter adapter = new PayFragmentAdapter(this.getSupportFragmentManager(), fragments, titles);
        mPager.setAdapter(adapter);

        mTabs.setTextColor(getResources().getColor(R.color.color_888888), getResources().getColor(R.color.color_007ac8));
        mTabs.setIndicatorColor(getResources().getColor(R.color.color_007ac8));
        // Sizes are given in dp and converted to pixels for this device: a 3 dp indicator and 40
        // dp of padding on each side of a tab.
        mTabs.setIndicatorHeight(DimensUtils.dip2px(mContext,3));
        mTabs.setTabPaddingLeftRight(DimensUtils.dip2px(mContext,40));
        // The strip reads its pages and titles from the pager, so the adapter must be set before
        // this call.
        mTabs.setViewPager(mPager);
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int arg0)
            {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }

            @Override
            public void onPageScrollStateChanged(int arg0)
            {
            }
        });
    }

    @Override
    protected View onCreateContentView() {
        // Binds the fields that onCreate uses, so this must run before them.
        View view =  inflateContentView(R.layout.activity_parking_fee) ;
        ivShow =(ImageView) view.findViewById(R.id.ivShow);
        mTabs =  (PagerSlidingTabStrip1) view.findViewById(R.id.tabIndicator);
        mPager =(ViewPager) view.findViewById( R.id.viewPager);
        tvOvertimeTips = (TextView) view.findViewById(R.id.tvOvertimeTips);
        return view;
    }
}
