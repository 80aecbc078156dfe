package uy.com.st.adoc.expedientes.elementosFisicos;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.ContextRun;

/** The checks on an expediente's physical elements, on their job contexts with other values. */
public class ElementosFisicosTest {

    private static final String DIR = "uy/com/st/adoc/expedientes/elementosFisicos/";

    @Test
    public void onlyFlaggedRowsMustReserveAPositiveNumberOfFolios() throws Exception {
        String folios = DIR + "ControlNumeracionDocFisicaPositiva.properties";
        String refused = "exception: La cantidad de folios reservados para Caja de planos debe ser positiva.";
        assertTrue(ContextRun.run(folios, 1, "att.EXP_FOLIO_RESERVADO_NUM.0=0").contains(refused));
        assertTrue(ContextRun.run(folios, 1, "task=FIRMA", "att.EXP_EXP_RESERVACION_FOLIOS_STR.0", "att.EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR.0=2").contains(refused));
        ContextRun.run(folios, 0, "sql=Fisicos.sql", "process.number=180001", "att.EXP_EXP_RESERVACION_FOLIOS_STR.0=1");
        ContextRun.run(folios, 0, "sql=Fisicos.sql", "process.number=180001", "att.EXP_DOCUMENTO_FISICO_NUM=1");
    }

    @Test
    public void aNewPhysicalDocumentNeedsItsOwnComment() throws Exception {
        String agregado = DIR + "ControlarDocFisicoAgregado.properties";
        ContextRun.run(agregado, 0, "att.EXP_COMENTARIO_DOCUMENTO_FISICO_STR=caja");
        ContextRun.run(agregado, 0, "att.EXP_DOCUMENTO_FISICO_ANT_NUM=2", "att.EXP_HIS_COMENTARIO_DOC_FISICO_STR.0=caja");
        assertTrue(ContextRun.run(agregado, 1, "att.EXP_HIS_COMENTARIO_DOC_FISICO_STR.0=caja").contains("exception: Debe agregar los detalles del Documento Físico"));
    }
}
