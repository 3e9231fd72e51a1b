/*
 * Base for a lazily loaded list screen: a SmartRefreshLayout wrapping a RecyclerView, plus a
 * status view for empty results. requestData starts the first load. The layout's pull-to-refresh
 * and load-more callbacks set a refresh state and a page number, then call the subclass's
 * loadListData. The subclass fetches that page and hands it back through setListData. setListData
 * replaces or appends the adapter's items according to the state, turns load-more on or off by
 * page size and stops the layout's spinners. Rows are created and bound by the subclass through
 * the inner adapter.
 */
package foundation.base.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.util.Log;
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
import foundation.widget.recyclerView.decoration.GridSpaceItemDecoration;
import foundation.widget.recyclerView.decoration.RecycleViewDivider;
import foundation.widget.recyclerView.decoration.SpaceItemDecoration;
import foundation.widget.recyclerView.manager.FixLinearLayoutManager;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

// T is element's model type in datasource array
public abstract class BaseRefreshFragment<T> extends LazyLoadFragment implements OnRefreshListener,OnLoadMoreListener {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView mRecyclerView;
    public StatusView statusView;
    /**
     * Records which kind of load is in flight. loadData, onRefresh and onLoadMore set it, and
     * reloadData reads it when results arrive. While it is still null, results take the append
     * path.
     */
    private RefreshState _RefreshState;
    /**
     * Created in initView. setListAdapter only replaces this field and does not attach the new
     * adapter to the RecyclerView.
     */
    protected BaseRecyclerViewAdapter _adapter;

    public ViewGroup getListLayout() {
        return refreshLayout.getLayout();
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.base_refresh_recycleview_layout);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        statusView = view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    public void requestData() {
        // Always an initial load: the page is reset to 0 and no loading indicator is shown.
        loadData();
        Log.d(TAG, "requestData");
    }

    public void addDefaultItemDecoration() {
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, R.drawable.default_line));
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    protected void resetState() {
        // Stops both spinners without touching the data. Apart from this, only the refresh and
        // load-more branches of setListData stop them.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void setRefreshEnabeld(boolean enabeld) {
        refreshLayout.setEnableRefresh(enabeld);
    }

    protected void setEnableLoadmore(boolean enableLoadmore) {
        refreshLayout.setEnableLoadMore(enableLoadmore);
    }


    /**
     * Page size that reloadData compares against. A page of exactly 100 items keeps load-more on,
     * and a page of 99 turns it off.
     */
    public final int kPageSize = 100;
    /**
     * Zero-based page number. It is 0 for the initial load and for refresh, and goes up by one on
     * each load-more.
     */
    public int kPage = 0;
    protected int spanCount = 2;
    protected int spacingInPixels;
    protected int orientation = LinearLayoutManager.VERTICAL;
    int preScrollState;

    @SuppressLint("ResourceAsColor")
    private void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        spacingInPixels = getSpacingInPixels();
        orientation = getOrientation();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A zero change duration makes changed items redraw at once, without the default
        // cross-fade.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        // When true (the default), the list is linear. When false, it is a grid that uses the
        // spanCount field and orientation. Spacing is added only when showDivider is false, and
        // addDefaultItemDecoration adds a divider separately.
        if(getSortType()){
            if ( !showDivider()) {
                mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
            }
            LinearLayoutManager lineaLayoutManager = new FixLinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(lineaLayoutManager);
        }else {
            if ( !showDivider()) {
                mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(spanCount,spacingInPixels,false));
            }
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount, orientation, false));
        }
        // The adapter starts with the current _dataSource. reloadData later reads the list back
        // from the adapter so the two stay in step.
        _adapter=new ListViewAdapter(mContext, _dataSource);
        mRecyclerView.setAdapter(_adapter);
    }

    public abstract void BindViewHolder(ViewHolder vh, int type, int position, Object data);

    public int ItemViewType(final int position) {
        return 0;
    }

    public abstract ViewHolder getViewHolder(int viewType);
    protected int pageSize(){
        return kPageSize;
    }

    protected boolean showDivider() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the header spinner so it does not keep running while the fragment is paused.
        refreshLayout.finishRefresh();
    }

    protected boolean getSortType() {
        return true;
    }

    protected int getSpanCount() {
        return spanCount;
    }

    protected boolean isPaged() {
        return true;
    }

    protected int getOrientation() {
        return orientation;
    }

    protected int getSpacingInPixels() {

        return getResources().getDimensionPixelSize(
                R.dimen.dimen_div_5);
    }

    private void updateData(boolean isLoading){
        if ((isLoading)) {
            showLoading();
        }
        loadListData();
    }

    protected ArrayList<T> _dataSource = new ArrayList<T>();//数据集合。

    private void reloadData(ArrayList<T> arrayList)
    {
        if (arrayList != null) {
            // Initial load: replace all items, keep load-more on only for a full page, and show
            // either the content or the empty view. No spinner is finished, because the layout did
            // not start one.
            if (_RefreshState == RefreshState.LS_INIT) {
                _adapter.setDatas(arrayList);
                refreshLayout.setEnableLoadMore(arrayList.size() >= kPageSize);
                showEmpty(arrayList);
            } else if (_RefreshState == RefreshState.LS_Refresh) {
                _dataSource = arrayList;
                _adapter.setDatas(_dataSource);
                showEmpty(arrayList);
                refreshLayout.setEnableLoadMore(arrayList.size() >= kPageSize);
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
                if (arrayList.size() < kPageSize) {
                    refreshLayout.setEnableLoadMore(false);
                }
                _adapter.addItems(arrayList);
            }
            // Reads the adapter's list back so that _dataSource and getCount match what is
            // displayed after any branch.
            _dataSource = ((ArrayList<T>)_adapter.getData());
        } else {
            // A null result clears the list and shows the empty view. It leaves the spinners and
            // the load-more setting as they were.
            _adapter.setDatas(new ArrayList<T>());
            showEmpty(arrayList);
        }
    }

    private void showEmpty(ArrayList<T> arrayList) {
        if(arrayList == null || arrayList.size() == 0) {
            statusView.showEmpty(emptyView());
        }else {
            statusView.showContent();
        }
    }

    protected void loadData(){
        _RefreshState = RefreshState.LS_INIT;
        kPage = 0;
        updateData(false);
    }

    public void setListData(ArrayList<T> arrayList) {
        reloadData(arrayList);
        // Results can arrive after the activity has started finishing, so the loading indicator is
        // hidden only while the activity is still alive.
        if (getActivity() != null && !getActivity().isFinishing()) {
            hideLoading();
        }
    }

    public void notifyData(boolean select) {
        // The adapter is null only if setListAdapter(null) was called. Otherwise select decides
        // whether _dataSource is pushed again before the redraw.
        if (_adapter == null) {
            _adapter = new ListViewAdapter(mContext,  _dataSource);
            mRecyclerView.setAdapter(_adapter);

        } else {
            if(select) {
                _adapter.setDatas(_dataSource);
            }
            _adapter.notifyDataSetChanged();
        }
    }

    protected View emptyView(){
        View view = getEmptyView();
        // The default layout is inflated again on every call, and txtMessage and emptyRetryView
        // are set only in that case. When a subclass supplies its own view, they keep their
        // earlier values, which may be null.
        if (view == null) {
            view = inflateContentView(R.layout.empty_view);
            emptyRetryView = view.findViewById(R.id.empty_retry_view);
            txtMessage = view.findViewById(R.id.txt_message);
        }
        return  view;
    }
    protected TextView txtMessage;
    protected ImageView emptyRetryView;
    protected View getEmptyView(){
        return null;
    }

    public abstract void loadListData();

    protected int getItemCount() {
        // Returns the page size, not the number of loaded items; getCount gives that number.
        return pageSize();
    }

    protected int getCount(){
        return _dataSource.size();
    }

    protected T getItem(int index){
        return (T) _adapter.getItem(index);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        _RefreshState = RefreshState.LS_Refresh;
        kPage = 0;
        updateData(false);
    }

    public void onRefresh() {
        onRefresh(refreshLayout);
    }


    public void setListAdapter(BaseRecyclerViewAdapter _adapter) {
        this._adapter = _adapter;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        _RefreshState = RefreshState.LS_LoadMore;
        // The page number goes up before the fetch, so the first load-more after an initial load
        // asks for page 1.
        kPage++;
        updateData(false);
    }

    /**
     * Connects the shared adapter to the fragment: view types, holder creation and binding are all
     * passed on to the fragment's overridable methods.
     */
    protected class ListViewAdapter extends BaseRecyclerViewAdapter {
        public ListViewAdapter(Context applicationContext, ArrayList objects) {
            super(applicationContext, objects);
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int i) {

            return BaseRefreshFragment.this.getViewHolder(i);
        }

        @Override
        public int getItemViewType(final int position) {
            return BaseRefreshFragment.this.ItemViewType(position);
        }

        @Override
        public void setUpData(@NonNull ViewHolder viewHolder, int position,final  int type, final Object data) {
            // The adapter passes position before type, but the fragment's method takes type before
            // position.
            BaseRefreshFragment.this.BindViewHolder(viewHolder, type, position, data);
        }
    }
}
