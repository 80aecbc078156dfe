/*
 * Holds a count paired with a mesa. Only the count carries a field annotation, under the tag
 * CantidadExpedientes; mesa has none.
 */
package uy.com.st.documentum.pge.artee.vos;

import uy.com.st.documentum.pge.artee.annotation.WebServiceObjectAnnotation;
import uy.com.st.documentum.pge.artee.annotation.WebServiceObjectFieldAnnotation;

@WebServiceObjectAnnotation(xmlName = "ObtenerCantidadExpedientesMesaOut", xmlNameSpace = "http://servicios.pge.red.uy/agesic/artee/ObtenerCantidadExpedientesMesa")
public class CantidadExpedientesVo extends AbstractPGEVo {
	@WebServiceObjectFieldAnnotation(xmlTagName = "CantidadExpedientes")
	private Integer cantidad;

	private String mesa;

	public CantidadExpedientesVo() {
		
	}
	
	public CantidadExpedientesVo(String mesa, int cantidad) {
		this.cantidad = cantidad;
		this.mesa = mesa;
	}
	
	public void setCantidad(int cantidad) {
		this.cantidad = cantidad;
	}

	/**
	 * Unboxes the Integer field, so calling this after the no-argument constructor without
	 * setCantidad throws NullPointerException.
	 */
	public int getCantidad() {
		return cantidad;
	}

	public void setMesa(String mesa) {
		this.mesa = mesa;
	}

	public String getMesa() {
		return mesa;
	}
}
