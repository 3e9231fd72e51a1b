/*
 * Switches between several fragments in one container by hiding all but the chosen one, rather
 * than replacing them. Each page is a subclass-supplied fragment class whose instance is created
 * on first selection and kept in a parallel list. Instances are added under a tag built from the
 * activity class and the page index, so they can be found again by that tag in onCreate. After
 * each switch the subclass is told the new index.
 */
package foundation.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import foundation.base.fragment.BaseFragment;

import java.util.ArrayList;

public abstract class BaseParentActiity extends BaseActivity  {
    private FragmentManager _fragmentManager;


    private ArrayList<Class<? extends BaseFragment>> _fragmentClasses = new ArrayList<Class<? extends BaseFragment>>();
    private ArrayList<BaseFragment> _fragments = new ArrayList<BaseFragment>();


    /**
     * Starts at 0, so onCreate opens the first page unless getSelectedPage is overridden.
     */
    private int _index;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _fragmentManager = getSupportFragmentManager();

        _fragmentClasses = fragmentClasses();
        // Reserves one slot per class, holding a fragment the manager restored under the page's tag,
        // or null so pages can be indexed before any fragment exists.
        // Each missing fragment is created on its first selection.
        for(int i = 0; i < _fragmentClasses.size(); i++) {
            _fragments.add((BaseFragment) _fragmentManager.findFragmentByTag(fragmentTag(i)));
        }

        selectPage(getSelectedPage());
    }


    public void selectPage(int index) {
        selectPage(index, true);
    }

    /**
     * @param index 页面索引
     * @param selected 是否回调onNavbarPageIndexSelected
     */
    public void selectPage(int index , boolean selected){
        // The fragments are switched before the index is stored, and the callback comes last, so
        // it sees the new index.
        setFragmentSelection(index);
        setSelectedPage(index);
        if (selected)
            onNavbarPageIndexSelected(index);
    }

    public int getSelectedPage() {
        return _index;
    }

    public void setSelectedPage(int index){
        _index = index;
    }




    protected void setFragmentSelection(int index) {


        // All hides, the add or show and the commit happen in one transaction, so the switch is
        // applied as a single step.
        FragmentTransaction transaction = _fragmentManager.beginTransaction();
        for (int i = 0; i < _fragments.size(); i++) {
            if (i != index) {
                BaseFragment fragment = _fragments.get(i);
                if(fragment != null) {
                    transaction.hide(fragment);
                }
            }
        }

        // A null slot means the page has no fragment yet; it is built from its class, added to the
        // container under its tag and cached so later selections only show it.
        BaseFragment frag = _fragments.get(index);
        if(frag == null) {
            Class<? extends BaseFragment> cls = _fragmentClasses.get(index);
            try {
                frag = cls.newInstance();
                transaction.add(_contaninerViewId, frag, fragmentTag(index));
                _fragments.set(index, frag);
            } catch (Exception e) {

            }
        } else {
            transaction.show(frag);
        }

        // This commit also goes through after the activity state is saved, but that change may be
        // lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    private String fragmentTag(int index) {
        // For example, page 2 of an activity class com.app.MainActivity gets the tag
        // "com.app.MainActivity:2".
        return getClass().getName() + ":" + index;
    }

    protected abstract void onNavbarPageIndexSelected(int index);

    protected abstract ArrayList<Class<? extends BaseFragment>> fragmentClasses();
}
