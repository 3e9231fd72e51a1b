/*
 * Shows the details of one coupon passed in the launching intent. onCreateContentView binds the
 * views. onCreate fills in the amount, the name, a status label with matching colours and the
 * validity range, then getData asks the server for the parks the coupon applies to, and updateUI
 * writes them into tvParkName. The request callback runs after onCreate has returned and does
 * nothing once the activity is destroyed. onClick opens or closes the park list, keeping the
 * current state as a "0"/"1" string tag on rlContainer.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.CouponModel;
import com.lanlatro.epark.aq.model.RangParks;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.lanlatro.epark.aq.ui.CouponView;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;
import foundation.util.StringUtil;

import java.util.List;

/*
* desc:优惠券详情
* */
public class CoupDetailActivity extends BaseActivity {

    /**
     * Its view tag holds the toggle state read in onClick: "0" while llContainer is shown, "1"
     * while it is hidden.
     */
    private RelativeLayout rlContainer;//收起详情按钮
    private ImageView ivCoup;//收起详情箭头
    private TextView tvParkName, coupons_time;//停车场名称//有效期
    private LinearLayout llContainer;//停车场容器

    private TextView coupons_money;//金额
    private TextView coupons_value_;//元
    private TextView coupons_park;//所属停车场//优惠券说明
    private TextView coupons_state;//优惠券状态
    private CouponView status_container;//状态容器


    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_coup_detail);
        // Field names do not always match their ids; for example, coupons_park is bound to
        // R.id.coupons_name and status_container to R.id.staus_container.
        status_container = (CouponView) view.findViewById(R.id.staus_container);
        coupons_value_ = (TextView) view.findViewById(R.id.coupons_value);
        coupons_money = (TextView) view.findViewById(R.id.coupons_money);
        coupons_park = (TextView) view.findViewById(R.id.coupons_name);
        coupons_time = (TextView) view.findViewById(R.id.coupons_time);
        coupons_state = (TextView) view.findViewById(R.id.coupons_status);
        rlContainer = (RelativeLayout) view.findViewById(R.id.rlContainer);
        ivCoup = (ImageView) view.findViewById(R.id.ivCoup);
        llContainer = (LinearLayout) view.findViewById(R.id.llContainer);
        tvParkName = (TextView) view.findViewById(R.id.tv_park_name);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("优惠券详情");
        showBack();
        CouponModel couponModel;
        // A missing extra leaves every field as the layout sets it and skips the park request, but
        // the toggle listener below is still set.
        couponModel = (CouponModel) getIntent().getSerializableExtra("CouponModel");
        if (couponModel != null) {
            //内容填充
            if (!StringUtil.isEmpty(couponModel.getCoupons_value()))
                coupons_money.setText(MoneyUtil.formatMoney(couponModel.getCoupons_value()));
            if (!StringUtil.isEmpty(couponModel.getCoupons_name()))
                coupons_park.setText(couponModel.getCoupons_name());
            // An empty codestatus skips the whole status block, so the label, colours and validity
            // range stay as laid out. Otherwise exactly one branch runs, and each branch writes
            // the same validity text, so only the label and the colour resource differ.
            if (!StringUtil.isEmpty(couponModel.getCodestatus())) {
                String code = couponModel.getCodestatus();
                // Codes are compared as strings: "2" used, "1" unused, "4" expired, anything else
                // unknown. Each label is written one character per line.
                if (code.equals("2")) {//已使用
                    coupons_state.setText("已\n使\n用");
                    status_container.setBackgroundColor(mContext.getResources().getColor(R.color.color_007ac8));
                    coupons_money.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                    coupons_value_.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                    // Both ends are formatted by DateUtils.toYYYYMMDD2 and joined with "-" after
                    // the "有效期:" prefix.
                    String startTime = DateUtils.toYYYYMMDD2(couponModel.getGettime());
                    String endTime = DateUtils.toYYYYMMDD2(couponModel.getOvertime());
                    coupons_time.setText("有效期:" + startTime + "-" + endTime);
                } else if (code.equals("1")) {
                    //未使用，但已过有效期则显示为已过期
                    if (!DateUtils.DateCompare(couponModel.getOvertime())) {
                        coupons_state.setText("已\n过\n期");
                        status_container.setBackgroundColor(mContext.getResources().getColor(R.color.color_555555));
                        coupons_money.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                        coupons_value_.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                        String startTime = DateUtils.toYYYYMMDD2(couponModel.getGettime());
                        String endTime = DateUtils.toYYYYMMDD2(couponModel.getOvertime());
                        coupons_time.setText("有效期:" + startTime + "-" + endTime);
                    } else {
                        coupons_state.setText("未\n使\n用");
                        //未使用
                        status_container.setBackgroundColor(mContext.getResources().getColor(R.color.color_007ac8));
                        coupons_money.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                        coupons_value_.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                        String startTime = DateUtils.toYYYYMMDD2(couponModel.getGettime());
                        String endTime = DateUtils.toYYYYMMDD2(couponModel.getOvertime());
                        coupons_time.setText("有效期:" + startTime + "-" + endTime);
                    }
                } else if (code.equals("4")) {//已过期
                    coupons_state.setText("已\n过\n期");
                    status_container.setBackgroundColor(mContext.getResources().getColor(R.color.color_555555));
                    coupons_money.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                    coupons_value_.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                    String startTime = DateUtils.toYYYYMMDD2(couponModel.getGettime());
                    String endTime = DateUtils.toYYYYMMDD2(couponModel.getOvertime());
                    coupons_time.setText("有效期:" + startTime + "-" + endTime);
                } else {//其他状态为未知
                    coupons_state.setText("状\n态\n未\n知");
                    status_container.setBackgroundColor(mContext.getResources().getColor(R.color.color_555555));
                    coupons_money.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                    coupons_value_.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                    String startTime = DateUtils.toYYYYMMDD2(couponModel.getGettime());
                    String endTime = DateUtils.toYYYYMMDD2(couponModel.getOvertime());
                    coupons_time.setText("有效期:" + startTime + "-" + endTime);
                }
            }
            // Reached only with a non-null model, which getData needs because it reads
            // getCouponsinfo_id from it.
            getData(couponModel);
        }
        // Set even when no coupon was passed, so the park list can always be toggled.
        rlContainer.setOnClickListener(this);
    }

    /**
     * Requests the coupon's applicable parks by couponsinfo_id; the result comes back through the
     * RequestCallback below.
     */
    private void getData(CouponModel model) {
        UserTransactionFunction.getCouponParks(mContext, TAG, model.getCouponsinfo_id(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object object, String serviceId) {
                // The result can arrive after the user has left the screen, so the callback
                // returns before touching any view of a destroyed activity.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (success) {
                    List<RangParks> data = (List<RangParks>) object;
                    // For a non-null list the size check always holds, so an empty list still
                    // reaches updateUI, which then shows the generic text; only a null result
                    // gives the failure toast.
                    if (data != null && data.size() >= 0) {
                        updateUI(data);
                    } else {
                        showToast("获取优惠券详情失败!");
                    }
                } else {
                    // On failure the message is taken from object.toString() and shown as is.
                    showToast(object.toString());
                }
            }
        });
    }


    //优惠券适用范围
    private void updateUI(List<RangParks> data) {
        // Only the first entry is checked for the catch-all names; if it matches, the rest of the
        // list is ignored.
        if (data.size() == 0) {
            tvParkName.setText("部分'安庆泊车'停车场可使用");
        } else {
            if ("云平台".equals(data.get(0).getPark_name()) || "所有停车场".equals(data.get(0).getPark_name())) {
                tvParkName.setText("部分'安庆泊车'停车场可使用");
            } else {
                // Names are joined with a newline between them and none after the last, e.g. [A,
                // B, C] gives "A\nB\nC".
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < data.size(); i++) {
                    RangParks model = data.get(i);
                    if (i < data.size() - 1) {
                        stringBuffer.append(model.getPark_name() + "\n");
                    } else {
                        stringBuffer.append(model.getPark_name());
                    }
                }
                tvParkName.setText(stringBuffer.toString());
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.rlContainer) {
            // Any tag other than "0", including null, counts as collapsed, so that click sets "0",
            // shows llContainer and switches to the down arrow.
            String tag = (String) rlContainer.getTag();
            if ("0".equals(tag)) {//收起
                rlContainer.setTag("1");
                ivCoup.setImageResource(R.drawable.ic_icon_arrow_up);
                llContainer.setVisibility(View.GONE);
            } else {//展开
                rlContainer.setTag("0");
                ivCoup.setImageResource(R.drawable.ic_icon_arrow_down);
                llContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
