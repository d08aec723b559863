/*
 * Binds a list of LocationPoint entries to rows that show each point's name and detail text.
 * setPoints swaps in the backing list and refreshes the list view. getCount reports zero while no
 * list is set, so the list view asks getView for rows only after points arrive. Rows are recycled
 * through a view holder kept in the view's tag.
 */
package com.ixvarel.demeihui.business.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvarel.demeihui.R;

import java.util.List;

public class LocationAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after the
     * next refresh.
     */
    private List<LocationPoint> points;

    private Context context;

    public LocationAdapter(Context context){
        this.context=context;
    }

    public void setPoints(List<LocationPoint> points) {
        this.points = points;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return points==null?0:points.size();
    }

    @Override
    public Object getItem(int position) {
        if (points==null) return null;
        return points.get(position);
    }

    @Override
    public long getItemId(int position) {
        return points==null?0:position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reached only for positions below getCount, which is zero while points is null.
        LocationPoint point=points.get(position);

        LocationViewHolder viewHolder;
        if(convertView==null){
            convertView=View.inflate(context, R.layout.item_location_point,null);

            viewHolder=new LocationViewHolder();
            viewHolder.titleView=convertView.findViewById(R.id.tv_point);
            viewHolder.detailView=convertView.findViewById(R.id.tv_point_detail);

            // The tag lets a recycled view skip the findViewById lookups on later calls.
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(LocationViewHolder)convertView.getTag();
        }

        viewHolder.titleView.setText(point.name);
        viewHolder.detailView.setText(point.detail);

        return convertView;
    }

    class LocationViewHolder{
        TextView titleView;
        TextView detailView;
    }
}
