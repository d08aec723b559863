/*
 * Feeds a grid of categories, one cell each. The cell at the selected position gets a red frame
 * with white text, and the rest get a grey frame with black text. The owner sets the list, moves
 * the highlight and hears cell taps by position through OnGridCategoryClickListener, and only
 * setCategories redraws. Cells reuse their views through a holder kept in the view tag.
 */
package com.ixvarel.demeihui.business.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.x.mymall.unify.contract.dto.UnifyGoodsCategoryDTO;
import com.ixvarel.demeihui.R;

import java.util.ArrayList;
import java.util.List;

public class TopGridCategoryAdapter extends BaseAdapter {

    private Context context;
    private List<UnifyGoodsCategoryDTO> categories = new ArrayList<>();
    /**
     * Defaults to 0, so the first cell is highlighted until the owner sets another position.
     */
    private int selectedPosition;
    private TopGridCategoryAdapter.OnGridCategoryClickListener categoryClickListener;

    public TopGridCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the index; call notifyDataSetChanged for the grid to redraw the highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setCategoryClickListener(TopGridCategoryAdapter.OnGridCategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    /**
     * Stores the caller's list, not a copy; null is allowed and gives an empty grid.
     */
    public void setCategories(List<UnifyGoodsCategoryDTO> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ((categories != null) ? categories.size() : 0);
    }

    @Override
    public UnifyGoodsCategoryDTO getItem(int position) {
        return (categories != null ? categories.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TopGridCategoryAdapter.GridCategoryViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topgridcategory, null);
            viewHolder = new TopGridCategoryAdapter.GridCategoryViewHolder();
            viewHolder.titleView = ((TextView) convertView.findViewById(R.id.tv_item_topGridCategory));
            viewHolder.containerView = (RelativeLayout) convertView.findViewById(R.id.rl_container_topGridCategory);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TopGridCategoryAdapter.GridCategoryViewHolder) convertView.getTag();
        }


        // getCount reports 0 for a null list, so getView only runs when there is a list; a null
        // element shows an empty title.
        UnifyGoodsCategoryDTO category = categories.get(position);
        viewHolder.titleView.setText((category != null ? category.getName() : ""));

        // Both branches set the background and the text colour, because a recycled cell may still
        // carry the other state.
        if (position == selectedPosition) {
            viewHolder.containerView.setBackgroundResource(R.drawable.shape_secondred_frame);
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.containerView.setBackgroundResource(R.drawable.shape_gray_frame);
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.black));
        }
        viewHolder.titleView.setTextSize(13);
        // Rebound on each call so that a reused cell reports its current position.
        viewHolder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryClickListener.onGridCategoryClick(position);
            }
        });

        return convertView;
    }

    public interface OnGridCategoryClickListener {
        void onGridCategoryClick(int position);
    }

    public class GridCategoryViewHolder {
        public TextView titleView;
        public RelativeLayout containerView;
    }
}
