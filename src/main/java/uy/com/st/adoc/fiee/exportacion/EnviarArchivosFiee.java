/*
 * Sends an expediente's PDF files to an external organism as a signed multipart e-mail.
 * executeClass resolves the expediente entity from the FIEE_NRO_EXPEDIENTE_STR number and hands it
 * to generarArchivoMIME. That method sorts the current entity's attached PDFs into covers and
 * actions, reads folio ranges from the expediente's history, builds the signed MimeMessage through
 * SignedMultiPartMail and sends it with Transport. generarArchivoMIMEFIEE builds the same kind of
 * signed message from an ExpedienteVo's lists without sending it.
 */
package uy.com.st.adoc.fiee.exportacion;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.security.KeyStore;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.fiee.smime.SignedMultiPartMail;
import uy.com.st.adoc.fiee.smime.Utils;
import uy.com.st.adoc.fiee.vo.ActuacionVo;
import uy.com.st.adoc.fiee.vo.CaratulaVo;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;

public class EnviarArchivosFiee extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entActual = this.getCurrentEntity();
		
		try {
			// obtener el número de expediente
			String nroExp = entActual.getAttribute("FIEE_NRO_EXPEDIENTE_STR")
					.getValueAsString();
			if (nroExp.isEmpty())
				nroExp = entActual.getAttribute("FIEE_NRO_EXPEDIENTE_STR").getValueAsString();
			
			// A blank number, or a number with no matching entity id, ends the method without
			// sending anything and without a message.
			if (!nroExp.equals("")) {

				// obtener la entidad del expediente
				String idEntidad = new ExpedientesUtil().obtenerIdEntidad(
						this.getCurrentConnection(), nroExp,
						this.getCurrentEnvironmentId());

				if (!idEntidad.equals("")) {

					// obtener los datos del expediente
					Entity entExpediente = this.getEntity("ENT_EXP",
							new Integer(idEntidad), null);

					this.generarArchivoMIME(this, nroExp, entExpediente);
					
					String organismo = entExpediente.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString();
					
					// The confirmation is HTML, with the number and the organism name in bold.
					this.addMessage("La forma documental <B>" + nroExp + "</B> fue enviada al organismo <B>" + organismo + "</B>.");
				}
			}
		} catch (BusClassException e) {
			LogDocumentum.error(e.getMessage(), e);
			// Both handlers log the cause and replace it with the same user-facing text, so the
			// details are found only in the log.
			throw new BusClassException(
					"Ocurrió un error al enviar la forma documental. Contáctese con el administrador del sistema.");
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(
					"Ocurrió un error al enviar la forma documental. Contáctese con el administrador del sistema.");
		}
	}

	private void generarArchivoMIME(ApiaAbstractClass aac, String nroExp, Entity entExpediente) throws Exception  {
		
		// Registers the BouncyCastle provider used for signing; Security.addProvider does not add
		// it again if a provider with that name is already installed.
		Security.addProvider(new BouncyCastleProvider());
	    
		// Utils.createCredentials supplies the KeyStore that is passed on to sign the message.
		KeyStore credentials = Utils.createCredentials();//generador cert and keystore
        
        String infoExpediente = "";
        
        Attribute attArchivos = aac.getCurrentEntity().getAttribute("FIEE_ARCHIVOS_POR_SEPARADO_PDF_STR");
        Attribute attArchivoXML = aac.getCurrentEntity().getAttribute("FIEE_ARCHIVO_XML_STR");

        //generar texto FIEE
		if (attArchivos.getValues() != null && !attArchivos.getValues().isEmpty() ) {			
			if (attArchivos.getValues().size() > 0) {

				// Cover versions count from 0 in the order the cover files appear, and action
				// history indexes start at 1.
				int versionCaratula = 0;
				int nroActuacion = 1;

				Date fecha = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
				String cadenaFecha = formatter.format(fecha);

				ArrayList<CaratulaVo> caratulas = new ArrayList<CaratulaVo>();
				ArrayList<ActuacionVo> actuaciones = new ArrayList<ActuacionVo>();
				for (int i=0; i < attArchivos.getValues().size(); i++) {
					String nombre = attArchivos.getDocumentValue(i).getName();

					// Example: attachments [Caratula.pdf, a.pdf, b.pdf] give one cover with
					// version 0 and two actions whose start and end folios come from history
					// indexes 1 and 2; a non-numeric history value makes new Integer throw.
					if (nombre.startsWith("Caratula")) {
						CaratulaVo caratula = new CaratulaVo();
						caratula.setFilePath(attArchivos.getDocumentValue(i).download(true));

						caratula.setVersion(versionCaratula);
						caratula.setFolios(1);
						caratula.setFecha(cadenaFecha);
						caratula.setNroExpediente(nroExp);

						caratulas.add(caratula);
						versionCaratula++;
					} else {
						ActuacionVo act = new ActuacionVo();
						act.setFecha(cadenaFecha);
						// Every action points at cover version 0, however many covers were found.
						act.setVersionCaratula(0);
						act.setInicioFolio(new Integer(entExpediente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").getValueAsString(nroActuacion)));
						act.setFinFolio(new Integer(entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValueAsString(nroActuacion)));
						act.setFilePath(attArchivos.getDocumentValue(i).download(true));

						actuaciones.add(act);
						nroActuacion++;
					}
				}

				String pathDestino = Parameters.TMP_FILE_STORAGE + "/" + nroExp + ".eml";

				String subject = "FIEE: " + nroExp;//subject
				//correo del organismo destino
				String emailOrganismo = aac.getCurrentEntity().getAttribute("EXP_EMAIL_ORGANISMO_STR").getValueAsString();
				//generar el mensaje firmado y enviarlo
				MimeMessage body = new SignedMultiPartMail().createSignedMultiPartMailMsg(credentials, caratulas, actuaciones, infoExpediente, pathDestino, subject, attArchivoXML, emailOrganismo);			
				// Transport.send uses the session the message was created with, and any messaging
				// failure reaches the generic handler in executeClass.
				Transport.send(body);
			}
		}
	}	
		
	/** Genera el mensaje MIME firmado del expediente */
	public void generarArchivoMIMEFIEE (ApiaAbstractClass aac, String nroExp, Entity entExpediente, ExpedienteVo expVo) throws Exception {

		Security.addProvider(new BouncyCastleProvider());
	    
		KeyStore credentials = Utils.createCredentials();//generador cert and keystore
		
        String infoExpediente = "";
        
        aac.getCurrentEntity().getAttribute("FIEE_ARCHIVOS_POR_SEPARADO_PDF_STR");
        Attribute attArchivoXML = aac.getCurrentEntity().getAttribute("FIEE_ARCHIVO_XML_STR");
        
		// The subject, recipient and .eml path follow the same pattern as in generarArchivoMIME,
		// but the lists come from the ExpedienteVo and no mail is sent here.
		String subject = "FIEE: " + nroExp;//subject
		//correo del organismo destino
		String emailOrganismo = aac.getCurrentEntity().getAttribute("EXP_EMAIL_ORGANISMO_STR").getValueAsString();
		String pathDestino = Parameters.TMP_FILE_STORAGE + "/" + nroExp + ".eml";
		//generar el mensaje firmado
		new SignedMultiPartMail().createSignedMultiPartMailMsg(credentials, expVo.getCaratulasExpediente(), expVo.getActuacionesExpediente(), infoExpediente, pathDestino, subject, attArchivoXML, emailOrganismo);			

	}

}
