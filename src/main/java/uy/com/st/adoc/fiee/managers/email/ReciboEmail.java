package uy.com.st.adoc.fiee.managers.email;

import biz.statum.sdk.mail.EMailData;
import biz.statum.sdk.mail.EMailRecipient;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.st.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uy.com.st.adoc.fiee.managers.email.conf.Labels;
import uy.com.st.adoc.fiee.managers.email.utils.ConfEmail;
import uy.com.st.adoc.fiee.managers.email.utils.EmailChecker;
import uy.com.st.adoc.fiee.managers.email.utils.EmailVo;

/**
 * Reads a mailbox through EmailChecker and matches subjects against email_tg entities by regular
 * expression. There are two ways to read: recibirEmail connects, reads and disconnects in one
 * call, while obtenerCantidadEmails, obtenerEmail and desconectar split these steps so a caller
 * can handle each message between reads.
 */
public class ReciboEmail {

	private String emailHost = "";
	private String emailUser = "";
	private String emailPassword = "";
	private int emailPort = -1;
	private boolean emailSSL = true;

	/**
	 * Constructor
	 * 
	 * @param confE
	 *            configuracion (host, usuario, password, puerto y SSL) del servicio de email
	 */

	public ReciboEmail(ConfEmail confE) {
		// The field defaults above are always replaced here from confE.
		this.emailHost = confE.getEmailHost();
		this.emailUser = confE.getEmailUser();
		this.emailPassword = confE.getEmailPassword();
		this.emailPort = confE.getEmailPort();
		this.emailSSL = confE.isEmailSSL();
	}

	/**
	 * Recive Emails
	 * 
	 * @return un arreglo de Emails
	 * @throws BusClassException
	 */
	public ArrayList<EMailData> recibirEmail() throws BusClassException {
		Logger logger = Log.logger;

		// This checker is local to the call and separate from the field ec used by the split
		// methods.
		EmailChecker ec = new EmailChecker(this.emailHost, this.emailUser, this.emailPassword, logger);
		ec.enableSSL(this.emailPort, this.emailSSL);
		ArrayList<EMailData> alist = new ArrayList<EMailData>();

		try {
			logger.log("###################################################################");
			logger.log("Ingresa a recibir emails");
			logger.log("conectando....");
			boolean connected = ec.connect();
			logger.log("conectado: " + connected);

			logger.log("recibiendo emails....");
			boolean mailsRetrieved = ec.retrieveEmails();
			logger.log("mails recibidos. " + mailsRetrieved);

			int amount = ec.getAmountEmails();
			logger.log("mails amount: " + amount);

			EMailData email = null;

			// Messages are fetched by index, from 0 to amount-1, where amount is the count
			// reported after retrieveEmails.
			for (int i = 0; i < amount; i++) {
				EmailVo eVo = ec.retrieveEmail(i, true);

				email = new EMailData();
				logger.log("procesando email: " + eVo.getSubject() + " desde " + eVo.getFromEmail());
				email.setSubject(eVo.getSubject());
				EMailRecipient eR = new EMailRecipient(eVo.getFromUser(), eVo.getFromEmail());
				email.setFrom(eR);
				email.setContent(eVo.getMessageText());
				email.setDateRecived(eVo.getReceivedDate());
				logger.log("obteniendo Archivos Adjuntos.");
				Collection<String> colNombres = eVo.getAttachmentNames();
				Collection<String> colDirs = eVo.getAttachments();
				Collection<EMailData.File> colFile = new Vector<EMailData.File>();

				Iterator<String> iterNoms = colNombres.iterator();
				Iterator<String> iterDirs = colDirs.iterator();
				String dire = null;
				String nombre = null;
				// Names and paths are paired by position. The loop follows the paths, so the names
				// collection needs at least as many entries or next() throws
				// NoSuchElementException.
				while (iterDirs.hasNext()) {
					dire = iterDirs.next();
					nombre = iterNoms.next();
					EMailData.File fil = new EMailData.File(nombre, dire);
					colFile.add(fil);
				}
				email.setFiles(colFile);

				alist.add(email);
			}

			// Reached only when every message was read. The catch below wraps any failure in a
			// BusClassException.
			ec.disconnect();
			logger.log("Desconexion, recibo exitoso de emails");
			logger.log("###################################################################");
		} catch (Exception ex) {
			try {
				ec.disconnect();
			} catch (Exception exDesc) {
				logger.log(exDesc.getLocalizedMessage());
			}
			logger.log("###################################################################");
			logger.log(ex.getLocalizedMessage());
			logger.log("###################################################################");
			throw new BusClassException(ex.fillInStackTrace());

		}
		
		return alist;
	}

	/**
	 * 
	 * @param entidadesEmailTG
	 *            es una lista de entidades (de tipo email_tg) que seran ordenadas de menor a mayor
	 *            segun el valor del atributo pasado por parametro.
	 * @param atributoParaOrdenar
	 *            es el atributo por el cual la lista seran ordenadas
	 * @return lista de entidades ordenadas
	 */

	public ArrayList<Entity> ordenarInstanciasPorAtributo(ArrayList<Entity> entidadesEmailTG, String atributoParaOrdenar) throws BusClassException {
		// No copy is made: the caller's list is sorted in place and the same list is returned.
		ArrayList<Entity> auxArreglo = entidadesEmailTG;
		int tamanio;
	    tamanio = auxArreglo.size();
	    Entity menor=null;
	    Entity iter=null;
		Entity swap=null;
		Attribute strAtributoMenor=null;
		Attribute strAtributoIter=null;
		// This is a selection sort, ascending, with the attribute read as an integer. With values
		// 3,1,2, pass 0 swaps 3 and 1 giving 1,3,2, and pass 1 swaps 3 and 2 giving 1,2,3. Lists
		// of zero or one entry come back unchanged.
		for (int i=0;i<(tamanio-1);i++)
			{
				menor=auxArreglo.get(i);
				strAtributoMenor=menor.getAttribute(atributoParaOrdenar);
				
				// Starting at j=i compares the entry with itself, which never swaps because the
				// test is strictly greater.
				for (int j=i;j<tamanio;j++)
				{
					iter=auxArreglo.get(j);
					strAtributoIter=iter.getAttribute(atributoParaOrdenar);
					
					if(compararDatosTipos(strAtributoMenor, strAtributoIter,TIPO_I)){ // si ay intercambio se asume mayor a menor.
						swap=auxArreglo.get(i);
						auxArreglo.set(i, auxArreglo.get(j));
						auxArreglo.set(j, swap);
						// After a swap, position i holds the new smallest value, so the remaining
						// entries are compared against it.
						strAtributoMenor=strAtributoIter;
					}
				}					
			}
	    return auxArreglo;
	}

	// TODO implementar para todo tipo
	final int TIPO_I=1;
	final int TIPO_B=2;
	final int TIPO_S=3;
	
	/**
	 * Returns true only when the first value is strictly greater. For TIPO_I both values go
	 * through Integer.parseInt, so a non-numeric or null value throws NumberFormatException. Any
	 * other type code returns false, which leaves the list in its current order.
	 */
	boolean compararDatosTipos(Attribute strAtributo1, Attribute strAtributoIter, int tipoDato){
		if(tipoDato==TIPO_I){ // Comparacion para Integer
			if(Integer.parseInt(strAtributo1.getValueAsString())>Integer.parseInt(strAtributoIter.getValueAsString()))
				return true;
			else
				return false;
		}
		else if(tipoDato==TIPO_B){
			return false;
		}
		else if(tipoDato==TIPO_S){
			return false;
		}
		return false;
	}
	
	
	/*
	 * SE IDENTIFICA EL TIPO DE EMAIL RECIBIDO
	 */
	
	/**
	 * 
	 * @param subject de un email recibido
	 * @param entidadesEmailTG entidades con atributos que describen el subject de un email y como obtener el identificador numerico del mismo
	 * @return la entidad con expresiones regulares que describen el mail identificado, o null si sino se identifica ninguna entidad.
	 * @throws BusClassException
	 */
	public Entity identificarTipoEmailRecibido(String subject, ArrayList<Entity> entidadesEmailTG) throws BusClassException {

		Entity acierto=null;
		
		// listEnt itself is reordered, so entities are tried from the lowest order value up and
		// the first one whose subject expression matches is returned. If none matches, the result
		// is null.
		ArrayList<Entity> aux =  ordenarInstanciasPorAtributo(entidadesEmailTG,Labels.EMAIL_ATT_ORDEN);
		
		Iterator<Entity> iterAux = aux.iterator();
		boolean salir = false;	
		Entity entIter=null;
		while(iterAux.hasNext() && !salir)	
		{
			entIter=iterAux.next();
			if(coincideDescripcion(subject, entIter)){
				acierto=entIter;
				salir = true;
			}
		}
		return acierto;
	}

	/**
	 * 
	 * @param subject de un mail recibido
	 * @param entidad la entidad de tipo EMAIL_TG que tiene la senia particular de como puede ser identificado el identificador principal dentro del subject de un mail
	 * @throws BusClassException
	 * @return null si el subelemento del mail no identifica a la entidad asociada al email, o el identificador numerico de la enidad como String
	 */
	public String identificadorNumEntidad(String subject,Entity entidad) throws BusClassException{
		
		String resultado = null;

		// The result is the first substring that matches the expression (the whole match, not a
		// capture group). It is null when the attribute or its value is missing or nothing
		// matches.
		Attribute expRegNumero = entidad.getAttribute(Labels.EMAIL_ATT_EXP_REG_NUMERO);
		Pattern pattern = null;
		Matcher matcher = null;
		
		if(expRegNumero != null && expRegNumero.getValueAsString() != null){//obtengo el numero de caso
			// The pattern is compiled on every call, and a malformed expression throws
			// PatternSyntaxException.
			pattern = Pattern.compile(expRegNumero.getValueAsString());
			matcher = pattern.matcher(subject);
			if (matcher.find()) {
				resultado =matcher.group();
			}
		}
		return resultado;
	}
	
	/**
	 * 
	 * @param subject de un email recibido
	 * @param entIter que contiene las expresiones regulares para el email
	 * @throws BusClassException
	 * @return	true si la entidad coincide con el mail,false sino coincide.
	 */
	public boolean coincideDescripcion(String subject,Entity entIter) throws BusClassException{
		String expRegAsunto = null;
		boolean resultado = false;
		
		//EXPRESION REGULAR PARA EL ASUNTO DEL EMAIL	
		Attribute expRegEmail = entIter.getAttribute(Labels.EMAIL_ATT_EXP_REG_ASUNTO);
		Pattern pattern = null;
		Matcher matcher = null;

		if(expRegEmail != null && expRegEmail.getValueAsString() != null) //obtengo el tipo de email procesable
		{
			expRegAsunto = expRegEmail.getValueAsString();
			pattern = Pattern.compile(expRegAsunto);
			matcher = pattern.matcher(subject);
			// find() accepts a match anywhere in the subject, so an anchored expression is needed
			// to require the whole subject. An entity without the subject expression attribute
			// never matches.
			if(matcher.find()){
				resultado = true;
			}
		}
		return resultado;
	}

	/**
	 * Field initializers run before the constructor body, so this ec is built from the empty host,
	 * user and password defaults. obtenerCantidadEmails replaces it with one built from the
	 * configuration.
	 */
	private Logger logger = Log.logger;
	private EmailChecker ec = new EmailChecker(this.emailHost, this.emailUser, this.emailPassword, logger);
	
	/**
	 * This must be called first, because it builds and connects the ec that obtenerEmail and
	 * desconectar use. The connection stays open after it returns, and desconectar closes it.
	 */
	public int obtenerCantidadEmails() throws BusClassException {
		ec = new EmailChecker(this.emailHost, this.emailUser, this.emailPassword, logger);
		ec.enableSSL(this.emailPort, this.emailSSL);

		try {
			logger.log("###################################################################");
			logger.log("Ingresa a recibir emails");
			logger.log("conectando....");
			boolean connected = ec.connect();
			logger.log("conectado: " + connected);

			logger.log("recibiendo emails....");
			boolean mailsRetrieved = ec.retrieveEmails();
			logger.log("mails recibidos. " + mailsRetrieved);

			int amount = ec.getAmountEmails();
			logger.log("mails amount: " + amount);

			return amount;
			
		} catch (Exception ex) {
			try {
				ec.disconnect();
			} catch (Exception exDesc) {
				logger.log(exDesc.getLocalizedMessage());
			}
			logger.log("###################################################################");
			logger.log(ex.getLocalizedMessage());
			logger.log("###################################################################");
			throw new BusClassException(ex.fillInStackTrace());

		}
		
	}

	/**
	 * Valid values of i run from 0 to the count returned by obtenerCantidadEmails, minus one.
	 */
	public EMailData obtenerEmail(int i,boolean leido) throws BusClassException {
		try {
			EMailData email = null;
			EmailVo eVo = ec.retrieveEmail(i, true);

				email = new EMailData();
				logger.log("procesando email: " + eVo.getSubject() + " desde " + eVo.getFromEmail());
				email.setSubject(eVo.getSubject());
				EMailRecipient eR = new EMailRecipient(eVo.getFromUser(), eVo.getFromEmail());
				email.setFrom(eR);
				email.setContent(eVo.getMessageText());
				email.setDateRecived(eVo.getReceivedDate());
				logger.log("obteniendo Archivos Adjuntos.");
				Collection<String> colNombres = eVo.getAttachmentNames();
				Collection<String> colDirs = eVo.getAttachments();
				Collection<EMailData.File> colFile = new Vector<EMailData.File>();

				Iterator<String> iterNoms = colNombres.iterator();
				Iterator<String> iterDirs = colDirs.iterator();
				String dire = null;
				String nombre = null;
				// Same positional pairing as in recibirEmail: the names need at least as many
				// entries as the paths.
				while (iterDirs.hasNext()) {
					dire = iterDirs.next();
					nombre = iterNoms.next();
					EMailData.File fil = new EMailData.File(nombre, dire);
					colFile.add(fil);
				}
				email.setFiles(colFile);

			return email;
			
		} catch (Exception ex) {
			logger.log("###################################################################");
			logger.log(ex.getLocalizedMessage());
			logger.log("###################################################################");
			throw new BusClassException(ex.fillInStackTrace());

		}
		
	}

	/**
	 * Closes the connection opened by obtenerCantidadEmails.
	 */
	public void desconectar() throws BusClassException {
		try {
			ec.disconnect();
			logger.log("Desconexion, recibo exitoso de emails");
			logger.log("###################################################################");
		} catch (Exception ex) {
			logger.log("###################################################################");
			logger.log(ex.getLocalizedMessage());
			logger.log("###################################################################");
			throw new BusClassException(ex.fillInStackTrace());

		}
	}

}
