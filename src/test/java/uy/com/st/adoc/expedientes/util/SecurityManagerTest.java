/*
 * Signs a file name with SHA1withRSA using a freshly generated RSA key pair and checks
 * SecurityManager's verification against it. The right data with the right key passes, while a
 * flipped bit or another key fails. Bytes that are not a key give null and a failed check.
 */
package uy.com.st.adoc.expedientes.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;

public class SecurityManagerTest {

    /** As ValidarFirma checks a signature: key and signature travel in Base64, the key as X.509 bytes. */
    @Test
    public void onlyTheSignedDataAndItsKeyVerify() throws Exception {
        SecurityManager sm = new SecurityManager();
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        KeyPair firmante = g.generateKeyPair();
        KeyPair otro = g.generateKeyPair();
        byte[] data = "Actuacion-1-2026-300000.pdf".getBytes(StandardCharsets.UTF_8);
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(firmante.getPrivate());
        s.update(data);
        // The signature goes through codifica and back through decodifica, as it would in transit,
        // before it is verified.
        byte[] firma = sm.decodifica(sm.codifica(s.sign()));

        assertTrue(sm.verifySigByKP(data, sm.convertByteToPk(sm.decodifica(sm.codifica(firmante.getPublic().getEncoded()))), firma));
        byte[] alterado = data.clone();
        // Flipping the lowest bit of the first byte changes a single character, which is enough to
        // break the signature.
        alterado[0] ^= 1;
        assertFalse(sm.verifySigByKP(alterado, sm.convertByteToPk(firmante.getPublic().getEncoded()), firma));
        assertFalse(sm.verifySigByKP(data, sm.convertByteToPk(otro.getPublic().getEncoded()), firma));
        // Arbitrary bytes are not an X.509 key, so convertByteToPk gives null, and the next line
        // shows verifySigByKP answering false for that null key.
        assertNull(sm.convertByteToPk(data));
        assertFalse(sm.verifySigByKP(data, sm.convertByteToPk(data), firma));
    }
}
