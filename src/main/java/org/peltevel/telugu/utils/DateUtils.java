/*
 * Converts between yyyy-MM-dd strings, Date and Calendar: strings are parsed with getDateObject,
 * moved on a Calendar in the default time zone, and formatted back with format. Both parsing and
 * formatting use Locale.US, so the digits do not depend on the device locale. A new
 * SimpleDateFormat is made on each call, so no formatter is shared between threads.
 */
package org.peltevel.telugu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the yyyy-MM-dd strings stored in the database. A month argument is yyyy-MM.
 */
public class DateUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getYear(Date date) {
        return field(date, Calendar.YEAR);
    }

    /**
     * Zero-based, as in java.util.Calendar and CalendarDay.from: January is 0.
     */
    public static int getMonth(Date date) {
        return field(date, Calendar.MONTH);
    }

    public static int getDayOfMonth(Date date) {
        return field(date, Calendar.DAY_OF_MONTH);
    }

    public static String getToDayAsString() {
        return format(Calendar.getInstance());
    }

    public static String getNextDayAsString(String date) {
        return addDays(date, 1);
    }

    public static String getPreviousDayAsString(String date) {
        return addDays(date, -1);
    }

    /**
     * Returns null when the text does not match the pattern.
     */
    public static Date getDateObject(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Assumes a yyyy-MM argument: 2021-02 gives 2021-02-01.
     */
    public static String getFirstDayOfTheMonth(String month) {
        return month + "-01";
    }

    public static String getLastDayOfTheMonth(String month) {
        Calendar calendar = calendar(getDateObject(getFirstDayOfTheMonth(month), DATE_FORMAT));
        // getActualMaximum accounts for month length and leap years: 2020-02 gives day 29 and
        // 2021-02 gives day 28.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(calendar);
    }

    private static String addDays(String date, int days) {
        Calendar calendar = calendar(getDateObject(date, DATE_FORMAT));
        // Calendar.add carries over into the month and year: 2020-12-31 plus one day is
        // 2021-01-01.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar);
    }

    private static int field(Date date, int field) {
        return calendar(date).get(field);
    }

    private static Calendar calendar(Date date) {
        // getInstance uses the default time zone, the same one SimpleDateFormat parses and formats
        // in, so a date survives the round trip unchanged.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime());
    }
}
