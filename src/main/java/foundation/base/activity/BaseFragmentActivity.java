/*
 * Shows one page at a time in a container, choosing among the fragment classes a subclass
 * supplies. selectPage fills a cached list by first reusing any fragment the fragment manager
 * still holds under that page's tag. It creates the chosen fragment only when none is found. Each
 * call hides every known fragment and then shows or adds the chosen one, all in a single
 * transaction.
 */
package foundation.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * 在容器中切换 fragment 的 Activity：每个页面第一次选中时创建，之后只显示或隐藏。
 */
public abstract class BaseFragmentActivity extends BaseActivity {
    /**
     * Indexed like fragmentClasses(); a null entry means that page has not been created yet.
     */
    private final ArrayList<Fragment> _fragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectPage(0);
    }

    protected int containerViewId() {
        return _contaninerViewId;
    }

    /**
     * An index with no fragment class is ignored.
     */
    public void selectPage(int index) {
        ArrayList<Class<? extends Fragment>> classes = fragmentClasses();
        if (index < 0 || index >= classes.size()) {
            return;
        }
        // Looking up the tag first picks up fragments the manager restored after recreation, so
        // they are reused instead of being added a second time.
        while (_fragments.size() < classes.size()) {
            _fragments.add(getSupportFragmentManager().findFragmentByTag(pageTag(_fragments.size())));
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : _fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = _fragments.get(index);
        if (fragment == null) {
            try {
                // Needs a public no-argument constructor; any reflection failure is rethrown
                // unchecked.
                fragment = classes.get(index).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            _fragments.set(index, fragment);
            transaction.add(containerViewId(), fragment, pageTag(index));
        } else {
            transaction.show(fragment);
        }
        // Allowing state loss lets a page switch go through even after the activity's state has
        // been saved.
        transaction.commitAllowingStateLoss();
    }

    protected abstract ArrayList<Class<? extends Fragment>> fragmentClasses();

    /**
     * Tags depend only on the index, so page 2 is always found under the class name plus
     * ":page:2".
     */
    private static String pageTag(int index) {
        return BaseFragmentActivity.class.getName() + ":page:" + index;
    }
}
