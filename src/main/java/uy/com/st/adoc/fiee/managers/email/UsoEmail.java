package uy.com.st.adoc.fiee.managers.email;

import biz.statum.sdk.mail.EMailData;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.st.util.logger.Logger;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.fiee.managers.email.conf.ConjuntoResultado;
import uy.com.st.adoc.fiee.managers.email.conf.Labels;
import uy.com.st.adoc.fiee.managers.email.tags.ParsearEmail;
import uy.com.st.adoc.fiee.managers.email.utils.ConfEmail;
import uy.com.st.adoc.fiee.managers.email.utils.ConfEmailSend;

public class UsoEmail {
	
	/**
	 * For each message read, this finds its entity and passes it to AccionesEmail. It returns one
	 * ConjuntoResultado per mapped message and none for unmapped ones.
	 */
	public static ArrayList<ConjuntoResultado> recepcionarMail(ConfEmail confE,ArrayList<Entity> listEnt, Connection conn,ApiaAbstractClass apiaClass,boolean addDocs2Ent) throws BusClassException {
		/*
		 * Proceso principal (main) que lee mails de un servidor recibir y los mapea con sus asociados. 
		 */
		AccionesEmail aE; //objeto que se ocupa de encapsular las acciones que se inician con un email en particular
		
		com.dogma.busClass.object.Process proceso; // proceso ya existente
		
		EMailData email; // email recibido
		
		ReciboEmail rE; // objeto para recibir emails
		
		// The value -1 means not yet connected. The disconnect steps below run only after
		// obtenerCantidadEmails has returned, and that includes a count of zero.
		int cantEmails=-1; // cantidad de emails recibidos que deben ser gestionados
		
		rE = new ReciboEmail(confE);
		try{
			// inicializo objetos
			aE = new AccionesEmail();
			Logger logger = Log.logger;
			logger.log("###################################################################");
			logger.log("Se invoca la funci\u00f3n que recibe los emails");
			logger.log("Email recibidos");
			cantEmails = rE.obtenerCantidadEmails();
			email=null;
			ArrayList<ConjuntoResultado> arrConjR = new ArrayList<ConjuntoResultado>();
			ConjuntoResultado conjR = null;
			// trabajo con cada email recibido
			for (int i=0; i < cantEmails;i++){
				logger.log("Se procesa el siguiente email: ");
				email = rE.obtenerEmail(i,true);
				logger.log(email.getSubject());
				// identifico y obtengo el tipo al que pertenece. De ahi obtengo la entidad que lo identifica y sus atributos
				// relacionados con el email
				Entity opt =rE.identificarTipoEmailRecibido(email.getSubject(),listEnt);
				if (opt!= null){ //se pudo mapear el email con una entidad
					// obtengo el proceso para el caso particular
					proceso = aE.procesarEmailRecivido(opt,email,rE,conn,apiaClass,addDocs2Ent);
					// A null process is logged, but the message is still added to the result, so
					// callers must accept a null proceso.
					if(proceso==null)
					{
						logger.log("Error al obtener el proceso");
						logger.log("Email: " + email.getSubject());
					}
					conjR = new ConjuntoResultado();
					conjR.setEmailRecivido(email.getFrom());
					conjR.setEntidad(opt);
					conjR.setProceso(proceso);
					arrConjR.add(conjR);
				}else{//el mail no se mapeo no se hace nada.
					logger.log("Email: " + email.getSubject() + " no se mapeo con ninguna entidad.");

				}
			}
			logger.log("###################################################################");
			if(cantEmails>=0){
				rE.desconectar();
			}
			return arrConjR;
		}catch (Exception e) {
			// Any failure, including one on a single message, stops the loop. Results collected so
			// far are dropped, and only the message text is kept in the new exception.
			if(cantEmails>=0){
				rE.desconectar();
			}
			throw new BusClassException(e.getMessage());
		}
		
	}

	/**
	 * 
	 * @param entidadEmail entidad con el texto del email
	 * @param confES configuracion de enviado del email
	 * @param proceso proceso correspondiente
	 * @param enttidad entidad inicial del proceso
	 * @param pathArchivos paths a archivos para adjuntar y para generar mensajes
	 * @throws BusClassException
	 */
	public static void enviarEmail(Entity entidadEmail, ConfEmailSend confES,com.dogma.busClass.object.Process proceso, Entity enttidad,ArrayList<String> pathArchivos) throws BusClassException {
		ParsearEmail pE; // objeto para parsear texto de los emails con etiquetas
		EnvioEmail eE;
		
		Logger logger = Log.logger;
		
		pE = new ParsearEmail();
			
		//generar texto y adjunto del email si se lo pidio
		String resultado = pE.generarTexto(entidadEmail,Labels.EMAIL_ATT_TEXTO_EMAILS,proceso, enttidad);
		logger.log("Texto generado: " + resultado);
		ArrayList<EMailData.File> documentos = new ArrayList<EMailData.File>();
		// A null pathArchivos throws NullPointerException here. Each path becomes an attachment
		// named by its last path segment, with its absolute path.
		Iterator<String> paths = pathArchivos.iterator();
		while(paths.hasNext()){
			File archAux = new File(paths.next());
			archAux.getName(); // TODO ATENCION ACA VER SI VA EL SOLO EL NOMBRE DEL ARCHIVO O EL PATH
			documentos.add(new EMailData.File(archAux.getName(),archAux.getAbsolutePath()));
		}
		// confES receives the attachments before the recipient check, so it is changed even when
		// the call then throws.
		confES.setDocumentos(documentos);
		//enviar el email
		eE = new EnvioEmail(confES);
		ArrayList<String> aEnviar = new ArrayList<String>();
		ArrayList<String> arrDest=confES.getDestinatarios();
		// With a null or empty recipient list, nothing is sent and a BusClassException is thrown.
		if(arrDest!=null && arrDest.size()!=0)
		{
			Iterator<String> iterDest = arrDest.iterator();
			String dest=null;
			while(iterDest.hasNext()){
				dest=iterDest.next();
				aEnviar.add(dest);
			}
			// The same recipient list is passed for both address arguments of
			// EnvioEmail.enviarEmail.
			eE.enviarEmail(confES.getSubject(), resultado, aEnviar, aEnviar); // TODO falta realizar la diferencia entre el destinoPara y Cc y Cco
		}
		else
		{
			logger.log("Error al enviar email: No se ingreso ning\u00fan destinatario para el email");
			throw new BusClassException("No se ingreso ning\u00fan destinatario para el email");
		}
	}
	
}
