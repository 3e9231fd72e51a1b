/*
 * Shows the parking space sharing screen, with two radio tabs whose only visible effect is to swap
 * their text colours. Each time the screen opens it also writes an ordering entry to the local
 * database: it finds the largest orderBy stored and inserts or updates a record with the next
 * value and function 101.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.db.DatabaseImpl;
import com.lanlatro.epark.aq.model.OrderByInfo;

import foundation.base.activity.BaseActivity;

import java.util.List;

public class CarSeatShareActivity extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener{

   private RadioButton rbLeft,rbRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("车位共享");
        showBack();
        try {
            // The shared database instance is closed and then reopened before the query; any
            // exception is printed and the screen still opens.
            DatabaseImpl.getInstance(this).close();
            DatabaseImpl.getInstance(this).open();
            List<OrderByInfo> data = DatabaseImpl.getInstance(this).queryOrderByInfos();
            // The next order is one above the largest stored value: values 2, 5 and 3 give 6, and
            // an empty table gives 1.
            int i=0;
            for (OrderByInfo info:data){
                if(i<info.getOrderBy()){
                    i=info.getOrderBy();
                }
            }
            i++;
            OrderByInfo info=new OrderByInfo();
            info.setOrderBy(i);
            info.setFunction(101);
            DatabaseImpl.getInstance(this).insertOrUpdateOrderByInfo(info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rbLeft.setOnCheckedChangeListener(this);
        rbRight.setOnCheckedChangeListener(this);
    }

    @Override
    protected View onCreateContentView() {
        View contentView = inflateContentView(R.layout.activity_car_seat_share);
        rbLeft = (RadioButton)contentView.findViewById(R.id.rbLeft);
        rbRight = (RadioButton)contentView.findViewById(R.id.rbRight);
        return contentView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checked tab gets the color_ffffff text colour and the unchecked one color_ff3584c7.
        if (isChecked){
            buttonView.setTextColor(getResources().getColor(R.color.color_ffffff));
            switch (buttonView.getId()){
                case R.id.rbLeft:
                    break;
                case R.id.rbRight:
                    break;
            }
        }else {
            buttonView.setTextColor(getResources().getColor(R.color.color_ff3584c7));
        }
    }
}
