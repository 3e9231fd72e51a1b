/*
 * Shows the result of a parking card purchase or renewal, using the MemberCardModel passed in the
 * Intent. For a purchase (card_title "1") it shows the buy time and start date, then the end date
 * once getMemberList returns, and it replaces the held model with the first card the server gives
 * back. A renewal hides that block. The detail link and the close button both leave this screen
 * and pass key "2" along; only the detail link also passes the current model.
 */
package com.lanlatro.epark.aq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.MemberCardModel;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;

import java.util.ArrayList;

//月卡购买成功界面        月卡续费成功界面
public class CardBuySuccessActivity extends BaseActivity {

    private LinearLayout llBuyCard;
    private TextView tvCardTitle, tvCardBuyTime, tvCardStartTime, tvCardEndTime, tvDetail;
    private Button btnclose;
    /**
     * Card shown here; after a successful purchase lookup it becomes the server's first card for
     * the car, which is the model the detail link passes on.
     */
    private MemberCardModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mModel = (MemberCardModel) intent.getSerializableExtra(MemberCardModel.class.getSimpleName());
        // Listeners are set before the null check, so both buttons respond even when no model was
        // passed.
        tvDetail.setOnClickListener(this);
        btnclose.setOnClickListener(this);
        if (mModel != null) {
            if (mModel.getCard_title().equals("1")) {
                setTitle("畅停卡购买");
                tvCardTitle.setText("购买成功！");
                llBuyCard.setVisibility(View.VISIBLE);
                // The buy time is the device's current time, not a value from the server.
                tvCardBuyTime.setText(DateUtils.getCurrentTime1());
                // The start date comes from the passed model and is shown as yyyy-MM-dd; the end
                // date is filled in only after the lookup returns.
                tvCardStartTime.setText(DateUtils.getDate1(mModel.getStart_date(), "yyyy-MM-dd"));
                UserTransactionFunction.getMemberList(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(),
                        mModel.getCar_id(),
                        new RequestCallback() {
                            @Override
                            public void onResult(boolean result, Object event, String serviceId) {
                                // Results that arrive after destruction are ignored, so no views
                                // are updated on a dead screen.
                                if (isDestroy) return;
                                hideLoading();
                                if (result) {
                                    ArrayList<MemberCardModel> models = (ArrayList<MemberCardModel>) event;
                                    // An empty list leaves the end date blank and keeps the passed
                                    // model.
                                    if (models != null && models.size() > 0) {
                                        mModel = models.get(0);
                                        tvCardEndTime.setText(DateUtils.getDate1((models.get(0).getEnd_date()), "yyyy-MM-dd"));
                                    }
                                } else {
                                    showToast(event.toString());
                                }
                            }
                        });
            } else {
                setTitle("畅停卡续费");
                tvCardTitle.setText("续费成功！");
                llBuyCard.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View onCreateContentView() {
        View contentView = inflateContentView(R.layout.activity_card_buy_success);
        tvDetail = (TextView) contentView.findViewById(R.id.tvDetail);
        tvCardTitle = (TextView) contentView.findViewById(R.id.tvCardTitle);
        llBuyCard = (LinearLayout) contentView.findViewById(R.id.LlBuyCard);
        tvCardBuyTime = (TextView) contentView.findViewById(R.id.tvCardBuyTime);
        tvCardStartTime = (TextView) contentView.findViewById(R.id.tvCardStartTime);
        tvCardEndTime = (TextView) contentView.findViewById(R.id.tvCardEndTime);
        btnclose = (Button) contentView.findViewById(R.id.Btnclose);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The detail screen receives the model and key "2"; close goes to MyMemberCarActivity
            // with only key "2".
            case R.id.tvDetail:
                Bundle bundle = new Bundle();
                bundle.putSerializable(MemberCardModel.class.getSimpleName(), mModel);
                bundle.putString("key", "2");
                readyGoThenKill(MemberCardDetailActivity.class, bundle);
                break;
            case R.id.Btnclose:
                Bundle bundle1 = new Bundle();
                bundle1.putString("key", "2");
                readyGoThenKill(MyMemberCarActivity.class, bundle1);
                break;
        }
    }
}
