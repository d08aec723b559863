/*
 * Binds gift-card goods to list rows. Each row shows the name, the face value and the formatted
 * sale price over a background taken in turn from five preloaded drawables. Its minus and plus
 * buttons step a quantity that is kept only in the row's text view. The buy button reads that
 * quantity when it is clicked and passes it, with the item, to the registered BuyListener if there
 * is one.
 */
package com.ixvarel.demeihui.business.giftcard.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.x.mymall.mall.contract.dto.MallGoodsDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class GiftCardAdapter extends BaseQuickAdapter<MallGoodsDTO,BaseViewHolder> {

    /**
     * Read only in the constructor, where the caller's context parameter still holds a strong
     * reference, so get() returns it there.
     */
    private SoftReference<Context> contextRef;

    /**
     * Five card backgrounds loaded once; the wrap-around bound of 4 in convert assumes exactly
     * five entries.
     */
    private List<Drawable> backgroundDrawables   = new ArrayList<>();
    /**
     * Advances on every bind rather than by item position, so a row's colour depends on bind
     * order: the first five binds get yellow through red, and the sixth gets yellow again.
     */
    private int            backgroundIndex       = 0;

    private BuyListener buyListener;

    enum AmountAction {
        MINUS, ADD
    }


    public GiftCardAdapter(List<MallGoodsDTO> data, Context context) {
        super(R.layout.rv_item_buy_gift_card, data);
        this.contextRef=new SoftReference<>(context);
        backgroundDrawables.add(contextRef.get().getResources().getDrawable(R.drawable.bg_card_yellow));
        backgroundDrawables.add(contextRef.get().getResources().getDrawable(R.drawable.bg_card_blue));
        backgroundDrawables.add(contextRef.get().getResources().getDrawable(R.drawable.bg_card_light_blue));
        backgroundDrawables.add(contextRef.get().getResources().getDrawable(R.drawable.bg_card_red_light));
        backgroundDrawables.add(contextRef.get().getResources().getDrawable(R.drawable.bg_card_red));
    }


    /**
     * Parses the count from the text view, steps it and writes it back; the text is always digits
     * because only this adapter sets it. Example: "3" with ADD becomes "4", while "1" with MINUS
     * returns without writing.
     */
    private void changeAmount(AmountAction action, TextView amountTextView) {
        int amount = Integer.valueOf(amountTextView.getText().toString())
                .intValue();
        switch (action) {
            case MINUS:
                // the amount never goes below 1
                if (amount == 1) {
                    return;
                }
                amount--;
                break;
            case ADD:
                amount++;
                break;
            default:
                // Unreachable while AmountAction has only these two constants.
                return;
        }
        amountTextView.setText(amount + "");
    }


    @Override
    protected void convert(BaseViewHolder holder, final MallGoodsDTO item) {
        if (item == null) {
            return;
        }
        ((ImageView)holder.getView(R.id.iv_gift_card)).setBackground(backgroundDrawables.get(backgroundIndex));
        if (backgroundIndex < 4) {
            backgroundIndex++;
        } else {
            backgroundIndex = 0;
        }
        ((TextView)holder.getView(R.id.tv_card_name)).setText("星悦卡充值" + item.getName());
        ((TextView)holder.getView(R.id.tv_float_price)).setText(item.getValuePrice().intValue() + "");
        ((TextView)holder.getView(R.id.tv_card_price)).setText(FormatUtils.buildYuanAmount(item.getSalePrice(), 14, 28, 16));
        ((TextView)holder.getView(R.id.tv_amount)).setText("1");
        ((ImageView) holder.getView(R.id.iv_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text view is looked up on each click, so the handler acts on this row's
                // current count, which every bind resets to 1.
                changeAmount(AmountAction.ADD, (TextView) holder.getView(R.id.tv_amount));
            }
        });
        ((ImageView) holder.getView(R.id.iv_minus))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeAmount(AmountAction.MINUS, (TextView) holder.getView(R.id.tv_amount));
                    }
                });
        ((TextView) holder.getView(R.id.tv_buy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buyListener != null) {
                    // Parsed at click time, so the count includes any plus or minus presses since
                    // the row was bound; with no listener set the click does nothing.
                    buyListener.onBuyClick(item, Integer.valueOf(((TextView)holder.getView(R.id.tv_amount)).getText().toString())
                            .intValue());
                }
            }
        });
    }

    public interface BuyListener {
        void onBuyClick(MallGoodsDTO mallGoodsDTO, int amount);
    }

    public void setBuyListener(BuyListener buyListener) {
        this.buyListener = buyListener;
    }

}
