/*
 * Holds one user's login, name, office, jefatura, active markers and leave data (the usrLicencia
 * flag, designated user, message, start and end dates) as mutable properties. String fields start
 * as "" and both dates start as the instant the object is built, so a fresh instance returns no
 * nulls. Several getters also turn null or placeholder values into "", so callers can compare text
 * without null checks.
 */
package uy.com.st.adoc.expedientes.domain;

import java.util.Date;

public class Usr {

	private String usrLogin="";
	private String usrName="";
	private boolean usrLicencia=false;
	private String usrDesignadoLicencia="";
	private String usrMsgLicencia="";
	private String jefatura="";
	/**
	 * Both dates default to the construction time rather than null; only a setter call can make
	 * them null.
	 */
	private Date usrFechaInicioLicencia = new Date();
	private Date usrFechaFinLicencia = new Date();
	private String oficina="";
	private String oficinadesc="";
	private String Activo="";
	private String usrNoActivo="";



	public String getActivo() {
		return Activo;
	}
	public void setActivo(String activo) {
		Activo = activo;
	}
	public String getUsrLogin() {
		return usrLogin;
	}
	public void setUsrLogin(String usrLogin) {
		this.usrLogin = usrLogin;
	}
	public String getOficina() {
		return oficina;
	}
	public void setOficina(String oficina) {
		this.oficina = oficina;
	}
	public String getOficinaDesc() {
		return oficinadesc;
	}
	public void setOficinaDesc(String oficinaDesc) {
		this.oficinadesc = oficinaDesc;
	}
	public String getUsrName() {
		return usrName;
	}
	public void setUsrName(String usrName) {
		this.usrName = usrName;
	}
	public boolean isUsrLicencia() {
		return usrLicencia;
	}
	public void setUsrLicencia(boolean usrLicencia) {
		this.usrLicencia = usrLicencia;
	}
	/**
	 * Returns "" for null, for "" and for the literal text "null". For example, a stored "null"
	 * comes back as "", while "null " with a trailing space passes through unchanged.
	 */
	public String getUsrDesignadoLicencia() {
	    // Control estricto de login de usuario designado.
		if (usrDesignadoLicencia!=null && !usrDesignadoLicencia.equals("null") && !usrDesignadoLicencia.equals("")) {
			return usrDesignadoLicencia;
		} else return "";
	}
	public void setUsrDesignadoLicencia(String usrDesignadoLicencia) {
		this.usrDesignadoLicencia = usrDesignadoLicencia;
	}
	public Date getUsrFechaInicioLicencia() {
		return usrFechaInicioLicencia;
	}
	public void setUsrFechaInicioLicencia(Date usrFechaInicioLicencia) {
		this.usrFechaInicioLicencia = usrFechaInicioLicencia;
	}
	public Date getUsrFechaFinLicencia() {
		return usrFechaFinLicencia;
	}
	public void setUsrFechaFinLicencia(Date usrFechaFinLicencia) {
		this.usrFechaFinLicencia = usrFechaFinLicencia;
	}
	/**
	 * Null becomes ""; any other value is returned unchanged.
	 */
	public String getUsrMsgLicencia() {
		if (usrMsgLicencia!=null && !usrMsgLicencia.toString().equals(""))
			return usrMsgLicencia;
		else
			return "";
	}
	public void setUsrMsgLicencia(String usrMsgLicencia) {
		this.usrMsgLicencia = usrMsgLicencia;
	}
	/**
	 * The no-argument form reads the value and the one-argument form below writes it; null is read
	 * back as "".
	 */
	public String usrNoActivo() {
		if (usrNoActivo!=null && !usrNoActivo.toString().equals(""))
			return usrNoActivo;
		else
			return "";
	}
	public void usrNoActivo(String usrNoActivo) {
		this.usrNoActivo = usrNoActivo;
	}
	/**
	 * Only null is mapped to ""; blank text or the text "null" is returned as stored.
	 */
	public String getJefatura() {
		if(jefatura==null)
			return "";
		
		return jefatura;
	}
	public void setJefatura(String jefatura) {
		this.jefatura = jefatura;
	}
		
	
}
