/*
 * Read-only list adapter that shows each vehicle's plate text and a colour icon chosen from its
 * type code in a card row. setDatas swaps the list and refreshes, and no clicks are handled here.
 */
package com.lanlatro.epark.aq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.model.CarModel;

import foundation.util.StringUtil;

import java.util.List;

public class CarBuyCardAdapter extends BaseAdapter {

    private Context mContext;
    private List<CarModel> list;

    public CarBuyCardAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Stores the given list as is and redraws; a null list shows no rows because getCount returns
     * 0 for it.
     */
    public void setDatas(List<CarModel> list){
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
        // Inflates and looks up the two child views only for new rows; recycled rows get the
        // holder back from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ite_car_card, null);
            holderView = new ViewHolder();
            holderView.tvCarNum = convertView.findViewById(R.id.tvCarNum);
            holderView.ivCarType = convertView.findViewById(R.id.ivCarType);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }

        CarModel model = (CarModel) getItem(position);
        // An empty plate is written as "" explicitly so a recycled row does not keep the previous
        // row's plate.
        if (!StringUtil.isEmpty(model.getCar_id())) {
            holderView.tvCarNum.setText(model.getCar_id());
        } else {
            holderView.tvCarNum.setText("");
        }

        // Only type codes "1", "3", "6" and "7" set an icon. Any other or empty code leaves the
        // view with no background icon.
        holderView.ivCarType.setBackgroundResource(0);
        if (!StringUtil.isEmpty(model.getCar_type())) {
            if (model.getCar_type().equals("1")) {
                holderView.ivCarType.setBackgroundResource(R.drawable.ic_blue_car);
            } else if (model.getCar_type().equals("3")) {
                holderView.ivCarType.setBackgroundResource(R.drawable.ic_yellow_car);
            }else if (model.getCar_type().equals("6")) {
                holderView.ivCarType.setBackgroundResource(R.drawable.ic_green_car);
            }else if (model.getCar_type().equals("7")) {
                holderView.ivCarType.setBackgroundResource(R.drawable.ic_white_car);
            }
        }
        return convertView;
    }

    /**
     * Cached child views of one card row, stored as that row's tag.
     */
    public static class ViewHolder {
        TextView tvCarNum;
        ImageView ivCarType;
    }
}
