/*
 * Looks up parking records by a partial plate number of 3 to 5 characters and lists the matches in
 * a dialog. Picking a match opens ParkingDetailActivity for that record. The search callback feeds
 * each result list to showDialog, which builds the dialog or reuses the one already built.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.adapter.CarSelectAdapter;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.ParkingParkModel;

import foundation.base.activity.BaseActivity;
import foundation.helper.DialogHelper;
import foundation.util.ScreenUtils;
import foundation.util.StringUtil;

import java.util.List;

/**
 * 代人缴费
 */
public class PayForOtherActivity extends BaseActivity {

    private EditText etCar;
    private Button btnSearch;

    private AlertDialog viewDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle("代人缴费");
        showBack();

        // The search button is the only view routed to onClick.
        btnSearch.setOnClickListener(this);
    }

    @Override
    protected View onCreateContentView() {
        View rootView = inflateContentView(R.layout.activity_pay_for_other);
        etCar = (EditText) rootView.findViewById(R.id.etCar);
        btnSearch = (Button) rootView.findViewById(R.id.btnSearch);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnSearch:
                // The input is trimmed before both checks, so leading or trailing spaces do not
                // count toward the length.
                String curCar = etCar.getText().toString().trim();
                if (StringUtil.isEmpty(curCar)) {
                    showToast("请先输入3-5位车牌号!");
                    return;
                }

                // The length is counted in characters: "A123" passes, while "AB" and "A12345" are
                // rejected.
                if (curCar.length() < 3 || curCar.length() > 5) {
                    showToast("请输入3-5位车牌号!");
                    return;
                }

                // The plate fragment is the only filter given; the other three arguments are
                // passed as empty strings.
                UserTransactionFunction.queryParkingInfo(mContext, TAG, curCar, "", "", "", new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object data, String serviceId) {
                        // The reply can come after the activity is destroyed, so it is ignored in
                        // that case.
                        if (isDestroy) return;
                        hideLoading();
                        if (success) {
                            List<ParkingParkModel> parkingParkModels = (List<ParkingParkModel>) data;
                            // A null or empty result list shows a toast instead of the dialog.
                            if (parkingParkModels != null && parkingParkModels.size() > 0)
                                showDialog(parkingParkModels);
                            else
                                showToast("暂无停车信息!");
                        } else {
                            showToast(data.toString());
                        }
                    }
                });
                break;
        }
    }


    /**
     * The dialog is built once and reused while viewDialog is set. Any dismiss
     * nulls it, so the next search builds a fresh one with the new list. Until then, the adapter
     * and item listener keep the list from the call that built the dialog.
     */
    private void showDialog(final List<ParkingParkModel> list) {
        if (viewDialog == null) {
            View view = inflateContentView(R.layout.layout_select_car);
            ((TextView) view.findViewById(R.id.tvTitle)).setText("请选择缴费车辆");
            ListView lvCar = (ListView) view.findViewById(R.id.lvCar);
            TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
            final CarSelectAdapter selectAdapter = new CarSelectAdapter(mContext);
            lvCar.setAdapter(selectAdapter);
            selectAdapter.setDatas(list);
            lvCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ParkingParkModel parkingParkModel = list.get(position);
                    // A null entry opens nothing, but the dialog still closes below.
                    if (parkingParkModel != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ParkingParkModel", parkingParkModel);
                        readyGo(ParkingDetailActivity.class, bundle);
                    }
                    viewDialog.dismiss();
                    viewDialog = null;
                }
            });
            tv_cancle.setOnClickListener(v -> {
                viewDialog.dismiss();
                viewDialog = null;
            });
            viewDialog = DialogHelper.getViewDialog(mContext, view);
            // The identity check stops a late dismiss callback from an older dialog from clearing
            // a newer one that has been assigned since.
            viewDialog.setOnDismissListener(dialog -> {
                if (viewDialog == dialog) {
                    viewDialog = null;
                }
            });
        }
        // show() runs only when the dialog is not already visible; its width is set afterwards to
        // 200 less than the screen width from ScreenUtils.
        if (!viewDialog.isShowing()) {
            viewDialog.show();
            DialogHelper.setDialogWindowAttr(viewDialog, mContext, ScreenUtils.getScreenWidth(mContext) - 200);
        }
    }
}
