/*
 * Calls calcularFechaParaTipoExpediente directly with a start of Friday at 10:00. It does so once
 * without a calendar and several times with a calendar inserted for the test, all on one
 * connection rolled back at the end.
 */
package uy.com.st.adoc.expedientes.alarmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import com.dogma.busClass.object.Store;
import com.dogma.dataAccess.DBManagerUtil;

/** A plazo of an expediente type: clock days and hours without a calendar, working hours (days counted as 24 h) with one. Rolled back. */
public class PlazosTest {

    @Test
    public void plazoDateWithAndWithoutCalendar() throws Exception {
        Connection conn = DBManagerUtil.getApiaConnection().getConnection();
        try {
            try (Statement s = conn.createStatement()) {
                // The calendar is inserted on the same connection that is passed to the method, so
                // the method can see it without a commit.
                s.execute("insert into calendar (cal_id_auto, calendar_name, cal_weekend, env_id) values (315601, 'CAL_T4', '0000011', 1001)");
            }
            SetearAlarmasYPlazosExpEjec c = new SetearAlarmasYPlazosExpEjec();
            c.hostContext(new Store(conn, 1001, "FORMAS_DOCUMENTALES", "admin"), null, null, null, null, null);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date friday = f.parse("2030-03-01 10:00");
            // The expected time is 26 hours after the start. So without a calendar, 1.5 days and
            // 2.9 hours count as one whole day and two whole hours.
            assertEquals("2030-03-02 12:00", f.format(c.calcularFechaParaTipoExpediente(conn, friday, null, 1.5, 2.9)));
            Date withCalendar = c.calcularFechaParaTipoExpediente(conn, friday, 315601, 1.5, 0.0);
            // With the calendar, 1.5 days gives the same result as 36 hours and as 1 day plus 12
            // hours, so a day counts as 24 hours of the calendar's time.
            assertEquals(f.format(c.calcularFechaParaTipoExpediente(conn, friday, 315601, 0.0, 36.0)), f.format(withCalendar));
            assertEquals(f.format(c.calcularFechaParaTipoExpediente(conn, friday, 315601, 1.0, 12.0)), f.format(withCalendar));
            // That result lands after Monday 00:00, three days after the Friday start.
            assertTrue(f.format(withCalendar), withCalendar.after(f.parse("2030-03-04 00:00")));
        } finally {
            conn.rollback();
            conn.close();
        }
    }
}
