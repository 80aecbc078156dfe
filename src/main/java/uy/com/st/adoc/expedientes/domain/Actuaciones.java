package uy.com.st.adoc.expedientes.domain;

/**
 * Each String field starts as "" rather than null, but the setters store whatever they get, null
 * included.
 */
public class Actuaciones {
	
	/**
	 *   Se almacena el identificador de la instancia del proceso asociado al expediente
	 */
	private int pro_inst_id;
	
	/**
	 *   Se almacena el identificador de la instancia del elemento de proceso asociado al expediente
	 */
	private int pro_ele_inst_id;
    

	/**
	 * Se almacena la clasificacion del expediente.
	 */
	private String clasificacion = "";
	
	/**
	 *  Se almacena la descripcion del desglose
	 */
	private String desglose = "";
	
	/**
	 * Id de guia para definir la confidencialidad del expediente
	 */
	
	private String confidencial = "";
	
	public int getPro_inst_id() {
		return pro_inst_id;
	}
	public void setPro_inst_id(int pro_inst_id) {
		this.pro_inst_id = pro_inst_id;
	}
	public int getPro_ele_inst_id() {
		return pro_ele_inst_id;
	}
	public void setPro_ele_inst_id(int pro_ele_inst_id) {
		this.pro_ele_inst_id = pro_ele_inst_id;
	}
	public String getClasificacion() {
		return clasificacion;
	}
	public void setClasificacion(String clasificacion) {
		this.clasificacion = clasificacion;
	}
	public String getDesglose() {
		return desglose;
	}
	public void setDesglose(String desglose) {
		this.desglose = desglose;
	}
	public String getConfidencial() {
		return confidencial;
	}
	public void setConfidencial(String confidencial) {
		this.confidencial = confidencial;
	}
	
}
