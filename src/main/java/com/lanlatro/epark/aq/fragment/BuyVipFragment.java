/*
 * Lists the membership card packages offered to one customer and lets the user open a purchase
 * screen for one of them. The factory method stores the customer id in the arguments bundle,
 * onAttach copies it into a field, and loadListData sends that field with each server query, so
 * the fragment has to be created through the factory for the query to carry an id. Each result row
 * is drawn by BindViewHolder, which picks card artwork by card type and a label by plate colour
 * code. Tapping a row's buy button passes the whole model on to BuyOrRenewCardActivity.
 */
package com.lanlatro.epark.aq.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.activity.BuyOrRenewCardActivity;
import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.model.BaseModel1;
import com.lanlatro.epark.aq.model.CarMemberModel;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

/**
 * 欲购买会员界面
 */

public class BuyVipFragment extends BaseRefreshFragment<CarMemberModel> {
    /**
     * Customer id read from the arguments in onAttach; it stays null when the fragment was built
     * without arguments.
     */
    private String cust_id;
    public static Fragment getBuyVipFragment(String cust_id){
        BuyVipFragment buyVipFragment = new BuyVipFragment();
        Bundle bundle = new Bundle();
        // The key "cust_id" is the same one onAttach reads back, so both places must change
        // together.
        bundle.putString("cust_id",cust_id);
        buyVipFragment.setArguments(bundle);
        return buyVipFragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment made with the plain constructor has no arguments bundle, so this guard leaves
        // cust_id unset instead of failing.
        if (getArguments()!=null)
        {
            cust_id = getArguments().getString("cust_id");
        }

    }

    @Override
    public void loadListData() {
        // Sends the query with the stored customer id, "0" as the second argument, page kPage+1
        // and a page size of 90, so a kPage of 0 asks for page 1; the callback fills the list.
        new BaseModel1(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi response) {
                // Only a response that passes the shared error filter is parsed; otherwise this
                // callback leaves the list as it was.
                if(ApiHelper.filterError(response)){
                    // The records are taken from the "data" object of the response, parsed into a
                    // BaseModel1, and the list from getRecords goes straight to setListData.
                    BaseModel1 baseModel1 = JSONUtils.getObject(JSONUtils.getJSONObject(response.responseData,"data",null),BaseModel1.class);
                    ArrayList<CarMemberModel> carMemberModels = baseModel1.getRecords();
                    setListData(carMemberModels);
                }
            }
        }).queryRoadMemberCar(cust_id,"0",kPage+1,90);

    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Every row uses the same item_vip layout whatever the viewType.
        View view = inflateContentView(R.layout.item_vip);
        RecycleviewViewHolder viewHolder = new RecycleviewViewHolder(view);
        return viewHolder;
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, final Object data) {

        CarMemberModel  carMemberModel = (CarMemberModel) data;
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        RelativeLayout relativeLayout = (RelativeLayout) viewHolder.findViewById(R.id.rlCard);
        TextView txtPcMonth = (TextView) viewHolder.findViewById(R.id.txtPcMonth);//套餐名称
        ImageView iccard = (ImageView) viewHolder.findViewById(R.id.ivCard);//图标
        TextView txtPcrole = (TextView) viewHolder.findViewById(R.id.txtPcrole);//车辆类型
        Button buy = (Button) viewHolder.findViewById(R.id.btnBuy);
        TextView txtMoney = (TextView) viewHolder.findViewById(R.id.txtMoney);//价格
        TextView txtMonthadd = (TextView) viewHolder.findViewById(R.id.txtPcMonthadd);//使用范围



        String card_name = carMemberModel.getRole_name() ;//套餐名
        int month_type = carMemberModel.getCard_type();//月卡类型
        // Card types 4, 3, 2 and 1 each pick their own background and icon, and any other value
        // uses the vip_card_overtime background; every branch sets the same button background and
        // the same package name text.
        if (month_type == 4){
            relativeLayout.setBackgroundResource(R.mipmap.vip_card_year);
            buy.setBackgroundResource(R.drawable.shape_buy_vip4);
            txtPcMonth.setText(card_name);
            iccard.setImageResource(R.mipmap.ic_icon_year_card);

        }else if(month_type == 3){
            relativeLayout.setBackgroundResource(R.mipmap.vip_card_half_year);
            buy.setBackgroundResource(R.drawable.shape_buy_vip4);
            txtPcMonth.setText(card_name);
            iccard.setImageResource(R.mipmap.ic_icon_six_carde);
        }else if(month_type == 2){
            relativeLayout.setBackgroundResource(R.mipmap.vip_card_three_month);
            buy.setBackgroundResource(R.drawable.shape_buy_vip4);
            txtPcMonth.setText(card_name);
            iccard.setImageResource(R.mipmap.ic_icon_three_card);
        }else if(month_type == 1){
            relativeLayout.setBackgroundResource(R.mipmap.vip_card_month);
            buy.setBackgroundResource(R.drawable.shape_buy_vip4);
            txtPcMonth.setText(card_name);
            iccard.setImageResource((R.mipmap.ic_icon_month_card));
        }else{
            relativeLayout.setBackgroundResource(R.mipmap.vip_card_overtime);
            buy.setBackgroundResource(R.drawable.shape_buy_vip4);
            txtPcMonth.setText(card_name);
            iccard.setImageResource(R.mipmap.ic_icon_othre_crar);
        }

//        1：适用于蓝牌车
//        3：适用于黄牌车
//        6：适用于绿牌车
//        7：适用于白牌车
        int car_type = carMemberModel.getCar_type();
        // Plate colour codes 1, 3, 6 and 7 map to blue, yellow, green and white labels; any other
        // code, for example 2, shows the unknown label.
        if(car_type == 1){
            txtPcrole.setText("适用车辆类型:蓝牌车");
        }else if(car_type ==3){
            txtPcrole.setText("适用车辆类型:黄牌车");
        }else if(car_type==6){
            txtPcrole.setText("适用车辆类型:绿牌车");
        }else if(car_type==7){
            txtPcrole.setText("适用车辆类型:白牌车");
        }else{
            txtPcrole.setText("适用车辆类型:未知卡类型");
        }
        String userange=carMemberModel.getBusiness_name();//适用范围
        // The business name is joined to the prefix as it is, so a null name would appear as the
        // text "null".
        txtMonthadd.setText("使用范围:"+userange);
        // Price is the month value followed by the yuan suffix, e.g. a value of 300 shows as
        // "300元".
        txtMoney.setText(carMemberModel.getMonth_value()+"元");
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The full model travels under the key "CarMemberModel"; the purchase screen gets
                // no other extras from here.
                bundle.putSerializable("CarMemberModel",carMemberModel);
                readyGo(BuyOrRenewCardActivity.class, bundle);
            }
        });
    }


}
