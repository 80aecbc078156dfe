/*
 * Holds the data of one actuación of an expediente (two identifiers, folio range, date, associated
 * Document and the signatures applied to it) and verifies those signatures with PKCS#7. Callers
 * fill the object through setters and then call a validar method. The actuación checks download
 * the associated document, compute bytes from it with Digest, delete the local copy and verify
 * each stored PKCS#7 against those bytes. The firma-de-firma checks instead fetch the expediente's
 * earlier signatures through HelperFirma, concatenate their PKCS#7 text and verify the
 * firma-de-firma against bytes computed from it. Boolean variants give one overall result, and the
 * Exhaustiva variants give ValidacionFirmaVo records with user and date.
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
import java.sql.Connection;
import java.util.ArrayList;

import sun.security.pkcs.PKCS7;
import sun.security.pkcs.ParsingException;
import sun.security.pkcs.SignerInfo;

import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ActuacionVo {
	private int nroActuacion; //Identificador con el que se crea en FIEE
	private int nroActuacionDocumentum; //Identificador con el que se crea en documentum
	private String nroExpediente;
	private Integer versionCaratula;
	private Integer inicioFolio;
	private Integer finFolio;
	private String fecha;
	private String filePath;
	private Document docAsociado;
	/**
	 * Starts as an empty list; setFirmaActuacion replaces it only with a non-empty list, while
	 * agregarFirmaActuacion appends to whichever list is current, including one handed in by a
	 * caller.
	 */
	private ArrayList<Firma> firmasActuacion;
	/**
	 * Signature over the expediente's earlier signatures; it stays null until
	 * setFirmaDeFirmaActuacion receives a non-null value, and while null both firma-de-firma
	 * validations skip verification.
	 */
	private Firma firmaDeFirmaActuacion;
	private CaratulaVo caratulaGenerada;
	private boolean esConfidencial;
	private Document docAsociadoConfidencial;
	/**
	 * Set when setFirmaActuacion receives null or an empty list, in which case the previous list
	 * is kept.
	 */
	private boolean errorObtenerFirma;
	private boolean errorObtenerDocAsociado;
	/**
	 * Set when setFirmaDeFirmaActuacion receives null; the signature stored earlier is then kept.
	 */
	private boolean errorObtenerFirmaFirma;
	private String contDocActuacion;
	
	/**
	 * Both identifiers start at -1 and the other references start null, except the signature list,
	 * which starts empty so the validation loops run zero times instead of failing on null.
	 */
	public ActuacionVo(){
		this.nroActuacion = -1;
		this.nroActuacionDocumentum=-1;
		this.nroExpediente=null;
		this.versionCaratula=null;
		this.inicioFolio=null;
		this.finFolio=null;
		this.fecha=null;
		this.filePath=null;
		this.docAsociado=null;
		this.firmasActuacion=new ArrayList<Firma>();
		this.firmaDeFirmaActuacion=null;
		this.caratulaGenerada=null;
		this.esConfidencial=false;
		this.docAsociadoConfidencial=null;
		this.errorObtenerFirma=false;
		this.errorObtenerDocAsociado=false;
		this.errorObtenerFirmaFirma=false;
		this.contDocActuacion=null;
	}
	
	public void setContDocActuacion(String strNewCont){
		this.contDocActuacion=strNewCont;
	}
	
	public String getContDocActuacion(){
		return this.contDocActuacion;
	}
	
	public Document getDocAsociadoConfidencial() {
		return docAsociadoConfidencial;
	}
	
	public void setDocAsociadoConfidencial(Document docAsociadoConfidencial) {
		this.docAsociadoConfidencial = docAsociadoConfidencial;
	}
	public boolean isEsConfidencial() {
		return esConfidencial;
	}
	public void setEsConfidencial(boolean esConfidencial) {
		this.esConfidencial = esConfidencial;
	}
	public CaratulaVo getCaratulaGenerada() {
		return caratulaGenerada;
	}
	public void setCaratulaGenerada(CaratulaVo caratulaGenerada) {
		this.caratulaGenerada = caratulaGenerada;
	}
	public int getNroActuacion() {
		return nroActuacion;
	}
	public void setNroActuacion(int nroActuacion) {
		this.nroActuacion = nroActuacion;
	}
	
	public int getNroActuacionDocumentum() {
		return nroActuacionDocumentum;
	}
	public void setNroActuacionDocumentum(int nroActuacionD) {
		this.nroActuacionDocumentum = nroActuacionD;
	}
	
	public String getNroExpediente() {
		return nroExpediente;
	}
	public void setNroExpediente(String nroExpediente) {
		this.nroExpediente = nroExpediente;
	}
	public ArrayList<Firma> getFirmaActuacion() {
		return firmasActuacion;
	}
	/**
	 * A null or empty argument leaves the current list untouched and only raises
	 * errorObtenerFirma; a non-empty one is stored as the same list object and clears the flag.
	 */
	public void setFirmaActuacion(ArrayList<Firma> firmasActuacion) {
		if(firmasActuacion!=null && firmasActuacion.size()!=0){
			this.firmasActuacion = firmasActuacion;
			this.errorObtenerFirma=false;
		}else{
			this.errorObtenerFirma=true;
		}
	}
	/**
	 * Appends even while errorObtenerFirma is set and does not clear that flag.
	 */
	public void agregarFirmaActuacion(Firma firmaActuacion){
		this.firmasActuacion.add(firmaActuacion);
	}
	public Firma getFirmaDeFirmaActuacion() {
		return firmaDeFirmaActuacion;
	}
	/**
	 * Ignoring null means a later null argument cannot erase a signature already stored.
	 */
	public void setFirmaDeFirmaActuacion(Firma firmaDeFirmaActuacion) {
		if(firmaDeFirmaActuacion==null){
			this.errorObtenerFirmaFirma=true;
		}else{
			this.firmaDeFirmaActuacion = firmaDeFirmaActuacion;
			this.errorObtenerFirmaFirma=false;
		}
	}
	public Document getDocAsociado() {
		return docAsociado;
	}
	public void setDocAsociado(Document docAsociado) {
		this.docAsociado = docAsociado;
	}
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

	/**
	 * Returns true unless some signature with non-empty PKCS#7 fails verification, so an empty
	 * list, or signatures whose PKCS#7 is null or empty, give true. The loop does not stop at the
	 * first failure, so every signature is still decoded and checked. For example, three
	 * signatures where only the second fails give false after all three are processed. A decode
	 * failure is logged and rethrown as BusClassException with a message looked up by code.
	 */
	public boolean validarActuacion(ApiaAbstractClass aac) throws NoSuchAlgorithmException, SignatureException, ParsingException, IOException, BusClassException{
		boolean valido = true;
		
		for (int i=0; i<firmasActuacion.size(); i++){
			
			// Comparing with the empty string acts as an emptiness test; such signatures are
			// skipped without touching docAsociado.
			if(firmasActuacion.get(i).getPkcs7()!=null && !firmasActuacion.get(i).getPkcs7().equalsIgnoreCase("")){
				//Obtengo el contenido asociado
				Digest d = new Digest();
				
				// The document is downloaded again for every signature checked, so docAsociado
				// must be set before calling whenever any signature has PKCS#7 content.
				String docAsociadoPath = this.docAsociado.download();
			
				byte[] strFILE = d.digestSHAPreConvertBase64(docAsociadoPath);
				
				//Borro el Doc asociado local al server
				Util util = new Util();
				// The local copy is removed right after its bytes are computed and before
				// decoding, so it is gone even if decoding then throws.
				util.borrarArchivo(docAsociadoPath);
				
				//Creo el parser
				Parser p = new Parser();
					
				byte[] byteArr = null;
				
				try{
					byteArr = p.decode(firmasActuacion.get(i).getPkcs7());
				}catch(Exception exc){
					LogDocumentum.error(exc.getMessage(), exc);
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION", aac)); 
				}
				
	            ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
	            
	            PKCS7 p7 = new PKCS7(inputStream);
	            
	            byte[] dataIN = strFILE;
	            
				// A null result from verify counts as a failed signature; exceptions thrown by the
				// PKCS7 constructor or verify are not caught and reach the caller as the declared
				// exceptions.
				SignerInfo[] si2 = p7.verify(dataIN);
				
				if (si2 == null){
					valido = false;
				}
			}	
		}
		return valido;	
	}

	/**
	 * Returns true when no firma-de-firma is stored or its PKCS#7 is null or empty, and false only
	 * when verification yields null. The earlier signatures are looked up by nroActuacion with the
	 * expediente number passed twice. An empty lookup result throws BusClassException before the
	 * firma-de-firma content is even inspected.
	 */
	public boolean validarFirmaFirmaActuacion(Connection conn, ApiaAbstractClass aac) throws NoSuchAlgorithmException, SignatureException, ParsingException, IOException, BusClassException{
		boolean valido = true;
		if(this.firmaDeFirmaActuacion!=null){
			//Obtengo las firmas del expediente de esta actuacion
			HelperFirma hf = new HelperFirma();
			ArrayList<Firma> arrFirmas = hf.getFirmasParaFirmaDeFirma(this.nroExpediente, this.nroActuacion, conn, this.nroExpediente, aac.getCurrentEnvironmentId());
			
			String concatenacionFirmas = "";
			if(arrFirmas.size()==0){
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VALIDACION_FIRMA_NO_HAY_FIRMAS_PREVIAS", aac)); 
			}else{
				for (int i=0; i<arrFirmas.size(); i++){
					// Strings are joined in HelperFirma's order with no separator, so the verified
					// content depends on that order; signatures with PKCS#7 text A and B give the
					// text AB.
					concatenacionFirmas=concatenacionFirmas+arrFirmas.get(i).getPkcs7();
				}
			}
			
			if(this.firmaDeFirmaActuacion.getPkcs7()!=null && !this.firmaDeFirmaActuacion.getPkcs7().equalsIgnoreCase("")){
				Digest d = new Digest();
			
				// Bytes come from the concatenated text itself rather than from a file, so nothing
				// is downloaded or deleted here.
				byte[] strFILE = d.digestSHAPorContenido(concatenacionFirmas);
				
				//Creo el parser
				Parser p = new Parser();
					
				byte[] byteArr = null;
				
				try{
					byteArr = p.decode(firmaDeFirmaActuacion.getPkcs7());
				}catch(Exception exc){
					LogDocumentum.error(exc.getMessage(), exc);
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION", aac)); 
				}
	            ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
	            
	            PKCS7 p7 = new PKCS7(inputStream);
	            
	            byte[] dataIN = strFILE;
	            
				SignerInfo[] si2 = p7.verify(dataIN);
				
				if (si2 == null){
					valido = false;
				}
			}
		}
		return valido;
	}
	
	/**
	 * Runs the same checks as validarActuacion but adds one ValidacionFirmaVo per signature with
	 * non-empty PKCS#7, tagged ACTUACION with nroActuacion, the result and the signer's user and
	 * date. Skipped signatures add nothing, so an empty list means nothing was checked.
	 */
	public ArrayList<ValidacionFirmaVo> validarActuacionExhaustiva(ApiaAbstractClass aac) throws NoSuchAlgorithmException, SignatureException, ParsingException, IOException, BusClassException{
		ArrayList<ValidacionFirmaVo> arregloValidos = new ArrayList<ValidacionFirmaVo>();
		ValidacionFirmaVo valido = null;
		
		for (int i=0; i<firmasActuacion.size(); i++){
			if(firmasActuacion.get(i).getPkcs7()!=null && !firmasActuacion.get(i).getPkcs7().equalsIgnoreCase("")){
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
					byteArr = p.decode(firmasActuacion.get(i).getPkcs7());
				}catch(Exception exc){
					LogDocumentum.error(exc.getMessage(), exc);
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION", aac)); 
				}
				
	            ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
	            
	            PKCS7 p7 = new PKCS7(inputStream);
	            
	            byte[] dataIN = strFILE;
	            
				SignerInfo[] si2 = p7.verify(dataIN);
				
				if (si2 == null){
					valido = new ValidacionFirmaVo("ACTUACION", this.nroActuacion, false, firmasActuacion.get(i).getUsuario(), firmasActuacion.get(i).getFecha());
				}else{
					valido = new ValidacionFirmaVo("ACTUACION", this.nroActuacion, true, firmasActuacion.get(i).getUsuario(), firmasActuacion.get(i).getFecha());
				}
				arregloValidos.add(valido);
			}
		}
		return arregloValidos;
	}
	
	/**
	 * Unlike validarFirmaFirmaActuacion, the lookup uses nroActuacionDocumentum, and when isInFIEE
	 * is true the fourth argument is the expediente number with sufijo appended, e.g. X and S give
	 * XS. Returns null when no firma-de-firma or no PKCS#7 is stored, otherwise an FF record
	 * carrying nroActuacion.
	 */
	public ValidacionFirmaVo validarFirmaFirmaActuacionExhaustiva(Connection conn, ApiaAbstractClass aac, boolean isInFIEE, String sufijo) throws NoSuchAlgorithmException, SignatureException, ParsingException, IOException, BusClassException{
		ValidacionFirmaVo valido = null;
		
		String numExp = this.nroExpediente;
		if(isInFIEE){
			 numExp = numExp + sufijo;
		}
		
		if(this.firmaDeFirmaActuacion!=null){
			//Obtengo las firmas del expediente de esta actuacion
			HelperFirma hf = new HelperFirma();
			ArrayList<Firma> arrFirmas = hf.getFirmasParaFirmaDeFirma(this.nroExpediente, this.nroActuacionDocumentum, conn, numExp, aac.getCurrentEnvironmentId());
			
			String concatenacionFirmas = "";
			if(arrFirmas.size()==0){
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VALIDACION_FIRMA_NO_HAY_FIRMAS_PREVIAS", aac)); 
			}else{
				for (int i=0; i<arrFirmas.size(); i++){
					concatenacionFirmas=concatenacionFirmas+arrFirmas.get(i).getPkcs7();
				}
			}
			
			if(this.firmaDeFirmaActuacion.getPkcs7()!=null && !this.firmaDeFirmaActuacion.getPkcs7().equalsIgnoreCase("")){
				Digest d = new Digest();
			
				byte[] strFILE = d.digestSHAPorContenido(concatenacionFirmas);
				
				//Creo el parser
				Parser p = new Parser();
					
				byte[] byteArr = null;
				
				try{
					byteArr = p.decode(firmaDeFirmaActuacion.getPkcs7());
				}catch(Exception exc){
					LogDocumentum.error(exc.getMessage(), exc);
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION", aac)); 
				}
	            ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
	            
	            PKCS7 p7 = new PKCS7(inputStream);
	            
	            byte[] dataIN = strFILE;
	            
				SignerInfo[] si2 = p7.verify(dataIN);
				
				if (si2 == null){
					valido = new ValidacionFirmaVo("FF", this.nroActuacion, false, firmaDeFirmaActuacion.getUsuario(), firmaDeFirmaActuacion.getFecha());
				}else{
					valido = new ValidacionFirmaVo("FF", this.nroActuacion, true, firmaDeFirmaActuacion.getUsuario(), firmaDeFirmaActuacion.getFecha());
				}
			}
		}
		return valido;
	}
	
	/**
	 * Behaves like the four-argument overload with isInFIEE false: it looks up by
	 * nroActuacionDocumentum with the expediente number unchanged.
	 */
	public ValidacionFirmaVo validarFirmaFirmaActuacionExhaustiva(Connection conn, ApiaAbstractClass aac) throws NoSuchAlgorithmException, SignatureException, ParsingException, IOException, BusClassException{
		ValidacionFirmaVo valido = null;
		if(this.firmaDeFirmaActuacion!=null){
			//Obtengo las firmas del expediente de esta actuacion
			HelperFirma hf = new HelperFirma();
			ArrayList<Firma> arrFirmas = hf.getFirmasParaFirmaDeFirma(this.nroExpediente, this.nroActuacionDocumentum, conn, this.nroExpediente, aac.getCurrentEnvironmentId());
			
			String concatenacionFirmas = "";
			if(arrFirmas.size()==0){
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VALIDACION_FIRMA_NO_HAY_FIRMAS_PREVIAS", aac)); 
			}else{
				for (int i=0; i<arrFirmas.size(); i++){
					concatenacionFirmas=concatenacionFirmas+arrFirmas.get(i).getPkcs7();
				}
			}
			
			if(this.firmaDeFirmaActuacion.getPkcs7()!=null && !this.firmaDeFirmaActuacion.getPkcs7().equalsIgnoreCase("")){
				Digest d = new Digest();
			
				byte[] strFILE = d.digestSHAPorContenido(concatenacionFirmas);
				
				//Creo el parser
				Parser p = new Parser();
					
				byte[] byteArr = null;
				
				try{
					byteArr = p.decode(firmaDeFirmaActuacion.getPkcs7());
				}catch(Exception exc){
					LogDocumentum.error(exc.getMessage(), exc);
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION", aac)); 
				}
	            ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
	            
	            PKCS7 p7 = new PKCS7(inputStream);
	            
	            byte[] dataIN = strFILE;
	            
				SignerInfo[] si2 = p7.verify(dataIN);
				
				if (si2 == null){
					valido = new ValidacionFirmaVo("FF", this.nroActuacion, false, firmaDeFirmaActuacion.getUsuario(), firmaDeFirmaActuacion.getFecha());
				}else{
					valido = new ValidacionFirmaVo("FF", this.nroActuacion, true, firmaDeFirmaActuacion.getUsuario(), firmaDeFirmaActuacion.getFecha());
				}
			}
		}
		return valido;
	}
}
