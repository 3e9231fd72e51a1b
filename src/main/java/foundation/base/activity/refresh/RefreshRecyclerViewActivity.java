/*
 * Shows a paged list in a RecyclerView inside a SmartRefreshLayout, with a StatusView that
 * switches between loading, empty and content states. onCreateContentView inflates the layout and
 * finds the three views; onCreate then installs the adapter, sets up the layout manager and
 * decorations, shows loading and calls loadData. Each of loadData, onRefresh and onLoadMore
 * records a RefreshState and a page index in kPage, then calls the subclass's loadListData. The
 * subclass passes the fetched page to setListData, and reloadData uses the recorded state to
 * either replace or append rows and to turn load-more on or off.
 */
package foundation.base.activity.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.common.library.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import foundation.base.activity.BaseActivity;
import foundation.enums.RefreshState;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridSpaceItemDecoration;
import foundation.widget.recyclerView.decoration.SpaceItemDecoration;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

/**
 * activity 刷新基类
 */
public abstract class RefreshRecyclerViewActivity<T> extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Page length that decides whether more pages may exist: a returned page shorter than this
     * turns load-more off.
     */
    protected int kPageSize = 20; // 默认分页大小
    /**
     * Zero-based page index. It is reset to 0 on the initial load and on pull-to-refresh, raised
     * by one on each load-more, and read by the subclass inside loadListData.
     */
    public int kPage = 0;

    protected int spanCount = 2;
    protected int spacingInPixels;
    /**
     * Passed to GridLayoutManager as its orientation; 1 equals RecyclerView's VERTICAL constant.
     */
    protected int orientation = 1;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView mRecyclerView;

    public StatusView statusView;


    protected BaseRecyclerViewAdapter _adapter;
    /**
     * Records which kind of request is in flight; reloadData reads it to choose between replacing
     * and appending the returned rows.
     */
    private RefreshState _RefreshState;

    /**
     * Rows bound by the default adapter; after every non-null load this is reassigned to the
     * adapter's current data.
     */
    protected ArrayList<T> _dataSource = new ArrayList<T>();
    private int preScrollState;


    @Override
    protected View onCreateContentView() {
        View view = this.inflateContentView(R.layout.base_refresh_recycleview_layout);

        // initView and reloadData use these three fields without null checks, so the layout must
        // contain all three ids.
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before initView, so an adapter from getAdapter() is kept. initView builds
        // ListViewAdapter only when there is none, and attaches the adapter to mRecyclerView.
        setListAdapter(getAdapter());

        initView( );
        // The loading state stays until reloadData calls showEmpty, which swaps in either the
        // empty view or the content.
        statusView.showLoading( );
        loadData();
    }

    @SuppressLint("ResourceAsColor")
    private void initView( ) {

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        spacingInPixels = this.getSpacingInPixels();
        orientation = this.getOrientation();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A zero change duration keeps rows from cross-fading when the adapter reports changed
        // items.
        mRecyclerView.getItemAnimator().setChangeDuration(0);


        // A true getSortType gives a vertical list, and false gives a grid of getSpanCount
        // columns. Spacing decorations are added only when showDivider returns false, which is the
        // default.
        if (this.getSortType()) {
            if (!this.showDivider()) {
                mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
        } else {
            if (!this.showDivider()) {
                mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(getSpanCount(), spacingInPixels, false));
            }
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, this.getSpanCount(), orientation, false));

        }

        // The default adapter sends view creation, view type and binding back to this activity's
        // overridable methods.
        if (_adapter == null) {
            _adapter = new ListViewAdapter(mContext, _dataSource);
        }
        mRecyclerView.setAdapter(_adapter);

    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends any pull-to-refresh animation still running when the activity leaves the
        // foreground.
        refreshLayout.finishRefresh();

    }


    protected boolean showDivider() {
        return false;
    }

    protected boolean getSortType() {
        return true;
    }


    //返回显示的Cell个数
    protected int getItemCount() {
        return this.pageSize();
    }

    //返回集合个数
    protected int getCount() {
        return this._dataSource.size();
    }

    //返回Cell
    protected T getItem(int position) {
        return this._dataSource.get(position);
    }

    //是否分页
    protected boolean isPaged( ) {
        return true;
    }

    //分页条数
    protected int pageSize() {
        return kPageSize;
    }


    /**
     * Delegates to the enclosing activity: onCreateViewHolder goes to getViewHolder,
     * getItemViewType goes to getListItemViewType, and setUpData goes to BindViewHolder.
     */
    protected class ListViewAdapter extends BaseRecyclerViewAdapter {

        public ListViewAdapter(Context ctx, ArrayList list) {
            super(ctx, list);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            return getViewHolder(viewType);
        }

        @Override
        public int getItemViewType(int position) {
            return getListItemViewType(position);
        }

        @Override
        public void setUpData(RecyclerView.ViewHolder holder, int section, int position, Object model) {
            BindViewHolder(holder, section, position, model);


        }
    }

    /**
     * With this default there is a single view type, so getViewHolder receives 0 unless this is
     * overridden.
     */
    public int getListItemViewType(int position) {

        return 0;
    }

    public abstract RecyclerView.ViewHolder getViewHolder(int viewType);

    public abstract void BindViewHolder(RecyclerView.ViewHolder holder, int section, int position, Object model);


    protected int getOrientation() {
        return this.orientation;
    }

    protected int getSpanCount() {
        return this.spanCount;
    }

    protected int getSpacingInPixels() {
        return getResources().getDimensionPixelSize(R.dimen.dimen_div_5);
    }


    /**
     * A null or zero-length list shows the view from emptyView; any other list shows the content.
     */
    private void showEmpty(ArrayList list) {
        if (list == null || list.size() == 0) {
            statusView.showEmpty(emptyView());
        } else {
            statusView.showContent();
        }
    }


    private void updateData(boolean flag) {

        this.loadListData();
    }

    /**
     * The subclass fetches page kPage of kPageSize rows here; results reach the list only through
     * setListData.
     */
    public abstract void loadListData();

    /**
     * Example with kPageSize 20: an initial load of 20 rows leaves load-more on, and a later
     * load-more returning 7 rows appends them and turns load-more off. A null list clears the
     * adapter, shows the empty view and ends both the refresh and load-more animations, whatever
     * the state.
     */
    private void reloadData(ArrayList list) {
        if (list != null) {
            // The initial load replaces the adapter data without calling finishRefresh, because no
            // pull gesture is in progress.
            if (_RefreshState == RefreshState.LS_INIT) {
                _adapter.setDatas(list);
                refreshLayout.setEnableLoadMore(list.size() < kPageSize ? false : true);
                showEmpty(list);
            } else if (_RefreshState == RefreshState.LS_Refresh) {
                showEmpty(list);
                // From here _dataSource refers to the caller's own list object.
                _dataSource = list;
                _adapter.setDatas(_dataSource);
                refreshLayout.setEnableLoadMore(list.size() < kPageSize ? false : true);
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
                // On load more, a page shorter than kPageSize turns paging off.
                if (list.size() < kPageSize) {
                    refreshLayout.setEnableLoadMore(false);
                }
                _adapter.addItems(list);
            }
            // Keeps _dataSource pointing at the adapter's list, so getCount and getItem see the
            // rows currently shown.
            this._dataSource = _adapter.getData();
        } else {
            _adapter.setDatas(new ArrayList());
            showEmpty(list);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }


    protected void loadData() {
        this._RefreshState = RefreshState.LS_INIT;
        this.kPage = 0;
        this.updateData(true);
    }


    /**
     * Entry point for subclass results; after updating the list it also calls hideLoading.
     */
    public void setListData(ArrayList<T> _data) {
        reloadData(_data);
        this.hideLoading();

    }

    /**
     * A non-null getEmptyView override takes precedence; otherwise R.layout.empty_view is inflated
     * again on every call.
     */
    protected View emptyView() {
        View view = this.getEmptyView();
        if (view == null) {
            view = inflateContentView(R.layout.empty_view);
        }
        return view;
    }

    protected View getEmptyView() {
        return null;
    }

    /**
     * Returning non-null replaces ListViewAdapter. The returned adapter still receives
     * reloadData's setDatas and addItems calls, so it must hold the rows itself.
     */
    protected BaseRecyclerViewAdapter getAdapter() {
        return null;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

        this._RefreshState = RefreshState.LS_Refresh;
        this.kPage = 0;
        this.updateData(false);
    }

    public void setListAdapter(BaseRecyclerViewAdapter adapter) {
        this._adapter = adapter;
    }

    /**
     * Starts a refresh from code by going through the listener path with this activity's own
     * refreshLayout.
     */
    public void onRefresh( ) {
        onRefresh(refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        this._RefreshState = RefreshState.LS_LoadMore;
        // The page index advances before loadListData runs, so the subclass reads the next page
        // number.
        this.kPage += 1;
        this.updateData(false);

    }

}
