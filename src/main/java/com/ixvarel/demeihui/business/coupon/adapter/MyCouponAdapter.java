/*
 * Binds each CustomerGiftTokenDTO from MyCouponActivity's coupons list into a row, laid out by
 * gift definition type 1, 2 or 3, and labels every take button 立即使用. convert formats the date
 * range. For type 2 it also fills the weekday and time lines from the use-time rule through
 * getWeekText, getTimeRangeText and formatTime. Each take button is registered as a child click,
 * which MyCouponActivity's listener turns into a code screen, and the row itself opens
 * TicketsDetail with the item's definition id, type and creator store.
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
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.business.coupon.TicketsDetail;
import com.ixvarel.demeihui.util.FormatUtils;

import java.sql.Time;
import java.util.List;

/**
 * 可使用的券列表
 */
public class MyCouponAdapter extends BaseQuickAdapter<CustomerGiftTokenDTO, BaseViewHolder> {

    /**
     * Created once per adapter, with default_goods passed for both image resource arguments.
     */
    private ImageDisplayHelper imageLoader;

    public MyCouponAdapter(List<CustomerGiftTokenDTO> dataSet) {
        super(R.layout.rv_item_coupon_item_my, dataSet);
        imageLoader = new ImageDisplayHelper(mContext, R.mipmap.default_goods, R.mipmap.default_goods, null);
    }

    /**
     * Maps 0 to 周一 through 6 to 周日, each with a trailing space for joining. Other values give an
     * empty string.
     */
    private String getWeekName(int index) {

        String weekDay = "";

        switch (index) {
            case 0:
                weekDay = "周一 ";
                break;
            case 1:
                weekDay = "周二 ";
                break;
            case 2:
                weekDay = "周三 ";
                break;
            case 3:
                weekDay = "周四 ";
                break;
            case 4:
                weekDay = "周五 ";
                break;
            case 5:
                weekDay = "周六 ";
                break;
            case 6:
                weekDay = "周日 ";
                break;

        }
        return weekDay;
    }

    /**
     * Joins weekday names in list order, so a week list of 1, 5 gives "周二 周六 ". A null rule or a
     * null or empty week list gives an empty string.
     */
    private String getWeekText(CustomerGiftTokenDTO giftToken) {

        String resultStr = "";

        if (null == giftToken.getGiftUseTimeRuleDTO()) {
            return resultStr;
        }

        if (null != giftToken.getGiftUseTimeRuleDTO().getWeekList()
                && giftToken.getGiftUseTimeRuleDTO().getWeekList().size() != 0) {
            StringBuffer weekStr = new StringBuffer();
            for (int index = 0; index < giftToken.getGiftUseTimeRuleDTO().getWeekList().size(); index++) {
                weekStr.append(getWeekName(giftToken.getGiftUseTimeRuleDTO().getWeekList().get(index)));
            }
            resultStr = weekStr.toString();
        }
        return resultStr;
    }

    /**
     * Pads each part to two digits: 8:00 becomes 08:00. Seconds are dropped.
     */
    private String formatTime(Time time) {

        String hour = time.getHours() + "";
        String minute = time.getMinutes() + "";

        if (hour.length() == 1) {
            hour = "0" + hour;
        }
        if (minute.length() == 1) {
            minute = "0" + minute;
        }

        return hour + ":" + minute;
    }

    /**
     * Uses only the first two time entries, as in 09:00至21:30可使用. A single entry leaves the end
     * blank, and a missing rule or an empty list yields an empty string.
     */
    private String getTimeRangeText(CustomerGiftTokenDTO giftToken) {

        String resultStr = "";

        if (null == giftToken.getGiftUseTimeRuleDTO()) {

            return resultStr;
        }

        if (null != giftToken.getGiftUseTimeRuleDTO().getTimeRangeList()
                && giftToken.getGiftUseTimeRuleDTO().getTimeRangeList().size() != 0) {

            String startTime = "";
            String endTime = "";
            if (giftToken.getGiftUseTimeRuleDTO().getTimeRangeList().size() < 2) {
                startTime = formatTime(giftToken.getGiftUseTimeRuleDTO().getTimeRangeList().get(0));
            } else {
                startTime = formatTime(giftToken.getGiftUseTimeRuleDTO().getTimeRangeList().get(0));
                endTime = formatTime(giftToken.getGiftUseTimeRuleDTO().getTimeRangeList().get(1));
            }

            resultStr = startTime + "至" + endTime + "可使用";
        }
        return resultStr;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CustomerGiftTokenDTO item) {
        // A null item or a null type leaves the recycled row with its previous content.
        if (item == null) {
            return;
        }

        int type = 0;
        if (item.getGiftDefType() == null) {
            return;
        }
        type = item.getGiftDefType();


        String nameText = "";

        String imgUrl = "";

        // 持续时间
        String startDate = "-";
        // Each missing date becomes -, so an item with no dates shows -至-.
        if (item.getStartDate() != null) {
            startDate = FormatUtils.formatDate(item.getStartDate());
        }

        String endDate = "-";
        if (item.getEndDate() != null) {
            endDate = FormatUtils.formatDate(item.getEndDate());
        }

        String duration = startDate + "至" + endDate;

        // Taps on this button reach MyCouponActivity's itemChildClickListener, whose position
        // indexes the same list this adapter draws.
        helper.addOnClickListener(R.id.tv_take);
        // Any type other than 1, 2 or 3 gets no view updates, only the click bindings.
        switch (type) {

            // Type 1 hides the value and weekday/time blocks and shows the loaded image with the
            // item's own name.
            case 1:

                ((LinearLayout) helper.getView(R.id.ll_above_img)).setVisibility(View.GONE);
                ((RelativeLayout) helper.getView(R.id.rl_duration)).setVisibility(View.GONE);

                if (item.getImageUrl() != null) {
                    imgUrl = item.getImageUrl();
                }
                imageLoader.displayImage(imgUrl, (ImageView) helper.getView(R.id.iv_coupon_img), null);
                ((TextView) helper.getView(R.id.tv_coupon_name)).setText(item.getName());
                ((TextView) helper.getView(R.id.tv_duration)).setText(duration);
                ((TextView) helper.getView(R.id.tv_take)).setText("立即使用");

                break;

            // Type 2 uses a fixed drawable rather than the item's image and shows both extra
            // blocks.
            case 2:

                ((ImageView) helper.getView(R.id.iv_coupon_img)).setImageResource(R.drawable.icon_coupon_pink);
                ((RelativeLayout) helper.getView(R.id.rl_duration)).setVisibility(View.VISIBLE);
                ((LinearLayout) helper.getView(R.id.ll_above_img)).setVisibility(View.VISIBLE);

                // 折扣
                ((TextView) helper.getView(R.id.tv_coupon_value)).setText(FormatUtils.formatOneDecimal(item.getValueAmount()));

                // 图片
                if (item.getImageUrl() != null) {
                    imgUrl = item.getImageUrl();
                }

                // A zero value falls back to the generic 折扣券; any other value becomes the
                // one-decimal formatted value plus 折券.
                if (0 != item.getValueAmount()) {
                    nameText = FormatUtils.formatOneDecimal(item.getValueAmount()) + "折券";
                } else {
                    nameText = "折扣券";
                }

                ((TextView) helper.getView(R.id.tv_coupon_name)).setText(nameText);
                ((TextView) helper.getView(R.id.tv_duration)).setText(duration);
                ((TextView) helper.getView(R.id.tv_take)).setText("立即使用");

                // The day and time lines are filled only when a use-time rule exists, else cleared.
                if (item.getGiftUseTimeRuleDTO() != null) {
                    String durationDay = getWeekText(item);
                    String durationTime = getTimeRangeText(item);
                    ((TextView) helper.getView(R.id.tv_duration_day)).setText(durationDay);
                    ((TextView) helper.getView(R.id.tv_duration_time)).setText(durationTime);
                } else {
                    ((TextView) helper.getView(R.id.tv_duration_day)).setText("");
                    ((TextView) helper.getView(R.id.tv_duration_time)).setText("");
                }

                break;

            // Type 3 hides both extra blocks and loads the item's image, like type 1.
            case 3:

                ((LinearLayout) helper.getView(R.id.ll_above_img)).setVisibility(View.GONE);
                ((RelativeLayout) helper.getView(R.id.rl_duration)).setVisibility(View.GONE);

                // 图片
                if (item.getImageUrl() != null) {
                    imgUrl = item.getImageUrl();
                }
                imageLoader.displayImage(imgUrl, (ImageView) helper.getView(R.id.iv_coupon_img), null);

                String goodsName = "";
                // Only the first goods entry names the restriction; a null or empty list gives
                // (限制使用).
                if (null != item.getGoodsList()) {
                    if (item.getGoodsList().size() > 0) {
                        goodsName = item.getGoodsList().get(0).getGoodsName();
                    }
                }

                // A zero value drops the goods restriction and leaves only 折扣券.
                if (0 != item.getValueAmount()) {
                    nameText = FormatUtils.formatOneDecimal(item.getValueAmount()) + "折券" + "(限制" + goodsName + "使用)";
                } else {
                    nameText = "折扣券";
                }

                ((TextView) helper.getView(R.id.tv_coupon_name)).setText(nameText);
                ((TextView) helper.getView(R.id.tv_duration)).setText(duration);
                ((TextView) helper.getView(R.id.tv_take)).setText("立即使用");

                break;
        }

        // 点击打开详情页
        ((LinearLayout) helper.getView(R.id.ll_item)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens details using the gift definition id rather than a row id, plus the type
                // and the creator store id, all as strings with a from value of 8. The listener is
                // re-set on each bind, so it tracks the current item.
                Intent intent = new Intent(mContext, TicketsDetail.class);
                intent.putExtra("from", "8");
                intent.putExtra("orderId", "" + item.getGiftDefId());
                intent.putExtra("orderType", item.getGiftDefType() + "");
                intent.putExtra("storeId", item.getCreatorStoreId() + "");

                mContext.startActivity(intent);
            }
        });
    }
}
