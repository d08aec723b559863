/*
 * Shows one row per StoreDTO with the store's name, and serves as the adapter of each city's
 * nested list in CityStoreAdapter. It keeps the list it is given; a null list gives zero rows and
 * a null entry shows an empty name. Rows are reused through a StoreViewHolder kept in the view's
 * tag, so findViewById runs only for newly inflated rows.
 */
package com.ixvarel.demeihui.business.maplocation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.x.mymall.account.contract.dto.StoreDTO;
import com.ixvarel.demeihui.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 门店列表适配器
 */
public class StoreListAdapter extends BaseAdapter {
    private List<StoreDTO> stores = new ArrayList<>();
    private Context context;

    public StoreListAdapter(Context context, List<StoreDTO> stores) {
        this.context = context;
        this.stores = stores;
    }

    @Override
    public int getCount() {
        return stores != null ? stores.size() : 0;
    }

    @Override
    public StoreDTO getItem(int i) {
        return stores != null ? stores.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids follow list order rather than any store value.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        StoreViewHolder holder;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_store, null);
            holder = new StoreViewHolder();
            RelativeLayout container = (RelativeLayout) view.findViewById(R.id.rl_item_store);
            holder.nameView = (TextView)view.findViewById(R.id.tv_item_store);
            view.setTag(holder);
        }else{
            holder = (StoreViewHolder)view.getTag();
        }

        StoreDTO store = stores.get(i);
        holder.nameView.setText(store != null ? store.getName() : "");
        return view;
    }

    public class StoreViewHolder{
        public TextView nameView;
    }

}
