/*
 * Switches between child page fragments in one container by hiding and showing them instead of
 * replacing them. onActivityCreated asks the subclass for the page classes and recovers pages the
 * child fragment manager already holds, using their "page:"-index tags. It then shows the stored
 * page. selectPage hides every other page, creates the chosen one on first use and records the
 * index. It then calls the subclass unless notify is false. The _fragments and _fragmentClasses
 * lists share indexes, so a page index must be valid in both.
 */
package foundation.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;

public abstract class BaseParentFragment extends BaseFragment {

    private ArrayList<Class<? extends BaseFragment>> _fragmentClasses = new ArrayList<>();
    /**
     * One slot per page class. A null slot means that page has not been created yet or was not
     * found by its tag.
     */
    private ArrayList<BaseFragment> _fragments = new ArrayList<>();

    protected abstract ArrayList<Class<? extends BaseFragment>> fragmentClasses();
    protected abstract void onNavbarPageIndexSelected(int index);

    private FragmentManager _fragmentManager;

    /**
     * Index of the selected page. It starts at 0, so the first selection in onActivityCreated
     * shows page 0 unless setSelectedPage ran earlier.
     */
    private int _index;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        _fragmentManager = getChildFragmentManager();

        _fragmentClasses = fragmentClasses();
        for (int i = 0; i < _fragmentClasses.size(); i++) {
            // Finding pages by tag lets fragments that the system restored be reused instead of
            // being added a second time. findFragmentByTag returns null for pages that were never
            // added.
            _fragments.add((BaseFragment) _fragmentManager.findFragmentByTag(fragmentTag(i)));
        }

        selectPage(getSelectedPage());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clear the child fragment manager so a stale one is not reused after re-attach
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void selectPage(int index) {
        selectPage(index, true);
    }

    public void selectPage(int index, boolean notify) {
        setFragmentSelection(index);
        setSelectedPage(index);
        // Passing false switches the page and records the index without calling
        // onNavbarPageIndexSelected.
        if(notify) {
            onNavbarPageIndexSelected(index);
        }
    }

    public int getSelectedPage() {
        return _index;
    }

    public void setSelectedPage(int index) {
        this._index = index;
    }

    protected void setFragmentSelection(int index) {
        FragmentTransaction fragmentTransaction = _fragmentManager.beginTransaction();

        for (int i = 0; i < _fragments.size(); i++) {
            if(i != index) {
                BaseFragment  fragment = _fragments.get(i);
                if(fragment != null) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }

        // An index outside the page list throws here, after the hides are queued but before
        // anything is committed.
        BaseFragment  fragment = _fragments.get(index);
        if (fragment == null) {
            Class<? extends BaseFragment> fragmentClass = _fragmentClasses.get(index);

            try {
                // The page class needs a public no-argument constructor. If creating or adding the
                // page fails, the error is logged, the slot stays null and the hides are still
                // committed, so no page is visible.
                fragment =  fragmentClass.newInstance();
                fragmentTransaction.add(_contaninerViewId, fragment, fragmentTag(index));
                _fragments.set(index, fragment);

            } catch (Exception e) {
                Log.e("BaseParentFragment", "Cannot create page fragment " + fragmentClass, e);
            }

        } else {
            fragmentTransaction.show(fragment);
        }


        // Allowing state loss lets a switch made after the state was saved go through without
        // throwing, but such a change may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The tag ties a page to its index, for example index 2 gives "page:2", which
     * onActivityCreated uses to find the page again.
     */
    private static String fragmentTag(int index) {
        return "page:" + index;
    }

}
