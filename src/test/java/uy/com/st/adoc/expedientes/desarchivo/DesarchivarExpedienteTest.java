/*
 * Runs the unarchiving job context with one attribute changed at a time and checks that each
 * missing or malformed value is refused with its own message.
 */
package uy.com.st.adoc.expedientes.desarchivo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.ContextRun;

/** Unarchiving is refused without a destination node or the paper folio numbers it needs (job context with other values). */
public class DesarchivarExpedienteTest {

    /**
     * Passes only when the output holds the refusal as a whole line; the trailing newline keeps a
     * longer message that merely starts with the same text from matching.
     */
    private static void refused(String message, String... changes) throws Exception {
        String out = ContextRun.run("uy/com/st/adoc/expedientes/desarchivo/DesarchivarExpediente.properties", 1, changes);
        assertTrue(out, out.contains("exception: " + message + "\n"));
    }

    @Test
    public void missingNodeOrFolioNumbersAreRefused() throws Exception {
        refused("No se pudo detectar el nodo archivador de destino.", "att.EXP_NODO_ARCHIVADOR_STR=");
        refused("Debe ingresar el último número de folio del expediente en papel. 2026-5-190-00905", "att.EXP_ULTIMO_NRO_FOLIO_HIJO_NUM.0=");
        // The paper folio number is asked for only on a migrated expediente, so EXP_MIGRADO_STR is
        // set to SI alongside it.
        refused("Debe ingresar el número de folio del expediente en papel.", "att.EXP_MIGRADO_STR=SI", "att.EXP_NRO_PAGINA_MIG_STR=");
        refused("El número de folio debe ser numérico.", "att.EXP_MIGRADO_STR=SI", "att.EXP_NRO_PAGINA_MIG_STR=doce");
    }
}
