/*
 * Seeds the archiving context from its SQL file and adds user t8_arch to pool OF_7A. It then runs
 * ArchivarExpediente twice, and both runs must end in the node refusal.
 */
package uy.com.st.adoc.expedientes.archivo;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;

import host.ContextRun;
import uy.com.st.adoc.expedientes.Contextos;

/** Archiving at a node needs the node's own grant to the user: a colleague in the same office is refused. User t8_arch, removed after. */
public class ArchivarExpedienteTest {

    @After
    public void clean() throws Exception {
        // Deletes the pool and environment links before the users row they refer to.
        Contextos.sql("delete from usr_pool where usr_login = 't8_arch'; delete from env_user where usr_login = 't8_arch'; delete from users where usr_login = 't8_arch'");
    }

    @Test
    public void onlyTheUserTheNodeGrantsMayArchiveThere() throws Exception {
        // Also called first, so rows left by an earlier run don't block the inserts.
        clean();
        Contextos.sql(new String(Files.readAllBytes(Paths.get("src/test/resources/contexts/uy/com/st/adoc/expedientes/archivo/ArchivarExpediente.sql")), StandardCharsets.UTF_8)
                + "insert into users (usr_login, usr_name) values ('t8_arch', 'Colega 8'); insert into env_user (env_id, usr_login) values (1001, 't8_arch');"
                + "insert into usr_pool (usr_login, pool_id) select 't8_arch', pool_id_auto from pool where pool_name = 'OF_7A'");
        String refused = "exception: No tiene permisos para archivar el expediente en el nodo archivador indicado.\n";
        String context = "uy/com/st/adoc/expedientes/archivo/ArchivarExpediente.properties";
        // Running as t8_arch, a member of OF_7A, the archive is refused.
        assertTrue(ContextRun.run(context, 1, "user=t8_arch").contains(refused));
        // Keeping the context's own user but emptying EXP_NODO_ARCHIVADOR_STR also gives the same
        // refusal.
        assertTrue(ContextRun.run(context, 1, "att.EXP_NODO_ARCHIVADOR_STR=").contains(refused));
    }
}
