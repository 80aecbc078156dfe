package uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.vo;

/**
 * Proceso leido del xml: nombre, valores de sus atributos y su entidad.
 */
public class ProcessVo extends EntityVo {

	private EntityVo entidad;

	public EntityVo getEntidad() {
		return entidad;
	}

	public void setEntidad(EntityVo entidad) {
		this.entidad = entidad;
	}
}
