/*
 * Runs a paged list screen. Refresh and load-more gestures set the load state and page number,
 * then call the subclass's loadListData, which later passes its result to setListData. setListData
 * uses the state to either replace or append rows. It also turns load more on or off by comparing
 * the page size with kPageSize, and switches the status view between the list and an empty view.
 * The inner adapter forwards view-holder creation and binding to the two abstract methods.
 */
package foundation.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import foundation.enums.RefreshState;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

/**
 * 下拉刷新、上拉加载的列表 Activity。onCreate 里建好 adapter 和空视图（emptyRetryView、txtMessage），
 * 并开始加载第 0 页。
 */
public abstract class BaseRecyclerViewActivity<T> extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Load more stays on only after a full page of this many rows.
     */
    protected int kPageSize = 100;
    /**
     * Zero-based. Reset to 0 on the first load and on refresh, raised by one per load more.
     */
    public int kPage = 0;

    /**
     * Set from the inflated layout in onCreateContentView; onCreate uses them right after
     * super.onCreate, so they must be set by then.
     */
    public SmartRefreshLayout refreshLayout;
    public RecyclerView mRecyclerView;
    public StatusView statusView;

    protected BaseRecyclerViewAdapter _adapter;
    protected ImageView emptyRetryView;
    protected TextView txtMessage;

    /**
     * Separate layout handed to statusView.showEmpty whenever the adapter ends up with no rows.
     */
    private View emptyView;
    /**
     * Tells setListData whether the pending result came from the first load, a refresh or a load
     * more.
     */
    private RefreshState _RefreshState;

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.base_refresh_recycleview_layout);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emptyView = inflateContentView(R.layout.empty_view);
        emptyRetryView = (ImageView) emptyView.findViewById(R.id.empty_retry_view);
        txtMessage = (TextView) emptyView.findViewById(R.id.txt_message);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; rows arrive only through setListData.
        _adapter = new ListViewAdapter(this, new ArrayList<T>());
        mRecyclerView.setAdapter(_adapter);

        // LS_INIT takes the same replace path in setListData as a refresh.
        _RefreshState = RefreshState.LS_INIT;
        kPage = 0;
        loadListData();
    }

    /**
     * Subclasses hand each fetched page in here. The first load and a refresh replace the list, a
     * load more appends it. Null is taken as an empty page.
     */
    public void setListData(ArrayList<T> list) {
        if (list == null) {
            list = new ArrayList<T>();
        }
        if (_RefreshState == RefreshState.LS_LoadMore) {
            refreshLayout.finishLoadMore();
            _adapter.addItems(list);
            // A short page, e.g. 40 rows with kPageSize 100, means the end was reached, so load
            // more is switched off.
            if (list.size() < kPageSize) {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            refreshLayout.finishRefresh();
            _adapter.setDatas(list);
            // After a first load or refresh, 100 rows with the default size keeps load more on,
            // and 99 turns it off.
            refreshLayout.setEnableLoadMore(list.size() >= kPageSize);
        }
        // Checks the adapter's total rather than this page, so an empty load-more page after
        // earlier rows still shows the content.
        if (_adapter.getItemCount() == 0) {
            // A view can have only one parent, so it is detached from the previous one before
            // being shown again.
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            statusView.showEmpty(emptyView);
        } else {
            statusView.showContent();
        }
        hideLoading();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        _RefreshState = RefreshState.LS_Refresh;
        kPage = 0;
        loadListData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        _RefreshState = RefreshState.LS_LoadMore;
        // The page is raised before the call, so loadListData sees the page it must fetch.
        kPage += 1;
        loadListData();
    }

    public abstract RecyclerView.ViewHolder getViewHolder(int viewType);

    public abstract void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object item);

    public abstract void loadListData();

    protected class ListViewAdapter extends BaseRecyclerViewAdapter {

        public ListViewAdapter(Context context, ArrayList list) {
            super(context, list);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return getViewHolder(viewType);
        }

        @Override
        public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object item) {
            BindViewHolder(holder, position, viewType, item);
        }
    }
}
