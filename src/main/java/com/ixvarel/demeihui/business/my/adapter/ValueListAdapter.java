/*
 * Shows a fixed array of strings, one per row, in the item_number_windows layout. The array is
 * given once in the constructor and never replaced. Each row's TextView is kept directly in the
 * view tag instead of a holder object.
 */
package com.ixvarel.demeihui.business.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvarel.demeihui.R;

public class ValueListAdapter extends BaseAdapter {
    private String[] values;
    private LayoutInflater inflater;

    public ValueListAdapter(Context context,String[] values){
        this.inflater=LayoutInflater.from(context);
        this.values=values;
    }

    @Override
    public int getCount() {
        return values==null?0:values.length;
    }

    @Override
    public String getItem(int position) {
        if (values==null) return null;
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions even when values is null, since getCount is then 0 and no row asks for
        // one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView valueView;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_number_windows,null);
            valueView=convertView.findViewById(R.id.value);

            // Only one view needs binding, so the TextView itself serves as the tag.
            convertView.setTag(valueView);
        }else{
            valueView=(TextView)convertView.getTag();
        }

        // Goes through getItem, which returns null when values is null.
        valueView.setText(getItem(position));

        return convertView;
    }
}
