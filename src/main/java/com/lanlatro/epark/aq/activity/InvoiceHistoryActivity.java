/*
 * Lists the user's invoice records page by page and opens the detail screen for a tapped record.
 * loadListData asks BaseModel6 for a page, parses the "data" object of the response and hands its
 * records to setListData. getViewHolder and BindViewHolder then build and fill one row per
 * InvoiceHistoryModel. Each row shows a status and a date text derived from the record's kptype
 * and status, plus the amount with two decimals.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.model.BaseModel6;
import com.lanlatro.epark.aq.model.InvoiceHistoryModel;

import foundation.base.activity.BaseRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InvoiceHistoryActivity extends BaseRecyclerViewActivity<InvoiceHistoryModel> {
    private DecimalFormat df;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("开票历史");
        showBack();
        // Always two decimal places, so 12.5 becomes "12.50" and 3 becomes "3.00".
        df = new DecimalFormat("0.00");
        emptyRetryView.setBackground(mContext.getDrawable(R.mipmap.icon_no_record));
        txtMessage.setText("暂无记录");
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, Object o) {
                InvoiceHistoryModel model = (InvoiceHistoryModel)o;
                Bundle bundle = new Bundle();
                bundle.putSerializable("InvoiceHistoryModel",model);
                readyGo(InvoiceMingXiActivity.class,bundle);
            }
        });
    }


    @Override
    public void loadListData() {
        // Requests page kPage + 1 with 90 records; when ApiHelper.filterError rejects the
        // response, setListData is not called and the list stays as it was.
        new BaseModel6(new ICallback1<BaseRestApi>(){

            @Override
            public void callback(BaseRestApi restApi) {
                if (ApiHelper.filterError(restApi)) {
                    BaseModel6 baseModel = JSONUtils.getObject(
                            JSONUtils.getJSONObject(restApi.responseData, "data", null), BaseModel6.class);
                    ArrayList<InvoiceHistoryModel> datas = baseModel.getRecords();
                    setListData(datas);
                }
            }
        }).getInvoiceHistory(kPage + 1, 90);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        View v = inflateContentView(R.layout.item_invoice_his);
        return new RecycleviewViewHolder(v);
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object o) {
        InvoiceHistoryModel model = (InvoiceHistoryModel) o;
        RecycleviewViewHolder rholder = (RecycleviewViewHolder) holder;
        ImageView icon = (ImageView) rholder.findViewById(R.id.icon);
        TextView time = (TextView) rholder.findViewById(R.id.time);
        TextView money = (TextView) rholder.findViewById(R.id.money);
        TextView status = (TextView) rholder.findViewById(R.id.status);
        // Kptype 0 is a normal invoice: status 0 shows "开票中", 1 shows the invoice date (or "已开票"
        // if the date is empty), and 2 or any other value shows "开票失败". Kptype 1 shows "已冲红", with
        // the date when there is one.
        if(model.getInvoiceKptype()==0) {
            if (model.getInvoiceStatus() == 0) {
                time.setText("开票中");
                status.setText("开票中");
            } else if (model.getInvoiceStatus() == 1) {
                // Every "/" in the date is replaced by "-", so a value of the form a/b/c is shown
                // as a-b-c.
                if(!StringUtil.isEmpty(model.getInvoiceDate()))
                    time.setText(model.getInvoiceDate().replaceAll("/", "-"));
                else
                    time.setText("已开票");
                status.setText("已开票");
            } else if(model.getInvoiceStatus() == 2) {
                time.setText("开票失败");
                status.setText("开票失败");
            }else{
                time.setText("开票失败");
                status.setText("开票失败");
            }

        }else if(model.getInvoiceKptype()==1){
            if(!StringUtil.isEmpty(model.getInvoiceDate()))
                time.setText(model.getInvoiceDate().replaceAll("/","-"));
            status.setText("已冲红");
        }
        // The amount is formatted with df and followed by "元".
        money.setText(df.format(model.getMoney())+"元");
    }
}
