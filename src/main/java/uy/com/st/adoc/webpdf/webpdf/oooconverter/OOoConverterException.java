/*
 * Represents the converter service's SOAP fault as an Axis fault whose single string field travels
 * as the fault detail. A static type description tells Axis's bean serializer how to map that
 * field to XML, and writeDetails hands the whole object to the serialization context when the
 * fault is written.
 */
package uy.com.st.adoc.webpdf.webpdf.oooconverter;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.SerializationContext;

/**
 * Falla del servicio de conversion (detalle OOoConverterException con su mensaje).
 */
public class OOoConverterException extends AxisFault {
    private String message1;

    public OOoConverterException() {
    }

    public OOoConverterException(String message1) {
        this.message1 = message1;
    }

    public String getMessage1() {
        return message1;
    }

    public void setMessage1(String message1) {
        this.message1 = message1;
    }

    /**
     * Prefers the service's message and falls back to the Axis fault text only when message1 is
     * null.
     */
    public String getMessage() {
        return message1 != null ? message1 : super.getMessage();
    }

    private static TypeDesc typeDesc = new TypeDesc(OOoConverterException.class, true);

    static {
        // Maps message1 to an optional, unqualified element named message of type xsd:string.
        typeDesc.setXmlType(new QName(OOoConverterPortBindingStub.NS, "OOoConverterException"));
        ElementDesc elem = new ElementDesc();
        elem.setFieldName("message1");
        elem.setXmlName(new QName("", "message"));
        elem.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elem.setMinOccurs(0);
        elem.setNillable(false);
        typeDesc.addFieldDesc(elem);
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    public void writeDetails(QName qname, SerializationContext context) throws java.io.IOException {
        context.serialize(qname, null, this);
    }
}
