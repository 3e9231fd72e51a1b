/*
 * Invite-a-friend screen: tapping the image shares a registration link for the logged-in user. On
 * each resume it asks the server for friends already invited and lists up to three of them. The
 * share engine is made on the first tap and reused. The three phone and status text pairs are
 * fixed rows filled from the callback, and rows beyond the list length are left as they were.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.api.SeverUrl;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.model.BaseModel9;
import com.lanlatro.epark.aq.share.ShareLikeEngine;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;

import java.util.ArrayList;

public class InviteActivity extends BaseActivity {

    private ImageView ivInvite;
    private TextView tvPhoneOne, tvInvoiceOne, tvPhoneTwo, tvInvoiceTwo, tvPhoneThree, tvInvoiceThree;
    private ShareLikeEngine shareLikeEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("邀请送券");
        showBack();
        // Only the image is registered here, and onClick handles only its id.
        ivInvite.setOnClickListener(this);
    }

    @Override
    protected View onCreateContentView() {
        View contentView = inflateContentView(R.layout.activity_invite);
        ivInvite = (ImageView) contentView.findViewById(R.id.ivInvite);
        tvPhoneOne = (TextView) contentView.findViewById(R.id.tvPhoneOne);
        tvInvoiceOne = (TextView) contentView.findViewById(R.id.tvInvoiceOne);
        tvPhoneTwo = (TextView) contentView.findViewById(R.id.tvPhoneTwo);
        tvInvoiceTwo = (TextView) contentView.findViewById(R.id.tvInvoiceTwo);
        tvPhoneThree = (TextView) contentView.findViewById(R.id.tvPhoneThree);
        tvInvoiceThree = (TextView) contentView.findViewById(R.id.tvInvoiceThree);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivInvite:
                // Built on the first tap and kept in the field, so later taps reuse the same
                // engine.
                if (shareLikeEngine == null) {
                    shareLikeEngine = new ShareLikeEngine(mContext);
                }
                // The shared link is USER_REGIST_URL followed directly by the user's cust_id, with
                // no separator added here; the first argument is an empty string.
                shareLikeEngine.showSharePopuWindow(this, "",
                        SeverUrl.USER_REGIST_URL + AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), "邀请好友送优惠券");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list is asked for again each time the
        // screen returns; when not logged in, no request is made and the rows are not touched.
        if (AppContext.getInstance().isLogin()) {
            BaseModel9 model = new BaseModel9(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi data) {
                    if (ApiHelper.filterError(data)) {
                        // The whole response is parsed as a BaseModel9, and getData supplies the
                        // invite list.
                        BaseModel9 baseModel9 = JSONUtils.getObject(data.responseData, BaseModel9.class);
                        ArrayList<BaseModel9.InviteFriendModel> list = baseModel9.getData();
                        // A null or empty list leaves every row unchanged. Each phone shown gets
                        // the status "已注册" next to it; for a list of 5, only entries 0 to 2
                        // appear.
                        if (list != null && list.size() > 0) {
                            // 最多显示前三个被邀请的手机号
                            if (list.size() == 1) {
                                tvPhoneOne.setText(list.get(0).getInvitationedMobile());
                                tvInvoiceOne.setText("已注册");
                            } else if (list.size() == 2) {
                                tvPhoneOne.setText(list.get(0).getInvitationedMobile());
                                tvPhoneTwo.setText(list.get(1).getInvitationedMobile());
                                tvInvoiceOne.setText("已注册");
                                tvInvoiceTwo.setText("已注册");
                            } else if (list.size() >= 3) {
                                tvPhoneOne.setText(list.get(0).getInvitationedMobile());
                                tvPhoneTwo.setText(list.get(1).getInvitationedMobile());
                                tvPhoneThree.setText(list.get(2).getInvitationedMobile());
                                tvInvoiceOne.setText("已注册");
                                tvInvoiceTwo.setText("已注册");
                                tvInvoiceThree.setText("已注册");
                            }
                        }
                    }
                }
            });
            model.getInviteFrient();
        }
    }
}
