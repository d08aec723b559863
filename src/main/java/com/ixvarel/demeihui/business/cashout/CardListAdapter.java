/*
 * Supplies rows for a bank card picker. Each row shows the card's bank name followed by the last
 * four digits of its number, and only the row at selectedPosition shows the check icon. The owner
 * sets the list with setCards and the choice with setSelectedPosition. getCount, getItem and
 * getItemId all treat a null list as empty.
 */
package com.ixvarel.demeihui.business.cashout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.x.mymall.account.contract.dto.CustomerBankInfoDTO;
import com.ixvarel.demeihui.R;

import java.util.List;

public class CardListAdapter extends BaseAdapter {

    private List<CustomerBankInfoDTO> cards;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row shows as selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    public CardListAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the index, so the list redraws only after notifyDataSetChanged is called.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }

    public void setCards(List<CustomerBankInfoDTO> cards){
        this.cards = cards;
    }

    @Override
    public int getCount(){
        if (this.cards == null){
            return 0;
        }else{
            return this.cards.size();
        }
    }

    @Override
    public CustomerBankInfoDTO getItem(int position){
        if(this.cards == null){
            return null;
        }else{
            return this.cards.get(position);
        }
    }

    @Override
    public long getItemId(int position){
        if(this.cards == null || this.cards.size() == 0){
            return -1;
        }else {
            return position;
        }
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent){

        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // The row is inflated without a parent, and the holder stored as its tag lets recycled
            // rows skip the findViewById lookups.
            convertView = inflater.inflate(R.layout.item_cardlist,null);

            holder.selectIcon = (ImageView)convertView.findViewById(R.id.iv_select);
            holder.nameText = (TextView)convertView.findViewById(R.id.tv_cardName);
            convertView.setTag(holder);

        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        CustomerBankInfoDTO card = this.cards.get(position);
        // For bank name "ABC" and number "6222000011112222" the label is "ABC(2222)".
        String accountName = card.getBankName() + "(" + card.getBankNo().substring(card.getBankNo().length() - 4,card.getBankNo().length()) + ")";
        holder.nameText.setText(accountName);

        if(position == this.selectedPosition){
            holder.selectIcon.setVisibility(View.VISIBLE);
        }else {
            holder.selectIcon.setVisibility(View.GONE);
        }



        return convertView;
    }

    public class ViewHolder{
        ImageView selectIcon;
        TextView nameText;
    }
}
