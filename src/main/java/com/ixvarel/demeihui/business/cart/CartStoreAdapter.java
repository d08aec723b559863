/*
 * Supplies one row per store in the cart, and each row holds a nested goods list. On every bind
 * the row checks whether its store matches the selected store's id and name and shows the
 * marketing text with its bracketed tail in grey. It then totals the selected in-stock units and
 * builds a fresh CartGoodsAdapter for the store's goods. A match enables the store's select-all
 * click, hides the change-store link and makes the nested list editable. Goods events from the
 * nested adapter are relayed unchanged, so the one StoreActionListener handles both levels.
 */
package com.ixvarel.demeihui.business.cart;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.baseutils.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

//大的商店整体Adapter
public class CartStoreAdapter extends BaseAdapter{
    /**
     * Replaced by updateStores; a null list gives zero rows.
     */
    private List<CartStoreEntity> stores = new ArrayList<>();
    private Context context;

    private StoreActionListener listener;

    // 当前选中的门店id
    private String selectedStoreId;

    // 当前选中的门店名称
    private String selectedStoreName;


    public CartStoreAdapter(Context context) {
        this.context = context;
    }

    public void setStoreActionListener(StoreActionListener listener) {
        this.listener = listener;
    }

    /**
     * Data and selection change together, so every row works out its selected state again on the
     * redraw that notifyDataSetChanged starts.
     */
    public void updateStores(List<CartStoreEntity> datas, String selectedStoreId, String selectedStoreName) {
        this.stores = datas;
        this.selectedStoreId = selectedStoreId;
        this.selectedStoreName = selectedStoreName;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stores != null ? stores.size() : 0;
    }

    @Override
    public CartStoreEntity getItem(int position) {
        return stores != null ? stores.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StoreViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_outcart,null);
            holder = new StoreViewHolder();
            holder.storeTitle = (TextView) convertView.findViewById(R.id.tv_item_storeTitle_outcart);
            holder.activeText = (TextView) convertView.findViewById(R.id.tv_item_activeText_outcart);
            holder.changeStore = (TextView) convertView.findViewById(R.id.tv_item_changeStore_outcart);
            holder.storeAllSelectName = (TextView) convertView.findViewById(R.id.tv_item_storeAllSelectName_outcart);
            holder.storeAllSelectImage = (ImageView) convertView.findViewById(R.id.iv_item_storeAllSelect_outcart);
            holder.totalCount = (TextView) convertView.findViewById(R.id.tv_item_totalCount_outcart);
            holder.storeAllSelectLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_storeAllSelect_outcart);
            holder.goodsListView = (ListViewForScrollView) convertView.findViewById(R.id.lv_innerListView_cart);
            convertView.setTag(holder);
        }else{
            holder = (StoreViewHolder) convertView.getTag();
        }

        final CartStoreEntity storeEntity = stores.get(position);
        // 设置门店名
        holder.storeTitle.setText("示例商店(" + (storeEntity != null ? storeEntity.getStoreName() : "") + ")");
        // 营销文案
        final String activeDataStr = storeEntity != null ? storeEntity.getActiveText() : "";
        if (FormatUtils.isEmpty(activeDataStr)){
            // 促销文案为空
            holder.activeText.setVisibility(View.GONE);
        }else{
            holder.activeText.setVisibility(View.VISIBLE);
            // 括号及其后的内容显示为灰色
            if (activeDataStr.contains("(")){
                SpannableString spannableString = new SpannableString(activeDataStr);
                // Greys the text from the first "(" to the end; for 满50减10(新客) only 满50减10 keeps
                // the default colour.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),activeDataStr.indexOf("("),spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.activeText.setText(spannableString);
            }else{
                holder.activeText.setText(activeDataStr);
            }
        }
        // 当前门店名称
        holder.storeAllSelectName.setText(storeEntity != null ? storeEntity.getStoreName() : "");
        // 店铺id
        final String storeId = storeEntity != null ? storeEntity.getStoreId() : "";
        // 店铺name
        final String storeName = storeEntity != null ? storeEntity.getStoreName() : "";
        // 当前门店是否处于选中状态
        final boolean isCurrentStoreSelect =
                !FormatUtils.isEmpty(storeId) &&
                !FormatUtils.isEmpty(storeName) &&
                !FormatUtils.isEmpty(selectedStoreName) &&
                !FormatUtils.isEmpty(selectedStoreId) &&
                        selectedStoreName.equals(storeName) &&
                        selectedStoreId.equals(storeId);
        // A store counts as selected only when its id and name are both non-empty and equal the
        // selected id and name, so an empty selection leaves every store unselected.
        if (isCurrentStoreSelect){
            // 选中时
            holder.changeStore.setVisibility(View.GONE);
            holder.storeAllSelectLayout.setClickable(true);
        }else{
            // 非选中状态
            holder.changeStore.setVisibility(View.VISIBLE);
            holder.storeAllSelectLayout.setClickable(false);
        }
        holder.changeStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the row position; the link is visible only on stores that are not
                // selected.
                listener.onChangeStore(position);
            }
        });
        holder.storeAllSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again inside the click because the listener is attached on every bind,
                // whether the layout is clickable or not.
                if (isCurrentStoreSelect){
                    listener.onStoreSelectAll(position);
                }
            }
        });

        // Each store entry needs a non-null goods list, because the loop below calls size() on it
        // without a check.
        final List<CartGoodsEntity> innerGoodsEntities = storeEntity.getGoodsEntities();
        // 当前已选中的数量
        int selectCount = 0;
        // 是否全选(这里只针对有货的商品)
        boolean itemAllSelect = true;
        // 遍历当前门店下的所有商品
        for (int index = 0;index < innerGoodsEntities.size();index++){
            // Out-of-stock items neither add to the count nor clear itemAllSelect. In-stock
            // selected items with counts 2 and 3 plus one out-of-stock item give 5 and keep
            // itemAllSelect true. A store with no in-stock item also stays all-selected.
            CartGoodsEntity entity = innerGoodsEntities.get(index);
            if (entity.hasGoods()){
                // 商品有货
                if (entity.isSelected()){
                    // 将该件商品的数量加起来
                    selectCount += entity.getSelectCount();
                }else{
                    itemAllSelect = false;
                }
            }
        }
        // 显示已经选中的商品数量
        holder.totalCount.setText("（已选" + selectCount + "件商品）");

        // For the selected store the icon is ticked when every in-stock item is selected and an
        // empty circle otherwise; every other store shows the disabled icon.
        holder.storeAllSelectImage.setImageResource(isCurrentStoreSelect ? (itemAllSelect ? R.mipmap.icon_cart_biggou : R.mipmap.icon_cart_bigquan) : R.mipmap.icon_cart_bigdeny);

        // A new nested adapter is built on every bind, so the goods list takes this row's position
        // and selection state even when the row view is recycled. That position becomes storeIndex
        // in every goods callback.
        final CartGoodsAdapter adapter = new CartGoodsAdapter(context, position, isCurrentStoreSelect);
        adapter.setGoodsList(storeEntity.getGoodsEntities());
        // Relays each goods event unchanged; listener must be set before any goods row is clicked.
        adapter.setActionListener(new CartGoodsAdapter.GoodsActionListener() {
            @Override
            public void onNoGoodsClick(int storeIndex, int goodsIndex) {
                listener.onNoGoodsClick(storeIndex, goodsIndex);
            }

            @Override
            public void onSelectToggle(int storeIndex, int goodsIndex) {
                listener.onSelectToggle(storeIndex, goodsIndex);
            }

            @Override
            public void onGoodsClick(int storeIndex, int goodsIndex) {
                listener.onGoodsClick(storeIndex, goodsIndex);
            }

            @Override
            public void onQuantityDecrease(int storeIndex, int goodsIndex) {
                listener.onQuantityDecrease(storeIndex, goodsIndex);
            }

            @Override
            public void onQuantityIncrease(int storeIndex, int goodsIndex) {
                listener.onQuantityIncrease(storeIndex, goodsIndex);
            }
        });

        holder.goodsListView.setAdapter(adapter);
        return convertView;
    }

    /**
     * storeIndex, and position in onChangeStore, are the row position in the list given to
     * updateStores.
     */
    public interface StoreActionListener{
        void onStoreSelectAll(int storeIndex);
        void onNoGoodsClick(int storeIndex, int goodsIndex);
        void onGoodsClick(int storeIndex, int goodsIndex);
        void onQuantityDecrease(int storeIndex, int goodsIndex);
        void onQuantityIncrease(int storeIndex, int goodsIndex);
        void onChangeStore(int position);
        void onSelectToggle(int storeIndex, int goodsIndex);
    }

    //大的商店viewholder
    public class StoreViewHolder{
        public TextView storeTitle;  //门店标题
        public TextView activeText;  //营销文案
        public TextView changeStore; // 切换门店
        public TextView storeAllSelectName; //门店名称
        public ImageView storeAllSelectImage;//选中，全选点击
        public TextView totalCount;//已选商品数量
        public RelativeLayout storeAllSelectLayout; // 全选布局
        public ListViewForScrollView goodsListView; //商品列表
    }
}
