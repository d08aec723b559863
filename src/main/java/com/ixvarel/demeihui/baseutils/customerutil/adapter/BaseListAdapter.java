/*
 * Feeds an ArrayList of items into an Android list widget. getCount and getItem read that list,
 * and getView gets a new or recycled ViewHolder, then passes it to the subclass's render method
 * with the item at that position. addItems and setItems grow or replace the list and ask the
 * widget to redraw.
 */
package com.ixvarel.demeihui.baseutils.customerutil.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * May be null, in which case getCount reports 0 and getItem returns null.
     */
    private ArrayList<T> items;
    private int layoutId;

    public Context context;

    public BaseListAdapter(Context context,int layoutResId, ArrayList<T> items) {
        this.layoutId = layoutResId;
        this.context = context;
        this.items = items;
    }

    public abstract void render(ViewHolder holder, T item, int position);

    /**
     * Appends to the current list, creating it first if it is null; a null argument changes
     * nothing and sends no notification.
     */
    public void addItems(ArrayList<T> newItems) {
        if (newItems == null)
            return;
        if (items == null) {
            items = new ArrayList<T>();
        }
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public boolean isNull(Object obj) {
        return obj == null ? true : false;
    }

    /**
     * Keeps the caller's list by reference, or an empty list for null, so later outside changes
     * appear at the next refresh.
     */
    public void setItems(ArrayList<T> newItems) {
        if (newItems == null) {
            newItems = new ArrayList<T>();
        } else {
            if (items == null) {
                items = new ArrayList<T>();
            }
        }
        this.items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return isNull(items) ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return isNull(items) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old views, so render must set every field it shows or values
        // from another row remain.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        render(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
