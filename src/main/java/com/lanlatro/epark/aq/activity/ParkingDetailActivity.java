/*
 * Shows the bill for one parked vehicle and hands it off for payment. The ParkingParkModel from
 * the intent fills the header. Each resume then requests account assets and server time; the
 * assets result triggers the fee calculation, and a fee above the amount already paid triggers a
 * best-coupon lookup whose result sets the fee and discount shown. Callbacks store their results
 * in the calcParkingModel, assetsModel and bestCoupon fields, and the pay button needs assetsModel
 * set before it will recalculate the fee and open PayActivity. Every callback returns early once
 * isDestroy is set, so late responses never touch views.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.AssetsModel;
import com.lanlatro.epark.aq.model.BestCoupon;
import com.lanlatro.epark.aq.model.CalcParkingModel;
import com.lanlatro.epark.aq.model.ParkingParkModel;
import com.lanlatro.epark.aq.model.ServerCurrentTimeModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.lanlatro.epark.aq.tool.Utils;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;
import foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ParkingDetailActivity extends BaseActivity{

    private TextView tvParkName;
    private TextView tvCarno;
    private TextView tvCarImg;
    private TextView tvRefresh;
    private TextView tvCarInTime;
    private TextView tvCarOutTime;
    private TextView tvCarParkingTime;
    private TextView tvCarBalance;
    private TextView tvCarDiscount;
    private TextView tvCarFee;
    private RelativeLayout rlPaidContainer;
    private TextView tvCarPaid;
    private TextView tvTips;
    private Button btPay ;

    /**
     * Latest fee result; it is replaced by every calculation, including the one made when pay is
     * pressed.
     */
    private CalcParkingModel calcParkingModel ;
    /**
     * Coupon chosen by setCouponUI, or null when none applies; it is forwarded to PayActivity.
     */
    private BestCoupon bestCoupon ;
    /**
     * Type "1" asset from the last assets response; pay is refused while this is still null.
     */
    private AssetsModel assetsModel ;
    /**
     * Parking record taken from the intent; most requests read its fields without a null check, so
     * the extra must be present.
     */
    private ParkingParkModel parkingParkModel ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("缴费账单");
        showBack();
        // These listeners use views assigned in onCreateContentView, so that binding must already
        // have happened by this point.
        tvCarImg.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        btPay.setOnClickListener(this);
        parkingParkModel = (ParkingParkModel) getIntent().getSerializableExtra("ParkingParkModel");
        // calcParkingModel is still null here, so only the park name, plate and entry time are
        // filled; the paid row waits for the fee result.
        updateUI(parkingParkModel ,calcParkingModel);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the balance, fee, exit time and elapsed time
        // whenever the user comes back to this screen.
        getBalance();
        // Re-enables pay, which the pay handler disables and leaves disabled on its early returns.
        btPay.setEnabled(true);
    }
    private void getBalance()
    {
        // The assets and server-time requests run independently, so their callbacks may arrive in
        // either order, and each one hides the loading indicator.
        UserTransactionFunction.accessCustomerAssets(mContext, TAG,
                AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
                    @Override
                    public void onResult(boolean result, Object object, String serviceId) {
                        if (isDestroy)
                        {
                            return;
                        }
                        hideLoading();
                        if (result) {
                            List<AssetsModel> list = (List<AssetsModel>) object;
                            if (list != null && list.size() > 0) {
                               // A non-empty list continues to the balance display and from there
                               // to the fee calculation, so a failed assets request leaves the fee
                               // unfetched.
                               updateBalanceUI(list);
                            } else {
                                showToast("获取账户资产失败!");
                            }
                        } else {
                            showToast(object.toString());
                        }
                    }
                });

        UserTransactionFunction.getCurrentTime(mContext, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean result, Object object, String serviceId) {
                if (isDestroy)
                {
                    return;
                }
                hideLoading();
                if (result) {
                    List<ServerCurrentTimeModel> list = (List<ServerCurrentTimeModel>) object;
                    if (list != null && list.size() > 0) {
                        ServerCurrentTimeModel serverCurrentTimeModel = list.get(0);
                        // A null first entry falls back to the device clock for both the exit time
                        // and the time elapsed since entry.
                        if (serverCurrentTimeModel != null)
                        {
                            tvCarOutTime.setText(DateUtils.getTradeDate(serverCurrentTimeModel.getDate_time()));
                            tvCarParkingTime.setText(Utils.getDatePoor (serverCurrentTimeModel.getDate_time(), parkingParkModel.getIntime()));
                        }
                        else
                        {
                            tvCarOutTime.setText(DateUtils.getTradeDate(DateUtils.getCurrentTime()));
                            tvCarParkingTime.setText(Utils.getDatePoor(DateUtils.getCurrentTime(), parkingParkModel.getIntime()));
                        }
                    } else {
                        showToast("获取服务器时间失败!");
                    }
                } else {
                    showToast(object.toString());
                }
            }
        });
    }

    /**
     * Shows the balance of the type "1" asset and defaults to 0.00 when none is present. With
     * several such entries, the last one wins for both the text and assetsModel. With none,
     * assetsModel keeps its previous value. The fee calculation is then always started.
     */
    private void updateBalanceUI(List<AssetsModel> list)
    {
        if (list != null) {
            String basectormoney = "0.00";
            for (AssetsModel assetsModel : list) {
                if (assetsModel.getAssets_type().equals("1")) {
                    basectormoney = assetsModel.getFundbal();
                    this.assetsModel = assetsModel ;
                } else if (assetsModel.getAssets_type().equals("4")) {
                }
            }
            tvCarBalance.setText("¥"+basectormoney);
            getCalcParkingAmt();
        }
    }

    /**
     * Asks the server for the fee of this stay from park, region, entry time, plate and car type;
     * a non-empty result goes to updateParkAmt, and anything else only shows a toast.
     */
    private void getCalcParkingAmt()
    {
        UserTransactionFunction.calcParkingAmt(mContext, TAG, parkingParkModel.getPark_code(),
                parkingParkModel.getRegion_code(), parkingParkModel.getIntime(), parkingParkModel.getCar_id(), parkingParkModel.getCartype(),
                new RequestCallback() {
                    @Override
                    public void onResult(boolean result, Object object, String serviceId) {
                        if (isDestroy)
                        {
                            return;
                        }
                        hideLoading();
                        if (result) {
                            List<CalcParkingModel> list = (List<CalcParkingModel>) object;
                            if (list != null && list.size() > 0) {
                                updateParkAmt(list);
                            } else {
                                showToast("计算停车费失败!");
                            }
                        } else {
                            showToast(object.toString());
                        }
                    }
                });
    }
    /**
     * Only the first calculated entry is used.
     */
    private void updateParkAmt(List<CalcParkingModel> list)
    {
        calcParkingModel = list.get(0);
        // Re-runs updateUI now that the paid amount is known, so the paid row can be shown or
        // hidden.
        updateUI(parkingParkModel,calcParkingModel);
        // Car type "3" shows a no-payment tip with zero discount and zero fee and skips the coupon
        // lookup; bestCoupon keeps whatever value it had.
        if (calcParkingModel.getCartype().equals("3")) {
            tvTips.setText("畅停卡，无需缴费");
            tvCarDiscount.setText("¥0.00");
            tvCarFee.setText("¥0.00");
        } else {
            tvTips.setText("最终缴费请以岗亭收费为准");
            // A coupon is only sought when moneyCompareLarge reports the fee above the amount
            // already paid; otherwise the plain fee display is used.
            if (parkingParkModel != null&&calcParkingModel!=null
                    && MoneyUtil.moneyCompareLarge(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt())) {
                getBestCoupon ();
            }else{
                setCouponUI(null);
            }
        }
    }

    private void getBestCoupon ()
    {
        // The amount still owed is multiplied by 100 for the request. For example, a fee of 5.00
        // with 2.00 paid gives 3.00 and then 300.
        String couponsfee = MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt() );
        String coupons_value = MoneyUtil.moneyMul(couponsfee, "100");
        UserTransactionFunction.getBestCoupon(mContext, TAG,
                AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), parkingParkModel.getCar_id(), coupons_value, calcParkingModel.getPark_time(),
                new RequestCallback() {

                    @Override
                    public void onResult(boolean result, Object object, String serviceId)
                    {
                        if (isDestroy)
                        {
                            return;
                        }
                        hideLoading();
                        // A failure or an empty list clears the coupon, so the fee falls back to
                        // the amount without any reduction.
                        if (result)
                        {
                            List<BestCoupon> list = (List<BestCoupon>) object;
                            if (list!=null&&list.size()>0)
                            {
                                setCouponUI(list.get(0));
                            }
                            else
                            {
                                setCouponUI(null);
                            }
                        }
                        else
                        {
                            setCouponUI(null);
                            showToast(object.toString());
                        }
                    }
                });
    }
    /** 设置优惠券 */
    private void setCouponUI(BestCoupon bestCoupon)
    {
        // Stores the coupon for the pay step, then derives the fee shown. With a coupon that has a
        // code, the owed amount (fee minus paid) is reduced by the coupon value and floors at
        // zero. Owed 3.00 with a 1.00 coupon shows ¥2.00, and with a 5.00 coupon it shows ¥0.00,
        // while the discount line shows the full coupon value either way.
        this.bestCoupon = bestCoupon ;
        if(this.bestCoupon!=null&&!StringUtil.isEmpty(bestCoupon.getCouponcode()))
        {
            if(MoneyUtil.moneyCompareLarge( MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()),
                    bestCoupon.getCoupons_value()))
            {
                tvCarFee.setText("¥"+MoneyUtil.moneySub(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()),
                        this.bestCoupon.getCoupons_value()));
            }
            else
            {
                tvCarFee.setText("¥0.00");
            }
            tvCarDiscount.setText("¥" + bestCoupon.getCoupons_value());
        }
        else
        {
            // Without a coupon, a fee below what was paid shows ¥0.00 rather than a negative
            // figure; for example, fee 2.00 and paid 3.00 gives ¥0.00.
            if(MoneyUtil.moneyCompareSmall(calcParkingModel.getParkamt(),calcParkingModel.getPaidamt()))
            {
                tvCarFee.setText("¥0.00");
            }
            else
            {
                tvCarFee.setText("¥" +MoneyUtil.moneySub( calcParkingModel.getParkamt(),calcParkingModel.getPaidamt()));
            }
            tvCarDiscount.setText("¥0.00");
        }
    }


    /**
     * Either argument may be null; each part of the screen is filled only when its model is
     * present.
     */
    private void updateUI(ParkingParkModel parkingParkModel, CalcParkingModel calcParkingModel)
    {
        if (parkingParkModel != null) {
            tvParkName.setText(parkingParkModel.getParkname());
            tvCarno.setText(parkingParkModel.getCar_id());
            tvCarInTime.setText(DateUtils.getDate2(parkingParkModel.getIntime(), "yyyy-MM-dd HH:mm:ss") + "入场");
        }

        if (calcParkingModel != null)
        {
            // The paid row appears only when a positive paid amount is reported, and is hidden
            // otherwise.
            if (MoneyUtil.moneyCompareLarge(calcParkingModel.getPaidamt(), "0"))
            {
                rlPaidContainer.setVisibility(View.VISIBLE);
                tvCarPaid.setText("¥" + calcParkingModel.getPaidamt());
            }
            else
            {
                rlPaidContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View onCreateContentView() {
        // Binds every view field that onCreate and the callbacks later use; an id missing from the
        // layout would leave its field null.
        View view = inflateContentView(R.layout.activity_parking_detail) ;
        tvParkName = (TextView) view.findViewById(R.id.tvParkName);
        tvCarno = (TextView) view.findViewById(R.id.tvCarno);
        tvCarImg = (TextView) view.findViewById(R.id.tvCarImg);
        tvRefresh = (TextView) view.findViewById(R.id.tvRefresh);
        tvCarInTime = (TextView) view.findViewById(R.id.tvCarInTime);
        tvCarOutTime = (TextView) view.findViewById(R.id.tvCarOutTime);
        tvCarParkingTime = (TextView) view.findViewById(R.id.tvCarParkingTime);
        tvCarBalance = (TextView) view.findViewById(R.id.tvCarBalance);
        tvCarDiscount = (TextView) view.findViewById(R.id.tvCarDiscount);
        tvCarFee = (TextView) view.findViewById(R.id.tvCarFee);
        rlPaidContainer = (RelativeLayout) view.findViewById(R.id.rlPaidContainer);
        tvCarPaid= (TextView) view.findViewById(R.id.tvCarPaid);
        
        tvTips = (TextView) view.findViewById(R.id.tvTips);
        btPay = (Button) view.findViewById(R.id.btPay);
        return view;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvCarImg: {
                // Opens the image viewer with a single-entry list holding this record's entry
                // photo path.
                ArrayList<String> paths = new ArrayList<>();
                paths.add(parkingParkModel.getInphoto());
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("photos", paths);
                readyGo(ParkHistoryImageActivity.class, bundle);
            }
            break;
            case R.id.tvRefresh:
                // Refresh re-runs the whole request chain. The exit and elapsed times are set from
                // the device clock first and are overwritten once the server time arrives.
                getBalance();
                tvCarOutTime.setText(DateUtils.getTradeDate(DateUtils.getCurrentTime()));
                tvCarParkingTime.setText(Utils.getDatePoor(DateUtils.getCurrentTime(), parkingParkModel.getIntime()));
                btPay.setEnabled(true);

                break;
            case R.id.btPay:
                // assetsModel is set only after a type "1" asset has arrived, so pay is refused
                // until the assets request has succeeded.
                if (parkingParkModel!=null&&assetsModel != null)
                {
                    // Disabling blocks repeat taps while the recalculation runs; the button stays
                    // disabled after the early returns below until refresh or resume.
                    btPay.setEnabled(false);
                    // The fee is recalculated at tap time, so the payment uses a current amount
                    // rather than the one shown when the screen loaded.
                    UserTransactionFunction.calcParkingAmt(mContext, TAG, parkingParkModel.getPark_code(),
                            parkingParkModel.getRegion_code(), parkingParkModel.getIntime(), parkingParkModel.getCar_id(), parkingParkModel.getCartype(),
                            new RequestCallback()
                            {
                                @Override
                                public void onResult(boolean result, Object object, String serviceId) {
                                    if (isDestroy)
                                    {
                                        return;
                                    }
                                    hideLoading();
                                    if (result) {
                                        List<CalcParkingModel> list = (List<CalcParkingModel>) object;
                                        if (list != null && list.size() > 0) {
                                            calcParkingModel = list.get(0);

                                            // Stops with a no-payment toast when moneyCompSmall
                                            // reports the fee below the paid amount.
                                            if(MoneyUtil.moneyCompSmall( calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()))
                                            {
                                                showToast("无需缴费!");
                                                return;
                                            }
                                            // This check applies only when a coupon was found, and
                                            // it compares the coupon value against the raw fee
                                            // rather than the owed amount.
                                            if(bestCoupon!=null&&MoneyUtil.moneyCompSmall(calcParkingModel.getPaidamt(), "0")
                                                    && MoneyUtil.moneyCompSmall(calcParkingModel.getParkamt(), bestCoupon.getCoupons_value()))
                                            {
                                                showToast("优惠券抵扣，无需缴费!");
                                                return;
                                            }
                                            // PayActivity receives the fresh fee result, the
                                            // parking record, the coupon (possibly null) and the
                                            // assets model under these keys.
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("calcParkingModel",calcParkingModel);
                                            bundle.putSerializable("parkingParkModel",parkingParkModel);
                                            bundle.putSerializable("bestCoupon",bestCoupon);
                                            bundle.putSerializable("bestCoupon",bestCoupon);
                                            bundle.putSerializable("assetsModel",assetsModel);
                                            readyGoThenKill(PayActivity.class,bundle);
                                        } else {
                                           showToast("计算停车费失败!");
                                        }
                                    } else {
                                        showToast(object.toString());
                                    }
                                }
                            });
                }
                else
                {
                    showToast("请先刷新界面!");
                }
                break;
        }
    }

}
