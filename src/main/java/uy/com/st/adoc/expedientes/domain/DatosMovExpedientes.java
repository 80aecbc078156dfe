/*
 * Holds one file movement row: number, current base, destination base and last movement date, all
 * kept as Strings with no parsing. The only constructor takes all four values in that order and
 * passes them through the setters, so there is no no-argument constructor, and any check later
 * added to a setter also applies at construction.
 */
package uy.com.st.adoc.expedientes.domain;

public class DatosMovExpedientes {
	private String strNumeroExpediente;
	private String strBaseActual;
	private String strBaseDestino;
	private String strFechaUMov;
	
	public String getNumeroExpediente(){
		 return strNumeroExpediente;
	}
	  
	public void setNumeroExpediente(String nroExp){
		 strNumeroExpediente = nroExp;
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

	public String getFechaUMov(){
	    return strFechaUMov;
	}
	  
	public void setFechaUMov(String FechaUltimoMov){
	    strFechaUMov = FechaUltimoMov;
	}  
	
	public DatosMovExpedientes (String numeroExpediente, String baseAct, 
								String baseDest, String fechaMov) {
		 setNumeroExpediente(numeroExpediente);
		 setBaseActual(baseAct);
		 setBaseDestino(baseDest);
		 setFechaUMov(fechaMov);
	}
}
