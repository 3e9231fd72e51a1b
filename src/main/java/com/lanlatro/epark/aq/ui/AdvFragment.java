/*
 * Shows a banner of ad images that can turn automatically, inside a fragment. A factory method
 * packs the ad list and either an ad type or a position into the arguments. onAttach unpacks them,
 * and onCreateContentView finds the banner view. onActivityCreated then either fetches banner data
 * over the network (home-top type) or binds the passed list through initAdv, which builds one
 * AdvViewHolder per page to load the image and route clicks by type. Automatic turning runs every
 * 3000 ms from onResume until onStop.
 */
package com.lanlatro.epark.aq.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.CommonTemplate;
import com.lanlatro.epark.aq.enums.AdvType;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.AdvModel;

import foundation.base.activity.SimpleWebviewActivity;
import foundation.base.fragment.BaseFragment;
import foundation.imageloder.GlideImageLoader;
import foundation.imageloder.progress.CircleProgressView;
import foundation.util.StringUtil;
import foundation.widget.convenientbanner.CBViewHolderCreator;
import foundation.widget.convenientbanner.ConvenientBanner;
import foundation.widget.convenientbanner.Holder;

import java.util.ArrayList;

public class AdvFragment extends BaseFragment{

    private View view;

    //首页顶部轮播
    private ConvenientBanner convenientBanner;

    //数据源
    private ArrayList<AdvModel> advs;
    //轮播广告类型
    private AdvType type;
    private int position;

    /**
     * Stores the list under "advs" and the type under "advType" in arguments, so they are restored
     * when the system recreates the fragment. No position is stored, so onAttach reads position as
     * 0.
     */
    public static AdvFragment getInstance(ArrayList<AdvModel> advs, AdvType type){
        AdvFragment fragment = new AdvFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("advs",advs);
        bundle.putSerializable("advType",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No type is stored, so onAttach reads type as null and onActivityCreated takes the
     * initAdv(advs) branch instead of the network fetch.
     */
    public static AdvFragment getInstance(ArrayList<AdvModel> advs, int position){
        AdvFragment fragment = new AdvFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("advs",advs);
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onActivityCreated, which needs type and advs already set to choose its
        // branch.
        if (getArguments() != null){
            advs = (ArrayList<AdvModel>) getArguments().getSerializable("advs");
            type = (AdvType) getArguments().getSerializable("advType");
            position = getArguments().getInt("position");
        }
    }

    @Override
    protected View onCreateContentView() {
        // convenientBanner is assigned only here, so initAdv, onResume and onStop all need the
        // content view created first.
        view = inflateContentView(R.layout.fragment_adv);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle b) {
        super.onActivityCreated(b);
        // Only the home-top type fetches from the network; any other type, including null, binds
        // the list passed in.
        if(type== AdvType.首页顶部){
            getBanner();
        }else{
            initAdv(advs);
        }
    }

    public void getBanner(){
        UserTransactionFunction.getBanner(mContext, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean isSucess, Object data, String serviceId) {
                // The callback can arrive after the fragment is destroyed; returning early avoids
                // touching its views.
                if (isDestroy){
                    return;
                }
                hideLoading();
                // On failure the banner's pages and visibility are left as they were.
                if (isSucess){
                    ArrayList<AdvModel> arrayList = (ArrayList<AdvModel>) data;
                    if (arrayList != null && arrayList.size() > 0){
                        initAdv(arrayList);
                        convenientBanner.setVisibility(View.VISIBLE);
                    }else{
                        convenientBanner.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Binds the passed list at once, before the request answers. A later successful callback
        // with data calls setPages again with the fetched list.
        if (advs!=null) {
            if(type == AdvType.首页顶部){
                initAdv(advs);
            }
        }
    }

    private void initAdv(ArrayList<AdvModel> arrayList){
        // A null list leaves the banner unchanged.
        if (arrayList == null) return;
        convenientBanner.setPages(new CBViewHolderCreator<AdvViewHolder>() {
            @Override
            public AdvViewHolder createHolder() {
                return new AdvViewHolder();
            }
        }, arrayList)
                .setPageIndicator(new int[]{R.drawable.point_gray, R.drawable.point_white})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Looping only with two or more pages; a single ad gives setCanLoop(false).
        convenientBanner.setCanLoop(arrayList.size()>1);
    }

    /**
     * Inner class so each page can read the fragment's type and mContext; the creator in initAdv
     * makes a new holder per page.
     */
    class AdvViewHolder implements Holder<AdvModel>{

        private ImageView imageView;
        private CircleProgressView circleProgressView;
        @Override
        public View createView(Context context) {
            View v = inflateContentView(R.layout.adv_image);
            imageView = (ImageView) v.findViewById(R.id.glide_image);
            return v;
        }

        @Override
        public void UpdateUI(Context context, int position, final AdvModel data) {
            // Both branches load photokey, or an empty string when it is empty, with the same
            // placeholder image.
            if(data!=null&&type==AdvType.首页顶部){
                GlideImageLoader.create(imageView).loadImage(StringUtil.isEmpty(data.photokey)?"":data.photokey, R.mipmap.park_img_none_tanr);
            }else{
                GlideImageLoader.create(imageView).loadImage(StringUtil.isEmpty(data.photokey)?"":data.photokey, R.mipmap.park_img_none_tanr);
            }
            // Home-top clicks go to CommonTemplate with the whole model; other types open a web
            // view only when url is non-empty.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AdvType.首页顶部 == type){
                        CommonTemplate.getInstance().homeAdvTemplate(mContext,data);
                    }else{
                        if(StringUtil.isNotEmpty(data.url)) {
                            SimpleWebviewActivity.showWebview(mContext, data.url, data.title);
                        }
                    }
                }
            });
        }
    }

    private void showPictureNum(){
    }
    @Override
    public void onResume() {
        super.onResume();
        convenientBanner.startTurning(3000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with startTurning in onResume, so turning runs only while the fragment is visible.
        convenientBanner.stopTurning();
    }
}
