/*
 * Shows a list of photo addresses received under the "photos" extra as swipeable pages, with a
 * position counter such as 1/2. onCreate checks the list and closes at once when it is null or
 * empty. Otherwise it attaches SamplePagerAdapter, which builds one page view per address and
 * loads each image with Glide when its page is created. A tap on or beside any photo closes the
 * screen.
 */
package com.lanlatro.epark.aq.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.photoview.PhotoView;
import com.lanlatro.epark.aq.photoview.PhotoViewAttacher;
import com.lanlatro.epark.aq.tool.Utils;
import com.lanlatro.epark.aq.ui.HackyViewPager;

import foundation.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车记录详情--->图片详情
 */

public class ParkHistoryImageActivity extends BaseActivity {

    private HackyViewPager guidePager;
    private TextView tvPoint;
    /**
     * Kept as a field because the adapter reads addresses from it by page position; its order
     * matches the page views in the adapter.
     */
    private ArrayList<String> photos;

    @Override
    protected View onCreateContentView() {
        View contentView = inflateContentView(R.layout.activity_park_history_image);
        guidePager = (HackyViewPager) contentView.findViewById(R.id.view_pager);
        tvPoint = (TextView) contentView.findViewById(R.id.tv_point);
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = getIntent().getStringArrayListExtra("photos");
        // finish does not stop the rest of onCreate, so the else branch is what keeps the pager
        // from being set up on an empty list.
        if (photos == null || photos.isEmpty()) {
            showToast("无图片");
            finish();
        } else {
            guidePager.setAdapter(new SamplePagerAdapter(this, photos));
            guidePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // position is zero-based, so the second of two pages shows "2/2".
                    tvPoint.setText(position + 1 + "/" + guidePager.getAdapter().getCount());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            guidePager.setCurrentItem(0);
            // Set directly so the counter reads "1/2" for two photos as soon as the screen opens,
            // without waiting for a page change.
            tvPoint.setText(guidePager.getCurrentItem() + 1 + "/" + guidePager.getAdapter().getCount());
        }
    }


    private class SamplePagerAdapter extends PagerAdapter {
        /**
         * One inflated page per address, created up front and reused whenever the pager rebuilds
         * that position.
         */
        private List<View> mListViews = new ArrayList<>();

        public SamplePagerAdapter(Context context, List<String> photos) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            // The address strings are only counted here; the images themselves are loaded in
            // instantiateItem.
            if (photos != null && photos.size() > 0) {
                for (String s : photos) {
                    mListViews.add(mInflater.inflate(R.layout.item_view_pager_photo, null));//加载布局
                }
            }
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            final View view = mListViews.get(position);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.vIvImg);
            // Each address goes through Utils.dealWithImageUrl before Glide loads it, including
            // the "defaultUrl" placeholder that the detail screen sends for a missing photo.
            Glide.with(mContext).load(Utils.dealWithImageUrl(photos.get(position))).into(photoView);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // Both tap callbacks end the activity, so any tap on the photo or beside it
                    // closes the viewer.
                    finish();
                }

                @Override
                public void onOutsidePhotoTap() {
                    finish();
                }
            });
            container.addView(view);
            // The value returned here is the object the pager later passes to isViewFromObject and
            // destroyItem for this position.
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes whatever instantiateItem returned for this position, cast to a View.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
