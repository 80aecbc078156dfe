/*
 * Tests the mark business classes AgregarMarca, MarcarExpediente and EliminarMarca against rows
 * seeded through one JDBC connection. open inserts a user, two mark instances and one
 * expediente-mark link, then builds the Store on that same connection. close rolls that connection
 * back and closes it. run hosts a class on a fresh MARCA form and reads its refusal through
 * Contextos.refusal. marks counts stored marks by description and owner, which shows whether a
 * class wrote a mark.
 */
package uy.com.st.adoc.expedientes.marcas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Store;
import com.dogma.dataAccess.DBManagerUtil;

import uy.com.st.adoc.expedientes.Contextos;

/** u_t5's marks PENDIENTES T5 (MAR 320021, on process 320041 by EXPMAR 320031) and VIEJA T5 (320022, ended); rolled back. */
public class MarcasTest {

    private Connection c;
    private Store st;

    @Before
    public void open() throws Exception {
        // The seed inserts and the Store share this connection, so the classes see the uncommitted
        // seed rows and the rollback in close discards them together.
        c = DBManagerUtil.getApiaConnection().getConnection();
        try (Statement s = c.createStatement()) {
            s.execute("insert into users (usr_login, usr_name) values ('u_t5', 'Usuario T5')");
            s.execute("insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num) values"
                    + " (320021, 1016, 1001, 'MAR', 320021), (320022, 1016, 1001, 'MAR', 320022), (320031, 1018, 1001, 'EXPMAR', 320031)");
            // Attribute ids are resolved by joining the values list with attribute on att_name for
            // env 1001, so a name absent from attribute inserts no row and raises no error; column
            // m is filled only for the two link attributes, which hold instance ids.
            s.execute("insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_num_value, env_id)"
                    + " select v.e, a.att_id_auto, 1, v.s, v.m, 1001 from (values (320021, 'MAR_DESCRIPCION_STR', 'PENDIENTES T5', null),"
                    + " (320021, 'MAR_PROPIETARIO_STR', 'u_t5', null), (320022, 'MAR_DESCRIPCION_STR', 'VIEJA T5', null), (320022, 'MAR_PROPIETARIO_STR', 'u_t5', null),"
                    + " (320022, 'MAR_FECHA_FIN_STR', '01/05/2026', null), (320031, 'EXPMAR_ID_PROC_EXP_NRO', '320041', 320041),"
                    + " (320031, 'EXPMAR_ID_MARCA_NRO', '320021', 320021)) v(e, n, s, m) join attribute a on a.att_name = v.n and a.env_id = 1001");
        }
        // The Store acts as u_t5, the same owner that marks() filters on.
        st = new Store(c, 1001, "FORMAS_DOCUMENTALES", "u_t5");
    }

    @After
    public void close() throws Exception {
        c.rollback();
        c.close();
    }

    /** Runs cls on a MARCA form entity with the given attribute values (name, value, ...); returns the refusal or null. */
    private String run(ApiaAbstractClass cls, String... atts) throws Exception {
        // A new entity on each call keeps values set by an earlier run in the same test from
        // carrying over.
        Entity form = Entity.create(st, "MARCA");
        // atts is read as name/value pairs; an odd count makes atts[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < atts.length; i += 2) {
            form.getAttribute(atts[i]).setValue(atts[i + 1]);
        }
        cls.hostContext(st, form, null, null, null, null);
        return Contextos.refusal(cls);
    }

    private long marks(String desc) {
        // The count comes back as some Number subtype, so it is read through Number; right after
        // open, marks("PENDIENTES T5") is 1.
        return ((Number) st.one("select count(*) from bus_ent_instance i where i.bus_ent_inst_name_pre = 'MAR' and get_valor_att(i.bus_ent_inst_id_auto, 1001,"
                + " 'MAR_DESCRIPCION_STR') = ? and get_valor_att(i.bus_ent_inst_id_auto, 1001, 'MAR_PROPIETARIO_STR') = 'u_t5'", desc)).longValue();
    }

    @Test
    public void newMarkNeedsATextTheUserHasNoActiveMarkWith() throws Exception {
        assertEquals("Debe ingresar la descripción de la nueva marca.", run(new AgregarMarca(), "MAR_DES_TXT_FRM", ""));
        // "Pendientes t5" differs from the seeded active mark only in case and is still refused,
        // and the count below stays 1.
        assertEquals("La marca ya existe.", run(new AgregarMarca(), "MAR_DES_TXT_FRM", "Pendientes t5"));
        assertEquals(1, marks("PENDIENTES T5"));
        // "vieja t5" names the seeded mark that has an end date, so it is accepted, and the stored
        // count of "VIEJA T5" becomes 2: the ended mark plus the new one in upper case.
        assertEquals(null, run(new AgregarMarca(), "MAR_DES_TXT_FRM", "vieja t5"));
        assertEquals(2, marks("VIEJA T5"));
    }

    @Test
    public void markingChecksTheFormInOrderAndMarksAnExpedienteOnceWithAMark() throws Exception {
        // Each call breaks exactly one field and leaves the earlier ones valid, so the expected
        // messages also fix the order of the checks: number, existence flag "S", then mark type.
        assertEquals("Debe ingresar el número del expediente a marcar.", run(new MarcarExpediente(), "EXPMAR_NRO_EXP_TXT_FRM", "",
                "EXPMAR_EXISTE_EXP_TXT_FRM", "S", "EXPMAR_TIPO_MCA_CBO_FRM", "320021"));
        assertEquals("Verifique que el expediente a marcar exista.", run(new MarcarExpediente(), "EXPMAR_NRO_EXP_TXT_FRM", "2026-1-1-320001",
                "EXPMAR_EXISTE_EXP_TXT_FRM", "N", "EXPMAR_TIPO_MCA_CBO_FRM", "320021"));
        assertEquals("Debe seleccionar el tipo de marca.", run(new MarcarExpediente(), "EXPMAR_NRO_EXP_TXT_FRM", "2026-1-1-320001",
                "EXPMAR_EXISTE_EXP_TXT_FRM", "S", "EXPMAR_TIPO_MCA_CBO_FRM", ""));
        // Process 320041 with mark 320021 matches the seeded EXPMAR link, which is the duplicate;
        // the same process with mark 320022 passes.
        assertEquals("El expediente ya tiene esa marca.", run(new MarcarExpediente(), "EXPMAR_NRO_EXP_TXT_FRM", "2026-1-1-320001",
                "EXPMAR_EXISTE_EXP_TXT_FRM", "S", "EXPMAR_ID_PROC_TXT_FRM", "320041", "EXPMAR_TIPO_MCA_CBO_FRM", "320021"));
        assertEquals(null, run(new MarcarExpediente(), "EXPMAR_NRO_EXP_TXT_FRM", "2026-1-1-320001",
                "EXPMAR_EXISTE_EXP_TXT_FRM", "S", "EXPMAR_ID_PROC_TXT_FRM", "320041", "EXPMAR_TIPO_MCA_CBO_FRM", "320022"));
    }

    @Test
    public void onlyAConfirmedMarkNoExpedienteIsMarkedWithIsEnded() throws Exception {
        // Only the end of the message is checked, since the refusal may carry text before it.
        String used = run(new EliminarMarca(), "MAR_ELIMINAR_TXT_FRM", "S", "INDICE_HISTORIA", "0", "MAR_ID_FRM", "320021");
        assertTrue(used, used.endsWith("No se puede eliminar la marca: hay expedientes marcados con ella."));
        // Giving the link 320031 an end date leaves no open link on mark 320021, which lifts the
        // refusal.
        st.exec("insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 320031, att_id_auto, 1,"
                + " '02/05/2026', 1001 from attribute where att_name = 'EXPMAR_FECHA_FIN_STR' and env_id = 1001");
        // Answering "N" gives no refusal and sets no end date.
        assertEquals(null, run(new EliminarMarca(), "MAR_ELIMINAR_TXT_FRM", "N", "INDICE_HISTORIA", "0", "MAR_ID_FRM", "320021"));
        assertEquals(null, st.one("select get_valor_att(320021, 1001, 'MAR_FECHA_FIN_STR')"));
        // Lower-case "s" also counts as confirmation and stamps today's date in dd/MM/yyyy as the
        // mark's end date.
        assertEquals(null, run(new EliminarMarca(), "MAR_ELIMINAR_TXT_FRM", "s", "INDICE_HISTORIA", "0", "MAR_ID_FRM", "320021"));
        assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()), st.one("select get_valor_att(320021, 1001, 'MAR_FECHA_FIN_STR')"));
    }
}
