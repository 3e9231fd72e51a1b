/*
 * Binds the home screen's advertisement row. The constructor finds the ad container and two icons
 * and routes both icons' clicks to onClick. setData fills the container with an AdvFragment. Each
 * icon click checks AppContext's login state first, so a logged-out user goes to the login screen
 * instead of the icon's own destination.
 */
package com.lanlatro.epark.aq.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.common.JumpActivityManager;
import com.lanlatro.epark.aq.enums.AdvType;
import com.lanlatro.epark.aq.ui.AdvFragment;

import foundation.base.activity.BaseActivity;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

public class HomeAdvViewHolder extends RecycleviewViewHolder implements View.OnClickListener {
    /**
     * Must be a BaseActivity, because setData casts it to one to place the fragment; any other
     * Context type fails with a ClassCastException on the first non-null bind.
     */
    private Context mContext;
    private AdvFragment advFragment;
    private FrameLayout advfragmentcontent;
    private ImageView user_info_icon, about_as_icon;
    public HomeAdvViewHolder(View view, Context context) {
        super(view);
        this.mContext = context;
        initView();
    }

    private void initView() {
        advfragmentcontent = (FrameLayout) findViewById(R.id.adv_fragment_content);
        user_info_icon = (ImageView) findViewById(R.id.user_info_icon);
        about_as_icon = (ImageView) findViewById(R.id.about_as_icon);
        user_info_icon.setOnClickListener(this);
        about_as_icon.setOnClickListener(this);
    }

    /**
     * A null item leaves the row as it is. Any non-null value, whatever its type, creates a new
     * AdvFragment on each call and hands it to the activity's replaceFragment for the container.
     */
    public void setData(Object obj) {
        if (obj != null) {
            advFragment = AdvFragment.getInstance(null, AdvType.首页顶部);
            ((BaseActivity) mContext).replaceFragment(R.id.adv_fragment_content, advFragment);
            // Making the container focusable, then requesting focus both normally and from touch
            // mode, pulls focus onto the ad area once the fragment has been placed.
            advfragmentcontent.setFocusable(true);
            advfragmentcontent.setFocusableInTouchMode(true);
            advfragmentcontent.requestFocus();
            advfragmentcontent.requestFocusFromTouch();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.user_info_icon://个人信息
                if(!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                }else{
                    JumpActivityManager.getInstance().jumpUserInfoActivity(mContext);
                }
                break;
            case R.id.about_as_icon://关于我们
                if(!AppContext.getInstance().isLogin()) {
                    JumpActivityManager.getInstance().jumpLoginActivity(mContext);
                }else{
                    JumpActivityManager.getInstance().jumpAboutActivity(mContext);
                }
                break;

        }

    }
}
