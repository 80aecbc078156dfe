/*
 * Inserts signature rows for one expediente across three cover versions and checks what FirmaDao
 * returns as the signatures earlier than an actuación, with and without the FF- signatures of
 * signatures. It also checks which rows the undo of an actuación deletes. Each test works on one
 * connection that is rolled back afterwards.
 */
package uy.com.st.adoc.expedientes.dao;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dogma.dataAccess.DBManagerUtil;

import uy.com.st.adoc.expedientes.domain.Firma;

/** Which signatures count as earlier than an actuación, and which an undo removes. All rolled back. */
public class FirmaDaoTest {

    private static final String EXP = "2026-12-005-315001";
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
     * Inserts one signature row as admin; versionCaratula records the cover version in force when
     * it was signed.
     */
    private void sign(int id, String doc, String file, int versionCaratula) throws Exception {
        try (Statement s = conn.createStatement()) {
            s.execute("insert into firmas (id, nro_doc, nomb_archivo, usuario, env_name, version_caratula) values (" + id + ", '" + doc + "', '"
                    + file + "', 'admin', 'FORMAS_DOCUMENTALES', " + versionCaratula + ")");
        }
    }

    private static List<String> names(List<Firma> firmas) {
        List<String> r = new ArrayList<String>();
        for (Firma f : firmas) {
            r.add(f.getNombArchivo());
        }
        return r;
    }

    /**
     * Nine signatures: cover v0 with actuación 0; cover v1 with actuaciones 1 and 2 and the FF-
     * signature of actuación 1; then cover v2 signing actuación 2 again with its FF- signature.
     * Actuación 2's first signature is therefore under v1.
     */
    private void signExpediente() throws Exception {
        sign(315001, EXP, "Caratula-" + EXP + ".pdf", 0);
        sign(315002, EXP, "Actuacion-0-" + EXP + ".pdf", 0);
        sign(315003, EXP, "Caratula-" + EXP + "-v1.pdf", 1);
        sign(315004, EXP, "Actuacion-1-" + EXP + ".pdf", 1);
        sign(315005, EXP, "FF-Actuacion-1-" + EXP + "-admin", 1);
        sign(315006, EXP, "Actuacion-2-" + EXP + ".pdf", 1);
        sign(315007, EXP, "Caratula-" + EXP + "-v2.pdf", 2);
        sign(315008, EXP, "Actuacion-2-" + EXP + ".pdf", 2);
        sign(315009, EXP, "FF-Actuacion-2-" + EXP + "-admin", 2);
    }

    @Test
    public void earlierSignaturesStopAtTheCoverVersionOfTheActuacionsFirstSignature() throws Exception {
        signExpediente();
        FirmaDao dao = new FirmaDao();
        // actuación 2 was first signed under carátula v1: v2 and actuación 2 itself are not earlier
        assertEquals("[Caratula-" + EXP + ".pdf, Caratula-" + EXP + "-v1.pdf, Actuacion-0-" + EXP + ".pdf, Actuacion-1-" + EXP + ".pdf]",
                names(dao.getFirmasParaFirmaDeFirma(EXP, 2, conn, EXP, 1001)).toString());
        // The variant with FF- signatures adds actuación 1's FF- signature and none of actuación
        // 2.
        assertEquals("[Caratula-" + EXP + ".pdf, Caratula-" + EXP + "-v1.pdf, Actuacion-0-" + EXP + ".pdf, Actuacion-1-" + EXP + ".pdf, FF-Actuacion-1-"
                + EXP + "-admin]", names(dao.getFirmasConFirmaDeFirma(EXP, 2, conn, 1001)).toString());
        // actuación 3 has no signature yet: every carátula version and every actuación counts
        assertEquals(9 - 2, dao.getFirmasParaFirmaDeFirma(EXP, 3, conn, EXP, 1001).size());
        // With FF- signatures included, all nine rows count.
        assertEquals(9, dao.getFirmasConFirmaDeFirma(EXP, 3, conn, 1001).size());
    }

    @Test
    public void undoingAnActuacionRemovesOnlyItsSignatures() throws Exception {
        signExpediente();
        // Actuacion-20 shares the prefix Actuacion-2, and the other expediente has its own
        // actuación 2; both must survive the undo.
        sign(315010, EXP, "Actuacion-20-" + EXP + ".pdf", 2);
        sign(315011, "2026-12-005-315002", "Actuacion-2-2026-12-005-315002.pdf", 0);
        new FirmaDao().eliminarFirmasDocActuacion(EXP, 2, conn, 1001);
        try (Statement s = conn.createStatement();
                ResultSet r = s.executeQuery("select string_agg(id::text, ',' order by id) from firmas where id between 315001 and 315011")) {
            r.next();
            // Only 315006, 315008 and 315009 are gone: the signatures of actuación 2, its FF- one
            // included.
            assertEquals("315001,315002,315003,315004,315005,315007,315010,315011", r.getString(1));
        }
    }
}
