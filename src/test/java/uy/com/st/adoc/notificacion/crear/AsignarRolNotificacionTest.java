/*
 * Runs the notification role job with overridden attributes. With external recipients, it reads
 * the process instance id from the output and removes that process and its entity. It then checks
 * the recipient count and that roles are numbered 1 and 2 in turn. Missing or unknown recipient
 * kinds and an empty destination must each raise their own error.
 */
package uy.com.st.adoc.notificacion.crear;

import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import host.ContextRun;
import uy.com.st.adoc.expedientes.Contextos;

/** Who the notification role goes to, by the kind of recipient (job context with other values; the process it starts is removed). */
public class AsignarRolNotificacionTest {

    private static final String CONTEXT = "uy/com/st/adoc/notificacion/crear/AsignarRolNotificacion.properties";

    @Test
    public void externalRecipientsAreAllNumberedInTurn() throws Exception {
        // The show.1 query lists task index and pool name of every role in the latest process
        // instance that has a ROL NOTIFICADO role, ordered by index.
        String out = ContextRun.run(CONTEXT, 0, "att.NOT_TIPO_DESTINATARIO_ENUM=EXTERNO_CON_USUARIO", "show.1=select r.tsk_index, p.pool_name from pro_inst_rol r"
                + " join pool p on p.pool_id_auto = r.pool_id where r.pro_inst_id = (select max(pro_inst_id) from pro_inst_rol where rol_name = 'ROL NOTIFICADO') order by 1");
        // The started process instance id is taken from the printed text "(pro_inst_id N)".
        Matcher m = Pattern.compile("\\(pro_inst_id (\\d+)\\)").matcher(out);
        assertTrue(out, m.find());
        String id = m.group(1), ent = "(select bus_ent_inst_id from pro_instance where pro_inst_id_auto = " + id + ")";
        // Removal happens before the assertions so that a failing check still leaves no process
        // behind. pro_instance is deleted last because the entity subquery reads it.
        Contextos.sql("delete from bus_ent_inst_attribute where bus_ent_inst_id = " + ent + "; delete from bus_ent_instance where bus_ent_inst_id_auto = " + ent
                + "; delete from pro_inst_rol where pro_inst_id = " + id + "; delete from pro_inst_attribute where pro_inst_id = " + id
                + "; delete from pro_ele_instance where pro_inst_id = " + id + "; delete from pro_instance where pro_inst_id_auto = " + id);
        assertTrue(out, out.contains("patt GENERIC_CANTDIDAD_DESTINATARIOS_NUM = 2\n"));
        // Each external recipient gets the next task index: admin is 1 and usuario_demo is 2.
        assertTrue(out, out.contains("show.1: [1, admin]\nshow.1: [2, usuario_demo]\n"));
    }

    @Test
    public void aRecipientKindAndADestinationAreRequired() throws Exception {
        assertTrue(ContextRun.run(CONTEXT, 1, "att.NOT_TIPO_DESTINATARIO_ENUM").contains("exception: Debe seleccionar el tipo de pase.\n"));
        assertTrue(ContextRun.run(CONTEXT, 1, "att.NOT_DESTINATARIO_STR=").contains("exception: Debe seleccionar un destino valido.\n"));
        // An unknown kind such as OTRO is refused as an invalid destination, not as a missing
        // kind.
        assertTrue(ContextRun.run(CONTEXT, 1, "att.NOT_TIPO_DESTINATARIO_ENUM=OTRO").contains("exception: Debe seleccionar un destino valido.\n"));
    }
}
