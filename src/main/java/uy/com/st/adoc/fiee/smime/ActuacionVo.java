/*
 * Holds the data of one actuacion as mutable bean properties: the caratula version it belongs to,
 * its first and last folio, a date kept as a string, and the path of its file. Every field starts
 * null until its setter is called.
 */
package uy.com.st.adoc.fiee.smime;

public class ActuacionVo {
	private Integer versionCaratula=null;
    private Integer inicioFolio=null;
    private Integer finFolio=null;
    private String  fecha=null;  
	private String  filePath=null;

    public Integer getVersionCaratula() {
		return versionCaratula;
	}
	public void setVersionCaratula(Integer versionCaratula) {
		this.versionCaratula = versionCaratula;
	}
	public Integer getInicioFolio() {
		return inicioFolio;
	}
	public void setInicioFolio(Integer inicioFolio) {
		this.inicioFolio = inicioFolio;
	}
	public Integer getFinFolio() {
		return finFolio;
	}
	public void setFinFolio(Integer finFolio) {
		this.finFolio = finFolio;
	}
	public String getFecha() {
		return fecha;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
