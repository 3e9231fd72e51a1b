/*
 * Shows and edits the signed-in user's profile: avatar, nickname, masked phone, gender and region.
 * On creation it asks the server for personal info. On success it caches the first record through
 * AppContext and fills the views; on failure it falls back to the cached user info and toasts the
 * error. Nickname and region edits come back from other screens as notifications, and gender is
 * picked in a bottom sheet. The avatar is chosen with the picker and uploaded, and the returned
 * URL is kept as photokey. The right title button sends the held fields to the server, and the
 * notification listeners added in onCreate are removed in onDestroy.
 */
package com.lanlatro.epark.aq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.ImageModel;
import com.lanlatro.epark.aq.model.IsBind;
import com.lanlatro.epark.aq.model.RegionNameModel;
import com.lanlatro.epark.aq.model.UserModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.ImagePickerHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.ArrayUtils;
import foundation.util.JSONUtils;
import foundation.util.PhoneUtils;
import foundation.util.StringUtil;
import foundation.widget.popview.BottomView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as a NotificationListener so the nickname and region screens opened from here can
 * push their new values back.
 */
public class UserInfoActivity extends BaseActivity implements NotificationListener {

    private ImageView imgUserAvatar;
    private RelativeLayout rlAvatar, rlNickName, rlPhone, rlSex, rlRegion;
    private TextView tvNickName, tvPhone, tvSex, tvRegion;
    private BottomView selectSex, selectPhoto;
    /**
     * Working copies of the profile, filled from the server or the cache and changed by the
     * pickers and notifications. Save sends them together. The gender picker sets "1" or "2", and
     * any value other than "1" is displayed as female.
     */
    private String nikename, mobile, gender, regionname, region_code, photokey;

    /**
     * List handed to the upload call. It is cleared before each upload, so only the latest picked
     * image is sent.
     */
    private ArrayList<File> fileList = new ArrayList<>();

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_userinfo);
        rlAvatar = view.findViewById(R.id.rlAvatar);
        rlNickName = view.findViewById(R.id.rlNickName);
        rlPhone = view.findViewById(R.id.rlPhone);
        rlSex = view.findViewById(R.id.rlSex);
        rlRegion = view.findViewById(R.id.rlRegion);
        imgUserAvatar = view.findViewById(R.id.imgUserAvatar);
        tvNickName = (TextView) view.findViewById(R.id.tvNickName);
        tvPhone = (TextView) view.findViewById(R.id.tvPhone);
        tvSex = (TextView) view.findViewById(R.id.tvSex);
        tvRegion = (TextView) view.findViewById(R.id.tvRegion);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("用户信息");
        setRightTitle("保存");
        showBack();
        // These listeners must be in place before the nickname or region screen can be opened. The
        // same keys are removed in onDestroy.
        NotificationCenter.defaultCenter.addListener("user_nickname", this);
        NotificationCenter.defaultCenter.addListener("user_regionname", this);
        rlAvatar.setOnClickListener(this);
        rlNickName.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        rlRegion.setOnClickListener(this);

        // The result is cast to a list of UserModel and only its first element is used. A null or
        // empty list leaves both the fields and the views unset.
        UserTransactionFunction.queryPersonalInfo(mContext, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String serviceId) {
                if (success) {
                    List<UserModel> userModels = (List<UserModel>) result;
                    if (userModels != null && !userModels.isEmpty()) {
                        UserModel userModel = userModels.get(0);
                        AppContext.getInstance().saveUserInfo(userModel.getNikename(), userModel.getGender(),
                                userModel.getMobile(), userModel.getRegion_name(), userModel.getPhotokey());
                        nikename = StringUtil.isNotEmpty(userModel.getNikename()) ? userModel.getNikename() : "";
                        mobile = StringUtil.isNotEmpty(userModel.getMobile()) ? userModel.getMobile() : "";
                        regionname = StringUtil.isNotEmpty(userModel.getRegion_name()) ? userModel.getRegion_name() : "";
                        region_code = StringUtil.isNotEmpty(userModel.getRegion_code()) ? userModel.getRegion_code() : "";
                        photokey = StringUtil.isNotEmpty(userModel.getPhotokey()) ? userModel.getPhotokey() : "";
                        // A missing gender defaults to "1", which is displayed as male.
                        gender = StringUtil.isNotEmpty(userModel.getGender()) ? userModel.getGender() : "1";

                        tvNickName.setText(nikename);
                        tvPhone.setText(PhoneUtils.getStarMobile(mobile));
                        tvSex.setText(gender.equals("1") ? "男" : "女");
                        tvRegion.setText(regionname);

                        GlideImageLoader.create(imgUserAvatar).loadCircleImage(StringUtil.isNotEmpty(userModel.getPhotokey()) ? userModel.getPhotokey() : "",
                                R.mipmap.icon_user_avatar_default);
                    }
                } else {
                    // The cached record is read from the app preferences, so a failed request
                    // still shows the last saved profile.
                    UserModel userInfo = AppContext.getInstance().getAppPref().getUserInfo();
                    nikename = StringUtil.isNotEmpty(userInfo.getNikename()) ? userInfo.getNikename() : "";
                    mobile = StringUtil.isNotEmpty(userInfo.getMobile()) ? userInfo.getMobile() : "";
                    regionname = StringUtil.isNotEmpty(userInfo.getRegion_name()) ? userInfo.getRegion_name() : "";
                    region_code = StringUtil.isNotEmpty(userInfo.getRegion_code()) ? userInfo.getRegion_code() : "";
                    photokey = StringUtil.isNotEmpty(userInfo.getPhotokey()) ? userInfo.getPhotokey() : "";
                    gender = StringUtil.isNotEmpty(userInfo.getGender()) ? userInfo.getGender() : "1";

                    tvNickName.setText(nikename);
                    tvPhone.setText(PhoneUtils.getStarMobile(mobile));
                    tvSex.setText(gender.equals("1") ? "男" : "女");
                    tvRegion.setText(regionname);

                    GlideImageLoader.create(imgUserAvatar).loadCircleImage(StringUtil.isNotEmpty(userInfo.getPhotokey()) ? userInfo.getPhotokey() : "",
                            R.mipmap.icon_user_avatar_default);

                    // On failure the result carries the error text, which is shown after the views
                    // are filled.
                    showToast(result.toString());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rlAvatar:
                selectImage(true);
                break;
            case R.id.rlNickName:
                Bundle bundle = new Bundle();
                bundle.putString("nikename", nikename);
                // The current nickname is passed under the key nikename. The edited value returns
                // through the user_nickname notification rather than an activity result.
                readyGo(com.lanlatro.epark.aq.activity.NickNameActivity.class, bundle);
                break;
            case R.id.rlPhone:
                break;
            case R.id.rlSex:
                selectSex();
                break;
            case R.id.rlRegion:
                // The chosen region returns as a RegionNameModel through the user_regionname
                // notification.
                readyGo(RegionNameActivity.class);
                break;
        }
    }

    /**
     * 顶部右标题单击事件
     */
    @Override
    protected void goNext() {
        super.goNext();
        updateUser();
    }

    /**
     * Checks photokey, nickname, gender and region in that order and stops with a toast at the
     * first empty one. Nothing is sent until an avatar has been loaded or uploaded.
     */
    private void updateUser() {
        if (StringUtil.isEmpty(photokey)) {
            showToast("请先上传图像！");
            return;
        }

        if (StringUtil.isEmpty(nikename)) {
            showToast("请输入昵称！");
            return;
        }

        if (StringUtil.isEmpty(gender)) {
            showToast("请选择性别！");
            return;
        }

        if (StringUtil.isEmpty(regionname)) {
            showToast("请选择区域！");
            return;
        }

        // The region is checked by its name but sent as region_code. The mobile number is not
        // sent, but it is written back to the local cache on success.
        UserTransactionFunction.modifyPersonalInfo(mContext, TAG, nikename,
                gender, photokey, region_code, new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object result, String serviceId) {
                        if (success) {
                            List<IsBind> isBinds= (List<IsBind>) result;
                            if(isBinds!=null&&!isBinds.isEmpty()){
                                IsBind isBind=isBinds.get(0);
                                // The profile is cached only when the returned cust_id matches the
                                // stored user's. The screen closes for any non-empty result,
                                // matched or not. An empty list keeps the screen open with no
                                // message.
                                if(isBind.getCust_id().equals(AppContext.getInstance().getAppPref().getUserInfo().getCust_id())) {
                                    AppContext.getInstance().saveUserInfo(nikename, gender, mobile, regionname, photokey);
                                    showToast("信息已成功更新!");
                                }
                                finish();
                            }

                        } else {
                            showToast(result.toString());
                        }
                    }
                });

    }

    /**
     * isCompress chooses the camera call, takeImage(this, false) or takeCircleImage, and is passed
     * straight through for the album option. The only call here passes true.
     */
    private void selectImage(boolean isCompress) {
        // A new bottom sheet is built on every tap. Each of its three buttons dismisses it first.
        selectPhoto = new BottomView(mContext, R.style.BottomScheme, R.layout.layout_select_photo);
        selectPhoto.setAnimation(R.style.AnimationBottomFade);
        selectPhoto.showBottomView(true);
        selectPhoto.getView().findViewById(R.id.take_photo).setOnClickListener(v -> {
            selectPhoto.dismissBottomView();
            if (isCompress) {
                ImagePickerHelper.getInstance().takeImage(this, false);
            } else {
                ImagePickerHelper.getInstance().takeCircleImage(this);
            }


        });
        selectPhoto.getView().findViewById(R.id.take_photo_album).setOnClickListener(v -> {
            selectPhoto.dismissBottomView();
            ImagePickerHelper.getInstance().takePicture(this, isCompress);
        });
        selectPhoto.getView().findViewById(R.id.tv_cancle).setOnClickListener(v -> selectPhoto.dismissBottomView());
    }


    /**
     * Picking a gender only updates the label and the held value. Nothing reaches the server until
     * save.
     */
    private void selectSex() {
        selectSex = new BottomView(mContext, R.style.BottomScheme, R.layout.layout_select_sex);
        selectSex.setAnimation(R.style.AnimationBottomFade);
        selectSex.showBottomView(true);
        selectSex.getView().findViewById(R.id.txt_item1).setOnClickListener(v -> {
            selectSex.dismissBottomView();
            tvSex.setText("男");
            gender = "1";
        });
        selectSex.getView().findViewById(R.id.txt_item2).setOnClickListener(v -> {
            selectSex.dismissBottomView();
            tvSex.setText("女");
            gender = "2";

        });
        selectSex.getView().findViewById(R.id.tv_cancle).setOnClickListener(v -> selectSex.dismissBottomView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageSelectData) {
        super.onActivityResult(requestCode, resultCode, imageSelectData);
        // 188: 图片选择的请求码
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(imageSelectData);
            // Only the first picked item's compressed path is uploaded. An empty result does
            // nothing.
            ArrayList<LocalMedia> images = (ArrayList<LocalMedia>) ArrayUtils.getCloneList(localMedia);
            if (images != null && images.size() > 0) {
                String selectImgPath = images.get(0).getCompressPath();
                uploadCourseImage(selectImgPath);

            }
        }
    }

    /**
     * 上传图片并获取图片地址
     */
    private void uploadCourseImage(String imgPath) {
        fileList.clear();
        fileList.add(new File(imgPath));
        showLoading("图片上传中");
        new ImageModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi params) {
                // A response that arrives after the screen is destroyed is dropped before it
                // touches the loading dialog or the views.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                // A response that passes the filter is parsed from its data object into an
                // ImageModel. photokey and the avatar change only when it carries a non-empty url,
                // so a failed upload keeps the previous avatar and key.
                if (ApiHelper.filterError(params)) {
                    ImageModel imageModel = JSONUtils.getObject(JSONUtils.getJSONObject(params.responseData, "data", null), ImageModel.class);
                    if (!StringUtil.isEmpty(imageModel.getUrl())) {
                        photokey = imageModel.getUrl();
                        showToast("上传照片成功");
                        GlideImageLoader.create(imgUserAvatar).loadCircleImage(photokey, R.mipmap.icon_user_avatar_default);
                    }
                }
            }
        }).uploadImage(fileList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener("user_nickname", this);
        NotificationCenter.defaultCenter.removeListener("user_regionname", this);
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Each handled key returns true; any other key returns false.
        if (notification.key.equals("user_nickname")) {
            nikename = (String) notification.object;
            tvNickName.setText(nikename);
            return true;
        } else if (notification.key.equals("user_regionname")) {
            RegionNameModel regionNameModel = (RegionNameModel) notification.object;
            // The code and the name are updated together, so save sends the code that matches the
            // region shown.
            region_code = regionNameModel.getRegion_code();
            regionname = regionNameModel.getRegionname();
            tvRegion.setText(regionname);
            return true;
        }
        return false;
    }
}
