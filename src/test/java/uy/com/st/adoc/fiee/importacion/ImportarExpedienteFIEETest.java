package uy.com.st.adoc.fiee.importacion;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The signer's user taken from the subject DN of a received signature's certificate. */
public class ImportarExpedienteFIEETest {

    @Test
    public void signerIsTheCommonNameWhereverItStands() {
        assertEquals("Administrador", new ImportarExpedienteFIEE().obtenerUsuarioDesdeSubjectDN("CN=Administrador, SERIALNUMBER=admin"));
        assertEquals("a CN last in the DN", "Administrador", new ImportarExpedienteFIEE().obtenerUsuarioDesdeSubjectDN("SERIALNUMBER=admin, CN=Administrador"));
    }
}
