/*
 * Stand-in for the platform client's token request (uy.lormera.agesic): instead of asking the remote
 * token service, it issues the SAML 1.1 assertion here from the request, signed with the org key store.
 */
package uy.lormera.agesic.sts.client;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.UUID;

import javax.xml.namespace.QName;

import org.joda.time.DateTime;
import org.opensaml.saml1.core.Assertion;
import org.opensaml.saml1.core.Attribute;
import org.opensaml.saml1.core.AttributeStatement;
import org.opensaml.saml1.core.AttributeValue;
import org.opensaml.saml1.core.Audience;
import org.opensaml.saml1.core.AudienceRestrictionCondition;
import org.opensaml.saml1.core.AuthenticationStatement;
import org.opensaml.saml1.core.Conditions;
import org.opensaml.saml1.core.ConfirmationMethod;
import org.opensaml.saml1.core.NameIdentifier;
import org.opensaml.saml1.core.Subject;
import org.opensaml.saml1.core.SubjectConfirmation;
import org.opensaml.xml.Configuration;
import org.opensaml.xml.XMLObject;
import org.opensaml.xml.schema.XSString;
import org.opensaml.xml.security.keyinfo.KeyInfoHelper;
import org.opensaml.xml.security.x509.BasicX509Credential;
import org.opensaml.xml.signature.KeyInfo;
import org.opensaml.xml.signature.Signature;
import org.opensaml.xml.signature.SignatureConstants;
import org.opensaml.xml.signature.Signer;
import org.w3c.dom.Element;

import uy.lormera.agesic.beans.RSTBean;
import uy.lormera.agesic.beans.SAMLAssertion;
import uy.lormera.agesic.beans.StoreBean;
import uy.lormera.agesic.exceptions.RequestSecurityTokenException;
import uy.lormera.agesic.opensaml.OpenSamlBoostrap;

public class PGEClient {

    /**
     * Subject user name, bearer confirmation, password authentication, audience the service, attributes
     * (namespace saml1Property) user and role; valid for 30 minutes. keyStore and trustStore are unused here.
     */
    public SAMLAssertion requestSecurityToken(RSTBean bean, StoreBean orgKeyStore, StoreBean keyStore, StoreBean trustStore)
            throws RequestSecurityTokenException {
        try {
            OpenSamlBoostrap.bootstrap();
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            char[] pwd = orgKeyStore.getStorePwd().toCharArray();
            InputStream in = new FileInputStream(orgKeyStore.getStoreFilePath());
            try {
                ks.load(in, pwd);
            } finally {
                in.close();
            }
            // The org key signs the assertion itself in this stub, so the token carries the
            // organization's certificate. The platform's client instead uses this key to sign the
            // request it sends to the remote token service, and the assertion comes back signed by
            // that service.
            PrivateKey key = (PrivateKey) ks.getKey(orgKeyStore.getAlias(), pwd);
            X509Certificate cert = (X509Certificate) ks.getCertificate(orgKeyStore.getAlias());
            if (key == null || cert == null) throw new IllegalArgumentException("No key entry " + orgKeyStore.getAlias());

            DateTime now = new DateTime();
            Assertion assertion = build(Assertion.DEFAULT_ELEMENT_NAME);
            assertion.setID("_" + UUID.randomUUID());
            assertion.setIssuer(bean.getIssuer());
            assertion.setIssueInstant(now);

            Conditions conditions = build(Conditions.DEFAULT_ELEMENT_NAME);
            conditions.setNotBefore(now);
            // The 30-minute lifetime is fixed in this stub. With the platform's client, the token
            // service sets the validity window of the assertion it returns.
            conditions.setNotOnOrAfter(now.plusMinutes(30));
            AudienceRestrictionCondition restriction = build(AudienceRestrictionCondition.DEFAULT_ELEMENT_NAME);
            Audience audience = build(Audience.DEFAULT_ELEMENT_NAME);
            audience.setUri(bean.getService());
            restriction.getAudiences().add(audience);
            conditions.getAudienceRestrictionConditions().add(restriction);
            assertion.setConditions(conditions);

            AuthenticationStatement authn = build(AuthenticationStatement.DEFAULT_ELEMENT_NAME);
            authn.setAuthenticationMethod(bean.getSaml10PasswdAuthMethod());
            authn.setAuthenticationInstant(now);
            authn.setSubject(subject(bean));
            assertion.getAuthenticationStatements().add(authn);

            AttributeStatement attributes = build(AttributeStatement.DEFAULT_ELEMENT_NAME);
            attributes.setSubject(subject(bean));
            attributes.getAttributes().add(attribute(bean.getUserAttributeName(), bean.getSaml1Property(), bean.getUserName()));
            attributes.getAttributes().add(attribute("role", bean.getSaml1Property(), bean.getRole()));
            assertion.getAttributeStatements().add(attributes);

            BasicX509Credential credential = new BasicX509Credential();
            credential.setEntityCertificate(cert);
            credential.setPrivateKey(key);
            Signature signature = build(Signature.DEFAULT_ELEMENT_NAME);
            signature.setSigningCredential(credential);
            signature.setSignatureAlgorithm(SignatureConstants.ALGO_ID_SIGNATURE_RSA_SHA1);
            signature.setCanonicalizationAlgorithm(SignatureConstants.ALGO_ID_C14N_EXCL_OMIT_COMMENTS);
            KeyInfo keyInfo = build(KeyInfo.DEFAULT_ELEMENT_NAME);
            KeyInfoHelper.addCertificate(keyInfo, cert);
            signature.setKeyInfo(keyInfo);
            assertion.setSignature(signature);

            Element dom = Configuration.getMarshallerFactory().getMarshaller(assertion).marshall(assertion);
            Signer.signObject(signature);
            return new SAMLAssertion(dom);
        } catch (Exception e) {
            throw new RequestSecurityTokenException("Security token not issued: " + e.getMessage(), e);
        }
    }

    private static Subject subject(RSTBean bean) {
        Subject subject = build(Subject.DEFAULT_ELEMENT_NAME);
        NameIdentifier name = build(NameIdentifier.DEFAULT_ELEMENT_NAME);
        name.setNameIdentifier(bean.getUserName());
        subject.setNameIdentifier(name);
        SubjectConfirmation confirmation = build(SubjectConfirmation.DEFAULT_ELEMENT_NAME);
        ConfirmationMethod method = build(ConfirmationMethod.DEFAULT_ELEMENT_NAME);
        method.setConfirmationMethod(bean.getSaml10BearerConfirmationMethod());
        confirmation.getConfirmationMethods().add(method);
        subject.setSubjectConfirmation(confirmation);
        return subject;
    }

    private static Attribute attribute(String name, String namespace, String value) {
        Attribute attribute = build(Attribute.DEFAULT_ELEMENT_NAME);
        attribute.setAttributeName(name);
        attribute.setAttributeNamespace(namespace);
        XSString text = (XSString) Configuration.getBuilderFactory().getBuilder(XSString.TYPE_NAME)
                .buildObject(AttributeValue.DEFAULT_ELEMENT_NAME, XSString.TYPE_NAME);
        text.setValue(value);
        attribute.getAttributeValues().add(text);
        return attribute;
    }

    @SuppressWarnings("unchecked")
    private static <T extends XMLObject> T build(QName name) {
        return (T) Configuration.getBuilderFactory().getBuilder(name).buildObject(name);
    }
}
