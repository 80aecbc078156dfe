/*
 * Holds one movement report row: current base, destination base, a count and a last sync date,
 * each a String, so the count is never parsed or checked as a number. The constructor takes them
 * in that order, which differs from the getter order and from DatosMovExpedientes, and stores each
 * through its setter.
 */
package uy.com.st.adoc.expedientes.domain;

public class DatosReporteMovimientos {
	private String strBaseActual;
	private String strBaseDestino;
	private String strCantidadEE;
	private String strFechaUSincro;
	
	public String getCantidadEE(){
		 return strCantidadEE;
	}
	  
	public void setCantidadEE(String cantidadEE){
		 strCantidadEE = cantidadEE;
	}
	
	public String getBaseActual(){
	    return strBaseActual;
	}
	  
	public void setBaseActual (String baseA){
	    strBaseActual = baseA;
	}  
	
	public String getBaseDestino(){
	    return strBaseDestino;
	}
	  
	public void setBaseDestino(String baseD){
	    strBaseDestino = baseD;
	}  

	public String getFechaUSincro(){
	    return strFechaUSincro;
	}
	  
	public void setFechaUSincro(String FechaUltimaS){
	    strFechaUSincro = FechaUltimaS;
	}  
	
	public DatosReporteMovimientos (String baseAct, 
								String baseDest, String cantidad, String fechaSin) {
		 setBaseActual(baseAct);
		 setBaseDestino(baseDest);
		 setCantidadEE(cantidad);
		 setFechaUSincro(fechaSin);
	}
}
