/*
 * Builds the MIME text for one actuacion. The outer multipart/mixed part is bounded by "actuacion"
 * plus the actuacion number. Its first body is a multipart/signed part bounded by the same text
 * plus "doc", holding the base64 PDF, the base64 SHA hash of that PDF and each signature not
 * belonging to the caratula. Its second body is the signature of signatures, sent as pkcs7-mime.
 * armarPartFIEEActuacionVo assembles everything by calling the other builders in a fixed order.
 */
package uy.com.st.adoc.fiee.vo;

import com.st.util.SecurityUtils;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.util.Digest;

public class FIEEActuacionVo {
	private ActuacionVo actuacion = null;
	/**
	 * Copied once in the constructor; every boundary and file name uses this copy, so a later
	 * change to the actuacion's number is not reflected.
	 */
	private int nroAct = -1;

	private String CONTENT_TYPE_MULTIPART_MIXED = "Content-Type: multipart/mixed;";
	private String CONTENT_TYPE_MULTIPART_SIGNED = "Content-Type: multipart/signed;";

	private String protocol = "protocol=\"application/pkcs7-signature\";";
	private String algoritm = "micalg=sha1;";

	/**
	 * Both prefixes are equal, so the inner boundary differs only by the suffix; for nroAct 3 they
	 * are "actuacion3" and "actuacion3doc".
	 */
	private String BoundaryActuacionPre = "actuacion"; 
	private String BoundaryDocActuacionPre = "actuacion";
	private String BoundaryDocActuacionSuf = "doc";

	public FIEEActuacionVo(ActuacionVo act) {
		super();
		this.actuacion = act;
		this.nroAct = actuacion.getNroActuacion();
	}

	public String obtenerBoundaryActuacion() {
		return this.BoundaryActuacionPre + nroAct;
	}
	
	public String obtenerBoundaryActuacionDoc() {
		return this.BoundaryDocActuacionPre + nroAct + this.BoundaryDocActuacionSuf;
	}

	public String obtenerCabezalActuacion() {
		// The boundary parameter goes on a continuation line starting with a tab, so the header is
		// folded over two lines.
		return this.CONTENT_TYPE_MULTIPART_MIXED + " \n\tboundary=\"" + this.obtenerBoundaryActuacion() + "\"" + "\n";
	}
	
	public String obtenerCabezalPDFActuacion() {
		return this.CONTENT_TYPE_MULTIPART_SIGNED + " " + this.protocol + " " + this.algoritm + " \n\tboundary=\"" +
			this.obtenerBoundaryActuacionDoc() + "\"" + "\n";
	}

	/**
	 * No boundary line is written before the signatures because obtenerFirmaDocumento writes one
	 * before each signature it emits; the closing delimiters end in "--" followed by a blank line.
	 */
	public StringBuffer armarPartFIEEActuacionVo() throws Exception{
		StringBuffer msg = new StringBuffer(this.obtenerCabezalActuacion()+"\n");
		msg.append("--" + this.obtenerBoundaryActuacion() + "\n");
		msg.append(this.obtenerCabezalPDFActuacion()+"\n");
		msg.append("--" + this.obtenerBoundaryActuacionDoc() + "\n");
		msg.append(this.obtenerDocumentoActuacion());
		msg.append("--" + this.obtenerBoundaryActuacionDoc() + "\n");
		msg.append(this.obtenerHashDocumentoActuacion() + "\n");
		msg.append(this.obtenerFirmaDocumento());
		msg.append("--" + this.obtenerBoundaryActuacionDoc() + "--"+ "\n" + "\n");
		msg.append("--" + this.obtenerBoundaryActuacion() + "\n");
		msg.append(this.obtenerFirmaDeFirmas());
		msg.append("--" + this.obtenerBoundaryActuacion() + "--"+ "\n" + "\n");
		return msg;
	}
	
	public StringBuffer obtenerDocumentoActuacion() throws Exception {
		StringBuffer part = new StringBuffer ("Content-Type: application/pdf;");
		part.append("\n");
		part.append("name=\"actuacion" + nroAct + ".pdf\";");
		part.append("\n");
		part.append("Content-Transfer-Encoding: base64");
		part.append("\n");
		part.append("Content-Disposition: inline;");
		part.append("\n");
		part.append("\tfilename=\"actuacion" + nroAct + ".pdf\"");
		part.append("\n");
		part.append("FIEE-caratula-version=\"" + actuacion.getVersionCaratula() + "\";");
		part.append("\n");
		part.append("FIEE-folio-inicio=\"" + actuacion.getInicioFolio() + "\";");
		part.append("\n");
		part.append("FIEE-folio-fin=\"" + actuacion.getFinFolio() + "\";");
		part.append("\n");
		part.append("FIEE-fecha=\"" + actuacion.getFecha() + "\";");
		part.append("\n");
		part.append("\n");
		// The associated document is downloaded here and again for the hash, so each call fetches
		// it anew.
		byte[] contentFile = (new Digest()).readbytesFile(this.actuacion.getDocAsociado().download());
		String base64Content = SecurityUtils.encodeBase64(contentFile);
		part.append(base64Content);
		return part;
	}
	
	public StringBuffer obtenerHashDocumentoActuacion() throws Exception{
		StringBuffer part = new StringBuffer("Content-Type: text/plain;");
		part.append("\n");
		part.append("name=\"hash_actuacion" + nroAct + "\";");
		part.append("\n");
		part.append("Content-Transfer-Encoding: base64");
		part.append("\n");
		part.append("Content-Disposition: inline;");
		part.append("\n");
		part.append("\tfilename=\"hash_actuacion" + nroAct + "\"");
		part.append("\n");
		part.append("\n");
		Digest d = new Digest();
		// The digest is taken over a fresh download of the same document and then base64 encoded.
		part.append( d.codificarBase64(d.digestSHAPreConvertBase64(actuacion.getDocAsociado().download())));
		return part;
	}
	
	//Escribe las firmas de la actuacion, omitiendo las que corresponden a la caratula.
	private StringBuffer obtenerFirmaDocumento() {
		StringBuffer part = new StringBuffer("");
		ArrayList<Firma> arregloFirmas = this.actuacion.getFirmaActuacion();
		Firma firmaAux = null;
		// The size check counts the caratula signatures too, so the index suffix can appear even
		// when only one signature is written.
		boolean unicaFirma = true;
		if (arregloFirmas.size() > 1) {
			unicaFirma = false;
		}
		for (int i = 0; i < arregloFirmas.size(); i++) {
			firmaAux = arregloFirmas.get(i);
			// The match is case-sensitive. The index i is the position in the full list. With
			// [caratula signature, actuacion signature] and nroAct 3, the single written file is
			// "actuacion3-1.p7s".
			if (!firmaAux.getNombArchivo().contains("Caratula")) {
				part.append("--" + this.obtenerBoundaryActuacionDoc() + "\n");
				part.append("Content-Type: application/pkcs7-signature;" + "\n");
				part.append("name=\"actuacion" + nroAct + ".p7s\";" + "\n");
				part.append("Content-Transfer-Encoding: base64" + "\n");
				part.append("Content-Disposition: attachment;" + "\n");
				if(unicaFirma) {
					part.append("\tfilename=\"actuacion" + nroAct + ".p7s\"" + "\n" + "\n");
				} else {
					part.append("\tfilename=\"actuacion" + nroAct + "-" + i + ".p7s\"" + "\n" + "\n");
				}
				// The PKCS#7 text is wrapped to 76 characters per line by the shared helper.
				part.append(FIEECaratulaVo.imprimirCantidadDeCaracteresPorLinea(firmaAux.getPkcs7()));
			}
		}
		return part;
	}
	
	private StringBuffer obtenerFirmaDeFirmas() {
		StringBuffer part = new StringBuffer("");
		part.append("Content-Type: application/pkcs7-mime; smime-type=signed-data;" + "\n");
		part.append("name=\"actuacion" + nroAct + "firmas.p7m\"" + "\n");
		part.append("Content-Transfer-Encoding: base64" + "\n");
		part.append("Content-Disposition: attachment;" + "\n");
		part.append("\tfilename=\"actuacion" + nroAct + "firmas.p7m\"" + "\n" + "\n");
		// The signature of signatures is dereferenced directly, so the actuacion must already have
		// one.
		part.append(FIEECaratulaVo.imprimirCantidadDeCaracteresPorLinea(actuacion.getFirmaDeFirmaActuacion().getPkcs7()));
		return part;
	}
}
