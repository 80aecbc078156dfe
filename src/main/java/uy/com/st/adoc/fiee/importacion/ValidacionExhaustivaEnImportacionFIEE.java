package uy.com.st.adoc.fiee.importacion;

import com.apia.sign.Parser;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Task;
import com.dogma.busClass.object.User;
import com.lowagie.text.pdf.PdfReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import sun.security.pkcs.PKCS7;
import sun.security.pkcs.SignerInfo;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.paseMasivo.UtilPM;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.fiee.vo.ActuacionVo;
import uy.com.st.adoc.fiee.vo.CaratulaVo;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.fiee.vo.ValidacionExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Tarea: Recibir Expediente FIEE
 *    Realiza la validación exhaustiva del expediente recibido en formato FIEE, asociando a la carátula y
 *    a las actuaciones sus documentos y controlando la cantidad de folios si el expediente ya existía.
 *    El resultado de la validación queda grabado en la entidad del expediente recibido y al final
 *    se envía un mail de notificación a los usuarios de la mesa de entrada.
 */
public class ValidacionExhaustivaEnImportacionFIEE extends ApiaAbstractClass{

	// Contador que se pasa al obtener el foliado del expediente existente
	static int contadorDownload = 0;
	
	/* (non-Javadoc)
	 * @see com.dogma.busClass.ApiaAbstractClass#executeClass()
	 */
	protected void executeClass() throws BusClassException {
		
		//Actualizo el contador, reiniciándolo al llegar al máximo configurado
		if (contadorDownload >= Integer.parseInt(Values.VAL_CONTADOR_DOWNLOADSERVLET)){
			// The counter runs up to the configured maximum and then returns to 0. With a maximum
			// of 3, successive runs pass 1, 2, 3, 0, 1 to the foliado download. It is static, so
			// every run in the same class loader shares it. Integer.parseInt throws
			// NumberFormatException if the configured value is not numeric.
			contadorDownload = 0;
		}else{
			contadorDownload++;
		}
		
		//Variables
		Entity entidadActual = this.getCurrentEntity();
		ExpedientesDao expDao = new ExpedientesDao();
		
		String trazaNumero = entidadActual.getAttribute("EXP_FIEE_NUMERO_STR").getValueAsString();
		String trazaAnio = entidadActual.getAttribute("EXP_FIEE_ANIO_STR").getValueAsString();
		String trazaInciso = entidadActual.getAttribute("EXP_FIEE_INCISO_STR").getValueAsString();
		String trazaUe = entidadActual.getAttribute("EXP_FIEE_UE_STR").getValueAsString();
		
		// The application format is the one used for database lookups. The AGESIC format names the
		// FIEE file searched for below.
		String nroExpedienteFormatoAplicacion = expDao.obtenerFormatoAplicacionNroExpediente(this, trazaAnio, trazaInciso, trazaUe, trazaNumero);
		String nroExpedienteFormatoFileSystem = expDao.obtenerFormatoAGESICNroExpediente(this, trazaAnio, trazaInciso, trazaUe, trazaNumero);
		
		// The expediente starts as valid. Only lanzarMensajeValidacion changes this value.
		entidadActual.getAttribute("EXP_ES_EXPEDIENTE_VALIDO_STR").setValue("OK");
		
		//Objeto para obtener el VO desde el FIEE
		ParsearFIEEAImportar pfieeImp = new ParsearFIEEAImportar();
		
		//Busco el documento a traves del nombre generado mediante los datos de traza
		Document auxDoc = this.buscarDocumentoPorNombre(this,entidadActual.getDocuments(),"FIEE-"+nroExpedienteFormatoFileSystem+".fiee","FFV001");
		
		ExpedienteVo expVoDesdeFIEE = null;
		ValidacionExpedienteVo vev = null;
		CaratulaVo carAux = null;
		ActuacionVo axtAux = null;
		// Carga en variable el objeto de la clase VO el expediente a importar
		try {
			// auxDoc cannot be null here, because buscarDocumentoPorNombre throws instead of
			// returning null.
			expVoDesdeFIEE = pfieeImp.obtenerExpedienteVoDesdeFIEE(auxDoc.download());
			
			// Se le carga en nroExpediente el valor con formato de la aplicacion
			expVoDesdeFIEE.setNroExpediente(nroExpedienteFormatoAplicacion);
			expVoDesdeFIEE.setEstaEnRecepcionFIEE(true);
			
			// Se le carga a sufijoTmpFirmaFIEE el valor del atributo de fecha del sufijo de firma
			expVoDesdeFIEE.setSufijoTmpFirmaFIEE(entidadActual.getAttribute("EXP_FIEE_FECHA_SUFIJO_FIRMA_STR").getValuesAsString());
			
		} catch (BusClassException bce) {
			LogDocumentum.error(bce.getMessage(),bce);
			// Read failures get a fixed message. Any other exception is passed on with its own
			// message.
			this.lanzarExceptionValidacion(entidadActual, this.getCurrentTask(), new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VAL_FIEE_REC_ERROR_OBTENIENDO_INFO_EXP", this)) );
		} catch (IOException ioexc) {
			LogDocumentum.error(ioexc.getMessage(),ioexc);
			this.lanzarExceptionValidacion(entidadActual, this.getCurrentTask(), new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VAL_FIEE_REC_ERROR_OBTENIENDO_INFO_EXP", this)) );
		} catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(),exc);
			this.lanzarExceptionValidacion(entidadActual, this.getCurrentTask(), new BusClassException(exc) );
		}
		
		boolean existeYaExpediente = false;
		boolean existeYaExpedienteNroAnterior = false;
		String mensajeFolios = "";
		
		// Corroborar que el objeto de la clase VO tenga el contenido leido del OE origen
		if (expVoDesdeFIEE == null) 
			throw new BusClassException("Error");

		// Comprueba si ya existia el expediente con el numero en formato de la aplicacion
		try{
			existeYaExpediente = expDao.existeExpedientePorNumero(this.getCurrentConnection(), this.getEnvId(), expVoDesdeFIEE.getNroExpediente());	
		}catch(SQLException sql){
			this.lanzarExceptionValidacion(entidadActual, this.getCurrentTask(), new BusClassException(sql) );
		}
		
		// Comprueba si ya existia el expediente con el numero de expediente anterior
		try{
			// A match under the previous number also marks the expediente as existing. That number
			// is preferred for the lookup of the existing entity.
			existeYaExpedienteNroAnterior = expDao.existeExpedientePorNumero(this.getCurrentConnection(), this.getEnvId(), entidadActual.getAttribute("EXP_FIEE_NRO_EXPEDIENTE_ANTERIOR_STR").getValueAsString());
		}catch(SQLException sql){
			this.lanzarExceptionValidacion(entidadActual, this.getCurrentTask(), new BusClassException(sql) );
		}
		//Verifico si existe con el nro anterior
		if (existeYaExpedienteNroAnterior)
			existeYaExpediente = true;
		
		if (existeYaExpediente){
			////////////////////////////////////////////////////////////////////////////////////////////////////
			//El expediente que desea importar ya existe en el sistema...
			//Controlar la cantidad de folios....
			////////////////////////////////////////////////////////////////////////////////////////////////////
			//Obtengo el archivo
			String archivoExp = entidadActual.getAttribute("EXP_SIM_DOC_EXPEDIENTE_DOC").getDocumentValue().download();
			int cantidadFoliosExpRecibido = 0;
			//Realizo el conteo de los folios
			try{
			
				// The value returned by download() is handed to PdfReader as a file name, and the
				// pages are counted as folios.
				PdfReader reader = new PdfReader(archivoExp);
				cantidadFoliosExpRecibido = reader.getNumberOfPages();
				
			}catch( IOException e){
				LogDocumentum.error(e.getMessage(),e);
				this.lanzarExceptionValidacion(entidadActual, this.getCurrentTask(), new BusClassException(e) );
			}
			
			Entity entidadExpedienteExistente = null;
			String idEntidad = null;
			UtilPM utilPM = new UtilPM();
			String nroExpedienteABuscar = null;
			
			//Busco el expediente utilizando un numero anterior
			if (existeYaExpedienteNroAnterior){
				nroExpedienteABuscar = entidadActual.getAttribute("EXP_FIEE_NRO_EXPEDIENTE_ANTERIOR_STR").getValueAsString();
			}else{
				nroExpedienteABuscar = expVoDesdeFIEE.getNroExpediente();
			}
			
			try{
				idEntidad = utilPM.obtenerIdEntidad(getCurrentConnection(), nroExpedienteABuscar, getCurrentEnvironmentId());
			}catch(Exception exc){
				LogDocumentum.error(exc.getMessage(),exc);
				this.lanzarExceptionValidacion(entidadActual, this.getCurrentTask(), new BusClassException(exc) );
					
			}
			if ((idEntidad!=null) && (!idEntidad.equals(""))){
				// new Integer throws NumberFormatException if the stored id is not numeric.
				entidadExpedienteExistente = getEntity("ENT_EXP",new Integer(idEntidad),null);
			}
			
			if (entidadExpedienteExistente == null){
				this.lanzarExceptionValidacion(entidadActual, this.getCurrentTask(), new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ENTIDAD_EXP_NO_ENCONTRADA_VAL_FIEE", this)));
			}
			
			//Obtengo la cantidad de folios
			int cantidadFoliosExpExistente = 0;
			
			String nroExpExistente = nroExpedienteABuscar;
			String archivoExpExistente = null;
			try {
				// The shared counter is passed through to the foliado download.
				archivoExpExistente = new HelperExpedientes().getFoliadoExpediente(getCurrentLanguageId().intValue(),
						getCurrentEnvironmentId().intValue(),
						nroExpExistente,
						getCurrentUser().getLogin(),
						"",
						contadorDownload);
				
			} catch (Exception e) {
				LogDocumentum.error(e.getMessage(),e);
				this.lanzarExceptionValidacion(entidadActual, getCurrentTask(), new BusClassException(e));
				
			}
			
			try{
				PdfReader reader = new PdfReader(archivoExpExistente);
				cantidadFoliosExpExistente = reader.getNumberOfPages();
				
			}catch( IOException e){
				LogDocumentum.error(e.getMessage(),e);
				this.lanzarExceptionValidacion(entidadActual, this.getCurrentTask(), new BusClassException(e) );
			}
				
			
			if (cantidadFoliosExpRecibido < cantidadFoliosExpExistente){
				// Passing false marks the expediente as ERROR here. The exhaustive validation
				// below writes the same attributes again, but keeps the ERROR result and this message.
				mensajeFolios = new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_VAL_FIEE_REC_EXP_MENOS_ACT", this);
				this.lanzarMensajeValidacion(entidadActual, this.getCurrentTask(), mensajeFolios,false);
			}
			
			
			
		}
		
		//Asigno los documentos correspondientes a las caratulas
		ArrayList<CaratulaVo> arregloCar = expVoDesdeFIEE.getCaratulasExpediente();
		ArrayList<ActuacionVo> arregloAct = expVoDesdeFIEE.getActuacionesExpediente();
		
		for (int i=0;i<arregloCar.size();i++){ // Asigna las caratulas al las estructuras de la clase
			carAux = arregloCar.get(i);
			
			// The last carátula is named without a version. With three carátulas the names looked
			// up are Caratula_V1-, Caratula_V2- and Caratula- followed by EXP_NRO_EXPEDIENTE_STR
			// and .pdf.
			if (i==arregloCar.size()-1){
				auxDoc = this.buscarDocumentoPorNombre(this, entidadActual.getDocuments(), "Caratula-"+entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString()+".pdf", "FFV002");
			}else{
				auxDoc = this.buscarDocumentoPorNombre(this, entidadActual.getDocuments(), "Caratula_V"+(i+1)+"-"+entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString()+".pdf", "FFV002");
			}
			
			carAux.setDocAsociado(auxDoc);
		}
		
		//Asigno los documentos correspondientes a las actuaciones
		for (int i=1;i<arregloAct.size();i++){ // Asigna las actuaciones al las estructuras de la clase
			axtAux = arregloAct.get(i);
			auxDoc = this.buscarDocumentoPorNombre(this, entidadActual.getDocuments(), "Actuacion-"+i+"-"+entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString()+".pdf", "FFV002");
			
			axtAux.setDocAsociado(auxDoc);
		}
		
		// Para validar la información del expediente.	Siguiendo las reglas y pautas normativas para la generación de un expediente
		try {
			vev = expVoDesdeFIEE.validarExpedienteExhaustiva(getCurrentConnection(), this);
			// This decides the final OK or ERROR in EXP_ES_EXPEDIENTE_VALIDO_STR, together with
			// the folio check, and overwrites the initial OK set before parsing.
			this.lanzarMensajeValidacion(entidadActual, this.getCurrentTask(), mensajeFolios + vev.obtenerMensajeValidacionExpediente(this), vev.esValidoExpediente() && mensajeFolios.isEmpty());
			
		} catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(),exc);
			this.lanzarExceptionValidacion(entidadActual, this.getCurrentTask(), new BusClassException(exc) );
						
		}
		
		try{
			// A failed notification is only logged and does not fail the task.
			this.envioMailNotificacion(entidadActual, this);
		}catch(Exception exc){
			LogDocumentum.error(exc.getMessage(),exc);
		}
	}//Fin method

	/**
	 * Método que busca un documento dentro de una colección por su nombre
	 * @param aac
	 * @param colDocs
	 * @param nombreDoc
	 * @param codeError código que se agrega al mensaje de error si no se encuentra el documento
	 * @return el documento encontrado
	 * @throws BusClassException
	 */
	
	public Document buscarDocumentoPorNombre(ApiaAbstractClass aac,Collection<Document> colDocs, String nombreDoc, String codeError) throws BusClassException{
		Iterator<Document> iterDocs = colDocs.iterator();
		boolean encontroDoc = false;
		Document auxDoc = null;
		
		while(!encontroDoc && iterDocs.hasNext()){
			auxDoc = iterDocs.next();
			// This takes the first document whose name matches exactly, including case. An empty
			// collection, or no match, throws with codeError appended to the message.
			if (auxDoc.getName().equals(nombreDoc)){
				encontroDoc = true;
			}
		}
		
		if (encontroDoc){
			if (auxDoc!=null){
				return auxDoc;
			}else{
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VAL_FIEE_REC_ERROR_VALIDACION_2",aac)+codeError);
			}
		}else{
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VAL_FIEE_REC_ERROR_VALIDACION_2",aac)+codeError);
		}
	}
	
	/**
	 * Verifica las firmas de las carátulas y de las actuaciones del expediente leído del archivo FIEE
	 *@param aac
	 *@param expVoDesdeFIEE
	 *@param entidadActual
	 *@return true si todas las firmas verifican
	 */
	public boolean validarDesdeArchivoFIEE(ApiaAbstractClass aac, ExpedienteVo expVoDesdeFIEE, Entity entidadActual) throws Exception{
		boolean resultado = true;
		
		ArrayList<CaratulaVo> arregloCar = expVoDesdeFIEE.getCaratulasExpediente();
		ArrayList<ActuacionVo> arregloAct = expVoDesdeFIEE.getActuacionesExpediente();
		
		Digest d = new Digest();
		Parser p = new Parser();
		Firma firmaAux = null;
		
		byte[] byteArr;
		ByteArrayInputStream  inputStream = null;
		
		CaratulaVo carAux = null;
		ImportarExpedienteFIEE impo = new ImportarExpedienteFIEE();
		for( int i=0; i<arregloCar.size() ;i++){
			carAux = arregloCar.get(i);
			firmaAux = carAux.getFirmaCaratula();
			
			byteArr = p.decode(firmaAux.getPkcs7());
			inputStream = new ByteArrayInputStream(byteArr);
			
			PKCS7 p7 = new PKCS7(inputStream);
			byte[] dataIN =  d.digestSHAPorContenido(carAux.getContenidoDoc());
			// PKCS7.verify returns null when no signer verifies against the digest. The loops
			// never stop early, so every signature is checked. A single failure leaves the result
			// false. Parse and decode exceptions propagate to the caller.
			SignerInfo[] si2 = p7.verify(dataIN);
			if (si2==null)
				resultado = false;
		}

		ActuacionVo actAux = null;
		byteArr = null;
		inputStream = null;
		// This starts at 1, matching the document assignment in executeClass. The index is also
		// passed to concatenarFirmasParaFirmaDeFirma to build the data signed by the firma de
		// firmas.
		for (int i=1;i<arregloAct.size();i++){ // Recorre las actuaciones verificando sus firmas
			actAux = arregloAct.get(i);
			
			for (int j=0; j<actAux.getFirmaActuacion().size(); j++){
				firmaAux = actAux.getFirmaActuacion().get(j);
				byteArr = p.decode(firmaAux.getPkcs7());
				inputStream = new ByteArrayInputStream(byteArr);
				
				PKCS7 p7 = new PKCS7(inputStream);
				byte[] dataIN =  d.digestSHAPorContenido(actAux.getContDocActuacion());
				SignerInfo[] si2 = p7.verify(dataIN);
				if (si2==null)
					resultado = false;
			}
			
			// Se comprueba la integridad de la firma de las firmas de la actuacion
			firmaAux = actAux.getFirmaDeFirmaActuacion();
			byteArr = p.decode(firmaAux.getPkcs7());
			
			inputStream = new ByteArrayInputStream(byteArr);
			PKCS7 p7 = new PKCS7(inputStream);
			byte[] dataIN =  d.digestSHAPorContenido(impo.concatenarFirmasParaFirmaDeFirma(expVoDesdeFIEE, i));
			SignerInfo[] si2 = p7.verify(dataIN);
			if (si2==null)
				resultado = false;
		}
		
		return resultado;
	}
	
	/**
	 * Método utilizado para comprobar que cada actuación halla firmas con los mismos pkcs7
	 * @param expVoDesdeFIEE
	 * @param expVo
	 * @param cantActuacionesEnviadadAFIEE
	 * @return true si las firmas de las actuaciones comparadas coinciden
	 */
	public boolean compararFirmasDelSistemaConRecibidas(ExpedienteVo expVoDesdeFIEE,ExpedienteVo expVo,int cantActuacionesEnviadadAFIEE) {
		
		//Obtengo los objetos que tienen las firmas
		ActuacionVo actAux1 = null;
		ActuacionVo actAux2 = null;

		ArrayList<ActuacionVo> arrActDesdeFIEE = expVoDesdeFIEE.getActuacionesExpediente();
		ArrayList<Firma> arrFirmas1 = null;
		ArrayList<Firma> arrFirmas2 = null;
		
		ArrayList<ActuacionVo> arrActSistema = expVo.getActuacionesExpediente();
		Firma firma1 = null;
		Firma firma2 = null;
		
		// Realiza el recorrido para verificar cada una de las firmas de las actuaciones
		for( int i=0; i<cantActuacionesEnviadadAFIEE ;i++){
			actAux1 = arrActDesdeFIEE.get(i);
			actAux2 = arrActSistema.get(i);
			
			if ((actAux1==null) || (actAux2==null))
				return false;
			
			arrFirmas1 = actAux1.getFirmaActuacion();
			arrFirmas2 = actAux2.getFirmaActuacion();
		
			if ((arrFirmas1==null) || (arrFirmas2==null))
				return false;

			if (arrFirmas1.size() != arrFirmas2.size())
				return false;
			// Recorrido para cada una de las firmas de la actuacion comprobando que tengan la misma cadena para las firmas
			for (int j=0;j<arrFirmas1.size();j++){
				firma1 = arrFirmas1.get(j);
				firma2 = arrFirmas2.get(j);
				
				// The stored PKCS7 strings are compared exactly, position by position, so the same
				// signatures in a different order count as a mismatch.
				boolean iguales = firma1.getPkcs7().equals(firma2.getPkcs7());
				if (!iguales){
					return false;
				}
				
			}
			
		}
		
		return true;
	}
	
	/**
	 * Método usado para el manejo de las excepciones
	 *@param entidadActual
	 *@param tareaActual
	 *@param exce
	 */
	private void lanzarExceptionValidacion(Entity entidadActual, Task tareaActual, BusClassException exce)throws  BusClassException{
		
		// Si la tarea actual es RECIBIR_FIEE carga el atributo ofa_resultado_validacion_str con el mensaje de error
		// MSG_OFA_VALIDACION_ERROR_TXT y en el atributo ofa_descripcion_validacion_str el mensaje de la excepcion
		// dividido con HelperPDF.dividirString. Se escribe una linea en el log y luego se relanza la excepcion recibida
		
		if((tareaActual!=null)&&(tareaActual.getTaskName()!=null)&&(tareaActual.getTaskName().equalsIgnoreCase("RECIBIR_FIEE"))) {

			entidadActual.getAttribute("OFA_RESULTADO_VALIDACION_STR").setValue(
					new MensajeDAO().obtenerMensajePorCodigo("MSG_OFA_VALIDACION_ERROR_TXT", this));

			// The message is split into chunks of at most 255 characters, stored as the values of
			// a multivalued attribute.
			ArrayList<Object> mensajes =  HelperPDF.dividirString(exce.getMessage(), 255);

			entidadActual.getAttribute("OFA_DESCRIPCION_VALIDACION_STR").setValues(mensajes);
			LogDocumentum.error(exce.getMessage(),exce);
			throw exce;
		}
		// Caso contrario, carga el mensaje de error en el atributo ofa_resultado_validacion_str y
		//divide el mensaje en el atributo ofa_descripcion_validacion_str
		// Se manda a escribir una linea en el log de error
				
		entidadActual.getAttribute("OFA_RESULTADO_VALIDACION_STR").setValue(
				new MensajeDAO().obtenerMensajePorCodigo("MSG_OFA_VALIDACION_ERROR_TXT", this));
		
		ArrayList<Object> mensajes =  HelperPDF.dividirString(exce.getMessage(), 255);
		
		entidadActual.getAttribute("OFA_DESCRIPCION_VALIDACION_STR").setValues(mensajes);
		LogDocumentum.error(exce.getMessage(),exce);
		
	}
	
	/***
	 * 
	 * @param entidadActual
	 * @param tareaActual
	 * @param mensaje
	 * @param resultadoVal
	 * @throws BusClassException
	 */
	private void lanzarMensajeValidacion(Entity entidadActual, Task tareaActual, String mensaje,boolean resultadoVal) throws BusClassException{
		String strResultadoVal;
		
		if (resultadoVal){
			strResultadoVal = new MensajeDAO().obtenerMensajePorCodigo("MSG_OFA_VALIDACION_OK_TXT", this); 
			entidadActual.getAttribute("EXP_ES_EXPEDIENTE_VALIDO_STR").setValue("OK");
		}else{
			strResultadoVal = new MensajeDAO().obtenerMensajePorCodigo("MSG_OFA_VALIDACION_ERROR_TXT", this); 
			entidadActual.getAttribute("EXP_ES_EXPEDIENTE_VALIDO_STR").setValue("ERROR");
		}
		
		if((tareaActual!=null)&&(tareaActual.getTaskName()!=null)&&(tareaActual.getTaskName().equalsIgnoreCase("RECIBIR_FIEE"))){
			
			entidadActual.getAttribute("OFA_RESULTADO_VALIDACION_STR").setValue(strResultadoVal);
			
			ArrayList<Object> mensajes =  HelperPDF.dividirString(mensaje, 255);
			entidadActual.getAttribute("OFA_DESCRIPCION_VALIDACION_STR").setValues(mensajes);
			
			// The message is shown to the user only in the RECIBIR_FIEE task. Otherwise it is just
			// stored on the entity.
			this.addMessage(mensaje);
		}else{
			ArrayList<Object> mensajes =  HelperPDF.dividirString(mensaje, 255);
		
			entidadActual.getAttribute("OFA_RESULTADO_VALIDACION_STR").setValue(strResultadoVal);
			entidadActual.getAttribute("OFA_DESCRIPCION_VALIDACION_STR").setValues(mensajes);
		
		}
		
	}
	
	/**
	 * Método para el envio, al final de la importación, del mail de notificación;
	 * 
	 * Se envía a los usuarios con email del grupo asignado al rol ROL_RECEPTOR_FIEE
	 * 
	 * @param entidad
	 * @param aac
	 * @throws BusClassException
	 */
	public void  envioMailNotificacion(Entity entidad,ApiaAbstractClass aac) throws BusClassException{
		
		int environmentId = 1;
		// An environment id of 0 falls back to 1.
		if (aac.getCurrentEnvironmentId().intValue()!=0){
			environmentId = aac.getCurrentEnvironmentId().intValue();
		}
		
		int lang = 1;
		// A null language falls back to 1.
		if (aac.getCurrentLanguageId()!=null)
			lang = aac.getCurrentLanguageId().intValue();
		
		String grupoMesa = aac.getCurrentProcess().getRolePool("ROL_RECEPTOR_FIEE");
		String nombreOE = entidad.getAttribute("EXP_FIEE_ORG_ORIGEN_STR").getValueAsString();
		
		String msgMail = new MensajeDAO().obtenerMensajePorCodigo("MSG_MAIL_OBTENER_EXPEDIENTE_ARTEE_TXT",aac);
		msgMail = msgMail.replaceAll("<ORIGEN>", nombreOE);
		msgMail = msgMail.replaceAll("<NRO-EXPEDIENTE>", entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
		
		Group grupo = aac.getGroup(grupoMesa);
		msgMail = msgMail.replaceAll("<MESA_ENTRADA>", grupo.getDescription());
		
		ArrayList<User> arrDestinatarioUsr = new ArrayList<User>();
		ArrayList<User> aux = new ArrayList<User>();
		
		//Obtengo los usuarios que tienen email en su ficha
		ArrayList<User> arregloUsuarios = (ArrayList<User>)grupo.getUsers();
		User usuario = null;
		if (arregloUsuarios!=null){
			for(int i=0; i<arregloUsuarios.size();i++){
				usuario = arregloUsuarios.get(i);
				
				// Users without an email, or with a blank one, are left out.
				if ((usuario.getEmail()!=null) && (!usuario.getEmail().trim().isEmpty())){				
					arrDestinatarioUsr.add(usuario);
				}
			}
		}		

		// When no user in the group has an email, no mail is sent.
		if (arrDestinatarioUsr.size()!=0){
			
			String subject = new MensajeDAO().obtenerMensajePorCodigo("MSG_EXPEDIENTE", aac)+": "+entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			
			aac.sendMail(arrDestinatarioUsr, subject, msgMail);
		}
		
	}
	
	
}
