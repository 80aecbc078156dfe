/*
 * Holds a link id, a file number string and an entity number; the two ids use Integer wrappers, so
 * each reads null rather than 0 until its setter runs.
 */
package uy.com.st.adoc.expedientes.domain;

public class DatosExpeienteHijo {
	private Integer ehIdVinculo;
	private String ehNroExpediente;
	private Integer ehNroEntidad;
	public Integer getEhIdVinculo() {
		return ehIdVinculo;
	}
	public void setEhIdVinculo(Integer ehIdVinculo) {
		this.ehIdVinculo = ehIdVinculo;
	}
	public String getEhNroExpediente() {
		return ehNroExpediente;
	}
	public void setEhNroExpediente(String ehNroExpediente) {
		this.ehNroExpediente = ehNroExpediente;
	}
	public Integer getEhNroEntidad() {
		return ehNroEntidad;
	}
	public void setEhNroEntidad(Integer ehNroEntidad) {
		this.ehNroEntidad = ehNroEntidad;
	}
}
