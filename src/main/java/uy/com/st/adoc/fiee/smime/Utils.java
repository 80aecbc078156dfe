/*
 * Builds throwaway S/MIME signing credentials in memory, checks signed messages against a root
 * certificate and prepares outgoing messages. createCredentials makes two fresh RSA key pairs,
 * self-signs a root and uses the root key to sign an end-entity certificate, storing both in a JKS
 * keystore under the alias constants. isValid accepts a message only if every signer verifies and
 * its certificate is the root or is signed by it. createMimeMessage only wraps content already
 * built, for example by SignedMail.
 */
package uy.com.st.adoc.fiee.smime;

import com.dogma.Parameters;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.cms.CMSSignerDigestMismatchException;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.mail.smime.SMIMESigned;
import org.bouncycastle.x509.X509V3CertificateGenerator;

/**
 * Utilitarios S/MIME: credenciales de firma generadas en memoria (raiz y certificado final),
 * validacion de firmas contra la raiz y armado del mensaje a enviar.
 */
public class Utils {

	/**
	 * Aliases to fetch the root certificate and the signing key with its chain from the keystore
	 * that createCredentials returns.
	 */
	public static final String ROOT_ALIAS = "root";
	public static final String END_ENTITY_ALIAS = "eeCert";
	/**
	 * Protects the end-entity key entry; the same array is needed to read the key back.
	 */
	public static final char[] KEY_PASSWD = "keyPassword".toCharArray();

	/** Almacen en memoria con la clave y la cadena final -> raiz, y la raiz como confiable. */
	public static KeyStore createCredentials() throws Exception {
		KeyPair root = keyPair();
		KeyPair ee = keyPair();
		X509Certificate rootCert = cert(root.getPublic(), "CN=FIEE Root", root.getPrivate(), "CN=FIEE Root", true);
		X509Certificate eeCert = cert(ee.getPublic(), "CN=FIEE Firma", root.getPrivate(), "CN=FIEE Root", false);
		KeyStore ks = KeyStore.getInstance("JKS");
		// Loading with null gives an empty in-memory keystore; entries cannot be set before a
		// keystore is loaded.
		ks.load(null, null);
		ks.setCertificateEntry(ROOT_ALIAS, rootCert);
		// Chain is ordered leaf first, then root.
		ks.setKeyEntry(END_ENTITY_ALIAS, ee.getPrivate(), KEY_PASSWD, new Certificate[] { eeCert, rootCert });
		return ks;
	}

	/** Todas las firmas verifican y cada firmante es la raiz o esta firmado por ella. */
	public static boolean isValid(SMIMESigned signed, X509Certificate root) throws Exception {
		// Certificates carried inside the signed message, looked up below for each signer by its
		// signer id.
		CertStore certs = signed.getCertificatesAndCRLs("Collection", "BC");
		Iterator<?> it = signed.getSignerInfos().getSigners().iterator();
		// A message with no signers is rejected rather than passing the loop with nothing to
		// check.
		if (!it.hasNext()) {
			return false;
		}
		while (it.hasNext()) {
			SignerInformation signer = (SignerInformation) it.next();
			Iterator<?> certIt = certs.getCertificates(signer.getSID()).iterator();
			if (!certIt.hasNext()) {
				return false;
			}
			// Only the first certificate matching the signer id is used.
			X509Certificate cert = (X509Certificate) certIt.next();
			try {
				if (!signer.verify(cert, "BC")) {
					return false;
				}
			} catch (CMSSignerDigestMismatchException e) {
				return false;
			}
			// A signer that is the root needs no chain check; any other must carry a signature the
			// root public key verifies, which allows exactly one level below the root.
			if (!cert.equals(root)) {
				try {
					cert.verify(root.getPublicKey());
				} catch (Exception e) {
					return false;
				}
			}
		}
		return true;
	}

	/** Mensaje con el contenido dado, listo para Transport.send con el SMTP de Apia. */
	public MimeMessage createMimeMessage(String subject, MimeMultipart content, String contentType, String to) throws Exception {
		Properties props = new Properties();
		props.put("mail.smtp.host", Parameters.MAIL_SMTP_HOST);
		props.put("mail.smtp.port", Parameters.MAIL_SMTP_PORT);
		MimeMessage msg = new MimeMessage(Session.getInstance(props));
		msg.setFrom(new InternetAddress(Parameters.MAIL_FROM));
		msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
		msg.setSubject(subject, "UTF-8");
		msg.setContent(content, contentType);
		msg.saveChanges();
		return msg;
	}

	private static KeyPair keyPair() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		// 2048-bit RSA keys for both the root and the end-entity.
		kpg.initialize(2048);
		return kpg.generateKeyPair();
	}

	private static X509Certificate cert(PublicKey key, String subject, PrivateKey issuerKey, String issuer, boolean ca) throws Exception {
		X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
		// The serial comes from nanoTime, so two certificates made one after the other get
		// different serials.
		gen.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
		gen.setIssuerDN(new X500Principal(issuer));
		gen.setSubjectDN(new X500Principal(subject));
		// Valid from one minute ago to one year ahead; 365L keeps the product long: 31,536,000,000
		// ms would overflow int.
		gen.setNotBefore(new Date(System.currentTimeMillis() - 60000L));
		gen.setNotAfter(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
		gen.setPublicKey(key);
		gen.setSignatureAlgorithm("SHA256WithRSAEncryption");
		// Critical basic constraints mark the root as a CA and the end-entity certificate as not
		// one.
		gen.addExtension(X509Extensions.BasicConstraints, true, new BasicConstraints(ca));
		return gen.generate(issuerKey);
	}
}
