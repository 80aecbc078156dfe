/*
 * Checks the digital signatures recorded for a file attached to a case entity and shows the result
 * to the user as an HTML card. executeClass reads the selected grid row, works out which entity
 * holds the documents, and loads one or all signature records through HelperFirma. For each record
 * it computes a digest of the named document with getFileCodificado and verifies it in one of two
 * ways: as a PKCS#7 envelope in validarFirmaPKCS7, or as a raw signature against a stored public
 * key in validarFirma. Both verifiers pass a boolean to mostrarFirma, which builds the HTML that
 * addMessage shows. validarFirmaBatch and the boolean validarFirmaPKCS7 overload verify without
 * building HTML, returning a message text or true/false instead.
 */
package uy.com.st.adoc.expedientes.firma;

import com.apia.sign.Parser;
import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;
import com.st.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.SignatureException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import sun.security.pkcs.PKCS7;
import sun.security.pkcs.SignerInfo;

import uy.com.st.adoc.expedientes.conf.ConfigurationApplet;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Clase para validar una firma digital.
 */
public class ValidarFirma extends ApiaAbstractClass {
	
	/**
	 * Helper shared by validarFirma and validarFirmaBatch to decode keys and signatures and verify
	 * them.
	 */
	uy.com.st.adoc.expedientes.util.SecurityManager sm = new uy.com.st.adoc.expedientes.util.SecurityManager();


	protected void executeClass() throws BusClassException{
		Util oUtil = new Util();
		Connection conn = null;
		try {
			conn = this.getCurrentConnection();
			Entity entidad = this.getCurrentEntity();
			// index selects the grid row, and every per-row attribute read below uses it, so the
			// file name and the signature id come from the same row.
			int index = new Util().getIndiceGrilla(this);
			Entity entidadExp = entidad;
			
			// In the history query process the current entity only holds temporary data. There the
			// real case entity is looked up by case number so its documents and
			// EXP_NRO_EXPEDIENTE_STR can be read; otherwise the current entity itself is used.
			if (this.getCurrentProcess() != null && this.getCurrentProcess().getName() != null
					&& this.getCurrentProcess().getName().equalsIgnoreCase("CONSULTA_ACTUACIONES_HISTORIAL")){
				
				int idExpediente = new ExpedientesDao().getNroEntidadByNroExp(this.getCurrentConnection(),
						entidad.getAttribute("CAH_NRO_EXPEDIENTE_TMP_STR").getValueAsString(index),
						this.getCurrentEnvironmentId());				
				
				entidadExp = this.getEntity("ENT_EXP", idExpediente, null);				
			}
			
			// An empty signature id on the row means the file was never signed, which leads to the
			// "not signed" message in the else branch.
			if (!entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_ID_FIRMA_NUM").getValueAsString(index).equals("")) {
				String strFirma = ""; // Firma a validar
				String strPK = ""; // Clave publica para validar la firma
				
				// firmaMultiple chooses between checking every signature stored for the file and
				// checking only the one whose id is on the row. toString is called on it directly,
				// so the variable must be set.
				boolean firmaMultiple = this.getUserVariable("firmaMultiple").toString().equals(Values.PASES_PASE_PARA_FIRMA_VALUE);				
				String archvioAValidar = entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_NOMBRE_STR").getValueAsString(index);
				
				if(firmaMultiple){
					String nroExpediente =  entidadExp.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
					// In this mode signatures are found by case number and file name, not by the
					// row's signature id.
					ArrayList<Firma> arrIdFirmas = new HelperFirma().getFirmasExpedienteByArchivo(nroExpediente, archvioAValidar, conn,getCurrentEnvironmentId().intValue());
					StringBuffer sb = new StringBuffer(""); // acumula el resultado de validacion de cada firma del archivo

					// Each signature's HTML card is appended to sb, so a file with two signatures
					// gives one message with two tables. An empty list gives an empty message.
					for(int j=0;j<arrIdFirmas.size();j++){
						Firma firma = arrIdFirmas.get(j);
						strFirma = firma.getFirma();
						strPK = firma.getClavePublica();						
						// Buscar el gafete del usuario que firmo en ADOC
						User usuario = null;
						boolean usuarioDelSistema = true;
						// A signer whose account no longer exists is still shown, flagged with
						// usuarioDelSistema=false so that mostrarFirma uses the stored user name.
						// Any other lookup error stops the whole run.
						try {
							usuario = this.getUser(firma.getUsuario());
						} catch (BusClassException exc) {
							if (exc.getMessage() != null&& exc.getMessage().equalsIgnoreCase("USER_DOES_NOT_EXIST")) {
								usuarioDelSistema = false;
							} else {
								throw exc;
							}
						}
						// A non-empty PKCS#7 value selects envelope verification, which uses the
						// digest made with codBase64 true. Otherwise the digest made with
						// codBase64 false is checked against the stored key.
						if (firma.getPkcs7() != null && !firma.getPkcs7().equalsIgnoreCase("")) {
							byte[] strFILE = getFileCodificado(archvioAValidar, entidadExp, true);
							sb.append(validarFirmaPKCS7(this, firma, usuario, usuarioDelSistema, strFILE, strFirma,strPK));							
						}else{
							byte[] strFILE = getFileCodificado(archvioAValidar, entidadExp,	false);
							sb.append(validarFirma(this, firma, usuario, usuarioDelSistema, strFILE, strFirma, strPK));							
						}
					}
					this.addMessage(sb.toString());
					// Returning here stops the single-signature path below from also running.
					return;
				}	

				String strIdFirma = entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_ID_FIRMA_NUM").getValueAsString(index);
				// The id is normalised before parseInt. A value that is still not an integer
				// throws NumberFormatException, which the outer catch wraps in a
				// BusClassException.
				strIdFirma = oUtil.formatearStringNumerico(strIdFirma);
                int idFirma = Integer.parseInt(strIdFirma);

				Firma firma = new HelperFirma().getFirma(idFirma, conn,this.getCurrentEnvironmentId());
				// A null from getFirma means no signature matched the id; the localized message
				// becomes the exception text.
				if (firma == null) {
					throw new Exception(new MensajeDAO().obtenerMensajePorCodigo("MSG_FIRMA_NO_ENCONTRADA", this));
				} 				
				strFirma = firma.getFirma();
				strPK = firma.getClavePublica();

				// Buscar el gafete del usuario que firmo en ADOC
				User usuario = null;
				
				boolean usuarioDelSistema = true;
				try {
					usuario = this.getUser(firma.getUsuario()); // Capaz que el usuario ya no exista.
				} catch (BusClassException exc) {
					if (exc.getMessage() != null && exc.getMessage().equalsIgnoreCase("USER_DOES_NOT_EXIST")) {
						usuarioDelSistema = false;
					} else {
						throw exc;
					}
				}
				
				if (firma.getPkcs7() != null && !firma.getPkcs7().equalsIgnoreCase("")) {
					byte[] strFILE = getFileCodificado(archvioAValidar, entidadExp, true);
					this.addMessage(validarFirmaPKCS7(this, firma, usuario, usuarioDelSistema, strFILE, strFirma,
							strPK));					
				} else {
					byte[] strFILE = getFileCodificado(archvioAValidar, entidadExp, false);
					this.addMessage(validarFirma(this, firma, usuario, usuarioDelSistema, strFILE, strFirma, strPK));
				}
			}else{ 	// Si el archivo no tiene id de firma, indico que no esta firmado.
				this.addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_DOCUMENTO_NO_FIRMADO", this));
			}			
		} catch (BusClassException bce) {
			LogDocumentum.error(bce.getMessage(), bce);
			throw bce;	
		}
		catch (Exception e) {	
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}
	}
	
	
   
	/**
	 * Verifies a PKCS#7 signature against the file digest and returns the HTML card from
	 * mostrarFirma. strFirma and strPK are only checked for being empty; the verification itself
	 * uses the envelope from firma.getPkcs7().
	 */
	public String validarFirmaPKCS7(ApiaAbstractClass aac, Firma firma,User usuario, boolean usuarioDelSistema,byte[] strFILE, String strFirma, String strPK) throws Exception{
		
		String result = "";
		// A null digest means getFileCodificado found no document with that name.
		if (strFILE == null) {
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_ARCHIVO_VALIDAR_FIRMA", aac));
		}
		if (strFirma.equals("")) {
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_FIRMA_VALIDAR", aac));
		}
		if (strPK.equals("")) {
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_CLAVE_PUBLICA_FIRMA", aac));
		}		
		
		Parser p = new Parser();
		// Parser turns the stored PKCS#7 text into bytes, which are parsed as a PKCS7 structure. A
		// malformed value throws here and is not caught inside this method.
		byte[] byteArr = p.decode(firma.getPkcs7());
		ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
		PKCS7 p7 = new PKCS7(inputStream);
		byte[] dataIN = strFILE;
		SignerInfo[] si2 = null;

		try {
			// verify checks the signer infos against dataIN. A null result means no signer was
			// verified; it is shown as an invalid signature, not raised as an error.
			si2 = p7.verify(dataIN);
		} catch (SignatureException e) {
			LogDocumentum.error(e.getMessage(), e);	

			// The exception text is compared with a localized message to tell a certificate whose
			// key usage forbids signing apart from other failures. Both cases throw instead of
			// returning an "invalid" card.
			if (e.getMessage().contains(new MensajeDAO().obtenerMensajePorCodigo(Mensajes.MSG_ERROR_KEY_USAGE_CANNOT_USED_FOR_DIGITAL_SIGNATURES,aac))) {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_FIRMADO_CON_CERTIFICADO_EQUIVOCADA",aac));
			} else {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_INTENTAR_VALIDAR_FIRMA_GENERICO",aac));
			}
		}
	

		if (si2 != null) {
			result = mostrarFirma(aac, firma, usuario, usuarioDelSistema, true);	
		} else {
			result = mostrarFirma(aac, firma, usuario, usuarioDelSistema, false);			
		}	
		return result;
	}

	
	/**
	 * Decodes the stored public key and signature with sm, checks the signature over the digest
	 * bytes, and turns the boolean result into the HTML card.
	 */
	public String validarFirma(ApiaAbstractClass aac,Firma firma, User usuario, boolean usuarioDelSistema,
			byte[] strFILE, String strFirma, String strPK)throws Exception {
		
		String result = "";
		if (strFILE == null) {
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_ARCHIVO_VALIDAR_FIRMA", aac));
		}
		if (strFirma.equals("")) {
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_FIRMA_VALIDAR", aac));
		}
		if (strPK.equals("")) {
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_CLAVE_PUBLICA_FIRMA", aac));
		}
		

		byte[] key = sm.decodifica(strPK);
		PublicKey pubKey = sm.convertByteToPk(key);
		byte[] data = strFILE; 
		byte[] signature = sm.decodifica(strFirma);
		if (sm.verifySigByKP(data, pubKey, signature)) {
			result = mostrarFirma(aac, firma, usuario, usuarioDelSistema, true);		
		} else {
			result = mostrarFirma(aac, firma, usuario, usuarioDelSistema, false);
		}	
		return result;
	}
     
	/**
	 * Valida una firma y devuelve el mensaje de error, o vacio si la firma es valida.
	 */
    public String validarFirmaBatch(ApiaAbstractClass aac,Firma firma, User usuario,String strFILE, String strFirma, String strPK)throws Exception {        	
        
    	// Unlike validarFirma, missing inputs return a message instead of throwing. Here the file
    	// data arrives as text and is decoded with sm before verification. An empty result string
    	// means the signature verified.
    	String result = "";
        if (strFILE.equals("")) {
            result = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_ARCHIVO_VALIDAR_FIRMA", aac);
            return result;
        }
        if (strFirma.equals("")) {
            result = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_FIRMA_VALIDAR", aac);
            return result;
        }
        if (strPK.equals("")) {
            result = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_CLAVE_PUBLICA_FIRMA", aac);
            return result;
        }
        
        byte[] key = sm.decodifica(strPK);
        PublicKey pubKey = sm.convertByteToPk(key);
        byte[] data = sm.decodifica(strFILE); 
        byte[] signature= sm.decodifica(strFirma);
        if (!sm.verifySigByKP(data, pubKey, signature)) {        	       	
        	result = new MensajeDAO().obtenerMensajePorCodigo("MSG_FIRMA_NO_VALIDA", aac);                       
        }	
        return result;
    }

    
    /**
     * Returns the Digest result over the downloaded bytes of the first document whose name equals
     * archvioAValidar exactly, using digestSHAPreConvertBase64 when codBase64 is true. Returns
     * null if no name matches or the entity has no documents.
     */
    public byte[] getFileCodificado(String archvioAValidar,Entity entidad,boolean codBase64) throws Exception{
    	
    	Collection col = entidad.getDocuments();
		Digest d = new Digest();
		if (col != null) {
			Iterator it = col.iterator();
			while (it.hasNext()) {
				Document doc = (Document) it.next();
				// archvioAValidar is the object equals is called on, so a null name throws; a null
				// document name simply does not match.
				if (archvioAValidar.equals(doc.getName())) {
					if(codBase64){
						return d.digestSHAPreConvertBase64(doc.download());
					} else{
						return d.digestSHA(doc.download());
					}
				}
			}
		}
    	return null;
    }
    
    /**
     * Valida una firma pkcs7 sin depender de un ApiaAbstractClass.
     * */
    public boolean validarFirmaPKCS7(Firma firma, byte[] strFILE, String strFirma, String strPK, int envId, int langId )throws Exception {		
		
		
		// Does the same envelope check as the other overload, but looks up messages by langId and
		// envId instead of through an ApiaAbstractClass, and returns a boolean. strFirma and strPK
		// are not read here.
		Parser p = new Parser();
		byte[] byteArr = p.decode(firma.getPkcs7());
		ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
		PKCS7 p7 = new PKCS7(inputStream);
		byte[] dataIN = strFILE;
		SignerInfo[] si2 = null;

		try {
			si2 = p7.verify(dataIN);
		} catch (SignatureException e) {
			LogDocumentum.error(e.getMessage(), e);	
			
			if (e.getMessage().contains(new MensajeDAO().obtenerMensajePorCodigo(Mensajes.MSG_ERROR_KEY_USAGE_CANNOT_USED_FOR_DIGITAL_SIGNATURES,langId,envId))) {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_FIRMADO_CON_CERTIFICADO_EQUIVOCADA",langId,envId));
			} else {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_INTENTAR_VALIDAR_FIRMA_GENERICO",langId,envId));
			}
		}
	

		// Returns true when verify gave back signer infos, and false when it returned null.
		if (si2 != null) {
			return true;					
		} else {
			return false;			
		}	
	}
    /**
     * Metodo utilizado para hacer el HTML de la imagen del usuario que ha firmado,
     * y mostrar la imagen de si la firma es valida o no.
     * */
    public String mostrarFirma(ApiaAbstractClass aac,Firma firma, User usuario, boolean usuarioDelSistema,boolean resultado)throws BusClassException, DogmaException{
    	
    	// The language defaults to 1 when none is set on this object. It is used only for the
    	// server address lookup below.
    	int langId = 1;
		if (this.getCurrentLanguageId() != null) {
			langId = this.getCurrentLanguageId().intValue();
		}

    	StringBuffer sb = new StringBuffer();    	
    	//Sacar la imagen del usuario o Firma
    	Helper helper = new Helper();
    	String nombre = ""; 
    	String foto = "";
    	// For an existing account, the photo and display name come from the user record. For a
    	// deleted account the photo stays empty and the name stored on the signature is shown.
    	if (usuarioDelSistema) {    		
    		foto = helper.getFotoUsr(usuario.getLogin(), aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId());
    		nombre = usuario.getName();  
    	}
    	else {    
    		nombre = firma.getUsuario();    		
    	}
    	// The photo value is placed into an unquoted src attribute.
    	foto = "<img width=50 height=50 id=imgFoto name=imgFoto src="+foto+">";

		// Localizar la jefatura en el hashtable
    	String cargo = firma.getJefatura();    	
		// A stored post code is replaced by its display text from HT_JEFATURAS when present; an
		// unknown code is shown as stored. getJefatura must not return null here.
		if (!cargo.equals("")) {
			Object jefatura = ConfigurationApplet.HT_JEFATURAS.get(cargo);
			if (jefatura != null) {
				cargo = jefatura.toString();
			}
		}

    	// Sacar el grado del gafete del usuario
		String grado = "";

		if (usuarioDelSistema) {
			// The grade is taken from the user's comments only when they are exactly two
			// characters long; otherwise the Grado field stays blank.
			if (usuario.getComments() != null && usuario.getComments().length() == 2) {
				grado = usuario.getComments();
			}
		}

    	//Construir el Mensaje
    	sb.append("<TABLE WIDTH=98% BORDER=0 CELLSPACING=2 CELLPADDING=2 align=center bgcolor=FFFFFF>");
 		sb.append("<TR>");
 		sb.append("<TD WIDTH=60 align=center>"+foto+"</TD>");
 		sb.append("<TD WIDTH=300>");
 		sb.append("<TABLE WIDTH=100% BORDER=0 CELLSPACING=1 CELLPADDING=1 align=center>");
 		sb.append("<TR>");
 		sb.append("<TD WIDTH=30% align=left><FONT color=gray face=Verdana size=1>Nombre:</FONT></TD>");
 		// Each text value goes through escaparHtml, so characters such as < or & in names or file
 		// names appear as text rather than markup.
 		sb.append("<TD WIDTH=70% align=left><FONT color=black face=Verdana size=1><b>"+escaparHtml(nombre)+"</b></FONT></TD>");
 		sb.append("</TR>");
 		sb.append("<TR>");
 		sb.append("<TD align=left><FONT color=gray face=Verdana size=1>Cargo:</FONT></TD>");
 		sb.append("<TD align=left><FONT color=black face=Verdana size=1>"+escaparHtml(cargo)+"</FONT></TD>");
 		sb.append("</TR>");
 		sb.append("<TR>");
 		sb.append("<TD align=left><FONT color=gray face=Verdana size=1>Grado:</FONT></TD>");
 		sb.append("<TD align=left><FONT color=black face=Verdana size=1>"+escaparHtml(grado)+"</FONT></TD>");
 		sb.append("</TR>");
 		sb.append("<TR>");
 		sb.append("<TD align=left><FONT color=gray face=Verdana size=1>Archivo:</FONT></TD>");
 		sb.append("<TD align=left><FONT color=black face=Verdana size=1>"+escaparHtml(firma.getNombArchivo())+"</FONT></TD>");
 		sb.append("</TR>");
 		sb.append("<TR>");
 		sb.append("<TD align=left><FONT color=gray face=Verdana size=1>Fecha:</FONT></TD>");
 		sb.append("<TD align=left><FONT color=black face=Verdana size=1>"+escaparHtml(firma.getFecha())+"</FONT></TD>");
 		sb.append("</TR>");
 		sb.append("<TR>");
 		if(resultado){
 			sb.append("<TD align=center colspan=2><FONT color=black face=Verdana size=1><b>La firma es válida!</TD>");    			
 		}else{
 			sb.append("<TD align=center colspan=2><FONT color=black face=Verdana size=1><b>La firma NO es válida!</b></TD>");    			
 		}
 		sb.append("</TR>");
 		sb.append("</TABLE>");
 		sb.append("</TD>");
 		
 		// The status image URL is built from the environment's server address and context path,
 		// with the OK or invalid picture chosen by resultado.
 		if(resultado){    			
 			sb.append("<TD WIDTH=50 align=center><img id=firma src='"+ ConfigurationManager.getServerAddress(aac.getCurrentEnvironmentId(),langId) + 
					ConfigurationManager.getContextPath(aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(),false)+"/expedientes/validarFirma/img/Certificado-OK.png'></TD>");
 		}else{
 			sb.append("<TD WIDTH=50 align=center><img id=firma src='"+ ConfigurationManager.getServerAddress(aac.getCurrentEnvironmentId(),langId) + 
					ConfigurationManager.getContextPath(aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(),false)+ "/expedientes/validarFirma/img/Certificado-Invalido-Modific.png'></TD>");
 		}
 		sb.append("</TR>");
 		sb.append("</TABLE>");
 		String mensaje = sb.toString();
 		// The finished HTML passes through StringUtil.escapeStr before it is returned for
 		// addMessage.
 		mensaje = StringUtil.escapeStr(mensaje);
 		return mensaje;
    }

    /**
     * Replaces the five HTML-special characters with entities; String.valueOf turns a null value
     * into the text "null". For example, a&"b' becomes a&amp;&quot;b&#39;.
     */
    private static String escaparHtml(Object valor) {
    	String texto = String.valueOf(valor);
    	StringBuilder sb = new StringBuilder(texto.length());
    	for (int i = 0; i < texto.length(); i++) {
    		char c = texto.charAt(i);
    		switch (c) {
    			case '&': sb.append("&amp;"); break;
    			case '<': sb.append("&lt;"); break;
    			case '>': sb.append("&gt;"); break;
    			case '"': sb.append("&quot;"); break;
    			case '\'': sb.append("&#39;"); break;
    			default: sb.append(c);
    		}
    	}
    	return sb.toString();
    }
}
