/*
 * Stand-in for the signing library's CA check (com.apia.sign): is a certificate issued, and still
 * valid, under a root CA that the server lists? Written from the project's callers.
 */
package com.apia.sign;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class X509Authentication {

    /** url answers with the trusted root CA certificates (PEM or DER), as RevListServer does. */
    public boolean isValidFromURL(X509Certificate cert, String url) throws IOException, GeneralSecurityException {
        Object content = new WebFile(url).getContent();
        byte[] data = content instanceof String ? ((String) content).getBytes("ISO-8859-1") : (byte[]) content;
        for (Certificate c : CertificateFactory.getInstance("X.509").generateCertificates(new ByteArrayInputStream(data))) {
            X509Certificate root = (X509Certificate) c;
            if (!root.getSubjectX500Principal().equals(cert.getIssuerX500Principal())) continue;
            try {
                cert.verify(root.getPublicKey());
                cert.checkValidity();
                return true;
            } catch (GeneralSecurityException e) {
                // not signed by this root or out of date: try the next one
            }
        }
        return false;
    }
}
