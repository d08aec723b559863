/*
 * Binds each StoreDTO in a list to one row of the store layout, filling the name, phone and
 * address text and loading the logo URL into the row image. Null fields show as empty text, and
 * the image helper is built with the store-logo drawable for both of its drawable arguments.
 */
package com.ixvarel.demeihui.business.homepage.promotion.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.x.mymall.account.contract.dto.StoreDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;

import java.util.List;

public class CheckMoreStoreAdapter extends BaseQuickAdapter<StoreDTO,BaseViewHolder> {



    private ImageDisplayHelper imageLoader;

    public CheckMoreStoreAdapter(List<StoreDTO> data) {
        super(R.layout.rv_item_check_more_store, data);
        imageLoader = new ImageDisplayHelper(mContext, R.drawable.icon_store_logo, R.drawable.icon_store_logo, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreDTO data) {
        // A null item returns before touching any view, so a recycled row keeps whatever it showed
        // for its previous item.
        if(data == null){
            return;
        }
        ((TextView) helper.getView(R.id.tv_store_name)).setText(data.getName() == null?"":data.getName());
        ((TextView) helper.getView(R.id.tv_store_phone)).setText(data.getTelephoneNumber() == null?"":data.getTelephoneNumber());
        ((TextView) helper.getView(R.id.tv_store_address)).setText(data.getAddressDescription() == null?"":data.getAddressDescription());
        imageLoader.displayImage(data.getLogoImageUrl() == null?"":data.getLogoImageUrl(), (ImageView) helper.getView(R.id.item_image), null);
    }
}
