package com.pelretra.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats and parses dates with the app's fixed patterns, and gives the start of the current
 * week (Monday), month and year in milliseconds, in the device's time zone.
 */
public class DateUtil {

    public enum DatePattern {
        ALL_TIME("yyyy-MM-dd HH:mm:ss"),
        ALL_TIME_MS("yyyy-MM-dd HH:mm:ss.SSS"),
        /** The servers' UTC time stamps, e.g. 2020-05-01T08:30:00.000Z. */
        ALL_TIME_MS_UTC("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
        ONLY_MINUTE("yyyy-MM-dd HH:mm"),
        ONLY_MINUTE_OF_CHINESE("yyyy年MM月dd日 HH:mm"),
        ONLY_DAY("yyyy-MM-dd"),
        ONLY_TIME("HH:mm:ss"),
        ONLY_HOUR_MINUTE("HH:mm"),
        ONLY_CURRENT_HOUR("HH");

        private final String value;

        DatePattern(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static String formatDate(Date date, DatePattern pattern) {
        return new SimpleDateFormat(pattern.getValue(), Locale.CHINA).format(date);
    }

    /** Returns null when the text does not match the pattern. */
    public static Date parseDate(String text, DatePattern pattern) {
        return parseDate(text, pattern, TimeZone.getDefault());
    }

    /** Returns null when the text does not match the pattern. */
    public static Date parseDate(String text, DatePattern pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern.getValue(), Locale.CHINA);
        format.setTimeZone(timeZone);
        try {
            return format.parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static Long getCurrentMillis() {
        return System.currentTimeMillis();
    }

    /** Monday 00:00 of the current week. */
    public static Long getWeekStartMillis() {
        Calendar calendar = todayStart();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Sunday is the last day of the week, so it goes back six days.
        int back = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return calendar.getTimeInMillis();
    }

    /** The 1st of the current month, 00:00. */
    public static Long getMonthStartMillis() {
        Calendar calendar = todayStart();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /** January 1st of the current year, 00:00. */
    public static Long getYearStartMillis() {
        Calendar calendar = todayStart();
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTimeInMillis();
    }

    private static Calendar todayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
