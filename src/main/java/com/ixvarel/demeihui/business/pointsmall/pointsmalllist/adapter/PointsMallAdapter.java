/*
 * Binds reward-points goods into list rows, each showing the points cost, an optional cash price,
 * the remaining stock, the goods name and an image. A positive price switches the row to the
 * points-plus-cash form. Otherwise only the points are shown and the price views are hidden.
 */
package com.ixvarel.demeihui.business.pointsmall.pointsmalllist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.x.mymall.unify.contract.dto.UnifyRewardPointsGoodsDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;

import java.text.DecimalFormat;
import java.util.List;

public class PointsMallAdapter extends BaseQuickAdapter<UnifyRewardPointsGoodsDTO, BaseViewHolder> {

    /**
     * One image helper serves every row, and the default goods image is passed for both of its
     * default slots.
     */
    private ImageDisplayHelper imageLoader =
            new ImageDisplayHelper(mContext, R.mipmap.default_goods, R.mipmap.default_goods, null);

    public PointsMallAdapter(List<UnifyRewardPointsGoodsDTO> data) {
        super(R.layout.item_points_mall, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnifyRewardPointsGoodsDTO item) {


        DecimalFormat df = new DecimalFormat("0.00");

        // The price and unit views are hidden when the price is zero or negative, and made visible
        // again in this branch, because recycled rows may have had them hidden.
        if (item.getPrice() > 0) {
            helper.<TextView>getView(R.id.tv_goods_price).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.tv_yuan).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.tv_points).setText("积分+");
            helper.<TextView>getView(R.id.tv_goods_price).setText(FormatUtils.buildYuanAmount(item.getPrice(), 14, 17, 14));
            // intValue drops any fractional part, and appending an empty string turns the number
            // into text.
            helper.<TextView>getView(R.id.tv_goods_points).setText(item.getRewardPointsNumber().intValue() + "");
        } else {
            helper.<TextView>getView(R.id.tv_points).setText("积分");
            helper.<TextView>getView(R.id.tv_goods_price).setVisibility(View.GONE);
            helper.<TextView>getView(R.id.tv_yuan).setVisibility(View.GONE);
            helper.<TextView>getView(R.id.tv_goods_points).setText(item.getRewardPointsNumber().intValue() + "");
        }


        // Remaining stock is the convertible total minus the sold count: 50 minus 12 gives 38. The
        // result is not clamped, so it shows a negative number when sold exceeds the total.
        int remain = (item.getConvertNum().intValue() - item.getSoldCount().intValue());

        helper.<TextView>getView(R.id.tv_remain_count).setText("剩余数量：" + remain);

        // Both the image and the title read getUnifyGoodsEntity, so each item needs that entity to
        // be non-null.
        imageLoader.displayImage(item.getUnifyGoodsEntity().getImageUrl(), helper.<ImageView>getView(R.id.iv_goods_img), null);

        helper.<TextView>getView(R.id.tv_goods_title).setText(item.getUnifyGoodsEntity().getName());

    }


}
