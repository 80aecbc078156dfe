/*
 * Runs the physical-element checks through their job contexts with attribute changes. Where a
 * value is missing or out of range the test asserts a refusal message, and the other runs are not
 * checked for one. It also builds the summary PDF of physical elements on an entity whose changes
 * are rolled back, then reads back the stored document and compares its text with the rows it was
 * given.
 */
package uy.com.st.adoc.expedientes.elementosFisicos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.Test;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Store;
import com.dogma.dataAccess.DBManagerUtil;

import host.ContextRun;

/** The checks on an expediente's physical elements, on their job contexts with other values. */
public class ElementosFisicosTest {

    private static final String DIR = "uy/com/st/adoc/expedientes/elementosFisicos/";

    @Test
    public void onlyFlaggedRowsMustReserveAPositiveNumberOfFolios() throws Exception {
        String folios = DIR + "ControlNumeracionDocFisicaPositiva.properties";
        String refused = "exception: La cantidad de folios reservados para Caja de planos debe ser positiva.";
        assertTrue(ContextRun.run(folios, 1, "att.EXP_FOLIO_RESERVADO_NUM.0=0").contains(refused));
        // This run moves the context to task FIRMA, passes EXP_EXP_RESERVACION_FOLIOS_STR.0 with
        // no value and sets the total to 2, and it gets the same refusal.
        assertTrue(ContextRun.run(folios, 1, "task=FIRMA", "att.EXP_EXP_RESERVACION_FOLIOS_STR.0", "att.EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR.0=2").contains(refused));
        // These runs use the Fisicos.sql data and process 180001 and are not checked for a
        // message. One sets the row's reservation flag to 1, the other EXP_DOCUMENTO_FISICO_NUM to
        // 1.
        ContextRun.run(folios, 0, "sql=Fisicos.sql", "process.number=180001", "att.EXP_EXP_RESERVACION_FOLIOS_STR.0=1");
        ContextRun.run(folios, 0, "sql=Fisicos.sql", "process.number=180001", "att.EXP_DOCUMENTO_FISICO_NUM=1");
    }

    @Test
    public void aNewPhysicalDocumentNeedsItsOwnComment() throws Exception {
        String agregado = DIR + "ControlarDocFisicoAgregado.properties";
        ContextRun.run(agregado, 0, "att.EXP_COMENTARIO_DOCUMENTO_FISICO_STR=caja");
        // The history comment alone passes when EXP_DOCUMENTO_FISICO_ANT_NUM is 2, but without
        // that value the next run is refused.
        ContextRun.run(agregado, 0, "att.EXP_DOCUMENTO_FISICO_ANT_NUM=2", "att.EXP_HIS_COMENTARIO_DOC_FISICO_STR.0=caja");
        assertTrue(ContextRun.run(agregado, 1, "att.EXP_HIS_COMENTARIO_DOC_FISICO_STR.0=caja").contains("exception: Debe agregar los detalles del Documento Físico"));
    }

    /** The summary PDF of an expediente's physical elements (attached by the classes that record them) lists each element; read back from the stored PDF. Rolled back. */
    @Test
    public void thePhysicalElementsPdfListsEachElement() throws Exception {
        Connection conn = DBManagerUtil.getApiaConnection().getConnection();
        try {
            Store st = new Store(conn, 1001, "FORMAS_DOCUMENTALES", "admin");
            Entity exp = Entity.create(st, "EXPEDIENTE");
            // The class does nothing itself; it only carries the host context that the generator
            // is handed.
            ApiaAbstractClass aac = new ApiaAbstractClass() {
                protected void executeClass() {
                }
            };
            aac.hostContext(st, exp, null, null, null, null);
            exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue("2024/135051");
            // Each row names an attribute, then its values for element 0 and element 1. Element 1
            // has no discharge, so its three discharge values are empty.
            String[][] rows = {{"EXP_HIS_FECHA_DOC_FISICO_STR", "04/03/2024", "11/03/2024"}, {"EXP_HIS_OFICINA_DOC_FISICO_STR", "Entrada", "Compras"},
                {"EXP_HIS_USR_DOC_FISICO_STR", "admin", "usuario_demo"}, {"EXP_HIS_TIPO_DOC_FISICO_STR", "Carpeta", "Plano"}, {"EXP_NUMERO_ACTUACION_STR", "0", "1"},
                {"EXP_HIS_FECHA_BAJA_DOC_FISICO_STR", "20/03/2024", ""}, {"EXP_HIS_OFICINA_BAJA_DOC_FISICO_STR", "Compras", ""}, {"EXP_HIS_USR_BAJA_DOC_FISICO_STR", "usuario_demo", ""}};
            for (String[] r : rows) {
                exp.getAttribute(r[0]).setValue(r[1], 0);
                exp.getAttribute(r[0]).setValue(r[2], 1);
            }
            // The slash in the expediente number becomes a hyphen in the file name: 2024/135051
            // gives DocumentoFisico-2024-135051.pdf.
            assertEquals("DocumentoFisico-2024-135051.pdf", new GeneradorPdfDocumentosFisicos().generarPdfDocumentosFisicos(aac, exp));
            String text;
            try (PDDocument pdf = PDDocument.load(((Document) exp.getDocuments().iterator().next()).download())) {
                // Whitespace runs collapse to single spaces, so the table's cells compare as one
                // line of text.
                text = new PDFTextStripper().getText(pdf).replaceAll("\\s+", " ");
            }
            // Element 0 reads date, office, user, type and actuación, then its discharge date,
            // office and user. Element 1 follows, with nothing for its empty discharge.
            assertTrue(text, text.contains(" 04/03/2024 Entrada admin Carpeta 0 20/03/2024 Compras usuario_demo 11/03/2024 Compras usuario_demo Plano 1 "));
        } finally {
            conn.rollback();
            conn.close();
        }
    }
}
