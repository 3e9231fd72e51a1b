/*
 * Lists purchase orders as checkable rows and lets the invoice screen count, total and combine the
 * checked ones. Each InvoiceCardModel carries its own check flag, so the row checkboxes,
 * selectedAll and the selection queries all work on the same list objects, held by reference. Rows
 * reuse the item_escape layout and show a fixed label with the park name, the order time and the
 * order amount. A registered OnCheckedListener is notified after each checkbox change so the
 * totals can be read again.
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
import com.lanlatro.epark.aq.model.InvoiceCardModel;

import foundation.date.DateUtils;
import foundation.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InvoiceCardAdapter extends BaseAdapter {

    private Context mContext;
    private DecimalFormat df = new DecimalFormat("0.00");
    private ArrayList<InvoiceCardModel> list;
    private OnCheckedListener mListener;

    public InvoiceCardAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(ArrayList<InvoiceCardModel> datas){
        this.list = datas;
        notifyDataSetChanged();
    }

    /**
     * isSelectedAll true counts every order whatever its flag, and false counts only flagged ones;
     * a null or empty list gives 0.
     */
    public int getSelectedCount(boolean isSelectedAll){
        int sum = 0;
        if(list == null || list.size() == 0){
            return sum;
        }
        if(isSelectedAll){
            sum = list.size();
        }else {
            for (InvoiceCardModel model:list){
                if(model.isCheck()){
                    sum++;
                }
            }
        }
        return sum;
    }

    /**
     * Sets every order's flag and redraws so the row checkboxes follow; the redraw also runs on an
     * empty list.
     */
    public void selectedAll(boolean isSelected){
        if( list != null && list.size() > 0){
            for (InvoiceCardModel model:list){
                model.setCheck(isSelected);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sums getOrderamout over all orders, or only the checked ones, and reports a negative total
     * as 0. For example, amounts 5 and -8 give 0 rather than -3.
     */
    public double getSelectedAmt(boolean isSelectedAll){
        double totalPay = 0d;
        if(list == null || list.size() == 0){
            return totalPay;
        }
        if(isSelectedAll){
            for (InvoiceCardModel model:list){
                totalPay += model.getOrderamout();
            }
        }else {
            for (InvoiceCardModel model:list){
                if(model.isCheck()){
                    totalPay +=  model.getOrderamout();
                }
            }
        }
       return totalPay < 0 ? 0 : totalPay;
    }

    /**
     * Returns a new model that is not in the list, joining the checked orders' numbers and summing
     * their amounts; with nothing checked it holds an empty number and an amount of 0.
     */
    public InvoiceCardModel getSelectedItem(){
        // The checked count is taken first because it decides the separator. One checked order "A"
        // gives "A", while checked "A" and "B" each get a trailing slash, giving "A/B/".
        int sum = getSelectedCount(false);
        InvoiceCardModel item = new InvoiceCardModel();
        StringBuffer  sbOrder = new StringBuffer();
        double sumAmount =0;
        if(list != null && list.size() > 0){
            for(InvoiceCardModel model : list){
                if(model.isCheck()){
                    if (sum == 1) {
                        // 只选中一个订单时不加"/"
                        sbOrder.append(model.getOrderNumber());
                    } else {
                        sbOrder.append(model.getOrderNumber() + "/");
                    }
                    try{
                        sumAmount += model.getOrderamout();
                    }
                    catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        item.setOrderNumber(sbOrder.toString());
        item.setOrderamout(sumAmount);

        return item;
    }

    /**
     * Returns a new list of the checked model objects themselves, in list order.
     */
    public ArrayList<InvoiceCardModel> getSelectedItems(){
        ArrayList<InvoiceCardModel> items = new ArrayList<>();
        if(list != null && list.size() > 0){
            for(InvoiceCardModel model : list){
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
    public View getView(final int position, View convertView, ViewGroup parent) {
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

        // The listener is replaced before setChecked so that a recycled row's previous listener
        // cannot write into another order. setChecked may fire this new one with the model's own
        // value, which also calls onChecked.
        holder.cb_overdue_payment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                list.get(position).setCheck(b);

                if(mListener !=null){
                    mListener.onChecked();
                }
            }
        });

        InvoiceCardModel model = (InvoiceCardModel) getItem(position);

        holder.cb_overdue_payment.setChecked(model.isCheck());

        // The fixed purchase label, with "-" and the park name added when the name is non-empty.
        if (!StringUtil.isEmpty(model.getParkName())) {
            holder.tv_park_name.setText("畅停卡购买"+"-"+ model.getParkName());
        } else {
            holder.tv_park_name.setText("畅停卡购买");
        }

        if (!StringUtil.isEmpty(""+model.getOrderTime())) {
            holder.tv_park_intime.setText(DateUtils.getTradeDate(""+model.getOrderTime()));
        } else {
            holder.tv_park_intime.setText("");
        }

        // Each row's amount is floored at 0 and shown with two decimals, e.g. 12.5 becomes
        // "-¥12.50元".
        double amt = model.getOrderamout();
        amt = amt < 0 ? 0 : amt;
        holder.tv_park_amt.setText("-"+"¥" + df.format(amt) + "元");

        return convertView;
    }

    public interface OnCheckedListener {
        void onChecked();
    }

    /**
     * Holds the row's four views, found once per inflated layout and kept as the view's tag for
     * reuse.
     */
    public static class ViewHolder {
        CheckBox cb_overdue_payment;
        TextView tv_park_name;
        TextView tv_park_intime;
        TextView tv_park_amt;
    }
}
