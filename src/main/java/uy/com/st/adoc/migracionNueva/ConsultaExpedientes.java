/*
 * Carries one row of a migration status query: file number, state, description and date. Each is
 * held as a plain string with matching getters and setters, so the date keeps whatever text format
 * its source gave.
 */
package uy.com.st.adoc.migracionNueva;

/**
 * Una fila de la consulta del estado de la migracion.
 */
public class ConsultaExpedientes {

	private String nroexpediente;
	private String estado;
	private String descripcion;
	private String fecha;

	public String getNroexpediente() {
		return nroexpediente;
	}

	public void setNroexpediente(String nroexpediente) {
		this.nroexpediente = nroexpediente;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
}
