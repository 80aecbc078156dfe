package uy.com.st.documentum.pge.commonservice;

/**
 * Parametro de cabecera o cuerpo de un mensaje SOAP. Uno MTOM va como parte adjunta, con su
 * indice de archivo.
 */
public class PGESOAPParams {

	private String tagName;

	private String valor;

	private boolean mtom;

	private int fileIndex;

	public PGESOAPParams(String tagName, String valor) {
		this.tagName = tagName;
		this.valor = valor;
	}

	public String getTagName() {
		return tagName;
	}

	public String getValor() {
		return valor;
	}

	public boolean isMTOM() {
		return mtom;
	}

	public void setMTOM(boolean mtom) {
		this.mtom = mtom;
	}

	public int getFileIndex() {
		return fileIndex;
	}

	public void setFileIndex(int fileIndex) {
		this.fileIndex = fileIndex;
	}
}
