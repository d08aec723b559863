/*
 * Feeds a list with each item's name, followed by one footer row that shows footerText. Each
 * setter swaps the data and calls notifyDataSetChanged so the list redraws. Rows are plain centred
 * TextViews built in code and reused through convertView.
 */
package com.ixvarel.demeihui.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvarel.demeihui.baseutils.customerutil.bean.IdNamePair;

import java.util.ArrayList;

/**
 * Rows of the bottom panel dialog: one per item (its name), then the footer row (e.g. "取消") at
 * position items.size().
 */
public class ChoiceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<IdNamePair> items = new ArrayList<IdNamePair>();
    private String footerText;

    public ChoiceAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<IdNamePair> items) {
        // The caller's list is held as is, so later changes to it show after the next notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra row is the footer, so an empty item list still yields one row.
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Any position from items.size() on returns footerText, which is null until setFooterText
        // is called.
        return position < items.size() ? items.get(position) : footerText;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This cast relies on every recycled row having been built by this method.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        // The text is set outside the null check so that a reused row shows its new position's
        // text.
        row.setText(position < items.size() ? items.get(position).name : footerText);
        return row;
    }
}
