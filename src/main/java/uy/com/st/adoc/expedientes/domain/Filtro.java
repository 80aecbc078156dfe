/*
 * Holds from, order and where query fragments as strings, each starting as an empty string rather
 * than null. The fields have no access modifier, so code in this package can read or write them
 * without the setters.
 */
package uy.com.st.adoc.expedientes.domain;

public class Filtro {
	
	String consultaFrom = "";
	String consultaOrder = "";
	String consultaWhere = "";
	
	public String getConsultaFrom() {
		return consultaFrom;
	}
	public void setConsultaFrom(String consultaFrom) {
		this.consultaFrom = consultaFrom;
	}
	public String getConsultaOrder() {
		return consultaOrder;
	}
	public void setConsultaOrder(String consultaOrder) {
		this.consultaOrder = consultaOrder;
	}
	public String getConsultaWhere() {
		return consultaWhere;
	}
	public void setConsultaWhere(String consultaWhere) {
		this.consultaWhere = consultaWhere;
	}
}
