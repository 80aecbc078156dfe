/*
 * Stand-in for the platform client's security token (uy.lormera.agesic): a signed SAML 1.1
 * assertion, as a DOM element and as the XML text that goes into the SOAP security header.
 */
package uy.lormera.agesic.beans;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

public class SAMLAssertion {

    private final Element dom;

    public SAMLAssertion(Element dom) {
        this.dom = dom;
    }

    /** The assertion's XML, without an XML declaration, ready to put inside wsse:Security. */
    @Override
    public String toString() {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(dom), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
