/*
 * Pager adapter that builds one page per vehicle status and mirrors the page count in a group of
 * radio indicators it owns. setData rebuilds the page views and the indicators together, storing
 * each status as its page's tag, and instantiateItem later reads that tag to fill texts and click
 * handling. Status 0 prompts the user to bind a plate (sending them to login first when not logged
 * in), 1 shows the plate with a not-parked note, and 2 shows the plate with parked time and fee
 * and forwards taps to OnPagerItemClickListener.
 */
package com.lanlatro.epark.aq.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.common.JumpActivityManager;
import com.lanlatro.epark.aq.model.CarStatus;
import com.lanlatro.epark.aq.tool.Utils;

import java.util.ArrayList;
import java.util.List;

public class CarStatusAdapter extends PagerAdapter {

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Pre-built page views, one per status, used directly as the pager's page objects.
     */
    private List<View> mListViews = new ArrayList<>();
    private OnPagerItemClickListener mListener;
    private Drawable drawable;
    private RadioGroup lltPictureProgress;

    public CarStatusAdapter(Context context, RadioGroup lltPictureProgress) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.lltPictureProgress = lltPictureProgress;
        // setCompoundDrawables draws nothing without bounds, so they are set once to the icon's
        // own size and the drawable is shared by every unbound page.
        drawable = context.getResources().getDrawable(R.mipmap.home_bind_car_icon);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Starts with no pages and an empty indicator group.
        setData(null);
    }

    public void setmListener(OnPagerItemClickListener listener){
        this.mListener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setData(List<CarStatus> data) {
        // Old pages and indicators are dropped first so both stay the same length as data; a null
        // or empty list leaves zero pages.
        mListViews.clear();
        lltPictureProgress.removeAllViews();
        if (data != null && !data.isEmpty()) {
            for (CarStatus carStatus : data) {
                View parentView = mInflater.inflate(R.layout.main_add_car, null);
                parentView.setTag(carStatus);
                mListViews.add(parentView);

                View view = mInflater.inflate(R.layout.index_radio, lltPictureProgress, false);
                lltPictureProgress.addView(view);
            }
            // Checks the first indicator; reached only when at least one was added, so
            // getChildAt(0) is not null here.
            lltPictureProgress.check(lltPictureProgress.getChildAt(0).getId());
        }
        this.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the view built by setData; destroyItem only detaches it, so the same view can be
        // added again when the page comes back.
        View parentView = mListViews.get(position);
        final CarStatus carStatus = (CarStatus) parentView.getTag();
        final RadioButton textView = parentView.findViewById(R.id.vBtnAddCar1);
        final TextView tv_carinfo = parentView.findViewById(R.id.car_info_txt);
        if (carStatus != null) {
            if (carStatus.getStatus() == 0){//未绑定
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setText("绑定车牌");
                tv_carinfo.setText("绑定车牌后可实时查看车辆停放情况");
                parentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppContext.getInstance().isLogin()) {
                            JumpActivityManager.getInstance().jumpBindCarActivity(context);
                        } else {
                            JumpActivityManager.getInstance().jumpLoginActivity(context);
                        }
                    }
                });
            }else if (carStatus.getStatus() == 1){//未停放
                textView.setCompoundDrawables(null, null, null, null);
                textView.setText(carStatus.getCar_id());
                textView.setTextSize(14);
                tv_carinfo.setText("您还未驶入示例城停车场");
            }else if (carStatus.getStatus() == 2){//已停放
                textView.setCompoundDrawables(null, null, null, null);
                textView.setText(carStatus.getCar_id());
                // Parked time comes from Utils.getTimeDisplay, followed by the parking fee amount
                // and the currency label.
                tv_carinfo.setText(Utils.getTimeDisplay(carStatus.getPark_time(), "#ffffff") + "    停车费：" + carStatus.getPark_amt() + "元");
                parentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onPagerClick(carStatus.getCar_id());
                        }
                    }
                });

            }
        }
        container.addView(parentView);
        return parentView;
    }

    // 此方法用来显示数据变化
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so after notifyDataSetChanged the pager
        // destroys and re-creates all pages from the rebuilt list.
        return POSITION_NONE;
    }

    public interface OnPagerItemClickListener{
        void onPagerClick(String carid);
    }
}
