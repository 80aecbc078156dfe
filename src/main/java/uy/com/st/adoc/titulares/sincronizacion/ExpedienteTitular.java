/*
 * Holds one expediente record: its holders, state, offices, users, dates and day counts. Every
 * field is private and is reached only through a getter and setter that store and return the value
 * as given, with no validation or defaults. Fields stay null until set. Dates and counts are mixed
 * between Date and String types, so callers must know which form each field uses.
 */
package uy.com.st.adoc.titulares.sincronizacion;

import java.util.Date;

public class ExpedienteTitular {

	private String NroExpediente;
	/**
	 * This is the only Date field. The setter keeps the caller's instance and the getter returns
	 * it, so changing that Date after setting it also changes this object.
	 */
	private Date FechaCreacion;
	private String TipoTitular;
	private String DescripcionTitular;
	/**
	 * A second type and description pair beside TipoTitular and DescripcionTitular. The class does
	 * not link the two pairs, so either pair can be set or left null alone.
	 */
	private String TipoTitular2;
	private String DescripcionTitular2;
	private String EstadoExpediente;
	private String TipoExpediente;
	private String Asunto;
	private String OficinaActual;
	private String NombreUsuario;
	private String UsuarioActual;
	/**
	 * Kept as text, unlike FechaCreacion, and no format is enforced here.
	 */
	private String FechaPase;
	/**
	 * A count stored as a String. Empty or non-numeric text is accepted, so a caller that does
	 * arithmetic must parse it and handle failures.
	 */
	private String CantidadDiasUltimoPase;
	private String OficinaCreadora;
	/**
	 * A text form stored beside the Date field FechaCreacion. Setting one never updates the other,
	 * so the two can disagree.
	 */
	private String FechaCreacionDTE;
	/**
	 * Like CantidadDiasUltimoPase, this is held as text and is never checked as a number.
	 */
	private String CantidadDiasTotal;
	private String NumeroExpPadre;
	private String DependenciaActual; 
	private String AreaActual;
	private String MesaInternaActual;	
	/**
	 * Stored as a String rather than a boolean. This class does not interpret the value, so any
	 * text passes through unchanged.
	 */
	private String Confidencialidad;
	/**
	 * Also a String flag with no interpretation here. Callers decide which text means true.
	 */
	private String DocumentacionFisica;

	
	public String getNroExpediente() {
		return NroExpediente;
	}
	public void setNroExpediente(String nroExpediente) {
		NroExpediente = nroExpediente;
	}
	public Date getFechaCreacion() {
		return FechaCreacion;
	}
	public void setFechaCreacion(Date fechaCreacion) {
		FechaCreacion = fechaCreacion;
	}
	public String getTipoTitular() {
		return TipoTitular;
	}
	public void setTipoTitular(String tipoTitular) {
		TipoTitular = tipoTitular;
	}
	public String getDescripcionTitular() {
		return DescripcionTitular;
	}
	public void setDescripcionTitular(String descripcionTitular) {
		DescripcionTitular = descripcionTitular;
	}
	public String getTipoTitular2() {
		return TipoTitular2;
	}
	public void setTipoTitular2(String tipoTitular2) {
		TipoTitular2 = tipoTitular2;
	}
	public String getDescripcionTitular2() {
		return DescripcionTitular2;
	}
	public void setDescripcionTitular2(String descripcionTitular2) {
		DescripcionTitular2 = descripcionTitular2;
	}
	public String getEstadoExpediente() {
		return EstadoExpediente;
	}
	public void setEstadoExpediente(String estadoExpediente) {
		EstadoExpediente = estadoExpediente;
	}
	public String getTipoExpediente() {
		return TipoExpediente;
	}
	public void setTipoExpediente(String tipoExpediente) {
		TipoExpediente = tipoExpediente;
	}
	public String getAsunto() {
		return Asunto;
	}
	public void setAsunto(String asunto) {
		Asunto = asunto;
	}
	public String getOficinaActual() {
		return OficinaActual;
	}
	public void setOficinaActual(String oficinaActual) {
		OficinaActual = oficinaActual;
	}
	public String getNombreUsuario() {
		return NombreUsuario;
	}
	public void setNombreUsuario(String nombreUsuario) {
		NombreUsuario = nombreUsuario;
	}
	public String getUsuarioActual() {
		return UsuarioActual;
	}
	public void setUsuarioActual(String usuarioActual) {
		UsuarioActual = usuarioActual;
	}
	public String getFechaPase() {
		return FechaPase;
	}
	public void setFechaPase(String fechaPase) {
		FechaPase = fechaPase;
	}
	public String getCantidadDiasUltimoPase() {
		return CantidadDiasUltimoPase;
	}
	public void setCantidadDiasUltimoPase(String cantidadDiasUltimoPase) {
		CantidadDiasUltimoPase = cantidadDiasUltimoPase;
	}
	public String getOficinaCreadora() {
		return OficinaCreadora;
	}
	public void setOficinaCreadora(String oficinaCreadora) {
		OficinaCreadora = oficinaCreadora;
	}
	public String getFechaCreacionDTE() {
		return FechaCreacionDTE;
	}
	public void setFechaCreacionDTE(String fechaCreacionDTE) {
		FechaCreacionDTE = fechaCreacionDTE;
	}
	public String getCantidadDiasTotal() {
		return CantidadDiasTotal;
	}
	public void setCantidadDiasTotal(String cantidadDiasTotal) {
		CantidadDiasTotal = cantidadDiasTotal;
	}
	public String getNumeroExpPadre() {
		return NumeroExpPadre;
	}
	public void setNumeroExpPadre(String numeroExpPadre) {
		NumeroExpPadre = numeroExpPadre;
	}
	public String getDependenciaActual() {
		return DependenciaActual;
	}
	public void setDependenciaActual(String dependenciaActual) {
		DependenciaActual = dependenciaActual;
	}
	public String getAreaActual() {
		return AreaActual;
	}
	public void setAreaActual(String areaActual) {
		AreaActual = areaActual;
	}
	public String getMesaInternaActual() {
		return MesaInternaActual;
	}
	public void setMesaInternaActual(String mesaInternaActual) {
		MesaInternaActual = mesaInternaActual;
	}
	public String getConfidencialidad() {
		return Confidencialidad;
	}
	public void setConfidencialidad(String confidencialidad) {
		Confidencialidad = confidencialidad;
	}
	public String getDocumentacionFisica() {
		return DocumentacionFisica;
	}
	public void setDocumentacionFisica(String documentacionFisica) {
		DocumentacionFisica = documentacionFisica;
	}
	
}
