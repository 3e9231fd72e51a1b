/*
 * Builds a screen whose root RelativeLayout holds a fragment container plus an optional tab bar
 * from the subclass. Tab bar clicks come back through onClickIndex, which selects the page in the
 * parent class and then notifies the subclass. The container uses _contaninerViewId, which
 * containerViewId() also returns, so the parent class's fragments go into this container.
 */
package foundation.base.activity;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import foundation.base.TabBar;

public abstract class TabBarFragmentActivity extends BaseFragmentActivity implements TabBar.TabBarClickListener {
    /**
     * View id given to the tab bar so it can be told apart from the container, which uses
     * _contaninerViewId.
     */
    protected int _tabBarViewId = 102;
    protected TabBar _tabBar;

    @Override
    protected View createView() {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        _containerLayout = new RelativeLayout(this);
        _containerLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        _containerLayout.setId(_contaninerViewId);
        relativeLayout.addView(_containerLayout);

        _tabBar = onCreateTabBar();
        // A null from onCreateTabBar gives a screen with only the container and no click listener.
        if(_tabBar != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            _tabBar.setLayoutParams(lp);
            _tabBar.setId(_tabBarViewId);
            _tabBar.setTabBarClickListener(this);
            relativeLayout.addView(_tabBar);
        }

        return relativeLayout;
    }

    @Override
    protected int containerViewId() {
        return _contaninerViewId;
    }

    @Override
    public void selectPage(int index) {
        selectPage(index, true);
    }

    /**
     * When click is false the page still changes but onTabBarIndexSelected is not called.
     */
    public void selectPage(int index, boolean click){
        super.selectPage(index);
        if (click)
            onTabBarIndexSelected(index);
    }

    protected abstract void onTabBarIndexSelected(int index);


    /**
     * tab栏的按钮点击
     */
    @Override
    public void onClickIndex(int index) {
        // A tab click always passes true, so the subclass is notified on every tap, even on the
        // tab already selected.
        selectPage(index,true);
    }

    protected abstract TabBar onCreateTabBar();
}
