/*
 * Binds the home screen's grid of function shortcuts. The constructor finds eight LinearLayout
 * tiles, and setData makes this holder their click listener only when it is given a non-null item.
 * onClick dispatches on the clicked view's id. Every tile handled there first checks AppContext's
 * login state: a logged-out user is sent to the login screen, and a logged-in user goes to that
 * tile's screen through JumpActivityManager.
 */
package com.lanlatro.epark.aq.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.common.JumpActivityManager;

import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

public class HomeClassifyViewHolder extends RecycleviewViewHolder implements View.OnClickListener {
    /**
     * Passed to every JumpActivityManager call as the context the next screen is started from.
     */
    private Context mContext;

    private LinearLayout my_recharge_rl_xiangyang;
    private LinearLayout my_parking_rl_xiangyang;
    private LinearLayout my_wallet_rl_xiangyang;
    private LinearLayout invoice_rl_xiangyang;
    private LinearLayout car_seat_rl_xiangyang;
    private LinearLayout tourism_rl_xiangyang;
    private LinearLayout tracel_for_card;
    private LinearLayout buy_vips;

    public HomeClassifyViewHolder(View view, Context context) {
        super(view);
        this.mContext = context;
        initView();

    }

    /**
     * Only looks the tiles up; no listeners are attached here, so the tiles do not respond to
     * clicks until setData runs with a non-null item.
     */
    private void initView() {
        my_recharge_rl_xiangyang = (LinearLayout) findViewById(R.id.my_recharge_rl_xiangyang);
        my_parking_rl_xiangyang = (LinearLayout) findViewById(R.id.my_parking_rl_xiangyang);
        my_wallet_rl_xiangyang = (LinearLayout) findViewById(R.id.my_wallet_rl_xiangyang);
        invoice_rl_xiangyang = (LinearLayout) findViewById(R.id.invoice_rl_xiangyang);
        tracel_for_card = (LinearLayout) findViewById(R.id.tracel_for_card);
        buy_vips = (LinearLayout) findViewById(R.id.buy_vips);
        tourism_rl_xiangyang = (LinearLayout) findViewById(R.id.tourism_rl_xiangyang);
        car_seat_rl_xiangyang = (LinearLayout) findViewById(R.id.car_seat_rl_xiangyang);
    }

    /**
     * A null item attaches nothing but also does not remove listeners set by an earlier bind.
     * Repeated binds simply reassign this same holder as the listener.
     */
    public void setData(Object obj) {
        if (obj != null) {
            my_recharge_rl_xiangyang.setOnClickListener(this);
            my_parking_rl_xiangyang.setOnClickListener(this);
            my_wallet_rl_xiangyang.setOnClickListener(this);
            invoice_rl_xiangyang.setOnClickListener(this);
            tracel_for_card.setOnClickListener(this);
            buy_vips.setOnClickListener(this);
            tourism_rl_xiangyang.setOnClickListener(this);
            car_seat_rl_xiangyang.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case repeats the same login gate. A new tile needs a field found in initView, a
        // listener set in setData and a case here; without the listener its clicks never reach
        // this switch.
        switch (v.getId()) {
            case R.id.my_recharge_rl_xiangyang:
                if(!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                }else{
                    JumpActivityManager.getInstance().jumpRechargeParkActivity(mContext);
                }
                break;
            case R.id.my_parking_rl_xiangyang:
                if(!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                }else{
                    JumpActivityManager.getInstance().jumpParkingPayActivity(mContext);
                }
                break;
            case R.id.my_wallet_rl_xiangyang:
                if(!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                }else{
                    JumpActivityManager.getInstance().jumpParkingMyWalletActivity(mContext);
                }
                break;

            case R.id.invoice_rl_xiangyang:
                if(!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                }else{
                    JumpActivityManager.getInstance().jumpInvoiceActivity(mContext);
                }
                break;


            // The tracel_for_card and buy_vips tiles follow the same pattern: login screen when
            // logged out, otherwise their JumpActivityManager destination.
            case R.id.tracel_for_card:
                if(!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                }else{
                    JumpActivityManager.getInstance().jumpDevelopActivity(mContext);
                }
                break;
            case R.id.buy_vips:
                if(!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                }else{
                    JumpActivityManager.getInstance().jumpParkingVipParkActivity(mContext);
                }
                break;

        }

    }

}
