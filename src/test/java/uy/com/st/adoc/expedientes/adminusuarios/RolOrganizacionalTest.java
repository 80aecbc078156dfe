/*
 * Runs the save and delete checks for an organisational role through ContextRun contexts and
 * asserts the exception text each context prints. The form's two permission grids are always bound
 * to their attributes. Rows 330101 and 330102 are inserted directly for the cases that need an
 * existing role or a holder. BORRAR runs before that seeding and after every test, so each test
 * starts without them.
 */
package uy.com.st.adoc.expedientes.adminusuarios;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;

import host.ContextRun;
import uy.com.st.adoc.expedientes.Contextos;

/** The checks on saving and deleting an organisational role. Role 330101 "RO_T7" (no holder) and holder 330102, removed after. */
public class RolOrganizacionalTest {

    /**
     * Attributes are deleted before their instances, and the ids are fixed so the cleanup needs no
     * lookup.
     */
    private static final String BORRAR = "delete from bus_ent_inst_attribute where bus_ent_inst_id in (330101, 330102); delete from bus_ent_instance where bus_ent_inst_id_auto in (330101, 330102);";

    @After
    public void clean() throws Exception {
        Contextos.sql(BORRAR);
    }

    /**
     * Runs ValidacionesRO expecting the given exit code: 1 where an exception is expected and 0
     * where the save passes. The sql switch and the two grid bindings are always passed, followed
     * by the caller's attribute changes.
     */
    private static String validar(int exit, String... changes) throws Exception {
        return ContextRun.run("uy/com/st/adoc/expedientes/adminusuarios/ValidacionesRO.properties", exit, Stream.concat(Stream.of("sql",
                "grid.FRM_CARGA_PERMISOS.GRUPOS_PERMISO=ATT_GRUPOS_PERMISO_STR", "grid.FRM_CARGA_PERMISOS.PERFILES_PERMISO=ATT_PERFILES_PERMISO_STR"), Stream.of(changes))
                .toArray(String[]::new));
    }

    @Test
    public void aRoleNeedsADescriptionAndFilledGridRows() throws Exception {
        assertTrue(validar(1, "att.ATT_DESCRIPCION_PERMISO_STR=").contains("exception: Debe ingresar una descripción para el Rol Organizacional."));
        // Giving row 0 of the groups grid no value leads to the refusal that no grid has a value.
        // An empty row 1 below leads instead to the groups-grid refusal.
        assertTrue(validar(1, "att.ATT_DESCRIPCION_PERMISO_STR=RO_T7", "att.ATT_GRUPOS_PERMISO_STR.0")
                .contains("exception: Al menos una de las grillas del formulario debe tener un valor ingresado."));
        assertTrue(validar(1, "att.ATT_DESCRIPCION_PERMISO_STR=RO_T7", "att.ATT_GRUPOS_PERMISO_STR.1=")
                .contains("exception: La grilla de grupos tiene filas sin valor. Elimínelas o asígneles un valor."));
    }

    @Test
    public void aSavedRoleKeepsItsOwnDescriptionAndWithoutHoldersMayBeDeleted() throws Exception {
        // Seeds role 330101 in entity 1029 with the description RO_T7, so that description already
        // exists.
        Contextos.sql(BORRAR + "insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num) values (330101, 1029, 1001, 'PER', 330101);"
                + " insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 330101, att_id_auto, 1, 'RO_T7', 1001"
                + " from attribute where att_name = 'ATT_DESCRIPCION_PERMISO_STR' and env_id = 1001;");
        // Saving role 330101 itself with its own description passes with exit 0, so a role does
        // not clash with its own description.
        validar(0, "entity.number=330101", "att.ATT_DESCRIPCION_PERMISO_STR=RO_T7");
        // Without entity.number the same description is refused as already existing.
        assertTrue(validar(1, "att.ATT_DESCRIPCION_PERMISO_STR=RO_T7").contains("exception: Ya existe un Rol Organizacional con esta descripción."));
        // The delete check on 330101 prints no exception, because no holder row points at this
        // role.
        assertFalse(ContextRun.run("uy/com/st/adoc/expedientes/adminusuarios/ControlarROSinUsuarios.properties", 0, "sql", "entity.number=330101").contains("exception"));
    }

    @Test
    public void theReleaseSheetLeavesOutAHolderWhoseUserIsGone() throws Exception {
        // Seeds only holder 330102, with login j7_baja and permission 145101. No users row is
        // inserted for it. The numeric column is filled only for attributes of type N.
        Contextos.sql(BORRAR + "insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)"
                + " values (330102, 1007, 1001, 'ADUSU', 330102, 'j7_baja'); insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id,"
                + " ent_inst_att_str_value, ent_inst_att_num_value, env_id) select 330102, att_id_auto, 1, v, case when att_type = 'N' then v::numeric end, 1001"
                + " from (values ('A_LOGIN', 'j7_baja'), ('ATT_PERMISOS_USUARIO_NUM', '145101')) x(n, v) join attribute on att_name = n and env_id = 1001;");
        // The release sheet's show.1 output must read exactly [true, true].
        assertTrue(ContextRun.run("uy/com/st/adoc/expedientes/adminusuarios/CalcularUsuariosALiberar.properties", 0).contains("show.1: [true, true]"));
    }
}
