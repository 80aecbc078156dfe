/*
 * Checks that a message code takes at most one translation per language. It inserts two message
 * rows on one connection and queries VerificarUnicidadMensajePorCodigo on that same connection,
 * then rolls back. It also runs the job that creates translations with two field overrides, each
 * expected to be refused with its own error.
 */
package uy.com.st.adoc.mensajes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

import com.dogma.dataAccess.DBManagerUtil;

import host.ContextRun;

/** A message code has at most one translation a language. Rows 335001-335002, rolled back. */
public class TraduccionesTest {

    @Test
    public void aCodeAndLanguageAreTakenOnlyByTheirOwnRow() throws Exception {
        // The rows are inserted on this connection and each check is passed the same connection;
        // the rollback at the end then discards them.
        try (Connection c = DBManagerUtil.getApiaConnection().getConnection(); Statement s = c.createStatement()) {
            s.execute("insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2,"
                    + " att_value_3) values (335001, 1006, 1001, 'ME', 335001, 'Hola', '1', 'MSG_T8_UNO'), (335002, 1006, 1001, 'ME', 335002, 'Hi', '3', 'MSG_T8_DOS')");
            VerificarUnicidadMensajePorCodigo v = new VerificarUnicidadMensajePorCodigo();
            // Code, language and environment all match, so the translation is taken; change the
            // language or the environment and it is free.
            assertTrue(v.yaExisteMensajeCodigoLenguaje("MSG_T8_UNO", "1", c, 1001));
            assertFalse(v.yaExisteMensajeCodigoLenguaje("MSG_T8_UNO", "3", c, 1001));
            assertFalse(v.yaExisteMensajeCodigoLenguaje("MSG_T8_UNO", "1", c, 1002));
            // The code-only check ignores the language: MSG_T8_DOS was inserted with language 3.
            assertTrue(v.yaExisteMensajeCodigo("MSG_T8_DOS", c, 1001));
            assertFalse(v.yaExisteMensajeCodigo("MSG_T8_TRES", c, 1001));
            c.rollback();
        }
    }

    @Test
    public void aNewTranslationNeedsTextAndAFreeLanguage() throws Exception {
        String crear = "uy/com/st/adoc/mensajes/CrearMensajesLenguajeNuevo.properties";
        // An empty message text is refused before any uniqueness check.
        assertTrue(ContextRun.run(crear, 1, "att.ME_MENSAJE_TMP=").contains("exception: Error: No ingreso texto en el campo de mensaje a crear.\n"));
        // Expects a translation of MSG_PRUEBA_1C in language 2 to be present already, so that this
        // request is refused as a duplicate.
        assertTrue(ContextRun.run(crear, 1, "att.MML_CODIGO_MSG=MSG_PRUEBA_1C", "att.ME_LENGUAJE_TMP=2")
                .contains("exception: Error: Ya existe una traducción de este mensaje para ese lenguaje.\n"));
    }
}
