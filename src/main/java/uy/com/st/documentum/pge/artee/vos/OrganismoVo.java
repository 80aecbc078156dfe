/*
 * Describes one ARTEE organism as a value object whose annotations give the XML element name, its
 * namespace and each field's tag, so the fields line up with the service's Organismo entity. The
 * active flag has a getter only, and the description is read and written through getDescripion and
 * setDescripion.
 */
package uy.com.st.documentum.pge.artee.vos;

import uy.com.st.documentum.pge.artee.annotation.WebServiceObjectAnnotation;
import uy.com.st.documentum.pge.artee.annotation.WebServiceObjectFieldAnnotation;

/**
 * Organismo del directorio de ARTEE (tambien OrganismoOrigen/OrganismoDestino de la traza).
 */
@WebServiceObjectAnnotation(xmlName = "Organismo", xmlNameSpace = "http://schemas.datacontract.org/2004/07/ARTEEDataContract.Entity")
public class OrganismoVo extends AbstractPGEVo {
	@WebServiceObjectFieldAnnotation(xmlTagName = "Activo")
	private Boolean activo;
	@WebServiceObjectFieldAnnotation(xmlTagName = "Descripcion")
	private String descripcion;
	@WebServiceObjectFieldAnnotation(xmlTagName = "Dominio")
	private String dominio;
	/**
	 * The id is boxed, so an absent value stays null.
	 */
	@WebServiceObjectFieldAnnotation(xmlTagName = "Id")
	private Integer id;

	public Boolean getActivo() {
		return activo;
	}
	public String getDescripion() {
		return descripcion;
	}
	public void setDescripion(String descripcion) {
		this.descripcion = descripcion;
	}
	public String getDominio() {
		return dominio;
	}
	public void setDominio(String dominio) {
		this.dominio = dominio;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}

}
