/*
 * Holds the strings a web-service client needs to authenticate and reach its endpoint, all in one
 * mutable object. It has key store, organisation key store and trust store locations with their
 * passwords, SAML-related settings, user and role values, and service addressing values. The
 * constructor takes the whole set of 23 values at once. After that, each value can be read or
 * replaced on its own through its getter and setter. Nothing is checked or derived: every value
 * comes back exactly as it was stored, null included.
 */
package uy.com.st.documentum.pge.commonservice;

/**
 * Clase que encapsula los parametros necesarios para la autenticacion de los
 * clientes de los servicios web de documentum.
 */
public class PGEServiceParams {

	/**
	 * The alias, file path and password of a key store are three separate strings. The class does
	 * nothing to ensure that they describe the same store.
	 */
	private String keyStoreAlias;

	private String keyStoreFilePath;

	private String keyStorePwd;

	/**
	 * The organisation key store uses its own alias, path and password. None of these fall back to
	 * the main key store values.
	 */
	private String orgKeyStoreAlias;

	private String orgKeyStoreFilePath;

	private String orgKeyStorePwd;

	/**
	 * The trust store has a path and a password but no alias field.
	 */
	private String trustStoreFilePath;

	private String trustStorePwd;

	private String issuer;

	private String policyName;

	private String role;

	private String userName;

	private String service;

	private String to;

	private String action;

	private String serviceUrl;

	private String dominio;

	/**
	 * The SAML 1.0 values are only stored here; this class never reads or interprets them.
	 */
	private String saml10PasswdAuthMethod;

	private String saml10BearerConfirmationMethod;

	private String userAttributteName;

	/**
	 * Kept apart from serviceUrl; the two endpoint values are not related in any way inside this
	 * class.
	 */
	private String stsUrlSsl;

	private String soapAction;

	private String saml1Property;

	/**
	 * All 23 arguments are Strings and are matched by position. Swapping two of them still
	 * compiles, and the mistake only shows when the value is used. The order here is not the order
	 * of the getters: for example, keyStoreAlias comes first here, but its getter follows the file
	 * path and password ones.
	 */
	public PGEServiceParams(String keyStoreAlias, String keyStoreFilePath,
			String keyStorePwd, String orgKeyStoreAlias,
			String orgKeyStoreFilePath, String orgKeyStorePwd,
			String trustStoreFilePath, String trustStorePwd, String issuer,
			String policyName, String role, String userName, String service,
			String to, String action, String serviceUrl, String dominio,
			String saml10PasswdAuthMethod,
			String saml10BearerConfirmationMethod, String userAttributteName,
			String stsUrlSsl, String soapAction, String saml1Property) {

		// Each argument is stored directly with no null or blank check, so missing configuration
		// is not caught here.
		this.keyStoreAlias = keyStoreAlias;
		this.keyStoreFilePath = keyStoreFilePath;
		this.keyStorePwd = keyStorePwd;
		this.orgKeyStoreAlias = orgKeyStoreAlias;
		this.orgKeyStoreFilePath = orgKeyStoreFilePath;
		this.orgKeyStorePwd = orgKeyStorePwd;
		this.trustStoreFilePath = trustStoreFilePath;
		this.trustStorePwd = trustStorePwd;
		this.issuer = issuer;
		this.policyName = policyName;
		this.role = role;
		this.userName = userName;
		this.service = service;
		this.to = to;
		this.action = action;
		this.serviceUrl = serviceUrl;
		this.dominio = dominio;
		this.saml10PasswdAuthMethod = saml10PasswdAuthMethod;
		this.saml10BearerConfirmationMethod = saml10BearerConfirmationMethod;
		this.userAttributteName = userAttributteName;
		this.stsUrlSsl = stsUrlSsl;
		this.soapAction = soapAction;
		this.saml1Property = saml1Property;
	}

	public String getKeyStoreFilePath() {
		return keyStoreFilePath;
	}

	/**
	 * The setters change shared state. Code that holds the same instance sees the new value on its
	 * next getter call, with no synchronisation.
	 */
	public void setKeyStoreFilePath(String keyStoreFilePath) {
		this.keyStoreFilePath = keyStoreFilePath;
	}

	public String getKeyStorePwd() {
		return keyStorePwd;
	}

	public void setKeyStorePwd(String keyStorePwd) {
		this.keyStorePwd = keyStorePwd;
	}

	public String getKeyStoreAlias() {
		return keyStoreAlias;
	}

	public void setKeyStoreAlias(String keyStoreAlias) {
		this.keyStoreAlias = keyStoreAlias;
	}

	public String getOrgKeyStoreAlias() {
		return orgKeyStoreAlias;
	}

	public void setOrgKeyStoreAlias(String orgKeyStoreAlias) {
		this.orgKeyStoreAlias = orgKeyStoreAlias;
	}

	public String getOrgKeyStoreFilePath() {
		return orgKeyStoreFilePath;
	}

	public void setOrgKeyStoreFilePath(String orgKeyStoreFilePath) {
		this.orgKeyStoreFilePath = orgKeyStoreFilePath;
	}

	public String getOrgKeyStorePwd() {
		return orgKeyStorePwd;
	}

	public void setOrgKeyStorePwd(String orgKeyStorePwd) {
		this.orgKeyStorePwd = orgKeyStorePwd;
	}

	public String getTrustStoreFilePath() {
		return trustStoreFilePath;
	}

	public void setTrustStoreFilePath(String trustStoreFilePath) {
		this.trustStoreFilePath = trustStoreFilePath;
	}

	public String getTrustStorePwd() {
		return trustStorePwd;
	}

	public void setTrustStorePwd(String trustStorePwd) {
		this.trustStorePwd = trustStorePwd;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public String getDominio() {
		return dominio;
	}

	public void setDominio(String dominio) {
		this.dominio = dominio;
	}

	public String getSaml10PasswdAuthMethod() {
		return saml10PasswdAuthMethod;
	}

	public void setSaml10PasswdAuthMethod(String saml10PasswdAuthMethod) {
		this.saml10PasswdAuthMethod = saml10PasswdAuthMethod;
	}

	public String getSaml10BearerConfirmationMethod() {
		return saml10BearerConfirmationMethod;
	}

	public void setSaml10BearerConfirmationMethod(
			String saml10BearerConfirmationMethod) {
		this.saml10BearerConfirmationMethod = saml10BearerConfirmationMethod;
	}

	public String getUserAttributteName() {
		return userAttributteName;
	}

	public void setUserAttributteName(String userAttributteName) {
		this.userAttributteName = userAttributteName;
	}

	public String getStsUrlSsl() {
		return stsUrlSsl;
	}

	public void setStsUrlSsl(String stsUrlSsl) {
		this.stsUrlSsl = stsUrlSsl;
	}

	public String getSoapAction() {
		return soapAction;
	}

	public void setSoapAction(String soapAction) {
		this.soapAction = soapAction;
	}

	public String getSaml1Property() {
		return saml1Property;
	}

	public void setSaml1Property(String saml1Property) {
		this.saml1Property = saml1Property;
	}
}
