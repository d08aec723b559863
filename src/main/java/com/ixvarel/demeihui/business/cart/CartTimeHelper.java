/*
 * Turns a merchant's daily delivery window, written as start-end clock times, into today's list of
 * delivery slot strings. getDeliverySlots places both ends on today's date and derives a first
 * half-hour slot from the current clock. It then hands the rest of the range to buildSlots, which
 * steps one hour at a time up to the window end. isPastDeliveryWindow repeats the first-slot
 * calculation to tell whether that slot already ends after the window. Each method creates its own
 * SimpleDateFormat, so calls share no formatter.
 */
package com.ixvarel.demeihui.business.cart;

import android.content.Context;

import com.ixvarel.demeihui.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CartTimeHelper {
    private Context context;
    public CartTimeHelper(Context context) {
        this.context = context;
    }

    /**
     * Formats as yyyy-MM-dd HH:mm in the device's default time zone.
     */
    public String formatDateTime(Date date){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    /**
     * 生成配送时间段列表（每项格式为 H:mm-H:mm，最近的一段附带“#立即送达”）
     * @param allDeliveryTime 商家设置的配送总时间段（HH:mm-HH:mm）
     * @return 配送时间段列表
     */
    public List<String> getDeliverySlots(String allDeliveryTime) {
        // 配送时间段列表
        List<String> allTimeList = new ArrayList<>();
        // 当前时间
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currentTime = sdf.format(new Date());
        // 当前日期
        String currentDate = currentTime.split(" ")[0];
        // The window must contain "-" with text on both sides; otherwise reading index 1 of the
        // split result throws.
        String[] allDeliveryTimeSplit = allDeliveryTime.split("-");
        String startTimeStr = currentDate + " " + allDeliveryTimeSplit[0];
        String endTimeStr = currentDate + " " + allDeliveryTimeSplit[1];
        // 商家设置的配送开始时间
        Date startTime = parseDateTime(startTimeStr);
        // 商家设置的配送结束时间
        Date endTime = parseDateTime(endTimeStr);
        // If either end fails to parse, the user sees a toast and the list comes back empty.
        if (startTime == null || endTime == null){
            ToastUtil.showToast(context,"商家设置的时间格式不正确");
            return allTimeList;
        }else{
            // 只有当时间元素都不为空时
            String currentTime2 = sdf.format(new Date());
            String hour = currentTime2.split(" ")[1].split(":")[0];
            String minute = currentTime2.split(" ")[1].split(":")[1];
            int currentHour = Integer.parseInt(hour);
            String firstSlotStart;
            String firstSlotEnd;
            // At 14:20 the first slot is 15:00-15:30; at 14:45 it is 15:30-16:00.
            if (Integer.parseInt(minute) <= 30){
                // 半点及之前下单，则第一个配送时间为：(H+1):00-(H+1):30
                firstSlotStart = (currentHour + 1) + ":00";
                firstSlotEnd = (currentHour + 1) + ":30";
            }else{
                // 半点后下单，则第一个配送时间为：(H+1):30-(H+2):00
                firstSlotStart = (currentHour + 1) + ":30";
                firstSlotEnd = (currentHour + 2) + ":00";
            }
            // 将c 日期加上时分转化为Date
            Date firstSlotStartTime = parseDateTime(currentDate + " " + firstSlotStart);
            Date firstSlotEndTime = parseDateTime(currentDate + " " + firstSlotEnd);
            // 如果第一个配送时间段的结束时间不晚于商家配送结束时间, 则可以立即送达
            if (firstSlotEndTime.getTime() <= endTime.getTime()) {
                // If the first slot would start before the window opens, no immediate slot is
                // offered and the hourly slots start at the window start.
                if (firstSlotStartTime.getTime() < startTime.getTime()){
                    // 第一个时间段早于商家设置的开始时间，则从商家设置的开始时间起生成
                    firstSlotEnd = allDeliveryTimeSplit[0];
                }else{
                    allTimeList.add(firstSlotStart + "-" + firstSlotEnd + "#立即送达");
                }
                // 生成所有配送时间段列表
                List<String> deliverySlots = buildSlots(firstSlotEnd, currentDate, endTime, allDeliveryTimeSplit[1]);
                allTimeList.addAll(deliverySlots);
            }else{
                // 生成所有配送时间段列表
                List<String> deliverySlots = buildSlots(allDeliveryTimeSplit[0], currentDate, endTime, allDeliveryTimeSplit[1]);
                allTimeList.addAll(deliverySlots);
            }
        }
        return allTimeList;
    }

    /**
     * 从给定开始时间起按一小时构造余下的配送时间段（每项格式为 H:mm-H:mm）
     * @param firstSlotStart  第一个时间段的开始时间（H:mm）
     * @param currentDate    当前日期
     * @param endTime        商家设置的配送结束时间
     * @param deliveryEndTime 商家设置的配送结束时间字符串，用作超出时最后一段的结束时间
     * @return 配送时间段列表
     */
    public List<String> buildSlots(String firstSlotStart, String currentDate, Date endTime, String deliveryEndTime) {
        // 余下的配送时间段字符串列表
        List<String> timeList = new ArrayList<>();
        // firstSlotStart must be "H:mm" and endTime non-null. Slots step one hour until one would
        // start at or after endTime. Hours print without padding ("9:00"); minutes print with two
        // digits.
        int hour = Integer.parseInt(firstSlotStart.split(":")[0]);
        int minute = Integer.parseInt(firstSlotStart.split(":")[1]);
        // 当前时间段的结束小时
        int endHour = hour;
        endHour += 1;
        // 注意:当前时间段的结束时间 = 当前时间段开始时间 + 1小时
        Date slotStartTime = parseDateTime(currentDate + " " + hour + ":" + minute);
        Date slotEndTime = parseDateTime(currentDate + " " + endHour + ":" + minute);
        String slotStart = hour + ":" + String.format("%02d", minute);
        String slotEnd = endHour + ":" + String.format("%02d", minute);
        // 判断是否小于商家配送时间段的结束时间
        while (slotStartTime.getTime() < endTime.getTime()){
            // A slot that would pass the window end ends at the window's end text instead; with
            // end 21:00 the slot from 20:30 becomes 20:30-21:00, and the next start, 21:30, stops
            // the loop.
            if (slotEndTime.getTime() <= endTime.getTime()){
                timeList.add(slotStart + "-" + slotEnd);
            }else{
                // 如果slotEndTime大于商家配送时间段结束时间，则结束时间取商家配送结束时间
                timeList.add(slotStart + "-" + deliveryEndTime);
            }
            // The next slot starts where this one ended, so the minute offset of the first slot is
            // kept in every later slot.
            hour = Integer.parseInt(slotEnd.split(":")[0]);
            minute = Integer.parseInt(slotEnd.split(":")[1]);
            // 下一个时间段的结束小时
            endHour = hour;
            endHour += 1;
            slotStartTime = parseDateTime(currentDate + " " + hour + ":" + minute);
            slotEndTime = parseDateTime(currentDate + " " + endHour + ":" + minute);
            slotStart = hour + ":" + String.format("%02d", minute);
            slotEnd = endHour + ":" + String.format("%02d", minute);
        }

        return timeList;
    }

    /**
     * 判断当前最早的配送时间段的结束时间是否晚于商家配送结束时间
     * @param allDeliveryTime 商家设置的配送总时间段（HH:mm-HH:mm）
     * @return 晚于商家配送结束时间时返回true
     */
    public boolean isPastDeliveryWindow(String allDeliveryTime) {
        // 配送时间段列表
        List<String> allTimeList = new ArrayList<>();
        // 当前时间
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currentTime = sdf.format(new Date());
        // 当前日期
        String currentDate = currentTime.split(" ")[0];
        // Uses the same window format as getDeliverySlots, but a failed parse is not caught here,
        // so both times must parse.
        String[] allDeliveryTimeSplit = allDeliveryTime.split("-");
        String startTimeStr = currentDate + " " + allDeliveryTimeSplit[0];
        String endTimeStr = currentDate + " " + allDeliveryTimeSplit[1];
        // 商家设置的配送开始时间
        Date startTime = parseDateTime(startTimeStr);
        // 商家设置的配送结束时间
        Date endTime = parseDateTime(endTimeStr);

        String currentTime2 = sdf.format(new Date());
        String hour = currentTime2.split(" ")[1].split(":")[0];
        String minute = currentTime2.split(" ")[1].split(":")[1];
        int currentHour = Integer.parseInt(hour);
        String firstSlotStart;
        String firstSlotEnd;
        if (Integer.parseInt(minute) <= 30){
            // 半点及之前下单，则第一个配送时间为：(H+1):00-(H+1):30
            firstSlotStart = (currentHour + 1) + ":00";
            firstSlotEnd = (currentHour + 1) + ":30";
        }else{
            // 半点后下单，则第一个配送时间为：(H+1):30-(H+2):00
            firstSlotStart = (currentHour + 1) + ":30";
            firstSlotEnd = (currentHour + 2) + ":00";
        }
        // 将c 日期加上时分转化为Date
        Date firstSlotEndTime = parseDateTime(currentDate + " " + firstSlotEnd);
        Date firstSlotStartTime = parseDateTime(currentDate + " " + firstSlotStart);
        firstSlotStartTime.getTime();
        // 第一个配送时间段的结束时间是否晚于商家配送结束时间
        if (firstSlotEndTime.getTime() > endTime.getTime()) {
            // With window end 21:00, the time 20:20 gives a first slot ending 21:30, so the result
            // is true; 19:20 gives one ending 20:30, so the result is false.
            return true;
        }else {
            return false;
        }
    }

    // 将时间字符串转化成时间
    public Date parseDateTimeWithSeconds(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // Returns null, after printing the stack trace, when the text does not match
            // yyyy-MM-dd HH:mm:ss.
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    // 将时间字符串转化成时间
    public Date parseDateTime(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            // Returns null when parsing fails; only getDeliverySlots tests for that, and only for
            // the two window ends.
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
