/*
 * Shows the current user's messages as a paged, refreshable list on top of BaseRefreshFragment.
 * loadListData fetches one page through UserTransactionFunction.queryMessage, using the base
 * class's kPage and kPageSize, and hands the result to setListData. getViewHolder and
 * BindViewHolder then inflate and fill one row per message. Each row gets an icon and title chosen
 * from the message's type code, the message text with one app-name substitution, and a formatted
 * time. Instances are built through getSystemMsgFragment, whose argument onAttach reads back.
 */
package com.lanlatro.epark.aq.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.MessageModel;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.date.DateUtils;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

public class SystemMsgFragment extends BaseRefreshFragment<MessageModel> {
    private String check_status;

    public SystemMsgFragment() {
    }

    /**
     * Stores the given string in the arguments bundle under "check_status"; the bundle is kept
     * across fragment recreation, and onAttach reads it back into check_status.
     */
    public static Fragment getSystemMsgFragment(String CarList) {
        SystemMsgFragment systemMsgFragment = new SystemMsgFragment();
        Bundle args = new Bundle();
        args.putString("check_status", CarList);
        systemMsgFragment.setArguments(args);
        return systemMsgFragment;
    }

    /**
     * Called when a fragment is first attached to its context.
     * {@link #onCreate(Bundle)} will be called after this.
     * 碎片第一次与活动关联的时候调用（如：初始化一些实例参数）
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments is null when the fragment was built with the no-argument constructor
        // instead of the factory, in which case check_status stays null.
        if (getArguments() != null) {
            check_status = getArguments().getString("check_status");
        }
    }

    @Override
    public void loadListData() {
        // Requests page kPage of size kPageSize for the logged-in user's cust_id. The callback is
        // checked against isDestroy because it may arrive after the fragment has been destroyed.
        UserTransactionFunction.queryMessage(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), kPage, kPageSize, new RequestCallback() {
            @Override
            public void onResult(boolean resulecode, Object data, String serviceId) {
                // Returning early once isDestroy is set keeps the callback from touching the views
                // or status layout of a destroyed fragment.
                if (isDestroy) return;
                hideLoading();
                if (resulecode) {
                    // On success, the data object is cast to a list of MessageModel and passed
                    // straight to setListData.
                    ArrayList<MessageModel> finishPark = (ArrayList<MessageModel>) data;
                    setListData(finishPark);
                } else {
                    // On failure, the status view switches to the empty-message layout instead of
                    // showing an error text.
                    statusView.showEmpty(View.inflate(SystemMsgFragment.this.mContext, R.layout.msg_empty_view, null));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_message));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        MessageModel messageModel = (MessageModel) data;
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        ImageView imgType = (ImageView) viewHolder.findViewById(R.id.imgType);
        TextView txtTitle = (TextView) viewHolder.findViewById(R.id.txtTitle);
        TextView txtDate = (TextView) viewHolder.findViewById(R.id.txtDate);
        TextView txtContent = (TextView) viewHolder.findViewById(R.id.txtContent);
        // The title starts as the generic system-message text and is replaced only for types 1 to
        // 15. Types 18 to 21 change just the icon and keep the generic title, and any unknown type
        // gets the default icon with that title. For example, type "20" shows the appeal-success
        // icon under the generic title, while type "3" shows the reservation icon with its own
        // title.
        if (!StringUtil.isEmpty(messageModel.getMessagetype())) {
            String messagetype = messageModel.getMessagetype();
            String typeMsg = "系统消息";
            if (messagetype.equals("1")) {
                imgType.setImageResource(R.mipmap.in_icon);
                typeMsg = "进场消息";
            } else if (messagetype.equals("2")) {
                imgType.setImageResource(R.mipmap.out_icon);
                typeMsg = "出场消息";
            } else if (messagetype.equals("3")) {
                imgType.setImageResource(R.mipmap.yuyue);
                typeMsg = "车位预约";
            } else if (messagetype.equals("4")) {
                imgType.setImageResource(R.mipmap.account_recharge);
                typeMsg = "会员充值";
            } else if (messagetype.equals("5")) {
                imgType.setImageResource(R.mipmap.buy_vip);
                typeMsg = "购买畅停卡";
            } else if (messagetype.equals("6")) {
                imgType.setImageResource(R.mipmap.my_red_packet);
                typeMsg = "红包消息";
            } else if (messagetype.equals("7")) {
                imgType.setImageResource(R.mipmap.balance_not_enought);
                typeMsg = "余额不足";
            } else if (messagetype.equals("8")) {
                imgType.setImageResource(R.mipmap.feedback_icon);
                typeMsg = "意见反馈";
            } else if (messagetype.equals("9")) {
                imgType.setImageResource(R.mipmap.default_msg_img);
                typeMsg = "代泊还车";
            } else if (messagetype.equals("10")) {
                imgType.setImageResource(R.mipmap.default_msg_img);
                typeMsg = "代泊支付";
            } else if (messagetype.equals("11")) {
                imgType.setImageResource(R.mipmap.default_msg_img);
                typeMsg = "泊车消息";
            } else if (messagetype.equals("12")) {
                imgType.setImageResource(R.mipmap.vip_overtime);
                typeMsg = "会员到期提醒";
            } else if (messagetype.equals("13")) {
                imgType.setImageResource(R.mipmap.default_msg_img);
                typeMsg = "预约车离场提醒";
            } else if (messagetype.equals("14")) {
                imgType.setImageResource(R.mipmap.feedback_icon);
                typeMsg = "反馈处理回复";
            } else if (messagetype.equals("15")) {
                imgType.setImageResource(R.mipmap.default_msg_img);
                typeMsg = "社区消息";
            } else if (messagetype.equals("18")) {
                imgType.setImageResource(R.mipmap.system_icon);
            } else if (messagetype.equals("19")) {
                imgType.setImageResource(R.mipmap.register_msg);
            } else if (messagetype.equals("20")) {
                imgType.setImageResource(R.mipmap.appeal_succ);
            } else if (messagetype.equals("21")) {
                imgType.setImageResource(R.mipmap.appeal_delete);
            } else {
                imgType.setImageResource(R.mipmap.default_msg_img);
            }
            txtTitle.setText(typeMsg);
        } else {
            // Rows are reused across positions, so the empty case still sets both the title and
            // the icon, which keeps values from an earlier message from showing.
            txtTitle.setText("");
            imgType.setImageResource(R.mipmap.default_msg_img);
        }
        // Empty content clears the text for the same row-reuse reason.
        if (!StringUtil.isEmpty(messageModel.getContent())) {
            String content = messageModel.getContent();
            // 消息中的旧应用名替换为当前应用名
            if (content.contains("示例应用")) {
                content = content.replace("示例应用", "示例出行");
            }
            txtContent.setText(content);
        } else {
            txtContent.setText("");
        }


        // Addtime is passed unchanged to DateUtils.getTradeDate for display; an empty value clears
        // the field so no earlier date remains.
        if (!StringUtil.isEmpty(messageModel.getAddtime())) {
            txtDate.setText(DateUtils.getTradeDate(messageModel.getAddtime()));
        } else {
            txtDate.setText("");
        }

    }

}
