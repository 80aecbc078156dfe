package uy.com.st.adoc.expedientes.ws;

import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.io.File;
import java.util.Hashtable;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.firma.Helper;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.log.LogExcepcionesNoThrow;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class HelperWS {
		

		/**
		 * Expects the document already written at pathDestinoDoc and its entry already appended to
		 * the entity's file-history attributes. Every error reaches the caller as a
		 * BusClassException.
		 */
		public void firmarCaratulaAutogenerada(ApiaAbstractClass pAAC, Entity entidadActual, String pathDestinoDoc, String nombreDoc, String nroExp) throws BusClassException{
			
			try {
				// Firmar el documento que se genero.
				Digest d = new Digest();
				// Only the Base64 form of the file's digest is signed, not the file contents.
				String darta = d.codificarBase64(d.digestSHAPreConvertBase64(pathDestinoDoc));
				
				Helper helperFirma = new Helper();
				helperFirma.setLogger(LogExcepcionesNoThrow.logger);
				Hashtable<String,String> firmaDoc = null;
				String nombreCertificadoServidor = "", usuarioCert = "";
				
				try {
					//Cargar nombre certificado del servidor desde la configuración.
					nombreCertificadoServidor = ConfigurationManager.getNombreCertificadoServidor(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
				} catch (BusClassException e) {
					throw e;
				} catch (DogmaException e) {					
					throw new BusClassException(e);
				}	
				
				String pathCertificadoServidor = "";
				//Definir si el certificado del servidor se almacena en disco o en BD.
				String metodoAlmacenamientoCert = ConfigurationManager.getAlmacenaCertificadoenBD(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
				// Mode "2" takes the certificate from the ADPRMT entity with id 1, and mode "1"
				// reads a path from configuration. Any other value leaves the path empty before
				// signing.
				if (metodoAlmacenamientoCert.equals("2")){ //Se almacena en BD.
					Entity entPrmt = pAAC.getEntity("ADPRMT", new Double(1), null);
					String dirCert = entPrmt.getAttribute("AD_PRMT_UPLOAD_CERTIFICATED").getDocumentValue().download();
					//Renombrar el fichero.
					File fileCert = new File(dirCert);
					File destCert = new File(Parameters.TMP_FILE_STORAGE + "/" + nombreCertificadoServidor);
					// The old target is removed first so that a file left by an earlier call does
					// not block the rename.
					destCert.delete();
					if (!fileCert.renameTo(destCert)) {
						throw new BusClassException("Error al mover el certificado del servidor");
					}
					pathCertificadoServidor = Parameters.TMP_FILE_STORAGE + "/" + nombreCertificadoServidor;
					try {
						// This removal of the downloaded path is best-effort; a failure is only
						// printed and does not stop signing.
						new File(dirCert).delete();						
					} catch (Exception ex){
						ex.printStackTrace();
					}
				} else if (metodoAlmacenamientoCert.equals("1")){ //Se almacena en disco duro.
					try {
						//Cargar ruta de fichero del certificado del servidor.
						pathCertificadoServidor = ConfigurationManager.getDirectorioCertificadoServidor(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
					} catch (BusClassException e) {
						throw e;
					} catch (DogmaException e) {					
						throw new BusClassException(e);
					}		
				}
				
				String passwordCertificadoServidor = "";
				try {
					//Cargar contraseña del certificado del servidor.
					passwordCertificadoServidor = ConfigurationManager.getPasswordCertificadoServidor(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
				} catch (BusClassException e) {
					throw e;
				} catch (DogmaException e) {					
					throw new BusClassException(e);
				}
				
				String certificadoIDServidor = "";
				try {
					//Cargar el ID del certificado del servidor.
					certificadoIDServidor = ConfigurationManager.getIdCertificadoServidor(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
				} catch (BusClassException e) {
					throw e;
				} catch (DogmaException e) {					
					throw new BusClassException(e);
				}		
				
				try{
					// "firma" and "keyFirma" name the entries of the returned table that hold the
					// signature and the public key; the table's "PKCS7" entry is also read below.
					firmaDoc = helperFirma.sign(pAAC, darta, "firma", "keyFirma", certificadoIDServidor, pathCertificadoServidor, nombreCertificadoServidor, passwordCertificadoServidor, null, "false");
				}catch(Exception exc){
					exc.printStackTrace();
					// The signing error itself is only printed, and the caller gets the configured
					// message for this code instead.
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_FIRMA_AG_SERVIDOR", pAAC));
				}
				
				//Grabar la firma del documento.
				Firma f = new Firma();
				f.setClavePublica(firmaDoc.get("keyFirma"));
				f.setEnvName("FORMAS_DOCUMENTALES");
				f.setFirma(firmaDoc.get("firma"));
				// CRLF pairs are stripped before lone LF characters, so the stored PKCS7 text ends
				// up on a single line.
				f.setPkcs7(firmaDoc.get("PKCS7").replace("\r\n", "").replace("\n", ""));
				f.setNroDoc(nroExp);
				f.setNombArchivo(nombreDoc);
	
				try {
					//Cargar el usuario del certificado del servidor.
					usuarioCert = ConfigurationManager.getUsuarioCertificadoServidor(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
				} catch (BusClassException e) {
					throw e;
				} catch (DogmaException e) {					
					throw new BusClassException(e);
				}
							
				f.setUsuario(usuarioCert);
				
				//Versión de la carátula; vacía se toma como 0.
				String verCarStr = entidadActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
				// An empty version string counts as version 0, "3" gives 3, and a non-numeric
				// value throws, which the outer catch wraps.
				int verCar = -1;
				if (verCarStr.equalsIgnoreCase("")){ 
					verCar = 0;
				} else {
					verCar = Integer.parseInt(verCarStr);
				}
				f.setVersionCaratula(verCar);
	
	
				HelperFirma hf = new HelperFirma();
				hf.insertFirma(f, pAAC.getCurrentEnvironmentId().intValue());
		
				//Actualizar la entidad y dejar almacenado el id de la firma que se realizó.
				int indexArchivos = entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size() - 1;
				if (entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indexArchivos).contains("-Confidencial")){
					indexArchivos --;
				}
				//Buscar la firma grabada del archivo.
				f = hf.getFirmaArchivoByUsuarioAndName(nroExp, nombreDoc, usuarioCert, pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId().intValue());
				if (f!= null){
					entidadActual.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(new Double(f.getId()), indexArchivos);
					entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMB_USUARIO_STR").setValue(usuarioCert,indexArchivos);
					entidadActual.getAttribute("EXP_HIS_ARCHIVO_USUARIO_STR").setValue(usuarioCert,indexArchivos);
				} else {
					throw new BusClassException("Error al encontrar la firma");
				}
	
				
			} catch (Exception exc) {
			exc.printStackTrace();
			// The outer catch also rewraps the BusClassExceptions thrown above, so callers always
			// receive a BusClassException whose cause is the original error.
			throw new BusClassException(exc);
		}
		
	}
}
