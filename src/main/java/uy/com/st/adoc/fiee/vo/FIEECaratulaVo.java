/*
 * Builds the multipart/signed MIME part for one caratula version. It holds the base64 PDF with
 * FIEE metadata headers, the base64 SHA hash of that PDF and the PKCS#7 signature, each preceded
 * by the boundary "caratula" plus the version plus "Doc". It also provides the static 76-character
 * line wrapper that FIEEActuacionVo uses for its signatures.
 */
package uy.com.st.adoc.fiee.vo;

import com.dogma.busClass.BusClassException;
import com.st.util.SecurityUtils;

import uy.com.st.adoc.expedientes.util.Digest;

public class FIEECaratulaVo {
	
	public static final String EOL = "\n";
	private String BoundaryCaratula = "Caratula";
	private String Content_Type = "multipart/signed";
	
	private String protocol = "application/pkcs7-signature";
	private String micalg = "sha1";
	/**
	 * Combined with the version and "Doc"; for version 2 the boundary is "caratula2Doc".
	 */
	private String boundary = "caratula";
	private int versionCaratula = -1;
	private CaratulaVo caratula = null;
	
	
	public FIEECaratulaVo(CaratulaVo car) {
		super();
		this.caratula = car;
		this.versionCaratula = car.getVersion();
	}
	

	public String obtenerCabezalCaratulaDoc(){
		String cabCarDoc = "";
		cabCarDoc = "Content-Type: multipart/signed; ";
		cabCarDoc += "protocol=\"application/pkcs7-signature\";";
		// The header has no trailing line end; armarPartFIEECaratulaVo appends two EOLs after it.
		cabCarDoc += "micalg=sha1; \n\tboundary=\"" + boundary + versionCaratula + "Doc\"";
		return cabCarDoc;
	}
	
	public StringBuffer armarPartFIEECaratulaVo() throws Exception{
		StringBuffer part = new StringBuffer(this.obtenerCabezalCaratulaDoc());
		part.append(EOL + EOL);
		part.append("--" + boundary + versionCaratula + "Doc");
		part.append(EOL);
		part.append("Content-Type: application/pdf;");
		part.append(EOL);
		part.append("name=\"caratula" + versionCaratula + ".pdf\";");
		part.append(EOL);
		part.append("Content-Transfer-Encoding: base64");
		part.append(EOL);
		part.append("Content-Disposition: inline;");
		part.append(EOL);
		part.append("\tfilename=\"caratula" + versionCaratula + ".pdf\"");
		part.append(EOL);
		part.append("FIEE-caratula-version=\"" + versionCaratula + "\";");
		part.append(EOL);
		// The caratula always declares zero folios.
		part.append("FIEE-caratula-folios=\"0\";");
		part.append(EOL);
		part.append("FIEE-fecha=\"" + caratula.getFecha() +"\";");
		part.append(EOL);
		part.append("FIEE-numero-expediente=\"" + caratula.getNroExpediente() +"\";");
		part.append(EOL);
		part.append(EOL);
		// Checked before any download so a missing file raises a BusClassException with a user
		// message instead of a null dereference.
		if(caratula.getDocAsociado() == null){
			throw new BusClassException("Error obteniendo los archivos del expediente, comun\u00edquese con el administrador.");
		}
		
		byte[] contentFile = (new Digest()).readbytesFile(caratula.getDocAsociado().download());
		String base64Content = SecurityUtils.encodeBase64(contentFile);
		part.append(base64Content);
		part.append("--" + boundary + versionCaratula + "Doc");
		part.append(EOL);
		part.append("Content-Type: text/plain;");
		part.append(EOL);
		part.append("name=\"hash_caratula" + versionCaratula + "\";");
		part.append(EOL);
		part.append("Content-Transfer-Encoding: base64");
		part.append(EOL);
		part.append("Content-Disposition: inline;");
		part.append(EOL);
		part.append("\tfilename=\"hash_caratula" + versionCaratula + "\"");
		part.append(EOL);
		part.append(EOL);
		Digest d = new Digest();
		// The document is downloaded a second time to compute the hash.
		part.append( d.codificarBase64(d.digestSHAPreConvertBase64(caratula.getDocAsociado().download())));

		part.append(EOL);
		part.append("--" + boundary + versionCaratula + "Doc");
		part.append(EOL);
		part.append("Content-Type: application/pkcs7-signature;");
		part.append(EOL);
		part.append("name=\"caratula" + versionCaratula + ".p7s\"" );
		part.append(EOL);
		part.append("Content-Transfer-Encoding: base64");
		part.append(EOL);
		part.append("Content-Disposition: attachment;");
		part.append(EOL);
		part.append("\tfilename=\"caratula" + versionCaratula + ".p7s\"");
		part.append(EOL);
		part.append(EOL);
		part.append(FIEECaratulaVo.imprimirCantidadDeCaracteresPorLinea(caratula.getFirmaCaratula().getPkcs7()));
		part.append("--" + boundary + versionCaratula + "Doc--");
		part.append(EOL);
		part.append(EOL);
		return part;
	}
	
	//Parte el texto en lineas de 76 caracteres; si ya viene partido en esa posicion lo devuelve tal cual con un fin de linea.
	public static StringBuffer imprimirCantidadDeCaracteresPorLinea(String init){
		// An empty input returns an empty buffer; a null input fails on length().
		StringBuffer aux = new StringBuffer("");
		int index = 0, tamanio = init.length();
		int cant = 76;
		// Only position 76 is checked. If that character is a line end, the whole text is treated
		// as already wrapped and returned unchanged with one EOL appended.
		if(tamanio > cant && init.charAt(cant) == FIEECaratulaVo.EOL.charAt(0)){
			return aux.append(init + FIEECaratulaVo.EOL);
		} 
		// For 84 characters the loop writes the first 76 plus EOL, then the remaining 8 plus EOL.
		while (index < tamanio) {
			if(tamanio > index+cant){
				aux.append(init.substring(index,index+cant)+EOL);
			} else {
				aux.append(init.substring(index)+EOL);
			}
			index+=cant;
		}
		return aux;
	}
	
	/**
	 * The sample is 84 characters long with no line end at position 76, so it prints one line of
	 * 76 characters and one of 8.
	 */
	public static void main(String[] args) {
		System.out.print(FIEECaratulaVo.imprimirCantidadDeCaracteresPorLinea("123445678901234567890123445678901234567890123445678901234567890123445678901234567890"));
	}
}
