/*
 * Tests the link lookups of UtilidadesDao against rows that clean deletes before and after each
 * test, so a run that stopped midway leaves nothing to collide with the fixed ids. link writes
 * each link as an instance row plus its type and end attributes. The test then asks the child,
 * parent and acordonado questions about numbers with an open link, an ended link and no link at
 * all.
 */
package uy.com.st.adoc.expedientes.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uy.com.st.adoc.expedientes.Contextos;

/** Link lookups answer "0"/false when no active link exists (an ended link does not count). Rows 315201-315299, removed after. */
public class UtilidadesDaoTest {

    /**
     * Prefix of every expediente number used here; a two-digit suffix is appended to name each
     * parent or child.
     */
    private static final String P = "2026-12-005-3152";

    @Before
    @After
    public void clean() throws Exception {
        Contextos.sql("delete from bus_ent_inst_attribute where bus_ent_inst_id between 315201 and 315299",
                "delete from bus_ent_instance where bus_ent_inst_id_auto between 315201 and 315299");
    }

    /**
     * Builds two statements in one string. The first is a VIN instance whose first value is the
     * parent number and second the child number. The second adds its VIN_TIPO_VINCULACION_STR and
     * VIN_FECHA_FIN_STR attributes, with attribute ids looked up by name in environment 1001. An
     * empty end leaves the link open.
     */
    private static String link(int id, String parent, String child, String type, String end) {
        return "insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2)"
                + " values (" + id + ", 1005, 1001, 'VIN', " + id + ", '" + P + parent + "', '" + P + child + "');"
                + "insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select " + id
                + ", att_id_auto, 1, v, 1001 from attribute, (values ('VIN_TIPO_VINCULACION_STR', '" + type + "'), ('VIN_FECHA_FIN_STR', '" + end
                + "')) x(n, v) where att_name = n and env_id = 1001";
    }

    @Test
    public void linkLookupsAnswerNoneWithoutAnActiveLink() throws Exception {
        // Link 12 to 22 has an end date and link 13 to 23 has none; both parents also exist as
        // ACTIVO expedientes.
        Contextos.sql(link(315211, "12", "22", "2", "01/02/2026"), link(315213, "13", "23", "2", ""),
                "insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id)"
                        + " select 315203, 1001, 1001, 'ENT_EXP', 315203, '" + P + "13', ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO' limit 1",
                "insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id)"
                        + " select 315202, 1001, 1001, 'ENT_EXP', 315202, '" + P + "12', ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO' limit 1");
        UtilidadesDao dao = new UtilidadesDao();
        // Suffix 21 has no link and 22 only an ended one, so both answer "0"; 23 answers its open
        // link's type, "2".
        assertEquals("0", dao.esHijoActivoDeOtroExp(P + "21", 1001));
        assertEquals("0", dao.esHijoActivoDeOtroExp(P + "22", 1001));
        assertEquals("2", dao.esHijoActivoDeOtroExp(P + "23", 1001));
        // Parent 12's only link has ended, so it answers "0"; parent 13 answers the type of its
        // open link.
        assertEquals("0", dao.esPadreActivoDeOtroExp(P + "12", 1001));
        assertEquals("2", dao.esPadreActivoDeOtroExp(P + "13", 1001));
        assertFalse(dao.estaAcordonadoComoHijoAUnExpMadre(P + "22", 1001));
        assertTrue(dao.estaAcordonadoComoHijoAUnExpMadre(P + "23", 1001));
    }
}
