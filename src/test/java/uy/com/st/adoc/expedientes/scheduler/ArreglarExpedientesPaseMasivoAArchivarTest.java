/*
 * Seeds three expediente instances and their string attributes straight into the database, runs
 * the scheduled job through ContextRun with a query that prints after it, and checks each row's
 * archiving-node value. The @After method and the call at the start of the test both delete the
 * same id range. Leftovers from an aborted run therefore cannot collide with the inserts.
 */
package uy.com.st.adoc.expedientes.scheduler;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import host.ContextRun;
import uy.com.st.adoc.expedientes.Contextos;

/** The run gives the pass's office as archiving node only to archived expedientes that have none. Rows 335201-335203, removed after. */
public class ArreglarExpedientesPaseMasivoAArchivarTest {

    @After
    public void clean() throws Exception {
        // Both statements go in one sql call, separated by a semicolon: first the attribute rows
        // of ids 335201-335203, then the instances themselves.
        Contextos.sql("delete from bus_ent_inst_attribute where bus_ent_inst_id between 335201 and 335203;"
                + "delete from bus_ent_instance where bus_ent_inst_id_auto between 335201 and 335203");
    }

    @Test
    public void onlyArchivedExpedientesWithoutNodeAreFixed() throws Exception {
        clean();
        // Each ent_sta_id is looked up by status name in environment 1001, which makes 335201 and
        // 335202 ARCHIVADO and 335203 ACTIVO. Attribute names are turned into att_id_auto by
        // joining the attribute table. 335202 already has node 1111; every row has destination
        // office 1112.
        Contextos.sql("insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id)"
                + " select i, 1001, 1001, 'ENT_EXP', i, '2026-8-335-' || i, (select ent_sta_id_auto from bus_ent_status where ent_sta_name = s and env_id = 1001)"
                + " from (values (335201, 'ARCHIVADO'), (335202, 'ARCHIVADO'), (335203, 'ACTIVO')) v(i, s);"
                + "insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select i, att_id_auto, v, 1001 from attribute"
                + " join (values (335201, 'EXP_OFICINA_DESTINO_PASE_STR', '1112'), (335202, 'EXP_OFICINA_DESTINO_PASE_STR', '1112'), (335202, 'EXP_NODO_ARCHIVADOR_STR', '1111'),"
                + " (335203, 'EXP_OFICINA_DESTINO_PASE_STR', '1112')) x(i, n, v) on att_name = n where env_id = 1001");
        // The show.1 query runs after the job and prints one line per row, with get_valor_att
        // reading the archiving-node attribute.
        String out = ContextRun.run("uy/com/st/adoc/expedientes/scheduler/ArreglarExpedientesPaseMasivoAArchivar.properties", 0, "sql",
                "show.1=select bus_ent_inst_id_auto, get_valor_att(bus_ent_inst_id_auto, 1001, 'EXP_NODO_ARCHIVADOR_STR') from bus_ent_instance"
                        + " where bus_ent_inst_id_auto between 335201 and 335203 order by 1");
        // Expected: 335201 takes 1112 from its pass office, 335202 keeps its own 1111, and 335203,
        // which is not archived, stays null.
        assertTrue(out, out.contains("show.1: [335201, 1112]\nshow.1: [335202, 1111]\nshow.1: [335203, null]\n"));
    }
}
