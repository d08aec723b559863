/*
 * Backs a plain list widget with a list of store options, drawing each as one text label whose
 * color and background show whether the option is checked. Callers push a whole new list through
 * replaceItems, which refreshes the widget. getView then reads that list by position and reuses
 * row views through a holder kept in the view tag. The Context is held only weakly and is
 * dereferenced on every row bind.
 */
package com.ixvarel.demeihui.business.pointsmall.pointsmalllist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.store.option.StoreOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DrawerFilterListAdapter extends BaseAdapter {

    /**
     * Each getView call looks up colors and drawables through this reference, so rows can only be
     * bound while the context is still reachable.
     */
    private WeakReference<Context> contextRef;

    private LayoutInflater inflater;

    /**
     * The adapter owns this list: replaceItems copies element references into it and does not keep
     * the caller's list, so later edits to that list only show after the next call.
     */
    private List<StoreOption> items = new ArrayList<>();

    public DrawerFilterListAdapter(Context context) {
        this.contextRef = new WeakReference<>(context);
        inflater = LayoutInflater.from(contextRef.get());
    }

    /**
     * A null or empty argument leaves the adapter empty; for example, replacing three options with
     * null gives a getCount of 0 after the refresh.
     */
    public void replaceItems(List<StoreOption> newItems) {
        if (this.items.size() > 0) {
            items.clear();
        }
        if (newItems != null && newItems.size() > 0) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public StoreOption getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids shift whenever the list is replaced.
        return items == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when the framework passes no recycled view; the holder stored as
        // the tag spares the view lookup on reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_points_drawer_filter, null);
            viewHolder = new ViewHolder();
            viewHolder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StoreOption storeOption = items.get(position);

        // Both branches set text, color and background, because a recycled row may still carry the
        // other state's styling.
        if (storeOption.isChecked()) {
            viewHolder.shopNameView.setText(storeOption.getName());
            viewHolder.shopNameView.setTextColor(contextRef.get().getResources().getColor(R.color.points_select));
            viewHolder.shopNameView.setBackground(contextRef.get().getResources().getDrawable(R.drawable.item_points_filter_bg_solid));
        } else {
            viewHolder.shopNameView.setText(storeOption.getName());
            viewHolder.shopNameView.setTextColor(contextRef.get().getResources().getColor(R.color.color_333333));
            viewHolder.shopNameView.setBackground(contextRef.get().getResources().getDrawable(R.drawable.item_points_filter_bg_stroke));
        }

        return convertView;
    }

    private class ViewHolder {
        TextView shopNameView;
    }
}
