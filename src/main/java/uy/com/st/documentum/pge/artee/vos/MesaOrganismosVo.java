/*
 * Value object mapped to the XML element Mesa in the datacontract namespace, with each of its
 * seven fields tied to an XML tag by its field annotation. Every field is a wrapper type with no
 * default, so any value never set stays null, and callers must check for null before unboxing the
 * Boolean or Integer values.
 */
package uy.com.st.documentum.pge.artee.vos;

import uy.com.st.documentum.pge.artee.annotation.WebServiceObjectAnnotation;
import uy.com.st.documentum.pge.artee.annotation.WebServiceObjectFieldAnnotation;

@WebServiceObjectAnnotation(xmlName = "Mesa", xmlNameSpace = "http://schemas.datacontract.org/2004/07/ARTEEDataContract.Entity")
public class MesaOrganismosVo extends AbstractPGEVo{
	/**
	 * The xmlTagName strings are used exactly as written, case included; telefono is lowercase
	 * while the other six tags start with a capital letter.
	 */
	@WebServiceObjectFieldAnnotation(xmlTagName = "Activa")
	private Boolean activa;
	@WebServiceObjectFieldAnnotation(xmlTagName = "Confidencial")
	private Boolean confidencial;
	@WebServiceObjectFieldAnnotation(xmlTagName = "Descripcion")
	private String descripcion;
	/**
	 * Id is an Integer rather than an int, so a missing id reads back as null, not zero.
	 */
	@WebServiceObjectFieldAnnotation(xmlTagName = "Id")
	private Integer id;
	@WebServiceObjectFieldAnnotation(xmlTagName = "PorDefecto")
	private Boolean porDefecto;
	@WebServiceObjectFieldAnnotation(xmlTagName = "Subdominio")
	private String subdominio;
	@WebServiceObjectFieldAnnotation(xmlTagName = "telefono")
	private String telefono;
	
	public Boolean getActiva() {
		return activa;
	}
	public void setActiva(Boolean activa) {
		this.activa = activa;
	}
	public Boolean getConfidencial() {
		return confidencial;
	}
	public void setConfidencial(Boolean confidencial) {
		this.confidencial = confidencial;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Boolean getPorDefecto() {
		return porDefecto;
	}
	public void setPorDefecto(Boolean porDefecto) {
		this.porDefecto = porDefecto;
	}
	public String getSubdominio() {
		return subdominio;
	}
	public void setSubdominio(String subdominio) {
		this.subdominio = subdominio;
	}
	public String getTelefono() {
		return telefono;
	}
	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

}
