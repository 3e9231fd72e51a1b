/*
 * Holds a raw list and hands each position to the subclass: onBindViewHolder attaches a click
 * handler to the item view, then calls setUpData with the holder, position, view type and item.
 * The list is shared, not copied. The constructor and setDatas keep the caller's list, getData
 * returns it and addItems appends into it, so outside changes to that list appear after the next
 * notify. Subclasses still supply onCreateViewHolder and may build item views with
 * inflateItemView.
 */
package foundation.widget.recyclerView.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * RecyclerView adapter over an ArrayList. Subclasses create the holders and bind each item in
 * setUpData; item clicks go to the OnItemClickListener.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected ArrayList mData;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object item);
    }

    public BaseRecyclerViewAdapter(Context context, ArrayList data) {
        this.mContext = context;
        // A null list becomes a fresh empty one, so getItemCount and getItem have a list to read.
        this.mData = data == null ? new ArrayList() : data;
    }

    public abstract void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object item);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new listener is set on every bind and replaces the one from the holder's previous
        // binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than captured at bind time, so a
                    // click after inserts or removals above still reports the item now shown.
                    // NO_POSITION during a pending layout change is dropped.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(v, pos, getItem(pos));
                    }
                }
            }
        });
        setUpData(holder, position, getItemViewType(position), getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public ArrayList getData() {
        return mData;
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * Shows the given list (kept, not copied). Null shows an empty list.
     */
    public void setDatas(ArrayList data) {
        this.mData = data == null ? new ArrayList() : data;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void addItems(ArrayList data) {
        if (data != null) {
            // Appends into the list being shown. A null argument adds nothing, but the whole list
            // is still refreshed.
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public View inflateItemView(int layoutId, ViewGroup parent) {
        // Passing the parent with attachToRoot false builds the layout's root params from the
        // parent without adding the view; RecyclerView attaches it itself.
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }
}
