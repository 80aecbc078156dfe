/*
 * Holds four text values for one row of a user listing. Each value is set and read through its own
 * accessor, and nulls are stored as given.
 */
package uy.com.st.adoc.expedientes.domain;

public class LineaGrdUsuariosSubordinados {
	private String strNombre;

	private String strOficina;

	private String strLogin;

	/**
	 * This is separate from strOficina. Setting one never updates the other.
	 */
	private String strNomOficina;

	public String getStrNombre() {
		return strNombre;
	}

	public void setStrNombre(String strNombre) {
		this.strNombre = strNombre;
	}

	public String getStrOficina() {
		return strOficina;
	}

	public void setStrOficina(String strOficina) {
		this.strOficina = strOficina;
	}

	public String getStrLogin() {
		return strLogin;
	}

	public void setStrLogin(String strLogin) {
		this.strLogin = strLogin;
	}

	public String getStrNomOficina() {
		return strNomOficina;
	}

	public void setStrNomOficina(String strNomOficina) {
		this.strNomOficina = strNomOficina;
	}

}
