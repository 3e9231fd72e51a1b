/*
 * Shows the signed-in customer's parking membership cards as a list and lets the user renew or
 * rebuy each one. The base list activity calls loadListData, which fetches cards for the stored
 * customer id and hands them to setListData. BindViewHolder then fills each row, picking its
 * label, state text and background from the card's codes and end date. The renew button on a row
 * opens one of two cached confirmation dialogs, chosen by whether the card has lapsed, and each
 * dialog forwards the card to a purchase screen. The "key" extra read in onCreate decides where
 * back navigation leads.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.MemberCardModel;

import foundation.base.activity.BaseRecyclerViewActivity;
import foundation.date.DateUtils;
import foundation.helper.DialogHelper;
import foundation.notification.NotificationCenter;
import foundation.util.ScreenUtils;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

public class MyMemberCarActivity extends BaseRecyclerViewActivity<MemberCardModel> {
    /**
     * Launch-mode extra from the starting intent. Only the value "2" changes back navigation; any
     * other value, or no value, just finishes the screen.
     */
    private String key;
    /**
     * Cached dialog for a card still in force; viewDialog2 below is the one for a lapsed card.
     * Each is reset to null on dismiss so the next tap rebuilds it.
     */
    private AlertDialog viewDialog1;
    private AlertDialog viewDialog2;

    @Override
    public void loadListData() {
        UserTransactionFunction.getMemberList(mContext, TAG, AppContext.getInstance().
            getAppPref().getUserInfo().getCust_id(), "", new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String serviceId) {
                // The request is asynchronous, so once the activity is destroyed the result is
                // dropped and no views or toasts are touched.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (success) {
                    // On success the result is cast to the card list. On failure it carries the
                    // message that is shown as a toast.
                    ArrayList<MemberCardModel> memberCardModels = (ArrayList<MemberCardModel>) result;
                    setListData(memberCardModels);
                } else {
                    showToast(result.toString());
                }
            }
        });
    }

    @Override
    protected void goBack() {
        super.goBack();
        // Any key other than "2", including null or empty, simply closes the screen;
        // MyWalletActivity launches with "1", so that path finishes. With "2", an "upto_mine"
        // notification is posted before MainActivity is opened.
        if (StringUtil.isEmpty(key) || (!key.equals("2"))) {
            finish();
        } else {
            NotificationCenter.defaultCenter.postNotification("upto_mine");
            readyGo(MainActivity.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_car_member));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewtype, final Object item) {
        final MemberCardModel model = (MemberCardModel) item;
        RecycleviewViewHolder hd = (RecycleviewViewHolder) holder;
        RelativeLayout carMemberItem = (RelativeLayout) hd.findViewById(R.id.card_container);
        TextView type = (TextView) hd.findViewById(R.id.park_card_name);
        TextView state = (TextView) hd.findViewById(R.id.card_state);
        TextView carBind = (TextView) hd.findViewById(R.id.park_card_type);
        TextView parkBind = (TextView) hd.findViewById(R.id.park_card_tips);
        TextView btnCarRenew = (TextView) hd.findViewById(R.id.car_renew);
        // Card type codes 1 to 4 map to month, quarter, half-year and year labels, each with a
        // matching background. Any other code gets the generic "other card" label and the expired
        // background.
        if (!StringUtil.isEmpty(model.getCard_type())) {
            String card_type = model.getCard_type();
            String name = "其它卡";
            if (card_type.equals("1")) {
                name = "月卡";
                carMemberItem.setBackgroundResource(R.mipmap.vip_card_month);
            } else if (card_type.equals("2")) {
                name = "季卡";
                carMemberItem.setBackgroundResource(R.mipmap.vip_card_three_month);
            } else if (card_type.equals("3")) {
                name = "半年卡";
                carMemberItem.setBackgroundResource(R.mipmap.vip_card_half_year);
            } else if (card_type.equals("4")) {
                name = "年卡";
                carMemberItem.setBackgroundResource(R.mipmap.vip_card_year);
            } else {
                carMemberItem.setBackgroundResource(R.mipmap.vip_card_overtime);
            }
            type.setText(name);
        }
        // State codes 1, 2 and 3 read in use, expired and paused. State 2 also swaps in the
        // expired background, overriding the one chosen from the card type.
        if (!StringUtil.isEmpty(model.getCar_state())) {
            String car_state = model.getCar_state();
            if ("1".equals(car_state)) {
                state.setText("使用中");
            } else if ("2".equals(car_state)) {
                state.setText("已过期");
                carMemberItem.setBackgroundResource(R.mipmap.vip_card_overtime);
            } else if ("3".equals(car_state)) {
                state.setText("已暂停");
            }
        }
        String end_date = model.getEnd_date();
        if (!StringUtil.isEmpty(end_date)) {
            // This test runs last, so a lapsed end date wins over both the card type and the state
            // code. Example: type "1", state "1" and a lapsed end date show the month label, but
            // with "expired" text and the expired background.
            if (!DateUtils.DateCompare1(end_date)) {
                state.setText("已过期");
                carMemberItem.setBackgroundResource(R.mipmap.vip_card_overtime);
            }
        }
        if (!StringUtil.isEmpty(model.getCar_type())) {
            String car_type = model.getCar_type();
            // Codes 3, 6 and 7 give yellow, green and white plates. Code 1 and any unknown code
            // fall back to blue plate.
            String text = "蓝牌车";
            if (car_type.equals("1")) {
                text = "蓝牌车";
            } else if (car_type.equals("3")) {
                text = "黄牌车";
            } else if (car_type.equals("6")) {
                text = "绿牌车";
            } else if (car_type.equals("7")) {
                text = "白牌车";
            }
            carBind.setText("适用车辆:" + text);
        }
        if (!StringUtil.isEmpty(model.getFull_name())) {
            parkBind.setText("使用范围:" + model.getFull_name());
        }
        btnCarRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same end-date test as in the row binding: a lapsed card goes to the rebuy
                // dialog, a current one to the renewal dialog.
                if (!DateUtils.DateCompare1(model.getEnd_date())) {
                    showOutDateDialog(model);
                } else {
                    showFutureDialog(model);
                }
            }
        });
    }

    /**
     * The dialog is built once and cached in viewDialog1. Its text and model come from the card
     * clicked when it was built. Any dismiss clears the cache, so the next click rebuilds it for
     * that card.
     */
    private void showFutureDialog(final MemberCardModel model) {
        if (viewDialog1 == null) {
            View dialogView = inflateContentView(R.layout.call_phone);
            ((TextView) dialogView.findViewById(R.id.txt_title)).setText(
                "您已为当前车辆购买过该停车场畅停卡");
            TextView phonenum = (TextView) dialogView.findViewById(R.id.txt_msg);
            // The stored end date is reformatted as yyyy/MM/dd for the message.
            String date = DateUtils.getDate1(model.getEnd_date(), "yyyy/MM/dd");
            phonenum.setText("原畅停卡当前生效中，将于" + date + "过期，是否从到期日" + "续费?");
            Button btnBuy = (Button) dialogView.findViewById(R.id.btn_neg);
            btnBuy.setText("续费");
            Button btncancel = (Button) dialogView.findViewById(R.id.btn_neu);
            btncancel.setText("取消");

            btnBuy.setOnClickListener(view -> {
                // Clearing the field here as well as in the dismiss listener keeps the next tap
                // from reusing this dialog.
                viewDialog1.dismiss();
                viewDialog1 = null;
                Bundle bundle = new Bundle();
                bundle.putSerializable("MemberCardModel", model);
                readyGo(RenewCardActivity.class, bundle);
            });
            btncancel.setOnClickListener(view -> {
                viewDialog1.dismiss();
                viewDialog1 = null;
            });
            viewDialog1 = DialogHelper.getViewDialog(mContext, dialogView);
            // Clears the field only if it still points at this dialog, so a dismiss from an older
            // instance cannot wipe a newer one.
            viewDialog1.setOnDismissListener(dialog -> {
                if (viewDialog1 == dialog) {
                    viewDialog1 = null;
                }
            });
        }
        // A second tap while the dialog is up does nothing. The window width, screen width minus
        // 200, is applied after each show.
        if (!viewDialog1.isShowing()) {
            viewDialog1.show();
            DialogHelper.setDialogWindowAttr(viewDialog1, mContext,
                ScreenUtils.getScreenWidth(mContext) - 200);
        }
    }

    /**
     * Mirror of showFutureDialog for a lapsed card, cached in viewDialog2. The message states the
     * expiry date, and the confirm button sends the card to BuyCardActivity for a fresh purchase
     * instead of a renewal.
     */
    private void showOutDateDialog(final MemberCardModel model) {
        if (viewDialog2 == null) {
            View dialogView = inflateContentView(R.layout.call_phone);
            ((TextView) dialogView.findViewById(R.id.txt_title)).setText(
                "您已为当前车辆购买过该停车场畅停卡");
            TextView phonenum = (TextView) dialogView.findViewById(R.id.txt_msg);
            String date = DateUtils.getDate1(model.getEnd_date(), "yyyy/MM/dd");
            phonenum.setText("原畅停卡已于" + date + "过期，请选择重新购买?");
            Button btnBuy = (Button) dialogView.findViewById(R.id.btn_neg);
            btnBuy.setText("重新购买");
            Button btncancel = (Button) dialogView.findViewById(R.id.btn_neu);
            btncancel.setText("取消");

            btnBuy.setOnClickListener(view -> {
                viewDialog2.dismiss();
                viewDialog2 = null;
                Bundle bundle = new Bundle();
                bundle.putSerializable("MemberCardModel", model);
                readyGo(BuyCardActivity.class, bundle);
            });
            btncancel.setOnClickListener(view -> {
                viewDialog2.dismiss();
                viewDialog2 = null;
            });
            viewDialog2 = DialogHelper.getViewDialog(mContext, dialogView);
            viewDialog2.setOnDismissListener(dialog -> {
                if (viewDialog2 == dialog) {
                    viewDialog2 = null;
                }
            });
        }
        if (!viewDialog2.isShowing()) {
            viewDialog2.show();
            DialogHelper.setDialogWindowAttr(viewDialog2, mContext,
                ScreenUtils.getScreenWidth(mContext) - 200);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的畅停卡");
        showBack();
        // Stored for goBack, which reads it on every back press.
        key = getIntent().getStringExtra("key");
        emptyRetryView.setBackground(mContext.getDrawable(R.mipmap.icon_no_card));
        txtMessage.setText("暂无套餐卡");
        // Tapping a row opens the card detail screen, passing the card together with key "1".
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                final MemberCardModel model = (MemberCardModel) item;
                Bundle bundle = new Bundle();
                bundle.putSerializable("MemberCardModel", model);
                bundle.putString("key", "1");
                readyGo(MemberCardDetailActivity.class, bundle);
            }
        });
    }
}
