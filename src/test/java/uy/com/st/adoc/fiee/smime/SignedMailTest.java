/*
 * Signs a one-line text part with freshly created credentials, writes the signed multipart out as
 * ISO-8859-1 text through a MimeMessage, and parses that text back three times through read.
 * Utils.isValid must accept only the untouched text checked against the credentials' own root. It
 * must refuse the same text once its content is edited, and refuse the untouched text checked
 * against the root of a second credential set. The provider registration must come before the
 * CertStore lookup that names "BC".
 */
package uy.com.st.adoc.fiee.smime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.mail.smime.SMIMESigned;
import org.junit.Test;

/** A FIEE part signed by SignedMail, sent and read back, verifies against its root (Utils.isValid); altered or under another root it does not. */
public class SignedMailTest {

    /**
     * Parses the raw text with a Session built from empty properties, then casts its content to
     * MimeMultipart; the cast holds here because the text was written from a multipart. ISO-8859-1
     * maps each char to exactly one byte, so the bytes reach the parser as they were written.
     */
    static SMIMESigned read(String raw) throws Exception {
        MimeMessage m = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(raw.getBytes("ISO-8859-1")));
        return new SMIMESigned((MimeMultipart) m.getContent());
    }

    @Test
    public void signedPartVerifiesOnlyUnalteredAndUnderItsOwnRoot() throws Exception {
        // CertStore.getInstance below asks for the "BC" provider by name, and the lookup fails
        // unless the provider is registered first.
        Security.addProvider(new BouncyCastleProvider());
        KeyStore credentials = Utils.createCredentials();
        Certificate[] chain = credentials.getCertificateChain(Utils.END_ENTITY_ALIAS);
        MimeBodyPart part = new MimeBodyPart();
        part.setText("Actuacion 1 del expediente 2026-5-39-305070");
        // The end-entity key and the first certificate of its chain do the signing; the
        // certificate store is built from the whole chain the key store returns for that alias.
        MimeMultipart signed = SignedMail.createMultipartWithSignature((PrivateKey) credentials.getKey(Utils.END_ENTITY_ALIAS, Utils.KEY_PASSWD),
                (X509Certificate) chain[0], CertStore.getInstance("Collection", new CollectionCertStoreParameters(Arrays.asList(chain)), "BC"), part);
        MimeMessage msg = new MimeMessage(Session.getInstance(new Properties()));
        msg.setContent(signed);
        // saveChanges updates the message headers, including the multipart Content-Type, before
        // writeTo serializes the message.
        msg.saveChanges();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        msg.writeTo(out);
        String raw = out.toString("ISO-8859-1");
        X509Certificate root = (X509Certificate) credentials.getCertificate(Utils.ROOT_ALIAS);

        assertTrue(Utils.isValid(read(raw), root));
        // Only the signed text changes and the signature bytes stay as they were, so verification
        // must fail.
        assertFalse(Utils.isValid(read(raw.replace("Actuacion 1", "Actuacion 2")), root));
        // A second call to createCredentials yields another root, and the chain of the first
        // credentials must not validate under it.
        assertFalse(Utils.isValid(read(raw), (X509Certificate) Utils.createCredentials().getCertificate(Utils.ROOT_ALIAS)));
    }
}
