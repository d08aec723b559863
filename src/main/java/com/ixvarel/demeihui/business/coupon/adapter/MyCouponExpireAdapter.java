/*
 * Binds the customer's used or expired gifts into a RecyclerView, one card per gift. convert
 * chooses the layout by gift definition type: types 1 and 3 show an image card, and type 2 shows a
 * pink coupon card with its value and, when a usage-time rule exists, the weekdays and clock range
 * built by the week and time helpers. Validity dates and status text are computed once per row and
 * shared by every branch. Tapping a card opens the gift detail screen with the gift's rule id,
 * type and creating store.
 */
package com.ixvarel.demeihui.business.coupon.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.x.mymall.store.contract.dto.CustomerGiftTokenDTO;
import com.x.mymall.store.contract.dto.GiftGoodsDto;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.business.coupon.TicketsDetail;

import java.sql.Time;
import java.util.List;

/**
 * <p>Package com.ixvarel.demeihui.business.coupon.adapter.MyCouponExpireAdapter</p>
 * 我的赠品(失效状态)适配器
 */

public class MyCouponExpireAdapter extends BaseQuickAdapter<CustomerGiftTokenDTO,BaseViewHolder> {

    /**
     * Built with the default goods picture for both of its picture arguments; used by types 1 and
     * 3.
     */
    private ImageDisplayHelper imageLoader;

    public MyCouponExpireAdapter(List<CustomerGiftTokenDTO> data) {
        super(R.layout.rv_item_coupon_item_expire, data);
        imageLoader = new ImageDisplayHelper(mContext,
                R.mipmap.default_goods,
                R.mipmap.default_goods,
                null);
    }


    /**
     * 获取星期名称
     */
    private String getWeekName(int i) {
        // Index 0 is Monday through 6 for Sunday, each name ending in a space; any other index
        // yields an empty string, so unknown values drop out of the joined text.
        switch (i){
            case 0:
                return "周一 ";
            case 1:
                return "周二 ";
            case 2:
                return "周三 ";
            case 3:
                return "周四 ";
            case 4:
                return "周五 ";
            case 5:
                return "周六 ";
            case 6:
                return "周日 ";
            default:
                return "";
        }
    }

    /**
     * 获取使用日范围
     */
    private String getWeekdaysText(CustomerGiftTokenDTO item) {
        // Empty when there is no rule or no weekdays; otherwise names join in list order, so [0,
        // 4] gives "周一 周五 " with a trailing space.
        String weekdaysText ="";
        if(item.getGiftUseTimeRuleDTO()==null
                || item.getGiftUseTimeRuleDTO().getWeekList()==null
                ||item.getGiftUseTimeRuleDTO().getWeekList().size()==0){
            return weekdaysText;
        }
        StringBuffer stringBuffer=new StringBuffer();
        for (int i=0;i<item.getGiftUseTimeRuleDTO().getWeekList().size();i++){
            stringBuffer.append(getWeekName(item.getGiftUseTimeRuleDTO().getWeekList().get(i)));
        }
        weekdaysText=stringBuffer.toString();
        return weekdaysText;
    }

    /**
     * 转换时间
     */
    private String formatTime(Time time) {
        // Hours and minutes are padded to two digits and seconds dropped, so hour 9 and minute 5
        // become "09:05".
        String hour = time.getHours()+"";
        String minute = time.getMinutes()+"";
        if (hour.length() == 1) {
            hour="0"+hour;
        }
        if (minute.length() == 1) {
            minute="0"+minute;
        }
        return hour+":"+minute;
    }

    /**
     * 获取时间范围
     */
    private String getTimeRangeText(CustomerGiftTokenDTO item) {
        String timeRangeText ="";
        if(item.getGiftUseTimeRuleDTO()==null
                || item.getGiftUseTimeRuleDTO().getTimeRangeList()==null
                ||item.getGiftUseTimeRuleDTO().getTimeRangeList().size()==0){
            return timeRangeText;
        }
        String startTime="";
        String endTime="";
        // Only the first two entries are read, as start and end; a single entry of 09:00 yields
        // "09:00至可使用", and entries past the second are ignored.
        if(item.getGiftUseTimeRuleDTO().getTimeRangeList().size()<2){
            startTime=formatTime(item.getGiftUseTimeRuleDTO().getTimeRangeList().get(0));
        }else{
            startTime=formatTime(item.getGiftUseTimeRuleDTO().getTimeRangeList().get(0));
            endTime=formatTime(item.getGiftUseTimeRuleDTO().getTimeRangeList().get(1));
        }
        timeRangeText=startTime+"至"+endTime+"可使用";
        return timeRangeText;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CustomerGiftTokenDTO item) {
        String weekText;
        // The type selects every view update below, so rows without an item or type are not bound.
        if(item==null || item.getGiftDefType()==null)
            return;

        LinearLayout llItem = helper.getView(R.id.ll_item);
        // The listener captures this row's item, so each rebinding replaces it and a tap opens the
        // gift currently bound.
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ticketsDetailIntent = new Intent(mContext, TicketsDetail.class);
                ticketsDetailIntent.putExtra("from", "9");
                ticketsDetailIntent.putExtra("orderId", item.getGiftDefId() + "");//赠品规则ID
                ticketsDetailIntent.putExtra("orderType", item.getGiftDefType() + "");//赠品类型
                ticketsDetailIntent.putExtra("storeId", item.getCreatorStoreId() + "");//创建店铺ID
                mContext.startActivity(ticketsDetailIntent);
            }
        });

        //获取使用期效
        String durationText = "";
        String start = "";
        // A missing start or end date shows as "-", so a gift with neither reads "-至-".
        if (item.getStartDate() == null) {
            start = "-";
        } else {
            start = FormatUtils.formatDate(item.getStartDate());
        }
        durationText += start + "至";

        String endDate = "";
        if (item.getEndDate() == null) {
            endDate = "-";
        } else {
            endDate = FormatUtils.formatDate(item.getEndDate());
        }
        durationText += endDate;

        //是否已使用
        String receiveStatus = "";
        // Blank when usage is unknown, "已使用" when used, "已过期" otherwise.
        if (item.getIsUsed() == null) {
            receiveStatus = "";
        } else if (item.getIsUsed()) {
            receiveStatus = "已使用";
        } else {
            receiveStatus = "已过期";
        }

        // With a null usage flag the status icon keeps its current image.
        if (item.getIsUsed() != null) {
            if (item.getIsUsed()) {
                ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.drawable.icon_tag_used);
            } else {
                ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.drawable.icon_tag_expire);
            }
        }

        // Only types 1, 2 and 3 have branches; any other type changes nothing past the listener
        // and status icon.
        switch (item.getGiftDefType().intValue()) {
            // Hides the value and time-rule blocks, then shows the image, the gift's own name,
            // validity dates and status; the status label gets a listener that does nothing.
            case 1:
                ((LinearLayout) helper.getView(R.id.ll_above_img)).setVisibility(View.GONE);
                ((RelativeLayout) helper.getView(R.id.rl_duration)).setVisibility(View.GONE);
                String imageUrl = "";
                if (item.getImageUrl() != null) {
                    imageUrl = item.getImageUrl();
                }
                imageLoader.displayImage(imageUrl, (ImageView) helper.getView(R.id.iv_coupon_img),null);

                ((TextView) helper.getView(R.id.tv_coupon_name)).setText(item.getName());

                //使用期效
                ((TextView) helper.getView(R.id.tv_duration)).setText(durationText);

                //使用情况
                ((TextView) helper.getView(R.id.tv_take)).setText(receiveStatus);
                ((TextView) helper.getView(R.id.tv_take)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            // Like type 1, but the title comes from the value and the first goods: a nonzero value
            // with first goods Tea reads as the rounded value plus "折券(限制Tea使用)", and zero reads
            // "折扣券"; an empty goods list leaves the brackets without a name.
            case 3:
                ((LinearLayout) helper.getView(R.id.ll_above_img)).setVisibility(View.GONE);
                ((RelativeLayout) helper.getView(R.id.rl_duration)).setVisibility(View.GONE);
                String imgURL = "";
                if (item.getImageUrl() != null) {
                    imgURL = item.getImageUrl();
                }
                imageLoader.displayImage(imgURL, (ImageView) helper.getView(R.id.iv_coupon_img),null);

                List<GiftGoodsDto> goodsList = item.getGoodsList();
                String goodsName = "";
                if (goodsList != null && goodsList.size() > 0) {
                    GiftGoodsDto firstGoods = goodsList.get(0);
                    goodsName = firstGoods.getGoodsName();
                }
                String goodsCouponName = "";
                if (item.getValueAmount() == 0) {
                    goodsCouponName = "折扣券";
                } else {
                    goodsCouponName = FormatUtils.roundMoney(item.getValueAmount()) + "折券(限制" + goodsName + "使用)";
                }
                ((TextView) helper.getView(R.id.tv_coupon_name)).setText(goodsCouponName);

                //使用期效
                ((TextView) helper.getView(R.id.tv_duration)).setText(durationText);

                //使用情况
                ((TextView) helper.getView(R.id.tv_take)).setText(receiveStatus);
                ((TextView) helper.getView(R.id.tv_take)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            // Shows the value and time-rule blocks that types 1 and 3 hide, so each branch sets
            // both visibilities for reused cards.
            case 2:
             /*
              * 2:折扣券
              */
                ((ImageView) helper.getView(R.id.iv_coupon_img)).setImageResource(R.drawable.icon_coupon_pink);
                ((RelativeLayout) helper.getView(R.id.rl_duration)).setVisibility(View.VISIBLE);
                ((LinearLayout) helper.getView(R.id.ll_above_img)).setVisibility(View.VISIBLE);

                ((TextView) helper.getView(R.id.tv_coupon_value)).setText(String.valueOf(FormatUtils.roundMoney(item.getValueAmount())));
                // Same naming as type 3 without the goods limit: zero gives "折扣券", otherwise the
                // rounded value plus "折券".
                String name = "";
                if (item.getValueAmount() == 0) {
                    name = "折扣券";
                } else {
                    name = FormatUtils.roundMoney(item.getValueAmount()) + "折券";
                }
                ((TextView) helper.getView(R.id.tv_coupon_name)).setText(name);
                ((TextView) helper.getView(R.id.tv_duration)).setText(durationText);
                ((TextView) helper.getView(R.id.tv_take)).setText(receiveStatus);

                // Without a rule both lines are cleared, so a reused card keeps no text from
                // another coupon.
                if(item.getGiftUseTimeRuleDTO()!=null){
                    weekText = getWeekdaysText(item);
                    String timeRangeText = getTimeRangeText(item);
                    ((TextView) helper.getView(R.id.tv_duration_day)).setText(weekText);
                    ((TextView) helper.getView(R.id.tv_duration_time)).setText(timeRangeText);
                } else {
                    ((TextView) helper.getView(R.id.tv_duration_day)).setText("");
                    ((TextView) helper.getView(R.id.tv_duration_time)).setText("");
                }
                break;
        }
    }




}
