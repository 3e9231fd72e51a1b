/*
 * Shows the user's parking records by first loading the user's bound cars and filling the history
 * drawer with them. It then shows a ParkHistoryFragment for the car and pay flag picked in the
 * drawer, over a time range. Both the first load and later drawer picks go through onSelected,
 * which swaps a new fragment into the content layout rather than updating the old one.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.fragment.ParkHistoryFragment;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.tool.CommUtils;
import com.lanlatro.epark.aq.tool.Utils;
import com.lanlatro.epark.aq.ui.HistoryLabelMultiDrawer;

import foundation.base.activity.BaseActivity;

import java.util.List;

/**
 * 停车记录
 */
public class ParkHistoryActivity extends BaseActivity implements HistoryLabelMultiDrawer.HistoryListener {
    private HistoryLabelMultiDrawer mHistoryMultiDrawer;

    @Override
    protected View onCreateContentView() {
        mHistoryMultiDrawer = new HistoryLabelMultiDrawer(this);
        return inflateContentView(R.layout.activity_park_history);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("停车记录");
        showBack();
        // These calls need mHistoryMultiDrawer, which only onCreateContentView assigns, to be set
        // by the time super.onCreate returns.
        mHistoryMultiDrawer.setInitialization();
        mHistoryMultiDrawer.setmListener(this);
        // The first record list appears only after this request succeeds with at least one car.
        requestCarInfo();
    }

    @Override
    public void onSelected(String type, int id, String text) {
        // type and id are not used; only text picks the range. Any text other than "1" to "5",
        // including the empty string sent after the car list loads, keeps these defaults and so
        // gives the same range as "1".
        String startDay = Utils.getLastTime(1);
        String endDay = Utils.getCurrentTime("yyyyMMddHHmmss");
        if ("1".equals(text)) {
            startDay = Utils.getLastTime(1);
            endDay = Utils.getCurrentTime("yyyyMMddHHmmss");
        } else if ("2".equals(text)) {
            startDay = Utils.getLastTime(2);
            endDay = Utils.getCurrentTime("yyyyMMddHHmmss");
        } else if ("3".equals(text)) {
            startDay = Utils.getLastTime(3);
            endDay = Utils.getCurrentTime("yyyyMMddHHmmss");
        } else if ("4".equals(text)) {
            startDay = Utils.getLastTime(4);
            endDay = Utils.getCurrentTime("yyyyMMddHHmmss");
        } else if ("5".equals(text)) {
            // Option "5" is the only one with a fixed start, and its end comes from getLastTime(5)
            // instead of the current time.
            startDay = "20190101000000";
            endDay = Utils.getLastTime(5);
        }
        // Every call builds a new fragment from the drawer's current car and pay flag, with the
        // pay flag mapped through CommUtils.getPayFlag.
        replaceFragment(R.id.content_layout, ParkHistoryFragment.getParkHistoryFragment(mHistoryMultiDrawer.getCar_id(),
                CommUtils.getPayFlag(mHistoryMultiDrawer.getPay_flag()), startDay, endDay));
    }

    /**
     * 查询已绑定车辆
     */
    private void requestCarInfo() {
        UserTransactionFunction.queryCarInfos(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String serviceId) {
                // The reply can arrive after the activity is gone, so the UI is left alone in that
                // case.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (success) {
                    List carinfos = (List) result;
                    // A null or empty list only shows a toast, so no fragment is ever added.
                    if (null != carinfos && carinfos.size() > 0) {
                        mHistoryMultiDrawer.updateCarsList(carinfos);
                        // Triggers the first query with empty text, so it uses the default range
                        // from onSelected.
                        onSelected("", 0, "");
                    } else
                        showToast("您还未绑定车辆!");
                } else {
                    // On failure the result's text is shown as the toast.
                    showToast(result.toString());
                }
            }
        });
    }
}
