/*
 * Binds a list of vehicles to expandable rows, each showing the plate text and a colour icon
 * chosen from the type code, with a hidden child area that opens on tap. Open or closed state
 * lives in lDropDown, a list of flags kept parallel to the data and rebuilt by setDatas, and the
 * toggle keeps at most one row open. Tapping the child area or the bind text opens a confirmation
 * dialog, and confirming hands that row's model to the registered OnDeleteCarListener.
 */
package com.lanlatro.epark.aq.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.model.CarModel;

import foundation.helper.DialogHelper;
import foundation.util.DeviceUtils;
import foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CarAdapter extends BaseAdapter {

    private Context mContext;
    private List<CarModel> list;
    private OnDeleteCarListener mListener;
    /**
     * One expansion flag per data row, at the same index as list; getView reads it to show or hide
     * the child area.
     */
    private ArrayList<Boolean> lDropDown;

    public CarAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the data and starts every row collapsed; the list must be non-null because its size
     * is read to build the flags.
     */
    public void setDatas(List<CarModel> list){
        this.list = list;
        lDropDown = new ArrayList<>();
        for (int i = 0; i < this.list.size(); i++) {
            lDropDown.add(false);
        }
        notifyDataSetChanged();
    }

    public void setmListener(OnDeleteCarListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list asks for no views before setDatas is called.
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
    public View getView(final int index, View convertView, ViewGroup parent) {
        // The holder caches the child lookups on the row view, so a recycled row skips
        // findViewById.
        ViewHolder holderView;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car, null);
            holderView = new ViewHolder();
            holderView.tv_carname = convertView.findViewById(R.id.tv_carname);
            holderView.iv_cartype = convertView.findViewById(R.id.iv_cartype);
            holderView.lltShow = convertView.findViewById(R.id.lltShow);
            holderView.iv_up_down = convertView.findViewById(R.id.iv_up_down);
            holderView.rl_child = convertView.findViewById(R.id.rl_child);
            holderView.tv_bind = convertView.findViewById(R.id.tv_bind);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }

        // Listeners below are set again on every bind because a recycled row may now show another
        // position; each one captures this call's model and index.
        final CarModel model = (CarModel) getItem(index);
        if (!StringUtil.isEmpty(model.getCar_id())) {
            holderView.tv_carname.setText(model.getCar_id());
        } else {
            holderView.tv_carname.setText("");
        }

        // Clears the icon left from the row's previous binding, so an unknown or empty type code
        // shows no icon rather than a stale one.
        holderView.iv_cartype.setBackgroundResource(0);
        if (!StringUtil.isEmpty(model.getCar_type())) {
            if (model.getCar_type().equals("1")) {
                holderView.iv_cartype.setBackgroundResource(R.drawable.ic_blue_car);
            } else if (model.getCar_type().equals("3")) {
                holderView.iv_cartype.setBackgroundResource(R.drawable.ic_yellow_car);
            }else if (model.getCar_type().equals("6")) {
                holderView.iv_cartype.setBackgroundResource(R.drawable.ic_green_car);
            }else if (model.getCar_type().equals("7")) {
                holderView.iv_cartype.setBackgroundResource(R.drawable.ic_white_car);
            }
        }

        holderView.rl_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(model);
            }
        });

        holderView.tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(model);
            }
        });

        // Accordion toggle: keeps this row's old flag, collapses every row, then sets this row to
        // the opposite. With row 1 open, tapping row 2 reads false, clears all and opens row 2;
        // tapping row 2 again reads true, clears all and leaves every row closed.
        holderView.lltShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean pb = lDropDown.get(index);
                for (int i = 0; i < list.size(); i++) {
                    lDropDown.set(i, false);
                }
                lDropDown.set(index, !pb);
                // Redraws all visible rows so the row closed by the reset also updates its arrow
                // and child area.
                notifyDataSetChanged();
            }
        });

        if (lDropDown.get(index)) {
            holderView.iv_up_down.setBackgroundResource(R.drawable.ic_top_arrow);
            holderView.rl_child.setVisibility(View.VISIBLE);
        } else {
            holderView.iv_up_down.setBackgroundResource(R.drawable.ic_bottom_arrow);
            holderView.rl_child.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView tv_carname;
        ImageView iv_cartype;
        LinearLayout lltShow;
        ImageView iv_up_down;
        RelativeLayout rl_child;
        TextView tv_bind;
    }

    /**
     * OK passes the captured model to the listener (when one is set) and then closes; this
     * adapter's list is not changed here, so removal is up to the listener.
     */
    private void showDialog(CarModel model){
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_car,null);
        final AlertDialog alertDialog = DialogHelper.getViewDialog(mContext,view);
        view.findViewById(R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        view.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onDeleteCar(model);
                }
                alertDialog.cancel();
            }
        });
        alertDialog.show();
        // Width is 80% of the screen width, truncated by the cast: a 1080 px screen gives 864. It
        // is applied after show().
        DialogHelper.setDialogWindowAttr(alertDialog, mContext, (int) (DeviceUtils.getScreenWidth(mContext)*0.80));
    }

    public interface OnDeleteCarListener{
        void onDeleteCar(CarModel model);
    }
}
