/*
 * Checks the actuación attachment validators on a new EXPEDIENTE entity, built in an uncommitted
 * Store for each test and rolled back afterwards. adjuntar() appends zero-filled documents to
 * EXP_DOCUMENTO_ADJUNTO_STR. run() gives each validator the store and entity, then returns its
 * refusal message or null. Several tests call a validator, change the attachments or attributes,
 * and call it again. Some also assert what the validator left in the attribute after refusing.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Store;
import com.dogma.dataAccess.DBManagerUtil;

import uy.com.st.adoc.expedientes.Contextos;

/** The checks on an actuación's attachments (EXP_DOCUMENTO_ADJUNTO_STR) and text that let a step pass or refuse it. All rolled back. */
public class AdjuntosActuacionTest {

    Connection conn;
    Store st;
    Entity exp;
    Attribute adj;

    @Before
    public void expediente() throws Exception {
        conn = DBManagerUtil.getApiaConnection().getConnection();
        // Environment 1001, the FORMAS_DOCUMENTALES context and user admin, all on the connection
        // that close() rolls back.
        st = new Store(conn, 1001, "FORMAS_DOCUMENTALES", "admin");
        exp = Entity.create(st, "EXPEDIENTE");
        adj = exp.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
    }

    @After
    public void close() throws Exception {
        conn.rollback();
        conn.close();
    }

    /** Runs the class on the expediente; returns the message it refused with, null when it passed. */
    String run(ApiaAbstractClass c) {
        // Only the store and the entity are given; the other context slots stay null.
        c.hostContext(st, exp, null, null, null, null);
        return Contextos.refusal(c);
    }

    void adjuntar(int bytes, String... nombres) throws Exception {
        for (String n : nombres) {
            // Inserting at the current value count appends. Each document is the given number of
            // zero bytes.
            adj.addDocument(adj.getValues().size(), new byte[bytes], n, null, false);
        }
    }

    @Test
    public void onlyTheLastExtensionOfAFileDecidesItsType() throws Exception {
        // instalar.sh.txt passes because only its last extension, txt, counts; LEAME has no
        // extension and also passes.
        adjuntar(1, "informe.pdf", "instalar.sh.txt", "LEAME");
        assertNull(run(new ControlarTipoDeArchivos()));
        adjuntar(1, "datos.pdf.exe");
        assertTrue(run(new ControlarTipoDeArchivos()).startsWith("No se permiten archivos de tipo"));
    }

    @Test
    public void eightNamedFilesPassAndUnnamedOnesAreNotCounted() throws Exception {
        // Ten attachments, but the two with empty names are not counted, leaving eight, which is
        // accepted.
        adjuntar(1, "a1.txt", "a2.txt", "a3.txt", "a4.txt", "a5.txt", "a6.txt", "a7.txt", "a8.txt", "", "");
        assertNull(run(new ControlarMaximoDeArchivos()));
    }

    @Test
    public void theSizesOfAllFilesAddUpAndTheLastOneIsDroppedOverTheLimit() throws Exception {
        // 2 × 10 MiB = 20971520 bytes passes. The extra 1024 bytes (total 20972544) is refused, so
        // the limit lies between those totals.
        adjuntar(10 * 1024 * 1024, "parte1.pdf", "parte2.pdf");
        assertNull(run(new ControlTamanoDocActuaciones()));
        adjuntar(1024, "nota.txt");
        assertEquals("La suma total de tamaño de los documentos supera el limite máximo permitido para una actuación", run(new ControlTamanoDocActuaciones()));
        // After the refusal the last file, nota.txt, is removed and the two parts remain.
        assertEquals("parte1.pdf,parte2.pdf", adj.getValuesAsString());
    }

    @Test
    public void anActuacionNeedsTextAndDistinctFileNamesUnlessItIsATransition() throws Exception {
        exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_INTERNO");
        exp.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue("1");
        // A PASE_INTERNO step without text is refused before the attachments are looked at.
        assertEquals("Debe ingresar el texto de la actuación.", run(new ControlarSiExisteArchivo()));
        exp.getAttribute("EXP_ACTUACION_STR").setValue("<p>Se informa.</p>");
        adjuntar(1, "Acta.pdf", "anexo.pdf", "ACTA.PDF");
        // ACTA.PDF clashes with Acta.pdf ignoring case, and the message names the earlier file.
        assertEquals("La actuación ya tiene un archivo de nombre Acta.pdf.", run(new ControlarSiExisteArchivo()));
        adj.clear();
        adjuntar(1, "Acta.pdf", "anexo.pdf");
        exp.getAttribute("EXP_ACTUACION_STR").clear();
        // For PASE_TRANSICION neither the missing text nor the attachments are refused.
        exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_TRANSICION");
        assertNull(run(new ControlarSiExisteArchivo()));
    }

    @Test
    public void aBadFileNameIsClearedAndRefused() throws Exception {
        // Each case is a bad name plus a fragment its message must contain: a leading space, a
        // trailing space, no extension, or a space before the extension.
        String[][] casos = {{" acta.pdf", "empezar"}, {"acta.pdf ", "termina"}, {"acta", "extensi"}, {"acta .pdf", "extensi"}};
        for (String[] c : casos) {
            adj.clear();
            adjuntar(1, "nota.txt", c[0]);
            String msg = run(new ControlarSiExisteArchivoChangeDocAdj());
            assertTrue(c[0] + ": " + msg, msg != null && msg.contains(c[0]) && msg.contains(c[1]));
            // The bad name is cleared but its slot stays, hence the trailing comma after nota.txt.
            assertEquals(c[0], "nota.txt,", adj.getValuesAsString());
        }
        adj.clear();
        adjuntar(1, "informe.v2.pdf", "Nota.txt", "nota.TXT");
        // informe.v2.pdf with an inner dot is accepted. nota.TXT is refused as a case-insensitive
        // duplicate of Nota.txt, and its slot is emptied.
        assertEquals("La actuación ya tiene un archivo de nombre Nota.txt.", run(new ControlarSiExisteArchivoChangeDocAdj()));
        assertEquals("informe.v2.pdf,Nota.txt,", adj.getValuesAsString());
    }
}
