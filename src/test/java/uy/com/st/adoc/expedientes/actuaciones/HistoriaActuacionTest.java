/*
 * Runs two actuación step classes against a new EXPEDIENTE entity and process built before each
 * test, on a connection that is rolled back after it. Each step is bound to the REALIZAR ACTUACION
 * task through run, which returns the step's refusal text or null. The numbering test puts two
 * action types straight into the tables and reads the issued sequence numbers back with SQL. The
 * history test runs one step several times, changing attributes between runs, and checks what the
 * history grids hold after each run.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Store;
import com.dogma.busClass.object.Task;
import com.dogma.dataAccess.DBManagerUtil;

import uy.com.st.adoc.expedientes.Contextos;

/** Numbered actuaciones (per action type and year) and the history block an actuación step writes. Types 325001-325002; all rolled back. */
public class HistoriaActuacionTest {

    /**
     * These fields are shared by both tests and rebuilt before each one, so nothing one test
     * writes reaches the other.
     */
    Connection conn;
    Store st;
    Entity exp;
    Process pro;

    @Before
    public void expediente() throws Exception {
        conn = DBManagerUtil.getApiaConnection().getConnection();
        st = new Store(conn, 1001, "FORMAS_DOCUMENTALES", "admin");
        exp = Entity.create(st, "EXPEDIENTE");
        pro = Process.create(st, "EXPEDIENTE", exp);
        exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue("2026/325000");
    }

    @After
    public void close() throws Exception {
        // Rolling back throws away the entity, the process, the seeded types and any numbered
        // actuaciones the steps inserted, so it must run before close.
        conn.rollback();
        conn.close();
    }

    /**
     * Opens a new REALIZAR ACTUACION task on the test's process and binds the step to it. It
     * returns what Contextos.refusal reports, which the tests compare with null when the step
     * passes and with the refusal message otherwise.
     */
    String run(ApiaAbstractClass c) throws Exception {
        c.hostContext(st, exp, pro, Task.open(st, pro.getInstanceId(), "REALIZAR ACTUACION"), null, null);
        return Contextos.refusal(c);
    }

    /**
     * Seeds an action type whose id is used as both the instance id and the name number, with its
     * TA_REQUIERE_NUMERACION_STR text. The numbering test shows that this text decides whether
     * actuaciones of the type get a number.
     */
    void tipoActuacion(int id, String requiereNumeracion) {
        st.exec("insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, reg_user)"
                + " values (?, 1017, 1001, 'ENT_TACT', ?, ?, 'admin')", id, id, "Tipo " + id);
        // The attribute id is looked up by name in environment 1001 instead of being written in.
        st.exec("insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select ?, att_id_auto, ?, 1001 from attribute"
                + " where att_name = 'TA_REQUIERE_NUMERACION_STR' and env_id = 1001", id, requiereNumeracion);
    }

    /**
     * Joins with commas, in id order, the ACTNUM_SECUENCIAL_STR of each instance of entity 1014
     * whose ACTNUM_TIPO_ACTUACION_NRO matches the type. With no matching rows string_agg gives SQL
     * null, and String.valueOf turns that into the text null.
     */
    String numeradas(int tipo) {
        return String.valueOf(st.one("select string_agg(get_valor_att(bus_ent_inst_id_auto, 1001, 'ACTNUM_SECUENCIAL_STR'), ',' order by bus_ent_inst_id_auto)"
                + " from bus_ent_instance where bus_ent_id = 1014 and get_valor_att(bus_ent_inst_id_auto, 1001, 'ACTNUM_TIPO_ACTUACION_NRO') = ?", String.valueOf(tipo)));
    }

    @Test
    public void numberedActuacionsCountPerTypeAndOnlyForTypesThatRequireIt() throws Exception {
        tipoActuacion(325001, "true");
        tipoActuacion(325002, "false");
        exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_INTERNO");
        exp.getAttribute("EXP_TIPO_ACTUACION_ENUM").setValue("325001");
        // Two runs with PASE_INTERNO each issue one number for type 325001.
        assertEquals(null, run(new CrearActuacionNumerada()));
        assertEquals(null, run(new CrearActuacionNumerada()));
        // With EN_ESPERA the step still passes but issues no number, so the list below holds two
        // entries, not three.
        exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue("EN_ESPERA");
        assertEquals(null, run(new CrearActuacionNumerada()));
        // The expected numbers are the current year plus a five-digit zero-padded counter, for
        // example Y/00001 and then Y/00002 for the first two of this type.
        int y = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(y + "/00001," + y + "/00002", numeradas(325001));
        exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_INTERNO");
        exp.getAttribute("EXP_TIPO_ACTUACION_ENUM").setValue("325002");
        // Type 325002 was seeded with false, so even with PASE_INTERNO no number is issued and the
        // query finds no rows.
        assertEquals(null, run(new CrearActuacionNumerada()));
        assertEquals("null", numeradas(325002));
    }

    @Test
    public void aMigratedExpedienteGetsItsHoldBlockOnlyWithANumericPage() throws Exception {
        // The history starts with one Caratula row whose end page is 0. The expediente is marked
        // migrated but has no EXP_NRO_PAGINA_MIG_STR yet, so this first run adds nothing.
        exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue("EN_ESPERA");
        exp.getAttribute("ESPERA_GENERA_ACT").setValue("1");
        exp.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue("1111");
        exp.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").setValue("1");
        exp.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").setValue("admin", 0);
        exp.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").setValue("Caratula", 0);
        exp.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").setValue("0", 0);
        exp.getAttribute("EXP_MIGRADO_STR").setValue("Sí");
        assertEquals(null, run(new GuardarHistoriaActuacionExpediente()));
        assertEquals("Caratula", exp.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValuesAsString());
        // Leading blanks plus a letter make the page non-numeric, so the step refuses.
        exp.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(" 12a");
        assertEquals("El número de folio debe ser numérico.", run(new GuardarHistoriaActuacionExpediente()));
        exp.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(" 12 ");
        // With EXP_PASE_SIN_FIRMA_STR true and a valid page, the step still adds no block.
        exp.getAttribute("EXP_PASE_SIN_FIRMA_STR").setValue("true");
        assertEquals(null, run(new GuardarHistoriaActuacionExpediente()));
        assertEquals("Caratula", exp.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValuesAsString());
        exp.getAttribute("EXP_PASE_SIN_FIRMA_STR").setValue("false");
        // Only now is a block added. Its type is the hold text, the page is stored trimmed as 12,
        // and that page becomes the new row's end page, which gives 0,12.
        assertEquals(null, run(new GuardarHistoriaActuacionExpediente()));
        assertEquals("Caratula,AG - Expediente enviado a Espera", exp.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValuesAsString());
        assertEquals("12", exp.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString());
        assertEquals("0,12", exp.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValuesAsString());
    }
}
