/*
 * Builds one ListView row per city, each holding the city name and a nested list of that city's
 * stores. The constructor keeps the caller's list, so a caller that refills that same list and
 * calls notifyDataSetChanged sees the new cities. Each getView gives the nested list a fresh
 * StoreListAdapter over the city's stores, plus a click listener that turns the tapped index into
 * that StoreDTO and passes it to the OnStoreSelectedListener.
 */
package com.ixvarel.demeihui.business.maplocation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.unify.contract.dto.UnifyStoreAtCityDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 城市，门店列表适配器
 */
public class CityStoreAdapter extends BaseAdapter{

    private Context context;
    private List<UnifyStoreAtCityDTO> cities = new ArrayList<>();
    private OnStoreSelectedListener listener;

    public CityStoreAdapter(Context context, List<UnifyStoreAtCityDTO> cities){
        this.context = context;
        this.cities = cities;
    }

    public interface OnStoreSelectedListener{
        void onStoreSelected(StoreDTO store);
    }

    public void setOnStoreSelectedListener(OnStoreSelectedListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return cities != null ? cities.size() : 0;
    }

    @Override
    public UnifyStoreAtCityDTO getItem(int i) {
        return cities != null ? cities.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order rather than any city value.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        CityViewHolder holder;
        // A row is inflated only when no recycled view is offered; the holder rides on the view's
        // tag so recycled rows skip the findViewById lookups.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_selectstore, null);
            holder = new CityViewHolder();
            holder.cityNameView = (TextView)view.findViewById(R.id.tvCityName_item_selectStore);
            holder.storeList = (ListViewForScrollView) view.findViewById(R.id.lv_item_selectStore);
            view.setTag(holder);
        }else{
            holder = (CityViewHolder)view.getTag();
        }

        final UnifyStoreAtCityDTO city = cities.get(i);
        holder.cityNameView.setText(city != null ? city.getCityName() : "");

        final List<StoreDTO> stores = city.getStoreDTOS();
        // Rebuilt on each bind, since a recycled row may last have shown a different city's
        // stores.
        StoreListAdapter adapter = new StoreListAdapter(context, stores);
        holder.storeList.setAdapter(adapter);
        holder.storeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Here i is the nested list's position, shadowing the outer city index, so it
                // indexes into this city's stores.
                StoreDTO store = stores.get(i);
                listener.onStoreSelected(store);
            }
        });
        return view;
    }

    public class CityViewHolder{
        public TextView cityNameView;//城市名称
        public ListViewForScrollView storeList;//门店列表
    }
}
