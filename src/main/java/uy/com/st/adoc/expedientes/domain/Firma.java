/*
 * Carries one signature record: ids, public key, signature text, pkcs7 text, signer, date as both
 * a Date and a String, and caratula version. Apart from the plain accessors, two methods hold
 * logic: getJefatura turns empty-like values into an empty string, and compareTo orders signatures
 * by firmaDte so a list of them sorts by date.
 */
package uy.com.st.adoc.expedientes.domain;

import java.util.Date;

/**
 * clase que modela el concepto de una firma
 */
public class Firma implements Comparable {
	private double id;
	private String clavePublica;
	private String firma;
	private Date firmaDte;
	private String nroDoc;
	private String nombArchivo;
	private double idArchivo;
	private String usuario;
	private String jefatura;
	private String fecha;
	private String envName;
	/**
	 * A primitive int, so it reads 0 until setVersionCaratula runs.
	 */
	private int versionCaratula;
	
	private String pkcs7;
	
		
	public double getId() {
		return id;
	}
	public void setId(double id) {
		this.id = id;
	}
	public String getClavePublica() {
		return clavePublica;
	}
	public void setClavePublica(String clavePublica) {
		this.clavePublica = clavePublica;
	}
	public String getFirma() {
		return firma;
	}
	public void setFirma(String firma) {
		this.firma = firma;
	}
	public String getNroDoc() {
		return nroDoc;
	}
	public void setNroDoc(String nroDoc) {
		this.nroDoc = nroDoc;
	}
	public String getNombArchivo() {
		return nombArchivo;
	}
	public void setNombArchivo(String nombArchivo) {
		this.nombArchivo = nombArchivo;
	}
	
	public double getIdArchivo() {
		return idArchivo;
	}
	public void setIdArchivo(double idArchivo) {
		this.idArchivo = idArchivo;
	}
	
	public String getUsuario() {
		return usuario;
	}
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
	
	public String getFecha() {
		return fecha;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	public String getJefatura() {
		// Trims only for the checks: null, blank and the literal text "null" all give "", and
		// anything else comes back untrimmed; for example "  null " gives "" while " Jefe " is
		// returned as " Jefe ".
		if(jefatura == null) return "";
		if(jefatura.trim().equals("")) return "";
		if(jefatura.trim().equals("null")) return "";		
		return jefatura;
	}
	public void setJefatura(String jefatura) {
		this.jefatura = jefatura;
	}
	public String getPkcs7() {
		return pkcs7;
	}
	public void setPkcs7(String pkcs7New) {
		this.pkcs7 = pkcs7New;
	}
	public String getEnvName() {
		return envName;
	}
	public void setEnvName(String envNameN) {
		this.envName = envNameN;
	}
	public int getVersionCaratula() {
		return versionCaratula;
	}
	public void setVersionCaratula(int versionCaratulaN) {
		this.versionCaratula = versionCaratulaN;
	}	
	public Date getFirmaDte() {
		return firmaDte;
	}
	public void setFirmaDte(Date firmaDte) {
		this.firmaDte = firmaDte;
	}
	/**
	 * Orders by firmaDte alone, earliest first when sorted, and ignores the String fecha. The
	 * argument must be a Firma and both firmaDte values must be non-null, or the cast or
	 * Date.compareTo throws.
	 */
	@Override
	public int compareTo(Object o) 
	{
		Firma anotherFirma = (Firma)o;
		return this.firmaDte.compareTo(anotherFirma.firmaDte);
	}
}
