/*
 * Drives a three-tab filter bar for a parking-lot list, where each tab (distance, fee, lot type)
 * opens a drawer in a MultiDrawerLayout holding a single-choice ListView backed by RadioAdapter.
 * setInitialization must run first: it finds the views, builds the three option lists and
 * adapters, and wires the click handlers, and updateCarsList needs the adapter it creates. Each
 * click stores the chosen id in one of three string fields, relabels its tab, closes the drawer
 * and reports all three current values through HistoryListener. A show listener recolours a tab
 * and swaps its arrow while that tab's drawer is open.
 */
package com.lanlatro.epark.aq.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.adapter.RadioAdapter;
import com.lanlatro.epark.aq.model.DistanceModel;
import com.lanlatro.epark.aq.model.RadioModel;

import foundation.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ParkListLabelMultiDrawer {

    private BaseActivity activity;
    /**
     * Location options. Each RadioModel holds a selected flag, an id and display text, and
     * position 0 is always the "全部" row with id "1000000".
     */
    private ArrayList<RadioModel<String>> lalel1List;
    private ArrayList<RadioModel<Integer>> lalel2List;
    private ArrayList<RadioModel<Integer>> lalel3List;
    private RadioAdapter mCarsAdapter;
    RadioAdapter mPayMethodAdapter, mTimeFilterAdapter;

    private TextView vTvLabel1, vTvLabel2, vTvLabel3;
    private MultiDrawerLayout vMdlContent;

    //筛选选中回调
    private HistoryListener mListener;
    /**
     * These are the current filter values sent to the listener. distance starts empty and only
     * takes a row id once a location row is clicked. subtype and ptype start at "0", the id of
     * their preselected "全部" rows.
     */
    private String distance = "";
    private String subtype = "0";
    private String ptype = "0";

    /**
     * Called with distance, fee id and type id, in that order, each time any one of the three
     * changes.
     */
    public interface HistoryListener {
        void onSelected(String distance, String status, String price);
    }

    public void setmListener(HistoryListener mListener) {
        this.mListener = mListener;
    }

    public ParkListLabelMultiDrawer(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Call this after the activity's layout is set, because initView looks up views by id in it,
     * and before updateCarsList.
     */
    public void setInitialization() {
        initView();
        initMultiDrawerLayout();
    }

    private void initView() {
        vTvLabel1 = (TextView) activity.findViewById(R.id.tv_nearby);
        vTvLabel2 = (TextView) activity.findViewById(R.id.tv_fee);
        vTvLabel3 = (TextView) activity.findViewById(R.id.tv_type);
        vMdlContent = (MultiDrawerLayout) activity.findViewById(R.id.vMdlContent);
    }

    /**
     * Rebuilds the location options by re-adding the selected "全部" row first, then one unselected
     * row per entry, using its distance as id and its content as text. A null or empty list leaves
     * only "全部". The list is cleared in place, so the field still holds the object given to
     * mCarsAdapter. Calling this before setInitialization leaves mCarsAdapter null and throws.
     */
    public void updateCarsList(List<DistanceModel> distanceList) {
        if (lalel1List == null)
            lalel1List = new ArrayList<>();
        else
            lalel1List.clear();
        lalel1List.add(new RadioModel<String>(true, "1000000", "全部"));
        if (distanceList != null && !distanceList.isEmpty()) {
            for (int i = 0; i < distanceList.size(); i++) {
                lalel1List.add(new RadioModel<String>(false, distanceList.get(i).getDistance(), distanceList.get(i).getContent()));
            }
        }
        mCarsAdapter.notifyDataSetChanged();
    }

    private void initMultiDrawerLayout() {

        lalel1List = new ArrayList<>();
        lalel1List.add(new RadioModel<String>(true, "1000000", "全部"));

        lalel2List = new ArrayList<>();
        // The "全部" id 0 matches the initial subtype of "0", which keeps every subtype.
        lalel2List.add(new RadioModel<Integer>(true, 0, "全部"));
        lalel2List.add(new RadioModel<Integer>(false, 1, "收费"));
        lalel2List.add(new RadioModel<Integer>(false, 4, "免费"));

        lalel3List = new ArrayList<>();
        lalel3List.add(new RadioModel<Integer>(true, 0, "全部"));
        lalel3List.add(new RadioModel<Integer>(false, 1, "路内"));
        lalel3List.add(new RadioModel<Integer>(false, 2, "路外"));

        MultiDrawerLayout.OnMdlShowListener onMdlShowListener = new MultiDrawerLayout.OnMdlShowListener() {
            @Override
            public void onMdlShow(int id, boolean isShow) {
                // An open drawer gets the yellow arrow and color_007ac8, and a closed one gets the
                // plain arrow and color_888888. The id is the tab id passed to addContentView, so
                // tv_fee maps to vTvLabel2 and tv_type maps to vTvLabel3.
                int drawableId = isShow ? R.drawable.ic_icon_arrow_down_yellow : R.drawable.ic_icon_arrow_down;
                switch (id) {
                    case R.id.tv_nearby:
                        vTvLabel1.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(drawableId), null);
                        setTabColor(vTvLabel1, isShow);
                        break;
                    case R.id.tv_type:
                        vTvLabel3.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(drawableId), null);
                        setTabColor(vTvLabel3, isShow);
                        break;
                    case R.id.tv_fee:
                        vTvLabel2.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(drawableId), null);
                        setTabColor(vTvLabel2, isShow);
                        break;
                }
            }
        };

        // The ListView ids used below belong to these three layouts and are looked up in
        // vMdlContent only after these calls.
        vMdlContent.addContentView(R.id.tv_nearby, R.layout.content_area, onMdlShowListener);
        vMdlContent.addContentView(R.id.tv_fee, R.layout.content_price, onMdlShowListener);
        vMdlContent.addContentView(R.id.tv_type, R.layout.content_time_filter, onMdlShowListener);

        ListView vLvArea = (ListView) vMdlContent.findViewById(R.id.vLvArea); // 位置
        mCarsAdapter = new RadioAdapter<>(activity, lalel1List);
        vLvArea.setAdapter(mCarsAdapter);

        ListView vLvPrice = (ListView) vMdlContent.findViewById(R.id.vLvPrice); // 费用筛选
        mPayMethodAdapter = new RadioAdapter<>(activity, lalel2List);
        vLvPrice.setAdapter(mPayMethodAdapter);

        ListView vLvTimeFilter = (ListView) vMdlContent.findViewById(R.id.vLvTimeFilter); // 停车类型
        mTimeFilterAdapter = new RadioAdapter<>(activity, lalel3List);
        vLvTimeFilter.setAdapter(mTimeFilterAdapter);
        // 位置
        vLvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row is cleared before the clicked one is marked, so exactly one row is
                // selected when the adapter refreshes.
                for (RadioModel model : lalel1List) {
                    model.setSelect(false);
                }
                lalel1List.get(position).setSelect(true);
                ((RadioAdapter) parent.getAdapter()).notifyDataSetChanged();
                vMdlContent.hide();
                vTvLabel1.setText(lalel1List.get(position).getContent());
                // Stores the row id as a string, for example "1000000" for 全部. The fee and type
                // values are sent again unchanged.
                distance = lalel1List.get(position).getId();
                if (mListener != null) {
                    mListener.onSelected(distance, subtype, ptype);
                }
            }
        });
        // 费用
        vLvPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (RadioModel model : lalel2List) {
                    model.setSelect(false);
                }
                lalel2List.get(position).setSelect(true);
                ((RadioAdapter) parent.getAdapter()).notifyDataSetChanged();
                vMdlContent.hide();
                vTvLabel2.setText(lalel2List.get(position).getContent());
                // Turns the Integer id into text. For example, clicking 免费 at position 2 gives id
                // 4, so subtype becomes "4".
                subtype = "" + lalel2List.get(position).getId();
                if (mListener != null) {
                    mListener.onSelected(distance, subtype, ptype);
                }
            }
        });
        // 停车场类型
        vLvTimeFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (RadioModel model : lalel3List) {
                    model.setSelect(false);
                }
                lalel3List.get(position).setSelect(true);
                ((RadioAdapter) parent.getAdapter()).notifyDataSetChanged();
                vMdlContent.hide();
                vTvLabel3.setText(lalel3List.get(position).getContent());
                // Same conversion for the lot type: 路外 at position 2 gives ptype "2".
                ptype = "" + lalel3List.get(position).getId();
                if (mListener != null) {
                    mListener.onSelected(distance, subtype, ptype);
                }
            }
        });
    }

    /**
     * Returns the last selected value, so callers can read the filters without waiting for a
     * callback.
     */
    public String getDistance() {
        return distance;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getPtype() {
        return ptype;
    }

    /**
     * Sets the tab text colour from the drawer state that onMdlShow passes in.
     */
    private void setTabColor(TextView vTvLabel, boolean isShow) {
        if (isShow) {
            vTvLabel.setTextColor(activity.getResources().getColor(R.color.color_007ac8));
        } else {
            vTvLabel.setTextColor(activity.getResources().getColor(R.color.color_888888));
        }
    }
}
