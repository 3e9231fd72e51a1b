/*
 * Builds a bottom-tab screen on a FragmentTabHost, one tab per fragment class from the subclass.
 * initView sets up the host with the support fragment manager and the realtabcontent container. It
 * then adds each tab with its title as the tag and a view from getTabItemView. The host creates
 * each fragment from its class with no arguments when its tab is shown.
 */
package foundation.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.common.library.R;

import foundation.base.fragment.BaseFragment;

import java.util.ArrayList;

public abstract class TabFragmentActivity extends BaseActivity {

    protected LayoutInflater mLayoutInflater;

    protected FragmentTabHost mTabHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabfragment);
        initView();
    }



    private void initView() {
        // Set before the loop so getTabItemView can use it while the tabs are built.
        mLayoutInflater = LayoutInflater.from(this);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        final int size = fragmentClasses().size();
        for (int i = 0; i < size; i++) {
            // tabTitles() must hold at least as many entries as fragmentClasses(), and each title
            // becomes the tab's tag.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabTitles()[i]).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, fragmentClasses().get(i), null);
        }
    }

    protected abstract ArrayList<Class<? extends BaseFragment>> fragmentClasses();

    protected abstract View getTabItemView(int index);

    protected abstract int[] tabIcons();

    protected abstract String[] tabTitles();
}
