/*
 * Holds one carátula version of an expediente with its associated Document and single signature,
 * and verifies that signature with PKCS#7. The setters for the signature and the document record a
 * null argument in error flags instead of storing it, and both validar methods check those flags
 * first. When both flags are clear and the PKCS#7 is non-empty, the document is downloaded, bytes
 * are computed from it with Digest and the local copy is deleted. The signature is then verified
 * against those bytes, with validarCaratula returning a boolean and validarCaratulaExhaustiva a
 * ValidacionFirmaVo record.
 */
package uy.com.st.adoc.fiee.vo;

import com.apia.sign.Parser;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import sun.security.pkcs.PKCS7;
import sun.security.pkcs.ParsingException;
import sun.security.pkcs.SignerInfo;

import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CaratulaVo {
	private Integer version;
	private Integer folios;
	private String fecha;
	private String nroExpediente;
	private String filePath;
	private Document docAsociado;
	private Firma firmaCaratula;
	/**
	 * Set when setFirmaCaratula receives null; the signature stored earlier is kept.
	 */
	private boolean errorObtenerFirma;
	/**
	 * Set when setDocAsociado receives null; the document stored earlier is kept.
	 */
	private boolean errorObtenerDocAsociado;
	private String contDoc;
	
	public CaratulaVo(){
		this.version=null;
		this.folios=null;
		this.fecha=null;
		this.nroExpediente=null;
		this.filePath=null;
		this.docAsociado=null;
		this.firmaCaratula=null;
		this.errorObtenerFirma=false;
		this.errorObtenerDocAsociado=false;
		this.contDoc=null;
	}
	
	public Firma getFirmaCaratula() {
		return firmaCaratula;
	}

	public void setFirmaCaratula(Firma firmaCaratula) {
		if(firmaCaratula==null){
			this.errorObtenerFirma=true;
		}else{
			this.firmaCaratula = firmaCaratula;
			this.errorObtenerFirma=false;
		}
	}

	public Document getDocAsociado() {
		return docAsociado;
	}

	public void setDocAsociado(Document docAsociado) {
		if(docAsociado==null){
			this.errorObtenerDocAsociado=true;
		}else{
			this.docAsociado = docAsociado;
			this.errorObtenerDocAsociado=false;
		}
	}

	public Integer getVersion() {
		return version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
	public Integer getFolios() {
		return folios;
	}
	public void setFolios(Integer folios) {
		this.folios = folios;
	}
	public String getFecha() {
		return fecha;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	public String getNroExpediente() {
		return nroExpediente;
	}
	public void setNroExpediente(String nroExpediente) {
		this.nroExpediente = nroExpediente;
	}
	
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	/**
	 * Starts false and becomes true only when both flags are clear, the PKCS#7 is non-empty and
	 * verify returns non-null. A missing signature or document therefore gives false without an
	 * exception, while a decode failure is logged and rethrown as BusClassException.
	 */
	public boolean validarCaratula(ApiaAbstractClass aac) throws NoSuchAlgorithmException, SignatureException, ParsingException, IOException, BusClassException{
		boolean valido = false;
		
		if((this.errorObtenerDocAsociado==false) && (this.errorObtenerFirma==false)){
		
		if(this.firmaCaratula.getPkcs7()!=null && !this.firmaCaratula.getPkcs7().equalsIgnoreCase("")){
			//Obtengo el contenido asociado
			Digest d = new Digest();
			
			String docAsociadoPath = this.docAsociado.download();
		
			byte[] strFILE = d.digestSHAPreConvertBase64(docAsociadoPath);
			
			//Borro el Doc asociado local al server
			Util util = new Util();
			// The local copy is deleted before decoding, so it is removed even when decoding
			// throws.
			util.borrarArchivo(docAsociadoPath);
			
			//Creo el parser
			Parser p = new Parser();
				
			byte[] byteArr = null;
			
			try{
				byteArr = p.decode(this.firmaCaratula.getPkcs7());
			}catch(Exception exc){
				LogDocumentum.error(exc.getMessage(), exc);
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION", aac)); 
			}
			
            ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
            
            PKCS7 p7 = new PKCS7(inputStream);
            
            byte[] dataIN = strFILE;
            
			SignerInfo[] si2 = p7.verify(dataIN);
			
			if (si2 != null){
				valido = true;
			}
			}
		}
		return valido;	
	}
	
	/**
	 * When either flag is set, returns a failed CARATULA record with ERROR_FIRMA as both user and
	 * date. When the flags are clear but the PKCS#7 is null or empty, returns null. Otherwise the
	 * record carries version, the verification result and the signer's user and date.
	 */
	public ValidacionFirmaVo validarCaratulaExhaustiva(ApiaAbstractClass aac) throws NoSuchAlgorithmException, SignatureException, ParsingException, IOException, BusClassException{
		ValidacionFirmaVo valido = null;
		
		if((this.errorObtenerDocAsociado==false) && (this.errorObtenerFirma==false)){
		
			if(this.firmaCaratula.getPkcs7()!=null && !this.firmaCaratula.getPkcs7().equalsIgnoreCase("")){
				//Obtengo el contenido asociado
				Digest d = new Digest();
				
				String docAsociadoPath = this.docAsociado.download();
			
				byte[] strFILE = d.digestSHAPreConvertBase64(docAsociadoPath);
				
				//Borro el Doc asociado local al server
				Util util = new Util();
				util.borrarArchivo(docAsociadoPath);
				
				//Creo el parser
				Parser p = new Parser();
					
				byte[] byteArr = null;
				
				try{
					byteArr = p.decode(this.firmaCaratula.getPkcs7());
				}catch(Exception exc){
					LogDocumentum.error(exc.getMessage(), exc);
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION", aac)); 
				}
				
	            ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
	            
	            PKCS7 p7 = new PKCS7(inputStream);
	            
	            byte[] dataIN = strFILE;
	            
				SignerInfo[] si2 = p7.verify(dataIN);
				
				if (si2 != null){
					valido = new ValidacionFirmaVo("CARATULA", this.version, true, this.firmaCaratula.getUsuario(), this.firmaCaratula.getFecha());
				}else{
					valido = new ValidacionFirmaVo("CARATULA", this.version, false, this.firmaCaratula.getUsuario(), this.firmaCaratula.getFecha());
				}
			}
		}else{
			valido = new ValidacionFirmaVo("CARATULA", this.version, false, "ERROR_FIRMA", "ERROR_FIRMA");
		}
		return valido;		
	}
	
	public void setContenidoDoc(String contenido){
		this.contDoc=contenido;
	}
	
	public String getContenidoDoc(){
		return this.contDoc;
	}
	
}
