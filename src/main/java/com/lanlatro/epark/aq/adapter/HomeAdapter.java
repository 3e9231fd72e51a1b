/*
 * Drives a RecyclerView in which each HomeModel's modelTypeAndroid selects one of four section
 * layouts. getItemViewType turns the model's type into a view type, and onCreateViewHolder builds
 * the matching holder through getView. setUpData then hands each bound item to the setData of that
 * holder's class. Any type outside 0 to 3 falls back to the HOME_DEFAULT section, which uses
 * HomeAdvViewHolder.
 */
package com.lanlatro.epark.aq.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.model.HomeModel;
import com.lanlatro.epark.aq.viewHolder.HomeAdvViewHolder;
import com.lanlatro.epark.aq.viewHolder.HomeClassifyViewHolder;
import com.lanlatro.epark.aq.viewHolder.HomeMyCarViewHolder;
import com.lanlatro.epark.aq.viewHolder.HomeNearbyParkViewHolder;

import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeAdapter extends BaseRecyclerViewAdapter {
    private final int HOME_DEFAULT = 0;
    private final int HOME_CLASSIFY = 1;
    private final int HOME_MYCAR = 2;
    private final int HOME_NEARBY_PARK =3;
    private Context context;
    /**
     * Maps each accepted view type to itself, so it works as the set of known type codes; it is
     * filled once in the constructor.
     */
    private Map hashMap=new HashMap();
    private FragmentManager childFragmentManager;
    private OnItemClickListener clickListener;

    public HomeAdapter(Context context, ArrayList<HomeModel> data, FragmentManager childFragmentManager) {
        super(context, data);
        this.context = context;
        this.childFragmentManager = childFragmentManager;
        setHashMap();
    }

    //给hashMap添加数据
    private void setHashMap(){
        hashMap.put(HOME_DEFAULT,HOME_DEFAULT);
        hashMap.put(HOME_CLASSIFY,HOME_CLASSIFY);
        hashMap.put(HOME_MYCAR,HOME_MYCAR);
        hashMap.put(HOME_NEARBY_PARK , HOME_NEARBY_PARK );

    }

    @Override
    public int getItemViewType(int position) {
        int viewType = ((HomeModel) getData().get(position)).getModelTypeAndroid();
        return setItemViewType(viewType);
    }

    /**
     * Returns the type unchanged when it is a key in hashMap, else HOME_DEFAULT. For example, a
     * modelTypeAndroid of 2 stays 2, while 7 finds no entry, fails the instanceof check on null,
     * and becomes 0.
     */
    private int setItemViewType(int type) {
        if(hashMap.get(type) instanceof  Integer){
            return (int) hashMap.get(type);
        }
        return HOME_DEFAULT;
    }


    @Override
    public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object data ) {
        // Dispatches on the holder's runtime class, so the data object must be what that holder's
        // setData accepts; a holder of any other class is left unbound.
        if(holder instanceof  HomeAdvViewHolder){
            ((HomeAdvViewHolder)holder).setData(data);
        }else if(holder instanceof HomeClassifyViewHolder){
            ((HomeClassifyViewHolder)holder).setData(data);
        }else if(holder instanceof HomeMyCarViewHolder){
            ((HomeMyCarViewHolder)holder).setData(data);
        }else if(holder instanceof HomeNearbyParkViewHolder){
            ((HomeNearbyParkViewHolder)holder).setData(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getView(parent,viewType);
    }

    /**
     * The second argument is the view type passed from onCreateViewHolder. HOME_DEFAULT and any
     * value not listed share the default branch.
     */
    private RecyclerView.ViewHolder getView(ViewGroup parent,int position){
        RecyclerView.ViewHolder holder;
        View view;
        switch (position){
            case HOME_DEFAULT:
            default:
                view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_adv,null);
                holder = new HomeAdvViewHolder(view,mContext);
                break;
            case HOME_CLASSIFY:
                view =   inflateItemView(R.layout.fragment_homeclassify,parent);
                holder = new HomeClassifyViewHolder(view,mContext);
                break;
            case HOME_MYCAR:
                view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_mycar,null);
                holder = new HomeMyCarViewHolder(view,mContext);
                break;

            case HOME_NEARBY_PARK:
                view =    LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_nearby_park,null);
                holder = new HomeNearbyParkViewHolder(view ,mContext);
                break;
        }
        return holder;
    }
}
