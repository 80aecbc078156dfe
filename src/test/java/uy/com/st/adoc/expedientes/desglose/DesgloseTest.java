/*
 * Tests two desglose classes against an earlier desglose that is inserted before each test on a
 * connection that is never committed and is rolled back after. run binds each class to the shared
 * store and a new EXPEDIENTE entity; the test sets the entity's form attributes before the run and
 * reads them after it. CargarFoliosActuacion is checked for the marks and file name it fills in,
 * and ControlesDesglosarActuacion for which folio ranges it refuses.
 */
package uy.com.st.adoc.expedientes.desglose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.sql.Connection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Store;
import com.dogma.dataAccess.DBManagerUtil;

import uy.com.st.adoc.expedientes.Contextos;

/** What an earlier desglose of 2026-12-005-325020 (DSGL 325021: actuación 2, folios 4-5) blocks or marks. All rolled back. */
public class DesgloseTest {

    /**
     * Number of the expediente the earlier desglose points to; the form values in the tests reuse
     * it.
     */
    static final String EXP = "2026-12-005-325020";
    Connection conn;
    Store st;
    Entity exp;

    @Before
    public void desgloseAnterior() throws Exception {
        // The store is built on this connection, which close rolls back, so the inserted desglose
        // disappears after each test.
        conn = DBManagerUtil.getApiaConnection().getConnection();
        st = new Store(conn, 1001, "FORMAS_DOCUMENTALES", "admin");
        st.exec("insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)"
                + " values (325021, 1015, 1001, 'DSGL', 325021, ?)", EXP);
        // Adds the earlier desglose's attributes: actuación 2 at index 1, and folios 4 and 5 at
        // indexes 1 and 2. Only the names ending in NUM also get a numeric value.
        st.exec("insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_num_value, env_id)"
                + " select 325021, att_id_auto, i, v, case when n like '%_NUM' then v::numeric end, 1001 from (values ('DSGL_NRO_EXP_STR', 1, ?),"
                + " ('DSGL_ACTUACIONES_NUM', 1, '2'), ('DSGL_PAGINAS_NUM', 1, '4'), ('DSGL_PAGINAS_NUM', 2, '5')) x(n, i, v) join attribute on att_name = n and env_id = 1001", EXP);
        exp = Entity.create(st, "EXPEDIENTE");
    }

    @After
    public void close() throws Exception {
        conn.rollback();
        conn.close();
    }

    /**
     * Binds the class to the store and expediente and returns its refusal message, or null when it
     * accepts.
     */
    String run(ApiaAbstractClass c) {
        c.hostContext(st, exp, null, null, null, null);
        return Contextos.refusal(c);
    }

    @Test
    public void anActuacionSplitBeforeIsMarkedAndItsFileNamedAsTheSplitOne() throws Exception {
        exp.getAttribute("DSGL_NRO_EXP_TXT_FRM").setValue(EXP);
        exp.getAttribute("INDICE_HISTORIA").setValue("1");
        exp.getAttribute("DSGL_TPO_ACT_GRD").setValue("Dictamen", 1);
        exp.getAttribute("DSGL_PAG_INI_GRD").setValue("4", 1);
        exp.getAttribute("DSGL_PAG_FIN_GRD").setValue("6", 1);
        // The flags and the file name come from the earlier desglose of actuación 2. The
        // from-folio list holds three options, matching the count of folios 4 through 6 in the
        // range set here.
        assertEquals(null, run(new CargarFoliosActuacion()));
        assertEquals("S", exp.getAttribute("DSGL_EXP_DESGLOSADO_HIDD_TXT_FRM").getValueAsString());
        assertEquals("S", exp.getAttribute("DSGL_ACT_DESGLOSADA_HIDD_TXT_FRM").getValueAsString());
        assertEquals("Actuacion-2-2026-12-005-325020-Desglose.pdf", exp.getAttribute("DSGL_ARCHIVO_HIDD_TXT_FRM").getValueAsString());
        assertEquals(3, exp.getAttribute("DSGL_PAG_DESDE_CBO_FRM").getPossibleValues().size());
    }

    @Test
    public void aSplitNeedsAChosenActuacionAndFoliosNotSplitBefore() throws Exception {
        assertEquals("Debe seleccionar la actuación a desglosar.", run(new ControlesDesglosarActuacion()));
        exp.getAttribute("DSGL_NRO_EXP_LBL_FRM").setValue(EXP);
        exp.getAttribute("DSGL_EXP_DESGLOSADO_HIDD_TXT_FRM").setValue("S");
        exp.getAttribute("DSGL_ACT_DESGLOSADA_HIDD_TXT_FRM").setValue("S");
        exp.getAttribute("DSGL_PAG_DESDE_CBO_FRM").setValue("5");
        exp.getAttribute("DSGL_PAG_HASTA_CBO_FRM").setValue("6");
        // Range 5-6 includes folio 5 and range 2-4 includes folio 4, both split before. Range 6-7
        // touches neither, so this refusal must not come back, though another one may.
        assertEquals("Algunas de las páginas seleccionadas ya fueron desglosadas.", run(new ControlesDesglosarActuacion()));
        exp.getAttribute("DSGL_PAG_DESDE_CBO_FRM").setValue("2");
        exp.getAttribute("DSGL_PAG_HASTA_CBO_FRM").setValue("4");
        assertEquals("Algunas de las páginas seleccionadas ya fueron desglosadas.", run(new ControlesDesglosarActuacion()));
        exp.getAttribute("DSGL_PAG_DESDE_CBO_FRM").setValue("6");
        exp.getAttribute("DSGL_PAG_HASTA_CBO_FRM").setValue("7");
        assertNotEquals("Algunas de las páginas seleccionadas ya fueron desglosadas.", run(new ControlesDesglosarActuacion()));
    }
}
