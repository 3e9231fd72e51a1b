/*
 * Splash screen: it plays a two-second zoom of 5% about the centre of the background, then
 * replaces itself with GuideActivity when AppContext reports a first run, or with MainActivity
 * otherwise.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;

import foundation.base.activity.BaseActivity;
import foundation.widget.recyclerView.animtion.itemanimator.BaseAnimationListener;

public class WelcomeActivity extends BaseActivity {
	private RelativeLayout mIvBg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		launch();
	}

	@Override
	protected View onCreateContentView() {
		View view = inflateContentView(R.layout.activity_welcome);
		mIvBg = (RelativeLayout) view.findViewById(R.id.iv_welcome);
		return view;
	}

	private void launch() {
		//启动页添加缩放动画
		ScaleAnimation anim = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// Keeps the zoomed frame after the animation ends instead of snapping back before the next
		// screen opens.
		anim.setFillAfter(true);
		anim.setDuration(2000);
		mIvBg.startAnimation(anim);

		anim.setAnimationListener(new BaseAnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// The next screen is chosen only when the animation ends, so the splash always
				// lasts at least its two seconds.
				if (AppContext.getInstance().isFirst()) {
					readyGoThenKill(GuideActivity.class);
				} else {
					readyGoThenKill(MainActivity.class);
				}
			}
		});

	}
}
