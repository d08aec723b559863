/*
 * Feeds a vertical list of top-level goods categories. It draws one row per category and marks the
 * row at the selected position with a white background, red title and a visible side tab. The
 * owner passes in the list through setCategories, which redraws at once, moves the highlight with
 * setSelectedPosition, and receives row taps through OnCategoryClickListener as a plain position.
 * Rows reuse their views through a holder stored in the view tag, so getView sets every styled
 * property again on each call.
 */
package com.ixvarel.demeihui.business.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.x.mymall.unify.contract.dto.UnifyGoodsCategoryDTO;
import com.ixvarel.demeihui.R;

import java.util.ArrayList;
import java.util.List;

public class MainCategoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty rather than null, but setCategories may still store null, which getCount turns
     * into zero rows.
     */
    private List<UnifyGoodsCategoryDTO> categories = new ArrayList<>();
    /**
     * Holds a row index, not a category id, and is compared with position in getView; 0 highlights
     * the first row until changed.
     */
    private int selectedPosition = 0;
    private OnCategoryClickListener categoryClickListener;

    public MainCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the index; the highlight moves when the list next redraws, for example after
     * notifyDataSetChanged or setCategories.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setCategoryClickListener(OnCategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show on the
     * next redraw.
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
        // The row position doubles as the id, so an id refers to a different category once a new
        // list is set.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoryViewHolder viewHolder = null;
        // A fresh row gets a new holder cached in its tag; a recycled row reads that holder back
        // and skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_maincategory, null);
            viewHolder = new CategoryViewHolder();
            viewHolder.titleView = ((TextView) convertView.findViewById(R.id.tv_item_maincategory));
            viewHolder.tabView = (ImageView) convertView.findViewById(R.id.iv_item_maincategory_tab);
            viewHolder.containerView = (RelativeLayout) convertView.findViewById(R.id.rl_container_mainCategory);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }
        // Needs no null check on the list, because getCount reports zero rows for a null list and
        // getView is then not called; a null element shows an empty title.
        UnifyGoodsCategoryDTO category = categories.get(position);
        viewHolder.titleView.setText((category != null ? category.getName() : ""));
        if (position == selectedPosition) {
            viewHolder.containerView.setBackgroundResource(R.color.white);
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.theme_red));
            viewHolder.titleView.setTextSize(13);
            viewHolder.tabView.setVisibility(View.VISIBLE);
            // Matches the tab to the container height known right now, which is 0 on a row that
            // has never been laid out.
            ViewGroup.LayoutParams params = viewHolder.tabView.getLayoutParams();
            params.height = viewHolder.containerView.getHeight();
            viewHolder.tabView.setLayoutParams(params);
        } else {
            // Unselected rows must reset the grey background and hide the tab, because a recycled
            // view may still carry the selected styling.
            viewHolder.containerView.setBackgroundResource(R.color.color_f5f5f5);
            viewHolder.tabView.setVisibility(View.GONE);
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.titleView.setTextSize(13);
        }
        final CategoryViewHolder boundHolder = viewHolder;
        // keep the tab indicator as tall as the row once it has been laid out; the listener runs
        // once, as setting the params asks for another layout
        viewHolder.containerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boundHolder.containerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = boundHolder.tabView.getLayoutParams();
                params.height = boundHolder.containerView.getHeight();
                boundHolder.tabView.setLayoutParams(params);
            }
        });
        // Set again on each bind so that a recycled row reports its current position, not the one
        // it was first built for.
        viewHolder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryClickListener.onMainCategoryClick(position);
            }
        });

        return convertView;
    }

    public interface OnCategoryClickListener {
        void onMainCategoryClick(int position);
    }

    public class CategoryViewHolder {
        public TextView titleView;
        public ImageView tabView;
        public RelativeLayout containerView;
    }
}
