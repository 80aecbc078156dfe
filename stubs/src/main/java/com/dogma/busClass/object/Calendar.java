/*
 * Stands in for the host program's API: a calendar (row of calendar) with its weekend flags and its special
 * days (calendar_day: 1 holiday, 2 non-working day).
 */
package com.dogma.busClass.object;

import java.util.Date;

public class Calendar {

    final Store st;
    final Integer id;
    final String name;
    final String weekend;

    Calendar(Store st, Integer id, String name, String weekend) {
        this.st = st;
        this.id = id;
        this.name = name;
        this.weekend = weekend == null ? "0000011" : weekend;
    }

    public static Calendar get(Store st, Object idOrName) {
        Object[] r = st.row("select cal_id_auto, calendar_name, cal_weekend from calendar where reg_status = 0 and"
                + (idOrName instanceof Number ? " cal_id_auto = ?" : " calendar_name = ?"), idOrName);
        return r == null ? null : new Calendar(st, Store.toInt(r[0]), (String) r[1], (String) r[2]);
    }

    public Integer getCalendarId() { return id; }
    public String getCalendarName() { return name; }

    /** 1 holiday, 2 non-working day, 0 working day. */
    public int checkCalendarDay(Date d) {
        Integer t = st.oneInt("select cal_day_type from calendar_day where cal_id = ? and cal_date = cast(? as date)", id, d);
        if (t != null) {
            return t.intValue();
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(d);
        int monday0 = (c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
        return weekend.length() > monday0 && weekend.charAt(monday0) == '1' ? 2 : 0;
    }
}
