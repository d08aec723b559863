/*
 * Holds a list of items for one row layout. setData replaces the items and addAll appends them,
 * and each call sends the matching change notice. onCreateViewHolder inflates layoutId into a
 * CommonViewHolder, and onBindViewHolder hands the item at that position to the subclass's
 * convert.
 */
package com.ixvarel.demeihui.baseutils.views.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of one row layout: each item is bound by {@link #convert}.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    private final Context context;
    private final int layoutId;
    private final List<Object> data = new ArrayList<Object>();

    public BaseRecyclerAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract void convert(CommonViewHolder holder, Object item);

    /**
     * Replaces the items; null leaves the list empty.
     */
    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<?> items) {
        // The old size is where the new rows start. For example, 10 rows plus 5 new ones notifies
        // positions 10 to 14. Here items must not be null.
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach set to false gives the row the parent's layout params, and
        // the RecyclerView attaches it itself.
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
