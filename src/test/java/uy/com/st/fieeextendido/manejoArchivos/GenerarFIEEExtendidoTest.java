/*
 * Loads an expediente with documents from Adjuntos.sql, lists its attachments through
 * GenerarFIEEExtendido and writes one of them into the temporary storage folder. The listing must
 * give the user's attachments in order, with a traversing name left as it is. Writing must put the
 * file directly in the temporary folder, and refuse the traversing name with BusClassException
 * without creating any file outside.
 */
package uy.com.st.fieeextendido.manejoArchivos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dogma.Parameters;
import com.dogma.busClass.BusClassException;

import uy.com.st.adoc.expedientes.Contextos;

/** The attachments the extended FIEE carries: only those the user added, each written once inside the temporary folder. */
public class GenerarFIEEExtendidoTest {

    @Before
    public void expediente() throws Exception {
        Contextos.sql(Contextos.file(getClass(), "Adjuntos.sql"));
    }

    @After
    public void remove() throws Exception {
        // Deletes the document links, the stored data, the documents and then the instance, in
        // that order.
        Contextos.sql("delete from bus_ent_inst_document where bus_ent_inst_id = 310300; delete from db_document where doc_id between 310301 and 310309;"
                + " delete from document where doc_id_auto between 310301 and 310309; delete from bus_ent_instance where bus_ent_inst_id_auto = 310300");
    }

    @Test
    public void onlyTheUsersAttachmentsAreTakenAndNoneIsWrittenOutsideTheTemporaryFolder() throws Exception {
        GenerarFIEEExtendido g = new GenerarFIEEExtendido();
        // Listing does not reject "../fuera.txt"; the name comes back unchanged and is refused
        // only when the file is written.
        assertEquals(Arrays.asList("informe.pdf", "anexo.txt", "../fuera.txt"), g.getArchivosAdjuntosExpediente(1, 1001, "2026-12-005-310300"));
        // The folder may not exist yet, and the document is written into it.
        new File(Parameters.TMP_FILE_STORAGE).mkdirs();
        String path = g.getFilesActuaciones(1, 1001, "anexo.txt", "2026-12-005-310300");
        // Both sides go through File.getPath so separators compare alike.
        assertEquals(new File(Parameters.TMP_FILE_STORAGE, "anexo.txt").getPath(), new File(path).getPath());
        assertEquals("doc 310306", IOUtils.toString(new File(path).toURI(), StandardCharsets.UTF_8));
        // Deleted so that the folder keeps no leftover from the test.
        new File(path).delete();
        try {
            g.getFilesActuaciones(1, 1001, "../fuera.txt", "2026-12-005-310300");
            fail("wrote a document outside the temporary folder");
        } catch (BusClassException e) {
            assertEquals("Nombre de documento no valido: ../fuera.txt", e.getMessage());
        }
        // The parent of the temporary folder is where "../fuera.txt" would have been written.
        assertFalse(new File(new File(Parameters.TMP_FILE_STORAGE).getParentFile(), "fuera.txt").exists());
    }
}
