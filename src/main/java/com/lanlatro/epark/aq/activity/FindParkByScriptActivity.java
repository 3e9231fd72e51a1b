/*
 * Search screen for parking lots with two alternative tab layouts. onCreate reopens the database
 * and loads the user's search history. If any history exists, it stores a type-1 header row
 * ("清除历史记录"), reloads the list and shows llContainer1 with history and collected-lot tabs;
 * otherwise it shows llContainer2 with search and collected-lot tabs. A keyboard search switches
 * to the second layout with a new search fragment and then posts the keyword under "search_park"
 * through NotificationCenter. Tapping tvSearch finishes the activity.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.adapter.PayFragmentAdapter;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.db.DatabaseImpl;
import com.lanlatro.epark.aq.fragment.ParkCollectFragment;
import com.lanlatro.epark.aq.fragment.ParkSearchFragment;
import com.lanlatro.epark.aq.fragment.ParkSearchHisFragment;
import com.lanlatro.epark.aq.map.LocationFunction;
import com.lanlatro.epark.aq.model.SearchHistoryModel;

import foundation.base.activity.BaseActivity;
import foundation.notification.NotificationCenter;
import foundation.util.DimensUtils;
import foundation.widget.tabpagerindictor.PagerSlidingTabStrip1;

import java.util.ArrayList;
import java.util.List;

public class FindParkByScriptActivity extends BaseActivity{
    private ViewPager mPager1;
    private PagerSlidingTabStrip1 mTabs1;
    private ViewPager mPager2;
    private PagerSlidingTabStrip1 mTabs2;
    private EditText etKeyWord;
    private TextView tvSearch;
    private LinearLayout llContainer1;
    private LinearLayout llContainer2;
    /**
     * Stays null if the query below throws; the branch check treats null the same as an empty
     * history.
     */
    private ArrayList<SearchHistoryModel> historys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // Closes and then reopens the shared DatabaseImpl before querying. Any exception is
            // only printed, which leaves historys null and selects the no-history layout.
            DatabaseImpl.getInstance(mContext).close();
            DatabaseImpl.getInstance(mContext).open();
            historys = DatabaseImpl.getInstance(mContext).querySearchHistorys(AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
        }catch (Exception e){
            e.printStackTrace();
        }
        tvSearch.setOnClickListener(this);
        // Raw list shared with the editor listener below, which clears and refills it for each
        // search.
        List fragments = new ArrayList<>();
        // The history layout is used only when at least one stored row exists.
        if (historys != null && historys.size()>0) {
            //列表标题
            SearchHistoryModel h = new SearchHistoryModel();
            h.setUserID(AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            if (LocationFunction.getInstance().getLocation() != null)
                h.setCity(LocationFunction.getInstance().getLocation().getCity());
            h.setArea("清除历史记录");
            h.setLatitude(0);
            h.setLongitude(0);
            h.setType(1);
            // temp stays true only if no loaded row has type 1, so the header is inserted once.
            // For example, rows of type 0 and type 1 cause no insert, while two type-0 rows do.
            boolean temp = true;
            for (SearchHistoryModel b:historys) {
                if (b.getType()==1)
                    temp=false;
            }
            if (temp)
                DatabaseImpl.getInstance(mContext).insertOrUpdateSearchHistory(h);
            // Reloads so the list passed to the history fragment includes any header row just
            // inserted.
            historys = DatabaseImpl.getInstance(mContext).querySearchHistorys(AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            ParkSearchHisFragment parkSearchHisFragment = ParkSearchHisFragment.getParkSearchHisFragment(historys);
            ParkCollectFragment parkCollectFragment = new ParkCollectFragment();
            // Only one container is visible at a time; each has its own tab strip and pager.
            llContainer1.setVisibility(View.VISIBLE);
            llContainer2.setVisibility(View.GONE);
            fragments.clear();
            fragments.add(parkSearchHisFragment);
            fragments.add(parkCollectFragment);
            String[] titles = {"搜索历史", "收藏停车场"};
            PayFragmentAdapter fragmentAdapter = new PayFragmentAdapter(getSupportFragmentManager(), fragments, titles);
            mPager1.setAdapter(fragmentAdapter);
            mTabs1.setTextColor(getResources().getColor(R.color.color_666666), getResources().getColor(R.color.color_007ac8));
            mTabs1.setIndicatorColor(getResources().getColor(R.color.color_007ac8));
            // The 3dp indicator height and 40dp tab padding are converted to pixels for the
            // current screen density.
            mTabs1.setIndicatorHeight(DimensUtils.dip2px(mContext, 3));
            mTabs1.setTabPaddingLeftRight(DimensUtils.dip2px(mContext, 40));
            mTabs1.setViewPager(mPager1);
            mTabs1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // With no history, a search tab replaces the history tab, and the second container is
            // shown.
            ParkSearchFragment parkSearchFragment = new ParkSearchFragment();
            ParkCollectFragment parkCollectFragment = new ParkCollectFragment();
            llContainer1.setVisibility(View.GONE);
            llContainer2.setVisibility(View.VISIBLE);
            fragments.clear();
            fragments.add(parkSearchFragment);
            fragments.add(parkCollectFragment);
            String[] titles = {"搜索停车场", "收藏停车场"};
            PayFragmentAdapter fragmentAdapter = new PayFragmentAdapter(getSupportFragmentManager(), fragments, titles);
            mPager2.setAdapter(fragmentAdapter);
            mTabs2.setTextColor(getResources().getColor(R.color.color_666666), getResources().getColor(R.color.color_007ac8));
            mTabs2.setIndicatorColor(getResources().getColor(R.color.color_007ac8));
            mTabs2.setIndicatorHeight(DimensUtils.dip2px(mContext, 3));
            mTabs2.setTabPaddingLeftRight(DimensUtils.dip2px(mContext, 40));
            mTabs2.setViewPager(mPager2);
            mTabs2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // Keyboard search is the only path that starts a search from this screen.
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyword = v.getText().toString().trim();
                // Accepts either the keyboard's search action or an Enter key event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Empty keywords are ignored. For key events only ACTION_DOWN goes on, so one
                    // Enter press (down then up) searches once; a null event comes from the
                    // keyboard action itself.
                    if (keyword != null && !"".equals(keyword) && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                        //另一个Fragment请求
                        ParkSearchFragment parkSearchFragment = new ParkSearchFragment();
                        ParkCollectFragment parkCollectFragment = new ParkCollectFragment();
                        llContainer1.setVisibility(View.GONE);
                        llContainer2.setVisibility(View.VISIBLE);
                        fragments.clear();
                        fragments.add(parkSearchFragment);
                        fragments.add(parkCollectFragment);
                        String[] titles = {"搜索停车场", "收藏停车场"};
                        PayFragmentAdapter fragmentAdapter = new PayFragmentAdapter(getSupportFragmentManager(), fragments, titles);
                        mPager2.setAdapter(fragmentAdapter);
                        mTabs2.setTextColor(getResources().getColor(R.color.color_666666), getResources().getColor(R.color.color_007ac8));
                        mTabs2.setIndicatorColor(getResources().getColor(R.color.color_007ac8));
                        mTabs2.setIndicatorHeight(DimensUtils.dip2px(mContext, 3));
                        mTabs2.setTabPaddingLeftRight(DimensUtils.dip2px(mContext, 40));
                        mTabs2.setViewPager(mPager2);
                        mTabs2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        // The first tab is selected before the keyword is posted under
                        // "search_park" to the registered listeners, once the pager has laid out
                        // its pages (a pager shown only now adds its fragments at its first layout).
                        mPager2.setCurrentItem(0);
                        mPager2.post(new Runnable() {
                            @Override
                            public void run() {
                                NotificationCenter.defaultCenter.postNotification("search_park", keyword);
                            }
                        });
                    }
                    // The handled action is consumed even when the keyword was empty, so the
                    // keyboard does not apply its default handling.
                    return true;
                }
                // Other actions return false and keep the editor's default behaviour.
                return false;
            }
        });

        etKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected View onCreateContentView() {
        View v = inflateContentView(R.layout.activity_find_park_by_script);
        etKeyWord = v.findViewById(R.id.etKeyWord);
        tvSearch = v.findViewById(R.id.tvSearch);
        llContainer1 = v.findViewById(R.id.llContainer1);
        mTabs1 = v.findViewById(R.id.tabIndicator1);
        mPager1 = v.findViewById(R.id.viewPager1);
        llContainer2 = v.findViewById(R.id.llContainer2);
        mTabs2 = v.findViewById(R.id.tabIndicator2);
        mPager2 = v.findViewById(R.id.viewPager2);

        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tvSearch:
                // Tapping tvSearch closes the screen instead of searching; searches start only
                // from the keyboard action.
                finish();
                break;
        }
    }
}
