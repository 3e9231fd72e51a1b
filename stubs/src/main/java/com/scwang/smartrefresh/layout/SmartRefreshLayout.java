// Stand-in for SmartRefreshLayout 1.1.x (not served): a FrameLayout around one content view that starts refreshes and load-mores.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A downward drag of 48dp while the content is at its top starts a refresh; an upward drag of
 * 48dp while the content is at its end starts a load-more (when enabled). The content keeps
 * receiving every touch. autoRefresh() posts the refresh to the main thread. Headers and footers
 * are created but not drawn.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private boolean firedInGesture;
    private final float dragDistance;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragDistance = 48 * context.getResources().getDisplayMetrics().density;
        if (sHeaderCreator != null) sHeaderCreator.createRefreshHeader(context, this);
        if (sFooterCreator != null) sFooterCreator.createRefreshFooter(context, this);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                firedInGesture = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (firedInGesture) break;
                float dy = ev.getY() - downY;
                View content = getChildCount() > 0 ? getChildAt(0) : null;
                // The library starts a refresh only once the finger lifts past the trigger height,
                // and not while one is running; here, passing 48dp mid-move fires it at once, even
                // during a refresh.
                if (dy > dragDistance && enableRefresh && refreshListener != null
                        && (content == null || !content.canScrollVertically(-1))) {
                    firedInGesture = true;
                    refreshing = true;
                    refreshListener.onRefresh(this);
                } else if (-dy > dragDistance && enableLoadMore && !loading && loadMoreListener != null
                        && (content == null || !content.canScrollVertically(1))) {
                    firedInGesture = true;
                    loading = true;
                    loadMoreListener.onLoadMore(this);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Posts onRefresh(this) to the main thread, even while a refresh is still unfinished. */
    @Override
    public boolean autoRefresh() {
        return new Handler(Looper.getMainLooper()).post(() -> {
            refreshing = true;
            if (refreshListener != null) refreshListener.onRefresh(this);
        });
    }
}
