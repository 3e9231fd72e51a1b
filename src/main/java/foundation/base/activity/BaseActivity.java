/*
 * Builds each screen's root as a vertical LinearLayout: a NavigationBar kept hidden until it gets
 * content, above a FrameLayout that holds the subclass's view from onCreateContentView. onCreate
 * builds this view first and runs DroidParts injection only afterwards. The Back key and the bar's
 * back button both end in goBack, and the right title ends in goNext, so subclasses override those
 * two. Navigation helpers wrap startActivity with optional extras, finishing or task clearing.
 */
package foundation.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import foundation.LoadingHandler;
import foundation.ToastManager;
import foundation.util.ClickUtils;
import foundation.widget.layout.NavigationBar;

import org.droidparts.Injector;
import org.droidparts.util.Strings;

/**
 * Activity 基类：导航栏（调用 setTitle、showBack 或 setRightTitle 之前隐藏）在上，
 * 内容容器（id 100，放 onCreateContentView 的视图）在下。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    // activity 是否被销毁
    public boolean isDestroy;

    /**
     * Fixed ids given to the container and the navigation bar. Content layouts should not reuse
     * these values.
     */
    protected int _contaninerViewId = 100;
    protected int _navBarViewId = 101;

    /**
     * Set to this at the start of onCreate, before onCreateContentView runs.
     */
    protected Activity mContext;
    /**
     * getClass() returns the runtime subclass, so each screen logs under its own class name.
     */
    public String TAG = getClass().getSimpleName();

    protected ViewGroup _containerLayout;
    protected NavigationBar _navBar;

    private LoadingHandler _loadingHandler;
    private boolean swipeBackEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        _loadingHandler = new LoadingHandler(this);
        // createView calls onCreateContentView here, so fields that Injector.inject fills on the
        // next line are still unset while the content view is built.
        setContentView(createView());
        // Fills @InjectBundleExtra and the other DroidParts fields of the subclass.
        Injector.inject(this);
    }

    protected View createView() {
        LinearLayout rootView = new LinearLayout(this);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setOrientation(LinearLayout.VERTICAL);

        _navBar = new NavigationBar(this);
        _navBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        _navBar.setId(_navBarViewId);
        _navBar.setVisibility(View.GONE);
        rootView.addView(_navBar);

        _containerLayout = new FrameLayout(this);
        // A height of 0 with weight 1 lets the container take all the height the bar leaves.
        _containerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        _containerLayout.setId(_contaninerViewId);
        rootView.addView(_containerLayout);

        View contentView = onCreateContentView();
        if (contentView != null) {
            _containerLayout.addView(contentView);
        }
        return rootView;
    }

    protected View onCreateContentView() {
        return null;
    }

    /**
     * Passing the container as parent with attachToRoot false gives the root FrameLayout layout
     * params without adding it; createView adds it. This works once _containerLayout exists, from
     * onCreateContentView onward.
     */
    protected View inflateContentView(int layoutRid) {
        return LayoutInflater.from(this).inflate(layoutRid, _containerLayout, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.isDestroy = true;
        hideLoading();
    }

    private void showNavigationBar() {
        if (_navBar != null) {
            _navBar.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String value) {
        if (_navBar == null) {
            return;
        }
        // A null or empty title leaves the bar's visibility as it was, so it never hides a bar
        // shown earlier.
        if (Strings.isNotEmpty(value)) {
            showNavigationBar();
        }
        _navBar.setTitle(value);
    }

    protected void showBack() {
        if (_navBar == null) {
            return;
        }
        showNavigationBar();
        // Each call registers a new listener; clicks go through goBack, so overriding goBack
        // changes both this button and the Back key.
        _navBar.registerBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Null removes the right title.
     */
    protected void setRightTitle(String value) {
        if (_navBar == null) {
            return;
        }
        if (value == null) {
            // Clears the right title but leaves the bar visible if it was already shown.
            _navBar.registerRightTitle(null, null);
            return;
        }
        showNavigationBar();
        _navBar.registerRightTitle(value, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
    }

    protected void goBack() {
        finish();
    }

    /**
     * The Back key takes the same path as the navigation bar's back button.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so goBack alone decides what Back does.
        goBack();
    }

    protected void goNext() {
    }

    /**
     * 统一处理点击事件
     */
    @Override
    public void onClick(View v) {
        // ClickUtils keeps one static timestamp, so a click anywhere in the app within 500 ms of
        // the previous one counts as fast; each call also moves that timestamp to now.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
    }

    public void showLoading(String message) {
        // The handler is created in onCreate, so call this only once onCreate has run.
        _loadingHandler.showLoading(message, true);
    }

    public void hideLoading() {
        if (_loadingHandler != null) {
            _loadingHandler.hideLoading();
        }
    }

    protected void showToast(String message) {
        ToastManager.manager.show(message);
    }

    protected void readyGo(Class<?> clazz) {
        this.readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    //跳转，而且结束当前 Activity
    protected void readyGoThenKill(Class<?> clazz) {
        this.readyGoThenKill(clazz, null);
    }

    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        // finish comes after startActivity, so the new screen is already launching when this one
        // closes.
        finish();
    }

    /**
     * Starts the activity on top of a cleared back stack (the target's earlier instance and
     * everything above it are finished).
     */
    protected void readyGoClearTop(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        // CLEAR_TASK with NEW_TASK finishes every activity already in the target's task before
        // starting it, leaving the target as that task's only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        if (isFinishing() || fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but a replacement made
        // then can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only records the flag: screens do not finish by a swipe.
     */
    public void setSwipeBackEnable(boolean enable) {
        this.swipeBackEnable = enable;
    }
}
