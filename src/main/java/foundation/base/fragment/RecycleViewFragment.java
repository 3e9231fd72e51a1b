/*
 * Plain list fragment: a RecyclerView built in code, with no refresh layout or status view. Once
 * the activity is created, it sets up the layout and adapter and immediately starts the first load
 * through the subclass's loadListData. The subclass returns its results through setListData, which
 * replaces or appends items according to the refresh state. Whatever drives paging must call
 * onRefresh and onLoadMore, because nothing here triggers them.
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
import android.view.View;
import android.view.ViewGroup;

import com.common.library.R;

import foundation.enums.RefreshState;
import foundation.log.LogUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridSpaceItemDecoration;
import foundation.widget.recyclerView.decoration.SpaceItemDecoration;

import java.util.ArrayList;

public abstract class RecycleViewFragment<T>  extends BaseFragment  {
    public RecyclerView mRecyclerView;
    public RefreshState _RefreshState;
    protected BaseRecyclerViewAdapter _adapter;

    public ViewGroup getListLayout() {
        return mRecyclerView;
    }

    @Override
    protected View onCreateContentView() {
       // The RecyclerView is the whole content view, so getListLayout returns this same view.
       mRecyclerView = new RecyclerView(getActivity());
        return mRecyclerView;
    }

    /**
     * Ten items per page. reloadData never compares results against this size.
     */
    public final int kPageSize = 10;
    /**
     * One-based page number: 1 for the first load and for refresh, then 2, 3 and so on for each
     * onLoadMore.
     */
    public int kPage = 1;
    protected int spanCount = 2;
    protected int spacingInPixels;
    protected int orientation = LinearLayoutManager.VERTICAL;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup must come before loadData, so the adapter already exists if the subclass calls
        // setListData during loadListData.
        initView();

        loadData();
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {
        spacingInPixels = getSpacingInPixels();
        orientation = getOrientation();
        // Here the span count is read from the overridable getter, so a subclass override of
        // getSpanCount reaches the grid.
        spanCount = getSpanCount();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        if(getSortType()){
            if ( !showDivider()) {
                mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
            }
            LinearLayoutManager lineaLayoutManager = new LinearLayoutManager(mContext);
            // Linear mode also uses orientation, so a horizontal list is possible with either
            // layout.
            lineaLayoutManager.setOrientation(orientation);
            mRecyclerView.setLayoutManager(lineaLayoutManager);
        }else {
            if ( !showDivider()) {
                mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(spanCount,spacingInPixels,false));
            }
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount, orientation, false));
        }
        _adapter=new ListViewAdapter(mContext, _dataSource);

        mRecyclerView.setAdapter(_adapter);

        // Only logs the vertical scroll distance, with no effect on loading.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtil.d(TAG,"onScrolled" + dy);
            }
        });
    }

    public abstract void BindViewHolder(final ViewHolder holder, final int type,final int position,final Object data);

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

    protected boolean getSortType() {
        return true;
    }

    protected int getSpanCount() {
        return spanCount;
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

    public ArrayList<T> _dataSource = new ArrayList<>();//数据集合。

    private void reloadData(ArrayList<T> arrayList)
    {
        if (arrayList != null) {
            // The initial load replaces the items. Refresh also replaces _dataSource. Any other
            // state, including null, appends.
            if (_RefreshState == RefreshState.LS_INIT) {
                _adapter.setDatas(arrayList);
            } else if (_RefreshState == RefreshState.LS_Refresh) {
                _dataSource = arrayList;
                _adapter.setDatas(_dataSource);
            } else {
                _adapter.addItems(arrayList);
            }
            // Reads the adapter's list back so getCount and _dataSource match what is displayed.
            _dataSource = ((ArrayList<T>)_adapter.getData());
        } else {
            // A null result empties the list, whatever the state.
            _adapter.setDatas(new ArrayList<T>());
        }
    }

    protected void loadData(){
        _RefreshState = RefreshState.LS_INIT;
        kPage = 1;
        updateData(false);
    }

    public void setListData(ArrayList<T> arrayList) {
        reloadData(arrayList);
        // Hides loading even when none was shown, because updateData is always called with false
        // here.
        hideLoading();
    }

    public void notifyData(boolean select) {
        if (_adapter == null) {
            _adapter = new ListViewAdapter(mContext,  _dataSource);
            mRecyclerView.setAdapter(_adapter);

        } else {
            if(select) {
                // select pushes the current _dataSource into the adapter before the full redraw.
                _adapter.setDatas(_dataSource);
            }
            _adapter.notifyDataSetChanged();
        }
    }

    protected View emptyView(){
        View view = getEmptyView();
        // A new view is inflated on each call. This method returns it without attaching it
        // anywhere.
        if (view == null) view = inflateContentView(R.layout.empty_view);
        return  view;
    }

    protected View getEmptyView(){
        return null;
    }

    public abstract void loadListData();

    protected int getItemCount() {
        return pageSize();
    }

    protected int getCount(){
        return _dataSource.size();
    }

    protected T getItem(int index){
        return (T) _adapter.getItem(index);
    }

    public void onRefresh() {
        // Refresh goes back to page 1 and replaces the whole list when its results arrive.
        _RefreshState = RefreshState.LS_Refresh;
        kPage = 1;
        updateData(false);
    }

    public void onLoadMore() {
        _RefreshState = RefreshState.LS_LoadMore;
        // The page number goes up before the fetch, so the first load-more asks for page 2.
        kPage++;
        updateData(false);
    }

    int preScrollState;

    protected class ListViewAdapter extends BaseRecyclerViewAdapter {
        public ListViewAdapter(Context applicationContext, ArrayList objects) {
            super(applicationContext, objects);
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int i) {

            return RecycleViewFragment.this.getViewHolder(i);
        }

        @Override
        public int getItemViewType(final int position) {
            return RecycleViewFragment.this.ItemViewType(position);
        }

        @Override
        public void setUpData(@NonNull ViewHolder viewHolder, final int position,final  int type, final Object data) {
            // The adapter passes position before type, but the fragment's method takes type before
            // position.
            RecycleViewFragment.this.BindViewHolder(viewHolder, type, position, data);
        }
    }
}
