package uy.com.st.adoc.expedientes.domain;

/**
 * Both fields start as null; the Double id is a wrapper, so unboxing it to a primitive before a
 * setter has run throws NullPointerException.
 */
public class ActuacionNumerada {
	private Double anIdActuacion;
	private String anDescripcion;
	
	/**
	 * @return the anIdActuacion
	 */
	public Double getAnIdActuacion() {
		return anIdActuacion;
	}
	/**
	 * @param anIdActuacion the anIdActuacion to set
	 */
	public void setAnIdActuacion(Double anIdActuacion) {
		this.anIdActuacion = anIdActuacion;
	}
	/**
	 * @return the anDescripcion
	 */
	public String getAnDescripcion() {
		return anDescripcion;
	}
	/**
	 * @param anDescripcion the anDescripcion to set
	 */
	public void setAnDescripcion(String anDescripcion) {
		this.anDescripcion = anDescripcion;
	}
}
