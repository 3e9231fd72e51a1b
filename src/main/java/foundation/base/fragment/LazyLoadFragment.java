/*
 * Drives requestData from two lifecycle points, guarded by one flag so the fetch happens at most
 * once per view.
 */
package foundation.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 懒加载 Fragment：视图建好且对用户可见时，自己调用一次 requestData()。replaceFragment 加入的
 * fragment 默认可见，所以在 onActivityCreated 里就加载；ViewPager 中的页面在第一次
 * setUserVisibleHint(true) 时加载。视图重建后会再加载一次。
 */
public abstract class LazyLoadFragment extends BaseFragment {
    /**
     * Set when requestData runs and cleared in onDestroyView, so a recreated view fetches again.
     */
    private boolean dataRequested;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestOnce();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are skipped here; onActivityCreated checks the
        // hint later.
        if (getView() != null) {
            requestOnce();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataRequested = false;
    }

    private void requestOnce() {
        if (!dataRequested && getUserVisibleHint()) {
            dataRequested = true;
            requestData();
        }
    }

    /**
     * Empty by default; subclasses override it to fetch their data.
     */
    public void requestData() {
    }
}
