/*
 * Runs the job context of AltaUsuariosExternos through ContextRun and checks its refusals and the
 * password stored for a new user. alta adds sql and show.1 to each case's changes and expects exit
 * code 1; the password test expects exit code 0 and reads the users table through show.1. Fixture
 * rows go through Contextos.sql rather than a connection that is rolled back, so clean deletes the
 * host login after every test.
 */
package uy.com.st.adoc.expedientes.organigrama;

import static org.junit.Assert.assertTrue;

import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;

import com.st.util.CryptUtils;

import host.ContextRun;
import uy.com.st.adoc.expedientes.Contextos;

/** An external user is not created without mail or document (dots removed), with a mail the directory lacks, or when the login exists; a new one's password is not its login. Host user jperez, removed after. */
public class UsuarioExternoTest {

    /**
     * The env_user row is deleted before the users row, so no environment link still points at the
     * user when it goes.
     */
    private static final String BORRAR = "delete from env_user where usr_login = 'jperez'; delete from users where usr_login = 'jperez';";

    @After
    public void clean() throws Exception {
        Contextos.sql(BORRAR);
    }

    private static String alta(String... changes) throws Exception {
        return ContextRun.run("uy/com/st/adoc/expedientes/organigrama/AltaUsuariosExternos.properties", 1,
                Stream.concat(Stream.of("sql", "show.1"), Stream.of(changes)).toArray(String[]::new));
    }

    @Test
    public void anExternalUserNeedsMailDocumentADirectoryEntryAndANewLogin() throws Exception {
        assertTrue(alta("att.USUEXT_MAIL_TXT_FRM= ").contains("Debe ingresar el correo electrónico del usuario."));
        // A document made only of dots is empty once the dots are removed, so it counts as
        // missing.
        assertTrue(alta("att.USUEXT_DOCUMENTO_TXT_FRM=...").contains("Debe ingresar el documento del usuario."));
        assertTrue(alta("att.USUEXT_MAIL_TXT_FRM=nadie@externo.example.org").contains("El correo no corresponde a ningún usuario del directorio."));
        // BORRAR runs first so the insert cannot collide with a row left behind; the mail in the
        // next call differs in case from the inserted login, and the existing user is still
        // expected to be found.
        Contextos.sql(BORRAR + "insert into users (usr_login, usr_name) values ('jperez', 'Juan Perez'); insert into env_user (env_id, usr_login) values (1001, 'jperez');");
        assertTrue(alta("att.USUEXT_MAIL_TXT_FRM=JPerez@externo.example.org").contains("El usuario ya existe."));
    }

    @Test
    public void aNewExternalUsersPasswordIsNotItsLogin() throws Exception {
        // The query compares the stored password with the digest that a password equal to the
        // login would produce; "[false]" in the output means they differ.
        String printed = ContextRun.run("uy/com/st/adoc/expedientes/organigrama/AltaUsuariosExternos.properties", 0,
                "show.1=select usr_password = '" + CryptUtils.makePasswordDigest("alopez", "alopez") + "' from users where usr_login = 'alopez'");
        assertTrue(printed, printed.contains("show.1: [false]"));
    }
}
