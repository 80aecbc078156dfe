package uy.com.st.documentum.pge.artee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import uy.com.st.documentum.pge.artee.vos.OrganismoVo;
import uy.com.st.documentum.pge.artee.vos.NotificarExpedienteVo;
import uy.com.st.documentum.pge.commonservice.exception.RequestException;

/** How PGEHelper reads the platform's replies (stand-in server, parameters of environment 1001). */
public class ArteeRepliesTest {

    @BeforeClass
    public static void platform() throws Exception {
        host.servers.Servers.start("artee");
    }

    @Test
    public void aResultadoOtherThanOkIsRefusedWithItsDescription() throws Exception {
        try {
            new RecuperarExpediente().callPGEService("ministerio.example", "mesa.organismo.example", "314999", 1001);
            fail("a missing expediente was recovered");
        } catch (RequestException e) { // the multipart download reply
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
    public void listedOrganismsBecomeTypedValues() throws Exception {
        ArrayList<OrganismoVo> list = new ObtenerDirectorioOrganismos().callPGEService(1001);
        assertEquals(2, list.size());
        OrganismoVo o = list.get(1);
        assertEquals("ministerio.example", o.getDominio());
        assertEquals("Ministerio", o.getDescripion());
        assertEquals(Integer.valueOf(200), o.getId());
        assertEquals(Boolean.TRUE, o.getActivo());
    }
}
