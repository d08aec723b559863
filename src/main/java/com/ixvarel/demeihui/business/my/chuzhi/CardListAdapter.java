/*
 * Shows a list of expense cards as rows, with amount, card number, expiry date, balance, a
 * coloured card background and a check mark on the selected row. The owning screen supplies data
 * through setCards (replace) or appendCards (add a page), and the highlighted row through
 * setSelectedPosition. A click on a row's container is passed to the OnCardSelectListener, which
 * decides whether the selection changes. Background colours rotate through five drawables and are
 * remembered per position, so a row keeps its colour when it is scrolled away and bound again.
 */
package com.ixvarel.demeihui.business.my.chuzhi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.x.mymall.mall.contract.dto.CustomerExpenseCardDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardListAdapter extends BaseAdapter{

    /**
     * 当前选中的行
     */
    private int selectedPosition;

    private Context context;
    private List<CustomerExpenseCardDTO> cards = new ArrayList<>();

    private List<Drawable> backgrounds = new ArrayList<>();
    /**
     * Maps a list position to the background index picked the first time that position was bound.
     * Nothing here removes entries, so after setCards the same positions reuse their earlier
     * colours.
     */
    private HashMap<Integer, Integer> backgroundIndexMap = new HashMap<>();
    /**
     * Last background index handed out. It is advanced before use, so it runs 1, 2, 3, 4, 0, 1 and
     * so on.
     */
    private int backgroundCounter = 0;

    private OnCardSelectListener listener;

    public interface OnCardSelectListener{
        void onCardSelected(int position);
    }

    /**
     * The five drawables are added in a fixed order, and indices 0 to 4 of this list are what
     * backgroundCounter and backgroundIndexMap refer to.
     */
    public CardListAdapter(Context context){
        this.context = context;
        backgrounds.add(this.context.getResources().getDrawable(R.drawable.bg_card_yellow));
        backgrounds.add(this.context.getResources().getDrawable(R.drawable.bg_card_blue));
        backgrounds.add(this.context.getResources().getDrawable(R.drawable.bg_card_light_blue));
        backgrounds.add(this.context.getResources().getDrawable(R.drawable.bg_card_red_light));
        backgrounds.add(this.context.getResources().getDrawable(R.drawable.bg_card_red));
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setOnCardSelectListener(OnCardSelectListener cardSelectListener){
        this.listener = cardSelectListener;
    }

    /**
     * Adds in place to whatever list setCards last stored, then asks the list to redraw.
     */
    public void appendCards(List<CustomerExpenseCardDTO> appendCards){
        cards.addAll(appendCards);
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list reference itself rather than a copy, so a later appendCards also grows
     * the caller's list.
     */
    public void setCards(List<CustomerExpenseCardDTO> newCards) {
        cards = newCards;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards!=null?cards.size():0;
    }

    @Override
    public CustomerExpenseCardDTO getItem(int position) {
        return cards!=null?cards.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chuzh_sendtofriend, null);
            holder = new ViewHolder();
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_cardAmount);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_Number);
            holder.tvExpiry = (TextView) convertView.findViewById(R.id.tv_toTime);
            holder.tvBalance = (TextView) convertView.findViewById(R.id.tv_leftMoney);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.ivCard = (ImageView)convertView.findViewById(R.id.iv_card);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustomerExpenseCardDTO customerExpenseCardDTO = cards.get(position);
        if(customerExpenseCardDTO != null){
            // A missing denomination is shown as 0, and intValue shows only the whole-number part.
            int denomination = customerExpenseCardDTO.getDenomination() != null ?
                    customerExpenseCardDTO.getDenomination().intValue() : 0;
            holder.tvAmount.setText(denomination + "");
            holder.tvNumber.setText(!FormatUtils.isEmpty(customerExpenseCardDTO.getCardNo()) ?
                    customerExpenseCardDTO.getCardNo() : ("编号: 无"));
            holder.tvExpiry.setText(customerExpenseCardDTO.getExpiryDate() != null ?
                    "有效期至: " + FormatUtils.formatDateDot(customerExpenseCardDTO.getExpiryDate()) : "有效期至: 无");
            // A missing balance is formatted the same way as a zero balance, so the row never
            // shows an empty balance.
            if(customerExpenseCardDTO.getBalance() != null){
                holder.tvBalance.setText(FormatUtils.buildYuanAmount(customerExpenseCardDTO.getBalance(),
                        12, 19, 12));
            }else{
                holder.tvBalance.setText(FormatUtils.buildYuanAmount(0.0,
                        12, 19, 12));
            }
            // The colour depends on the order in which positions are first bound, not on the
            // position value. For example, the first five positions bound get indices 1, 2, 3, 4
            // and 0, and a sixth new position gets 1 again.
            int backgroundIndex = backgroundIndexMap.get(position) != null ?
                    backgroundIndexMap.get(position) : -1;
            if(backgroundIndex == -1){
                if(backgroundCounter < 4){
                    backgroundCounter++;
                }else{
                    backgroundCounter = 0;
                }
                holder.ivCard.setBackground(backgrounds.get(backgroundCounter));
                backgroundIndexMap.put(position, backgroundCounter);
            }else {
                holder.ivCard.setBackground(backgrounds.get(backgroundIndex));
            }
        }
        // This sits outside the null check so that a recycled row always resets its check icon.
        if (position == selectedPosition) {
            holder.ivSelect.setImageResource(R.drawable.icon_red_check);
        } else {
            holder.ivSelect.setImageResource(R.mipmap.icon_sendcard_unselect);
        }
        // A new click listener is attached on every bind, so a recycled view reports its current
        // position rather than the one it was first inflated for. A listener must be set before
        // rows can be clicked.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCardSelected(position);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public TextView tvAmount;
        public TextView tvNumber;
        public TextView tvExpiry;
        public TextView tvBalance;
        public ImageView ivSelect;
        private ImageView ivCard;
        public RelativeLayout container;
    }
}
