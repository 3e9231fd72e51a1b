/*
 * Lists push messages fetched page by page from the server and opens H5PushActivity for any
 * message that carries a link. loadListData builds a callback, hands it to a BaseModel10 and asks
 * for one page. The callback either passes the parsed records to setListData or shows
 * msg_empty_view. Each row shows the title, the content, a fixed push icon and a date formatted
 * from utime.
 */
package com.lanlatro.epark.aq.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.activity.H5PushActivity;
import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.model.BaseModel10;
import com.lanlatro.epark.aq.model.PushModel;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.date.DateUtils;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

/**
 * 推送消息
 */

public class PushMsgFragment extends BaseRefreshFragment<PushModel> {

    private String check_status;

    public static Fragment getPushMsgFragment(String check_status) {
        PushMsgFragment fragment = new PushMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("check_status", check_status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            check_status = getArguments().getString("check_status");
        }
    }

    @Override
    public void loadListData() {
        // When ApiHelper.filterError accepts the response, the "data" object of responseData is
        // parsed into BaseModel10 and its records become the list. Any rejected response shows the
        // empty view instead.
        ICallback1<BaseRestApi> callback = new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi p) {
                if (ApiHelper.filterError(p)) {
                    BaseModel10 baseModel10 = JSONUtils.getObject(JSONUtils.getJSONObject(p.responseData, "data", null), BaseModel10.class);
                    ArrayList<PushModel> list = baseModel10.getRecords();
                    setListData(list);
                } else {
                    View view = View.inflate(mContext, R.layout.msg_empty_view, null);
                    statusView.showEmpty(view);

                }
            }
        };

        BaseModel10 model = new BaseModel10(callback);
        // The requested page is kPage + 1, so a kPage of 0 asks for page 1. Pages are 90 items
        // each.
        model.getPushMsg("2", kPage + 1, 90);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_message));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int realPosition, int viewType, Object data) {
        PushModel pushModel = (PushModel) data;
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        ImageView imgType = viewHolder.findViewById(R.id.imgType);
        TextView txtTitle = viewHolder.findViewById(R.id.txtTitle);
        TextView txtDate = viewHolder.findViewById(R.id.txtDate);
        TextView txtContent = viewHolder.findViewById(R.id.txtContent);

        // Each empty-value branch writes "" so recycled rows don't keep another message's text.
        if (!StringUtil.isEmpty(pushModel.getTitle())) {
            txtTitle.setText(pushModel.getTitle());
        } else {
            txtTitle.setText("");
        }
        // Every row gets the same push_icon, whatever the message.
        imgType.setImageResource(R.mipmap.push_icon);

        if (!StringUtil.isEmpty(pushModel.getContent())) {
            txtContent.setText(pushModel.getContent());
        } else {
            txtContent.setText("");
        }

        if (!StringUtil.isEmpty(pushModel.getUtime() + "")) {
            // utime is converted to a string and formatted by DateUtils.getTradeDate.
            txtDate.setText(DateUtils.getTradeDate(pushModel.getUtime() + ""));
        } else {
            txtDate.setText("");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                PushModel pushModel = (PushModel) data;
                // Only messages with a non-empty URL react to a tap; the URL and title are passed
                // to H5PushActivity under "url" and "title".
                if (!StringUtil.isEmpty(pushModel.getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", pushModel.getUrl());
                    bundle.putString("title", pushModel.getTitle());
                    readyGo(H5PushActivity.class, bundle);
                }

            }
        });
    }


}
