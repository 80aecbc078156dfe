/*
 * Tests server signing and its checks using one RSA key pair made once for the class, with
 * self-signed certificates built from it by cert. firmar signs a file's digest as a PKCS#7, and
 * ValidarFirma must accept it only while the file is unchanged and refuse a certificate whose key
 * usage is encipherment only. Other tests cover the digest algorithm inside the PKCS#7, the batch
 * check with a bare public key, and finding a certificate in a key store by the serial number in
 * its subject.
 */
package uy.com.st.adoc.expedientes.firma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.util.Base64;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.BeforeClass;
import org.junit.Test;

import sun.security.pkcs.PKCS7;

import com.apia.sign.Parser;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Store;
import com.dogma.dataAccess.DBManagerUtil;

import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.log.LogExcepcionesNoThrow;

/** Server signing (Helper) and its checks (ValidarFirma): what is signed verifies, anything else is refused. */
public class FirmaTest {

    /**
     * Shared by every certificate and signature in the class, so any certificate made here matches
     * the private key used to sign.
     */
    static KeyPair keys;

    @BeforeClass
    public static void keys() throws Exception {
        // Registered first because cert generates its certificates with the "BC" provider name.
        Security.addProvider(new BouncyCastleProvider());
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        keys = g.generateKeyPair();
    }

    /** Self-signed certificate of keys; keyUsage 0: without the extension. */
    static X509Certificate cert(String dn, int keyUsage) throws Exception {
        X509V3CertificateGenerator g = new X509V3CertificateGenerator();
        // The serial comes from the clock, so two certificates made in one test differ.
        g.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
        g.setIssuerDN(new X500Principal(dn));
        g.setSubjectDN(new X500Principal(dn));
        // Valid from a minute before now to a day after, so the certificate is already valid when
        // it is checked.
        g.setNotBefore(new Date(System.currentTimeMillis() - 60000L));
        g.setNotAfter(new Date(System.currentTimeMillis() + 86400000L));
        g.setPublicKey(keys.getPublic());
        g.setSignatureAlgorithm("SHA256WithRSAEncryption");
        if (keyUsage != 0) {
            // Marked critical, so a checker that reads the certificate must apply the usage it
            // lists.
            g.addExtension(X509Extensions.KeyUsage, true, new KeyUsage(keyUsage));
        }
        // Re-parsed from its encoding through the standard X.509 factory, so the tests hold the
        // platform's certificate type.
        return (X509Certificate) java.security.cert.CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.ByteArrayInputStream(g.generate(keys.getPrivate(), "BC").getEncoded()));
    }

    static Helper helper() {
        Helper h = new Helper();
        h.setLogger(LogExcepcionesNoThrow.logger);
        return h;
    }

    /** PKCS#7 as the server signs a file (HelperPDF: Base64 of the file's SHA), checked as ValidarFirma and the QR validator do. */
    static Firma firmar(File f, X509Certificate cert) throws Exception {
        Digest d = new Digest();
        Firma firma = new Firma();
        firma.setPkcs7(helper().generatePKCS7(cert, new Parser().decode(d.codificarBase64(d.digestSHAPreConvertBase64(f.getPath()))), keys.getPrivate()));
        return firma;
    }

    @Test
    public void pkcs7VerifiesTheSignedFileOnlyAndRefusesACertificateNotForSigning() throws Exception {
        File f = File.createTempFile("actuacion", ".pdf");
        f.deleteOnExit();
        Files.write(f.toPath(), "contenido firmado".getBytes(StandardCharsets.UTF_8));
        Digest d = new Digest();
        ValidarFirma v = new ValidarFirma();
        Firma firma = firmar(f, cert("CN=Ana, SERIALNUMBER=4711", 0));
        // Same file, same digest: the signature verifies. After the content is rewritten, the new
        // digest no longer matches and the answer is false.
        assertTrue(v.validarFirmaPKCS7(firma, d.digestSHAPreConvertBase64(f.getPath()), "", "", 1001, 1));
        Files.write(f.toPath(), "contenido alterado".getBytes(StandardCharsets.UTF_8));
        assertFalse(v.validarFirmaPKCS7(firma, d.digestSHAPreConvertBase64(f.getPath()), "", "", 1001, 1));

        // Same key and subject, but the keyUsage extension allows encipherment only, so validation
        // throws instead of answering false.
        Firma cifrado = firmar(f, cert("CN=Ana, SERIALNUMBER=4711", KeyUsage.keyEncipherment));
        try {
            v.validarFirmaPKCS7(cifrado, d.digestSHAPreConvertBase64(f.getPath()), "", "", 1001, 1);
            fail("a key for encipherment only must not validate a signature");
        } catch (BusClassException e) {
            assertEquals("El documento se firmó con un certificado que no sirve para firma digital.", e.getMessage());
        }
    }

    @Test
    public void pkcs7DigestsWithSha256() throws Exception {
        File f = File.createTempFile("actuacion", ".pdf");
        f.deleteOnExit();
        Files.write(f.toPath(), "contenido firmado".getBytes(StandardCharsets.UTF_8));
        // Parsed with the platform PKCS#7 class to read the digest algorithm of the first signer.
        PKCS7 p7 = new PKCS7(new Parser().decode(firmar(f, cert("CN=Ana, SERIALNUMBER=4711", 0)).getPkcs7()));
        assertEquals("SHA-256", p7.getSignerInfos()[0].getDigestAlgorithmId().getName());
    }

    @Test
    public void publicKeySignatureOfTheBatchCheck() throws Exception {
        byte[] data = "archivo".getBytes(StandardCharsets.UTF_8);
        Helper h = helper();
        // The signature and the public key are passed as text through Parser, as the batch check
        // receives them; the file goes as standard Base64.
        String firma = new Parser().encode(h.signData(null, data, keys.getPrivate()));
        String pk = new Parser().encode(keys.getPublic().getEncoded());
        String archivo = Base64.getEncoder().encodeToString(data);
        // One letter changed, so the signature no longer matches this content.
        String alterado = Base64.getEncoder().encodeToString("archivx".getBytes(StandardCharsets.UTF_8));
        assertTrue(h.verifySigByKP(null, data, h.convertByteToPk(new Parser().decode(pk)), new Parser().decode(firma)));
        try (Connection conn = DBManagerUtil.getApiaConnection().getConnection()) {
            ValidarFirma v = new ValidarFirma();
            // The class is hosted on a store with no entity; validarFirmaBatch answers "" when the
            // signature holds and a message otherwise.
            v.hostContext(new Store(conn, 1001, "FORMAS_DOCUMENTALES", "admin"), null, null, null, null, null);
            assertEquals("", v.validarFirmaBatch(v, new Firma(), null, archivo, firma, pk));
            assertEquals("La firma no es válida.", v.validarFirmaBatch(v, new Firma(), null, alterado, firma, pk));
            assertEquals("No se encontró el archivo para validar la firma.", v.validarFirmaBatch(v, new Firma(), null, "", firma, pk));
            assertEquals("No se encontró la clave pública de la firma.", v.validarFirmaBatch(v, new Firma(), null, archivo, firma, ""));
            // Rolled back before closing, so nothing the checks did through the store is kept.
            conn.rollback();
        }
    }

    @Test
    public void certificateIsFoundBySubjectSerialNumberAndItsKeyByTheAliasFound() throws Exception {
        // An empty in-memory PKCS12 store; loading with nulls initializes it.
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        char[] pwd = "clave".toCharArray();
        // Both entries hold the same private key under different certificates, so only the subject
        // serial number tells them apart.
        ks.setKeyEntry("uno", keys.getPrivate(), pwd, new Certificate[] {cert("CN=Uno, SERIALNUMBER=1001", 0)});
        X509Certificate dos = cert("CN=Dos, SERIALNUMBER=2002", 0);
        ks.setKeyEntry("dos", keys.getPrivate(), pwd, new Certificate[] {dos});
        Helper h = helper();
        // A lookup by "2002" finds the second entry and records its alias, under which the key is
        // then read with the password.
        assertEquals(dos, h.getCertificateById(ks, "2002", null));
        assertEquals("dos", h.getALIAS());
        assertNotNull(ks.getKey(h.getALIAS(), pwd));
        // An unknown id and an empty id fail with different messages.
        try {
            h.getCertificateById(ks, "3003", null);
            fail("no certificate has serial number 3003");
        } catch (Exception e) {
            assertEquals("No se encontró el certificado 3003.", e.getMessage());
        }
        try {
            h.getCertificateById(ks, "", null);
            fail("an empty id finds no certificate");
        } catch (Exception e) {
            assertEquals("No se encontro id de certificado", e.getMessage());
        }
    }
}
