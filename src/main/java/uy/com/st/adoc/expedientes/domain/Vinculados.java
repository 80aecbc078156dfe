/*
 * Plain holder of three strings, NroPadre, NroHijo and identidad, whose accessors store and return
 * them unchanged, with null allowed and no defaults.
 */
package uy.com.st.adoc.expedientes.domain;

public class Vinculados {

	private String NroPadre;
	private String NroHijo;
	private String identidad;


	public String getNroPadre() {
		return NroPadre;
	}
	public void setNroPadre(String nroPadre) {
		NroPadre = nroPadre;
	}
	public String getNroHijo() {
		return NroHijo;
	}
	public void setNroHijo(String nroHijo) {
		NroHijo = nroHijo;
	}
	public String getIdentidad() {
		return identidad;
	}
	public void setIdentidad(String identidad) {
		this.identidad = identidad;
	}

	
}
