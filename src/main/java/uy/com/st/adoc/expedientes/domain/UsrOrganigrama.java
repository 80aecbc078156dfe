/*
 * Holds an organization-chart entry: mail, name, integer grado and jefatura, and only the jefatura
 * getter filters its value.
 */
package uy.com.st.adoc.expedientes.domain;

import uy.com.st.adoc.expedientes.constantes.Values;

public class UsrOrganigrama {

	private String strMail;
	private String strNombre;
	private int intGrado;
	private String strJefatura;
	
	
	public String getStrMail() {
		return strMail;
	}
	public void setStrMail(String strMail) {
		this.strMail = strMail;
	}
	public String getStrNombre() {
		return strNombre;
	}
	public void setStrNombre(String strNombre) {
		this.strNombre = strNombre;
	}
	
	public int getIntGrado() {
		return intGrado;
	}
	public void setIntGrado(int intGrado) {
		this.intGrado = intGrado;
	}
	
	/**
	 * Gives "" for null, for blank text and for text that, once trimmed, equals Values.VAL_NULL.
	 * Otherwise it returns the original untrimmed text, so " X " stays " X ".
	 */
	public String getStrJefatura() {
		if (strJefatura==null) return "";
		if (strJefatura.trim().equals("")) return "";
		if (strJefatura.trim().equals(Values.VAL_NULL)) return "";
		return strJefatura;
	}
	public void setStrJefatura(String strJefatura) {
		this.strJefatura = strJefatura;
	}
	
	
}
