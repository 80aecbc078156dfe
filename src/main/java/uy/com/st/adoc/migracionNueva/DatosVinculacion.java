/*
 * Holds one link between two case files, made of the parent number, the child number and the link
 * type, all text with setters that only assign.
 */
package uy.com.st.adoc.migracionNueva;

public class DatosVinculacion {

	String nroExpPadre;
	String nroExpHijo;
	String tipoVinculo;

	public String getNroExpPadre() {
		return nroExpPadre;
	}

	public void setNroExpPadre(String nroExpPadre) {
		this.nroExpPadre = nroExpPadre;
	}

	public String getNroExpHijo() {
		return nroExpHijo;
	}

	public void setNroExpHijo(String nroExpHijo) {
		this.nroExpHijo = nroExpHijo;
	}

	public String getTipoVinculo() {
		return tipoVinculo;
	}

	public void setTipoVinculo(String tipoVinculo) {
		this.tipoVinculo = tipoVinculo;
	}

}
