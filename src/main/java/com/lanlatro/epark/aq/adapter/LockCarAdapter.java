/*
 * Lists cars with a switch showing each one's lock state, and reports switch flips to an
 * OnCheckedChangerListener together with the car and the new state. The adapter writes nothing
 * back to the CarModel, so on the next bind the switch again follows the model's lock_state.
 */
package com.lanlatro.epark.aq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.model.CarModel;

import foundation.util.StringUtil;

import java.util.List;

public class LockCarAdapter extends BaseAdapter{

    private Context mContext;
    private List<CarModel> list;
    private OnCheckedChangerListener mListener;
    public LockCarAdapter(Context context){
        this.mContext = context;
    }

    public void setDatas(List<CarModel> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public void setmListener(OnCheckedChangerListener listener){
        this.mListener = listener;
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
        ViewHolder holder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_lock,null);
            holder = new ViewHolder();
            holder.car_id = (TextView)convertView.findViewById(R.id.car_id);
            holder.switch_btn = (Switch)convertView.findViewById(R.id.switch_btn);
            convertView.setTag(holder);
        } else {
            holder =(ViewHolder) convertView.getTag();
        }

        // Final so the listener below reports the car of this bind; a recycled row moved from
        // position 2 to position 5 reports car 5.
        final CarModel car = (CarModel) getItem(position);
        //车牌
        if (!StringUtil.isEmpty(car.getCar_id())){
            holder.car_id.setText(car.getCar_id());
        } else {
            holder.car_id.setText("");
        }

        //车锁
        holder.switch_btn.setOnCheckedChangeListener(null);
        // Exactly "0" means unlocked and shows the switch off; any other value, such as "1", shows
        // it on.
        if (car.getLock_state().equals("0")){
            holder.switch_btn.setChecked(false);
        } else {
            holder.switch_btn.setChecked(true);
        }

        holder.switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mListener != null){
                    mListener.onChecked(car,isChecked);
                }
            }
        });

        return convertView;
    }


    public static class ViewHolder{
        TextView car_id;
        Switch switch_btn;
    }


    public interface  OnCheckedChangerListener{
        void onChecked(CarModel car,boolean isChanged);
    }
}
