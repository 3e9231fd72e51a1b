/*
 * Backs a checkbox list of parking records. Each row shows the park name, the entry time and the
 * amount still owed, and the screen can read back how many records and how much money are
 * selected. The check flag lives on each EscapeModel, so row checkboxes, selectedAll and the
 * totals all read and write the same model objects. The adapter keeps the caller's list itself,
 * not a copy. A registered OnCheckedListener is told after each checkbox change, so the screen can
 * query getSelectedCount and getSelectedAmt again.
 */
package com.lanlatro.epark.aq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.model.EscapeModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;

import foundation.date.DateUtils;
import foundation.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class EscapeAdapter extends BaseAdapter {

    private Context mContext;
    private DecimalFormat df = new DecimalFormat("0.00");
    private ArrayList<EscapeModel> list;
    private OnCheckedListener mListener;

    public EscapeAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(ArrayList<EscapeModel> datas) {
        this.list = datas;
        notifyDataSetChanged();
    }

    /**
     * With isSelectedAll true, every record counts whatever its flag. Otherwise only flagged
     * records count, and a null or empty list gives 0.
     */
    public int getSelectedCount(boolean isSelectedAll){
        int sum = 0;
        if(list == null || list.size() == 0){
            return sum;
        }
        if(isSelectedAll){
            sum = list.size();
        }else {
            for (EscapeModel model:list){
                if(model.isCheck()){
                    sum++;
                }
            }
        }
        return sum;
    }


    /**
     * Sets the flag on every model, then redraws so the visible checkboxes follow; the redraw also
     * runs when the list is empty.
     */
    public void selectedAll(boolean isSelected){
        if( list != null && list.size() > 0){
            for (EscapeModel model:list){
                model.setCheck(isSelected);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Each record adds parkamt minus tradeamount when that string is non-empty, else parkamt minus
     * preamt. For example, parkamt 10 with tradeamount "4" adds 6, and parkamt 2 with an empty
     * tradeamount and preamt 5 adds -3, giving 3. Negatives are not floored per record, only the
     * final total is raised to 0. A non-numeric tradeamount makes Double.valueOf throw
     * NumberFormatException.
     */
    public double getSelectedAmt(boolean isSelectedAll){
        double totalPay = 0d;
        if(list == null || list.size() == 0){
            return totalPay;
        }
        if(isSelectedAll){
            for (EscapeModel model:list){
                totalPay += MoneyUtil.sub(model.getParkamt(),
                        StringUtil.isEmpty( model.getTradeamount()) ? model.getPreamt() : Double.valueOf(model.getTradeamount()));
            }
        }else {
            for (EscapeModel model:list){
                if(model.isCheck()){
                    totalPay +=  MoneyUtil.sub(model.getParkamt(),
                            StringUtil.isEmpty( model.getTradeamount()) ? model.getPreamt() : Double.valueOf(model.getTradeamount()));
                }
            }
        }

        return totalPay < 0 ? 0 : totalPay;
    }

    /**
     * Returns a new list holding the checked model objects themselves, in list order; it is empty
     * when nothing is checked.
     */
    public ArrayList<EscapeModel> getSelectedItems(){
        ArrayList<EscapeModel> items = new ArrayList<>();
        if(list != null && list.size() > 0){
            for(EscapeModel model : list){
                if(model.isCheck()){
                    items.add(model);
                }
            }
        }
        return items;
    }


    public void setmListener(OnCheckedListener listener){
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
    public View getView( final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_escape, null);
            holder = new ViewHolder();
            holder.cb_overdue_payment = (CheckBox)convertView.findViewById(R.id.check_all_box);
            holder.tv_park_name = (TextView) convertView.findViewById(R.id.park_name);
            holder.tv_park_intime = (TextView) convertView.findViewById(R.id.park_intime);
            holder.tv_park_amt = (TextView) convertView.findViewById(R.id.park_amt);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is replaced before setChecked below. This stops a recycled row's old
        // listener, bound to another position, from writing this row's state into a different
        // record. setChecked may still fire this new listener, which writes the model's own value
        // back and calls onChecked.
        holder.cb_overdue_payment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                list.get(position).setCheck(b);

                if(mListener !=null){
                    mListener.onChecked();
                }
            }
        });

        EscapeModel escapeModel = (EscapeModel) getItem(position);

        holder.cb_overdue_payment.setChecked(escapeModel.isCheck());

        if (!StringUtil.isEmpty(escapeModel.getPark_name())) {
            holder.tv_park_name.setText(escapeModel.getPark_name());
        } else {
            holder.tv_park_name.setText("");
        }

        if (!StringUtil.isEmpty(escapeModel.getIntime())) {
            holder.tv_park_intime.setText(DateUtils.getTradeDate(escapeModel.getIntime()));
        } else {
            holder.tv_park_intime.setText("");
        }
        // Same owed-amount rule as getSelectedAmt: a non-empty tradeamount is subtracted instead
        // of preamt.
        double amt = 0;
        if(StringUtil.isEmpty(escapeModel.getTradeamount())){
           amt =  MoneyUtil.sub(escapeModel.getParkamt(), escapeModel.getPreamt());
        }else {
            amt =  MoneyUtil.sub(escapeModel.getParkamt(), Double.valueOf(escapeModel.getTradeamount()));
        }
        // Unlike getSelectedAmt, the floor at 0 is applied per row, so 6 shows as "-¥6.00元" and -3
        // shows as "-¥0.00元".
        amt = amt < 0 ? 0 : amt;
        holder.tv_park_amt.setText("-"+"¥" + df.format(amt) + "元");

        return convertView;
    }

    public interface OnCheckedListener {
        void onChecked();
    }

    public static class ViewHolder {
        CheckBox cb_overdue_payment;
        TextView tv_park_name;
        TextView tv_park_intime;
        TextView tv_park_amt;
    }
}
