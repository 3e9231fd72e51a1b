/*
 * Entry screen for invoice requests. Each time it is created, it records this feature in a local
 * ordering table, then wires four rows as click targets. onCreate raises the stored order value
 * for function 103, and onClick maps each row id to the activity it opens.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.db.DatabaseImpl;
import com.lanlatro.epark.aq.model.OrderByInfo;

import foundation.base.activity.BaseActivity;

import java.util.List;

/**
 * 发票申请
 */
public class InvoiceActivity extends BaseActivity {

	private RelativeLayout parkingFee,vipCard,invoiceTips,invoiceHis;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("发票申请");
		showBack();

		// 将本功能(103)的排序值设为当前最大值加一
		try {
			// The shared database instance is closed and then opened again before the query and
			// the write.
			DatabaseImpl.getInstance(this).close();
			DatabaseImpl.getInstance(this).open();
			List<OrderByInfo> list=DatabaseImpl.getInstance(this).queryOrderByInfos();
			// Starting from 0 means an empty table gives 1; for stored values 2, 5 and 3 the max
			// is 5, so function 103 is written with 6.
			int max=0;
			for (OrderByInfo orderByInfo : list) {
				if (max<orderByInfo.getOrderBy())
				{
					max=orderByInfo.getOrderBy();
				}
			}
			max++;
			OrderByInfo orderByInfo=new OrderByInfo();
			orderByInfo.setOrderBy(max);
			orderByInfo.setFunction(103);
			DatabaseImpl.getInstance(this).insertOrUpdateOrderByInfo(orderByInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}


		parkingFee.setOnClickListener(this);
		vipCard.setOnClickListener(this);
		invoiceTips.setOnClickListener(this);
		invoiceHis.setOnClickListener(this);
	}

	@Override
	protected View onCreateContentView() {
		View contentView = inflateContentView(R.layout.activity_invoice);
		parkingFee = (RelativeLayout) contentView.findViewById(R.id.parkingFee);
		vipCard = (RelativeLayout) contentView.findViewById(R.id.vipCard);
		invoiceTips = (RelativeLayout) contentView.findViewById(R.id.invoiceTips);
		invoiceHis = (RelativeLayout) contentView.findViewById(R.id.invoiceHis);
		return contentView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.parkingFee://停车费发票
				readyGo(InvoiceOrderActivity.class);
				break;
			case R.id.vipCard://月卡发票
				readyGo(InvoiceCardActivity.class);
				break;
			case R.id.invoiceTips:
				readyGo(InvoiceTipsActivity.class);
				break;
			case R.id.invoiceHis:
				readyGo(InvoiceHistoryActivity.class);
				break;
		}
	}

}
