package uy.com.st.adoc.expedientes.trabajoColaborativo.obj;

import biz.statum.sdk.util.StringUtil;

import java.util.Date;

/**
 * The Class InfoEstado.
 */
public class InfoEstado {
	
	/** The expediente. */
	private String expediente;
	
	/** The usuario. */
	private String usuario;
	
	/** The proceso. */
	private int proceso;
	
	/** The estado. */
	private int estado;
	
	/** The version. */
	private int version;
	
	/** The ultimo cambio. */
	private Date ultimoCambio;

	
/* CONSTRUCTORES ========================================================================================================================*/
	
	/**
	 * Instantiates a new info estado.
	 */
	public InfoEstado() {
		// Default instance: empty strings, zero numbers and a null ultimoCambio, which the full
		// constructor would reject. An estado of 0 matches none of the Labels.ESTADO_* codes.
		this.expediente  ="";
		this.usuario = "";
		this.proceso =   0;
		this.estado = 0;
		this.version = 0;
		this.ultimoCambio = null;
	}

	/**
	 * Instantiates a new info estado.
	 *
	 * @param expediente the expediente
	 * @param usuario the usuario
	 * @param proceso the proceso
	 * @param estado the estado
	 * @param version the version
	 * @param ultimoCambio the ultimo cambio
	 */
	public InfoEstado(String expediente, String usuario, int proceso, int estado, int version, Date ultimoCambio) {

		// Strings are never stored as null. Anything StringUtil.isEmptyTrim reports as empty
		// becomes "".
		if(!StringUtil.isEmptyTrim(expediente)) {
			this.expediente  = expediente;
		} else {
			this.expediente  = "";
		}
		
		if(!StringUtil.isEmptyTrim(usuario))   {
			this.usuario = usuario;
		} else {
			this.usuario = "";
		}
		
		// Numbers must be non-negative. The first invalid argument throws, and no object is
		// created.
		if(proceso >= 0) {
			this.proceso = proceso;
		} else {
			throw new IllegalArgumentException("El número de proceso no puede ser negativo");
		}

		if(estado >= 0) {
			this.estado = estado;
		} else {
			throw new IllegalArgumentException("El número de estado no puede ser negativo");
		}
		
		if(version >= 0) {
			this.version = version;
		} else {
			throw new IllegalArgumentException("El número de version no puede ser negativo");
		}
		
		// Only this constructor requires a date. setUltimoCambio accepts null.
		if(ultimoCambio != null) {
			this.ultimoCambio = ultimoCambio; 
		} else {
			throw new IllegalArgumentException("La fecha de último cambio no puede ser nula");
		}
		
	}

	
/* GETTERS Y SETTERS ====================================================================================================================*/	
	
	/**
	 * Gets the expediente.
	 *
	 * @return the expediente
	 */
	public String getExpediente() {
		return expediente;
	}

	/**
	 * Sets the expediente.
	 *
	 * @param expediente the new expediente
	 */
	public void setExpediente(String expediente) {
		// Same rule as the constructor: empty input is stored as "".
		if(!StringUtil.isEmptyTrim(expediente))
			this.expediente  = expediente;
		else
			this.expediente  = "";
	}

	/**
	 * Gets the usuario.
	 *
	 * @return the usuario
	 */
	public String getUsuario() {		
		return usuario;
	}

	/**
	 * Sets the usuario.
	 *
	 * @param usuario the new usuario
	 */
	public void setUsuario(String usuario) {
		if(!StringUtil.isEmptyTrim(usuario))
			this.usuario = usuario;
		else
			this.usuario = "";
	}

	/**
	 * Gets the proceso.
	 *
	 * @return the proceso
	 */
	public int getProceso() {
		return proceso;
	}

	/**
	 * Sets the proceso.
	 *
	 * @param proceso the new proceso
	 */
	public void setProceso(int proceso) {
		// A negative value throws and leaves the current value unchanged.
		if(proceso >= 0) {
			this.proceso = proceso;
		} else {
			throw new IllegalArgumentException("El número de proceso no puede ser negativo");
		}
	}

	/**
	 * Gets the estado.
	 *
	 * @return the estado
	 */
	public int getEstado() {
		return estado;
	}

	/**
	 * Sets the estado.
	 *
	 * @param estado the new estado
	 */
	public void setEstado(int estado) {
		if(estado >= 0) {
			this.estado = estado;
		} else {
			throw new IllegalArgumentException("El número de estado no puede ser negativo");
		}
	}

	/**
	 * Gets the version.
	 *
	 * @return the version
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * Sets the version.
	 *
	 * @param version the new version
	 */
	public void setVersion(int version) {
		if(version >= 0) {
			this.version = version;
		} else {
			throw new IllegalArgumentException("El número de version no puede ser negativo");
		}
	}
	
	/**
	 * Aumentar version.
	 */
	public void aumentarVersion() {
		// This increment is unchecked. At Integer.MAX_VALUE it wraps to a negative value that
		// setVersion and the constructor would reject.
		this.version ++;
	}

	/**
	 * Gets the ultimo cambio.
	 *
	 * @return the ultimo cambio
	 */
	public Date getUltimoCambio() {
		return ultimoCambio;
	}

	/**
	 * Sets the ultimo cambio.
	 *
	 * @param ultimoCambio the new ultimo cambio
	 */
	public void setUltimoCambio(Date ultimoCambio) {
		// Stored as given, including null. The same Date reference is kept and returned by
		// getUltimoCambio.
		this.ultimoCambio = ultimoCambio;
	}

}
