/*
 * Builds the home-page theme list. Each row shows a banner image and, when the theme carries
 * goods, a horizontal RecyclerView of up to ten of them, served by a new ThemeGoodsRVAdapter on
 * every bind. Tapping the banner or the "more" text opens ThemeDetail when goods exist, or
 * otherwise ThemeWeb with the theme's action URL. Tapping a goods card opens goods detail, and a
 * card's cart icon reports outward through OnCartClickListener with both the outer and inner
 * positions. The list has no rows until setData is called.
 */
package com.ixvarel.demeihui.business.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.x.mymall.unify.contract.dto.UnifyPhotoDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.business.homepage.ThemeDetail;
import com.ixvarel.demeihui.business.homepage.ThemeWeb;
import com.ixvarel.demeihui.business.mall.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题专题列表adapter
 */
public class ThemeAdapter extends BaseAdapter {
    private List<UnifyPhotoDTO> themes;
    private Context context;
    private LayoutInflater inflater;
    private ImageDisplayHelper imageLoader;
    /**
     * Invoked directly on a cart tap, so it must be set before any row's cart icon can be tapped.
     */
    private OnCartClickListener cartListener;
    /**
     * Kept as a string. ThemeDetail receives it as-is, but goods detail parses it with
     * Long.parseLong, so it must hold a decimal number such as "15" when a goods card is tapped.
     */
    private String storeId;

    public ThemeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Banners use their own placeholder and fade in once loaded.
        imageLoader = new ImageDisplayHelper(context, R.mipmap.default_tuitiao, R.mipmap.default_tuitiao, new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(5));
    }

    public void setOnCartClickListener(OnCartClickListener cartListener) {
        this.cartListener = cartListener;
    }

    /**
     * Keeps the caller's list by reference. A null list means zero rows.
     */
    public void setData(List<UnifyPhotoDTO> themes, String storeId) {
        this.themes = themes;
        this.storeId = storeId;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return themes == null ? 0 : themes.size();
    }

    @Override
    public UnifyPhotoDTO getItem(int position) {
        return themes == null ? null : themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return themes == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ThemeViewHolder holder;
        // The layout manager, prefetch and cache settings are applied only when a row is inflated.
        // Recycled rows keep them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_theme, null);
            holder = new ThemeViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image_theme);
            holder.moreText = (TextView) convertView.findViewById(R.id.tv_check_more_hor);

            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.rv_inner);
            holder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.inner_scroll_view_hor);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayout.HORIZONTAL);
            // The view cache of 50 holds more than the ten cards a row can show, so scrolling back
            // can reuse cached card views instead of rebinding them.
            layoutManager.setInitialPrefetchItemCount(5);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setItemViewCacheSize(50);
            // Nested scrolling is turned off so the inner horizontal list does not take part in
            // the parent list's nested scrolling.
            holder.recyclerView.setNestedScrollingEnabled(false);
            convertView.setTag(holder);
        } else {
            holder = (ThemeViewHolder) convertView.getTag();
        }
        // Every bind makes a new list and adapter for the row. goodsList is captured by the click
        // listener below, so positions from the inner adapter index into it.
        final List<UnifyGoodsStoreDTO> goodsList = new ArrayList<UnifyGoodsStoreDTO>();
        final UnifyPhotoDTO theme = themes.get(position);
        final ThemeGoodsRVAdapter goodsAdapter = new ThemeGoodsRVAdapter(goodsList);
        // Each call replaces the listener on the reused RecyclerView. Placeholder images show
        // while it moves, and a full rebind on idle loads the real images.
        holder.recyclerView.clearOnScrollListeners();
        holder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                goodsAdapter.setScrolling(newState != RecyclerView.SCROLL_STATE_IDLE);
                if(newState == RecyclerView.SCROLL_STATE_IDLE)
                    goodsAdapter.notifyDataSetChanged();

            }
        });
        // Only the image_cart child triggers this; ThemeGoodsRVAdapter registers it in convert.
        // The outer position comes from this getView call and the inner one from the goods
        // adapter.
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int goodsPosition) {
                if (view.getId() == R.id.image_cart) {
                    cartListener.onAddCartClick(position, goodsPosition);
                }
            }
        });
        holder.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it;
                // Goods present leads to the detail screen. With no goods, it leads to the web
                // page, or does nothing when the action URL is empty.
                if ((theme.getUnifyGoodsStoreDTOS() != null && theme.getUnifyGoodsStoreDTOS().size() > 0)) {
                    it = new Intent(context, ThemeDetail.class);
                    it.putExtra("photoId", theme.getId());
                    it.putExtra("storeId", storeId);
                } else {
                    if(FormatUtils.isEmpty(theme.getActionUrl())) return;
                    it = new Intent(context, ThemeWeb.class);
                    it.putExtra("actionUrl", theme.getActionUrl());
                    it.putExtra("title",theme.getTitleName());
                }
                context.startActivity(it);
            }
        });
        // The adapter is attached before the list is filled, and notifyDataSetChanged after the
        // fill brings it up to date.
        holder.recyclerView.setAdapter(goodsAdapter);
        imageLoader.displayImage(theme.getImageUrl(), holder.image, null);
        if (theme.getUnifyGoodsStoreDTOS() != null && theme.getUnifyGoodsStoreDTOS().size() > 0) {
            holder.scrollView.setVisibility(View.VISIBLE);
            // The list is capped at ten. For example, 14 goods give subList(0, 10). addAll copies
            // those elements into goodsList, so the row no longer depends on the theme's list.
            goodsList.addAll(theme.getUnifyGoodsStoreDTOS().size() > 10 ? theme.getUnifyGoodsStoreDTOS().subList(0, 10) : theme.getUnifyGoodsStoreDTOS());
            goodsAdapter.notifyDataSetChanged();
        } else {
            // With no goods, the strip is hidden. The adapter just attached stays empty.
            holder.scrollView.setVisibility(View.GONE);
        }
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UnifyGoodsStoreDTO goods = goodsList.get(position);
                if (goods != null) {
                    Intent goodsIntent = new Intent(context, GoodsDetailActivity.class);
                    goodsIntent.putExtra("storeId", goods.getStoreId().longValue());
                    goodsIntent.putExtra("goodsId", goods.getId().longValue());
                    // Long.parseLong throws NumberFormatException when storeId is null or not
                    // numeric.
                    goodsIntent.putExtra("currentStoreId", Long.parseLong(storeId));
                    context.startActivity(goodsIntent);
                }
            }
        });

        // Uses the same routing as the "more" text, so both targets behave alike.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it;
                if ((theme.getUnifyGoodsStoreDTOS() != null && theme.getUnifyGoodsStoreDTOS().size() > 0)) {
                    it = new Intent(context, ThemeDetail.class);
                    it.putExtra("photoId", theme.getId());
                    it.putExtra("storeId", storeId);
                } else {
                    if(FormatUtils.isEmpty(theme.getActionUrl())) return;
                    it = new Intent(context, ThemeWeb.class);
                    it.putExtra("actionUrl", theme.getActionUrl());
                    it.putExtra("title",theme.getTitleName());
                }
                context.startActivity(it);
            }
        });
        return convertView;
    }

    private class ThemeViewHolder {
        ImageView image;
        TextView moreText;
        RecyclerView recyclerView;
        HorizontalScrollView scrollView;
    }

    /**
     * outerPos is the theme row and innerPos is the goods index within that row's first ten.
     */
    public interface OnCartClickListener {
        void onAddCartClick(int outerPos, int innerPos);
    }
}
