/*
 * Records one parent-to-child link as two int ids plus the child's description. Unset ids read 0,
 * and nothing checks that the two ids differ.
 */
package uy.com.st.adoc.expedientes.domain;

public class NodoOrganigrama {

	private int intIdPadre;
	private int intIdHijo; 
	private String strDscHijo;
	
	public int getIntIdPadre() {
		return intIdPadre;
	}
	public void setIntIdPadre(int intIdPadre) {
		this.intIdPadre = intIdPadre;
	}
	public int getIntIdHijo() {
		return intIdHijo;
	}
	public void setIntIdHijo(int intIdHijo) {
		this.intIdHijo = intIdHijo;
	}
	public String getStrDscHijo() {
		return strDscHijo;
	}
	public void setStrDscHijo(String strDscHijo) {
		this.strDscHijo = strDscHijo;
	}
	
}
