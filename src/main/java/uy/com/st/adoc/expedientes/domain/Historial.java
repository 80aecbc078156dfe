/*
 * Holds one history entry as ten text values. The constructor fills all ten at once, and each
 * value can be read or replaced through its own getter and setter. No value is parsed or checked,
 * so dates, page numbers and the confidential flag stay strings exactly as given, null included.
 */
package uy.com.st.adoc.expedientes.domain;

public class Historial {

	private String strOficina;
	private String strFecha;
	private String strTipoAct;
	private String strConfidencial;
	/**
	 * The page bounds are strings, so nothing here compares them or checks that the start comes
	 * before the end.
	 */
	private String strPaginaInicio;
	private String strPaginaFin;
	private String strFirmante;
	private String strNomFirmante;
	/**
	 * This is a separate value from strNomFirmante, with its own getter, setter and constructor
	 * argument.
	 */
	private String strNomFirmantes;
	private String strTipoPase;

	public String getStrOficina() {
		return strOficina;
	}

	public void setStrOficina(String strOficina) {
		this.strOficina = strOficina;
	}

	public String getStrFecha() {
		return strFecha;
	}

	public void setStrFecha(String strFecha) {
		this.strFecha = strFecha;
	}

	public String getStrTipoAct() {
		return strTipoAct;
	}

	public void setStrTipoAct(String strTipoAct) {
		this.strTipoAct = strTipoAct;
	}

	public String getStrConfidencial() {
		return strConfidencial;
	}

	public void setStrConfidencial(String strConfidencial) {
		this.strConfidencial = strConfidencial;
	}

	public String getStrFirmante() {
		return strFirmante;
	}

	public void setStrFirmante(String strFirmante) {
		this.strFirmante = strFirmante;
	}

	public String getStrNomFirmante() {
		return strNomFirmante;
	}

	public void setStrNomFirmante(String strNomFirmante) {
		this.strNomFirmante = strNomFirmante;
	}

	public String getStrNomFirmantes() {
		return strNomFirmantes;
	}

	public void setStrNomFirmantes(String strNomFirmantes) {
		this.strNomFirmantes = strNomFirmantes;
	}

	/**
	 * @return the strPaginaInicio
	 */
	public String getStrPaginaInicio() {
		return strPaginaInicio;
	}

	/**
	 * @param strPaginaInicio
	 *            the strPaginaInicio to set
	 */
	public void setStrPaginaInicio(String strPaginaInicio) {
		this.strPaginaInicio = strPaginaInicio;
	}

	/**
	 * @return the strPaginaFin
	 */
	public String getStrPaginaFin() {
		return strPaginaFin;
	}

	/**
	 * @param strPaginaFin
	 *            the strPaginaFin to set
	 */
	public void setStrPaginaFin(String strPaginaFin) {
		this.strPaginaFin = strPaginaFin;
	}

	public void setStrTipoPase(String strTipoPase) {
		this.strTipoPase = strTipoPase;
	}

	public String getStrTipoPase() {
		return strTipoPase;
	}

	/**
	 * This is the only constructor, so Java supplies no no-argument one and every instance needs
	 * all ten values. Arguments map to fields in declaration order, with the last one,
	 * nomTipoPase, filling strTipoPase. Each value passes through its public setter, so a subclass
	 * that overrides a setter would have that override run during construction.
	 */
	public Historial(String oficina, String fecha, String tipoAct,
			String confidencial, String paginaInicio, String paginaFin,
			String firmante, String nomFirmante, String nomFirmantes,
			String nomTipoPase) {
		setStrOficina(oficina);
		setStrFecha(fecha);
		setStrTipoAct(tipoAct);
		setStrConfidencial(confidencial);
		setStrPaginaInicio(paginaInicio);
		setStrPaginaFin(paginaFin);
		setStrFirmante(firmante);
		setStrNomFirmante(nomFirmante);
		setStrNomFirmantes(nomFirmantes);
		setStrTipoPase(nomTipoPase);
	}
}
