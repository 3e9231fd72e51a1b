/*
 * Shows one car park's details: name, total and free space counts, address, a swipeable gallery of
 * its pictures and a fee-standard image, with buttons to go back, collect or uncollect the park,
 * book a space and start navigation. The park arrives either as a serialized ParkModel extra or as
 * a CollectModel extra, whose park code is first resolved to a ParkModel through queryParkByCode;
 * either way the same picture and fee-image requests then run. Picture URLs flow from the server
 * into MyViewPagerAdapter, which builds one page and one RadioGroup indicator per URL, and a page
 * listener keeps the indicator in step. parkModel and collectFlag are shared by onCreate, onClick
 * and the collect callbacks, and together decide which collect action a tap performs.
 */
package com.lanlatro.epark.aq.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.bumptech.glide.Glide;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.map.AmapNavigationFunction;
import com.lanlatro.epark.aq.map.LocationFunction;
import com.lanlatro.epark.aq.model.BaseModel7;
import com.lanlatro.epark.aq.model.CollectModel;
import com.lanlatro.epark.aq.model.IsBind;
import com.lanlatro.epark.aq.model.ParkImagModel;
import com.lanlatro.epark.aq.model.ParkModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.lanlatro.epark.aq.tool.Utils;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.DialogHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.util.DeviceUtils;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;
import foundation.widget.round.RoundImageView1;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：停车场详情界面
 */

public class ParkInfoActivity extends BaseActivity {
    private ViewPager vpPictureShow;
    /**
     * Holds one indicator button per gallery picture; MyViewPagerAdapter.setData rebuilds its
     * children and onPageSelected checks the one at the selected page index.
     */
    private RadioGroup rbPictureProgress;
    private ImageView ivBack;
    private ImageView ivParkCollect;
    private TextView tvParkName;
    private TextView tvParkSeatTotalNum;
    private TextView tvParkSeatFreeNum;
    private TextView tvParkAdress;
    /**
     * Shows the fee-standard image fetched by park code, or the park_img_none placeholder when
     * that request fails.
     */
    private RoundImageView1 rivFeephoto;
    private TextView tvParkSeat;
    private TextView tvNavigation;

    private MyViewPagerAdapter mMyViewPagerAdapter;
    /**
     * Set from the ParkModel extra, or later from the first result of queryParkByCode; it stays
     * null until then, so onClick checks it before collecting or navigating.
     */
    private ParkModel parkModel;
    /**
     * Only read for its park code, and only when no ParkModel extra was given.
     */
    private CollectModel collectModel;
    /**
     * 0 means the park is not in the user's collection and 1 means it is; onClick picks add or
     * delete from it, and the collect callbacks flip it together with the ivParkCollect icon.
     */
    private int collectFlag=0;

    @Override
    protected View onCreateContentView() {
        // Binds every view field; the listeners, text setters and adapter set up after
        // super.onCreate use these fields, so they must be assigned here first.
        View contentView = inflateContentView(R.layout.activity_park_info);
        vpPictureShow = (ViewPager) contentView.findViewById(R.id.vpPictureShow);
        ivBack = (ImageView) contentView.findViewById(R.id.ivBack);
        ivParkCollect = (ImageView) contentView.findViewById(R.id.ivParkCollect);
        rbPictureProgress = (RadioGroup) contentView.findViewById(R.id.rbPictureProgress);
        tvParkName = (TextView) contentView.findViewById(R.id.tvParkName);
        tvParkSeatTotalNum = (TextView) contentView.findViewById(R.id.tvParkSeatTotalNum);
        tvParkSeatFreeNum = (TextView) contentView.findViewById(R.id.tvParkSeatFreeNum);
        tvParkAdress = (TextView) contentView.findViewById(R.id.tvParkAdress);
        rivFeephoto = (RoundImageView1) contentView.findViewById(R.id.rivFeephoto);
        tvParkSeat = (TextView) contentView.findViewById(R.id.tvParkSeat);
        tvNavigation = (TextView) contentView.findViewById(R.id.tvNavigation);
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four clicks go to this activity's onClick, which switches on the view id.
        ivBack.setOnClickListener(this);
        ivParkCollect.setOnClickListener(this);
        tvParkSeat.setOnClickListener(this);
        tvNavigation.setOnClickListener(this);

        // ParkModel takes priority: the CollectModel path only runs when no ParkModel extra is
        // present.
        parkModel =(ParkModel) getIntent().getSerializableExtra("ParkModel");
        collectModel = (CollectModel) getIntent().getSerializableExtra("CollectModel");

        //图片ViewPage布局设置============================================
        mMyViewPagerAdapter = new MyViewPagerAdapter(this);
        // The adapter's constructor already calls setData(null), so until pictures arrive the
        // pager shows one default-image page and no indicators.
        vpPictureShow.setAdapter(mMyViewPagerAdapter);
        vpPictureShow.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //顶部图片选择显示
                View childAt = rbPictureProgress.getChildAt(position);
                // No child exists when there are no indicators, as with the single placeholder
                // page, so nothing is checked then.
                if (childAt == null) return;
                rbPictureProgress.check(childAt.getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置停车场信息
        if(parkModel!=null){
            tvParkName.setText(parkModel.getName());
            // Html.fromHtml colours only the count and unit; e.g. a capacity of 120 shows 总车位:
            // followed by 120个 in #007ac8.
            tvParkSeatTotalNum.setText(Html.fromHtml("总车位:    <font color=\"#007ac8\">"+parkModel.getCapacity_num()+"个</font>"));
            tvParkSeatFreeNum.setText(Html.fromHtml("剩余车位:    <font color=\"#007ac8\">"+parkModel.getFree_num()+"个</font>"));
            tvParkAdress.setText(parkModel.getAddress());

            //查询报告图片
            UserTransactionFunction.queryCustIdentityFile(mContext, TAG, parkModel.getId(), new RequestCallback() {
                @Override
                public void onResult(boolean success, Object obj, String serviceId) {
                    // Results can arrive after the activity is destroyed; returning early keeps
                    // the callback from touching its views.
                    if (isDestroy) return;
                    hideLoading();
                    if (success) {
                        // On success obj is cast to the list of ParkImagModel; a null or empty
                        // list leaves the default placeholder page in place.
                        ArrayList<ParkImagModel> models= (ArrayList<ParkImagModel>) obj;
                        if (models!=null && models.size()>0){
                            ArrayList<String> url = new ArrayList<>();
                            for (ParkImagModel model : models) {
                                // Each file_url goes through Utils.dealWithImageUrl, and list
                                // order becomes page order.
                                url.add(Utils.dealWithImageUrl(model.getFile_url()));
                            }
                            mMyViewPagerAdapter.setData(url);
                            // Because getItemPosition returns POSITION_NONE, this makes the pager
                            // drop and re-instantiate every page from the new views.
                            mMyViewPagerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On failure obj's text is shown as a toast.
                        showToast(obj.toString());
                    }
                }
            });

            //查询收费标准图片
            new BaseModel7(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi baseRestApi) {
                    if (isDestroy) return;
                    hideLoading();
                    // filterError gates the raw response; the body is then parsed and must also
                    // carry code 200 and msg "success" before its phoneUrl is used.
                    if (ApiHelper.filterError(baseRestApi)) {
                        BaseModel7 baseModel7 = JSONUtils.getObject(baseRestApi.responseData, BaseModel7.class);
                        if (baseModel7.getCode() == 200 && baseModel7.getMsg().equals("success")) {
                            BaseModel7.ParkFeeImageModel parkFeeImageModel =baseModel7.getData();
                            // A successful reply with an empty phoneUrl leaves rivFeephoto as it
                            // is; only the two failure branches load the placeholder.
                            if (!StringUtil.isEmpty(parkFeeImageModel.getPhoneUrl())) {
                                Glide.with((Context) ParkInfoActivity.this.mContext).asBitmap().load(parkFeeImageModel.getPhoneUrl()).into(rivFeephoto);
                            }
                        }else{
                            // Reply parsed but not code 200 with "success": show the park_img_none
                            // placeholder instead.
                            GlideImageLoader.create(rivFeephoto).loadRoundImage("", R.mipmap.park_img_none, 5);
                        }
                    }else{
                        GlideImageLoader.create(rivFeephoto).loadRoundImage("", R.mipmap.park_img_none, 5);
                    }
                }
            }).getParkFeeImage(parkModel.getPark_code());

        }else if (collectModel!=null){
            // Opening from a collection entry means the park is already collected, so the flag and
            // filled icon are set at once; until queryParkByCode fills parkModel, taps on the
            // collect icon do nothing.
            collectFlag = 1;
            ivParkCollect.setImageResource(R.mipmap.park_info_collect_selected);

            //查询停车场信息
            UserTransactionFunction.queryParkByCode(mContext, TAG, collectModel.getPark_code(), new RequestCallback() {
                @Override
                public void onResult(boolean success, Object obj, String serviceId) {
                    if (isDestroy) return;
                    hideLoading();
                    if (success) {
                        ArrayList<ParkModel> models  = (ArrayList<ParkModel>) obj;
                        if (models!=null && models.size()>0){
                            // Only the first match for the park code is used; it replaces the null
                            // parkModel so collecting and navigation work from here on.
                            parkModel = models.get(0);
                            if (parkModel!=null){
                                tvParkName.setText(parkModel.getName());
                                tvParkSeatTotalNum.setText(Html.fromHtml("总车位:<font color=\"#007ac8\">"+parkModel.getCapacity_num()+"个</font>"));
                                tvParkSeatFreeNum.setText(Html.fromHtml("剩余车位:<font color=\"#007ac8\">"+parkModel.getFree_num()+"个</font>"));
                                tvParkAdress.setText(parkModel.getAddress());

                                //查询报告图片
                                UserTransactionFunction.queryCustIdentityFile(mContext, TAG, parkModel.getId(), new RequestCallback() {
                                    @Override
                                    public void onResult(boolean success, Object obj, String serviceId) {
                                        // Same picture handling as the ParkModel branch; it can
                                        // only start here because the park id comes from
                                        // queryParkByCode.
                                        if (isDestroy) return;
                                        hideLoading();
                                        if (success) {
                                            ArrayList<ParkImagModel> models= (ArrayList<ParkImagModel>) obj;
                                            if (models!=null && models.size()>0){
                                                ArrayList<String> url = new ArrayList<>();
                                                for (ParkImagModel model : models) {
                                                    url.add(Utils.dealWithImageUrl(model.getFile_url()));
                                                }
                                                mMyViewPagerAdapter.setData(url);
                                                mMyViewPagerAdapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            showToast(obj.toString());
                                        }
                                    }
                                });

                                //查询收费标准图片
                                new BaseModel7(new ICallback1<BaseRestApi>() {
                                    @Override
                                    public void callback(BaseRestApi baseRestApi) {
                                        if (isDestroy) return;
                                        hideLoading();
                                        // Same fee-image handling as the ParkModel branch, keyed
                                        // by the resolved park code.
                                        if (ApiHelper.filterError(baseRestApi)) {
                                            BaseModel7 baseModel7 = JSONUtils.getObject(baseRestApi.responseData, BaseModel7.class);
                                            if (baseModel7.getCode() == 200 && baseModel7.getMsg().equals("success")) {
                                                BaseModel7.ParkFeeImageModel parkFeeImageModel =baseModel7.getData();
                                                if (!StringUtil.isEmpty(parkFeeImageModel.getPhoneUrl())) {
                                                    Glide.with((Context) ParkInfoActivity.this.mContext).asBitmap().load(parkFeeImageModel.getPhoneUrl()).into(rivFeephoto);
                                                }
                                            }else{
                                                GlideImageLoader.create(rivFeephoto).loadRoundImage("", R.mipmap.park_img_none, 5);
                                            }
                                        }else{
                                            GlideImageLoader.create(rivFeephoto).loadRoundImage("", R.mipmap.park_img_none, 5);
                                        }
                                    }
                                }).getParkFeeImage(parkModel.getPark_code());
                            }
                        }
                    } else {
                        // A failed park lookup leaves parkModel null, so collect and navigation
                        // taps do nothing.
                        showToast(obj.toString());
                    }
                }

            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches the four listeners registered in onCreate by view id.
        switch (v.getId()) {
            case R.id.ivBack://返回键
                finish();
                break;
            case R.id.ivParkCollect://收藏
                // Collecting needs a logged-in user; otherwise LoginActivity is opened instead.
                if (AppContext.getInstance().isLogin()) {
                    // Without a loaded parkModel neither branch runs, so the tap is ignored.
                    if (parkModel!=null && collectFlag==0){
                        AddCollect();
                    }else if(parkModel!=null && collectFlag==1){
                        // Removal asks for confirmation first, through a custom dialog_delete_park
                        // view.
                        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_park, null);
                        final AlertDialog dialog = DialogHelper.getViewDialog(mContext, view);

                        view.findViewById(R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        view.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // deleteCollect only sends the request; the icon and collectFlag
                                // change in its callback once the server returns a non-empty
                                // result.
                                deleteCollect();
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                        // Sets the dialog width to 80% of the screen, e.g. 864 px on a 1080 px
                        // wide screen; this is applied after show().
                        DialogHelper.setDialogWindowAttr(dialog, mContext, (int) (DeviceUtils.getScreenWidth(mContext)*0.8));

                    }
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.tvParkSeat://车位预约
                if (AppContext.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title","车位预约");
                    // Also gated on login; opens DevelopActivity with the title 车位预约 passed in the
                    // bundle.
                    readyGo(DevelopActivity.class,bundle);
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.tvNavigation://开启导航
                if (parkModel == null) break;
                double lng = 0;//经度
                double lat = 0;//纬度
                try {
                    // Park coordinates are divided by 1000000 through MoneyUtil.div, e.g. a stored
                    // latitude of 31820000 becomes 31.82.
                    lat = MoneyUtil.div(parkModel.getLat(), "1000000", 6);
                    lng = MoneyUtil.div(parkModel.getLng(), "1000000", 6);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Navigation starts from the current fix held by LocationFunction; without one the
                // tap does nothing.
                AMapLocation mAMapLocation = LocationFunction.getInstance().getLocation();
                if (mAMapLocation == null) break;
                // NaviLatLng takes latitude first, so both points are built as (lat, lng).
                NaviLatLng start = new NaviLatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());//起点
                NaviLatLng enda = new NaviLatLng(lat, lng);//终点
                AmapNavigationFunction.getInstance().startNavigation(start, enda,mContext);

                break;
            default:
                break;
        }
    }

    /**
     * 删除收藏
     */
    private void deleteCollect() {

        // Removes the park from the user's collection by park id. On a non-empty result list it
        // shows success, restores the unfilled icon and sets collectFlag to 0; any other outcome
        // only shows a toast.
        UserTransactionFunction.removeParkCollect(mContext, TAG, parkModel.getId(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object obj, String serviceId) {
                if (isDestroy) return;
                hideLoading();
                if (success) {
                    List<IsBind> result = (List<IsBind>) obj;
                    if (result==null){
                        showToast(String.valueOf(obj));
                    }else if(result.size()>0){
                        IsBind isBind = result.get(0);
                        showToast("取消收藏成功！");
                        ivParkCollect.setImageResource(R.mipmap.park_info_collect);
                        collectFlag=0;
                    }else{
                        showToast(obj.toString());
                    }
                } else {
                    showToast(obj.toString());
                }
            }
        });
    }

    /**
     * 添加收藏
     */
    private void AddCollect() {

        // Adds the park by id with the fixed argument "1". Like deleteCollect, it switches to the
        // filled icon and collectFlag 1 only on a non-empty result list.
        UserTransactionFunction.collectPark(mContext, TAG, "1", parkModel.getId(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object obj, String serviceId) {
                if (isDestroy) return;
                hideLoading();
                if (success) {
                    List<IsBind> result = (List<IsBind>) obj;
                    if (result==null){
                        showToast(String.valueOf(obj));
                    }else if(result.size()>0){
                        IsBind isBind = result.get(0);
                        showToast("收藏成功！");
                        ivParkCollect.setImageResource(R.mipmap.park_info_collect_selected);
                        collectFlag=1;
                    }else{
                        showToast(obj.toString());
                    }
                } else {
                    showToast(obj.toString());
                }
            }
        });
    }

    //图片展示部分=================================================
    public class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Page views in page order, one per URL, or a single placeholder view when there are none;
         * getCount returns its size.
         */
        private List<View> mListViews = new ArrayList<View>();
        private Context context;
        private LayoutInflater mInflater;


        public MyViewPagerAdapter(Context context) {
            // The setData(null) call below seeds the single placeholder page and clears
            // rbPictureProgress, which must therefore already be bound.
            mInflater = LayoutInflater.from(context);
            this.context = context;
            setData(null);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are the stored views themselves, so removing them from the container is
            // enough; instantiateItem adds the same view back.
            container.removeView((View) object);
        }

        /**
         * URLs parallel to mListViews; null or empty means placeholder mode.
         */
        private ArrayList<String> mUrls;

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Views are pre-inflated in setData, so this only fills the image for this position
            // and attaches the view.
            View view = mListViews.get(position);
            ImageView img = (ImageView) view.findViewById(R.id.vIvImg);
            if (mUrls!=null && mUrls.size()>0){
                // A blank URL at this position falls back to park_info_img_default.
                GlideImageLoader.create(img).loadImage(!StringUtil.isEmpty(mUrls.get(position)) ? mUrls.get(position) : "", R.mipmap.park_info_img_default);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }else{
                GlideImageLoader.create(img).loadImage("", R.mipmap.park_info_img_default);
            }

            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object arg1) {
            // Pages are identified by the same view object that instantiateItem returned.
            return view == arg1;
        }

        /**
         * Replaces all pages and indicators; notifyDataSetChanged must follow so that the pager
         * rebuilds.
         */
        public void setData(ArrayList<String> urls) {
            mListViews.clear();
            rbPictureProgress.removeAllViews();
            mUrls = urls;
            if (urls != null && !urls.isEmpty()) {
                for (String url : urls) {
                    View itemView = mInflater.inflate(R.layout.item_view_pager_topic, null);
                    mListViews.add(itemView);
                    // Inflated against rbPictureProgress for its layout params, but attached by
                    // the addView call below.
                    View rbProgress = mInflater.inflate(R.layout.index_radio, rbPictureProgress, false);
                    rbPictureProgress.addView(rbProgress);
                }
                // Checks the indicator at the pager's current page, e.g. with 3 URLs and page 0
                // selected, the first button.
                rbPictureProgress.check(rbPictureProgress.getChildAt(vpPictureShow.getCurrentItem()).getId());
            } else {
                // No pictures: one placeholder page and no indicators, a case onPageSelected
                // tolerates.
                View itemView = mInflater.inflate(R.layout.item_view_pager_topic, null);
                mListViews.add(itemView);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that every existing page is gone, so
            // notifyDataSetChanged re-instantiates all of them from the new mListViews.
            return POSITION_NONE;

        }
    }


}
