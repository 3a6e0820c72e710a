/*
 * Drives a three-wheel year, month and day picker inside a dialog supplied by the caller, with
 * labels such as "1990年", "03月" and "05日". initWithDate must run first. It finds the views, fills
 * the years 1900 to the current year with their month lists, parses the starting date into indices
 * and then builds the wheels in cascade: year, then month, then day. Scrolling a wheel rebuilds
 * the wheels below it and keeps the previous month or day label when that label still exists.
 * Submit hands the joined labels to the DateSelectListener, cancel dismisses the dialog, and no
 * date after today can be chosen.
 */
package com.bridenix.yimaotui.personinfo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridenix.library.util.LogUtil;
import com.bridenix.yimaotui.R;
import com.bridenix.yimaotui.networkservice.model.WZPTime;
import com.bridenix.yimaotui.personinfo.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.loopview.LoopView;
import kankan.wheel.loopview.OnItemSelectedListener;

public class DateWheelPicker {
    private Context context;
    private Dialog dialog;
    private TextView submitView, cancelView;
    private LoopView yearWheel, monthWheel, dayWheel;
    private List<String> years, months, days;
    /**
     * Maps each year label to its month labels; only the current year's list is cut short, ending
     * at today's month.
     */
    private Map<String, List<String>> months_data = new HashMap<>();

    /**
     * year_index and month_index come from initTime; day_index is set by updateDayWheel.
     */
    private int year_index, month_index, day_index;
    private String selectedYear, selectedMonth, selectedDay;
    /**
     * Today's date, read once in initYearData and used to cap the current year's months and days.
     */
    private WZPTime time;
    /**
     * Parts of the starting date as [year, month, day] strings, split by initTime and read again
     * for the day.
     */
    private String[] select;


    private DateSelectListener dateListener;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submit:
                    // Joins the labels, so "1990年" + "03月" + "05日" gives "1990年03月05日", the same
                    // form initWithDate parses. Submit does not dismiss the dialog.
                    String date = new StringBuffer().append(selectedYear).append(selectedMonth).append(selectedDay).toString();
                    LogUtil.info("你好", "选择的时间是" + date);
                    if (dateListener != null) dateListener.onDateSelected(date);
                    break;
                case R.id.cancle:
                    dialog.dismiss();
                    break;
            }
        }
    };

    private OnItemSelectedListener yearChangeListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index, View v) {
            year_index = index;
            selectedYear = years.get(index);
            // true keeps the month label already chosen if the new year has it.
            updateMonthWheel(true);
        }
    };
    private OnItemSelectedListener monthChangeListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index, View v) {
            month_index = index;
            selectedMonth = months.get(index);
            // true keeps the chosen day if the new month still has it.
            updateDayWheel(true);
        }
    };
    private OnItemSelectedListener dayChangeListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index, View v) {
            selectedDay = days.get(index);
        }
    };


    public DateWheelPicker(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * value is read as a label date such as "1990年03月05日"; a null or empty value starts at today.
     */
    public void initWithDate(String value, DateSelectListener dateSelectListener) {
        this.dateListener = dateSelectListener;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        findViews();
        setListener();
            //初始化时间
            String date;
            if (value != null && !value.equals("")) {
                // Each label mark becomes a slash and the last character, the day mark, is cut
                // off: "1990年03月05日" becomes "1990/03/05". The marks are single characters, so
                // value.length() still matches the replaced string.
                date = value.replace("年", "/").replace("月", "/").substring(0, value.length() - 1);
            } else {

                // time was set by findViews above. The month and day are zero-padded so initTime
                // can find their "03月" and "05日" labels.
                int month = time.getMonth();
                String day = (time.getDay() < 10 ? "0" : "") + time.getDay();
                if (month < 10) {
                    date = time.getYear() + "/" + "0" + month + "/" + day;
                } else {
                    date = time.getYear() + "/" + month + "/" + day;
                }
            }
            LogUtil.info("你好", "现在的时间是" + value);
            LogUtil.info("你好", "现在的时间是" + date);
            // initTime must run before initYearWheel, which reads year_index, month_index and
            // select.
            initTime(date);
        initYearWheel();

    }

    private void findViews() {
        submitView = (TextView) dialog.findViewById(R.id.submit);
        cancelView = (TextView) dialog.findViewById(R.id.cancle);
        yearWheel = (LoopView) dialog.findViewById(R.id.loop_promotelist_start1);
        monthWheel = (LoopView) dialog.findViewById(R.id.loop_promotelist_start2);
        dayWheel = (LoopView) dialog.findViewById(R.id.loop_promotelist_start3);
        initYearData();
    }

    private void setListener() {
        yearWheel.setListener(yearChangeListener);
        monthWheel.setListener(monthChangeListener);
        dayWheel.setListener(dayChangeListener);
        submitView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
    }

    private void initYearWheel() {
        yearWheel.setNotLoop();
        yearWheel.setPercent(false);
        yearWheel.setFirst(false);
        yearWheel.setItems(years);
        yearWheel.setInitPosition(year_index);
        yearWheel.setTextSize(15);
        selectedYear = years.get(year_index);
        // false makes the month and day wheels take their positions from the parsed starting date.
        updateMonthWheel(false);
    }

    private void updateMonthWheel(boolean prev_month_change) {

        if (!prev_month_change) {
            // month_index was already matched by initTime against this same year's list.
            months = months_data.get(selectedYear);
        } else {
            // Remembers the label under the old index before months is replaced by the new year's
            // list.
            String preMonth = months.get(month_index);
            months = months_data.get(selectedYear);
            // Falls back to the first month when the label is missing, for example when moving
            // from 2000 with "12月" selected to the current year while time's month is below 12.
            month_index = 0;
            if (months != null) {
                for (int i = 0; i < months.size(); i++) {
                    if (preMonth != null && months.get(i) != null && preMonth.equals(months.get(i))) {
                        month_index = i;
                    }
                }
            }
        }
        monthWheel.setNotLoop();
        monthWheel.setPercent(false);
        monthWheel.setFirst(false);
        monthWheel.setItems(months);
        monthWheel.setInitPosition(month_index);
        monthWheel.setTextSize(15);
        selectedMonth = months.get(month_index);
        updateDayWheel(prev_month_change);
    }

    private void updateDayWheel(boolean prev_day_change) {
        days = new ArrayList<>();
        // Strips the marks to get numbers: "1990年" gives 1990 and "03月" gives 3.
        int year = Integer.valueOf(selectedYear.replace("年", "").trim());
        int month = Integer.valueOf(selectedMonth.replace("月", "").trim());
        // The branches set the month's length: 31 days for these months, 28 or 29 for February,
        // and 30 for April, June, September and November.
        if (month == 12 | month == 10 | month == 1 | month == 3 | month == 5 | month == 7 | month == 8) {
            // The bound passed is the month's last day plus one. In the current year and month the
            // list ends at time's day, as no later birthday can be picked.
            int end=clampDay(year, month, 32) ;
            for (int i = 1; i < end ; i++) {
                if(i<10){
                    days.add("0"+i+"日");
                }else{
                    days.add(i + "日");
                }

            }
        } else if (month == 2) {
            // Gregorian rule: 2000 is a leap year and 1900 is not, so February 1900 lists 28 days.
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                int end=clampDay(year, month, 30) ;
                for (int i = 1; i < end; i++) {
                    if(i<10){
                        days.add("0"+i+"日");
                    }else{
                        days.add(i + "日");
                    }
                }
            } else {
                int end=clampDay(year, month, 29) ;
                for (int i = 1; i < end; i++) {
                    if(i<10){
                        days.add("0"+i+"日");
                    }else{
                        days.add(i + "日");
                    }
                }
            }
        } else {
            int end=clampDay(year, month, 31) ;
            for (int i = 1; i < end; i++) {
                if(i<10){
                    days.add("0"+i+"日");
                }else{
                    days.add(i + "日");
                }
            }
        }
        dayWheel.setNotLoop();
        dayWheel.setPercent(false);
        dayWheel.setFirst(false);
        dayWheel.setItems(days);
        if (!prev_day_change) { //初始化时按传入的日期定位
            day_index = 0;
            // The starting day is matched as select[2] plus "日", so "05" finds "05日"; a day with
            // no match falls back to index 0.
            if (select != null && select[2] != null && days != null) {
                for (int i = 0; i < days.size(); i++) {
                    if ((select[2] + "日").equals(days.get(i))) {
                        day_index = i;
                    }
                }
            }
        } else { //滚动后保留已选的日
            // A day beyond the new month's length, such as 31 when moving to a 30-day month, falls
            // back to the 1st.
            day_index = 0;
            if (days != null) {
                for (int i = 0; i < days.size(); i++) {
                    if (selectedDay != null && days.get(i) != null && days.get(i).equals(selectedDay)) {
                        day_index = i;
                    }
                }
            }
        }

        dayWheel.setInitPosition(day_index);
        dayWheel.setTextSize(15);
        // days is never empty: it holds at least the 1st.
        selectedDay = days.get(day_index);
    }

    /**
     * Returns the end bound of the day list: thirty (the month's last day plus one), or in the
     * current month the day after time's day. With day 5 of the current month it returns 6.
     */
    private int clampDay(int year,int month,int thirty){
        if(isCurrentMonth(year,month)){
            return Math.min(time.getDay() + 1, thirty);
        }
        return thirty;
    }

    private boolean isCurrentMonth(int year,int month){
       // Returns false when time is null, so no cap applies.
       if(time!=null){
           if(time.getYear()==year&&time.getMonth()==month){
               return  true;
           }else{
               return false;
           }
       }else{
           return false;
       }
    }

    private void initYearData() {
        years = new ArrayList<>();
        time = DateUtils.getCurrentTime();
        int year = time.getYear();
        // Year labels run from 1900 to the current year inclusive, so index 0 is 1900.
        for (int i = 1900; i <= year; i++) {
            years.add(i + "年");
            List<String> months = new ArrayList<>();
            if (i == year) {
                // The end bound is exclusive: with time's month at 5, formatMonth(1, 6) gives
                // "01月" to "05月".
                months = formatMonth(1, time.getMonth() + 1);
            } else {
                months = formatMonth(1, 13);
            }
            months_data.put(i + "年", months);
        }
    }


    private List<String> formatMonth(int star, int end) {
        List<String> months = new ArrayList<>();
        // Builds zero-padded month labels from star up to end, exclusive; star >= end gives an
        // empty list.
        for (int i = star; i < end; i++) {
            if(i<10){
                months.add("0"+i + "月");
            }else{
                months.add(i + "月");
            }

        }
        return months;
    }

    private void initTime(String date) {
        // Both indices reset to 0, which means 1900 and "01月", when the date is empty or has no
        // separator.
        year_index = 0;
        month_index = 0;
        if (date == null || date.equals(""))return;
        if(date.contains("/")){
            // A date with a separator must have at least two parts, because select[1] is read
            // below.
            select = date.split("/");
        }else if(date.contains("-")){
            select = date.split("-");
        }else{
            return;
        }

        if (years != null) {
            for (int i = 0; i < years.size(); i++) {
                // A year outside 1900 to today keeps index 0.
                if ((select[0] + "年").equals(years.get(i))) {
                    year_index = i;
                }
            }
        }

        if (years != null && years.get(year_index) != null&&months_data.get(years.get(year_index))!=null) {
            List<String> item = months_data.get(years.get(year_index));
            for (int i = 0; i < item.size(); i++) {
                if ((select[1] + "月").equals(item.get(i))) {
                    month_index = i;
                }
            }
        }
    }

    private int parseIntOrZero(String str) {
        return str != null ? Integer.parseInt(str) : 0;
    }

    public interface DateSelectListener {
        /**
         * date has the form "1990年03月05日".
         */
        public void onDateSelected(String date);
    }
}
