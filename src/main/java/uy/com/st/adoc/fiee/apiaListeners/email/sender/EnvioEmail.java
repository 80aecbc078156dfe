/*
 * Sends one email built from the ENVIO/MAIL configuration entity, with attachment paths gathered
 * from process and entity configuration files. executeClass first checks a note value against
 * lists of allowed and excluded values and checks the process bind attribute. It then has
 * getArchivosAdj read each semicolon-separated configuration file and hand every token, with one
 * shared path list, to ConfFilesHelper. Finally it passes that list and the SMTP settings from
 * ConfCuentasEmail to UsoEmail.enviarEmail.
 */
package uy.com.st.adoc.fiee.apiaListeners.email.sender;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Parameter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import st.generic.helper.ApiaHelper;
import uy.com.st.adoc.fiee.helper.ConfFilesHelper;
import uy.com.st.adoc.fiee.helper.FileIOHelper;
import uy.com.st.adoc.fiee.helper.StringHelper;
import uy.com.st.adoc.fiee.managers.email.UsoEmail;
import uy.com.st.adoc.fiee.managers.email.conf.ConfCuentasEmail;
import uy.com.st.adoc.fiee.managers.email.utils.ConfEmailSend;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Envio de email generico a traves de la clase UsoEmail que envia un email con una cuenta que se debe cargar en
 * ConfCuentasEmail.java
 * 
 * @see UsoEmail
 *
 */
public class EnvioEmail extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		
		Parameter valoresPosibles = null;
		Parameter valoresNoPosibles = null;
		String valorMailNota = ""; //Para el caso de una nota que es enviado por emails
		String direccionEnvio = "usuario@correo.example";
		String pathConfPS = "C:\\Users\\usuario\\Desktop\\salida.eml";
		String pathConfES = "C:\\Users\\usuario\\Desktop\\2010-12-7-03295.xml";
		boolean sendEntDocs = StringHelper.parseBoolean("false");
		
		// This entity supplies the process bind read below and the subject read later, and
		// UsoEmail.enviarEmail also receives it.
		Entity entidadEnvioEmail = getEntity("ENVIO", new Double(1), "MAIL");
		Attribute procesoEmail = entidadEnvioEmail.getAttribute("AT_USU_PROCESO_EMAIL");
		String procesoBindEmail = procesoEmail.getValueAsString(); 		

		boolean esValorPosible=false,esValorNoPosible=false;
		
		// A null allowed list admits any value, and a null excluded list leaves esValorNoPosible
		// false, so with both null only the bind decides.
		if(valoresPosibles!=null)
			esValorPosible = estaContenido(valoresPosibles.getValueAsString(),valorMailNota);
		else esValorPosible = true;
		
		if(valoresNoPosibles!=null)
			esValorNoPosible = estaContenido(valoresNoPosibles.getValueAsString(),valorMailNota);
			
		//enviar mensaje solo si el valor es posible y no excluido, y el bind del proceso es TODOS o coincide con el proceso actual
		if(	esValorPosible && !esValorNoPosible && (procesoBindEmail.equalsIgnoreCase("TODOS") || getCurrentProcess().getName().equals(procesoBindEmail))){
	
			// Paths are appended in order: process configuration, then entity configuration, then
			// the entity's own documents if sendEntDocs is set.
			ArrayList<String> varValues = new ArrayList<String>();
			
			if(pathConfPS!=null && !pathConfPS.isEmpty())
				varValues = getArchivosAdj(getCurrentProcess(), pathConfPS, varValues);
			
			if(pathConfES!=null && !pathConfES.isEmpty())
				varValues = getArchivosAdj(getCurrentEntity(), pathConfES, varValues);
			
			if(sendEntDocs)
				varValues = ApiaHelper.getEntityDocsPaths(getCurrentEntity(), varValues);
			
			ConfEmailSend confES = new ConfEmailSend();
			
			//inicialización de parametros
			confES.setContentEncoding(ConfCuentasEmail.SEND_CONTENT_ENCODING);
			// Documents stay null here because attachment paths travel separately in varValues.
			confES.setDocumentos(null);
			confES.setMailFrom(ConfCuentasEmail.SEND_MAIL_FROM);
			confES.setMailHost(ConfCuentasEmail.SEND_MAIL_HOST);
			confES.setMailUser(ConfCuentasEmail.SEND_MAIL_USER);
			confES.setMailSMTPHost(ConfCuentasEmail.SEND_SMTP_HOST);
			confES.setMailSMTPPort(ConfCuentasEmail.SEND_SMTP_PORT);
			confES.setMailSMTPUser(ConfCuentasEmail.SEND_SMTP_USER);
			confES.setMailSMTPContrasenia(ConfCuentasEmail.SEND_SMTP_PASS);
			
			// An empty address skips sending without raising an error.
			if(direccionEnvio!=null && !direccionEnvio.equalsIgnoreCase("")){

				ArrayList<String> emailR = new ArrayList<String>();
				emailR.add(direccionEnvio);
				
				com.dogma.busClass.object.Process proceso = getCurrentProcess();
				Entity entidadInfo = getCurrentEntity();
				Attribute subject= entidadEnvioEmail.getAttribute("AT_USU_SUBJECT_MAIL");
				// The process identifier is appended straight after the subject text, with no
				// separator.
				confES.setSubject(subject.getValueAsString() + getCurrentProcess().getIdentifier());	
				confES.setDestinatarios(emailR);

				try {
					UsoEmail.enviarEmail(entidadEnvioEmail, confES, proceso, entidadInfo, varValues);
				} catch (Exception exc) {
					// Any failure while sending, checked or unchecked, becomes a BusClassException
					// that carries only the localized message.
					throw new BusClassException ("Error en el envío del email: "+exc.getLocalizedMessage());
				}
			}			
		}
	
	}
	
	/**
	 * Used only by estaContenido; getArchivosAdj splits on a literal semicolon.
	 */
	private String SEPARADOR = ";";
	
	/**
	 * Returns true when atributoAEncontrar is null or empty, or when it equals one of the
	 * separated values, ignoring case. Example: list "A;b" with value "B" gives true, and with
	 * value "c" gives false.
	 */
	public boolean estaContenido(String arregloValores, String atributoAEncontrar){
		
		boolean resultado = false;
		
		ArrayList<String> arrValPosibles = new ArrayList<String>();
		
		// Without a separator, the whole string, possibly null, becomes the single candidate; the
		// null check in the loop skips a null entry.
		if(arregloValores!=null && arregloValores.contains(SEPARADOR)){	
			String[] valoresPosibles = arregloValores.split(SEPARADOR);
			for (int i = 0; i < valoresPosibles.length; i++) {
				arrValPosibles.add(valoresPosibles[i]);
			}
		}else
			arrValPosibles.add(arregloValores);
		
		//si el valor que quiero encontrar en la lista de posibles es nulo o vacio lo evalua a true
		if(atributoAEncontrar==null || atributoAEncontrar.equalsIgnoreCase(""))
			resultado = true;
		else
			for (int i=0;i<arrValPosibles.size() && !resultado;i++) {
				if(arrValPosibles.get(i)!=null && atributoAEncontrar.equalsIgnoreCase(arrValPosibles.get(i)))
					resultado = true;
			}
		
		return resultado;

	}
	
	/**
	 * Passes each non-empty token of the configuration file, with varValues, to
	 * ConfFilesHelper.getValorPathDoc for this entity. Its return value is unused, so the list
	 * returned is the same one passed in. Read errors are logged and rethrown as
	 * BusClassException.
	 */
	private ArrayList<String> getArchivosAdj (Entity ent, String pathConf, ArrayList<String> varValues) throws BusClassException{
		try {
			String content = FileIOHelper.readFile(pathConf); 
			String[] tokens = content.split(";");

			// split never returns null, and empty content gives one empty token, which the isEmpty
			// check skips.
			if(tokens!=null && tokens.length>0){
				for (String value : tokens) 
					if(!value.isEmpty())
						ConfFilesHelper.getValorPathDoc(value, ent, varValues);
			}
			
			return varValues;
		} catch (FileNotFoundException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		} catch (IOException ioe) {
			LogDocumentum.error(ioe.getMessage(), ioe);
			throw new BusClassException(ioe.getMessage());
		}
	}
	
	/**
	 * Same as the entity overload, but tokens are resolved against the process; the caller's
	 * static argument type picks which overload runs.
	 */
	private ArrayList<String> getArchivosAdj (com.dogma.busClass.object.Process pro, String pathConf, ArrayList<String> varValues) throws BusClassException{
		try {
			String content = FileIOHelper.readFile(pathConf); 
			String[] tokens = content.split(";");

			if(tokens!=null && tokens.length>0)
				for (String value : tokens) 
					if(!value.isEmpty())
						ConfFilesHelper.getValorPathDoc(value, pro, varValues);
			return varValues;
		} catch (FileNotFoundException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		} catch (IOException ioe) {
			LogDocumentum.error(ioe.getMessage(), ioe);
			throw new BusClassException(ioe.getMessage());
		}
	}
	
}
