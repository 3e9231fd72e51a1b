/*
 * Shows a single-choice list of RadioModel rows, each with a marker image and text. The adapter
 * only reads each model's isSelect flag: a selected row shows the marker and blue text, and any
 * other row hides the marker and uses grey. Changing the choice therefore means updating the flags
 * and refreshing the list.
 */
package com.lanlatro.epark.aq.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.model.RadioModel;

import java.util.List;

/**
 * 单选
 */
public class RadioAdapter<T> extends BaseAdapter {

    /**
     * Kept by reference from the constructor; null gives an empty list.
     */
    protected List<RadioModel<T>> radois;

    protected LayoutInflater mInflater;

    public RadioAdapter(Context _context, List<RadioModel<T>> list) {
        radois = list;
        mInflater = LayoutInflater.from(_context);
    }

    @Override
    public int getCount() {
        return radois != null ? radois.size() : 0;
    }

    @Override
    public RadioModel<T> getItem(int position) {
        return radois.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_radio, null);
            holder = new ViewHolder();
            holder.imgIsSelect = (ImageView) convertView.findViewById(R.id.imgIsSelect);
            holder.txtContent = (TextView) convertView.findViewById(R.id.txtContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
         if (radois.get(i).isSelect()) {    //选中状态显示选中图片
             holder.imgIsSelect.setVisibility(View.VISIBLE);
         } else {    //默认状态不显示图片
             // INVISIBLE rather than GONE keeps the marker's space, so the text stays aligned
             // between selected and unselected rows.
             holder.imgIsSelect.setVisibility(View.INVISIBLE);
         }
         holder.txtContent.setText(radois.get(i).getContent());
         Resources mresource = parent.getResources();
         // Both colours are resolved on every bind, and the text colour is set in both cases so a
         // recycled row never keeps the previous row's colour.
         int color_select = mresource.getColor(R.color.color_007ac8);
         int color_normal = mresource.getColor(R.color.color_808080);
         holder.txtContent.setTextColor(radois.get(i).isSelect() ? color_select : color_normal); //字体选中状态蓝色，否则灰色

        return convertView;
    }

    public static class ViewHolder {
        ImageView imgIsSelect;
        TextView txtContent;
    }
}
