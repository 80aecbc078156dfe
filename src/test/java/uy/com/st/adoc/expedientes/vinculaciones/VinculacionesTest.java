/*
 * Checks the link validation classes ControlesAgregarExpedientes and ControlPuedeRelacionar
 * against a current expediente, 2026-1-1-325031. It is built before each test on a fresh
 * connection and rolled back after. The link type in VIN_TIPO_VINC_STR selects the case: 1
 * relation, 2 addition, 3 partial integration. Helpers create other expedientes through
 * Process.create and insert link rows straight into bus_ent_instance and its attributes. run hosts
 * a class on the shared store and current entity and returns its refusal message, which is null
 * when the class passes.
 */
package uy.com.st.adoc.expedientes.vinculaciones;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Store;
import com.dogma.dataAccess.DBManagerUtil;

import uy.com.st.adoc.expedientes.Contextos;

/** Who and what can be related (simple), added (balduque) or partly integrated to 2026-1-1-325031. Expedientes 2026-1-1-32503n, links 32504n; all rolled back. */
public class VinculacionesTest {

    /**
     * Common prefix of every expediente number used here; only the last digits change.
     */
    static final String PRE = "2026-1-1-";
    Connection conn;
    Store st;
    Entity exp;

    @Before
    public void expediente() throws Exception {
        // The connection opened here is rolled back and closed in close(), so nothing a test
        // writes stays.
        conn = DBManagerUtil.getApiaConnection().getConnection();
        st = new Store(conn, 1001, "FORMAS_DOCUMENTALES", "admin");
        exp = Entity.create(st, "EXPEDIENTE");
        exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(PRE + "325031");
        exp.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue("1111");
    }

    @After
    public void close() throws Exception {
        conn.rollback();
        conn.close();
    }

    /**
     * hostContext binds the class to the current st and exp. Values set on exp before the call are
     * what the class validates, and the values it writes on exp can be read after it.
     */
    String run(ApiaAbstractClass c) {
        c.hostContext(st, exp, null, null, null, null);
        return Contextos.refusal(c);
    }

    /**
     * Creates and starts a process for expediente PRE+n in office 1111. vieneDeFiee fills
     * EXP_FIEE_VIENE_DE_FIEE_STR; 'true' is the value that leads to the cover-regeneration
     * refusal.
     */
    void expediente(int n, String vieneDeFiee) throws Exception {
        Entity e = Entity.create(st, "EXPEDIENTE");
        e.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(PRE + n);
        e.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue("1111");
        e.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").setValue(vieneDeFiee);
        Process.create(st, "EXPEDIENTE", e);
    }

    /**
     * Inserts link id as a type 1005 instance, with the parent number in att_value_1 and the child
     * in att_value_2. The CASE writes tipo to the type attribute and fin to the end date. An empty
     * fin counts as an open link in the tests below.
     */
    void vinculo(int id, int padre, int hijo, String tipo, String fin) {
        st.exec("insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2)"
                + " values (?, 1005, 1001, 'VIN', ?, ?, ?)", id, id, PRE + padre, PRE + hijo);
        st.exec("insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select ?, att_id_auto, case att_name"
                + " when 'VIN_TIPO_VINCULACION_STR' then ? else ? end, 1001 from attribute where att_name in ('VIN_TIPO_VINCULACION_STR', 'VIN_FECHA_FIN_STR') and env_id = 1001", id, tipo, fin);
    }

    void tipo(String t) throws Exception {
        exp.getAttribute("VIN_TIPO_VINC_STR").setValue(t);
    }

    @Test
    public void aRelationNeedsOfficeLockedCoverAFoundOtherExpedienteAndNoOpenLink() throws Exception {
        // Each refusal is reached by correcting the one before it, so the asserts follow the order
        // of the checks: office, locked cover, number, existence, self-link, open link.
        tipo("1");
        exp.getAttribute("EXP_OFICINA_ACTUAL_ENUM").clear();
        assertEquals("El expediente no tiene oficina actual.", run(new ControlesAgregarExpedientes()));
        exp.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue("1111");
        exp.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").setValue("NO");
        assertEquals("Debe confirmar la carátula antes de vincular.", run(new ControlesAgregarExpedientes()));
        exp.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").setValue("SI");
        assertEquals("Debe ingresar el número del expediente a relacionamiento.", run(new ControlesAgregarExpedientes()));
        exp.getAttribute("VIN_EXP_A_VINCULAR_SIM_STR").setValue(PRE + "325032");
        exp.getAttribute("VIN_EXISTE_EXP_STR").setValue("N");
        assertEquals("No se encontró el expediente a relacionar.", run(new ControlesAgregarExpedientes()));
        // Besides refusing, a not-found expediente clears the number that was entered.
        assertEquals("", exp.getAttribute("VIN_EXP_A_VINCULAR_SIM_STR").getValueAsString());
        // Lower-case 's' is taken as found, since the run goes on to the self-link check.
        exp.getAttribute("VIN_EXISTE_EXP_STR").setValue("s");
        exp.getAttribute("VIN_EXP_A_VINCULAR_SIM_STR").setValue(PRE + "325031");
        assertEquals("No se puede vincular un expediente consigo mismo.", run(new ControlesAgregarExpedientes()));
        // 325041 links 325032 to 325031 with no end date, so 325032 is refused. 325042 links
        // 325031 to 325033 but has ended, so 325033 is accepted.
        vinculo(325041, 325032, 325031, "1", "");
        vinculo(325042, 325031, 325033, "1", "02/03/2026 10:00");
        exp.getAttribute("VIN_EXP_A_VINCULAR_SIM_STR").setValue(PRE + "325032");
        assertEquals("El expediente ya tiene una agregación activa.", run(new ControlesAgregarExpedientes()));
        exp.getAttribute("VIN_EXP_A_VINCULAR_SIM_STR").setValue(PRE + "325033");
        // On success the chosen number is copied into the hidden field, and GRAL_FIRMA_OK_STR is
        // set to BALDUQUE_OK.
        assertEquals(null, run(new ControlesAgregarExpedientes()));
        assertEquals(PRE + "325033", exp.getAttribute("VIN_EXP_NRO_HIDD_SIM_STR").getValueAsString());
        assertEquals("BALDUQUE_OK", exp.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString());
    }

    @Test
    public void anAddedExpedienteMustBeFreeOfLinksAndOwnAddedOnesAndHaveItsCoverRegenerated() throws Exception {
        tipo("2");
        assertEquals("Debe ingresar el número del expediente a acordonado.", run(new ControlesAgregarExpedientes()));
        // 325032 is the child in the open link 325041, 325033 has vieneDeFiee 'true', and 325034
        // is the parent of an open type 2 link to 325035.
        expediente(325032, "");
        expediente(325033, "true");
        expediente(325034, "");
        vinculo(325041, 325032, 325031, "1", "");
        vinculo(325042, 325034, 325035, "2", "");
        String[][] casos = {{"325033", "Es necesario regenerarle la caratula al expediente " + PRE + "325033"},
            {"325034", "El expediente " + PRE + "325034 tiene expedientes agregados."},
            {"325032", "El expediente " + PRE + "325032 ya tiene una agregación activa."}};
        for (String[] c : casos) {
            // The temp number is cleared each round, so every case starts from the same state as
            // the first.
            exp.getAttribute("AC_NRO_EXPEDIENTE_TEMP_STR").clear();
            exp.getAttribute("AC_NRO_EXPEDIENTE_STR").setValue(PRE + c[0]);
            exp.getAttribute("AC_SELECCIONAR_EXPEDIENTE").setValue("true");
            String msg = run(new ControlesAgregarExpedientes());
            // Only the start of the message is compared, and the case number is put into the
            // failure text.
            assertEquals(c[0] + ": " + msg, true, msg != null && msg.startsWith(c[1]));
        }
    }

    @Test
    public void aPartialIntegrationTakesOnlyTheChosenActuacionesOfAnotherExpediente() throws Exception {
        tipo("3");
        // Three actuaciones, 4, 7 and 9, sit at rows 0-2, but only rows 0 and 1 have a selection
        // and both are false, so none is chosen.
        exp.getAttribute("VIN_EXP_NRO_ACT_PAR_NUM").setValue(Double.valueOf(4), 0);
        exp.getAttribute("VIN_EXP_NRO_ACT_PAR_NUM").setValue(Double.valueOf(7), 1);
        exp.getAttribute("VIN_EXP_NRO_ACT_PAR_NUM").setValue(Double.valueOf(9), 2);
        exp.getAttribute("VIN_EXP_SEL_PAR_STR").setValue("false", 0);
        exp.getAttribute("VIN_EXP_SEL_PAR_STR").setValue("false", 1);
        assertEquals("Debe seleccionar al menos una actuación.", run(new ControlesAgregarExpedientes()));
        // Selecting row 1 chooses actuación 7. After the self-link refusal, 7.0 is still recorded
        // in the temp field and the selection list is emptied.
        exp.getAttribute("VIN_EXP_SEL_PAR_STR").setValue("true", 1);
        exp.getAttribute("VIN_EXP_A_VINCULAR_PAR_STR").setValue(PRE + "325031");
        assertEquals("No se puede vincular un expediente consigo mismo.", run(new ControlesAgregarExpedientes()));
        assertEquals("7.0", exp.getAttribute("VIN_EXP_VINC_ACTUACIONES_INC_TEMP_STR").getValueAsString());
        assertEquals("", exp.getAttribute("VIN_EXP_SEL_PAR_STR").getValuesAsString());
    }

    @Test
    public void onlyMembersOfTheRelatingGroupMayRelateWhileTheGroupExists() throws Exception {
        // The store is replaced to act as usuario_demo, and run uses the new st.
        st = new Store(conn, 1001, "FORMAS_DOCUMENTALES", "usuario_demo");
        assertEquals(null, run(new ControlPuedeRelacionar()));
        assertEquals("true", exp.getForm("FRM_ALTA_VINC_SIMPLE").getField("RELACIONAR_BTN").getProperty(4));
        // After this update the class still returns null, but it now sets property 4 of the relate
        // button to false instead of true.
        st.exec("update pool set reg_status = 1 where pool_name = 'VIRTUAL_RELACIONADOR'");
        assertEquals(null, run(new ControlPuedeRelacionar()));
        assertEquals("false", exp.getForm("FRM_ALTA_VINC_SIMPLE").getField("RELACIONAR_BTN").getProperty(4));
    }
}
