/*
 * Builds message instances, each with a language code and a message code, together with their
 * ME_MENSAJE text rows. It then reads them back through MensajeDAO.obtenerMensajePorCodigo by
 * code, language and environment. clean runs both before and after each test, so the fixed ids are
 * free when the inserts run.
 */
package uy.com.st.adoc.mensajes;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uy.com.st.adoc.expedientes.Contextos;

/** A message is the join of its ME_MENSAJE rows in the user's language; missing or empty ones are reported. Rows 315401-315409, removed after. */
public class MensajeDAOTest {

    /**
     * Running before as well as after clears rows left behind by an aborted earlier run, which
     * would otherwise clash with the fixed ids.
     */
    @Before
    @After
    public void clean() throws Exception {
        // Attribute rows go first, since they refer to the instances.
        Contextos.sql("delete from bus_ent_inst_attribute where bus_ent_inst_id between 315401 and 315409",
                "delete from bus_ent_instance where bus_ent_inst_id_auto between 315401 and 315409");
    }

    /**
     * Returns one semicolon-joined script: an instance row, then one attribute row per text. The
     * texts are inserted from last to first, each with index rows.length - i. For two texts, i = 0
     * inserts "segunda parte." at index 2 and i = 1 inserts "Primera parte, " at index 1. The
     * expected joined text therefore follows the index, not the order of insertion. Texts are
     * placed inside the SQL literal as they are.
     */
    private static String message(int id, String lang, String code, String... rows) {
        StringBuilder sql = new StringBuilder("insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num,"
                + " att_value_2, att_value_3) values (" + id + ", 1006, 1001, 'ME', " + id + ", '" + lang + "', '" + code + "')");
        for (int i = 0; i < rows.length; i++) {
            sql.append(";insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select " + id
                    + ", att_id_auto, " + (rows.length - i) + ", '" + rows[rows.length - 1 - i] + "', 1001 from attribute where att_name = 'ME_MENSAJE' and env_id = 1001");
        }
        return sql.toString();
    }

    @Test
    public void messageTextJoinsItsRowsInTheUsersLanguage() throws Exception {
        // 315403 has a single empty row, and 315404 exists only in language 2, so both are asked
        // for in language 1.
        Contextos.sql(message(315401, "1", "MSG_T4_LARGO", "Primera parte, ", "segunda parte."), message(315402, "2", "MSG_T4_LARGO", "Second"),
                message(315403, "1", "MSG_T4_VACIO", ""), message(315404, "2", "MSG_T4_OTRO", "Other"));
        assertEquals("Primera parte, segunda parte.", MensajeDAO.obtenerMensajePorCodigo("MSG_T4_LARGO", 1, 1001));
        assertEquals("Second", MensajeDAO.obtenerMensajePorCodigo("MSG_T4_LARGO", 2, 1001));
        // An empty text is reported with the same message as a translation missing in that
        // language.
        assertEquals("INFO: MSG_NOT_AVALAIBLE: MSG_T4_VACIO in actual lenguage.", MensajeDAO.obtenerMensajePorCodigo("MSG_T4_VACIO", 1, 1001));
        assertEquals("INFO: MSG_NOT_AVALAIBLE: MSG_T4_OTRO in actual lenguage.", MensajeDAO.obtenerMensajePorCodigo("MSG_T4_OTRO", 1, 1001));
    }
}
