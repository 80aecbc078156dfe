/*
 * Inserts four users with the same address: one in a different case and one whose login is
 * busClass. It then runs the duplicate check and counts the messages that name a t8dup_ user.
 */
package uy.com.st.adoc.expedientes.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import host.ContextRun;
import uy.com.st.adoc.expedientes.Contextos;

/** A shared e-mail is reported once a pair, exactly as written, and never for the host's own users. Users t8dup_* and busClass, removed after. */
public class VerificarUsuariosDuplicadosTest {

    @After
    public void clean() throws Exception {
        // Also run before the insert, so rows left by a failed run don't collide.
        Contextos.sql("delete from users where usr_login in ('t8dup_a', 't8dup_b', 't8dup_c', 'busClass')");
    }

    @Test
    public void onlyExactSharedEmailsOfPeopleAreReported() throws Exception {
        clean();
        Contextos.sql("insert into users (usr_login, usr_name, usr_email) values ('t8dup_a', 'A', 't8dup@example.org'), ('t8dup_b', 'B', 'T8DUP@example.org'),"
                + " ('t8dup_c', 'C', 't8dup@example.org'), ('busClass', 'Host', 't8dup@example.org')");
        String out = ContextRun.run("uy/com/st/adoc/expedientes/batch/VerificarUsuariosDuplicados.properties", 0, "sql");
        // Exactly one message names a t8dup_ user. The upper-case address of t8dup_b does not
        // count, and the message names t8dup_a with the address as written.
        assertEquals(out, 1, out.split("message: El usuario <b>t8dup_", -1).length - 1);
        assertTrue(out, out.contains("message: El usuario <b>t8dup_a</b> con e-mail <b>t8dup@example.org</b>"));
        assertFalse(out, out.contains("<b>busClass</b>"));
    }
}
