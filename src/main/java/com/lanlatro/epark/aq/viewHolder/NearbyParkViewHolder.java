/*
 * Binds one ParkModel to a list row: its name, its distance from the current location, and its
 * total and free space counts as coloured HTML text. Coordinates stored on the model are scaled
 * down before the distance is worked out, and every field is cleared when it has nothing to show,
 * so a reused row never keeps the previous park's text.
 */
package com.lanlatro.epark.aq.viewHolder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.map.LocationFunction;
import com.lanlatro.epark.aq.model.ParkModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.lanlatro.epark.aq.tool.Utils;

import foundation.util.StringUtil;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

public class NearbyParkViewHolder extends RecycleviewViewHolder {

    private TextView txtName;
    private TextView txtDistance;
    private TextView txtParkSeat;
    private TextView txtParkSy;
    private Context context;


    public NearbyParkViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        txtName = (TextView) findViewById(R.id.txtName);
        txtDistance = (TextView) findViewById(R.id.txtDistance);
        txtParkSeat = (TextView) findViewById(R.id.txtParkSeat);
        txtParkSy = (TextView) findViewById(R.id.txtParkSy);

    }

    @Override
    public void setData(Object o) {
       ParkModel p = (ParkModel)o;
        if (!StringUtil.isEmpty(p.getName())) {
            txtName.setText(p.getName());
        }else {
            txtName.setText("");
        }

        AMapLocation aMapLocation = LocationFunction.getInstance().getLocation();
        // Left at 0 if the division below throws.
        double parkLat =0;
        double parkLng =0;

        if(aMapLocation!=null){
            try {
                // Stored coordinates are divided by 1,000,000 and kept to 6 decimals, so a stored
                // 31234567 becomes 31.234567.
                parkLat =  MoneyUtil.div(p.getLat(),"1000000",6);
                parkLng = MoneyUtil.div(p.getLng(),"1000000",6);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Longitude comes before latitude in each pair, for the user first and then for the
            // park.
            txtDistance.setText("距我" + Utils.getShortDistance(aMapLocation.getLongitude(), aMapLocation.getLatitude(),
                    parkLng,parkLat, 1));
        }else {
            txtDistance.setText("");
        }

        if (!StringUtil.isEmpty(p.getCapacity_num()+"")) {
            // Html.fromHtml turns the font tag into a coloured span, so only the number and its
            // unit appear in the accent colour.
            txtParkSeat.setText(Html.fromHtml("总车位:" + "<font color=\"#007ac8\">" + p.getCapacity_num()+"个"+"</font>"));
        } else {
            txtParkSeat.setText("");
        }


        if (!StringUtil.isEmpty(p.getFree_num()+"")) {
            txtParkSy.setText(Html.fromHtml("剩余车位:" + "<font color=\"#007ac8\">" + p.getFree_num()+"个"));
        } else {
            txtParkSy.setText("");
        }
    }

}
