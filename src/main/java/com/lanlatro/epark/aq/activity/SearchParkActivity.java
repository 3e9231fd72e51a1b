/*
 * Lets the user pick a parking lot. A SearchParkFragment in content_layout lists results for a
 * keyword and the stored coordinates, and is replaced on each non-empty search. The chosen park
 * comes back as a "park_select_out" notification, which is re-posted as "park_select_success"
 * before the screen closes. Location updates keep lat and lng current for the next search.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.fragment.SearchParkFragment;
import com.lanlatro.epark.aq.map.LocateListener;
import com.lanlatro.epark.aq.map.LocationFunction;
import com.lanlatro.epark.aq.model.ParkModel;

import foundation.base.activity.BaseActivity;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;

/**
 * 停车场搜索页面
 */
public class SearchParkActivity extends BaseActivity implements NotificationListener, LocateListener {

    private EditText etSearch;
    private ImageView ivSearch;
    /**
     * Stay 0 when no location is known at start; read only when a fragment is created.
     */
    private double lat,lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择停车场");
        showBack();
        // Both registrations are undone in onDestroy.
        NotificationCenter.defaultCenter.addListener("park_select_out", this);
        LocationFunction.getInstance().setLocateListener(this);
        AMapLocation location = LocationFunction.getInstance().getLocation();
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
        }
        // The first list uses an empty keyword.
        replaceFragment(R.id.content_layout, SearchParkFragment.getSearchParkFragment("",lat,lng));
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyWord = v.getText().toString().trim();
                // Only the Search action or Enter is handled; an empty keyword is consumed without
                // replacing the list.
                if (actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                if (keyWord == null || "".equals(keyWord)) {
                    return true;
                }
                replaceFragment(R.id.content_layout,SearchParkFragment.getSearchParkFragment(keyWord,lat,lng));
                return true;
            }
        });
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_search_park);
        etSearch = (EditText) view.findViewById(R.id.etSearch);
        ivSearch = (ImageView) view.findViewById(R.id.ivSearch);
        return view;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener("park_select_out", this);
        LocationFunction.getInstance().removeLocateListener(this);
    }


    @Override
    public boolean onNotification(NotificationListener.Notification notification) {
        if (notification.key.equals("park_select_out")) {
            ParkModel parkModel=(ParkModel)notification.object;
            // Relays the chosen ParkModel under a new key to other listeners, then closes;
            // returning true marks the notification handled.
            NotificationCenter.defaultCenter.postNotification("park_select_success",parkModel);
            finish();
            return true;
        }
        return false;
    }


    @Override
    public void LocationChanged(AMapLocation aMapLocation) {
        // Only the stored coordinates change; the fragment already shown keeps the ones it was
        // created with.
        lat = aMapLocation.getLatitude();
        lng = aMapLocation.getLongitude();
    }
}
