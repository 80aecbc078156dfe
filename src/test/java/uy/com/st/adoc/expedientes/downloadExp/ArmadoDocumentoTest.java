/*
 * Tests the assembled download of an expediente against rows that are committed before each test
 * and deleted after it by limpiar. The setup stores a carátula, two actuaciones and a confidential
 * copy of actuación 2. Each is a one-page PDF whose width is 101 plus its position, so the page
 * sizes returned by paginas show which files were joined and in what order. The attributes mark
 * actuación 2 as confidential and name usuario_demo as allowed to see it; the second test raises
 * the expediente's confidentiality and expects the whole actuación for any user.
 */
package uy.com.st.adoc.expedientes.downloadExp;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dogma.dataAccess.DBManagerUtil;
import com.lowagie.text.pdf.PdfReader;

import uy.com.st.ConverterPDF.TestPdf;
import uy.com.st.adoc.expedientes.Contextos;

/**
 * The foliated download of an expediente (ArmadoDocumento.obtenerDocumentos): carátula, then actuaciones by number; a confidential
 * actuación is given whole only to the users allowed to see it, to others as its confidential copy. Page widths tell the files apart.
 */
public class ArmadoDocumentoTest {

    static final String NRO = "2026-5-190-305001";

    @Before
    public void expediente() throws Exception {
        // Clears rows an interrupted run may have left before the same fixed ids are inserted
        // again.
        limpiar();
        try (Connection c = DBManagerUtil.getApiaConnection().getConnection(); Statement s = c.createStatement()) {
            s.execute("insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_3, ent_sta_id)"
                    + " values (305001, 1001, 1001, 'ENT_EXP', 305001, '" + NRO + "', '1', 1)");
            // Sets the expediente's confidentiality to 1, gives actuación history rows 2 and 3
            // confidentiality 1 and 2, names usuario_demo as the one user allowed, and lists
            // actuación 2 as confidential.
            s.execute("insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 305001, att_id_auto, i, v, 1001"
                    + " from attribute join (values ('EXP_CONFIDENCIALIDAD_ENUM', 1, '1'), ('EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR', 2, '1'),"
                    + " ('EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR', 3, '2'), ('EXP_USUARIO_QUE_PUEDEN_VER_ACT_CONFIDENCIAL_STR', 1, 'usuario_demo'),"
                    + " ('EXP_ACTUACIONES_CONFIDENCIALES_STR', 1, '2')) x(n, i, v) on att_name = n where env_id = 1001");
            String[] docs = {"Caratula-" + NRO, "Actuacion-1-" + NRO, "Actuacion-2-" + NRO, "Actuacion-2-" + NRO + "-Confidencial"};
            try (PreparedStatement d = c.prepareStatement("insert into document (doc_id_auto, doc_name, env_id) values (?, ?, 1001)");
                    PreparedStatement b = c.prepareStatement("insert into db_document (doc_id, doc_data, env_id) values (?, ?, 1001)");
                    PreparedStatement e = c.prepareStatement("insert into bus_ent_inst_document (bus_ent_inst_id, doc_id, env_id) values (305001, ?, 1001)")) {
                for (int i = 0; i < docs.length; i++) {
                    d.setInt(1, 305011 + i);
                    d.setString(2, docs[i] + ".pdf");
                    d.executeUpdate();
                    b.setInt(1, 305011 + i);
                    // Widths 101, 102, 103 and 104 go to the carátula, actuación 1, actuación 2
                    // and its confidential copy, each page 300 high.
                    b.setBytes(2, TestPdf.pdf(new float[] {101 + i, 300}));
                    b.executeUpdate();
                    e.setInt(1, 305011 + i);
                    e.executeUpdate();
                }
            }
            // Committed because obtenerDocumentos is given only the number and the user, not this
            // connection.
            c.commit();
        }
    }

    @After
    public void limpiar() throws Exception {
        Contextos.sql("delete from bus_ent_inst_document where bus_ent_inst_id = 305001; delete from db_document where doc_id between 305011 and 305014;"
                + " delete from document where doc_id_auto between 305011 and 305014; delete from bus_ent_inst_attribute where bus_ent_inst_id = 305001;"
                + " delete from bus_ent_instance where bus_ent_inst_id_auto = 305001");
    }

    /**
     * One "widthxheight" entry for each page of the joined PDF, in order.
     */
    static List<String> paginas(String usr) throws Exception {
        return TestPdf.sizes(new PdfReader(ArmadoDocumento.obtenerDocumentos(NRO, usr).toByteArray()));
    }

    @Test
    public void confidentialActuacionIsWholeOnlyForTheUsersAllowed() throws Exception {
        // The allowed user gets actuación 2 itself (103), while admin gets the confidential copy
        // (104) in its place; neither gets both, so each list has three pages.
        assertEquals(Arrays.asList("101x300", "102x300", "103x300"), paginas("usuario_demo"));
        assertEquals(Arrays.asList("101x300", "102x300", "104x300"), paginas("admin"));
    }

    @Test
    public void confidentialExpedienteGivesEveryActuacionWhole() throws Exception {
        Contextos.sql("update bus_ent_inst_attribute set ent_inst_att_str_value = '2' where bus_ent_inst_id = 305001"
                + " and att_id = (select att_id_auto from attribute where att_name = 'EXP_CONFIDENCIALIDAD_ENUM' and env_id = 1001)");
        assertEquals(Arrays.asList("101x300", "102x300", "103x300"), paginas("admin"));
    }
}
