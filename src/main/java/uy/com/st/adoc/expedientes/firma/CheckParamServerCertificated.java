/*
 * Checks the server signing certificate setup end to end. executeClass reads the certificate
 * settings, signs the digest of a fixed test file, then loads the newest row in the firmas table
 * for that file name and verifies it. The result becomes a success or failure message, and the
 * test rows are deleted afterwards. Verification takes one of two paths: a PKCS#7 check when the
 * stored pkcs7 value is non-empty, otherwise a raw signature checked against the stored public
 * key. The inner class ValidarFirma reuses those same checks, plus mostrarFirma's HTML card, for
 * signatures on documents attached to an expediente.
 */
package uy.com.st.adoc.expedientes.firma;

import com.apia.sign.Parser;
import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;
import com.st.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PublicKey;
import java.security.SignatureException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import sun.security.pkcs.PKCS7;
import sun.security.pkcs.SignerInfo;

import uy.com.st.adoc.expedientes.caratula.Constantes;
import uy.com.st.adoc.expedientes.conf.ConfigurationApplet;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CheckParamServerCertificated extends ApiaAbstractClass 
{
	/**
	 * Used by validarFirma to decode the stored key and signature and to check the signature.
	 */
	uy.com.st.adoc.expedientes.util.SecurityManager sm = new uy.com.st.adoc.expedientes.util.SecurityManager();

	protected void executeClass() throws BusClassException
	{		
		int envId = getCurrentEnvironmentId();
		int langId = getCurrentLanguageId();
		// Passed unchanged to every ConfigurationManager getter in this method.
		Boolean refreshParam = false;
        String data = null;    
       
    	String arrFile = "";
    	Digest d = new Digest ();
    	Helper helperFirma = new Helper();
    	
    	String usrCertificated = "";
    	String idCerticated = "";
    	String dirCertificated = "";
    	String pwdCertificated = "";
    	String nameCertificated = "";
    	try {
			usrCertificated = ConfigurationManager.getUsuarioCertificadoServidor(envId, langId, refreshParam);
			idCerticated = ConfigurationManager.getIdCertificadoServidor(envId, langId, refreshParam);
			nameCertificated = ConfigurationManager.getNombreCertificadoServidor(envId, langId, refreshParam);
			String metodoAlmacenamientoCert = ConfigurationManager.getAlmacenaCertificadoenBD(envId, langId, refreshParam);
			// Mode "1" takes the certificate directory from configuration. Mode "2" downloads the
			// certificate uploaded on ADPRMT record 1 and moves it into temporary storage under
			// the configured certificate name. Any other value leaves dirCertificated empty.
			if (metodoAlmacenamientoCert.equals("1")){
				dirCertificated = ConfigurationManager.getDirectorioCertificadoServidor(envId, langId, refreshParam);
			}else if (metodoAlmacenamientoCert.equals("2")){
				Entity entPrmt = getEntity("ADPRMT", new Double(1), null);
				
				String dirCert = entPrmt.getAttribute("AD_PRMT_UPLOAD_CERTIFICATED").getDocumentValue().download();
				File fileCert = new File(dirCert);
				fileCert.renameTo(new File(Parameters.TMP_FILE_STORAGE+"/"+nameCertificated)); //rename tmp
				dirCertificated = Parameters.TMP_FILE_STORAGE+"/"+nameCertificated;
				try{
					// This targets the downloaded path, not the renamed one, and any failure is
					// only printed, so this cleanup never stops the check.
					File delFile = new File(dirCert);
					delFile.delete();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			pwdCertificated = ConfigurationManager.getPasswordCertificadoServidor(envId, langId, refreshParam);
		} catch (DogmaException dE) {
			dE.printStackTrace();
			// Configuration errors end the check here, before any signing is attempted.
			throw new BusClassException(dE);
		}         
    	
    	// arrFile starts empty, so after this line it holds just the test file's full path under
    	// document storage.
    	arrFile += Parameters.DOCUMENT_STORAGE + Constantes.PATH_DESTINO_EXP_GENERADOS_REL + "ArchivoPruebaEntrada.txt";
        // Built with digestSHAPreConvertBase64, the same digest that the PKCS#7 branch of
        // validarFirmaArchivo recomputes. That lets a signature made here verify there.
        data = d.codificarBase64(d.digestSHAPreConvertBase64(arrFile));
        Boolean valida = null;
		try
		{
				helperFirma.testSign(this, data, "firma", "keyFirma", idCerticated, dirCertificated, 
										nameCertificated, pwdCertificated, null, "false");

		}
		catch(Exception e)
		{
			e.printStackTrace();
			// The original error is only printed; the caller sees the localized
			// MSG_EXCEPCION_ERROR_FIRMA_AG_SERVIDOR text.
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_FIRMA_AG_SERVIDOR",this));
		}
		
		try
		{
			valida = validarFirmaArchivo(this, arrFile);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new BusClassException("Error al intentar validar firma de archivo de prueba:"+e.getMessage());
		}
		
		// A null result is reported the same way as a failed verification.
		if(valida != null)
		{
			if (valida)
			{
				addMessage("Configuración existosa!");
			}
			else
			{
				addMessage("Configuración NO existosa!");
			}
		}
		else 
		{
			addMessage("Configuración NO existosa!");
		}
		// Only reached when nothing above threw, so an exception leaves the test rows in the
		// table.
		deleteFirmaTestParametros(this,"ArchivoPruebaEntrada.txt");
	}
	
	
	private void deleteFirmaTestParametros(ApiaAbstractClass aac, String string)
	{
		// The statement has fixed values and no bind parameters.
		String sql = "delete from firmas where nomb_archivo = 'ArchivoPruebaEntrada.txt' and nro_doc = 'FirmaArchivoPrueba'";
		ResultSet result = null;
		PreparedStatement stat = null;
		try 
		{
			stat = aac.getCurrentConnection().prepareStatement(sql);
			// Errors are printed and swallowed, so a failed cleanup does not change the message
			// already added. The statement is closed in the finally block.
			stat.executeUpdate();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally 
		{
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
		
	}

	/**
	 * Finds the newest stored signature id for the test file and loads that Firma with
	 * getFirmaTest. It then chooses PKCS#7 or raw-key verification from whether the pkcs7 value is
	 * non-empty, and throws MSG_FIRMA_NO_ENCONTRADA when no Firma is returned.
	 */
	private Boolean validarFirmaArchivo(ApiaAbstractClass pAAC, String archvioAValidar) throws Exception {
		Boolean valida = null;
		pAAC.getCurrentEntity();
		Util oUtil = new Util();
		Connection conn = pAAC.getCurrentConnection();
		String strFirma = "";
		String strPK = "";
		
		
		
		String strIdFirma = getIdFirma(conn, archvioAValidar);

		strIdFirma = oUtil.formatearStringNumerico(strIdFirma);	
		// A value that is not numeric makes parseInt throw NumberFormatException. executeClass
		// reports that as a validation error.
		int idFirma = Integer.parseInt(strIdFirma);
			
		Firma firma = new HelperFirma().getFirmaTest(idFirma,conn,getCurrentEnvironmentId());
		if (firma != null)
		{
			strFirma = firma.getFirma();		
			strPK = firma.getClavePublica();
			User usuario = null;
			boolean usuarioDelSistema = true;
			try	{
				// USER_DOES_NOT_EXIST marks the signer as external. Any other lookup error is
				// ignored here, leaving usuario null while usuarioDelSistema stays true.
				usuario = getUser(firma.getUsuario());
			} 
			catch (BusClassException exc) {
				if (exc.getMessage() != null && exc.getMessage().equalsIgnoreCase("USER_DOES_NOT_EXIST")) 
					usuarioDelSistema = false;
			}
			if ((firma.getPkcs7()!=null) && (!firma.getPkcs7().equalsIgnoreCase("")))
			{
				Digest d = new Digest ();
				// The PKCS#7 branch hashes with the base64-prepared digest, and the raw branch
				// uses plain digestSHA. Both read the file through its path.
				byte [] strFILE = d.digestSHAPreConvertBase64(archvioAValidar);
				valida = validarFirmaPKCS7 (this, firma, usuario, usuarioDelSistema, strFILE, strFirma, strPK);					
			}
			else
			{
				Digest d = new Digest ();
				byte [] strFILE = d.digestSHA(archvioAValidar);
				valida = validarFirma (this, firma, usuario, usuarioDelSistema, strFILE, strFirma, strPK);
			}								
		}
		else
		{
			throw new Exception (new MensajeDAO().obtenerMensajePorCodigo("MSG_FIRMA_NO_ENCONTRADA",this));						
		}						
		return valida;
	}
	
	private String getIdFirma(Connection conn, String archvioAValidar) throws SQLException {
		// Sorting by id descending and reading only the first row picks the most recent signature
		// when several rows share the name.
		String sql = "select id from firmas where nomb_archivo = ? order by id desc";
		ResultSet result = null;
		PreparedStatement stat = null;
		String idFirma = "";
		try 
		{
			stat = conn.prepareStatement(sql);
			// Binds the fixed test file name.
			stat.setString(1, "ArchivoPruebaEntrada.txt");
			result = stat.executeQuery();
			
			if (result.next()) 
			{
				idFirma = result.getString("id");				
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			// Any failure is rethrown as SQLException, keeping the cause.
			throw new SQLException(e.getMessage(), e);
		} 
		finally 
		{
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
		return idFirma;
	}


	/**
	 * Validates the inputs, then decodes the stored PKCS#7 text with Parser into a PKCS7 object.
	 * It verifies that object with the file digest as the signed content. A null signer array
	 * counts as a failed check, and a SignatureException becomes a localized BusClassException.
	 */
	public Boolean validarFirmaPKCS7 (ApiaAbstractClass aac, Firma firma, User usuario, boolean usuarioDelSistema, byte [] strFILE, String strFirma, String strPK) throws Exception
	{
		Boolean result = null;
		
		if (strFILE == null)
		{
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_ARCHIVO_VALIDAR_FIRMA",aac));
		}								
		// Both strFirma and strPK must be non-empty here, even though the PKCS#7 check below only
		// reads firma.getPkcs7().
		if (strFirma.equals(""))
		{
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_FIRMA_VALIDAR",aac));
		}
		else if (strPK.equals(""))
		{
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_CLAVE_PUBLICA_FIRMA",aac));
		}		
		Parser parser = new Parser();
		byte [] byteArr = parser.decode(firma.getPkcs7()); 
		ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
		PKCS7 pkcs7 = new PKCS7(inputStream);
		byte [] dataIN = strFILE;
		SignerInfo[] signerInfos = null;
		try {
			signerInfos = pkcs7.verify(dataIN);
		} catch (SignatureException e) {
			e.printStackTrace();
			// A key-usage failure is recognised when the exception text contains the localized
			// key-usage message. Every other signature exception maps to the generic validation
			// error.
			if (e.getMessage().contains(new MensajeDAO().obtenerMensajePorCodigo(Mensajes.MSG_ERROR_KEY_USAGE_CANNOT_USED_FOR_DIGITAL_SIGNATURES,aac))){
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_FIRMADO_CON_CERTIFICADO_EQUIVOCADA",aac));		
			}else{
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_INTENTAR_VALIDAR_FIRMA_GENERICO",aac));
			}
		}
	
		if (signerInfos != null)
		{
			result = true;
		}
		else
		{
			result = false;
			mostrarFirma(aac, firma, usuario,usuarioDelSistema,false);
		}
		return result;
	}
	

	/**
	 * Applies the same input checks as the PKCS#7 path. It decodes the stored public key and
	 * signature through sm, then returns verifySigByKP's verdict for the digest bytes.
	 */
	public Boolean validarFirma (ApiaAbstractClass aac, Firma firma, User usuario, boolean usuarioDelSistema, byte [] strFILE, String strFirma, String strPK) throws Exception
	{
		Boolean result = null;
		
		if (strFILE == null)
		{
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_ARCHIVO_VALIDAR_FIRMA",aac));
		}								
		if (strFirma.equals(""))
		{
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_FIRMA_VALIDAR",aac));
		}
		else if (strPK.equals(""))
		{
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_CLAVE_PUBLICA_FIRMA",aac));
		}
		byte[] key = sm.decodifica(strPK);
		PublicKey pubKey=sm.convertByteToPk(key);				
		byte[] data = strFILE;
		byte[] signature = sm.decodifica(strFirma);
		if(sm.verifySigByKP(data, pubKey, signature)) 
		{
			result = true;
		}
		else
		{
			result = false;
		}
		return result;
	}
	
	
	/**
	 * Inner, non-static class, so it needs an enclosing instance and calls that instance's
	 * getFileCodificado, mostrarFirma and validation methods. Depending on the firmaMultiple user
	 * variable, it shows either every signature of the selected file or the single signature
	 * referenced by the selected grid row.
	 */
	public class ValidarFirma extends ApiaAbstractClass
	{
		uy.com.st.adoc.expedientes.util.SecurityManager sm = new uy.com.st.adoc.expedientes.util.SecurityManager();
		protected void executeClass() throws BusClassException
		{
			Util oUtil = new Util();
			Connection conn = null;
			try 
			{
				conn = getCurrentConnection();
				Entity entidad = getCurrentEntity();
				// The grid row index chosen by the user selects which row's file name and
				// signature id are read.
				int index = new Util().getIndiceGrilla(this);
				Entity entidadExp = entidad;
				// In the history query process the current entity is not the expediente. The
				// expediente is loaded by its number so its documents and number can be read.
				if (this.getCurrentProcess() != null
						&& this.getCurrentProcess().getName() != null
						&& this.getCurrentProcess().getName()
						.equalsIgnoreCase("CONSULTA_ACTUACIONES_HISTORIAL"))
				{
					//solo se ejecuta para la consulta de historico de expediente
					int idExpediente = new ExpedientesDao().getNroEntidadByNroExp(getCurrentConnection(),
							entidad.getAttribute("CAH_NRO_EXPEDIENTE_TMP_STR").getValueAsString(index), getCurrentEnvironmentId());
					entidadExp = this.getEntity("ENT_EXP", Integer.valueOf(idExpediente), null);
				}
				
				// An empty signature id on the row means the document was never signed.
				if (!entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_ID_FIRMA_NUM").getValueAsString(index).equals(""))

				{
					String strFirma = "";
					String strPK = "";
					// A null user variable would throw here, and the outer catch wraps that as a
					// BusClassException.
					boolean firmaMultiple = this.getUserVariable("firmaMultiple").toString().equals(Values.PASES_PASE_PARA_FIRMA_VALUE);				
					String archvioAValidar = entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_NOMBRE_STR").getValueAsString(index);
					if (firmaMultiple)
					{
						String nroExpediente = entidadExp.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
						// Each signature of this file is verified and its HTML card appended. All
						// cards go out as one message, which is empty when the list is empty.
						ArrayList<Firma> arrIdFirmas = new HelperFirma().getFirmasExpedienteByArchivo(nroExpediente, archvioAValidar ,conn,getCurrentEnvironmentId().intValue());
						//Recorrer las firmas
						StringBuffer sb =  new StringBuffer(""); 
						for (int j=0; j< arrIdFirmas.size();j++)
						{
							Firma firma = arrIdFirmas.get(j);
							strFirma = firma.getFirma();		
							strPK = firma.getClavePublica();
							User usuario = null;
							boolean usuarioDelSistema = true;
							try	{
								usuario = getUser(firma.getUsuario());
							} 
							catch (BusClassException exc) {
								// Unlike the test path, lookup errors other than a missing user
								// are rethrown.
								if (exc.getMessage() != null && exc.getMessage().equalsIgnoreCase("USER_DOES_NOT_EXIST")) 
									usuarioDelSistema = false;
								else
									throw exc;
							}
							
							if ((firma.getPkcs7()!=null) && (!firma.getPkcs7().equalsIgnoreCase("")))
							{
								// getFileCodificado returns null when no attached document has
								// this exact name. The validation method then throws
								// MSG_ERROR_ENCONTRAR_ARCHIVO_VALIDAR_FIRMA.
								byte [] strFILE = getFileCodificado(archvioAValidar,entidadExp,true);
								sb.append(mostrarFirma(this, firma, usuario, usuarioDelSistema, validarFirmaPKCS7 (this, firma, usuario, usuarioDelSistema, strFILE, strFirma, strPK)));
								
							}
							else
							{
								byte [] strFILE = getFileCodificado(archvioAValidar,entidadExp,false);
								sb.append(mostrarFirma(this, firma, usuario, usuarioDelSistema, validarFirma (this, firma, usuario, usuarioDelSistema, strFILE, strFirma, strPK)));
							}								
						}
						addMessage(sb.toString());
						
					}
					else
					{
						// Single mode trusts the id stored on the grid row rather than searching
						// by file name.
						String strIdFirma = entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_ID_FIRMA_NUM").getValueAsString(index);
						strIdFirma = oUtil.formatearStringNumerico(strIdFirma);	
						int idFirma = Integer.parseInt(strIdFirma);
						
						Firma firma = new HelperFirma().getFirma(idFirma,conn,getCurrentEnvironmentId());
						if (firma != null)
						{
							strFirma = firma.getFirma();		
							strPK = firma.getClavePublica();
							User usuario = null;
							boolean usuarioDelSistema = true;
							try	{
								usuario = getUser(firma.getUsuario());
							} 
							catch (BusClassException exc) {
								if (exc.getMessage() != null && exc.getMessage().equalsIgnoreCase("USER_DOES_NOT_EXIST")) 
									usuarioDelSistema = false;
								else
									throw exc;
							}
							Boolean valida = null;
							if ((firma.getPkcs7()!=null) && (!firma.getPkcs7().equalsIgnoreCase("")))
							{
								byte [] strFILE = getFileCodificado(archvioAValidar,entidadExp,true);
								valida = validarFirmaPKCS7 (this, firma, usuario, usuarioDelSistema, strFILE, strFirma, strPK);
								addMessage(mostrarFirma(this, firma, usuario, usuarioDelSistema, valida));
								
							}
							else
							{
								byte [] strFILE = getFileCodificado(archvioAValidar,entidadExp,false);
								valida = validarFirma (this, firma, usuario, usuarioDelSistema, strFILE, strFirma, strPK);
								addMessage(mostrarFirma(this, firma, usuario, usuarioDelSistema, valida));
							}								
						}
						else
						{
							throw new Exception (new MensajeDAO().obtenerMensajePorCodigo("MSG_FIRMA_NO_ENCONTRADA",this));						
						}						
					}	
				}
				else
				{
					addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_DOCUMENTO_NO_FIRMADO",this));
				}
			} catch (BusClassException bce) {
				bce.printStackTrace();
				throw bce;
			} catch (Exception e) {
				e.printStackTrace();
				throw new BusClassException(e);
			} 
		}
	}
	
	
	/**
	 * Scans the entity's documents for an exact name match and downloads the first one. It returns
	 * the base64-prepared digest when codBase64 is true and plain digestSHA otherwise, and null
	 * when there are no documents or no match.
	 */
	public byte [] getFileCodificado(String archvioAValidar, Entity entidad, boolean codBase64)throws Exception
	{
		Collection col = entidad.getDocuments();
	    Document doc;
	    Digest d = new Digest ();
	    if (col != null) 
	    {
	      Iterator it = col.iterator();
	      while (it.hasNext()) 
	      {
		    doc = (Document)it.next();
		    if (archvioAValidar.equals(doc.getName()))
		    {
		    	if (codBase64)
		    		return d.digestSHAPreConvertBase64(doc.download());
		    	else
		    		return d.digestSHA(doc.download());
		    }			      
	      }	
	     }
		return null;
	}
	
	/**
	 * Builds an HTML table showing the signer's photo, name, position, rank, file name, date and
	 * the verdict, with an icon that depends on the verdict. The whole markup is passed through
	 * StringUtil.escapeStr before it is returned.
	 */
	public String mostrarFirma(ApiaAbstractClass aac, Firma firma, User usuario, boolean usuarioDelSistema, boolean resultado) throws BusClassException, DogmaException
	{
		// Falls back to language 1 when the executing instance has no current language. That id is
		// used only for the server address.
		int langId = 1;
		if (getCurrentLanguageId() != null)
			langId = getCurrentLanguageId();
				
		StringBuffer sb = new StringBuffer();
		//Buscar foto del usuario
		uy.com.st.adoc.expedientes.helper.Helper helper = new uy.com.st.adoc.expedientes.helper.Helper();
		String nombre = "";
		String foto = "";

		if (usuarioDelSistema) {
			// Photo and display name come from the system user. External signers show the stored
			// user name, and their img tag has an empty src.
			foto = helper.getFotoUsr(usuario.getLogin(), aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId());
			nombre = usuario.getName();
		} else
			nombre = firma.getUsuario();
		foto = "<img width=50 height=50 id=imgFoto name=imgFoto src=" + foto + ">";
		
		//Buscar cargo
		String cargo = firma.getJefatura();
		// A position code found in HT_JEFATURAS is replaced by its description. Otherwise the raw
		// code is shown.
		if (!cargo.equals("")) {
			Object descCargo = ConfigurationApplet.HT_JEFATURAS.get(cargo);
			if (descCargo != null) cargo = descCargo.toString();
		} 
		String grado = "";
		if (usuarioDelSistema) {
			// The user's comments count as a rank only when exactly two characters long. For
			// example, "AB" is shown, while "ABC" leaves the rank blank.
			if (usuario.getComments().length() == 2)
				grado = usuario.getComments();
		}
		//Generar un mensaje con la firma. 
		sb.append("<TABLE WIDTH=98% BORDER=0 CELLSPACING=2 CELLPADDING=2 align=center bgcolor=FFFFFF>");									   
		sb.append("<TR>");	    	

		//FOTO DEL USUARIO
		sb.append("<TD WIDTH=60 align=center>" + foto + "</TD>");							

		//DATOS DEL USUARIO CON EL QUE SE FIRMO
		sb.append("<TD WIDTH=300>");
		sb.append("<TABLE WIDTH=100% BORDER=0 CELLSPACING=1 CELLPADDING=1 align=center>");		
						   
		//Nombre
		sb.append("<TR>");
		sb.append("<TD WIDTH=30% align=left><FONT color=gray face=Verdana size=1>Nombre:</FONT></TD>");
		sb.append("<TD WIDTH=70% align=left><FONT color=black face=Verdana size=1><b>" + nombre +"</b></FONT></TD>");
		sb.append("</TR>");

		//Cargo
		sb.append("<TR>");
		sb.append("<TD align=left><FONT color=gray face=Verdana size=1>Cargo:</FONT></TD>");
		sb.append("<TD align=left><FONT color=black face=Verdana size=1>" + cargo +"</FONT></TD>");
		sb.append("</TR>");

		//Grado
		sb.append("<TR>");
		sb.append("<TD align=left><FONT color=gray face=Verdana size=1>Grado:</FONT></TD>");
		sb.append("<TD align=left><FONT color=black face=Verdana size=1>" + grado +"</FONT></TD>");
		sb.append("</TR>");
		
		//Archivo
		sb.append("<TR>");
		sb.append("<TD align=left><FONT color=gray face=Verdana size=1>Archivo:</FONT></TD>");
		sb.append("<TD align=left><FONT color=black face=Verdana size=1>" + firma.getNombArchivo() +"</FONT></TD>");
		sb.append("</TR>");

		//Fecha
		sb.append("<TR>");
		sb.append("<TD align=left><FONT color=gray face=Verdana size=1>Fecha:</FONT></TD>");
		sb.append("<TD align=left><FONT color=black face=Verdana size=1>" + firma.getFecha() +"</FONT></TD>");
		sb.append("</TR>");
		sb.append("<TR>");

		if (resultado)
			sb.append("<TD align=center colspan=2><FONT color=black face=Verdana size=1><b>La firma es válida!</TD>");
		else
			sb.append("<TD align=center colspan=2><FONT color=black face=Verdana size=1><b>La firma NO es válida!</b></TD>");

		sb.append("</TR>");

		sb.append("</TABLE>");
		sb.append("</TD>");
			
		// Both icon URLs join the server address, the context path and a fixed image folder, and
		// differ only in the file name.
		if (resultado)
			sb.append("<TD WIDTH=50 align=center><img id=firma src='" + ConfigurationManager.getServerAddress(aac.getCurrentEnvironmentId(), langId) +
			ConfigurationManager.getContextPath(aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(),false) 
			+"/expedientes/validarFirma/img/Certificado-OK.png'></TD>");
		else
			sb.append("<TD WIDTH=50 align=center><img id=firma src='" + ConfigurationManager.getServerAddress(aac.getCurrentEnvironmentId(), langId)+  
					ConfigurationManager.getContextPath(aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(),false) 
					+"/expedientes/validarFirma/img/Certificado-Invalido-Modific.png'></TD>");			

		sb.append("</TR>");
		sb.append("</TABLE>");
		
		String mensaje = sb.toString();
		mensaje = StringUtil.escapeStr(mensaje);
		
		return mensaje;
	}
	

    /**
     * Copies the source bytes to the destination in 1024-byte chunks, closing both streams through
     * nested finally blocks. A missing file is logged at debug level and other I/O errors at error
     * level, and nothing is thrown to the caller.
     */
    public void copiarArchivo(String pOrigen, String pDestino) {
		try{
		    File fOrigen = new File(pOrigen);
		    File fDestino = new File(pDestino);
	
		    InputStream in = new FileInputStream(fOrigen);
		    try {
		    OutputStream out = new FileOutputStream(fDestino);
		    try {
		   
		    byte[] buf = new byte[1024];
		    int len;
		    // read returns -1 at end of stream, which ends the loop.
		    while ((len = in.read(buf)) > 0){
				out.write(buf, 0, len);
		    }
		    } finally {
		    out.close();
		    }
		    } finally {
		    in.close();
		    }
	
		    LogDocumentum.debug("File copied.");
		} catch(FileNotFoundException ex){
			LogDocumentum.debug(ex.getMessage() + " in the specified directory.");
		} catch(IOException e) {
			LogDocumentum.error(e.getMessage(),e);
		}       
    }
}
