/*
 * Feeds a popup list of text options. The caller sets the items, the selected position and whether
 * the first row's hint shows. getView rewrites each string for display and colours the selected
 * row. The setters only store values, so the list does not redraw until the caller refreshes it.
 */
package com.ixvarel.demeihui.business.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvarel.demeihui.R;

import java.util.List;

public class PopupItemAdapter extends BaseAdapter {

    private List<String>             items;
    private LayoutInflater inflater;
    /**
     * Defaults to 0, so the first row appears selected until a caller sets another position.
     */
    private int                      selectedPosition;
    private boolean                  firstItemVisible;
    private Context context;

    class ViewHolder {
        TextView valueText;
        TextView hintText;
        ImageView selectedIcon;
    }

    public PopupItemAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItems(List<String> items) {
        // Nothing is redrawn here; call notifyDataSetChanged after changing the items, the
        // selection or the hint flag.
        this.items = items;
    }

    public void setFirstItemVisible(boolean visible) {
        this.firstItemVisible = visible;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns -1 for a null or empty list, otherwise the position itself.
        return items == null || items.size() == 0 ? -1 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_popup_windows, null);
            holder.valueText = (TextView) convertView.findViewById(R.id.value);
            holder.hintText = (TextView) convertView.findViewById(R.id.lijiText);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_selectTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String value = getItem(position);
        if(value.contains("立即送达")){
            // Entries containing "立即送达" keep only the text before the first "#", so "立即送达#abc"
            // becomes "立即送达".
            value = value.split("#")[0];
        }
        // Hyphens become tildes, so "10:00-11:00" shows as "10:00~11:00".
        value = value.replace("-","~");
        // The hint label appears only on row 0, and only when firstItemVisible is set; INVISIBLE
        // keeps its space so the rows line up.
        if (position == 0 && firstItemVisible) {
            holder.hintText.setVisibility(View.VISIBLE);
        } else {
            holder.hintText.setVisibility(View.INVISIBLE);
        }

        // Colours and the icon are set in both branches because a recycled row may still carry the
        // previous row's selected state.
        if (selectedPosition == position) {
            holder.hintText.setTextColor(context.getResources().getColor(R.color.theme_red));
            holder.valueText.setTextColor(context.getResources().getColor(R.color.theme_red));
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.hintText.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.valueText.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.selectedIcon.setVisibility(View.GONE);
        }

        holder.valueText.setText(value);

        return convertView;
    }
}
