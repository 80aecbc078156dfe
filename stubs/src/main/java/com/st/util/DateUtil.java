/*
 * Stand-in for the host program's API (com.st.util): date helpers.
 * Written from the project's callers; not the host's own code.
 */
package com.st.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtil {

    private static final String[] MONTHS = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio",
        "Agosto", "Setiembre", "Octubre", "Noviembre", "Diciembre"};

    /** Whole days from 'from' to 'to' (calendar days; negative when 'to' is earlier). */
    public static Integer dateDiffDays(Date to, Date from) {
        return Integer.valueOf((int) TimeUnit.MILLISECONDS.toDays(dayStart(to) - dayStart(from)));
    }

    private static long dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Month number of a date, 1 (January) to 12. */
    public static Integer getDateMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return Integer.valueOf(calendar.get(Calendar.MONTH) + 1);
    }

    /** Month name (Spanish) of a calendar. */
    public static String getMonthAsString(Calendar calendar) {
        return MONTHS[calendar.get(Calendar.MONTH)];
    }

    /** Parses dd{ds}MM{ds}yyyy, followed by " HH{ts}mm{ts}ss" when withTime. */
    public static Date stringToDate(String text, String dateSeparator, String timeSeparator, boolean withTime)
            throws ParseException {
        String pattern = "dd" + dateSeparator + "MM" + dateSeparator + "yyyy";
        if (withTime) {
            pattern += " HH" + timeSeparator + "mm" + timeSeparator + "ss";
        }
        return new SimpleDateFormat(pattern).parse(text);
    }
}
