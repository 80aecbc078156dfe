/*
 * Drives the absence contexts through ContextRun and checks the messages and exceptions they
 * print. One test seeds user t7_aus and walks the date checks in order, confirms an absence for
 * today and then tries to declare the same user absent again. The other test feeds the action
 * context a grid with one ticked row, then with none. BORRAR removes the user and its USUAUS
 * instances after each test.
 */
package uy.com.st.adoc.expedientes.asignaciones;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;

import host.ContextRun;
import uy.com.st.adoc.expedientes.Contextos;

/** Absences: the date checks of a confirmed absence, a user already absent, and the action on the rows ticked in the expedientes grid. User t7_aus, removed after. */
public class AusenciasTest {

    /**
     * Deletes the t7_aus absence attributes, then the absence instances, then the user's
     * environment link and users row, so no reference is left behind.
     */
    private static final String BORRAR = "delete from bus_ent_inst_attribute where bus_ent_inst_id in (select bus_ent_inst_id_auto from bus_ent_instance"
            + " where bus_ent_inst_name_pre = 'USUAUS' and att_value_1 = 't7_aus'); delete from bus_ent_instance where bus_ent_inst_name_pre = 'USUAUS' and att_value_1 = 't7_aus';"
            + " delete from env_user where usr_login = 't7_aus'; delete from users where usr_login = 't7_aus';";

    @After
    public void clean() throws Exception {
        Contextos.sql(BORRAR);
    }

    /**
     * A null desde sends the bare attribute switch, which leaves the from-date without a value.
     * Every other call gives both dates in dd/MM/yyyy, running as t7_aus with sql and show.1 on.
     */
    private static String confirmar(int exit, String desde, String hasta) throws Exception {
        return ContextRun.run("uy/com/st/adoc/expedientes/asignaciones/ConfirmarAusencia.properties", exit, "sql", "show.1", "user=t7_aus",
                desde == null ? "att.USUAUS_FCH_DESDE_TXT_FRM" : "att.USUAUS_FCH_DESDE_TXT_FRM=" + desde, "att.USUAUS_FCH_HASTA_TXT_FRM=" + hasta);
    }

    /**
     * Runs the declare button as admin, with the login in row 1 of the user grid.
     */
    private static String declarar(int exit, String usuario) throws Exception {
        return ContextRun.run("uy/com/st/adoc/expedientes/asignaciones/DeclararAusenciaOnClick.properties", exit, "sql", "show.1", "user=admin",
                "att.USUAUS_LOGIN_GRD.1=" + usuario);
    }

    @Test
    public void anAbsenceMayStartTodayAndNotTwice() throws Exception {
        Contextos.sql(BORRAR + "insert into users (usr_login, usr_name) values ('t7_aus', 'Ausente T7'); insert into env_user (env_id, usr_login) values (1001, 't7_aus');");
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        // ayer is exactly 86400000 ms, that is 24 hours, before now, formatted to a day, so it is
        // yesterday's date.
        String hoy = f.format(new Date()), ayer = f.format(new Date(System.currentTimeMillis() - 86400000L));
        assertTrue(confirmar(1, null, hoy).contains("exception: Debe ingresar la fecha desde."));
        // A from-date before today is refused even when the to-date is valid.
        assertTrue(confirmar(1, ayer, hoy).contains("exception: La fecha desde es anterior a hoy."));
        // Today to yesterday is refused because the to-date comes before the from-date.
        assertTrue(confirmar(1, hoy, ayer).contains("exception: La fecha hasta es anterior a la fecha desde"));
        assertTrue(declarar(1, "").contains("exception: Debe ingresar el usuario a marcar como ausente."));
        // Today to today is accepted with exit 0, and the context sets property 4 of REALIZAR_BTN
        // to false.
        String hoyOk = confirmar(0, hoy, hoy);
        assertTrue(hoyOk, hoyOk.contains("field TRABAJAR_EXPEDIENTES.REALIZAR_BTN property 4 = false"));
        // Once the absence is confirmed, declaring t7_aus again is refused.
        assertTrue(declarar(1, "t7_aus").contains("exception: El usuario seleccionado ya está ausente"));
    }

    @Test
    public void theActionTakesOnlyTheTickedRows() throws Exception {
        // Row 0 is left unticked and row 1 is ticked with state Libre. The context reports that
        // row as already free and prints no release message.
        String libre = ContextRun.run("uy/com/st/adoc/expedientes/asignaciones/RealizarAccion.properties", 0, "sql", "show.1", "att.USUAUS_SELECCION_GRD.0",
                "att.USUAUS_SELECCION_GRD.1=true", "att.USUAUS_NRO_EXP_GRD.1=2026/330002", "att.USUAUS_IDPROC_GRD.1=330002", "att.USUAUS_NOMPROC_GRD.1=EXPEDIENTE",
                "att.USUAUS_ESTADO_GRD.1=Libre");
        assertTrue(libre, libre.contains("message:  El Expediente 2026/330002 ya estaba libre."));
        assertFalse(libre, libre.contains("Se liberó"));
        // With only row 0 given and set to false, the context still exits 0 but asks for a
        // selection.
        String ninguno = ContextRun.run("uy/com/st/adoc/expedientes/asignaciones/RealizarAccion.properties", 0, "sql", "show.1", "att.USUAUS_SELECCION_GRD.0=false");
        assertTrue(ninguno, ninguno.contains("message: Debe seleccionar al menos un registro."));
    }
}
