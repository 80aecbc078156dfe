/*
 * Exercises Util's helpers one at a time: number checks and cleanup, extension rules for PDF
 * conversion and icons, and HTML entity escaping. A final test does a database lookup of whether
 * an actuación was incorporated into another expediente. Most tests need no setup. The last one
 * inserts rows through a raw connection and undoes them with rollback.
 */
package uy.com.st.adoc.expedientes.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Store;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

public class UtilTest {

    private final Util util = new Util();

    @Test
    public void isNumericTakesWholeNumbersOnly() {
        // Only optionally signed whole numbers pass; a decimal, a word, the empty string and null
        // are all false.
        assertTrue(Util.isNumeric("25"));
        assertTrue(Util.isNumeric("-5"));
        assertFalse(Util.isNumeric("1.5"));
        assertFalse(Util.isNumeric("diez"));
        assertFalse(Util.isNumeric(""));
        assertFalse(Util.isNumeric(null));
    }

    @Test
    public void formatearStringNumericoDropsSeparators() {
        // Both the thousands dot and the decimal comma are removed, so 1.234,56 becomes 123456
        // rather than a number with decimals; null gives the empty string.
        assertEquals("123456", util.formatearStringNumerico("1.234,56"));
        assertEquals("", util.formatearStringNumerico(null));
    }

    @Test
    public void onlyListedExtensionsAreConvertedToPdf() {
        // The check ignores case and looks at the last extension: DOCX matches, only odt counts in
        // acta.final.odt, and a name with no dot is not convertible.
        assertTrue(util.esTransformableAPDF("/tmp/Informe.DOCX"));
        assertTrue(util.esTransformableAPDF("acta.final.odt"));
        assertFalse(util.esTransformableAPDF("adjuntos.zip"));
        assertFalse(util.esTransformableAPDF("LEEME"));
    }

    @Test
    public void iconFollowsTheExtensionInAnyCase() {
        // The result ends with the icon path followed by '>'. jpeg maps to the image icon, rar to
        // the zip icon, and the unlisted rtf to desconocido.
        assertTrue(util.cargarIconoArchivo("Resolucion.PDF").endsWith("/expedientes/iconos/pdf.gif>"));
        assertTrue(util.cargarIconoArchivo("foto.jpeg").endsWith("/imagen.gif>"));
        assertTrue(util.cargarIconoArchivo("copia.rar").endsWith("/zip.gif>"));
        assertTrue(util.cargarIconoArchivo("nota.rtf").endsWith("/desconocido.gif>"));
    }

    @Test
    public void htmlEntityEncodeEscapesAllButLettersAndDigits() {
        // Every character other than a letter or digit becomes a decimal entity: ó is 243, space
        // is 32 and slash is 47.
        assertEquals("Firm&#243;&#32;el&#32;1&#47;2", util.HTMLEntityEncode("Firmó el 1/2"));
        assertEquals("", util.HTMLEntityEncode(null));
    }

    /** The LIKE of the query also finds 1 in "11, 2": only a whole element of the list counts. */
    @Test
    public void incorporatedActuacionMatchesAWholeListElement() throws Exception {
        DBConnection db = DBManagerUtil.getApiaConnection();
        Connection c = db.getConnection();
        try {
            try (Statement s = c.createStatement()) {
                // Expediente 300000 gets, at index 1, the linked expediente 2026-1-1-300001 and
                // the incorporated-actuaciones list '11, 2'.
                s.executeUpdate("insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)"
                        + " values (300000, 1001, 1001, 'ENT_EXP', 300000, '2026-1-1-300000')");
                s.executeUpdate("insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id)"
                        + " select 300000, att_id_auto, 1, case att_name when 'VIN_EXP_VINC_PAR_STR' then '2026-1-1-300001' else '11, 2' end, 1001"
                        + " from attribute where env_id = 1001 and att_name in ('VIN_EXP_VINC_PAR_STR', 'VIN_EXP_VINC_ACTS_PAR_STR')");
            }
            Store st = new Store(c, 1001, "FORMAS_DOCUMENTALES", "admin");
            Entity exp = Entity.create(st, "EXPEDIENTE");
            exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue("2026-1-1-300001");
            // An empty anonymous ApiaAbstractClass only carries the store and entity that
            // hostContext gives it into the lookup.
            ApiaAbstractClass aac = new ApiaAbstractClass() {
                protected void executeClass() {
                }
            };
            aac.hostContext(st, exp, null, null, null, null);
            // 2 and 11 are whole elements of '11, 2' and both find 300000; 1 appears only inside
            // 11, so it must give null.
            assertEquals("2026-1-1-300000", util.fueIncorporadaLaActuacion(aac, exp, 2));
            assertEquals("2026-1-1-300000", util.fueIncorporadaLaActuacion(aac, exp, 11));
            assertNull(util.fueIncorporadaLaActuacion(aac, exp, 1));
        } finally {
            // rollback undoes the inserts, so the same ids can be used again on the next run.
            c.rollback();
            DBManagerUtil.close(db);
        }
    }
}
