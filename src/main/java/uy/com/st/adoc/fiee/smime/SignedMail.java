package uy.com.st.adoc.fiee.smime;

import java.security.PrivateKey;
import java.security.cert.CertStore;
import java.security.cert.X509Certificate;

import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

import org.bouncycastle.mail.smime.SMIMESignedGenerator;

/**
 * Firma S/MIME (multipart/signed) de una parte del mail.
 */
public class SignedMail {

	/** La parte y su firma PKCS#7 separada, con los certificados del almacen. Requiere el proveedor BC. */
	public static MimeMultipart createMultipartWithSignature(PrivateKey key, X509Certificate cert, CertStore certsAndCRLs, MimeBodyPart dataPart) throws Exception {
		SMIMESignedGenerator gen = new SMIMESignedGenerator();
		gen.addSigner(key, cert, SMIMESignedGenerator.DIGEST_SHA256);
		gen.addCertificatesAndCRLs(certsAndCRLs);
		return gen.generate(dataPart, "BC");
	}
}
