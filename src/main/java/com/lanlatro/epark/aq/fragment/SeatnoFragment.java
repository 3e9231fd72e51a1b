/*
 * Looks up a parking record by the six-character berth number typed in, and opens
 * ParkingDetailActivity with the first record the server returns. onClick checks the input, sends
 * the query, and on the callback either navigates or shows a toast.
 */
package com.lanlatro.epark.aq.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.activity.ParkingDetailActivity;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.ParkingParkModel;

import foundation.base.fragment.BaseFragment;
import foundation.util.StringUtil;

import java.util.List;

public class SeatnoFragment extends BaseFragment {
    private EditText etSeatno;
    private Button btnSearch;

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.fragment_seatno);
        etSeatno = (EditText) view.findViewById(R.id.etSeatno);
        btnSearch = (Button) view.findViewById(R.id.btnSearch);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment itself is the click listener; its onClick override handles the button after
        // calling the base implementation.
        btnSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnSearch) {
            String seatno = etSeatno.getText().toString().trim();
            // The input is trimmed first, so "12345 " becomes five characters and fails the length
            // check. An empty input and a wrong length both show the same prompt.
            if (StringUtil.isEmpty(seatno)) {
                showToast("请输入地面完整的6位泊位号!");
                return;
            }

            if (seatno.length() != 6) {
                showToast("请输入地面完整的6位泊位号!");
                return;
            }

            UserTransactionFunction.queryParkingInfo(mContext, TAG, "", "2", seatno, "", new RequestCallback() {

                @Override
                public void onResult(boolean success, Object obj, String serviceId) {
                    // A reply after the fragment is destroyed is ignored, so no dialog or activity
                    // start is attempted.
                    if (isDestroy) { return; }
                    hideLoading();
                    if (success) {
                        List<ParkingParkModel> parkingParkModels = (List<ParkingParkModel>) obj;
                        // Only the first record is used. If that record is null, nothing happens
                        // and no toast is shown.
                        if (parkingParkModels != null && parkingParkModels.size() > 0){
                            ParkingParkModel parkingParkModel = parkingParkModels.get(0);
                            if (parkingParkModel != null) {
                                Bundle bundle = new Bundle();
                                // The record is passed whole as a Serializable under the
                                // "ParkingParkModel" key.
                                bundle.putSerializable("ParkingParkModel",parkingParkModel);
                                readyGo(ParkingDetailActivity.class,bundle);
                            }
                        }else {
                            showToast("暂无停车信息!");
                        }
                    } else {
                        showToast(obj.toString());
                    }
                }
            });
        }
    }

}
