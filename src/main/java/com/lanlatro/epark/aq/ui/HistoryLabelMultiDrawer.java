/*
 * Drives a three-tab filter bar for a history screen. It finds three tab TextViews and a
 * MultiDrawerLayout in the activity and attaches one drop-down list per tab, and it keeps the
 * chosen car id, payment flag and time filter in fields. setInitialization must run first, since
 * it creates the views and adapters that updateCarsList and the tab listeners use. Each list tap
 * marks one row selected, closes the drawer, relabels the tab and stores the row id, then reports
 * all three current values through HistoryListener.
 */
package com.lanlatro.epark.aq.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.adapter.RadioAdapter;
import com.lanlatro.epark.aq.model.CarModel;
import com.lanlatro.epark.aq.model.RadioModel;

import foundation.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HistoryLabelMultiDrawer {
    /**
     * Optional; every selection handler skips the callback while it is null.
     */
    private HistoryListener mListener;
    private LinearLayout mRoot;
    private BaseActivity activity;
    private TextView vTvLabel1,vTvLabel2,vTvLabel3;
    /**
     * The selection handlers read rows by the tapped position from these lists, so each list must
     * stay in the same order as the rows its ListView shows.
     */
    private ArrayList<RadioModel<String>> lalel1List;
    private ArrayList<RadioModel<Integer>> lalel2List;
    private ArrayList<RadioModel<Integer>> lalel3List;
    private MultiDrawerLayout vMdlContent;
    private RadioAdapter mCarsAdapter;
    RadioAdapter mPayMethodAdapter;
    RadioAdapter mTimeFilterAdapter;
    /**
     * Current filter values. car_id "" and pay_flag 0 match the ids of the leading all-entries of
     * their lists, and each value is overwritten only by its own list's click handler.
     */
    private String car_id = "";
    private int pay_flag = 0;
    private String time_filter = "";

    public void setmListener(HistoryListener mListener) {
        this.mListener = mListener;
    }

    public HistoryLabelMultiDrawer(BaseActivity activity) {
        this.activity=activity;
    }

    /**
     * Must run once after the activity's content view holds tv_all, tv_type, tv_time and
     * vMdlContent, because initView looks them up there and the drawer setup uses them right away.
     */
    public void setInitialization() {
        initView();
        initMultiDrawerLayout();
    }

    private void initView() {
        vTvLabel1 =activity.findViewById(R.id.tv_all);
        vTvLabel2 =activity.findViewById(R.id.tv_type);
        vTvLabel3 =activity.findViewById(R.id.tv_time);
        vMdlContent=activity.findViewById(R.id.vMdlContent);
    }

    /**
     * Rebuilds the car rows: first the fixed all-entry with id "", selected, then one unselected
     * row per car whose id and label are both its car id. Null or empty input leaves only the
     * all-entry, and any earlier selection is dropped. mCarsAdapter is created in
     * initMultiDrawerLayout, so setInitialization has to run before this.
     */
    public void updateCarsList(List<CarModel> ls) {
        if (lalel1List == null) {
            lalel1List = new ArrayList<RadioModel<String>>();
        } else {
            lalel1List.clear();
        }
        lalel1List.add(new RadioModel<String>(true,  "", "全部"));
        if (ls != null && !ls.isEmpty()) {
            for (int i = 0; i < ls.size(); i++) {
                lalel1List.add(new RadioModel<String>(false, ls.get(i).getCar_id(),  ls.get(i).getCar_id()));
            }
        }
        mCarsAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the three row lists with their first rows preselected, registers one drawer panel per
     * tab, binds each panel's ListView to a RadioAdapter and wires the click handlers.
     */
    private void initMultiDrawerLayout() {
        lalel1List = new ArrayList<RadioModel<String>>();
        lalel1List.add(new RadioModel<String>(true,  "", "全部"));

        lalel2List = new ArrayList<RadioModel<Integer>>();
        lalel2List.add(new RadioModel<Integer>(true,  0, "全部"));
        lalel2List.add(new RadioModel<Integer>(false, 1, "现金"));
        lalel2List.add(new RadioModel<Integer>(false, 3, "电子支付"));
        // Ids are not in display order: tapping the third row (position 2) sets pay_flag to 3, and
        // the fourth row sets it to 2.
        lalel2List.add(new RadioModel<Integer>(false, 2, "套餐"));

        lalel3List = new ArrayList<RadioModel<Integer>>();
        lalel3List.add(new RadioModel<Integer>(true,  1, "最近一周"));
        lalel3List.add(new RadioModel<Integer>(false,  2, "最近一月"));
        lalel3List.add(new RadioModel<Integer>(false,  3, "最近三月"));
        lalel3List.add(new RadioModel<Integer>(false,  4, "最近半年"));
        lalel3List.add(new RadioModel<Integer>(false, 5, "半年以前"));

        // Shared by all three panels. The id names the tab whose panel opened or closed, and that
        // tab shows the highlighted arrow and color while its panel is open; any other id is
        // ignored.
        MultiDrawerLayout.OnMdlShowListener listener = new MultiDrawerLayout.OnMdlShowListener() {
            @Override
            public void onMdlShow(int id, boolean isShowing) {
                int icon;
                if (isShowing){
                    icon=R.drawable.ic_icon_arrow_down_yellow;
                }else {
                    icon=R.drawable.ic_icon_arrow_down;
                }
                switch (id) {
                    case R.id.tv_all:
                        vTvLabel1.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(icon), null);
                        setTabColor(vTvLabel1,isShowing);
                        break;
                    case R.id.tv_type:
                        vTvLabel2.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(icon), null);
                        setTabColor(vTvLabel2,isShowing);
                        break;
                    case R.id.tv_time:
                        vTvLabel3.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(icon), null);
                        setTabColor(vTvLabel3,isShowing);
                        break;
                }
            }
        };
        //添加内容布局
        vMdlContent.addContentView(R.id.tv_all , R.layout.content_area, listener);
        vMdlContent.addContentView(R.id.tv_type , R.layout.content_price, listener);
        vMdlContent.addContentView(R.id.tv_time , R.layout.content_time_filter, listener);
        //初始化内容布局内的视图及其监听器
        ListView lvArea = vMdlContent.findViewById(R.id.vLvArea);
        mCarsAdapter = new RadioAdapter(activity, lalel1List);
        lvArea.setAdapter(mCarsAdapter);

        ListView lvPrice = vMdlContent.findViewById(R.id.vLvPrice);
        mPayMethodAdapter = new RadioAdapter(activity, lalel2List);
        lvPrice.setAdapter(mPayMethodAdapter);

        ListView listViewTimeFilter = vMdlContent.findViewById(R.id.vLvTimeFilter);
        mTimeFilterAdapter = new RadioAdapter(activity, lalel3List);
        listViewTimeFilter.setAdapter(mTimeFilterAdapter);

        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every row and then marks the tapped one, so one row stays selected before
                // the adapter redraws.
                for (RadioModel model : lalel1List) {
                    model.setSelect(false);
                }
                lalel1List.get(position).setSelect(true);
                ((RadioAdapter) parent.getAdapter()).notifyDataSetChanged();
                vMdlContent.hide();
                // The all-entry shows a longer tab text, while a car row shows its own label.
                vTvLabel1.setText("全部".equals(lalel1List.get(position).getContent()) ? "全部车辆" : lalel1List.get(position).getContent());
                // Picking the all-entry yields car_id "", the same as the start value.
                car_id=lalel1List.get(position).getId();
                // Reports all three current filters, not just the one that changed, so the
                // listener always receives the full combination.
                if(mListener!=null)mListener.onSelected(car_id,pay_flag,time_filter);
            }
        });

        lvPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (RadioModel model : lalel2List) {
                    model.setSelect(false);
                }
                lalel2List.get(position).setSelect(true);
                ((RadioAdapter) parent.getAdapter()).notifyDataSetChanged();
                vMdlContent.hide();
                vTvLabel2.setText(lalel2List.get(position).getContent());
                // getId is cast to int here because these rows hold Integer ids.
                pay_flag = (int) lalel2List.get(position).getId();
                if(mListener!=null)mListener.onSelected(car_id,pay_flag,time_filter);
            }
        });

        listViewTimeFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (RadioModel model : lalel3List) {
                    model.setSelect(false);
                }
                lalel3List.get(position).setSelect(true);
                ((RadioAdapter) parent.getAdapter()).notifyDataSetChanged();
                vMdlContent.hide();
                vTvLabel3.setText(lalel3List.get(position).getContent());
                // Stored as text, so the second row (id 2) gives "2".
                time_filter=lalel3List .get(position).getId()+"";
                if(mListener!=null)mListener.onSelected(car_id,pay_flag,time_filter);
            }
        });
    }

    public String getCar_id() {
        return car_id;
    }

    public int getPay_flag() {
        return pay_flag;
    }

    public String getTime_filter() {
        return time_filter;
    }

    /**
     * Returns 0 before setInitialization creates the adapter, and the adapter's row count after
     * that.
     */
    public int getmCarsCount() {
        return mCarsAdapter != null ? mCarsAdapter.getCount() : 0;
    }
    /**
     * 筛选回调接口
     */
    public interface HistoryListener {
        void onSelected(String car_id,int pay_flag,String date_flag);
    }
    /**
     * Uses color_007ac8 while the tab's panel is open and color_888888 once it closes.
     */
    private void setTabColor(TextView textView,boolean isShowing) {
        if (isShowing){
            textView.setTextColor(activity.getResources().getColor(R.color.color_007ac8));
        }else {
            textView.setTextColor(activity.getResources().getColor(R.color.color_888888));
        }
    }
}
