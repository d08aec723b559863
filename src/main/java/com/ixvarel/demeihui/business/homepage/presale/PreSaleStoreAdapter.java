/*
 * ListView adapter for pre-sale stores that highlights one row by position. setStores and
 * setSelectedPosition each store their value and call notifyDataSetChanged, so the list redraws
 * straight away. Because the selection is an index, replacing the stores keeps the same position
 * highlighted. getView reuses rows through a ViewHolder kept in the view's tag.
 */
package com.ixvarel.demeihui.business.homepage.presale;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.x.mymall.unify.contract.dto.UnifyPreSaleStoreDTO;
import com.ixvarel.demeihui.R;

import java.util.List;

/**
 * 预售门店适配器
 */
public class PreSaleStoreAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<UnifyPreSaleStoreDTO> stores;
    /**
     * Compared with each row's position in getView; a value that matches no row, such as -1,
     * highlights nothing.
     */
    private int selectedPosition;

    public PreSaleStoreAdapter(Context context, int selectedPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        inflater = LayoutInflater.from(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setStores(List<UnifyPreSaleStoreDTO> stores) {
        this.stores = stores;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView does not request any rows before
        // setStores is called.
        return stores == null ? 0 : stores.size();
    }

    @Override
    public UnifyPreSaleStoreDTO getItem(int position) {
        if (stores == null) {
            return null;
        }
        return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids change whenever the list is replaced or
        // reordered.
        return stores == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the layout params on the row's root view are not
            // applied.
            convertView = inflater.inflate(R.layout.item_presale_store, null);
            holder = new ViewHolder();
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UnifyPreSaleStoreDTO preSaleStoreDTO = stores.get(position);
        // A null entry leaves the name and address from the recycled row in place.
        if (preSaleStoreDTO != null) {
            holder.nameView.setText(preSaleStoreDTO.getStoreName());
            holder.addressView.setText(preSaleStoreDTO.getStoreAddress());
        }
        // Both branches set the icon and the background, because a recycled row may have been the
        // selected one before.
        if (selectedPosition == position) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.color_presalestore));
        } else {
            holder.selectIcon.setVisibility(View.GONE);
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // A new drawable is fetched for every row that is bound.
        Drawable drawable = context.getResources().getDrawable(R.mipmap.address);
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.addressView.setCompoundDrawables(drawable, null, null, null);
        return convertView;
    }


    /**
     * Caches the row's views so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        //选择
        ImageView selectIcon;
        //名字
        TextView nameView;
        //地址
        TextView addressView;
        RelativeLayout container;
    }

}
