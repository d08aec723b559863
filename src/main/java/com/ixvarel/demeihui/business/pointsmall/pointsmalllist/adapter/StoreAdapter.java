/*
 * Binds reward-points store records into rows showing a logo, name, address and one contact
 * number. Missing text values are shown as empty strings.
 */
package com.ixvarel.demeihui.business.pointsmall.pointsmalllist.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.x.mymall.unify.contract.dto.UnifyRewardPointsGoodsStoreDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;

import java.util.List;

public class StoreAdapter extends BaseQuickAdapter<UnifyRewardPointsGoodsStoreDTO, BaseViewHolder> {


    /**
     * One image helper serves every row, and the store logo drawable is passed for both of its
     * default images.
     */
    private ImageDisplayHelper imageLoader =
            new ImageDisplayHelper(mContext, R.drawable.icon_store_logo, R.drawable.icon_store_logo, null);

    public StoreAdapter(List<UnifyRewardPointsGoodsStoreDTO> data) {
        super(R.layout.item_rv_points_store, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnifyRewardPointsGoodsStoreDTO item) {

        imageLoader.displayImage(item.getLogoImageUrl(), helper.<ImageView>getView(R.id.store_img), null);
        // A null name or address is shown as empty text.
        helper.<TextView>getView(R.id.tv_store_name).setText(item.getStoreName() == null ? "" : item.getStoreName());
        helper.<TextView>getView(R.id.tv_store_address).setText(item.getStoreAddress() == null ? "" : item.getStoreAddress());

        // Prefer the mobile number, fall back to the landline
        String phone = "";
        // Only null is checked here, so an empty mobile number still wins over a landline. When
        // both numbers are null the field is set to empty text.
        if (item.getStoreMobilePhone() != null) {
            phone = item.getStoreMobilePhone();
        } else if (item.getStoreTelephone() != null) {
            phone = item.getStoreTelephone();
        }

        helper.<TextView>getView(R.id.tv_phone_num).setText(phone);
    }


}
