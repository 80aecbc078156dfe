/*
 * Round-trips a received FIEE through export and import. Setup parses the bundled FIEE, decodes
 * the Base64 content of its carátula and of its second actuación, and stores each as a PDF
 * document of a new EXPEDIENTE entity. The writes go through one connection that teardown rolls
 * back. The test attaches those documents, gives the actuación two signatures, writes FIEE text
 * with GenerarFIEE.createFIEEString and parses it back with ParsearFIEEAImportar. It then compares
 * number, version, dates, folios, content and signatures with what was written.
 */
package uy.com.st.adoc.fiee.vo;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Base64;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Store;
import com.dogma.dataAccess.DBManagerUtil;

import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.fiee.importacion.ParsearFIEEAImportar;
import uy.com.st.fieeextendido.manejoFIEE.GenerarFIEE;

/** A FIEE as the exporter (FIEEVo) writes it and the importer reads it back; its parts come from a received FIEE, documents rolled back. */
public class FieeExchangeTest {

    /**
     * Shared by setup and teardown; the Store writes documents through it, so rolling it back
     * removes them.
     */
    private Connection conn;
    private ExpedienteVo received;
    private Document caratulaPdf, actuacionPdf;

    @Before
    public void documents() throws Exception {
        conn = DBManagerUtil.getApiaConnection().getConnection();
        Entity ent = Entity.create(new Store(conn, 1001, "FORMAS_DOCUMENTALES", "admin"), "EXPEDIENTE");
        try (InputStream in = getClass().getResourceAsStream("/contexts/uy/com/st/adoc/fiee/importacion/files/FIEE-2026-12-005-200020.fiee")) {
            received = new ParsearFIEEAImportar().obtenerExpedienteVoDesdeFIEEContent(IOUtils.toString(in, StandardCharsets.UTF_8));
        }
        // The MIME decoder accepts Base64 broken into lines, which the basic decoder rejects with
        // an exception.
        byte[] car = Base64.getMimeDecoder().decode(received.getCaratulasExpediente().get(0).getContenidoDoc());
        // Index 1 is the second actuación of the received expediente.
        byte[] act = Base64.getMimeDecoder().decode(received.getActuacionesExpediente().get(1).getContDocActuacion());
        caratulaPdf = ent.addDocument(file(car), "Caratula.pdf", null, false);
        actuacionPdf = ent.addDocument(file(act), "Actuacion-1.pdf", null, false);
    }

    /**
     * Writes the bytes to a temporary file, removed when the JVM exits, and returns its path,
     * since addDocument is given a path.
     */
    private static String file(byte[] data) throws Exception {
        File f = File.createTempFile("fiee", ".pdf");
        f.deleteOnExit();
        Files.write(f.toPath(), data);
        return f.getPath();
    }

    @After
    public void rollback() throws Exception {
        // Nothing is committed, so rolling back before closing discards the entity and its
        // documents.
        conn.rollback();
        conn.close();
    }

    @Test
    public void theExportedTextReadsBackAsWritten() throws Exception {
        CaratulaVo car = received.getCaratulasExpediente().get(0);
        car.setDocAsociado(caratulaPdf);
        ActuacionVo act = received.getActuacionesExpediente().get(1);
        act.setDocAsociado(actuacionPdf);
        // The actuación's signature list is rebuilt from two entries: a copy of the carátula's
        // signature and the actuación's own first one, each with its own file name.
        Firma ofCaratula = new Firma(), ofActuacion = new Firma();
        ofCaratula.setNombArchivo("Caratula-2026-12-005-200020.pdf");
        ofCaratula.setPkcs7(car.getFirmaCaratula().getPkcs7());
        ofActuacion.setNombArchivo("Actuacion-1-2026-12-005-200020.pdf");
        ofActuacion.setPkcs7(act.getFirmaActuacion().get(0).getPkcs7());
        ArrayList<Firma> firmas = new ArrayList<Firma>();
        firmas.add(ofCaratula);
        firmas.add(ofActuacion);
        act.setFirmaActuacion(firmas);
        String fiee = new GenerarFIEE().createFIEEString(received.getCaratulasExpediente(), received.getActuacionesExpediente());

        ExpedienteVo back = new ParsearFIEEAImportar().obtenerExpedienteVoDesdeFIEEContent(fiee);
        assertEquals("2026-12-005-200020", back.getNroExpediente());
        CaratulaVo c = back.getCaratulasExpediente().get(0);
        assertEquals(Integer.valueOf(0), c.getVersion());
        assertEquals(car.getFecha(), c.getFecha());
        // Exported content is compared with the downloaded file encoded by the basic encoder,
        // which emits one unbroken line.
        assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(new File(caratulaPdf.download()).toPath())), c.getContenidoDoc());
        // Line breaks inside the PKCS#7 text are not kept through export and import, so the
        // expected value has its newlines removed.
        assertEquals(ofCaratula.getPkcs7().replace("\n", ""), c.getFirmaCaratula().getPkcs7());
        assertEquals(2, back.getActuacionesExpediente().size());
        ActuacionVo a = back.getActuacionesExpediente().get(1);
        // The second actuación is expected on folios 2 to 3, under carátula version 0.
        assertEquals(Integer.valueOf(2), a.getInicioFolio());
        assertEquals(Integer.valueOf(3), a.getFinFolio());
        assertEquals(Integer.valueOf(0), a.getVersionCaratula());
        assertEquals(act.getFecha(), a.getFecha());
        assertEquals("only the actuacion's own signature", 1, a.getFirmaActuacion().size());
        assertEquals(ofActuacion.getPkcs7().replace("\n", ""), a.getFirmaActuacion().get(0).getPkcs7());
        // The signature over the actuación's signature survives the round trip, also with its line
        // breaks removed.
        assertEquals(act.getFirmaDeFirmaActuacion().getPkcs7().replace("\n", ""), a.getFirmaDeFirmaActuacion().getPkcs7());
    }
}
