/*
 * Lists coupons, one row per coupon, writing the coupon value text into each row; setDatas swaps
 * the list and redraws.
 */
package com.lanlatro.epark.aq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.model.CouponsModel;

import foundation.util.StringUtil;

import java.util.List;

public class CouponsAdapter extends BaseAdapter {

    private Context mContext;
    private List<CouponsModel> list;

    public CouponsAdapter(Context context){
        this.mContext = context;
    }

    /**
     * A null list is accepted and shows zero rows, as getCount returns 0.
     */
    public void setDatas(List<CouponsModel> list){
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
        // Lookups happen only for newly inflated rows; reused rows fetch the holder from their
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_register_coupons, null);
            holderView = new ViewHolder();
            holderView.tvCouponsValue = convertView.findViewById(R.id.tvCouponsValue);
            holderView.tvCouponsName = convertView.findViewById(R.id.tvCouponsName);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }

        CouponsModel model = (CouponsModel) getItem(position);
        // Missing values become "" so a recycled row drops the previous coupon's value.
        if (!StringUtil.isEmpty(model.getCoupons_value())) {
            holderView.tvCouponsValue.setText(model.getCoupons_value());
        } else {
            holderView.tvCouponsValue.setText("");
        }
        return convertView;
    }

    /**
     * Child views cached as each row's tag.
     */
    public static class ViewHolder {
        TextView tvCouponsName;
        TextView tvCouponsValue;
    }
}
