/*
 * Shows one tappable category name per RecyclerView row and colors the row at selectedPosition red
 * and the rest grey. setCategories swaps the list and redraws. onBindViewHolder tags each row's
 * container with its position, and the click listener, set once per holder, reads that tag back,
 * so a reused holder reports the position it was last bound to. Taps go to the registered
 * OnCategoryClickListener, which decides what to select.
 */
package com.ixvarel.demeihui.business.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.x.mymall.unify.contract.dto.UnifyGoodsCategoryDTO;
import com.ixvarel.demeihui.R;

import java.util.ArrayList;
import java.util.List;

public class TopCategoryAdapter extends RecyclerView.Adapter<TopCategoryAdapter.CategoryViewHolder>{

    private Context context;
    private List<UnifyGoodsCategoryDTO> categories = new ArrayList<>();

    private OnCategoryClickListener listener;

    /**
     * Defaults to 0, so the first category is highlighted until a caller changes it.
     */
    private int selectedPosition;

    public TopCategoryAdapter(Context context){
        this.context = context;
    }

    /**
     * Only records the index; colors change on the next bind, so a caller must follow this with
     * setCategories or a notify call for the new highlight to show.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // Refreshed on every bind because holders are reused for other positions, and the click
        // handler trusts this tag as the row index.
        holder.container.setTag(position);

        UnifyGoodsCategoryDTO category = categories.get(position);
        holder.nameView.setText(category != null ? category.getName() : "");

        if(position == selectedPosition){
            holder.nameView.setTextColor(context.getResources().getColor(R.color.mall_select_red));
        }else{
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_666666));
        }
        holder.nameView.setTextSize(13);
    }

    public interface OnCategoryClickListener{
        void onCategoryClick(int position);
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener){
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference rather than a copy; a null list is accepted and gives zero
     * items through getItemCount.
     */
    public void setCategories(List<UnifyGoodsCategoryDTO> categories){
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public TopCategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_topcategory, null);
        return new CategoryViewHolder(rootView);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;
        public RelativeLayout container;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.tv_item_topCategory);
            container = (RelativeLayout)itemView.findViewById(R.id.rl_container_topCategory);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCategoryClick((Integer)v.getTag());
                }
            });
        }

    }

}
