/*
 * Calls the ClasificacionDao insert methods several times for one expediente on a single
 * connection and reads the history tables back as one aggregated string. The checks confirm that
 * each new classification leaves only the latest one open. The connection is rolled back after
 * each test.
 */
package uy.com.st.adoc.expedientes.dao;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dogma.dataAccess.DBManagerUtil;

/** A reclassification closes the open classification and opens the new one. All rolled back. */
public class ClasificacionDaoTest {

    /**
     * Expediente number used only by this test class.
     */
    private static final String EXP = "2026-12-005-315101";
    private Connection conn;

    @Before
    public void open() throws Exception {
        conn = DBManagerUtil.getApiaConnection().getConnection();
    }

    @After
    public void close() throws Exception {
        conn.rollback();
        conn.close();
    }

    /**
     * Returns the first column of the first row; the queries passed here aggregate with
     * string_agg, so they return exactly one row.
     */
    private String history(String sql) throws Exception {
        try (Statement s = conn.createStatement(); ResultSet r = s.executeQuery(sql)) {
            r.next();
            return r.getString(1);
        }
    }

    @Test
    public void reclassifyingAnExpedienteClosesItsOpenClassification() throws Exception {
        ClasificacionDao dao = new ClasificacionDao();
        // Three classifications in turn; string_agg orders them by name, so the expected text is
        // alphabetical, which here matches insertion order only by chance of the names.
        dao.insertarClasificacionExpediente(1001, EXP, "Asunto", "Publico", conn);
        dao.insertarClasificacionExpediente(1001, EXP, "Asunto", "Reservado", conn);
        dao.insertarClasificacionExpediente(1001, EXP, "Asunto", "Secreto", conn);
        assertEquals("Publico:closed,Reservado:closed,Secreto:open", history("select string_agg(clasificacion || ':' || case when fecha_fin_clasificacion is null"
                + " then 'open' else 'closed' end, ',' order by clasificacion) from clasificacion_expediente_his where nro_expediente = '" + EXP + "'"));
    }

    @Test
    public void reclassifyingAnActuacionLeavesTheOtherActuaciones() throws Exception {
        ClasificacionDao dao = new ClasificacionDao();
        // Reclassifying actuación 2 closes only its own open row and leaves actuación 1 open.
        dao.insertarClasificacionActuacion(1001, EXP, "1", "Publico", conn);
        dao.insertarClasificacionActuacion(1001, EXP, "2", "Publico", conn);
        dao.insertarClasificacionActuacion(1001, EXP, "2", "Reservado", conn);
        assertEquals("1 Publico:open,2 Publico:closed,2 Reservado:open", history("select string_agg(nro_actuacion || ' ' || clasificacion || ':' || case when"
                + " fecha_fin_clasificacion is null then 'open' else 'closed' end, ',' order by nro_actuacion, clasificacion) from clasificacion_actuacion_his where nro_expediente = '" + EXP + "'"));
    }
}
