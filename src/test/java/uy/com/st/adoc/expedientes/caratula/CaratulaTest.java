/*
 * Tests several carátula step classes on a new EXPEDIENTE entity on a connection that is rolled
 * back after each test. run binds a step to the entity and returns its refusal text or null. set
 * rewrites a whole multi-valued attribute before each case, so the cases can run one after another
 * on one entity. The last test goes through a ContextRun context instead.
 */
package uy.com.st.adoc.expedientes.caratula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Store;
import com.dogma.busClass.object.Task;
import com.dogma.dataAccess.DBManagerUtil;

import host.ContextRun;
import uy.com.st.adoc.expedientes.Contextos;

/** The carátula's folio rules (initial folios, reserved folios of physical elements), its confidentiality change without an office, and opening one without a type for editing. All rolled back. */
public class CaratulaTest {

    Connection conn;
    Store st;
    Entity exp;

    @Before
    public void expediente() throws Exception {
        conn = DBManagerUtil.getApiaConnection().getConnection();
        st = new Store(conn, 1001, "FORMAS_DOCUMENTALES", "admin");
        exp = Entity.create(st, "EXPEDIENTE");
    }

    @After
    public void close() throws Exception {
        conn.rollback();
        conn.close();
    }

    /**
     * Binds the step to the test's entity, with a process and task only where the caller passes
     * them, and returns the refusal text or null.
     */
    String run(ApiaAbstractClass c, Process pro, Task task) {
        c.hostContext(st, exp, pro, task, null, null);
        return Contextos.refusal(c);
    }

    /**
     * Clears the attribute and writes each value at its index, so calling set with no values
     * leaves the attribute empty.
     */
    void set(String att, String... values) throws Exception {
        exp.getAttribute(att).clear();
        for (int i = 0; i < values.length; i++) {
            exp.getAttribute(att).setValue(values[i], i);
        }
    }

    String pagina() throws Exception {
        return exp.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValuesAsString();
    }

    @Test
    public void theInitialFoliosBecomeTheStartPageOnlyBeforeTheFirstActuacionOrForAMigratedOneWithout() throws Exception {
        set("EXP_NRO_PAGINA_MIG_STR", "3");
        set("EXP_CANTIDAD_FOLIOS_INICIALES_STR", "  ");
        // Folios that are only blanks set the start page to 0, replacing the 3 it held.
        assertNull(run(new CopiarNroFoliosIniciales(), null, null));
        assertEquals("0", pagina());
        set("EXP_CANTIDAD_FOLIOS_INICIALES_STR", "7 folios");
        // Text around the number is refused instead of being parsed.
        assertEquals("El número de la documentación física debe ser numérico.", run(new CopiarNroFoliosIniciales(), null, null));
        set("EXP_CANTIDAD_FOLIOS_INICIALES_STR", "7");
        set("EXP_HIS_ACTUACION_FECHA_STR", "2026-01-05 10:00:00", "2026-01-06 10:00:00");
        // With two history dates already present, the page stays 0 and the 7 folios are not
        // copied.
        assertNull(run(new CopiarNroFoliosIniciales(), null, null));
        assertEquals("0", pagina());
        set("EXP_MIGRADO_STR", "SI");
        set("EXP_NRO_PAGINA_MIG_STR");
        // A migrated expediente with no start page takes the 7 folios as its start page, even with
        // actuaciones present.
        assertNull(run(new CopiarNroFoliosIniciales(), null, null));
        assertEquals("7", pagina());
        set("EXP_SIENDO_MIGRADO_STR", "Sí");
        // While EXP_SIENDO_MIGRADO_STR is Sí, the page ends up empty.
        assertNull(run(new CopiarNroFoliosIniciales(), null, null));
        assertEquals("", pagina());
    }

    @Test
    public void theInitialFolioFieldIsShownForANewExpedienteAndLeftAloneOnceItHasActuaciones() throws Exception {
        Field folios = exp.getForm("CARATULA").getFieldByAttributeName("EXP_CANTIDAD_FOLIOS_INICIALES_STR");
        set("EXP_HIS_ACTUACION_PAG_FIN_STR", "0");
        // With a single history row, the step sets property 31 to true and property 7 to false.
        assertNull(run(new CambiarFolioInicio(), null, null));
        assertEquals("true", folios.getProperty(31));
        assertEquals("false", folios.getProperty(7));
        // Clearing the properties lets the next assertion prove that the second run sets none of
        // them.
        folios.properties.clear();
        set("EXP_HIS_ACTUACION_PAG_FIN_STR", "0", "3");
        assertNull(run(new CambiarFolioInicio(), null, null));
        assertEquals("{}", folios.properties.toString());
    }

    @Test
    public void eachReservingPhysicalElementNeedsAPositiveFolioCount() throws Exception {
        set("EXP_DOCUMENTO_FISICO_NUM", "2");
        set("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR", "2", "2", "2");
        set("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR", "1", "2", "2");
        set("EXP_DESC_DOC_ADJ_FISICO_STR", "Planos", "Carpeta", "Caja");
        // The reserved counts are null, 0.5 and 0 for Planos, Carpeta and Caja. Only Caja is
        // reported, so 0.5 passes as positive and Planos, with reservation value 1, is not
        // checked.
        exp.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").setValue(null, 0);
        exp.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").setValue(Double.valueOf(0.5), 1);
        exp.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").setValue(Double.valueOf(0), 2);
        AsignarNroExpediente a = new AsignarNroExpediente();
        a.hostContext(st, exp, null, null, null, null);
        String msg = null;
        try {
            a.validarEleFisicosIngresados(a);
        } catch (BusClassException e) {
            msg = e.getMessage();
        }
        assertEquals("La cantidad de folios reservados para Caja debe ser positiva.", msg);
        // A count of 3 makes Caja pass, so the call returns normally.
        exp.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").setValue(Double.valueOf(3), 2);
        a.validarEleFisicosIngresados(a);
        set("EXP_DOCUMENTO_FISICO_NUM", "1");
        // With EXP_DOCUMENTO_FISICO_NUM set to 1, even -1 passes, so the counts are not checked
        // then.
        exp.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").setValue(Double.valueOf(-1), 2);
        a.validarEleFisicosIngresados(a);
    }

    @Test
    public void aConfidentialityChangeWithoutCurrentOfficeIsRefusedAndUndone() throws Exception {
        Process pro = Process.create(st, "EXPEDIENTE", exp);
        Task task = Task.open(st, pro.getInstanceId(), "REALIZAR ACTUACION");
        set("EXP_CONFIDENCIALIDAD_ENUM", "2");
        // The step is refused and the confidentiality reads 1 again afterwards.
        assertEquals("Debe seleccionar primero la Oficina Actual.", run(new ControlesModificarConfExp(), pro, task));
        assertEquals("1", exp.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString());
        // Run again with the value left at 1, the step gives the same refusal and the value reads
        // 2.
        assertEquals("Debe seleccionar primero la Oficina Actual.", run(new ControlesModificarConfExp(), pro, task));
        assertEquals("2", exp.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString());
    }

    @Test
    public void aCaratulaWithoutTypeOpensForEditing() throws Exception {
        // The bare switch leaves the type without a value. The fields come out unlocked (NO) and
        // the temporary type is emptied.
        String out = ContextRun.run("uy/com/st/adoc/expedientes/caratula/BloquearDesbloquearCampos.properties", 0, "att.EXP_TIPO_EXPEDIENTE_ENUM");
        assertTrue(out, out.contains("att EXP_CAMPOS_BLOQUEADOS_STR = NO"));
        assertTrue(out, out.contains("att EXP_TIPOEXP_TEMP_ENUM = []"));
    }
}
