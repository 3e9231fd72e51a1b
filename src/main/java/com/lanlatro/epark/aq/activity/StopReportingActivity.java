/*
 * Collects an illegal-parking report (plate number, parking lot, reason and one photo) and submits
 * it to the server. The views are assigned in onCreateContentView, and onCreate then attaches
 * click listeners, so onClick drives every input. The photo goes from selectImage through
 * onActivityResult (request code 188) to uploadCourseImage, which stores the returned URL in url.
 * The parking lot arrives through the "park_select_success" notification, which sets park_code and
 * the label. The commit branch checks each input in order, calls addReportParking, and on success
 * opens SuccActivity with title, success and content extras.
 */
package com.lanlatro.epark.aq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.db.DatabaseImpl;
import com.lanlatro.epark.aq.model.BaseModel1;
import com.lanlatro.epark.aq.model.ImageModel;
import com.lanlatro.epark.aq.model.OrderByInfo;
import com.lanlatro.epark.aq.model.ParkModel;
import com.lanlatro.epark.aq.tool.Utils;
import com.lanlatro.epark.aq.ui.CarnoInputDialog;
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
import foundation.util.StringUtil;
import foundation.widget.popview.BottomView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 违停举报
 */

public class StopReportingActivity extends BaseActivity implements NotificationListener {

    /**
     * URL of the uploaded photo, set only when an upload returns a non-empty URL; commit is
     * refused while it is empty.
     */
    private String url;
    /**
     * Reused for every upload; it holds exactly one file once uploadCourseImage has run.
     */
    private ArrayList<File> fileList = new ArrayList<>();
    private TextView tvCar;
    private CarnoInputDialog carnoInputDialog;
    private TextView tvPark;
    private TextView tvReason;
    private ImageView ivImg;
    private Button btnCommit;
    /**
     * Both popups are rebuilt each time they are opened.
     */
    private BottomView selectPhoto, selectError;
    /**
     * Set only in onNotification and sent with the report alongside the lot name.
     */
    private String park_code;
    /**
     * Plate-color label, set only by the plate dialog callback.
     */
    private String carcolor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeListener in onDestroy.
        NotificationCenter.defaultCenter.addListener("park_select_success", this);

        setTitle("违停举报");
        setRightTitle("历史记录");
        showBack();
        try {
            // Closes and reopens the database connection before the query below.
            DatabaseImpl.getInstance(this).close();
            DatabaseImpl.getInstance(this).open();
            List<OrderByInfo> infos = DatabaseImpl.getInstance(this).queryOrderByInfos();
            // Finds the largest stored orderBy and adds one, so this screen's entry ranks after
            // all others: stored values 1, 3, 2 give 4; an empty table gives 1.
            int orderBy = 0;
            for (OrderByInfo functionInfo : infos) {
                if (orderBy < functionInfo.getOrderBy()) {
                    orderBy = functionInfo.getOrderBy();
                }
            }
            orderBy++;
            OrderByInfo functionInfo = new OrderByInfo();
            functionInfo.setOrderBy(orderBy);
            functionInfo.setFunction(104);

            DatabaseImpl.getInstance(this).insertOrUpdateOrderByInfo(functionInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These fields are assigned in onCreateContentView; by this point they must already hold
        // views.
        tvCar.setOnClickListener(this);
        tvPark.setOnClickListener(this);
        tvReason.setOnClickListener(this);
        ivImg.setOnClickListener(this);
        btnCommit.setOnClickListener(this);

    }

    @Override
    protected View onCreateContentView() {
        View v = inflateContentView(R.layout.activity_stop_report);
        tvCar = v.findViewById(R.id.tvCar);
        tvPark = v.findViewById(R.id.tvPark);
        tvReason = v.findViewById(R.id.tvReason);
        ivImg = v.findViewById(R.id.ivImg);
        btnCommit = v.findViewById(R.id.btnCommit);
        return v;
    }

    @Override
    protected void goNext() {
        super.goNext();
        readyGo(StopReportHistoryActivity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvCar:
                // A new dialog is built on every tap and is pre-filled with the current plate
                // text.
                carnoInputDialog = new CarnoInputDialog(this, new CarnoInputDialog.OnCarnoInputListener() {

                    @Override
                    public void back(String carno) {
                        tvCar.setText(carno);
                        // Checks run in order green, white, then blue/yellow. A blue/yellow plate
                        // containing "学" gets the yellow label and otherwise the blue one. A plate
                        // that matches none of the checks also gets the blue label.
                        if (Utils.isGreenCarnumberNO(carno)) {
                            carcolor = "绿牌车";
                        } else if (Utils.isWhiteCarnumberNO(carno)) {
                            carcolor = "白牌车";
                        } else if (Utils.isBlueOrYellowCarnumberNO(carno)) {
                            if (carno.contains("学")) {
                                carcolor = ("黄牌车");
                            } else {
                                carcolor = "蓝牌车";
                            }
                        } else {
                            carcolor = "蓝牌车";
                        }
                    }
                }, tvCar.getText().toString());
                carnoInputDialog.builder().show();
                break;
            case R.id.tvPark:
                // The chosen lot comes back through the "park_select_success" notification, not
                // through onActivityResult.
                readyGo(SearchParkActivity.class);  //选择停车场
                break;
            case R.id.tvReason:
                selectCarType();
                break;
            case R.id.ivImg:
                selectImage(false);
                break;
            case R.id.btnCommit:
                // Checks run in order: plate format, lot, reason, photo. The first failure shows a
                // toast and returns without sending anything.
                String carNumber = tvCar.getText().toString().trim();
                String endPark = tvPark.getText().toString().trim();
                String Reason = tvReason.getText().toString().trim();

                if (!Utils.isCarnumberNO(carNumber)) {
                    showToast("请填写正确的车牌号!");
                    return;
                }
                if (StringUtil.isEmpty(endPark)) {
                    showToast("请选择停车场!");
                    return;
                }
                if (StringUtil.isEmpty(Reason)) {
                    showToast("请选择违停原因！");
                    return;
                }

                if (StringUtil.isEmpty(url)) {
                    showToast("请上传图片！");
                    return;
                }
                BaseModel1 baseModel = new BaseModel1(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (ApiHelper.filterError(baseRestApi)) {
                            // The parsed data object is not used; only success matters here.
                            JSONUtils.getJSONObject(baseRestApi.responseData, "data", null);
                            showToast("上报成功！");
                            Bundle bundle = new Bundle();
                            bundle.putString("title","违停上报");
                            bundle.putString("success","提交成功");
                            bundle.putString("content","您的违停举报已提交，我们将在1-2个工作日内尽快处理，请耐心等待！");
                            // The three bundle keys are the extras SuccActivity reads for its
                            // title, headline and body text.
                            readyGoThenKill(SuccActivity.class,bundle);
                        }
                    }
                });
                baseModel.addReportParking(carcolor, carNumber, Reason, endPark, park_code, url);
                break;
        }
    }

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188: image chooser request code
        if (resultCode == RESULT_OK && requestCode == 188) {
            // Only the first picked item is used, and its compressed path is uploaded.
            ArrayList<LocalMedia> list = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
            if (list != null && list.size() > 0) {
                uploadCourseImage(list.get(0).getCompressPath());
            }
        }
    }

    //图片上传
    private void uploadCourseImage(String path) {
        // Clearing first means only the newest photo is sent.
        fileList.clear();
        fileList.add(new File(path));
        showLoading("图片上传中");
        ImageModel imageModel = new ImageModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {
                // Skips every UI update if the activity was destroyed before the response arrived.
                if (isDestroy) return;

                hideLoading();
                if (ApiHelper.filterError(obj)) {
                    ImageModel imageModel = JSONUtils.getObject(JSONUtils.getJSONObject(obj.responseData, "data", null), ImageModel.class);
                    // If the upload fails or returns an empty URL, the previous url and image stay
                    // in place.
                    if (!StringUtil.isEmpty(imageModel.getUrl())) {
                        url = imageModel.getUrl();
                        showToast("上传照片成功");
                        // Shows the uploaded image, with the add icon as placeholder.
                        GlideImageLoader.create(ivImg).loadImage(url, R.drawable.ic_add_black);
                    }
                }
            }
        });
        imageModel.uploadImage(fileList);
    }

    //从相册或拍照中获取图片
    private void selectImage(final boolean isCrop) {
        selectPhoto = new BottomView(mContext, R.style.BottomScheme, R.layout.layout_select_photo);
        selectPhoto.setAnimation(R.style.AnimationBottomFade);
        selectPhoto.showBottomView(true);
        View view = selectPhoto.getView();
        view.findViewById(R.id.take_photo).setOnClickListener(v -> {
            selectPhoto.dismissBottomView();
            if (isCrop) {
                ImagePickerHelper.getInstance().takeImage(this, false);
            } else {
                ImagePickerHelper.getInstance().takeCircleImage(this);
            }
        });
        view.findViewById(R.id.take_photo_album).setOnClickListener(v -> {
            selectPhoto.dismissBottomView();
            ImagePickerHelper.getInstance().takePicture(this, isCrop);
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> {
            selectPhoto.dismissBottomView();
        });
    }

    //违停原因
    private void selectCarType() {
        // Each option writes a fixed reason text. Cancel clears it, so commit fails until a reason
        // is chosen again.
        selectError = new BottomView(mContext, R.style.BottomScheme, R.layout.layout_select_car_stop_reason);
        selectError.setAnimation(R.style.AnimationBottomFade);
        selectError.showBottomView(true);
        View view = selectError.getView();
        view.findViewById(R.id.tv_blue).setOnClickListener(v -> {
            selectError.dismissBottomView();
            tvReason.setText("占道经营");
        });
        view.findViewById(R.id.tv_yellow).setOnClickListener(v -> {
            selectError.dismissBottomView();
            tvReason.setText("一车多位");
        });
        view.findViewById(R.id.tv_green).setOnClickListener(v -> {
            selectError.dismissBottomView();
            tvReason.setText("停车不在车位");
        });
        view.findViewById(R.id.tv_white).setOnClickListener(v -> {
            selectError.dismissBottomView();
            tvReason.setText("其它");
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> {
            selectError.dismissBottomView();
            tvReason.setText("");
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener("park_select_success", this);
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Handles only this key and returns true when it does. The object is cast to ParkModel.
        if (notification.key.equals("park_select_success")) {
            ParkModel parkModel = (ParkModel) notification.object;
            park_code = parkModel.getPark_code();
            tvPark.setText(parkModel.getName());
            return true;
        }
        return false;
    }

}
