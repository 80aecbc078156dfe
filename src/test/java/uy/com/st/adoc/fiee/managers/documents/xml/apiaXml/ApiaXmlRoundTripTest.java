/*
 * Writes an expediente entity, and then a process holding it, to XML with CreateXML, reads each
 * back with ParserXMLApia, and checks names, order and values. Attribute lists come from small
 * configuration texts saved as temp files, as confE shows. An entry may rename with source=target,
 * entries are split by semicolons or line breaks, and surrounding spaces are ignored. Both writes
 * reuse one XML path, and the database work is rolled back at the end.
 */
package uy.com.st.adoc.fiee.managers.documents.xml.apiaXml;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Arrays;

import org.junit.Test;

import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Store;
import com.dogma.dataAccess.DBManagerUtil;

import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.create.CreateXML;
import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.parse.ParserXMLApia;
import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.vo.EntityVo;
import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.vo.InformationVo;
import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.vo.ProcessVo;

/** The entity and process XML the exporter writes (configured attributes, renamed or not) as the importer reads it; rolled back. */
public class ApiaXmlRoundTripTest {

    /**
     * Saves configuration text to a temp file and returns its path, since CreateXML takes paths;
     * deleteOnExit removes the file when the JVM ends.
     */
    private static String write(String text) throws Exception {
        File f = File.createTempFile("apiaxml", ".txt");
        f.deleteOnExit();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f.getPath();
    }

    @Test
    public void valuesComeBackUnderTheirConfiguredNames() throws Exception {
        Connection conn = DBManagerUtil.getApiaConnection().getConnection();
        try {
            Store st = new Store(conn, 1001, "FORMAS_DOCUMENTALES", "admin");
            Process pro = Process.create(st, "EXPEDIENTE", Entity.create(st, "EXPEDIENTE"));
            Entity ent = pro.getEntity();
            ent.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue("2026-12-005-310200");
            // An ampersand, angle brackets and ñ in the subject check that escaping and UTF-8 both
            // survive the round trip.
            ent.getAttribute("EXP_ASUNTO_STR").setValue("Obra & <mejora> de año");
            // Values at indexes 0 and 1 of a multi-valued attribute must come back as a
            // two-element list in the same order.
            ent.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").setValue("1", 0);
            ent.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").setValue("3", 1);
            pro.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_INTERNO");
            // Three entries: a rename to FIEE_NRO_EXPEDIENTE_STR, a plain name after ';', and a
            // name padded with spaces after a CRLF.
            String confE = write("EXP_NRO_EXPEDIENTE_STR=FIEE_NRO_EXPEDIENTE_STR;EXP_ASUNTO_STR\r\n EXP_HIS_ACTUACION_PAG_FIN_STR \n");
            String xml = File.createTempFile("apia", ".xml").getPath();

            CreateXML.createEntityXML(ent, "EXPEDIENTE_FIEE", confE, xml);
            InformationVo info = new ParserXMLApia().parserApia(new String(Files.readAllBytes(new File(xml).toPath()), StandardCharsets.UTF_8));
            // The entity file yields exactly one entity.
            assertEquals(1, info.getEntidades().size());
            check(info.getEntidades().get(0));

            // The process gets its own configuration, renaming EXP_PROXIMO_PASO_STR to
            // PROXIMO_PASO, and reuses confE for the entity nested in it.
            CreateXML.createProcessXML(pro, "PROCESO_FIEE", "EXPEDIENTE_FIEE", write("EXP_PROXIMO_PASO_STR=PROXIMO_PASO"), confE, xml);
            info = new ParserXMLApia().parserApia(new String(Files.readAllBytes(new File(xml).toPath()), StandardCharsets.UTF_8));
            new File(xml).delete();
            // In a process file the entity sits inside the process, so the top-level entity list
            // is empty.
            assertEquals(0, info.getEntidades().size());
            ProcessVo p = info.getProcesos().get(0);
            assertEquals("PROCESO_FIEE", p.getNombre());
            assertEquals(Arrays.asList("PASE_INTERNO"), p.getAtributos().get("PROXIMO_PASO"));
            check(p.getEntidad());
        } finally {
            conn.rollback();
            conn.close();
        }
    }

    private static void check(EntityVo e) {
        assertEquals("EXPEDIENTE_FIEE", e.getNombre());
        // The keys must come back in configuration order, renamed where configured, so the
        // parser's map keeps insertion order.
        assertEquals(Arrays.asList("FIEE_NRO_EXPEDIENTE_STR", "EXP_ASUNTO_STR", "EXP_HIS_ACTUACION_PAG_FIN_STR"), Arrays.asList(e.getAtributos().keySet().toArray()));
        assertEquals(Arrays.asList("2026-12-005-310200"), e.getAtributos().get("FIEE_NRO_EXPEDIENTE_STR"));
        assertEquals(Arrays.asList("Obra & <mejora> de año"), e.getAtributos().get("EXP_ASUNTO_STR"));
        assertEquals(Arrays.asList("1", "3"), e.getAtributos().get("EXP_HIS_ACTUACION_PAG_FIN_STR"));
    }
}
