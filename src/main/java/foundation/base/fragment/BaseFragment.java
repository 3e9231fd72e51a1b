/*
 * Builds its own view tree: a vertical LinearLayout holding an optional NavigationBar and, below
 * it, a FrameLayout that fills the remaining height and holds the subclass's content view.
 * Lifecycle callbacks feed hook methods: initBundle from onCreate, and onRestartInstance and
 * initWidget from onCreateView. Visibility is tracked through both setUserVisibleHint and
 * onHiddenChanged, and lazyLoad is called on each show. The navigation bar starts hidden in
 * onActivityCreated and is shown again by the title, back and right-button helpers, whose clicks
 * lead to goBack, goNext or setTitleOnclick. The remaining methods are shortcuts for loading
 * indicators, Glide images, view lookup in the root, activity starts and child fragment
 * replacement.
 */
package foundation.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import foundation.LoadingHandler;
import foundation.ToastManager;
import foundation.callback.ICallback1;
import foundation.log.LogUtil;
import foundation.util.AutoUtils;
import foundation.util.ClickUtils;
import foundation.util.ImageLoader;
import foundation.util.NetUtils;
import foundation.util.StringUtil;
import foundation.widget.layout.NavigationBar;
import foundation.widget.staus.StatusView;

import java.io.Serializable;
import java.lang.reflect.Field;

import org.droidparts.util.Strings;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, ICallback1 {
    // fragment 是否被销毁
    public boolean isDestroy;

    /**
     * Fixed ids given in createView to the content container and to the navigation bar.
     */
    protected int _contaninerViewId = 100;
    protected int _navBarViewId = 101;
    protected int _navBarTopViewId = 102;
    protected Bundle mBundle;
    /**
     * Set in onAttach and again in onActivityCreated, and cleared in onDetach, so it is null
     * whenever the fragment is not attached.
     */
    protected Activity mContext;

    protected FrameLayout _containerLayout;

    protected NavigationBar _navBar;

    protected View _contentView; //内容视图
    protected LinearLayout _rootView;
    /**
     * The inflater passed to onCreateView; onGetLayoutInflater returns it.
     */
    protected LayoutInflater _layoutInflater;
    protected View mStatusBarView;

    /**
     * Created in onActivityCreated. The showLoading and updateLoading methods need it to exist
     * already, while hideLoading tolerates it being null.
     */
    private LoadingHandler _loadingHandler;
    /**
     * Glide request manager that getImgLoader creates on first use and onDestroy releases.
     */
    private RequestManager mImgLoader;

    /**
     * Becomes true once onCreateView has built and initialised the views. isFirstLoad is reset to
     * true on every onCreateView and set to false by lazyLoad the first time the fragment is both
     * prepared and visible.
     */
    private boolean isPrepared;
    public int kPage = 0;
    private boolean isFirstLoad = true;

    private boolean isVisible;
    public String TAG = getClass().getSimpleName();
    public StatusView multiplestatusview;

    /**
     * Tracks attachment for replaceFragment, which does nothing after onDetach.
     */
    private boolean detached = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast to Activity, so any other kind of Context throws
        // ClassCastException here.
        mContext = (Activity) context;
        detached = false;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read once and handed to initBundle. getBundleSerializable keeps
        // reading mBundle until onDestroy clears it.
        mBundle = getArguments( );
        initBundle(mBundle);

    }


    /**
     * 添加沉浸式模式 状态栏占位
     */
    protected void addStatusBar( ) {
        // The placeholder is created only once: a full-width view as tall as the status bar,
        // inserted at index 0 so it sits above the navigation bar. If _rootView is still null on
        // the first call, the view is created but not added, and later calls skip this block.
        if (mStatusBarView == null) {
            mStatusBarView = new View(getContext( ));
            int width = getResources( ).getDisplayMetrics( ).widthPixels;
            int statusBarHeight = AutoUtils.getStatusBarHeight(getActivity( ));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, statusBarHeight);
            mStatusBarView.setLayoutParams(params);
            mStatusBarView.requestLayout( );
            if (_rootView != null) {
                _rootView.addView(mStatusBarView, 0);
            }
        }
    }

    /**
     * Order of children: the navigation bar when onCreateNavbar returns one, then the container.
     * The container has height 0 and weight 1, so it fills whatever space is left below the bar.
     */
    protected View createView( ) {
        _rootView = new LinearLayout(getActivity( ));
        _rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _rootView.setOrientation(LinearLayout.VERTICAL);

        _navBar = this.onCreateNavbar( );
        if (_navBar != null) {
            _navBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            _navBar.setId(_navBarViewId);
            _rootView.addView(_navBar);
        }

        _containerLayout = new FrameLayout(getActivity( ));
        _containerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        _containerLayout.setId(_contaninerViewId);
        _rootView.addView(_containerLayout);

        _contentView = this.onCreateContentView( );
        if (_contentView != null) {
            _containerLayout.addView(_contentView);
        }

        return _rootView;
    }

    public void setDrawableLeft(TextView tv, int icon) {
        if (tv != null) {
            Drawable drawable = ContextCompat.getDrawable(getContext( ), icon);
            if (drawable != null) {
                // setCompoundDrawables uses the drawable's bounds as given, so they are set here
                // to the drawable's minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth( ), drawable.getMinimumHeight( ));
                tv.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    public void setDrawableTop(TextView tv, int icon) {
        if (tv != null) {
            Drawable drawable = ContextCompat.getDrawable(getContext( ), icon);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth( ), drawable.getMinimumHeight( ));
                tv.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this._layoutInflater = inflater;
        this.isFirstLoad = true;
        View content = this.createView( );
        // Detaches the root if it already has a parent, because the framework refuses to add a
        // view that is still attached elsewhere.
        ViewGroup parent = (ViewGroup) content.getParent( );
        if (parent != null)
            parent.removeView(content);

        if (savedInstanceState != null) {
            this.onRestartInstance(savedInstanceState);
        }

        this.initWidget(content);
        // Marked prepared only after initWidget, so any lazyLoad call that comes earlier returns
        // without clearing isFirstLoad.
        this.isPrepared = true;
        return content;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the superclass. Both visibility paths set isVisible before
        // calling the hook, so lazyLoad sees the new value.
        if (getUserVisibleHint( )) {
            isVisible = true;
            onVisible( );
        } else {
            isVisible = false;
            onInvisible( );
        }
    }

    @Override
    public void onStart( ) {
        super.onStart( );

    }

    @Override
    public void onStop( ) {
        super.onStop( );
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.a(TAG, "onHiddenChanged");
        // Handles show and hide done through fragment transactions, which do not call
        // setUserVisibleHint.
        if (!hidden) {
            isVisible = true;
            onVisible( );
        } else {
            isVisible = false;
            onInvisible( );
        }
    }

    protected void onVisible( ) {
        LogUtil.a(TAG, "onVisible");
        lazyLoad( );
    }

    protected void onInvisible( ) {
        LogUtil.a(TAG, "onInvisible");

    }

    public void resetData( ) {
        LogUtil.a(TAG, "resetData");
    }

    /**
     * Called on each show and once from onActivityCreated; after the first load every call runs
     * resetData. Example: if the hint becomes visible before onCreateView, this returns early
     * while isPrepared is false. The call from onActivityCreated then finds both flags true and
     * clears isFirstLoad.
     */
    protected void lazyLoad( ) {
        LogUtil.a(TAG, "isFirstLoad=" + isFirstLoad);
        if (!isFirstLoad) {
            resetData( );
        }
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }
        isFirstLoad = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here once the host activity is available.
        _loadingHandler = new LoadingHandler(getActivity( ));
        this.lazyLoad( );
        // The navigation bar starts hidden; the title and button helpers show it again when
        // called.
        this.showNavigationBar(false);
        mContext = getActivity( );
        // With no network connection, the status view switches to its no-network state, but only
        // if a subclass has assigned one.
        if (!NetUtils.isConnected(mContext)) {
            if (multiplestatusview != null) {
                multiplestatusview.showNoNetwork( );
            }

        }

    }

    @Override
    public void onResume( ) {
        super.onResume( );
        LogUtil.a(TAG, "onResume");

    }

    @Override
    public void onPause( ) {
        super.onPause( );
    }

    @Override
    public void onDestroy( ) {
        super.onDestroy( );
        this.isDestroy = true;

        this.mImgLoader = null;
        this.mBundle = null;
        LogUtil.e(getClass( ).getName( ), "onDestroy");

    }

    protected void onRestartInstance(Bundle bundle) {
    }

    protected void initBundle(Bundle bundle) {
    }

    protected void initWidget(View content) {
    }

    protected void initData( ) {
    }

    protected <T extends View> T findView(int resId) {
        // The lookup covers only the root built by createView, so it fails with
        // NullPointerException if called before onCreateView.
        return _rootView.findViewById(resId);
    }

    protected <T extends Serializable> T getBundleSerializable(String key) {
        if (mBundle == null) {
            return null;
        }
        // Unchecked cast: a stored value of another type fails with ClassCastException where the
        // caller assigns the result.
        return (T) mBundle.getSerializable(key);
    }


    /**
     * Synchronized so that concurrent callers share one Glide RequestManager tied to this
     * fragment.
     */
    public synchronized RequestManager getImgLoader( ) {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }

    public void showLoading( ) {
        _loadingHandler.showLoading( );
    }

    public void showLoading(boolean threadSafe) {
        _loadingHandler.showLoading(threadSafe);
    }

    public void showLoading(String message) {
        _loadingHandler.showLoading(message, true);
    }

    public void updateLoading(String message) {
        _loadingHandler.updateLoading(message);
    }


    public void hideLoading( ) {
        if (_loadingHandler != null) {
            _loadingHandler.hideLoading( );
        }
    }

    /**
     * Each back-button helper shows the bar and routes clicks to goBack, which by default finishes
     * the host activity.
     */
    protected void registerBack(int textResId) {
        if (_navBar == null) {
            return;
        }
        this.showNavigationBar(true);
        _navBar.registerBack(textResId, new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                goBack( );
            }
        });
    }

    protected void setLeftImageBar(String text, int resid, View.OnClickListener listener) {
        if (_navBar == null) {
            return;
        }
        this.showNavigationBar(true);
        // The drawable is given bounds before it is handed to the bar; a null drawable is passed
        // on without bounds.
        Drawable drawable = ContextCompat.getDrawable(mContext, resid);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth( ), drawable.getMinimumHeight( ));
        }

        _navBar.setLeftImageBar(drawable, text, listener);
    }


    protected void showBack(int iconrId) {
        if (_navBar == null) {
            return;
        }
        this.showNavigationBar(true);
        _navBar.registerBack(iconrId, new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                goBack( );

            }
        });
    }

    protected void showBack( ) {
        if (_navBar == null) {
            return;
        }
        this.showNavigationBar(true);
        _navBar.registerBack(new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                goBack( );

            }
        });
    }

    protected void showNavigationBar(boolean flag) {
        if (_navBar == null) {
            return;
        }
        if (flag) {
            _navBar.setVisibility(View.VISIBLE);
        } else {
            _navBar.setVisibility(View.GONE);
        }
    }

    protected void setTitleDrawRight(String title, int rid) {
        if (_navBar == null) {
            return;
        }
        // An empty title leaves the bar's visibility unchanged, but the title and its right
        // drawable are still applied, and clicks go to setTitleOnclick.
        if (StringUtil.isEmpty(title)) {

        } else {
            this.showNavigationBar(true);
        }
        _navBar.setTitleDrawRight(title, rid, new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                setTitleOnclick( );
            }
        });
    }

    protected void setTitleOnclick( ) {

    }

    protected ViewGroup getContainer( ) {
        return _containerLayout;
    }

    @Override
    public void callback(Object result) {

    }


    protected NavigationBar onCreateNavbar( ) {
        return new NavigationBar(getActivity( ));
    }

    protected View onCreateContentView( ) {
        return null;
    }

    protected void goBack( ) {
        // getActivity returns null once the fragment is detached, so this must run while it is
        // attached.
        getActivity( ).finish( );
    }

    protected void goNext( ) {
    }

    protected void setTitle(String value) {
        if (_navBar == null) {
            return;
        }
        // Only a non-empty title makes the bar visible; an empty or null value is still passed on
        // to the bar.
        if (Strings.isNotEmpty(value)) {
            this.showNavigationBar(true);
        }
        _navBar.setTitle(value);
    }

    protected void setTitle(int resId) {
        String title = getResourceString(resId);
        this.setTitle(title);
    }


    public void setSubTitle(int resId) {
        String title = getResourceString(resId);
        this.setSubTitle(title);
    }

    protected void setSubTitle(String value) {
        if (_navBar == null) {
            return;
        }
        if (StringUtil.isEmpty(value)) {

        } else {
            this.showNavigationBar(true);
        }
        _navBar.setSubTitle(value);
    }

    protected void setRightTitle(String value) {
        if (_navBar == null) {
            return;
        }
        // null removes the right title and its click handler. Any other value, including an empty
        // string, shows the bar and routes clicks to goNext.
        if (value == null) {
            _navBar.registerRightTitle(null, null);

        } else {
            this.showNavigationBar(true);
            _navBar.registerRightTitle(value, new View.OnClickListener( ) {
                @Override
                public void onClick(View v) {
                    goNext( );

                }
            });
        }

    }

    protected void setRightImage(int rid) {
        if (_navBar == null) {
            return;
        }
        this.showNavigationBar(true);
        // The right image, like the notification badge below, sends its clicks to goNext, so a
        // subclass overriding goNext handles all three right-side controls.
        _navBar.registerRightImage(rid, new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                goNext( );

            }
        });


    }

    /**
     * 设置右上角的消息通知
     */
    protected void setNotificationPoint(int rid, int count) {
        if (_navBar == null) {
            return;
        }
        this.showNavigationBar(true);
        _navBar.setNotification(rid, count, new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                goNext( );

            }
        });


    }

    protected void setRightTitle(int resId) {
        String title = getResourceString(resId);
        this.setRightTitle(title);
    }


    /**
     * Any failure to resolve the id is swallowed and gives null; setRightTitle treats that null as
     * removing the right title.
     */
    protected String getResourceString(int resId) {
        String str = null;
        try {
            str = getResources( ).getString(resId);

        } catch (Exception e) {
        }
        return str;
    }


    /**
     * 通过glide加载图片
     */
    protected void setImageFromNet(int imgviewId, String imgUrl) {
        // The overloads all lead to the ImageView form, passing placeholder 0 when none is given,
        // and load through getImgLoader.
        setImageFromNet(imgviewId, imgUrl, 0);
    }

    protected void setImageFromNet(int imgviewId, String imgUrl, int placeholder) {
        ImageView imgView = findView(imgviewId);
        setImageFromNet(imgView, imgUrl, placeholder);
    }

    protected void setImageFromNet(ImageView imageView, String imgUrl) {
        setImageFromNet(imageView, imgUrl, 0);
    }


    protected void setImageFromNet(ImageView imageView, String imgUrl, int placeholder) {
        ImageLoader.loadImage(getImgLoader( ), imageView, imgUrl, placeholder);

    }

    protected void setText(int textViewId, String text) {
        TextView viewTxt = findView(textViewId);
        // Null or empty text leaves the view's current text unchanged.
        if (TextUtils.isEmpty(text)) return;
        viewTxt.setText(text);
    }

    protected void setText(int textViewId, String text, String defaultText) {
        TextView viewTxt = findView(textViewId);
        // For null or empty text, defaultText is shown instead.
        if (TextUtils.isEmpty(text)) {
            viewTxt.setText(defaultText);
            return;
        }
        viewTxt.setText(text);
    }

    protected void showLogo(int rid) {
        if (_navBar == null) {
            return;
        }
        this.showNavigationBar(true);
        _navBar.showLogo(rid);
    }

    protected <T extends View> T setGone(int resId) {
        View view = findView(resId);
        view.setVisibility(View.GONE);
        return (T) view;
    }

    protected <T extends View> T setVisibility(int resId) {
        View view = findView(resId);
        view.setVisibility(View.VISIBLE);
        return (T) view;
    }

    protected void setInVisibility(int resId) {
        View view = findView(resId);
        view.setVisibility(View.INVISIBLE);
    }


    protected View inflateContentView(int layoutRid) {
        // Inflates with the container as parent, so the root gets the right layout params, but
        // does not attach it; createView adds the result itself.
        return LayoutInflater.from(getContext( )).inflate(layoutRid, _containerLayout, false);
    }

    public LayoutInflater onGetLayoutInflater( ) {
        return _layoutInflater;
    }


    /**
     * 统一处理点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the fast-double-click check lives here; this method handles no view itself.
        if (ClickUtils.isFastDoubleClick( )) {
            return;
        }
    }

    @Override
    public void onDetach( ) {
        super.onDetach( );
        mContext = null;
        detached = true;

    }

    @Override
    public void onDestroyView( ) {
        super.onDestroyView( );
        try {
            // Sets the private mChildFragmentManager field of the support Fragment to null by
            // reflection. If that field is missing or cannot be written, the reflection exception
            // is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

    public boolean isFragmentDetached( ) {
        return detached;
    }

    protected void replaceFragment(int layoutId, Fragment subFragment) {
        // Skips the replace when the fragment is detached, when the host activity is gone or
        // finishing, or when no fragment is given.
        if (isFragmentDetached( )) {
            return;
        }
        if (getActivity( ) == null || getActivity( ).isFinishing( ))
            return;

        if (subFragment == null) {
            return;
        }
        // commitAllowingStateLoss lets the replace go through even after the state has been saved,
        // but then the change is not kept in that saved state.
        FragmentTransaction fmTransaction = getChildFragmentManager( ).beginTransaction( );
        // 替换
        fmTransaction.replace(layoutId, subFragment);
        // 提交事务
        fmTransaction.commitAllowingStateLoss( );

    }

    protected void readyGo(Class<?> clazz) {
        this.readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity( ), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    //跳转
    protected void readyGoThenKill(Class<?> clazz) {
        this.readyGoThenKill(clazz, null);
    }

    //跳转，而且结束当前 Activity
    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        // Starts the next activity first, then finishes the host activity.
        getActivity( ).finish( );
    }

    //带返回值跳转
    protected void readyGoForResult(Class<?> clazz, int reqCode) {
        Intent intent = new Intent(getActivity( ), clazz);
        startActivityForResult(intent, reqCode);
    }

    //带返回值跳转
    protected void readyGoForResult(Class<?> clazz, int reqCode, Bundle bundle) {
        Intent intent = new Intent(getActivity( ), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);

        }
        startActivityForResult(intent, reqCode);
    }

    protected void showToast(String message) {
        // Goes through the shared ToastManager instance.
        ToastManager.manager.show(message);

    }
}
