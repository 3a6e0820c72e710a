/*
 * Static date helpers: formatDate and parseDate convert between Date and yyyy/MM/dd text, and
 * getCurrentDate and getCurrentTime fill WZPDate and WZPTime with today's year, month and day.
 * Each call builds its own SimpleDateFormat or Calendar, so nothing is shared between calls.
 */
package com.bridenix.yimaotui.personinfo;

import com.bridenix.yimaotui.networkservice.model.WZPDate;
import com.bridenix.yimaotui.networkservice.model.WZPTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {


    /**
     * 时间格式转化
     */
    public static String formatDate(Date date) {


        // A null date formats today instead, so the result is never null.
        if (date == null) {

            date = new Date();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String dateStr = format.format(date);

        return dateStr;
    }

    /**
     * 把字符串日期转化为时间
     * 格式 yyyy/MM/dd
     */
    public static Date parseDate(String dateStr) {

        Date date = null;

        if (dateStr == null || dateStr.equals("")) {
            return null;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");

        // Text that does not match the pattern is logged and yields null, the same as empty input,
        // so callers must check for null.
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * 获取当前年月日
     */
    public static WZPDate getCurrentDate() {

        Calendar calendar = Calendar.getInstance();
        WZPDate date = new WZPDate();
        date.setYear(calendar.get(Calendar.YEAR));
        // Calendar months start at 0, so adding 1 turns January into 1 and December into 12.
        date.setMonth(calendar.get(Calendar.MONTH) + 1);
        date.setDay(calendar.get(Calendar.DAY_OF_MONTH));

        return date;

    }

    /**
     * 获取当前年月日（WZPTime）
     */
    public static WZPTime getCurrentTime() {

        Calendar calendar = Calendar.getInstance();
        WZPTime time = new WZPTime();
        time.setYear(calendar.get(Calendar.YEAR));
        time.setMonth(calendar.get(Calendar.MONTH) + 1);
        time.setDay(calendar.get(Calendar.DAY_OF_MONTH));

        return time;
    }
}
