/*
 * Lists the signed-in user's feedback entries for one check status. getFeedBackHistoryFragment
 * stores the status in the arguments, and onAttach copies it into check_status. loadListData then
 * queries UserTransactionFunction.queryFeedBack with it, the user's mobile and the current page.
 * BindViewHolder lays out a row in one of two ways: entries whose own check_status is "4" show the
 * question and the reply, and all others show the feedback type as the title with the raw content
 * below.
 */
package com.lanlatro.epark.aq.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.FeedBackModel;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.date.DateUtils;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

public class FeedBackHistoryFragment extends BaseRefreshFragment<FeedBackModel> {

    /**
     * Filter taken from the arguments and passed unchanged to queryFeedBack.
     */
    private String check_status;

    public static Fragment getFeedBackHistoryFragment(String type) {

        FeedBackHistoryFragment mFragment = new FeedBackHistoryFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("check_status", type);
        mFragment.setArguments(mBundle);
        return mFragment;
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
        // The page size is the literal 100, not kPageSize, so each request asks for up to 100
        // entries.
        UserTransactionFunction.queryFeedBack(mContext, TAG, check_status, AppContext.getInstance().getAppPref().getUserMobile(), kPage, 100, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String serviceId) {
                if (isDestroy)
                    return;
                hideLoading();
                if (success) {
                    ArrayList<FeedBackModel> mList = (ArrayList<FeedBackModel>) result;
                    // There is no empty-view branch here. Any successful result, null or empty
                    // included, goes straight to setListData.
                    setListData(mList);
                } else {
                    showToast(result.toString());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_feed_back));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int realPosition, int viewType, Object data) {
        FeedBackModel feedBackModel = (FeedBackModel) data;
        RecycleviewViewHolder mHolder = (RecycleviewViewHolder) holder;
        TextView feedbackTitle = (TextView) mHolder.findViewById(R.id.feedbackTitle);
        TextView feedbackContent = (TextView) mHolder.findViewById(R.id.feedbackContent);
        TextView feedbackTime = (TextView) mHolder.findViewById(R.id.feedbackTime);
        TextView feedbackType = (TextView) mHolder.findViewById(R.id.feedbackType);

        if (!StringUtil.isEmpty(feedBackModel.getLast_datetime())) {
            feedbackTime.setText(DateUtils.getTradeDate(feedBackModel.getLast_datetime()));
        } else {
            // The time is cleared when missing so a recycled row does not keep the previous item's
            // time.
            feedbackTime.setText("");
        }

        if (feedBackModel.getCheck_status().equals("4")) {
            feedbackTitle.setText("问题描述:" + feedBackModel.getContent());
            feedbackContent.setText("问题回复:" + feedBackModel.getRemark());
            // Type "1" maps to 投诉, "2" to 建议, and anything else, null included, to 其它. Calling
            // equals on the literal means a null type does not throw.
            if ("1".equals(feedBackModel.getType())) {
                feedbackType.setText("投诉");
            } else if ("2".equals(feedBackModel.getType())) {
                feedbackType.setText("建议");
            } else {
                feedbackType.setText("其它");
            }
        } else {
            if ("1".equals(feedBackModel.getType())) {
                feedbackTitle.setText("投诉");
            } else if ("2".equals(feedBackModel.getType())) {
                feedbackTitle.setText("建议");
            } else {
                feedbackTitle.setText("其它");
            }
            feedbackContent.setText(feedBackModel.getContent());
            // The type label is cleared because in this layout the type already fills the title.
            feedbackType.setText("");
        }
    }
}
