/*
 * Collects a car appeal: it shows the plate and colour passed in as intent extras, takes a
 * driving-license photo, uploads it, then submits the appeal. The photo path runs from the upload
 * button to a bottom sheet, the image picker, onActivityResult and uploadCourseImage, which stores
 * the returned image URL in url. The submit button needs a non-empty name and that URL before it
 * calls CarStopModel.AppealCar. On success it opens SuccActivity with a bundle of display texts.
 */
package com.lanlatro.epark.aq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.model.CarStopModel;
import com.lanlatro.epark.aq.model.ImageModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.ImagePickerHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.util.ArrayUtils;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;
import foundation.widget.popview.BottomView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：申述申请
 */
public class AppealCarActivity extends BaseActivity{

    private EditText userName;
    private TextView carNo,carType;
    private ImageView drivingLicenseImg;
    private Button uoloadDrivingLicense,commitBtn;
    /**
     * url holds the uploaded license image address. It stays empty until an upload succeeds, and
     * submission is blocked until then.
     */
    private String url,carno,cartype,carcolor;
    private BottomView selectPhoto;

    /**
     * Reused for every upload and cleared first, so only the latest picture is sent.
     */
    private ArrayList<File> fileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("申诉申请");
        showBack();
        // The three extras are read once. cartype is never displayed but is sent with the appeal,
        // and the car-type view shows carcolor.
        carno=getIntent().getStringExtra("carno");
        cartype=getIntent().getStringExtra("cartype");
        carcolor=getIntent().getStringExtra("carcolor");
        carNo.setText(carno);
        carType.setText(carcolor);
        uoloadDrivingLicense.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
    }

    @Override
    protected View onCreateContentView() {
        View baseView = inflateContentView(R.layout.activity_appeal_car);
        userName=baseView.findViewById(R.id.user_name);
        carNo=baseView.findViewById(R.id.car_no);
        carType=baseView.findViewById(R.id.car_type);
        drivingLicenseImg=baseView.findViewById(R.id.driving_license_img);
        uoloadDrivingLicense=baseView.findViewById(R.id.upload_driving_license);
        commitBtn=baseView.findViewById(R.id.commit_btn);
        return baseView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.upload_driving_license:
                // Passing true makes the camera option use takeImage and makes the album option
                // pick with the same flag.
                selectImage(true);
                break;
            case R.id.commit_btn:
                // The name is trimmed, so a name of only spaces counts as empty.
                String name = userName.getText().toString().trim();
                if(StringUtil.isEmpty(name)){
                    showToast("姓名不能为空！");
                    return;
                }
                if (StringUtil.isEmpty(url)) {
                    showToast("请先上传行驶证！");
                    return;
                }
                // AppealCar receives the plate, the type, a literal "1", the cust_id from the
                // stored user info, the entered name and the uploaded image URL.
                new CarStopModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi entity) {
                        if (ApiHelper.filterError(entity)) {
                            JSONUtils.getJSONArray(entity.responseData,"data",null);

                            // The bundle gives SuccActivity its title, its headline and the body
                            // text that confirms the appeal was submitted.
                            Bundle bundle = new Bundle();
                            bundle.putString("title","申诉申请");
                            bundle.putString("success","申请成功");
                            bundle.putString("content","您的申诉申请已提交，我们将在5个工作日内尽快处理，请耐心等待!");
                            readyGoThenKill(SuccActivity.class,bundle);
                        }
                    }
                }).AppealCar(carno,cartype,"1", AppContext.getInstance().getAppPref().getUserInfo().getCust_id(),name,url);
                break;
        }
    }

    /**
     * The flag chooses the camera call, takeImage with false when it is true and takeCircleImage
     * when it is false, and is passed on to takePicture for the album. A new sheet is built on
     * every call.
     */
    private void selectImage(boolean isRecArea) {
        selectPhoto = new BottomView(mContext, R.style.BottomScheme, R.layout.layout_select_photo);
        selectPhoto.setAnimation(R.style.AnimationBottomFade);
        selectPhoto.showBottomView(true);
        selectPhoto.getView().findViewById(R.id.take_photo).setOnClickListener(view1 -> {
            selectPhoto.dismissBottomView();
            if (isRecArea)
                ImagePickerHelper.getInstance().takeImage(this, false);
            else
                ImagePickerHelper.getInstance().takeCircleImage(this);
        });
        selectPhoto.getView().findViewById(R.id.take_photo_album).setOnClickListener(view1 -> {
            selectPhoto.dismissBottomView();
            ImagePickerHelper.getInstance().takePicture(this, isRecArea);
        });

        selectPhoto.getView().findViewById(R.id.tv_cancle).setOnClickListener(view1 -> {
            selectPhoto.dismissBottomView();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188: image picker result
        if (resultCode == RESULT_OK && requestCode == 188) {
            // Only the first selected item is used, and its compressed path is uploaded.
            List<LocalMedia> selectList = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
            if (selectList != null && selectList.size() > 0) {
                uploadCourseImage(selectList.get(0).getCompressPath());
            }
        }
    }

    /**
     * Wraps the path in a File, shows a loading message and uploads through ImageModel. On a reply
     * it returns early if the activity is destroyed, hides the loading message, and on an accepted
     * reply reads the url field of the data object.
     */
    private void uploadCourseImage(String path) {
        fileList.clear();
        fileList.add(new File(path));
        showLoading("图片上传中");
        new ImageModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi entity) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(entity)) {
                    ImageModel model = JSONUtils.getObject(JSONUtils.getJSONObject(entity.responseData, "data", null), ImageModel.class);
                    // url changes only when the server returns a non-empty address, so a failed or
                    // empty reply keeps the previous upload's URL, or none.
                    if(!StringUtil.isEmpty(model.getUrl())){
                        url = model.getUrl();
                        showToast("上传照片成功");
                        // Shows the uploaded image, with R.mipmap.driving_license passed as the
                        // default image.
                        GlideImageLoader.create(drivingLicenseImg).loadImage(url,R.mipmap.driving_license);
                    }
                }
            }
        }).uploadImage(fileList);
    }
}
