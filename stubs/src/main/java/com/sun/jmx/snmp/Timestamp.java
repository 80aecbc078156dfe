/*
 * Stand-in for com.sun.jmx.snmp.Timestamp, gone from JDK 17: the time it was made.
 */
package com.sun.jmx.snmp;

import java.util.Date;

public class Timestamp {

    private final Date dateTime = new Date();

    public Date getDateTime() {
        return dateTime;
    }
}
