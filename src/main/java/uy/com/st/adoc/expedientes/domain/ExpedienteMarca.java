/*
 * Holds one mark on a case file as three int ids and a Date, each stored and returned directly;
 * the ids read 0 until set.
 */
package uy.com.st.adoc.expedientes.domain;

import java.util.Date;

/**
 * clase que modela una marca de un expediente
 */
public class ExpedienteMarca {
	private int emIdEntidad;
	private int emIdProcExp;
	private int emIdMarca;
	/**
	 * Stored by reference, so the Date passed to the setter is the same object the getter returns.
	 */
	private Date emFechaBD;
//GETTER Y SETTER
	public int getEmIdEntidad() {
		return emIdEntidad;
	}
	public void setEmIdEntidad(int emIdEntidad) {
		this.emIdEntidad = emIdEntidad;
	}
	public int getEmIdProcExp() {
		return emIdProcExp;
	}
	public void setEmIdProcExp(int emIdProcExp) {
		this.emIdProcExp = emIdProcExp;
	}
	public int getEmIdMarca() {
		return emIdMarca;
	}
	public void setEmIdMarca(int emIdMarca) {
		this.emIdMarca = emIdMarca;
	}
	public Date getEmFechaBD() {
		return emFechaBD;
	}
	public void setEmFechaBD(Date emFechaBD) {
		this.emFechaBD = emFechaBD;
	}	
}
