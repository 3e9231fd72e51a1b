package foundation.widget.recyclerView.animtion.itemanimator;

import android.view.animation.Animation;

/**
 * AnimationListener with empty bodies, so callers override only what they need.
 */
public class BaseAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
