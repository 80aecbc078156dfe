/*
 * Holds eleven string settings copied from a PGEServiceParams instance when the bean is built, and
 * exposes each through a getter and setter pair. The constructor reads every value once, so later
 * changes to the params object do not reach the bean. After that, values change only through the
 * setters, none of which checks its input.
 */
package uy.lormera.agesic.beans;

import uy.com.st.documentum.pge.commonservice.PGEServiceParams;

public class RSTBean {
	private String issuer;
	private String role;
	private String policyName;
	private String userName;
	private String service;
	
	private String saml10PasswdAuthMethod;
	private String saml10BearerConfirmationMethod;
	private String userAttributeName;
	private String stsUrlSsl;
	private String soapAction;
	private String saml1Property;
	
		
	/**
	 * Reads each value once, so params must be non-null or the first call throws
	 * NullPointerException; any value that params returns as null is stored as null.
	 */
	public RSTBean(PGEServiceParams params){
		setIssuer(params.getIssuer());
		setPolicyName(params.getPolicyName());
		setRole(params.getRole());
		setUserName(params.getUserName());
		setService(params.getService());
		
		// These six fields are assigned directly rather than through their setters, which gives
		// the same result because every setter only stores its argument.
		saml10PasswdAuthMethod=params.getSaml10PasswdAuthMethod();
		saml10BearerConfirmationMethod=params.getSaml10BearerConfirmationMethod();
		userAttributeName=params.getUserAttributteName();
		stsUrlSsl=params.getStsUrlSsl();
		soapAction=params.getSoapAction();
		saml1Property=params.getSaml1Property();
	}

	
	
	/**
	 * @return the service
	 */
	public String getService() {
		return service;
	}



	/**
	 * @param service the service to set
	 */
	public void setService(String service) {
		this.service = service;
	}



	/**
	 * @return the issuer
	 */
	public String getIssuer() {
		return issuer;
	}

	/**
	 * @param issuer the issuer to set
	 */
	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	/**
	 * @return the role
	 */
	public String getRole() {
		return role;
	}

	/**
	 * @param role the role to set
	 */
	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * @return the policyName
	 */
	public String getPolicyName() {
		return policyName;
	}

	/**
	 * @param policyName the policyName to set
	 */
	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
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

	public String getUserAttributeName() {
		return userAttributeName;
	}

	public void setUserAttributeName(String userAttributeName) {
		this.userAttributeName = userAttributeName;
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



	/**
	 * Like every setter here, this stores the value as given with no check, so passing null
	 * replaces the value read from params.
	 */
	public void setSaml1Property(String saml1Property) {
		this.saml1Property = saml1Property;
	}
	
	
}
