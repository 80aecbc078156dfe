/*
 * Tests AgregarPrioridad and EliminarPrioridad on the ENT_PRIORIDAD grid form. open seeds a
 * priority instance and an expediente whose EXP_PRIORIDAD_ENUM holds that priority's id, on a
 * connection that close rolls back. grid fills the code, name and image columns row by row. run
 * hosts a class on the form, optionally with a field as the event source, and returns its refusal
 * or null.
 */
package uy.com.st.adoc.expedientes.prioridad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Store;
import com.dogma.dataAccess.DBManagerUtil;

import uy.com.st.adoc.expedientes.Contextos;

/** The priority grid's checks; priority USADA T5 (PRIO 320051) held by expediente 320052; rolled back. */
public class PrioridadTest {

    private Connection c;
    private Store st;

    @Before
    public void open() throws Exception {
        c = DBManagerUtil.getApiaConnection().getConnection();
        st = new Store(c, 1001, "FORMAS_DOCUMENTALES", "admin");
        st.exec("insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_num_1)"
                + " values (320051, 1008, 1001, 'PRIO', 320051, 'USADA T5', 320051), (320052, 1001, 1001, 'ENT_EXP', 320052, '2026-1-1-320052', null)");
        // The expediente's priority is stored as the string "320051", which is what marks priority
        // 320051 as in use.
        st.exec("insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 320052, att_id_auto, 1, '320051', 1001"
                + " from attribute where att_name = 'EXP_PRIORIDAD_ENUM' and env_id = 1001");
    }

    @After
    public void close() throws Exception {
        c.rollback();
        c.close();
    }

    /** Runs cls on the priority form, fired by source; returns the refusal or null. */
    private String run(ApiaAbstractClass cls, Entity form, Object source) {
        cls.hostContext(st, form, null, null, null, source);
        return Contextos.refusal(cls);
    }

    /**
     * The row count comes from names, so codes and images must be at least as long; a null code
     * stands for a row that was never saved.
     */
    private Entity grid(String[] codes, String[] names, String[] images) throws Exception {
        Entity form = Entity.create(st, "ENT_PRIORIDAD");
        for (int i = 0; i < names.length; i++) {
            form.getAttribute("PRIO_CODIGO_ENUM").setValue(codes[i], i);
            form.getAttribute("MPRIO_NOMBRE_PRIORIDAD_LISTA_STR").setValue(names[i], i);
            form.getAttribute("MPRIO_NOMBRE_IMAGEN_PRIORIDAD_STR").setValue(images[i], i);
        }
        return form;
    }

    @Test
    public void savingTheGridNeedsANameAndAnImageOnEveryRow() throws Exception {
        // A name of one space counts as missing, and the second row, index 1, is reported as "fila
        // 1".
        assertEquals("Debe ingresar el nombre de la prioridad de la fila 1.", run(new AgregarPrioridad(),
                grid(new String[] {"320051", null}, new String[] {"USADA T5", " "}, new String[] {"priority1.gif", "priority2.gif"}), null));
        // The image refusal names the row by its priority name rather than by row number.
        assertEquals("Debe ingresar la imagen de la prioridad NUEVA T5.", run(new AgregarPrioridad(),
                grid(new String[] {"320051", null}, new String[] {"USADA T5", "NUEVA T5"}, new String[] {"priority1.gif", ""}), null));
    }

    @Test
    public void aPriorityAnExpedienteHasIsNotRemovedAndAnUnsavedRowIsLeftAlone() throws Exception {
        Entity form = grid(new String[] {"320051", null}, new String[] {"USADA T5", "NUEVA T5"}, new String[] {"priority1.gif", "priority2.gif"});
        Field button = form.getForm("FRM_MANT_PRIORIDADES").getField("BTN_ELIMINAR");
        // Without fireIndex set, the button is taken as fired on the first row, whose priority is
        // held by the seeded expediente.
        assertEquals("No se puede eliminar la prioridad USADA T5 debido a que existen expedientes creados con la misma", run(new EliminarPrioridad(), form, button));
        // Firing on index 1 targets the unsaved row, whose code is null.
        button.fireIndex = 1;
        assertEquals(null, run(new EliminarPrioridad(), form, button));
        // The unsaved row is still there, the auxiliary code stays empty and no message is queued,
        // so removal leaves that row alone.
        assertEquals("NUEVA T5", form.getAttribute("MPRIO_NOMBRE_PRIORIDAD_LISTA_STR").getValueAsString(1));
        assertTrue(form.getAttribute("PRIO_CODIGO_ENUM_AUX").getValueAsString().isEmpty() && st.messages.isEmpty());
    }
}
