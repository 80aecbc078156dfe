/*
 * Builds one ARTEE operation and renders it with getInitialSoapStringMTOM, checking the exact text
 * of the result. That covers the addressing header, header and body parameters, XOP references to
 * each MTOM parameter, and the MIME parts that follow the envelope. The same operation is then
 * rendered again with a body that has no attachments.
 */
package uy.com.st.documentum.pge.commonservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** The SOAP envelope the ARTEE calls send: header and body parameters, MTOM parts. */
public class PGESOAPBuilderTest {

    /**
     * Marks a parameter to be sent as an attachment rather than inline.
     */
    private static PGESOAPParams mtom(String tag, String value) {
        PGESOAPParams p = new PGESOAPParams(tag, value);
        p.setMTOM(true);
        return p;
    }

    @Test
    public void nullHeadersAreLeftOutAndEachAttachmentIsReferencedByItsPart() {
        PGEServiceOperationParams op = new PGEServiceOperationParams();
        op.setOperation("EnviarExpedienteIn");
        op.setNameSpace("urn:artee");
        op.setSOAPHeaderParams(Arrays.asList(new PGESOAPParams("Numero", "12"), new PGESOAPParams("NumeroAnterior", null)));
        op.setSOAPBodyParams(Arrays.asList(new PGESOAPParams("Dominio", "a.example"), mtom("Expediente", "FIEE-1"), mtom("Anexo", "FIEE-2")));
        // "B" is the MIME boundary, followed by the To address and the Action.
        String soap = new PGESOAPBuilder().getInitialSoapStringMTOM(op, "B", "https://to", "urn:action", null);

        assertTrue(soap, soap.contains("<wsa:To>https://to</wsa:To><wsa:Action>urn:action</wsa:Action>"));
        // The element text is matched exactly, including the two spaces before xmlns.
        assertTrue(soap, soap.contains("<art:Numero  xmlns:art='urn:artee'>12</art:Numero>"));
        // A header parameter with a null value produces no element at all.
        assertFalse(soap, soap.contains("NumeroAnterior"));
        assertTrue(soap, soap.contains("<soapenv:Body><art:EnviarExpedienteIn xmlns:art='urn:artee'><art:Dominio  xmlns:art='urn:artee'>a.example</art:Dominio>"));
        // Content ids count only MTOM parameters: Dominio comes first in the body, yet Expediente
        // gets fiee1 and Anexo fiee2.
        assertTrue(soap, soap.contains("<art:Expediente  xmlns:art='urn:artee'><xop:Include href=\"cid:fiee1\""));
        assertTrue(soap, soap.contains("<art:Anexo  xmlns:art='urn:artee'><xop:Include href=\"cid:fiee2\""));
        assertTrue(soap, soap.contains("</art:EnviarExpedienteIn></soapenv:Body></soapenv:Envelope>"));
        // Each attachment part has Content-ID, binary transfer encoding and octet-stream type; a
        // blank line ends the first part before the next boundary.
        assertTrue(soap, soap.contains("\n--B\nContent-ID: <fiee1>\nContent-Transfer-Encoding: binary\nContent-Type: application/octet-stream\n\nFIEE-1\n\n--B\nContent-ID: <fiee2>"));
        // The last part is followed directly by the closing boundary, without the extra blank
        // line.
        assertTrue(soap, soap.endsWith("\n--B\nContent-ID: <fiee2>\nContent-Transfer-Encoding: binary\nContent-Type: application/octet-stream\n\nFIEE-2\n--B--"));

        // The same operation is reused with a body that has no MTOM parameter and one parameter
        // with a null value.
        op.setSOAPBodyParams(Arrays.asList(new PGESOAPParams("Dominio", "a.example"), new PGESOAPParams("NumeroAnterior", null)));
        soap = new PGESOAPBuilder().getInitialSoapStringMTOM(op, "B", "https://to", "urn:action", null);
        assertFalse(soap, soap.contains("Content-ID"));
        assertFalse("a body parameter without value is left out", soap.contains("NumeroAnterior"));
        // Taken from the envelope's end tag onward, the text is only the closing boundary.
        assertEquals("without attachments the multipart is still closed", "</soapenv:Envelope>\n--B--", soap.substring(soap.indexOf("</soapenv:Envelope>")));
    }
}
