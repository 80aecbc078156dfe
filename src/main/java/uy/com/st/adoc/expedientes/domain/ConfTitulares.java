/*
 * Holds the configuration of a titular lookup: four single settings (a type name, an external or
 * internal flag, a business class name and an entity instance id) plus lists that describe input
 * and output parameters. The list fields start empty and grow through the agregar methods, through
 * tipoMostrarParametroSalida, or through the live lists the getters return; no method here
 * removes, reorders or checks entries. The lists are linked only by position, so index i of each
 * input list describes the same parameter only if callers append to every list once per parameter,
 * in the same order.
 */
package uy.com.st.adoc.expedientes.domain;

import java.util.ArrayList;

public class ConfTitulares {

	// nombre del tipo de titular seleccionado
	private String nombreTipoTitular = null;

	// indicador de titular externo o interno
	private boolean exTitularExterno = false;

	// nombre de la clase de negocio
	private String nombreClaseNegocio = null;

	// identificador de la instancia de la entidad
	private String identificadorInstanciaEntidad = null;

	/**
	 * Returns null until setNombreTipoTitular runs, because the field starts as null.
	 */
	public String getNombreTipoTitular() {
		return nombreTipoTitular;
	}

	public void setNombreTipoTitular(String nombreTipoTitular) {
		this.nombreTipoTitular = nombreTipoTitular;
	}

	public boolean isExTitularExterno() {
		return exTitularExterno;
	}

	public void setExTitularExterno(boolean exTitularExterno) {
		this.exTitularExterno = exTitularExterno;
	}

	public String getNombreClaseNegocio() {
		return nombreClaseNegocio;
	}

	public void setNombreClaseNegocio(String nombreClaseNegocio) {
		this.nombreClaseNegocio = nombreClaseNegocio;
	}

	public String getIdentificadorInstanciaEntidad() {
		return identificadorInstanciaEntidad;
	}

	public void setIdentificadorInstanciaEntidad(String identificadorInstanciaEntidad) {
		this.identificadorInstanciaEntidad = identificadorInstanciaEntidad;
	}

	// Getters parametros de entrada

	private ArrayList<String> nombreParametrosEntrada = new ArrayList<String>();
	/**
	 * Holds the use-as-filter choice for each input parameter as a String, not a boolean; nothing
	 * here reads or converts its text.
	 */
	private ArrayList<String> usarParametrosEntradaFiltro = new ArrayList<String>();
	private ArrayList<String> valorDefectoParametroEntrada = new ArrayList<String>();
	private ArrayList<String> parametroEntradaTipoCombo = new ArrayList<String>();
	/**
	 * Gets one inner list of allowed values per call to agregarValoresPosibleParametroEntrada; the
	 * inner lists are the caller's own objects, not copies.
	 */
	private ArrayList<ArrayList<String>> valoresPosiblesEntradaTipoCombo = new ArrayList<ArrayList<String>>();

	/**
	 * Returns the live list, so anything a caller adds or removes through it changes this
	 * configuration directly.
	 */
	public ArrayList<String> getNombreParametrosEntrada() {
		return this.nombreParametrosEntrada;
	}

	public ArrayList<String> getUsarParametrosEntradaFiltro() {
		return this.usarParametrosEntradaFiltro;
	}

	public ArrayList<String> getValorDefectoParametroEntrada() {
		return this.valorDefectoParametroEntrada;
	}

	public ArrayList<String> getParametroEntradaTipoCombo() {
		return this.parametroEntradaTipoCombo;
	}

	public ArrayList<ArrayList<String>> getValoresPosiblesEntradaTipoCombo() {
		return this.valoresPosiblesEntradaTipoCombo;
	}

	// seteadores parametros entrada

	public void agregarNombreParametroEntrada(String nombreParam) {
		this.nombreParametrosEntrada.add(nombreParam);
	}

	public void agregarUsarComoFiltroParametroEntrada(String usarComoFiltro) {
		this.usarParametrosEntradaFiltro.add(usarComoFiltro);
	}

	public void agregarValorDefectoParametroEntrada(String valorDefecto) {
		this.valorDefectoParametroEntrada.add(valorDefecto);
	}

	public void agregarParametroEntradaEsTipoCombo(String esTipoCombo) {
		this.parametroEntradaTipoCombo.add(esTipoCombo);
	}

	/**
	 * Adds the given list by reference, so later edits the caller makes to valoresPosibles show up
	 * here.
	 */
	public void agregarValoresPosibleParametroEntrada(ArrayList<String> valoresPosibles) {
		this.valoresPosiblesEntradaTipoCombo.add(valoresPosibles);
	}

	// ------------------------------------------------------------------------------------------------
	// ------------------------------------------------------------------------------------------------
	// parametros de salida

	private ArrayList<String> tipoMostrarParametrosSalida = new ArrayList<String>();
	private ArrayList<String> nombreParametrosSalida = new ArrayList<String>();

	public ArrayList<String> getTipoMostrarParametrosSalida() {
		return tipoMostrarParametrosSalida;
	}

	public ArrayList<String> getNombreParametrosSalida() {
		return nombreParametrosSalida;
	}

	/**
	 * Appends to the list like the agregar methods, despite its name; it does not replace a single
	 * value.
	 */
	public void tipoMostrarParametroSalida(String tipoMostrar) {
		this.tipoMostrarParametrosSalida.add(tipoMostrar);
	}

	/**
	 * The output lists are independent of the input lists and of each other, so a display type
	 * matches a name only by call order.
	 */
	public void agregarNombreParametroSalida(String nombreParam) {
		this.nombreParametrosSalida.add(nombreParam);
	}

}
