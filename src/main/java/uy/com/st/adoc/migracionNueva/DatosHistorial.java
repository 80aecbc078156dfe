/*
 * Holds one history entry of a case file: text fields plus one Date, each reached through getters
 * and setters that only assign or return it. The acting office has two setters writing the same
 * field, and nothing checks or converts any value.
 */
package uy.com.st.adoc.migracionNueva;

import java.util.Date;

public class DatosHistorial {

	String nroexpediente;
	String dependenciaActuante;
	String areaActuante;
	/**
	 * Both setOficinaactuante and setNrooficinaactuante write this field, so whichever is called
	 * last wins.
	 */
	String oficinaactuante;
	String tipoactuacion;
	String loginfirmante;
	String confidencialidad;
	/**
	 * This is the only non-text field; the setter keeps the caller's Date object itself rather
	 * than a copy, so later changes made to that object show here.
	 */
	Date fechaactuacion;
	/**
	 * Folio bounds are stored as text, with no numeric check and no check that the start comes
	 * before the end.
	 */
	String folioinicio;
	String foliofin;
	String docfisico;
	String clasificacion;

	public String getClasificacion() {
		return clasificacion;
	}

	public void setClasificacion(String clasificacion) {
		this.clasificacion = clasificacion;
	}

	public void setOficinaactuante(String nombreofinacteatuante) {
		this.oficinaactuante = nombreofinacteatuante;
	}

	public String getNroexpediente() {
		return nroexpediente;
	}

	public void setNroexpediente(String nroexpediente) {
		this.nroexpediente = nroexpediente;
	}

	public String getDependenciaActuante() {
		return dependenciaActuante;
	}

	public void setDependenciaActuante(String dependenciaActuante) {
		this.dependenciaActuante = dependenciaActuante;
	}

	public String getAreaActuante() {
		return areaActuante;
	}

	public void setAreaActuante(String areaActuante) {
		this.areaActuante = areaActuante;
	}

	public String getOficinaactuante() {
		return oficinaactuante;
	}

	public void setNrooficinaactuante(String nrooficinaactuante) {
		this.oficinaactuante = nrooficinaactuante;
	}

	public String getTipoactuacion() {
		return tipoactuacion;
	}

	public void setTipoactuacion(String tipoactuacion) {
		this.tipoactuacion = tipoactuacion;
	}

	public String getLoginfirmante() {
		return loginfirmante;
	}

	public void setLoginfirmante(String loginfirmante) {
		this.loginfirmante = loginfirmante;
	}

	public String getConfidencialidad() {
		return confidencialidad;
	}

	public void setConfidencialidad(String confidencialidad) {
		this.confidencialidad = confidencialidad;
	}

	public Date getFechaactuacion() {
		return fechaactuacion;
	}

	public void setFechaactuacion(Date date) {
		this.fechaactuacion = date;
	}

	public String getFolioinicio() {
		return folioinicio;
	}

	public void setFolioinicio(String folioinicio) {
		this.folioinicio = folioinicio;
	}

	public String getFoliofin() {
		return foliofin;
	}

	public void setFoliofin(String foliofin) {
		this.foliofin = foliofin;
	}

	public String getDocfisico() {
		return docfisico;
	}

	public void setDocfisico(String docfisico) {
		this.docfisico = docfisico;
	}

}
