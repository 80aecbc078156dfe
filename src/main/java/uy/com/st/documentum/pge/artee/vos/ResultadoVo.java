/*
 * Holds the code, description and detail that ARTEE attaches to each response, mapped by
 * annotation to the Codigo, Descripcion and Detalle tags of its Resultado entity. Only getters are
 * declared, so this class offers no way to set the values itself.
 */
package uy.com.st.documentum.pge.artee.vos;

import uy.com.st.documentum.pge.artee.annotation.WebServiceObjectAnnotation;
import uy.com.st.documentum.pge.artee.annotation.WebServiceObjectFieldAnnotation;

/**
 * Resultado de toda respuesta de ARTEE; el codigo "OK" indica exito.
 */
@WebServiceObjectAnnotation(xmlName = "Resultado", xmlNameSpace = "http://schemas.datacontract.org/2004/07/ARTEEDataContract.Entity")
public class ResultadoVo extends AbstractPGEVo {
	@WebServiceObjectFieldAnnotation(xmlTagName = "Codigo")
	private String codigo;
	@WebServiceObjectFieldAnnotation(xmlTagName = "Descripcion")
	private String descripcion;
	@WebServiceObjectFieldAnnotation(xmlTagName = "Detalle")
	private String detalle;

	public String getCodigo() {
		return codigo;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public String getDetalle() {
		return detalle;
	}

}
