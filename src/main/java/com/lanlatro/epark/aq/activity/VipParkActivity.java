/*
 * Parking membership screen with a search box, a back button and two action buttons. One button
 * opens BuyVipActivity with no park chosen. A search, or the other button, replaces the
 * content_layout area with a VipParkFragment. The fragment is built from the typed name, or from
 * an empty name for the button.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.fragment.VipParkFragment;

import foundation.base.activity.BaseActivity;

public class VipParkActivity extends BaseActivity {

    private ImageView ivBack,ivSearch;
    private EditText etSearch;
    private TextView tvParkBuy,tvParkBuy1;

    private double lat,lng;

    @Override
    protected View onCreateContentView() {
        View view=inflateContentView(R.layout.activity_vip_park);
        ivBack=view.findViewById(R.id.ivBack);
        etSearch=view.findViewById(R.id.etSearch);
        ivSearch=view.findViewById(R.id.ivSearch);
        tvParkBuy=view.findViewById(R.id.tvParkBuy);
        tvParkBuy1=view.findViewById(R.id.tvParkBuy1);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivBack.setOnClickListener(this);
        tvParkBuy.setOnClickListener(this);
        tvParkBuy1.setOnClickListener(this);
        // Fires for the keyboard search action or an Enter key, and consumes the event in both
        // cases. A fragment is loaded only for a non-blank trimmed name. When a key event is
        // present, it loads only on ACTION_DOWN, so one Enter press loads once instead of on both
        // down and up.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String name = v.getText().toString().trim();
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (name != null && !"".equals(name) && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                        replaceFragment(R.id.content_layout, com.lanlatro.epark.aq.fragment.VipParkFragment.getVipParkFragment(name));

                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;

            case R.id.tvParkBuy:
                Bundle bundle=new Bundle();
                // ParkModel is put explicitly as null, so BuyVipActivity receives the key with no
                // park selected.
                bundle.putSerializable("ParkModel",null);
                readyGo(BuyVipActivity.class,bundle);
                break;

            case R.id.tvParkBuy1:
                replaceFragment(R.id.content_layout, com.lanlatro.epark.aq.fragment.VipParkFragment.getVipParkFragment(""));

                break;
        }
    }
}
