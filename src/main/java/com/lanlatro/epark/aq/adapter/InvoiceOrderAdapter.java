/*
 * Shows invoiceable parking orders as checkable rows and answers questions about the checked ones.
 * setDatas hands in the list. When a row's box toggles, getView writes the state into that row's
 * model and calls the OnCheckedListener. The selection queries read those same check flags, and
 * getSelectedItem builds one combined model from the checked rows, joining their order numbers and
 * summing their amounts.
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
import com.lanlatro.epark.aq.model.InvoiceBillModel;

import foundation.date.DateUtils;
import foundation.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InvoiceOrderAdapter extends BaseAdapter{

    /**
     * Held by reference, not copied, so check flags set here land in the caller's own models. It
     * is null until setDatas is called, and every query treats null like an empty list.
     */
    private ArrayList<InvoiceBillModel> list;
    private Context mContext;
    private DecimalFormat df = new DecimalFormat("0.00");
    private OnCheckedListener mListener;
    public InvoiceOrderAdapter(Context context){
        this.mContext = context;
    }

    public void setDatas(ArrayList<InvoiceBillModel> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * With selectedAll true the flags are ignored and the full size is returned. For example,
     * three rows with one checked give 3, while false gives 1.
     */
    public int getSelectedCount(boolean selectedAll) {
        if (list == null || list.size() == 0) return 0;
        int selectedCount = 0;
        if (selectedAll) {
            selectedCount = list.size();
        } else {
            for (InvoiceBillModel model : list){
                if (model.isCheck()){
                    selectedCount++;
                }
            }
        }
        return selectedCount;
    }

    /**
     * Sets every model's flag to the same value and redraws, so the boxes and the count and amount
     * queries agree afterwards.
     */
    public void selectedAll(boolean select){
        if (list != null && list.size() > 0){
              for (InvoiceBillModel model : list){
                  model.setCheck(select);
              }
        }
        notifyDataSetChanged();
    }

    /**
     * Sums tradeAmount over all rows or only the checked ones. A negative total is reported as 0;
     * for example, 5 and -8 give -3, which returns 0.
     */
    public double getSelectedAmt(boolean selectedAll) {
        if (list == null || list.size() == 0) return 0;
        double selectedFee = 0;
        if (selectedAll) {
            for (InvoiceBillModel model : list){
                selectedFee += model.getTradeAmount();
            }
        } else {
            for (InvoiceBillModel model : list){
                if (model.isCheck()){
                    selectedFee += model.getTradeAmount();
                }
            }
        }

        if (selectedFee < 0) selectedFee = 0;
        return selectedFee;
    }

    /**
     * 得到选中的订单（订单号以"/"连接，金额合计）
     */
    public InvoiceBillModel getSelectedItem(){
        // The count decides the separator. A single checked order is written bare; otherwise every
        // order number, the last included, is followed by "/", so orders A and B give "A/B/".
        int selectedCount = getSelectedCount(false);
        InvoiceBillModel model = new InvoiceBillModel();
        StringBuffer orderId = new StringBuffer();
        double Amound = 0;
        if (list != null && list.size() > 0){
            for (InvoiceBillModel unpaidBillDTO : list){  //遍历所有订单
                if (unpaidBillDTO.isCheck()) {    //取出选中的订单
                    if (selectedCount == 1){
                        orderId.append(unpaidBillDTO.getOrderNumber());
                    } else {
                        orderId.append(unpaidBillDTO.getOrderNumber() + "/");
                    }
                    try {
                        Amound += unpaidBillDTO.getTradeAmount();
                    } catch (NumberFormatException e){
                        e.printStackTrace();
                        Amound += 0;
                    }
                }
            }
        }
        // With nothing checked, the result has an empty order number and an amount of 0.
        model.setOrderNumber(orderId.toString());
        model.setTradeAmount(Amound);
        return model;
    }

    public ArrayList<InvoiceBillModel> getSelectedItems(){
        ArrayList<InvoiceBillModel> selectedItems = new ArrayList<>();
        if (list != null && list.size() > 0){
             for (InvoiceBillModel model : list){
                 if (model.isCheck()){
                     selectedItems.add(model);
                 }
             }
        }

        return selectedItems;
    }


    public void setmListener(OnCheckedListener listener) {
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
              convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_escape,null);
              holder = new ViewHolder();
              holder.cb_overdue_payment = (CheckBox)convertView.findViewById(R.id.check_all_box);
              holder.tv_park_name = (TextView)convertView.findViewById(R.id.park_name);
              holder.tv_park_intime = (TextView)convertView.findViewById(R.id.park_intime);
              holder.tv_park_amt =(TextView)convertView.findViewById(R.id.park_amt);
              convertView.setTag(holder);
          } else {
              holder = (ViewHolder)convertView.getTag();
          }

         // A new listener is attached on every bind so that a recycled row writes to the position
         // it shows now.
         holder.cb_overdue_payment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 list.get(position).setCheck(isChecked);
                 if(mListener != null) mListener.onChecked();
             }
         });

        InvoiceBillModel item = (InvoiceBillModel) getItem(position);
        // The listener above is already attached, so if this call changes the box it also writes
        // the same flag back and calls mListener.onChecked.
        holder.cb_overdue_payment.setChecked(item.isCheck());

        if (!StringUtil.isEmpty(item.getParkName())){
            holder.tv_park_name.setText(item.getParkName());
        } else {
            holder.tv_park_name.setText("");
        }

        if (!StringUtil.isEmpty(item.getOrderTime()+"")){
            holder.tv_park_intime.setText(DateUtils.getTradeDate(item.getOrderTime()+""));
        } else {
            holder.tv_park_intime.setText("");
        }

        // Negative amounts show as zero after a fixed leading minus. For example, 12.5 displays as
        // "-¥12.50元" and -4 as "-¥0.00元".
        double tradeAmount = item.getTradeAmount();
        if (tradeAmount < 0) tradeAmount = 0;
        holder.tv_park_amt.setText("-¥"+df.format(tradeAmount)+"元");

          return convertView;
    }

    public static class ViewHolder{
        CheckBox cb_overdue_payment;
        TextView tv_park_amt;
        TextView tv_park_intime;
        TextView tv_park_name;
    }


    /**
     * Carries no row or state, so a caller has to query the adapter again for the new count or
     * amount.
     */
    public interface OnCheckedListener{
        void onChecked();
    }
}
