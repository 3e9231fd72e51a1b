/*
 * Drives the account page: a header with the avatar and a masked phone number, the balance, coupon
 * and VIP-card counts, and a set of entries that open other screens. Each resume first redraws the
 * header from the stored user, or zeroes the counters when logged out, and then calls autoRefresh.
 * The refresh listener fires three independent requests whose callbacks fill the balance, coupon
 * and card labels. Every entry except the contact one opens its screen only when logged in and
 * otherwise falls back to the login screen. The contact entry instead opens a bottom sheet that
 * can hand a fixed number to the dialer.
 */
package com.lanlatro.epark.aq.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.activity.BindCarActivity;
import com.lanlatro.epark.aq.activity.DevelopActivity;
import com.lanlatro.epark.aq.activity.FeedbackActivity;
import com.lanlatro.epark.aq.activity.LoginActivity;
import com.lanlatro.epark.aq.activity.MessageActivity;
import com.lanlatro.epark.aq.activity.MyElecouponActivity;
import com.lanlatro.epark.aq.activity.MyMemberCarActivity;
import com.lanlatro.epark.aq.activity.MyWalletActivity;
import com.lanlatro.epark.aq.activity.ParkCollectActivity;
import com.lanlatro.epark.aq.activity.ParkHistoryActivity;
import com.lanlatro.epark.aq.activity.SetActivity;
import com.lanlatro.epark.aq.activity.UserInfoActivity;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.AssetsModel;
import com.lanlatro.epark.aq.model.CouponModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import foundation.base.fragment.BaseFragment;
import foundation.imageloder.GlideImageLoader;
import foundation.util.PhoneUtils;
import foundation.util.StringUtil;
import foundation.widget.popview.BottomView;

import java.util.List;

/**
 * 我的
 *
 */
public class MineFragment extends BaseFragment {
    private View view;
    private ImageView imgUserAvatar;
    /**
     * tv_qb, tv_yhq and tv_ctk only display values from the refresh requests and get no click
     * listener, while tv_wallet, tv_vip and tv_elecoupons are clickable.
     */
    private TextView tv_phone,tv_wallet,tv_vip,tv_qb,tv_yhq,tv_ctk,tv_elecoupons;
    private RelativeLayout rl_wdcl,rl_wdcw,rl_tcjl,rl_wdyy,rl_wdsc,rl_wdxx,rl_yjfk,rl_lxwm;
    private ImageView iv_sz;
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the latest contact bottom sheet so the dial and cancel handlers can dismiss it; it is
     * replaced each time showDialog runs.
     */
    private BottomView callPhone;

    @Override
    protected View onCreateContentView() {
        view = inflateContentView(R.layout.fragment_mine);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        iv_sz = view.findViewById(R.id.iv_sz);
        imgUserAvatar = view.findViewById(R.id.imgUserAvatar);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_wallet= view.findViewById(R.id.tv_wallet);
        tv_elecoupons= view.findViewById(R.id.tv_elecoupons);
        tv_vip= view.findViewById(R.id.tv_vip);
        tv_qb = view.findViewById(R.id.tv_qb);
        tv_yhq = view.findViewById(R.id.tv_yhq);
        tv_ctk = view.findViewById(R.id.tv_ctk);
        rl_wdcl = view.findViewById(R.id.rl_wdcl);
        rl_wdcw = view.findViewById(R.id.rl_wdcw);
        rl_tcjl = view.findViewById(R.id.rl_tcjl);
        rl_wdyy = view.findViewById(R.id.rl_wdyy);
        rl_wdsc = view.findViewById(R.id.rl_wdsc);
        rl_wdxx = view.findViewById(R.id.rl_wdxx);
        rl_yjfk = view.findViewById(R.id.rl_yjfk);
        rl_lxwm = view.findViewById(R.id.rl_lxwm);

        // All these clicks route to onClick below, which switches on the view id; a view wired
        // here without a matching case there is ignored.
        iv_sz.setOnClickListener(this);
        imgUserAvatar.setOnClickListener(this);
        tv_wallet.setOnClickListener(this);
        tv_elecoupons.setOnClickListener(this);
        tv_vip.setOnClickListener(this);
        rl_wdcl.setOnClickListener(this);
        rl_wdcw.setOnClickListener(this);
        rl_tcjl.setOnClickListener(this);
        rl_wdyy.setOnClickListener(this);
        rl_wdsc.setOnClickListener(this);
        rl_wdxx.setOnClickListener(this);
        rl_yjfk.setOnClickListener(this);
        rl_lxwm.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View v) {
        // Every case except rl_lxwm checks login first and sends a logged-out user to
        // LoginActivity instead of the target screen.
        switch (v.getId()) {
            case R.id.iv_sz://跳转到设置页面
                if(AppContext.getInstance().isLogin()) {
                    readyGo(SetActivity.class);
                }else
                    {
                        readyGo(LoginActivity.class);
                    }
                break;
            case R.id.imgUserAvatar://跳转到用户信息页面
                if(AppContext.getInstance().isLogin()) {
                    readyGo(UserInfoActivity.class);
                }else
                    {
                        readyGo(LoginActivity.class);
                    }
                break;
            case R.id.rl_lxwm:
                /*拨打电话*/
                showDialog();
                break;
            case R.id.rl_tcjl:
                if(AppContext.getInstance().isLogin()) {
                    readyGo(ParkHistoryActivity.class);
                }else
                    {
                        readyGo(LoginActivity.class);
                    }
                break;
            case R.id.rl_wdcl:
                if(AppContext.getInstance().isLogin()) {
                    readyGo(BindCarActivity.class);
                }else
                    {
                        readyGo(LoginActivity.class);
                    }
                break;
            case R.id.rl_wdcw:
                if(AppContext.getInstance().isLogin()) {
                    // Shares DevelopActivity with rl_wdyy; only the "title" extra tells the two
                    // apart.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "车位共享");
                    readyGo(DevelopActivity.class, bundle);
                }else
                    {
                        readyGo(LoginActivity.class);
                    }
                break;
            case R.id.rl_wdsc:
                if(AppContext.getInstance().isLogin()) {
                    readyGo(ParkCollectActivity.class);
                }else
                    {
                        readyGo(LoginActivity.class);
                    }
                break;
            case R.id.rl_wdxx:
                if(AppContext.getInstance().isLogin()) {
                    readyGo(MessageActivity.class);
                }else
                    {
                        readyGo(LoginActivity.class);
                    }
                break;
            case R.id.rl_wdyy:
                if(AppContext.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "车位预约");
                    readyGo(DevelopActivity.class, bundle);
                }else
                    {
                        readyGo(LoginActivity.class);
                    }
                break;
            case R.id.rl_yjfk:
                if(AppContext.getInstance().isLogin()) {
                    readyGo(FeedbackActivity.class);
                }else
                    {
                        readyGo(LoginActivity.class);
                    }
                break;
             case R.id.tv_elecoupons://跳转电子优惠券 我的
                if(AppContext.getInstance().isLogin()) {
                    readyGo(MyElecouponActivity.class);
                }else
                    {
                        readyGo(LoginActivity.class);
                    }
                break;
            case R.id.tv_vip://跳vip包月
               if(AppContext.getInstance().isLogin()) {
                   Bundle bundle = new Bundle();
                   bundle.putString("key","1");
                   readyGo(MyMemberCarActivity.class,bundle);
               }else
                   {
                        readyGo(LoginActivity.class);
                   }
                break;
            case R.id.tv_wallet://钱包
               if(AppContext.getInstance().isLogin()) {
                   readyGo(MyWalletActivity.class);
               }else
                   {
                        readyGo(LoginActivity.class);
                   }
                break;
        }
    }
    private void showDialog() {
        // A new bottom sheet is built on each tap, so callPhone always refers to the one just
        // shown.
        callPhone = new BottomView(mContext, R.style.BottomScheme, R.layout.layout_call_phone);
        callPhone.setAnimation(R.style.AnimationBottomFade);
        callPhone.showBottomView(true);
        View view = callPhone.getView();

        // Tapping the call row closes the sheet and opens the dialer; cancel only closes the
        // sheet.
        view.findViewById(R.id.ll_call).setOnClickListener(new jumptoDial());
        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> callPhone.dismissBottomView());
    }



    private class jumptoDial implements View.OnClickListener {//打电话

        @Override
        public void onClick(View v) {
            (callPhone).dismissBottomView();
            // ACTION_DIAL only fills the number into the dialer, so no call permission is needed
            // and the user still confirms the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0100-5550123"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only pull-down refresh is used; paging is switched off.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // When logged out, the refresh ends as failed at once and no request is sent; the
                // labels keep the zeros that upDateUI set.
                if (AppContext.getInstance().isLogin()) {

                    UserTransactionFunction.accessCustomerAssets(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {

                        @Override
                        public void onResult(boolean isOk, Object object, String serviceId) {

                            if (isDestroy)  return;

                            hideLoading();
                            if (isOk) {
                                // Both this callback and the coupon callback end the refresh, so
                                // whichever returns first stops the spinner; the VIP request does
                                // not touch it.
                                refreshLayout.finishRefresh(true);
                                List<AssetsModel> list = (List<AssetsModel>) object;
                                if (list != null && list.size() > 0) {
                                    updateUI(list);
                                } else {
                                    showToast("获取账户资产失败!");
                                }
                            } else {
                                refreshLayout.finishRefresh(false);
                                // On failure the callback's object is shown to the user through
                                // its toString().
                                showToast(object.toString());
                            }
                        }
                    });
                    // These two requests start immediately alongside the asset query rather than
                    // after it, so the three labels may update in any order.
                    getCouponLists();
                    getVipPagers();

                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }

    /**
     * Fills the card label with the number of returned items; for example, three items give "3张",
     * and an empty or null list gives "0张". A failure shows the returned object as a toast.
     */
    private void getVipPagers() {
        //得到VIP列表
        UserTransactionFunction.getMemberList(mContext, TAG,
                AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), "", new RequestCallback() {

                    @Override
                    public void onResult(boolean isOk, Object object, String serviceId) {
                        if (isOk) {
                            List<?> l = (List<?>) object;
                            if (l != null && l.size() > 0) {
                                tv_ctk.setText(l.size()+"张");
                            } else {
                                tv_ctk.setText("0张");
                            }
                        } else {
                            showToast(object.toString());
                        }
                    }
                });
    }

    private void getCouponLists() {//获取优惠券
        // Queries by the user's mobile number rather than the customer id. The label shows
        // total_record from the first item, not the size of the returned list, so a single
        // returned item can still show a larger count such as "12张".
        UserTransactionFunction.getCouponLists(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getMobile(), "1", 0, 1,new RequestCallback() {

            @Override
            public void onResult(boolean isOk, Object object, String serviceId) {
                if (isDestroy)  return;

                hideLoading();

                if (isOk) {
                    refreshLayout.finishRefresh(true);

                    List<CouponModel> list = (List<CouponModel>) object;
                    if (list != null && list.size() > 0) {
                        tv_yhq.setText(list.get(0).getTotal_record()+"张");
                    } else {
                        tv_yhq.setText("0张");
                    }

                } else {
                    showToast(object.toString());
                }
            }
        });
    }

    /**
     * The balance is the sum of the fundbal of asset type "1" and of type "4", each defaulting to
     * "0.00" when absent. Other types are skipped, and a repeated type keeps its last value. For
     * example, type 1 "12.50" and type 4 "3.00" are added by moneyAdd, and the result is shown
     * after "¥".
     */
    private void updateUI(List<AssetsModel> list) {
        if (list != null) {
            String recharge_money="0.00";
            String loss_totalamt="0.00";
           for(AssetsModel bean:list)
           {
               if(bean.getAssets_type().equals("1"))
               {
                  recharge_money=bean.getFundbal();
               }else
                   {
                       if(bean.getAssets_type().equals("4"))
                       {
                          loss_totalamt=bean.getFundbal();
                       }
                   }
           }

           tv_qb.setText("¥"+MoneyUtil.moneyAdd(recharge_money,loss_totalamt));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is drawn from local data before autoRefresh starts the network requests, so
        // it updates without waiting for them.
        upDateUI();
        refreshLayout.autoRefresh();
    }

    private void upDateUI() {
        if(AppContext.getInstance().isLogin())
        {
            // An empty photokey loads "" so the default avatar resource is shown instead.
            GlideImageLoader.create(imgUserAvatar).loadCircleImage( StringUtil.isNotEmpty(AppContext.getInstance().getAppPref().getUserInfo().getPhotokey())?AppContext.getInstance().getAppPref().getUserInfo().getPhotokey():"",R.mipmap.icon_user_avatar_default);
            // The stored mobile number is masked by getStarMobile before display.
            tv_phone.setText(PhoneUtils.getStarMobile(AppContext.getInstance().getAppPref().getUserInfo().getMobile()));
        }else
        {
            // When logged out, the labels are reset so values from a previous session do not stay
            // on screen.
            tv_phone.setText("");
            tv_qb.setText("¥0.00");
            tv_yhq.setText("0张");
            tv_ctk.setText("0张");
        }

    }
}
