/*
 * Fills a list with one text row per parking record, showing the record's plate text, or an empty
 * string when the plate is missing. setDatas swaps the list and redraws.
 */
package com.lanlatro.epark.aq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.model.ParkingParkModel;

import foundation.util.StringUtil;

import java.util.List;

public class CarSelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<ParkingParkModel> list;

    public CarSelectAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null list is allowed and shows no rows, because getCount returns 0 for it.
     */
    public void setDatas(List<ParkingParkModel> list){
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
        // New rows are inflated once and tagged with their holder; reused rows fetch it from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_select, null);
            holderView = new ViewHolder();
            holderView.car_id = convertView.findViewById(R.id.car_id);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }

        ParkingParkModel model = (ParkingParkModel) getItem(position);
        // Empty plates set "" so a reused row does not still show the old text.
        if (!StringUtil.isEmpty(model.getCar_id())) {
            holderView.car_id.setText(model.getCar_id());
        } else {
            holderView.car_id.setText("");
        }
        return convertView;
    }

    /**
     * Holds the single text view, cached as the row's tag.
     */
    public static class ViewHolder {
        TextView car_id;
    }
}
