/*
 * Shows paged stop report history in a recycler list. It fetches one page per loadListData call
 * through BaseModel3 and feeds the parsed records to the base class. Each row shows the
 * description, park name, formatted time and plate number. The plate background is coloured by the
 * reported car colour.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.model.BaseModel3;
import com.lanlatro.epark.aq.model.StopReportModel;

import foundation.base.activity.BaseRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.date.DateUtils;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

public class StopReportHistoryActivity extends BaseRecyclerViewActivity<StopReportModel> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("历史记录");
        showBack();
		// Sets the empty-state image and text shown when there are no records.
		emptyRetryView.setBackground(mContext.getDrawable(R.mipmap.icon_no_record));
		txtMessage.setText("暂无记录");
    }


	@Override
	public void loadListData() {
		// Requests page kPage + 1 of size kPageSize. Only when ApiHelper.filterError accepts the
		// result is the "data" object parsed into BaseModel3 and its records passed to
		// setListData.
		new BaseModel3(new ICallback1<BaseRestApi>() {
			@Override
			public void callback(BaseRestApi result) {
				if (ApiHelper.filterError(result)) {
					BaseModel3 model3 = JSONUtils.getObject(JSONUtils.getJSONObject(result.responseData, "data", null), BaseModel3.class);
					ArrayList<StopReportModel> records=model3.getRecords();
					setListData(records);
				}
			}
		}).getStopReport(kPage + 1,kPageSize);
	}

	@Override
	public RecyclerView.ViewHolder getViewHolder(int viewType) {
		return new RecycleviewViewHolder(inflateContentView(R.layout.item_stop_report));
	}

	@Override
	public void BindViewHolder(RecyclerView.ViewHolder holder, final int position, final int type, final Object item) {
		StopReportModel model = (StopReportModel) item;
		RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
		TextView txtReason=(TextView)viewHolder.findViewById(R.id.txtReason);
		TextView txtParkName=(TextView)viewHolder.findViewById(R.id.txtParkName);
		TextView txtTime=(TextView)viewHolder.findViewById(R.id.txtTime);
		TextView txtCarno=(TextView)viewHolder.findViewById(R.id.txtCarno);
		// Each field is written in both branches because rows are recycled; an empty value writes
		// "" so text from an earlier item does not remain.
		if(!StringUtil.isEmpty(model.getDesc())){
			txtReason.setText(model.getDesc());
		}else{
			txtReason.setText("");
		}
		if(!StringUtil.isEmpty(model.getParkName())){
			txtParkName.setText(model.getParkName());
		}else{
			txtParkName.setText("");
		}
		if(!StringUtil.isEmpty(model.getAddTime())){
			// Keeps the text before the first '.' and formats it with DateUtils.getTradeDate. A
			// '.' at index 0 or 1, or no '.' at all (index −1), blanks the time.
			if(model.getAddTime().indexOf(".")>1) {
				txtTime.setText(DateUtils.getTradeDate(model.getAddTime().substring(0, model.getAddTime().indexOf("."))));
			}else{
				txtTime.setText("");
			}
		}else{
			txtTime.setText("");
		}
		if(!StringUtil.isEmpty(model.getCarId())){
			txtCarno.setText(model.getCarId());
			// Blue, yellow and green plates get white text and white plates black text; any other
			// colour leaves the view's current background and text colour.
			if (model.getCarColor().contains("蓝")) {
				txtCarno.setBackgroundResource(R.drawable.bg_blue_car);
				txtCarno.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
			} else if (model.getCarColor().contains("黄")) {
				txtCarno.setBackgroundResource(R.drawable.bg_yellow_car);
				txtCarno.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
			} else if (model.getCarColor().contains("绿")) {
				txtCarno.setBackgroundResource(R.drawable.bg_green_car);
				txtCarno.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
			} else if (model.getCarColor().contains("白")) {
				txtCarno.setBackgroundResource(R.drawable.bg_white_car);
				txtCarno.setTextColor(mContext.getResources().getColor(R.color.color_000000));
			}

		}else{
			txtCarno.setText("");
		}
	}
}
