/*
 * Shows each vehicle's plate and parking state in a list row: code "1" shows a not-entered label
 * in grey, "2" shows the formatted entry time in blue, and any other code leaves the status blank.
 * setDatas swaps the list and refreshes.
 */
package com.lanlatro.epark.aq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.model.CarModel;

import foundation.date.DateUtils;
import foundation.util.StringUtil;

import java.util.List;

public class CarsAdapter extends BaseAdapter {

    private Context mContext;
    private List<CarModel> list;

    public CarsAdapter(Context context) {
        this.mContext = context;
    }

    public void setDatas(List<CarModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holderView;
        if (convertView == null) {
            // Holder lookups run only when a row is first inflated; recycled rows read it back
            // from the tag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_parking, null);
            holderView = new ViewHolder();
            holderView.car_id = convertView.findViewById(R.id.car_id);
            holderView.car_status = convertView.findViewById(R.id.car_status);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }

        CarModel model = (CarModel) getItem(position);
        if (!StringUtil.isEmpty(model.getCar_id())) {
            holderView.car_id.setText(model.getCar_id());
        } else {
            holderView.car_id.setText("");
        }
        // Writing "1".equals(...) tolerates a null status, which falls through to the final
        // branch.
        String car_parking_status = model.getCar_parking_status();
        if ("1".equals(car_parking_status)) {
            holderView.car_status.setText("未进场 >>");
            holderView.car_status.setTextColor(mContext.getResources().getColor(R.color.color_888888));
        } else if ("2".equals(car_parking_status)) {
            // Entry time is formatted by DateUtils.getDate2 with the pattern yyyy-MM-dd HH:mm:ss,
            // then followed by the entered label.
            holderView.car_status.setText(DateUtils.getDate2(model.getIntime(), "yyyy-MM-dd HH:mm:ss") + "入场 >>");
            holderView.car_status.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
        }else {
            // Both text and colour are reset for other codes so a reused row does not keep the
            // previous row's state.
            holderView.car_status.setText("");
            holderView.car_status.setTextColor(mContext.getResources().getColor(R.color.color_888888));
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView car_id;
        TextView car_status;
    }
}
