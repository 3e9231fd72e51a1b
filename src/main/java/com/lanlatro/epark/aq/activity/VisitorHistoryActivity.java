/*
 * Lists the user's visitor registrations in a paged RecyclerView. loadListData fetches one page
 * for the cached cust_id, parses the data object into BaseModel2 and hands its records to
 * setListData. BindViewHolder fills each row with the car, park, add time, status and visit time.
 * onCreate sets the title and the image and message shown when there are no records.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.model.BaseModel2;
import com.lanlatro.epark.aq.model.VisitorHistoryModel;

import foundation.base.activity.BaseRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.date.DateUtils;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

public class VisitorHistoryActivity extends BaseRecyclerViewActivity<VisitorHistoryModel> {
    @Override
    public void loadListData() {
        // The page is sent as kPage plus one, so with kPage at 0 the request asks for page 1 of
        // kPageSize rows. A response rejected by ApiHelper.filterError passes nothing to
        // setListData.
        new BaseModel2(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi params) {
                if (ApiHelper.filterError(params)) {
                    //获取数据之后需要解析
                    BaseModel2 baseModel = JSONUtils.getObject(JSONUtils.getJSONObject(params.responseData, "data", null), BaseModel2.class);
                    ArrayList<VisitorHistoryModel> bxdAmounts = baseModel.getRecords();
                    setListData(bxdAmounts);
                }
            }
        }).getVisitorInHistory(AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), kPage + 1, kPageSize);

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_visitor_registration));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int i1, Object obj) {
        VisitorHistoryModel data = (VisitorHistoryModel) obj;
        RecycleviewViewHolder holder1 = (RecycleviewViewHolder) holder;
        RelativeLayout container = (RelativeLayout) holder1.findViewById(R.id.container);
        TextView carno = (TextView) holder1.findViewById(R.id.txtCarno);
        TextView parkname = (TextView) holder1.findViewById(R.id.txtParkName);
        TextView time = (TextView) holder1.findViewById(R.id.txtTime);
        TextView status = (TextView) holder1.findViewById(R.id.txtStatus);
        TextView checkintime = (TextView) holder1.findViewById(R.id.txtCheckInTime);
        // Every text is set in both branches because rows are recycled. A field left unset would
        // show the previous row's value.
        if (!StringUtil.isEmpty(data.getCarId())) {
            carno.setText(data.getCarId());
        } else {
            carno.setText("");
        }
        if (!StringUtil.isEmpty(data.getParkName())) {
            parkname.setText(data.getParkName());
        } else {
            parkname.setText("");
        }
        if (!StringUtil.isEmpty(data.getAddTime())) {
            // For an input like "yyyy-MM-ddTHH:mm:ss.fff", the first 19 characters are kept and
            // the T becomes a space. A value shorter than 19 characters, or one without T, shows
            // blank.
            if (data.getAddTime().contains("T") && data.getAddTime().length()>=19) {
                time.setText(data.getAddTime().substring(0,19).replace("T"," "));
            } else {
                time.setText("");
            }
        } else {
            time.setText("");
        }
        // Status order: state "1" shows visited even if the visit time has passed. Otherwise,
        // DateUtils.DateCompare1 returning false for the visit time marks the row expired and
        // darkens it. Only after that does state "0" show submitted. Any other state, or an empty
        // one, shows blank.
        boolean isAgo = false;
        if (!StringUtil.isEmpty(data.getVisitState())) {
            String visitstate = data.getVisitState();
            if ("1".equals(visitstate)) {
                status.setText("已访");
            } else if (!DateUtils.DateCompare1(data.getVisitTime())) {
                status.setText("已过期");
                isAgo = true;
            } else if ("0".equals(visitstate)) {
                status.setText("已提交");
            } else {
                status.setText("");
            }
        } else {
            status.setText("");
        }
        // The background is set in both cases for the same recycling reason, so a darkened row
        // does not carry over.
        if (isAgo) {
            container.setBackgroundColor(mContext.getResources().getColor(R.color.color_44000000));
        } else {
            container.setBackgroundColor(mContext.getResources().getColor(R.color.color_f2f2f2));
        }
        // The visit time is shown as received, without the reformatting applied to the add time.
        checkintime.setText(data.getVisitTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("访客登记");
        showBack();
        // Replaces the base class's empty view with a no-record image and text for this list.
        emptyRetryView.setBackground(mContext.getDrawable(R.mipmap.icon_no_record));
        txtMessage.setText("暂无记录");
    }
}
