/*
 * Binds each GiftTokenDefAppDTO into one coupon row, choosing layout and text by the item's gift
 * definition type 1, 2 or 3. convert builds a date range from the start and end dates. For type 2
 * it also adds weekday and time lines, which getWeekText and getTimeRangeText build from the
 * item's use-time rule, with formatTime padding each time to HH:mm. Each row registers its take
 * button as a child click, so a listener set on the adapter receives it, and sets its own click
 * that opens TicketsDetail for that item.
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
import com.x.mymall.store.contract.dto.GiftTokenDefAppDTO;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.customerutil.ImageDisplayHelper;
import com.ixvarel.demeihui.business.coupon.TicketsDetail;
import com.ixvarel.demeihui.util.FormatUtils;

import java.sql.Time;
import java.util.List;

/**
 * 券列表
 */

public class CouponAdapter extends BaseQuickAdapter<GiftTokenDefAppDTO, BaseViewHolder> {

    /**
     * Created once per adapter, with default_goods passed for both image resource arguments.
     */
    private ImageDisplayHelper imageLoader;

    public CouponAdapter(List<GiftTokenDefAppDTO> dataSet) {
        super(R.layout.rv_item_coupon_item, dataSet);
        imageLoader = new ImageDisplayHelper(this.mContext, R.mipmap.default_goods, R.mipmap.default_goods, null);
    }

    /**
     * Maps 0 to 周一 through 6 to 周日, each with a trailing space so joined names stay apart. Any
     * other value yields an empty string and drops out of the text.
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
     * Joins weekday names in list order; for example, a week list of 0, 2, 4 gives "周一 周三 周五 "
     * with a trailing space. It returns an empty string when the rule or the week list is null or
     * empty.
     */
    private String getWeekText(GiftTokenDefAppDTO giftToken) {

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
     * Zero-pads hour and minute to two digits: 9:05 becomes 09:05 and 14:30 stays 14:30. Seconds
     * are ignored.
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
     * Builds start至end可使用 from the first two time entries and ignores any further entries. With
     * one entry the end is blank, giving 09:00至可使用; a null rule or an empty list gives an empty
     * string.
     */
    private String getTimeRangeText(GiftTokenDefAppDTO giftToken) {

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
    protected void convert(BaseViewHolder helper, final GiftTokenDefAppDTO item) {
        // Items with no value or no type are left unbound, so a recycled row keeps whatever the
        // previous item drew into it.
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


        // Each missing date shows as -. For example, an item with only an end date gives -至
        // followed by the formatted end date.
        String startDate = "-";
        if (item.getStartDate() != null) {
            startDate = FormatUtils.formatDate(item.getStartDate());
        }

        String endDate = "-";
        if (item.getEndDate() != null) {
            endDate = FormatUtils.formatDate(item.getEndDate());
        }

        String duration = startDate + "至" + endDate;

        // Registered on every bind so that the adapter's child-click listener receives taps on
        // this row's button.
        helper.addOnClickListener(R.id.tv_take);
        // Types other than 1, 2 and 3 skip every view update in this switch and get only the two
        // click bindings.
        switch (type) {
            // Type 1 hides the value block and the weekday/time block, then shows the loaded image
            // and the plain name.
            case 1:

                ((LinearLayout) helper.getView(R.id.ll_above_img)).setVisibility(View.GONE);
                ((RelativeLayout) helper.getView(R.id.rl_duration)).setVisibility(View.GONE);

                if (item.getImageUrl() != null) {
                    imgUrl = item.getImageUrl();
                }
                imageLoader.displayImage(imgUrl, (ImageView) helper.getView(R.id.iv_coupon_img), null);
                ((TextView) helper.getView(R.id.tv_coupon_name)).setText(item.getName());
                ((TextView) helper.getView(R.id.tv_duration)).setText(duration);
                ((TextView) helper.getView(R.id.tv_take)).setText("立即领取");

                break;
            // Type 2 shows a fixed drawable instead of loading the item's image, and it shows the
            // value and weekday/time blocks.
            case 2:
                ((ImageView) helper.getView(R.id.iv_coupon_img)).setImageResource(R.drawable.icon_coupon_pink);
                ((RelativeLayout) helper.getView(R.id.rl_duration)).setVisibility(View.VISIBLE);
                ((LinearLayout) helper.getView(R.id.ll_above_img)).setVisibility(View.VISIBLE);

                // 折扣，无折扣值时不显示
                if (item.getValueAmount() != null) {
                    ((TextView) helper.getView(R.id.tv_coupon_value)).setText(FormatUtils.formatOneDecimal(item.getValueAmount().doubleValue()));
                } else {
                    ((TextView) helper.getView(R.id.tv_coupon_value)).setText("");
                }

                // 图片
                if (item.getImageUrl() != null) {
                    imgUrl = item.getImageUrl();
                }

                // When a value exists, the name is the one-decimal formatted value plus 折券;
                // without one it falls back to the generic 折扣券.
                if (item.getValueAmount() != null) {
                    nameText = FormatUtils.formatOneDecimal(item.getValueAmount().doubleValue()) + "折券";
                } else {
                    nameText = "折扣券";
                }

                ((TextView) helper.getView(R.id.tv_coupon_name)).setText(nameText);
                ((TextView) helper.getView(R.id.tv_duration)).setText(duration);
                ((TextView) helper.getView(R.id.tv_take)).setText("立即购买");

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
            // Type 3 hides both extra blocks like type 1, but builds its name from the value and
            // the first listed goods.
            case 3:
                ((LinearLayout) helper.getView(R.id.ll_above_img)).setVisibility(View.GONE);
                ((RelativeLayout) helper.getView(R.id.rl_duration)).setVisibility(View.GONE);

                // 图片
                if (item.getImageUrl() != null) {
                    imgUrl = item.getImageUrl();
                }
                imageLoader.displayImage(imgUrl, (ImageView) helper.getView(R.id.iv_coupon_img), null);

                String goodsName = "";
                // Only the first goods entry is used. A null or empty list leaves that part blank,
                // which gives (限制使用).
                if (null != item.getGoodsList()) {
                    if (item.getGoodsList().size() > 0) {
                        goodsName = item.getGoodsList().get(0).getGoodsName();
                    }
                }

                // A null value drops the goods restriction from the name, leaving only 折扣券.
                if (item.getValueAmount() != null) {
                    nameText = FormatUtils.formatOneDecimal(item.getValueAmount().doubleValue()) + "折券" + "(限制" + goodsName + "使用)";
                } else {
                    nameText = "折扣券";
                }
                ((TextView) helper.getView(R.id.tv_coupon_name)).setText(nameText);
                ((TextView) helper.getView(R.id.tv_duration)).setText(duration);
                ((TextView) helper.getView(R.id.tv_take)).setText("立即领取");

                break;
        }

        ((LinearLayout) helper.getView(R.id.ll_item)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind, so it always opens details for the item
                // now in this row. The item id and type are sent as strings, with a fixed from
                // value of 7.
                Intent intent = new Intent(mContext, TicketsDetail.class);
                intent.putExtra("from", "7");
                intent.putExtra("orderId", "" + item.getId());
                intent.putExtra("orderType", "" + item.getGiftDefType());

                mContext.startActivity(intent);
            }
        });
    }
}
