/*
 * Drives the ARTEE service classes against the server started once for the class, with environment
 * 1001 parameters. It checks three things: replies whose result is not OK surface as
 * RequestException with the reply's description, recovered FIEE text keeps its multi-byte
 * characters, and the directory listing becomes typed OrganismoVo values.
 */
package uy.com.st.documentum.pge.artee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import uy.com.st.documentum.pge.artee.vos.OrganismoVo;
import uy.com.st.documentum.pge.artee.vos.NotificarExpedienteVo;
import uy.com.st.documentum.pge.commonservice.exception.RequestException;

/** How PGEHelper reads the platform's replies (stand-in server, parameters of environment 1001). */
public class ArteeRepliesTest {

    /**
     * Static and run once, so every test in the class talks to the same running server.
     */
    @BeforeClass
    public static void platform() throws Exception {
        host.servers.Servers.start("artee");
    }

    @Test
    public void aResultadoOtherThanOkIsRefusedWithItsDescription() throws Exception {
        try {
            // Arguments are the destination domain, its subdomain, the expediente number and the
            // environment.
            new RecuperarExpediente().callPGEService("ministerio.example", "mesa.organismo.example", "314999", 1001);
            fail("a missing expediente was recovered");
        } catch (RequestException e) { // the multipart download reply
            // The message is the reply's description followed by the number and the name of the
            // operation.
            assertEquals("Expediente inexistente: 314999 RecuperarExpediente", e.getMessage());
        }
        NotificarExpedienteVo vo = new NotificarExpedienteVo();
        vo.setDominioDestino("nadie.example");
        vo.setConfidencial(Boolean.FALSE);
        vo.setElementosFisicos(Boolean.FALSE);
        vo.setNumero("314999");
        vo.setTimestamp(new Date());
        try {
            new NotificarExpediente().callPGEService(vo, 1001);
            fail("a notice to an unknown organism was accepted");
        } catch (RequestException e) { // the plain SOAP reply
            assertEquals("Organismo inexistente: nadie.example NotificarExpediente", e.getMessage());
        }
    }

    @Test
    public void aRecoveredExpedienteKeepsItsAccentedText() throws Exception {
        // Counted from the text's start in UTF-8, the leading x puts each ñ at an odd byte offset;
        // the ñ that starts at byte 999 ends at byte 1000, so it falls across the boundary.
        String fiee = "x" + String.join("", Collections.nCopies(1000, "\u00f1")); // an n with tilde across each 1000-byte read
        Map<String, String> sent = new HashMap<String, String>();
        sent.put("DominioOrigen", "organismo.example"); // sent by us, so no download job of ours finds it
        sent.put("DominioDestino", "ministerio.example");
        sent.put("SubdominioDestino", "mesa.ministerio.example");
        sent.put("Numero", "314888");
        sent.put("Expediente", fiee);
        // Places the expediente on the server so that the recovery call below can fetch it.
        host.servers.Artee.send(sent);
        // Equality of the whole string fails if any ñ is decoded from only half of its bytes.
        assertEquals(fiee, new RecuperarExpediente().callPGEService("organismo.example", "mesa.ministerio.example", "314888", 1001).getExpediente());
    }

    @Test
    public void listedOrganismsBecomeTypedValues() throws Exception {
        ArrayList<OrganismoVo> list = new ObtenerDirectorioOrganismos().callPGEService(1001);
        assertEquals(2, list.size());
        // Index 1 is the second organism listed; its id and active flag must arrive as Integer and
        // Boolean, not as text.
        OrganismoVo o = list.get(1);
        assertEquals("ministerio.example", o.getDominio());
        assertEquals("Ministerio", o.getDescripion());
        assertEquals(Integer.valueOf(200), o.getId());
        assertEquals(Boolean.TRUE, o.getActivo());
    }
}
