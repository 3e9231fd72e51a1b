/*
 * Shows a paged list of the signed-in user's coupons for one status code, and opens a detail
 * screen when a row is tapped. getElecouponFragment stores the status in the arguments, and
 * onAttach copies it into mStatus. loadListData sends it, with the user's mobile and the current
 * page, to UserTransactionFunction.getCouponLists. The callback either hands the page to
 * setListData or shows an empty view worded for the status. BindViewHolder styles each row from
 * the coupon's own codestatus and overtime, not from mStatus, so a row's label can differ from the
 * list's filter.
 */
package com.lanlatro.epark.aq.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.activity.CoupDetailActivity;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.CouponModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.lanlatro.epark.aq.ui.CouponView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.date.DateUtils;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

public class ElecouponFragment extends BaseRefreshFragment<CouponModel> {
    /**
     * Status filter read from the arguments in onAttach. It is sent as the query filter and also
     * picks the empty-view wording: "1", "2" and "3" each get their own text, and any other value
     * gets none.
     */
    private String mStatus;

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.fragment_elecoupon);
        // refreshLayout, mRecyclerView and statusView are inherited fields. statusView has to be
        // set here because loadListData later shows the empty view through it.
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Row clicks pass the bound item as data. It is cast back to CouponModel and sent to
        // CoupDetailActivity, serialized under the key "CouponModel".
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data) {
                CouponModel couponModel = (CouponModel) data;
                Bundle bundle = new Bundle();
                bundle.putSerializable("CouponModel", couponModel);
                readyGo(CoupDetailActivity.class,bundle);
            }
        });
    }

    public static ElecouponFragment getElecouponFragment(String mStatus) {
        ElecouponFragment mFragment = new ElecouponFragment();
        // 提供参数。
        Bundle mBundle = new Bundle();
        // This key must match the one read in onAttach, or mStatus stays null.
        mBundle.putString("mStatus", mStatus);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 使用getArguments()接收参数，顺藤摸瓜，发现是在getElecouponFragment方法中获得的bundle参数。
        if (getArguments() != null) {
            mStatus = getArguments().getString("mStatus");
        }
    }

    @Override
    public void loadListData() {
        UserTransactionFunction.getCouponLists(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getMobile(), mStatus, kPage, kPageSize, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String serviceId) {
                // Callbacks can arrive after the fragment is destroyed; returning here keeps the
                // code away from views that no longer exist.
                if (isDestroy)
                    return;
                hideLoading();
                if (success) {
                    ArrayList<CouponModel> mList = (ArrayList<CouponModel>) result;
                    // A null list or an empty first page shows the empty view and skips setListData.
                    if (null != mList && (mList.size() > 0 || kPage > 0)) {
                        // Because of the kPage > 0 test, an empty later page still reaches
                        // setListData. With kPage 0 and no items the empty view is shown; with
                        // kPage 2 and no items setListData gets an empty list.
                        setListData(mList);
                    }else{
                        // The empty view is inflated fresh each time and its label set afterwards.
                        // For mStatus "3" the text becomes 暂无已过期优惠券, and for an unmatched status
                        // it becomes 暂无优惠券.
                        statusView.showEmpty(View.inflate(mContext, R.layout.coupon_empty_view, null));
                        ((TextView) statusView.findViewById(R.id.tvEmptyView)).setText("暂无" +((mStatus.equals("1")) ? "未使用" : mStatus.equals("2")? "已使用": mStatus.equals("3") ? "已过期" : "")+"优惠券");
                    }
                } else {
                    // On failure, result carries the message, and its toString is shown as a
                    // toast.
                    showToast(result.toString());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Each row uses item_elecoupon wrapped in RecycleviewViewHolder, which BindViewHolder
        // casts back to look up the row's views.
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_elecoupon));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int realPosition, int viewType, Object data) {
        CouponModel tradeModel = (CouponModel) data;
        RecycleviewViewHolder mHolder = (RecycleviewViewHolder) holder;
        CouponView staus_container = (CouponView) mHolder.findViewById(R.id.staus_container);
        TextView coupons_value = (TextView) mHolder.findViewById(R.id.coupons_value);
        TextView coupons_money = (TextView) mHolder.findViewById(R.id.coupons_money);
        TextView coupons_name = (TextView) mHolder.findViewById(R.id.coupons_name);
        TextView coupons_time = (TextView) mHolder.findViewById(R.id.coupons_time);
        TextView coupons_status = (TextView) mHolder.findViewById(R.id.coupons_status);

        // An empty value or name leaves the TextView's current text in place rather than clearing
        // it.
        if (!StringUtil.isEmpty(tradeModel.getCoupons_value())) {
            coupons_money.setText(MoneyUtil.formatMoney(tradeModel.getCoupons_value()));
        }
        if (!StringUtil.isEmpty(tradeModel.getCoupons_name())) {
            coupons_name.setText(tradeModel.getCoupons_name());
        }
        // With an empty codestatus, none of the label, colours or validity line is set. Every
        // branch writes the same validity line, gettime to overtime formatted by
        // DateUtils.toYYYYMMDD2; only the label and colour differ. coupons_value only ever gets a
        // colour here, never text.
        if (!StringUtil.isEmpty(tradeModel.getCodestatus())) {
            String status = tradeModel.getCodestatus();
            if (status.equals("2")) {
                coupons_status.setText("已\n使\n用");
                staus_container.setBackgroundColor(mContext.getResources().getColor(R.color.color_007ac8));
                coupons_money.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                coupons_value.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                coupons_time.setText("有效期:" + DateUtils.toYYYYMMDD2(tradeModel.getGettime()) + "-" + DateUtils.toYYYYMMDD2(tradeModel.getOvertime()));
            } else if (status.equals("1")) {
                // Status "1" is also checked against overtime. When
                // DateUtils.DateCompare(overtime) returns false, the coupon is drawn grey and
                // labelled expired even though its codestatus is still "1".
                if (!DateUtils.DateCompare(tradeModel.getOvertime())) {
                    coupons_status.setText("已\n过\n期");
                    staus_container.setBackgroundColor(mContext.getResources().getColor(R.color.color_555555));
                    coupons_money.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                    coupons_value.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                    coupons_time.setText("有效期:" + DateUtils.toYYYYMMDD2(tradeModel.getGettime()) + "-" + DateUtils.toYYYYMMDD2(tradeModel.getOvertime()));
                } else {
                    coupons_status.setText("未\n使\n用");
                    staus_container.setBackgroundColor(mContext.getResources().getColor(R.color.color_007ac8));
                    coupons_money.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                    coupons_value.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                    coupons_time.setText("有效期:" + DateUtils.toYYYYMMDD2(tradeModel.getGettime()) + "-" + DateUtils.toYYYYMMDD2(tradeModel.getOvertime()));
                }
            } else if (status.equals("4")) {
                // Status "4" gets the same grey expired styling as an out-of-date status "1".
                coupons_status.setText("已\n过\n期");
                staus_container.setBackgroundColor(mContext.getResources().getColor(R.color.color_555555));
                coupons_money.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                coupons_value.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                coupons_time.setText("有效期:" + DateUtils.toYYYYMMDD2(tradeModel.getGettime()) + "-" + DateUtils.toYYYYMMDD2(tradeModel.getOvertime()));
            } else {
                // Any other code, "3" included, gets a four-line unknown label in grey.
                coupons_status.setText("状\n态\n未\n知");
                staus_container.setBackgroundColor(mContext.getResources().getColor(R.color.color_555555));
                coupons_money.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                coupons_value.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                coupons_time.setText("有效期:" + DateUtils.toYYYYMMDD2(tradeModel.getGettime()) + "-" + DateUtils.toYYYYMMDD2(tradeModel.getOvertime()));
            }
        }
    }
}
