/*
 * Supplies the rows of one store's goods list inside the cart, choosing an in-stock or
 * out-of-stock layout for each item. The owning store row creates it with the store's position and
 * a flag that is true only for the currently selected store; that flag gates every callback and
 * picks the selection icon. Clicks do not change the entities here: each one is reported to the
 * GoodsActionListener as a (storeIndex, position) pair. The in-stock row only updates its own
 * count text and minus icon ahead of that callback. setActionListener must be called before an
 * editable row is clicked, because listener is used without a null check.
 */
package com.ixvarel.demeihui.business.cart;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.DialogHelper;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.ToastUtil;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;

import java.util.ArrayList;
import java.util.List;

// 内部的listview的adapter
public class CartGoodsAdapter extends BaseAdapter{

    /**
     * Replaced as a whole by setGoodsList; every position reported to the listener indexes into
     * this list. A null list gives zero rows from getCount.
     */
    private List<CartGoodsEntity> goodsList = new ArrayList<>();


    // 当前门店所在的位置
    private int storeIndex;

    private Context context;
    private ImageDisplayHelper imageLoader = new ImageDisplayHelper(context,R.mipmap.default_goods,R.mipmap.default_goods,null);
    /**
     * Holds the delete-confirmation dialog shown last, so its button callbacks can dismiss it;
     * every row shares this one field.
     */
    private Dialog confirmDialog;
    private final DialogHelper dialogUtil;

    // 当前门店是否可编辑
    private boolean editable;

    /**
     * Receives every row action and is called without a null check.
     */
    private GoodsActionListener listener;

    /**
     * storeIndex is passed back unchanged in every callback so the outer list can find the goods
     * entry; editable decides whether any callback fires at all.
     */
    public CartGoodsAdapter(Context context, int storeIndex, boolean editable) {
        this.context = context;
        this.storeIndex = storeIndex;
        this.editable = editable;
        dialogUtil = new DialogHelper(context);
    }

    public void setActionListener(GoodsActionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list reference itself, so changes the caller makes to that list appear once
     * the rows rebind; notifyDataSetChanged asks the ListView to rebind.
     */
    public void setGoodsList(List<CartGoodsEntity> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public CartGoodsEntity getItem(int position) {
        return goodsList != null ? goodsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //因为要区分商品是否有货进行加载
    @Override
    //0展示为无货状态 //1有货状态
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns. The ListView then
        // keeps a separate recycle pool per layout, so a reused view always carries the holder
        // type that its builder expects.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 判断是否有货
        return goodsList.get(position).hasGoods() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Dispatches on the same type used for recycling, so convertView is either null or a view
        // built earlier by the same builder method.
        int type = getItemViewType(position);
        if(type == 1){
            return getGoodsView(position,convertView,parent);//有货商品view
        }else if(type == 0){
            return getNoGoodsView(position,convertView,parent);//无货商品view
        }
        return null;
    }

    // 加载有货状态的view
    private View getGoodsView(final int position, View convertView, ViewGroup parent) {
        final GoodsViewHolder holder;
        // Only a new row inflates its layout and caches its child views in a holder tag; a
        // recycled row reuses that tag, so every property below must be set again on each bind.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_innerhasgoods_outcart,null);
            holder = new GoodsViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_goodsName_innercart);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.iv_item_selectgou_innercart);
            holder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.rl_itm_selectgou_innercart);
            holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_container_innercart);
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_item_goodsImg_innercart);
            holder.divider = convertView.findViewById(R.id.divider_bottom);
            holder.sloganText = (TextView) convertView.findViewById(R.id.tv_slogan);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_item_goodsPrice_innercart);
            holder.addButton = (ImageView) convertView.findViewById(R.id.iv_item_add_innercart);
            holder.reduceButton = (ImageView) convertView.findViewById(R.id.iv_item_reduce_innercart);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_item_number_innercart);
            holder.originPriceText = (TextView) convertView.findViewById(R.id.tv_origin_price);
            holder.originPriceLayout = (LinearLayout) convertView.findViewById(R.id.ll_origin_price);
            convertView.setTag(holder);
        }else{
            holder = (GoodsViewHolder) convertView.getTag();
        }
        // Reset before the last-row check because a recycled view may come from the last position;
        // only the last item hides its bottom divider.
        holder.divider.setVisibility(View.VISIBLE);
        if (position == goodsList.size() - 1){
            holder.divider.setVisibility(View.GONE);
        }
        final CartGoodsEntity goodsEntity = goodsList.get(position);
        holder.nameText.setText(goodsEntity != null ? goodsEntity.getGoodsName() : "");
        holder.priceText.setText(FormatUtils.buildYuanAmount(goodsEntity != null ? goodsEntity.getPrice() : 0, 14, 22, 14));
        final String imageUrl = goodsEntity.getImageUrl();

        //有限购时显示优惠文案和划线原价
        if(goodsEntity.getLimitCount() > 0){
            // A positive limit such as 3 shows the slogan 每单限3份优惠 and the struck-through original
            // price; a limit of zero hides both.
            holder.sloganText.setVisibility(View.VISIBLE);
            holder.originPriceLayout.setVisibility(View.VISIBLE);
            holder.sloganText.setText("每单限" + goodsEntity.getLimitCount() + "份优惠");
            holder.originPriceText.setText(FormatUtils.formatTwoDecimals(goodsEntity.getOriginalPrice()));
            // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing.
            holder.originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }else{
            holder.sloganText.setVisibility(View.GONE);
            holder.originPriceLayout.setVisibility(View.GONE);
        }

        imageLoader.displayImage(imageUrl, holder.goodsImage, null);

        //判断是否可编辑状态，如果在可编辑状态则不能点击操作
        if (editable){
            holder.containerLayout.setClickable(false);
            holder.addButton.setClickable(false);
            holder.reduceButton.setClickable(false);
            // In the selected store's list the icon follows the item's selected flag; rows of
            // every other store show the disabled icon, whatever that flag is.
            holder.selectImage.setImageResource(goodsEntity != null && goodsEntity.isSelected() ? R.mipmap.icon_cart_biggou : R.mipmap.icon_cart_bigquan);
        }else{
            holder.containerLayout.setClickable(true);
            holder.addButton.setClickable(true);
            holder.reduceButton.setClickable(true);
            holder.selectImage.setImageResource(R.mipmap.icon_cart_bigdeny);
        }
        // Listeners are attached again on every bind so a recycled row reports its current
        // position; the editable check turns them into no-ops for other stores.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable){
                    listener.onGoodsClick(storeIndex, position);
                }
            }
        });
        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable){
                    listener.onSelectToggle(storeIndex, position);
                }
            }
        });
        // A count of 1 or less shows the delete icon instead of the minus icon, so the next press
        // leads to the delete prompt.
        int number = goodsEntity != null ? goodsEntity.getSelectCount() : 0;
        holder.countText.setText(number + "");
        holder.reduceButton.setImageResource(number <= 1 ? R.mipmap.icon_smalldelete : R.mipmap.icon_reduce_cartoperation);
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsEntity != null){
                    if (editable){
                        // Reads the count from the entity, not from the displayed text. The text
                        // changes here before the listener runs, and the entity itself is left for
                        // the listener to update.
                        int selectCount = goodsEntity.getSelectCount();
                        // At 1000 or more only a toast appears and no increase is reported, so a
                        // count of 1000 stays 1000.
                        if (selectCount >= 1000){
                            ToastUtil.showToast(context, "单次不超过1000个");
                        } else {
                            selectCount += 1;
                            holder.countText.setText(selectCount + "");
                            holder.reduceButton.setImageResource(R.mipmap.icon_reduce_cartoperation);
                            listener.onQuantityIncrease(storeIndex, position);
                        }
                    }
                }
            }
        });
        holder.reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsEntity != null){
                    if (editable){
                        int selectCount = goodsEntity.getSelectCount();
                        // A count above 2 keeps the minus icon. A count of exactly 2 shows 1 and
                        // switches to the delete icon. Both cases fall through to the decrease
                        // callback below.
                        if(selectCount > 2){
                            selectCount -= 1;
                            holder.countText.setText(selectCount+"");
                            holder.reduceButton.setImageResource(R.mipmap.icon_reduce_cartoperation);
                        }else if(selectCount == 2){
                            selectCount -= 1;
                            holder.countText.setText(selectCount+"");
                            holder.reduceButton.setImageResource(R.mipmap.icon_smalldelete);
                        }else if(selectCount <= 1){//数量为1时再减需确认删除
                            // At 1 or less a two-button dialog opens and onQuantityDecrease is
                            // reported only from its onCancelClick. The return skips the shared
                            // callback below, so nothing is reported before the dialog is
                            // answered.
                            confirmDialog = dialogUtil.showTwoButtonDialog("确定删除该商品么？","确定", "取消",new DialogHelper.TwoButtonListener() {
                                @Override
                                public void onConfirmClick() {
                                    confirmDialog.dismiss();
                                }

                                @Override
                                public void onCancelClick() {
                                    confirmDialog.dismiss();
                                    listener.onQuantityDecrease(storeIndex, position);
                                }
                            });
                            return;
                        }
                        listener.onQuantityDecrease(storeIndex, position);
                    }
                }
            }
        });
        return convertView;
    }

    // 加载没货状态的view
    private View getNoGoodsView(final int position, View convertView, ViewGroup parent) {
        final NoGoodsViewHolder holder;
        if (convertView == null){
            // Out-of-stock rows use their own layout and holder; the view type keeps such a view
            // from being recycled as an in-stock row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_innernogoods_outcart,null);
            holder = new NoGoodsViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_goodsName_innercart);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_item_goodsImg_innercart);
            holder.addReduceLayout = (RelativeLayout) convertView.findViewById(R.id.rl_addreduce_bg);
            holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_container_innercart);
            holder.divider = convertView.findViewById(R.id.divider_bottom);
            convertView.setTag(holder);
        }else{
            holder = (NoGoodsViewHolder) convertView.getTag();
        }
        holder.divider.setVisibility(View.VISIBLE);
        if (position == goodsList.size() - 1){
            holder.divider.setVisibility(View.GONE);
        }
        final CartGoodsEntity goodsEntity = goodsList.get(position);
        //给文字赋值
        holder.nameText.setText(goodsEntity != null ? goodsEntity.getGoodsName() : "");
        //给图片赋值
        final String imageUrl = goodsEntity.getImageUrl();
        imageLoader.displayImage(imageUrl, holder.image, null);
        //添加小商品监听事件
        holder.addReduceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reported as onNoGoodsClick, not as a quantity change; this holder binds no add
                // or minus buttons.
                if (editable){
                    listener.onNoGoodsClick(storeIndex, position);
                }
            }
        });
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable){
                    listener.onGoodsClick(storeIndex, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Every method receives the store's position in the outer list and the item's position in this
     * adapter's list.
     */
    public interface GoodsActionListener{
        void onNoGoodsClick(int storeIndex, int goodsIndex);
        void onSelectToggle(int storeIndex, int goodsIndex);
        void onGoodsClick(int storeIndex, int goodsIndex);
        void onQuantityDecrease(int storeIndex, int goodsIndex);
        void onQuantityIncrease(int storeIndex, int goodsIndex);
    }

    // 商品有库存的viewholder
    public class GoodsViewHolder{
        public TextView  nameText;  //商品名
        public ImageView goodsImage;//商品图片
        public ImageView selectImage;//是否选中
        public TextView  priceText;//商品价格
        public TextView  countText;// 商品个数
        public ImageView addButton; //加按钮图片
        public ImageView reduceButton;//减按钮图片
        public TextView sloganText;//优惠活动文案
        LinearLayout originPriceLayout; //原价布局
        TextView originPriceText; // 原价
        public RelativeLayout containerLayout; //商品布局
        public RelativeLayout selectLayout; // 选择布局
        View divider; // 底部分割线
    }

    // 商品无库存的viewholder
    public class NoGoodsViewHolder{
        public TextView nameText; //商品名
        public ImageView     image; //商品图片
        public RelativeLayout addReduceLayout; // 加减布局
        public RelativeLayout containerLayout; // 商品布局
        View divider; // 底部分割线
    }
}
