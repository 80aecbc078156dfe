package uy.com.st.adoc.fiee.apiaListeners.email.sender;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Parameter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import uy.com.st.adoc.fiee.helper.ConfFilesHelper;
import uy.com.st.adoc.fiee.helper.FileIOHelper;
import uy.com.st.adoc.fiee.managers.email.UsoEmail;
import uy.com.st.adoc.fiee.managers.email.conf.ConfCuentasEmail;
import uy.com.st.adoc.fiee.managers.email.utils.ConfEmailSend;
import uy.com.st.adoc.log.LogDocumentum;

public class EnvioMailConf extends ApiaAbstractClass{
	
	protected void executeClass()throws BusClassException{
			
		Parameter atributoDirEmail = getParameter("PARAM1");
		
		Parameter atributoMailNota = this.getParameter("FLAG_MAIL_NOTA");
			
		//Se obtiene el número de instancia de la entidad ENVIO
		Parameter numInstancia = this.getParameter("NUM_INSTANCIA");
		
		
		
		//Obtenemos los parametros
		String entConfName = this.getParameter("entConfName").getValueAsString();
		// The value must be a Double; it is truncated with intValue() in the lookup below, so 3.0
		// selects instance 3.
		Double entConfNum = (Double) this.getParameter("entConfNum").getValue();
		String entConfPre  = this.getParameter("entConfPre").getValueAsString();
		String entConfPos = this.getParameter("entConfPos").getValueAsString();
		String entConfAttConfPFile = this.getParameter("entConfAttConfPFile").getValueAsString();
		String entConfAttConfEFile = this.getParameter("entConfAttConfEFile").getValueAsString();
		
		
		// Empty prefix and suffix strings become null, so a blank parameter is treated the same as
		// a missing one in getEntity.
		if(entConfPre!=null && entConfPre.isEmpty())
			entConfPre = null;
		
		if(entConfPos!=null && entConfPos.isEmpty())
			entConfPos = null;
		
		//Obtenemos la entidad de configuración
		Entity entConf = this.getEntity(entConfName, entConfPre, entConfNum.intValue(), entConfPos);
		
		//Obtenemos el archivo a descargar
		Document docCP =  entConf.getAttribute(entConfAttConfPFile).getDocumentValue();
		
		// Both configuration documents are required, and a missing one aborts the class before the
		// flag is checked, even when no mail would be sent.
		if(docCP == null)
			throw new BusClassException("No existe archivo de configuracion de los atributos del proceso");
				
		// download(true) yields a local path that getArchivosAdj later reads as text.
		String pathConfPS = docCP.download(true);
		
		//Obtenemos el archivo a descargar
		Document docCE =  entConf.getAttribute(entConfAttConfEFile).getDocumentValue();
		
		if(docCE == null)
			throw new BusClassException("No existe archivo de configuracion de los atributos del proceso");
				
		String pathConfES = docCE.download(true);
		
		String valorMailNota =atributoMailNota.getAttribute().getValueAsString();
		
		String direccionEnvio = atributoDirEmail.getAttribute().getValueAsString();
		
		
		// The instance number is read as a string and parsed, so a value such as "12" or "12.0"
		// both select instance 12 of ENVIO/MAIL.
		Entity entidadEnvioEmail=this.getEntity("ENVIO", new Double(numInstancia.getValueAsString()),"MAIL");
		
		Attribute procesoEmail =entidadEnvioEmail.getAttribute("AT_USU_PROCESO_EMAIL");
		
		String procesoBindEmail=procesoEmail.getValueAsString();
		
		if(valorMailNota!=null &&valorMailNota.equalsIgnoreCase("1") && (procesoBindEmail.equalsIgnoreCase("TODOS") || this.getCurrentProcess().getName().equals(procesoBindEmail))){
		
			ArrayList<String> varValues = new ArrayList<String>();
			
			////////Obtenemos los atributos a incorporar dentro del mail
			
			//Se soporta la obtencion de valores desde distintos tipo de atributo (file o string) guardados en el proceso
			if(pathConfPS != null && !pathConfPS.isEmpty())
				varValues = getArchivosAdj(this.getCurrentProcess(), pathConfPS, varValues);
			
			if(pathConfES != null && !pathConfES.isEmpty())
				varValues = getArchivosAdj(this.getCurrentEntity(), pathConfES, varValues);
			
			ConfEmailSend confES = new ConfEmailSend();
			confES.setContentEncoding(ConfCuentasEmail
					.SEND_CONTENT_ENCODING);
			confES.setDocumentos(null);
			confES.setMailFrom(ConfCuentasEmail.SEND_MAIL_FROM);
			confES.setMailHost(ConfCuentasEmail.SEND_MAIL_HOST);
			confES.setMailUser(ConfCuentasEmail.SEND_MAIL_USER);
			confES.setMailSMTPHost(ConfCuentasEmail.SEND_SMTP_HOST);
			confES.setMailSMTPPort(ConfCuentasEmail.SEND_SMTP_PORT);
			confES.setMailSMTPUser(ConfCuentasEmail.SEND_SMTP_USER);
			confES.setMailSMTPContrasenia(ConfCuentasEmail.SEND_SMTP_PASS);
			
			// An empty or missing address ends the class without sending and without raising an
			// error.
			if(direccionEnvio==null || direccionEnvio.equalsIgnoreCase("") ){
				
			}else{
				//Se coloca el mail del atributo PARAM1
				ArrayList<String> emailR = new ArrayList<String>();
				emailR.add(direccionEnvio); 
				
				com.dogma.busClass.object.Process proceso = this.getCurrentProcess();
				
				Entity entidadInfo = getCurrentEntity();
				
				// The subject is this attribute's value followed directly by the process
				// identifier, with no separator between them.
				Attribute subject =entidadEnvioEmail.getAttribute("AT_USU_SUBJECT_MAIL");
				
				//Le adiciono el numero de proceso para informar al usuario
		    	
		    	confES.setSubject(subject.getValueAsString()+this.getCurrentProcess().getIdentifier());
				confES.setDestinatarios(emailR);
		    	
				try{
					UsoEmail.enviarEmail(entidadEnvioEmail, confES, proceso, entidadInfo, varValues);
				}catch (Exception exc){
					// Any failure while sending is rethrown as BusClassException carrying only the
					// localized message of the cause.
					throw new BusClassException("Error en el env\u00edo del email: "+exc.getLocalizedMessage());
				}
				
			}
		}
	}
	
	//Obtenemos los valores configurados desde los atributos de la entidad

	private ArrayList<String> getArchivosAdj(Entity ent, String pathConf, ArrayList<String> varValues)
			throws BusClassException {
		try{
			String content = FileIOHelper.readFile(pathConf);
			// The file is a ';'-separated list of entries; empty pieces, for example from "a;;b"
			// or a trailing ';', are skipped below.
			String[] tokens = content.split(";");
			if (tokens != null && tokens.length > 0) {
				for (String value : tokens) {
					if (!value.isEmpty()){
						//obtengo los valores 
						ConfFilesHelper.getValorPathDoc(value, ent, varValues);
					}
				}
			} else {
				return varValues;
			}
		}catch (FileNotFoundException e) {
			// Read failures are logged and then rethrown with the same message, so a missing
			// downloaded file stops the class.
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		} catch (IOException ioe) {
			LogDocumentum.error(ioe.getMessage(), ioe);
			throw new BusClassException(ioe.getMessage());
		}
	
		return varValues;
	}
	
	//Obtenemos los valores configurados desde los atributos del proceso

	private ArrayList<String> getArchivosAdj(com.dogma.busClass.object.Process pro, String pathConf, ArrayList<String> varValues)
			throws BusClassException {
		try{
			// Works like the entity overload, but each configured entry is resolved against the
			// process instead of an entity.
			String content = FileIOHelper.readFile(pathConf);
			String[] tokens = content.split(";");
			if (tokens != null && tokens.length > 0) {
				for (String value : tokens) {
					if (!value.isEmpty()){
						//obtengo los valores 
						ConfFilesHelper.getValorPathDoc(value, pro, varValues);
					}
				}
			} else {
				return varValues;
			}
		}catch (FileNotFoundException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		} catch (IOException ioe) {
			LogDocumentum.error(ioe.getMessage(), ioe);
			throw new BusClassException(ioe.getMessage());
		}
	
		return varValues;
	}
}
