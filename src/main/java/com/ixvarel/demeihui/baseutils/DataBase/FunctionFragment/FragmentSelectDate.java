/*
 * Lets the user pick an optional start and end date through two tappable text fields, and hands
 * the pair to a DateRangeListener when the query button is tapped. Each tap opens a DateDialog
 * that starts on the date already stored for that field, or on the current date when none is
 * stored. Setting a date writes both the field text and the parsed Date, and the dialog's clear
 * button resets both. The query step rejects an end before the start, but otherwise passes each
 * bound on even when it is null.
 */
package com.ixvarel.demeihui.baseutils.DataBase.FunctionFragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.appframe.BaseFragement;
import com.ixvarel.demeihui.util.FormatUtils;
import com.ixvarel.demeihui.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期段选择段
 */
public class FragmentSelectDate extends BaseFragement
        {

    private TextView endDateView;
    private TextView startDateView;
    private Button queryButton;

    private Calendar calendar;

    /**
     * Both stay null until picked and return to null when cleared; onClick passes them to the
     * listener exactly as they are.
     */
    private Date startDate;
    private Date endDate;

    private DateRangeListener rangeListener;

    private DateDialog dateDialog;

    private View rootView;

    public interface DateRangeListener {
        void onDateRangeSelected(Date startDate, Date endDate);
    }


    /**
     * The switch keys on the view id, so only the tv_start_date and tv_end_date views start from a
     * stored date; any other view opens on the current date.
     */
    private void showDatePicker(final TextView dateView) {
        calendar = Calendar.getInstance();
        switch (dateView.getId()) {
            case R.id.tv_start_date:
                if (null != startDate) {
                    calendar.setTime(startDate);
                }
                break;
            case R.id.tv_end_date:
                if (null != endDate) {
                    calendar.setTime(endDate);
                }
                break;
        }

        // Calendar.MONTH is zero-based, which is the form the DatePickerDialog constructor takes,
        // so no conversion is needed here.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        dateDialog = new DateDialog(getActivity(),
                R.style.AppTheme_Dialog,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // The picker's month is zero-based, so January arrives as 0 and is written
                        // as 1, giving text like year-1-day; that same string is parsed back into
                        // the stored Date, so the field text and the Date come from one value.
                        String date = year + "-" + (month + 1) + "-" + dayOfMonth;
                        dateView.setText(date);
                        switch (dateView.getId()) {
                            case R.id.tv_start_date:
                                startDate = FormatUtils.parseDate(date);
                                break;
                            case R.id.tv_end_date:
                                endDate = FormatUtils.parseDate(date);
                                break;
                        }
                    }
                }, year, month, day);

        // The negative button becomes a clear action that drops the stored date and puts the
        // placeholder text back, so the field reads as unset again.
        dateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "清除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (dateView.getId()) {
                    case R.id.tv_start_date:
                        startDate = null;
                        dateView.setText("开始日期");
                        break;
                    case R.id.tv_end_date:
                        endDate = null;
                        dateView.setText("结束日期");
                        break;
                }
            }
        });
        dateDialog.show();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        // The base class handling runs before this fragment's own cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_start_date:
            case R.id.tv_end_date:
                showDatePicker((TextView) v);
                break;
            case R.id.btn_query:
                // An end earlier than the start stops here with a toast; equal dates pass, because
                // only strictly smaller end times are rejected.
                if (startDate != null && endDate != null) {
                    if (endDate.getTime() < startDate.getTime()) {
                        ToastUtil.showToast(getActivity(), "开始日期不能大于结束日期!");
                        return;
                    }

                    if (null == rangeListener) {
                        return;
                    }
                    rangeListener.onDateRangeSelected(startDate, endDate);
                } else {
                    if (null == rangeListener) {
                        return;
                    }
                    rangeListener.onDateRangeSelected(startDate, endDate);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_selected_data, null);
        endDateView = (TextView) rootView.findViewById(R.id.tv_end_date);
        startDateView = (TextView) rootView.findViewById(R.id.tv_start_date);
        queryButton = (Button) rootView.findViewById(R.id.btn_query);

        // Passing this compiles only because the class inherits View.OnClickListener; all three
        // taps arrive in onClick above.
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        queryButton.setOnClickListener(this);

        return rootView;
    }

    /**
     * 日期选择对话框, onStop 不执行父类逻辑
     */
    public static class DateDialog extends DatePickerDialog {
        public DateDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
            super(context, theme, listener, year, monthOfYear, dayOfMonth);
        }

        @Override
        protected void onStop() {
        }
    }
}
