/*
 * Runs the validation task twice through ContextRun.printed, with context files from the test
 * resources, and looks for lines in the printed output. A missing FIEE gives error code FFV001. An
 * unreadable one also fails, and the output must show the result and description attributes that
 * record why.
 */
package uy.com.st.adoc.fiee.importacion;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.ContextRun;

/** The validation task of a received expediente refuses it when its FIEE is missing or unreadable (contexts beside this class). */
public class ValidacionExhaustivaEnImportacionFIEETest {

    private static String run(String context) throws Exception {
        // The context path is relative to the source tree, so the test must run from the project
        // root directory.
        return ContextRun.printed("src/test/resources/uy/com/st/adoc/fiee/importacion/" + context, 1);
    }

    @Test
    public void aMissingFieeIsRefusedWithItsCode() throws Exception {
        String out = run("ValidacionSinFIEE.properties");
        assertTrue(out, out.contains("exception: Error de validación del archivo FIEE, código: FFV001"));
    }

    @Test
    public void anUnreadableFieeIsRefusedAndTheReasonKept() throws Exception {
        String out = run("ValidacionFIEEMalFormado.properties");
        assertTrue(out, out.contains("exception: Error"));
        assertTrue(out, out.contains("att OFA_RESULTADO_VALIDACION_STR = La validación del expediente encontró errores."));
        assertTrue(out, out.contains("att OFA_DESCRIPCION_VALIDACION_STR = Error al obtener la información del expediente."));
    }
}
