package uy.com.st.adoc.expedientes.domain;

/**
 * clase que modela el concepto de una entidad que sera firmada
 */
public class EntidadFirmada {
	/**
	 * Holds 0 until set, which cannot be told apart from an id of 0.
	 */
	private int efIdEntidad;
	private String efPrefijo;
	
	public int getEfIdEntidad() {
		return this.efIdEntidad;
	}
	public void setEfIdEntidad(int efIdEntidad) {
		this.efIdEntidad = efIdEntidad;
	}
	
	public String getEfPrefijo() {
		return efPrefijo;
	}
	public void setEfPrefijo(String efPrefijo) {
		this.efPrefijo = efPrefijo;
	}
}
