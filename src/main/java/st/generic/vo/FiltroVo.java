package st.generic.vo;

/**
 * Each of the three query texts starts as an empty string rather than null. A field that is never
 * set therefore reads as "", unless a setter is given null.
 */
public class FiltroVo {

	String consultaFrom = "";
	String consultaOrder = "";
	String consultaWhere = "";
	
	/**
	 * @return El atributo consultaFrom
	 */
	public String getConsultaFrom() {
		return consultaFrom;
	}
	/**
	 * @param consultaFrom El valor del atributo consultaFrom
	 * a asignar
	 */
	public void setConsultaFrom(String consultaFrom) {
		this.consultaFrom = consultaFrom;
	}
	/**
	 * @return El atributo consultaOrder
	 */
	public String getConsultaOrder() {
		return consultaOrder;
	}
	/**
	 * @param consultaOrder El valor del atributo consultaOrder
	 * a asignar
	 */
	public void setConsultaOrder(String consultaOrder) {
		this.consultaOrder = consultaOrder;
	}
	/**
	 * @return El atributo consultaWhere
	 */
	public String getConsultaWhere() {
		return consultaWhere;
	}
	/**
	 * @param consultaWhere El valor del atributo consultaWhere
	 * a asignar
	 */
	public void setConsultaWhere(String consultaWhere) {
		this.consultaWhere = consultaWhere;
	}
	
	
}
