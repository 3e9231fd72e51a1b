/*
 * Fills a grid of function shortcuts. Each cell is a RadioButton whose top icon, label and text
 * color come from the function code of the OrderByInfo at that position. Codes 100 to 104 each map
 * to one icon and one label. Tapping a cell passes only its position to a registered
 * OnItemClickListener, which must look up the item itself.
 */
package com.lanlatro.epark.aq.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.model.OrderByInfo;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderByInfo> list;
    private OnItemClickListener mListener;


    public GridAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the given list itself and does not call notifyDataSetChanged, so the caller must
     * trigger a redraw for the change to show.
     */
    public void setDatas(List<OrderByInfo> list){
        this.list = list;
    }
    public void setmListener(OnItemClickListener listener){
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            // Inflating against the parent with attachToRoot false gives the cell layout params
            // from the grid without adding it to the grid, since getView must return an unattached
            // view.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itm_last_useing, parent, false);
           holder = new ViewHolder();
            holder.mIcon = (RadioButton)convertView.findViewById(R.id.check_in);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        Drawable drawable = null;
        int textColor = 0;
        OrderByInfo orderByInfo = (OrderByInfo) getItem(position);
        // Each branch picks the icon resource and the gray text color for one function code and
        // sets the matching label; the codes are tested in the order 100, 101, 103, 102, 104.
        if(orderByInfo.getFunction() == 100){
            if(position % 2 == 0){
                drawable = mContext.getResources().getDrawable(R.mipmap.ic_icon_check_in_nor);
                textColor = mContext.getResources().getColor(R.color.color_888888);
            }else{
                drawable = mContext.getResources().getDrawable(R.mipmap.ic_icon_check_in_nor);
                textColor = mContext.getResources().getColor(R.color.color_888888);
            }
            holder. mIcon.setText("访客登记");
        }else if(orderByInfo.getFunction() == 101){
            if(position % 2 == 0){
                drawable = mContext.getResources().getDrawable(R.mipmap.ic_seat_share);
                textColor = mContext.getResources().getColor(R.color.color_888888);
            }else{
                drawable = mContext.getResources().getDrawable(R.mipmap.ic_seat_share);
                textColor = mContext.getResources().getColor(R.color.color_888888);
            }
            holder. mIcon.setText("车位共享");
        }else if(orderByInfo.getFunction() == 103){
            if(position % 2 == 0){
                drawable = mContext.getResources().getDrawable(R.mipmap.ic_invoice_report);
                textColor = mContext.getResources().getColor(R.color.color_888888);
            }else{
                drawable = mContext.getResources().getDrawable(R.mipmap.ic_invoice_report);
                textColor = mContext.getResources().getColor(R.color.color_888888);
            }
            holder. mIcon.setText("发票申请");
        }else if(orderByInfo.getFunction() == 102){
            if(position % 2 == 0){
                drawable = mContext.getResources().getDrawable(R.mipmap.ic_lock_car_icon);
                textColor = mContext.getResources().getColor(R.color.color_888888);
            }else{
                drawable = mContext.getResources().getDrawable(R.mipmap.ic_lock_car_icon);
                textColor = mContext.getResources().getColor(R.color.color_888888);
            }
            holder.mIcon.setText("一键锁车");
        }else if(orderByInfo.getFunction() == 104){
            if(position % 2 == 0){
                drawable = mContext.getResources().getDrawable(R.mipmap.ic_parking_report_icon);
                textColor = mContext.getResources().getColor(R.color.color_888888);
            }else{
                drawable = mContext.getResources().getDrawable(R.mipmap.ic_parking_report_icon);
                textColor = mContext.getResources().getColor(R.color.color_888888);
            }

            holder. mIcon.setText("违停举报");
        }

        // setCompoundDrawables draws the drawable within the bounds it already has, so they are
        // set to its intrinsic size first; without this the icon would not appear.
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        holder. mIcon.setCompoundDrawables(null, drawable,null, null);
        holder.mIcon.setTextColor(textColor);

        // A fresh listener is attached on every bind so that a recycled cell reports its current
        // position, not the one it had when first created.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the RadioButton lookup in the cell's tag so recycled cells skip findViewById.
     */
    private class ViewHolder {

        private RadioButton mIcon;
    }

    /**
     * Receives the tapped cell's index into the list given to setDatas.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
