/*
 * Confirms a classification change for a case file (the ENT_EXP instance found by the number on
 * the current entity), applied either to the file itself or to selected entries of its action
 * history. executeClass reads the choice flags from the current entity and loads the file entity.
 * It records each change with guardarHistorialModificaciones before overwriting the old value, and
 * in file mode it replaces the cover PDF with a stamped new version. It then attaches the signed
 * reclassification documents, adds a history entry, links the user's signatures and rebuilds the
 * classification summary through reGenerarResumen, which uses noEsActuacionDeRollBack to filter
 * entries. The file entity is saved by a single persist at the end.
 */
package uy.com.st.adoc.expedientes.clasificacion;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import st.generic.access.dataAccess.EntInstanceDao;

import uy.com.st.ConverterPDF.ConversionMethodOptions;
import uy.com.st.adoc.expedientes.caratula.GenerarNuevaVersionCaratula;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ClasificacionDao;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.paseMasivo.UtilPM;
import uy.com.st.adoc.expedientes.pdf.GeneradorPdfActuacionExpediente;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vinculaciones.GenerarSegundaHojaCaratula;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.log.LogExcepcionesNoThrow;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Clase que confirma la modificaci&oacute;n de la clasificaci&oacute;n de un expediente o de sus actuaciones,
 * guardando el historial, los documentos firmados y regenerando el resumen de clasificaci&oacute;n.
 */
public class ConfirmarModificarClasificacion extends ApiaAbstractClass{

	static int var_static_contador = 0;

	/**
	 * Entry point run by the platform. It works on two entities at once: entActual supplies the
	 * user's choices and documents, and entExpediente receives every change. All entity edits stay
	 * in memory until the final persist, while the classification DAO inserts go through the
	 * current connection as they happen.
	 */
	@Override
	protected void executeClass() throws BusClassException {

		Entity entActual = getCurrentEntity();

		MensajeDAO mensaje = new MensajeDAO();

		// Only the exact string "false" stops the process with the signature error message. Any
		// other value, including an empty one, goes on to the reclassification.
		if(entActual.getAttribute("MOD_MODIFICAR_FIRMA_STR").getValueAsString().equals("false")){
			throw new BusClassException(mensaje.obtenerMensajePorCodigo("MSG_ERROR_PROCESAR_FIRMA_TXT", this));
		}else{
			Boolean aplicaActuaciones = false;
			Boolean aplicaExpediente = false;
			// Exactly one of the two flags ends up true. Any value other than
			// Values.MOD_CLA_APLICA_ACT_VALUE means file mode. A null value here would throw
			// before the flags are set.
			if(entActual.getAttribute("MOD_CLA_APLICA_EXP_STR").getValue().equals(Values.MOD_CLA_APLICA_ACT_VALUE)){
				aplicaActuaciones= true;
			}else{
				aplicaExpediente = true;
			}
			Boolean modClaExpedienteConActSimilares = false;
			Boolean modClaExpedientesConTodasAct = false;
			// "1" also reclassifies the history rows whose classification equals the file's, and
			// "2" reclassifies every row. Both options feed the action block further down even
			// when file mode is chosen.
			String tipoModExpediente = entActual.getAttribute("MOD_CLA_SELECCIONAR_ACT_STR").getValueAsString();
			if (tipoModExpediente.equalsIgnoreCase("1")){
				modClaExpedienteConActSimilares = true;
			} else if (tipoModExpediente.equalsIgnoreCase("2")){
				modClaExpedientesConTodasAct = true;
			}
    		String nroExpediente = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
    		UtilPM utilPM = new UtilPM();
    		String idEntidad = null;
    		try {
    			// The file number is resolved to the instance id of ENT_EXP. Any failure is logged
    			// and turned into a BusClassException, so the process stops before anything is
    			// changed.
    			idEntidad = utilPM.obtenerIdEntidad(getCurrentConnection(), nroExpediente, getCurrentEnvironmentId());
    		} catch (Exception exc) {
    			LogDocumentum.error(exc.getMessage(), exc);
    			throw new BusClassException(exc);
    		}
    		Entity entExpediente = getEntity("ENT_EXP", new Integer(idEntidad), null);

    		String usr = this.getCurrentUser().getLogin();
    		HelperFirma hf = new HelperFirma();
    		ClasificacionDao dao = new ClasificacionDao();
    		int envId = this.getCurrentEnvironmentId();
			int langId = this.getCurrentLanguageId();
			Connection conn = this.getCurrentConnection();
			String nuevaClasificacionNum = entActual.getAttribute("MOD_CLA_NUEVA_STR").getValueAsString();
			String clasificacionNuevaStr = "";
			try {
				// nuevaClasificacionNum keeps the numeric id stored in attributes, while
				// clasificacionNuevaStr is its display text from MANT_CLASIFICACION. A non-numeric
				// id is only logged and leaves the text empty, so the DAO inserts and the result
				// message then receive "". A SQL error aborts.
				clasificacionNuevaStr = EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, "MANT_CLASIFICACION", Integer.parseInt(entActual.getAttribute("MOD_CLA_NUEVA_STR").getValueAsString()), envId);
			} catch (NumberFormatException e1) {
				LogDocumentum.error(e1.getMessage(),e1);
			} catch (SQLException e1) {
				LogDocumentum.error(e1.getMessage(),e1);
				throw new BusClassException (e1);
			}
//*****************************************************************************************************************************************************************************
    		//BLOQUE DE CODIGO QUE APLICA A LA CLASIFICACION DEL EXPEDIENTE
//*****************************************************************************************************************************************************************************
    		if(aplicaExpediente){
    			// Index 0 is the history position of the file's own classification. Because index
    			// is 0, guardarHistorialModificaciones does not regenerate an action PDF. It must
    			// run before the next lines overwrite the value it stores as the previous one.
    			this.guardarHistorialModificaciones(this,entActual, entExpediente, 0, nroExpediente, nuevaClasificacionNum);

        		//SE CARGA LA NUEVA CLASIFICACION DEL EXPEADIENTE
        		entExpediente.getAttribute("EXP_CLASIFICACION_STR").setValue(nuevaClasificacionNum);
        		//SE CARGA LA NUEVA CLASIFICACION DEL EXPEADIENTE A LA HISTORIA DE ACTUACIONES
        		entExpediente.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").setValue(nuevaClasificacionNum, 0);
        		// The file-level entry is flagged as a manual classification. This affects how
        		// reGenerarResumen picks the user shown for it.
        		entExpediente.getAttribute("EXP_HIS_ACTUACION_CLASIF_AUTO_STR").setValue("false", 0);

        		//INSERTA UNA PARTIDA CON LA CLASIFICACION EN USO PARA EL EXPEDIENTE
        		if(!nuevaClasificacionNum.equals("1")){
        			String asunto = entExpediente.getAttribute("EXP_ASUNTO_STR").getValueAsString();
        			dao.insertarClasificacionExpediente(envId, nroExpediente, asunto, clasificacionNuevaStr, conn);
        		}
        		//SE GENERAR N LA NUEVA VERSION DE LA CARATULA DEL EXPEDIENTE
        		int versionSiguiente = -1;
        		// versionSiguiente keeps -1 when no document matches the cover name. That value
        		// then goes into the "-v" suffix searched for below and into the stored cover
        		// version.
        		ArrayList<Document> docs = new ArrayList<Document>();
        		docs = (ArrayList)entExpediente.getDocuments();

        		for(int i = 0;i< docs.size();i++){
        			String pathArchivo = "";
        			// Every document of the file is downloaded so its name can be checked. Each
        			// local copy is deleted at the end of its iteration, whether it is the cover
        			// or not.
        			pathArchivo = docs.get(i).download(true);
        			String pathArchivoOriginal = pathArchivo;
        			// Separators are normalised so the last "/" segment is the bare file name. For
        			// example, "C:\tmp\Caratula-7.pdf" becomes "C:/tmp/Caratula-7.pdf", giving
        			// "Caratula-7.pdf". A path without any separator is never matched.
        			if(pathArchivo.contains("\\")){
        				pathArchivo = pathArchivo.replaceAll("\\\\", "/");
        			}
        			if(pathArchivo.contains("/")){
        				String pathA = pathArchivo.split("/")[pathArchivo.split("/").length-1];
        				// Only the document named exactly "Caratula-<number>.pdf" is replaced. It
        				// is removed from the file and re-added below as two versioned documents.
        				if(pathA.equals("Caratula-" + nroExpediente + ".pdf")){

        					entExpediente.removeDocument(pathA);
        					String versionActual = entExpediente.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
        					if(versionActual.equals("")){
        						versionActual ="0";
        					}
        					// An empty stored version counts as 0, so the first change gives
        					// version 1 and "Caratula-7.pdf" becomes "Caratula_V1-7.pdf". A
        					// non-numeric stored version throws NumberFormatException, which is
        					// not caught here.
        					versionSiguiente = Integer.valueOf(versionActual)+1;
        					String nombreArchivo = pathA.replace("Caratula-", "Caratula_V"+versionSiguiente+"-");
        					String pathArchivoOri = pathArchivo;
        					// The stamp is applied to a copy made from the original download path.
        					// pathArchivoOri still points at the unstamped file, which is attached
        					// next as the backup.
        					pathArchivo = new GenerarNuevaVersionCaratula().estamparVersionCaratulaYFecha(pathArchivoOriginal, nombreArchivo, ""+versionSiguiente);
        					// The backup name swaps "Caratula_V" for "CarResplado_", for example
        					// "CarResplado_1-7.pdf", and keeps the unstamped content. The stamped
        					// file is added under the versioned name. Both documents are added
        					// before any temporary file is deleted.
        					entExpediente.addDocument(pathArchivoOri,nombreArchivo.replace("Caratula_V", "CarResplado_"),"Versi\u00f3n "+versionSiguiente+" de la Car\u00e1tula");//Crea nuevo documento version
        					entExpediente.addDocument(pathArchivo,nombreArchivo,"Versi\u00f3n "+versionSiguiente+" de la Car\u00e1tula");//Crea nuevo documento version
        					try {
        						// The stamped temporary copy is removed once it has been attached.
        						// A failed delete is only logged and does not stop the process.
        						new Util().borrarArchivo(pathArchivo);
        					} catch (Exception e) {
        						LogExcepcionesNoThrow.error(e.getMessage(), e);
        					}
        				}
        			}
        			try {
        				new Util().borrarArchivo(pathArchivoOriginal);
        			} catch (Exception e) {
        				LogExcepcionesNoThrow.error(e.getMessage(), e);
        			}
        		}
        		//SE CARGA EL RECLASIFICADOR AL RAIX
        		Document document = entActual.getAttribute("MOD_CLA_DOCUMENTO_EXP_STR").getDocumentValue();
        		// The signed reclassification document is attached under its own name. The history
        		// lookup below uses a derived name instead: for version 2, "Recla.pdf" becomes
        		// "Recla-v2.pdf".
        		String pathDestinoDoc = document.download();
        		String nombreDestinoDoc = document.getName();
        		String nombreDocCaratula = nombreDestinoDoc.replace(".pdf", "-v"+versionSiguiente+".pdf");
        		entExpediente.addDocument(pathDestinoDoc, nombreDestinoDoc , document.getDescription());
        		Collection<Object> archivos = entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues();
				int index = 0;
				int indexArchivos = 0;

				// The last history row whose name matches wins. If none matches, indexArchivos
				// stays 0, so a found signature would be written at position 0.
				for (Object a : archivos) {
					if (((String)a).equals(nombreDocCaratula)){
						indexArchivos = index;
					}
					index++;
				}

				// The signature is looked up by file number, document name and current login. When
				// none is found, no signature id is written.
				Firma firma = hf.getFirmaArchivoByUsuarioAndName(nroExpediente, nombreDocCaratula, usr, getCurrentConnection(), getCurrentEnvironmentId());
				if (firma != null) {
					entExpediente.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(firma.getId(),indexArchivos);
				}

				// The new cover version is saved as text so the next run can read it again. This
				// is -1 when no cover was found.
				entExpediente.getAttribute("EXP_NRO_VERSION_CARATULA_STR").setValue(versionSiguiente+"");

        	}

//*****************************************************************************************************************************************************************************
        	//BLOQUE DE CODIGO QUE APLICA A LA CLASIFICACION DE LAS ACTUACIONES DEL EXPEDIENTE
//*****************************************************************************************************************************************************************************

        	if(aplicaActuaciones|| modClaExpedienteConActSimilares || modClaExpedientesConTodasAct){
        		// The values of MOD_CLA_RECLASIFICAR_ACT_STR run parallel, by position i, to
        		// EXP_ACT_HIS_CLA_STR and EXP_ACT_HIS_CLA_NRO_STR of the summary grid. A row is
        		// taken when its flag is "true", when mode "1" is on and its classification equals
        		// the file's ignoring case, or always in mode "2".
        		Collection<Object> array = entActual.getAttribute("MOD_CLA_RECLASIFICAR_ACT_STR").getValues();
        		int i = 0;

        		for (Object a : array)
        		{
        			if (((String)a).equals("true") || 
        				(modClaExpedienteConActSimilares && entActual.getAttribute("EXP_ACT_HIS_CLA_STR").getValueAsString(i).equalsIgnoreCase(entActual.getAttribute("EXP_CLASIFICACION_STR").getValueAsString()))||
        					modClaExpedientesConTodasAct)
        			{
						// The shown action number is used directly as the position in the history
						// attributes, so row number "3" updates index 3. A non-numeric number
						// throws NumberFormatException.
						String nroActuacion = entActual.getAttribute("EXP_ACT_HIS_CLA_NRO_STR").getValueAsString(i);
						int index = Integer.parseInt(nroActuacion);
						//GUARDA EL HISTORIAL DE LA MODIFICACION DE LA ACTUACION
						this.guardarHistorialModificaciones(this, entActual, entExpediente, index, nroExpediente, nuevaClasificacionNum);

						//SE CARGA LA NUEVA CLASIFICACION EN LA ACTUACION
						entExpediente.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").setValue(entActual.getAttribute("MOD_CLA_NUEVA_STR").getValue(),index);
						//LA ACTUACION PASA A SER MANUAL YA QUE SE MODIFICO UN DATO A MANO
						entExpediente.getAttribute("EXP_HIS_ACTUACION_CLASIF_AUTO_STR").setValue("false", index);
						//INSERTA UNA PARTIDA CON LA CLASIFICACION EN USO PARA LA ACTUACION EN CUESTION
						if(!nuevaClasificacionNum.equals("1")){
							// Each reclassified action gets its own classification record with the
							// new display text, unless the new value is "1".
							dao.insertarClasificacionActuacion(envId, nroExpediente, nroActuacion, clasificacionNuevaStr, conn);
						}
        			}
        			i++;
        		}
        	}

    		//SE CARGA EL RECLASIFICADOR ACTUACION AL RAIX
    		Document document = entActual.getAttribute("MOD_CLA_DOCUMENTO_ACT_STR").getDocumentValue();
    		// This runs in both modes, so the current entity must hold a document in
    		// MOD_CLA_DOCUMENTO_ACT_STR even for a file-only change.
    		String pathDestinoDoc = document.download().toString();
    		String nombreDestinoDoc = document.getName();

    		String nombreDocActuacion = nombreDestinoDoc;

    		entExpediente.addDocument(pathDestinoDoc, nombreDestinoDoc , document.getDescription());

    		//Dado que ya existe la actuacion utilizamos el indice
    		ExpedientesUtil oExpUtil = new ExpedientesUtil();
    		// indice is the position of the last action of the file. Both the archive history and
    		// the new history entry below are written at it.
    		int indice = oExpUtil.getIndiceUltimaActuacion(entExpediente, entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
    		(new HelperExpedientes()).guardarHistoriaArchvios(entExpediente, indice, pathDestinoDoc, nombreDestinoDoc, this.getCurrentUser().getLogin(), this);

    		//SI SE RUEGENERA LA ACTUACION SERA EN BASE AL INDICE DE LA ACTUACION SOBRE LA QUE SE INSTACIO EL PROCESO DE RECLASIFICACION
    		ActuacionExpedienteVo actuacion = new ActuacionExpedienteVo();
    		actuacion.NumeroExpediente = nroExpediente;
    		String clasificacionVieja = "";
    		String mensajeResultado = ""; 
    		if(aplicaExpediente){
    			try {
    				// The old display text is read from the current entity, whose
    				// EXP_CLASIFICACION_STR was not changed above. Only entExpediente was updated,
    				// so this still holds the value before the change.
    				clasificacionVieja = EntInstanceDao.getCmbValueFromApiaNumAndEntName(conn, "MANT_CLASIFICACION", Integer.parseInt(entActual.getAttribute("EXP_CLASIFICACION_STR").getValueAsString()), envId);
    			} catch (NumberFormatException e) {
    				LogDocumentum.error(e.getMessage(),e);
    			} catch (SQLException e) {
    				LogDocumentum.error(e.getMessage(),e);
    				throw new BusClassException (e);
    			}
        		// The placeholders in the message template are replaced with the file number, the
        		// old text and the new text.
        		mensajeResultado = mensaje.obtenerMensajePorCodigo("MSG_MOD_CLA_EXPEDIENTE_SIN_ACTUACIONES_TXT", this).replace("<nroExpediente>", nroExpediente).replace("<clasificacionVieja>", clasificacionVieja).replace("<clasificacionNueva>", clasificacionNuevaStr);

    		}
    		// Because the two flags are exclusive, only one of the two messages is ever produced.
    		if(aplicaActuaciones){
    			mensajeResultado = mensaje.obtenerMensajePorCodigo("MSG_MOD_CLA_EXPEDIENTE_ACTUACIONES_TXT", this).replace("<nroExpediente>", nroExpediente).replace("<clasificacionNueva>", clasificacionNuevaStr);
    		}
    		// In file mode the history entry carries the new classification. In actions mode it
    		// carries the file's unchanged one.
    		if(aplicaExpediente){
        		actuacion.TipoActuacion = "AG - Reclasificaci\u00f3n del expediente";
        		actuacion.Clasificacion = entActual.getAttribute("MOD_CLA_NUEVA_STR").getValueAsString();
    		}else{
        		actuacion.TipoActuacion = "AG - Reclasificaci\u00f3n de actuaciones";
        		actuacion.Clasificacion = entActual.getAttribute("EXP_CLASIFICACION_STR").getValueAsString();
    		}
    		actuacion.TipoActuacionMulti = mensaje.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_RECLASIFICACION_EXP_TXT", this);
    		actuacion.Observaciones = "";
    		ArrayList<User> aLFirmantes = new ArrayList<User>();
    		aLFirmantes.add(this.getCurrentUser());
    		actuacion.UsuariosFirmantes = aLFirmantes;
    		actuacion.Adjuntos = new ArrayList<Object>();

    		// An attachment is downloaded only when the attribute has a value.
    		if(entActual.getAttribute("MOD_CLA_ADJUNTO_STR").getValue()!=null){
    			actuacion.Adjuntos.add(entActual.getAttribute("MOD_CLA_ADJUNTO_STR").getDocumentValue().download());
    		}

    		actuacion.Confidencial =  entExpediente.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString();

    		try {
    			String oficinaActual = entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
    			// Both the office description and its code come from the group named by the
    			// current office value. A BusClassException is rethrown as is, and any other error
    			// is wrapped.
    			actuacion.OficinaOrigen = this.getGroup(oficinaActual).getDescription();
    			actuacion.CodOficinaOrigen = this.getGroup(oficinaActual).getName();
    		} catch (BusClassException e) {
    			throw e;
    		} catch (Exception e) {
    			throw new BusClassException(e);
    		}

    		int intPagHis = 0;
    		Attribute attEHAPF = entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR");
    		// The last value of the page-end history is taken as the last page used so far. For
    		// ["4","9"] this gives 9, and an empty last value leaves 0.
    		if(attEHAPF.getValues() != null && !attEHAPF.getValues().isEmpty()){
    			int indiceAux = attEHAPF.getValues().size() - 1;
    			if(indiceAux >= 0){
    				String strNroAux = attEHAPF.getValueAsString(indiceAux);
    				if(!strNroAux.equalsIgnoreCase("")){
    					intPagHis = Integer.valueOf(strNroAux);
    				}
    			}
    		}

    		//OBTENGO EL NRO DE PAGINA FINAL MIGRADO DEL EXPEDIENTE
    		int intPagIni = 0;
    		try{
    			// The migrated page count falls back to 0 when it is empty or not numeric.
    			intPagIni = Integer.parseInt(entExpediente.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString());
    		}catch (Exception e) {
    			intPagIni = 0;
    		}

    		//SI EL NRO DE PAGINA FINAL ES MAS GRANDE QUE EL MIGRADO, SE PONE EL DE LA HISTORIA
    		if(intPagHis > intPagIni){
    			intPagIni = intPagHis;
    		}
    		//SE AGREGA EL INICIO LUEGO DE LA ULTIMA PAGINA
    		intPagIni++;
    		//SE INDICA LA PAGINA FINAL DEL EXPEDIENTE
    		Integer intPagFin = (Integer)getUserVariable("PAGINA_FIN_AG_RECLASIFICACION");

    		// The formatted current date is stored in the "fechaActuacion" user variable for use
    		// outside this method.
    		SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
    		Date d = new Date();
    		String cadenaFecha = formatter.format(d);
    		this.setUserVariable("fechaActuacion", cadenaFecha);

    		HelperExpedientes oHelperExp = new HelperExpedientes();
    		// The new history entry at indice records the office, the user, the action type, the
    		// confidentiality, the page range and the classification chosen above.
    		oHelperExp.guardarHistoriaExpediente(this, entExpediente, indice, actuacion.OficinaOrigen, usr, actuacion.TipoActuacion, actuacion.TipoActuacionMulti, actuacion.Confidencial, intPagIni, intPagFin, usr, actuacion.Clasificacion, actuacion.Observaciones, actuacion.CodOficinaOrigen);

    		//GUARDA LA FIRMA DEL DOCUMENTO
    		Collection<Object> archivos = entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues();
    		int index = 0;
    		int indexArchivos = 0;

    		// The same last-match search as in file mode, here using the name the action document
    		// was added with.
    		for (Object a : archivos) {
    			if (((String)a).equals(nombreDocActuacion)){
    				indexArchivos = index;
    			}
    			index++;
    		}

    		Firma firma = hf.getFirmaArchivoByUsuarioAndName(nroExpediente, nombreDocActuacion, usr, getCurrentConnection(), getCurrentEnvironmentId());
    		if (firma != null) {
    			entExpediente.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(firma.getId(),indexArchivos);
    		}
    		
    		// The summary is rebuilt only after every classification value has been set, so it
    		// reflects them, and before the single persist.
    		this.reGenerarResumen(entExpediente, envId, langId, this);


    		// Every change to the file entity is saved here. The result message is shown only if
    		// persisting succeeds.
    		entExpediente.persist();
    		addMessage(mensajeResultado);
		}
	}

	/**
	 * M&eacute;todo que se encarga de almacenar el historial de las modificaciones o reclasificaciones hechas a un expediente o actuaci&oacute;n.
	 * Almacena la informaci&oacute;n en los atributos dispuestos para tal fin de la entidad ENT_EXP.
	 *
	 * @param aac ApiaAbstractClass de la cual se llama.
	 * @param entActual Entidad Actual.
	 * @param entExpediente Entidad Expediente.
	 * @param index Indice de la actuaci&oacute;n en la historia del expediente.
	 * @param nroExpediente Numero del expediente.
	 * @param nuevaClasificacionNum Nueva Clasificaci&oacute;n del expediente.
	 * @throws BusClassException
	 */
	public void guardarHistorialModificaciones(ApiaAbstractClass aac, Entity entActual, Entity entExpediente, int index, String nroExpediente, String nuevaClasificacionNum) throws BusClassException{
		// i is the current number of modification records, so each call appends a new record at
		// the end. A null or empty list gives 0.
		int i = 0;
		if(entExpediente.getAttribute("EXP_HIS_MOD_CLA_NRO_STR").getValues() != null && !entExpediente.getAttribute("EXP_HIS_MOD_CLA_NRO_STR").getValues().isEmpty()){
			i = entExpediente.getAttribute("EXP_HIS_MOD_CLA_NRO_STR").getValues().size();
		}

		//GUARDA INFORMACION DEL HISTORIAL DE LA MODIFICACION DE LA CLASE
		entExpediente.getAttribute("EXP_HIS_MOD_CLA_NRO_STR").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR").getValue(index), i);

		// The office is stored as the group's description, not its code.
		String oficinaActual = entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
		oficinaActual = aac.getGroup(oficinaActual).getDescription();
		entExpediente.getAttribute("EXP_HIS_MOD_CLA_OFICINA_STR").setValue(oficinaActual, i);

		entExpediente.getAttribute("EXP_HIS_MOD_CLA_USUARIO_STR").setValue(aac.getCurrentUser().getLogin(), i);
		// The previous classification is read from the history at index. Callers must therefore
		// call this method before writing the new value at that position.
		entExpediente.getAttribute("EXP_HIS_MOD_CLA_ANTERIOR_STR").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").getValue(index), i);
		entExpediente.getAttribute("EXP_HIS_MOD_CLA_NUEVA_STR").setValue(nuevaClasificacionNum, i);

		// The change date uses the same Values.VAL_DATE_FORMAT_1 pattern as the action history.
		entExpediente.getAttribute("EXP_HIS_MOD_CLA_FECHA_STR").setValue(new SimpleDateFormat(Values.VAL_DATE_FORMAT_1).format(new Date()), i);
		entExpediente.getAttribute("EXP_HIS_MOD_CLA_OBSERVACIONES_STR ").setValue(entActual.getAttribute("MOD_CLA_OBSERVACIONES_STR").getValue(), i);

		// A classified action PDF is regenerated only for real history entries (index other than
		// 0) and when the new value is not "1". Its first page comes from
		// EXP_HIS_ACTUACION_PAGINAS_STR at the same index, and a non-numeric value throws
		// NumberFormatException.
		if(!nuevaClasificacionNum.equals("1") && index != 0){
			//GENERA LA ACTUACION CON LA NUEVA CLASIFICACION
			GeneradorPdfActuacionExpediente generador = new GeneradorPdfActuacionExpediente();
			//CARGA EL ARCHIVO QUE SE GENERA COMO PDF
			String nombreDestinoDoc = generador.obtenerNombrePdf(entExpediente, index);
			int inicio = Integer.parseInt(entExpediente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").getValueAsString(index));
			HelperPDF helper = new HelperPDF();
        	helper.generarActuacionClasificada(aac, entExpediente, null, nombreDestinoDoc, inicio, nroExpediente, index, nuevaClasificacionNum);
		}
	}
	
	/**
	 * Genera y guarda el resumen de clasificaci&oacute;n sobre la entidad que se pasa como parametro de la clase
	 */
	public void reGenerarResumen(Entity ent, int envId, int langId, final ApiaAbstractClass aac) throws BusClassException{
    	
    	// Rebuilds the EXP_ACT_HIS_CLA_* summary grid from the action history and the modification
    	// records, then regenerates the second cover page from the updated entity. It assumes the
    	// history attributes are parallel lists indexed the same way.
    	LogDocumentum.debug("Ejecutandos\u00e9 clase: ConfirmarModificarClasificacion.class - M\u00e9todo: reGenerarResumen()");
		LogDocumentum.debug("*******************Generando Resumen de Clasificaci\u00f3n*******************");
		int index = 0;
		int i = 0;
		
		// The summary header always gets the file's current classification, even when the history
		// is null.
		ent.getAttribute("EXP_ACT_CLASIFICACION_STR").setValue(ent.getAttribute("EXP_CLASIFICACION_STR").getValueAsString());
		
		//RECORRO CLASIFICACIONES DE LAS ACTUACIONES 
		Collection<Object> clasificaciones = ent.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").getValues();
		// With no history values nothing is cleared and no PDF is generated, so the previous grid
		// stays as it is.
		if(clasificaciones != null){
			//LIMPIO DATOS VIEJOS
			ent.getAttribute("EXP_ACT_HIS_CLA_NRO_STR").clear();
			ent.getAttribute("EXP_ACT_HIS_CLA_OFICINA_STR").clear();
			ent.getAttribute("EXP_ACT_HIS_CLA_USUARIO_STR").clear();
			ent.getAttribute("EXP_ACT_HIS_CLA_STR").clear();
			ent.getAttribute("EXP_ACT_HIS_CLA_FECHA_STR").clear();
			ent.getAttribute("EXP_ACT_HIS_CLA_INICIO_STR").clear();
			ent.getAttribute("EXP_ACT_HIS_CLA_FIN_STR").clear();
			ent.getAttribute("EXP_ACT_HIS_CLA_OBSERVACIONES_STR").clear();
			// The four extra user columns, HIS_CLA_OTROS_DATOS_USR_0 to _3, are emptied together
			// with the grid.
			for(int f=0; f < 4; f++){
				ent.getAttribute("HIS_CLA_OTROS_DATOS_USR_"+f).clear();
			}
			boolean agregarActuacion = true;
			for (Object cla : clasificaciones) {
				String c = (String)cla;
				// index follows the position in the history and i the next free row of the grid. A
				// row is written only for a non-empty classification that differs from the file's
				// and is not rolled back. For ["A","A","B","","C"] with file "A", indexes 2 and 4
				// fill rows 0 and 1.
				agregarActuacion = noEsActuacionDeRollBack(index, ent, clasificaciones.size());
				
				
				
				//CARGO LA INFORMACION SOLO DE ACTUACIONES DIFERENTES A LA CLASIFICACION DEL EXPEDIENTE
				if(c!=null && !c.isEmpty() && 
				   !ent.getAttribute("EXP_CLASIFICACION_STR").getValueAsString().equals(c) && agregarActuacion){
					String nroActuacion = ent.getAttribute("EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR").getValueAsString(index);
					//DATOS DE LA ACTUACION ORIGINAL
					ent.getAttribute("EXP_ACT_HIS_CLA_NRO_STR").setValue(nroActuacion,i);//NRO ACTUACION
					ent.getAttribute("EXP_ACT_HIS_CLA_INICIO_STR").setValue(ent.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").getValue(index), i);
					ent.getAttribute("EXP_ACT_HIS_CLA_FIN_STR").setValue(ent.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValue(index), i);
					ent.getAttribute("EXP_ACT_HIS_CLA_STR").setValue(ent.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").getValue(index), i);

					//PARA LA INFORMACION SOBRE LA MODIFICACION SE DETERMINA SI EL USUARIO ES EL ORIGINAL O EL ULTIMO
					User usr = null;
					String usrName= "";
					String oficina = "";
					String fecha = "";
					int j=0;
					//RECORRO LOS USUARIOS QUE MODIFICARON LA CLASIFICACION DE ACTUACIONES
					Collection<Object> actReclasificadas = ent.getAttribute("EXP_HIS_MOD_CLA_NRO_STR").getValues();
					if(actReclasificadas != null){
						// j runs parallel to the modification numbers. Because later matches
						// overwrite earlier ones, the last modification of this action supplies
						// the user, the office and the date.
						for (Object act : actReclasificadas) {
							String nroReclasificada = (String)act;
							if(nroReclasificada != null && nroActuacion!=null){
								if(nroReclasificada.equals(nroActuacion)){
									//TRAMPITA PARA CUANDO ESTA EN OTROS AMBIENTES NO DE THROW
									Boolean existeUsuarioEnAmbiente = false;
									try{
										 // If the existence check fails, the error is logged and
										 // the user counts as absent, so the raw login is shown
										 // and usr stays null.
										 existeUsuarioEnAmbiente = OrganigramaDao.existeUsuarioEnApia(getCurrentConnection(), ent.getAttribute("EXP_HIS_MOD_CLA_USUARIO_STR").getValueAsString(j));
									}catch (Exception ex){
										LogDocumentum.error(ex.getMessage(), ex);
									}
									if(existeUsuarioEnAmbiente)
									{
										usr = aac.getUser(ent.getAttribute("EXP_HIS_MOD_CLA_USUARIO_STR").getValueAsString(j));
										usrName = usr.getName();
									}
									else
									{
										usrName = ent.getAttribute("EXP_HIS_MOD_CLA_USUARIO_STR").getValueAsString(j);
									}
									oficina = ent.getAttribute("EXP_HIS_MOD_CLA_OFICINA_STR").getValueAsString(j);
									fecha = ent.getAttribute("EXP_HIS_MOD_CLA_FECHA_STR").getValueAsString(j);
								}
							}
							j++;
						}
					}
					//SI NO SE MODIFCO LA CALSIFICACION O SE LE NO DETERMINO MECANISMO ASI COMO MANUAL
					if(usr == null && ((usrName==null) || (usrName.trim().isEmpty())) && !ent.getAttribute("EXP_HIS_ACTUACION_CLASIF_AUTO_STR").getValueAsString(index).equals("true")){
						LogDocumentum.debug("Entro dentro del if.");
						//TRAMPITA PARA CUANDO ESTA EN OTROS AMBIENTES NO DE THROW
						Boolean existeUsuarioEnAmbiente = false;
						try{
							 existeUsuarioEnAmbiente = OrganigramaDao.existeUsuarioEnApia(getCurrentConnection(), ent.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString(index));
						}catch (Exception ex){
							LogDocumentum.error(ex.getMessage(), ex);
						}
						if(existeUsuarioEnAmbiente){
							usr = aac.getUser(ent.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString(index));
							usrName = usr.getName();
							LogDocumentum.debug("Existe usuario en ambiente: " + usrName);
						}else{
							usrName = ent.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString(index);
							LogDocumentum.debug("No existe usuario en ambiente: " + usrName);
						}
						oficina = ent.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").getValueAsString(index);
						fecha = ent.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").getValueAsString(index);
						ent.getAttribute("EXP_ACT_HIS_CLA_OBSERVACIONES_STR").setValue(ent.getAttribute("EXP_HIS_ACTUACION_OBSERVACIONES_STR").getValueAsString(index),i);
					}
					ent.getAttribute("EXP_ACT_HIS_CLA_OFICINA_STR").setValue(oficina, i);
					ent.getAttribute("EXP_ACT_HIS_CLA_USUARIO_STR").setValue(usrName, i);
					ent.getAttribute("EXP_ACT_HIS_CLA_FECHA_STR").setValue(fecha, i);
					
					// AD_PRMT_USR_FIELDS lists field names, and AD_PRMT_USR_FIELDS_HISTORY holds
					// parallel flags. Only flagged fields are copied, packed into consecutive
					// columns. Names [x,y,z] with flags [true,false,true] put x in column 0 and z
					// in column 1. This happens only when usr was resolved to a platform user.
					Entity adprmt = ConfigurationManager.obtenerInstanciaEntidadParametros(aac);
					ArrayList<String> campos = (ArrayList) adprmt.getAttribute("AD_PRMT_USR_FIELDS").getValues();					
					if(campos!=null){
						int f = 0;
						if(usr!=null){
							Map<String,String> values = new Helper().obtenerOtrosDatosUsuario(aac, usr.getLogin());
							if(values!=null && values.size() > 0){
									for (int k=0;k<campos.size();k++){
										if(Boolean.parseBoolean(adprmt.getAttribute("AD_PRMT_USR_FIELDS_HISTORY").getValueAsString(k)))
										{
											ent.getAttribute("HIS_CLA_OTROS_DATOS_USR_"+f).setValue(values.get(campos.get(k)), i);
											f++;
										}
									}
							}
						}
					}
					
					// The grid row advances only when a row was written, which keeps the grid
					// without gaps.
					i++;
				}
				index++;
			}	
			Integer idConvMethod = ConversionMethodOptions.DOCUMENTUM;
			Integer idLang = 1;
			String nroExp = ent.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			nroExp = nroExp.replaceAll("/", Values.EXP_NOMBRE_SEPARADOR);
			String pathArchivoIn = "";
			// Slashes in the file number are replaced by Values.EXP_NOMBRE_SEPARADOR so the number
			// fits in a file name. The name is placed under the temporary storage folder.
			String nombreSalida = Values.EXP_NOMBRE_RESUMEN_CLASIFICACION + Values.EXP_NOMBRE_SEPARADOR + nroExp + ".pdf";			
			String pathSalida = Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL + nombreSalida;
			
			if(aac.getCurrentLanguageId()!=null)
				idLang = aac.getCurrentLanguageId();

			Util util = new Util();
			try {
				//GENERO PDF CON SEGUNDA HOJA DE CARATULADOR, FORMATO: NOMBRE-Nre-EXPÉDIENTE.pdf
				GenerarSegundaHojaCaratula gshc = new GenerarSegundaHojaCaratula();
				// The second cover page is generated from the entity, and then the temporary
				// summary file is deleted. Any failure here is logged and aborts the process.
				gshc.generarSegundaHojaCaratula(aac, ent);
				//BORRO EL ARCHIVO GENERADO EN TEMP
				util.borrarArchivo(pathSalida);
			}catch (Exception e) {
				LogDocumentum.error(e.getMessage(), e);
				throw new BusClassException(e);
			}
		}
	}


	/**
	 * Indica si la actuaci&oacute;n del indice dado no es, ni precede a, una devoluci&oacute;n de expediente o un deshacer pase.
	 *
	 * @param index Indice de la actuaci&oacute;n en la historia del expediente.
	 * @param ent Entidad Expediente.
	 * @param size Cantidad de actuaciones en la historia.
	 * @return true si la actuaci&oacute;n debe agregarse al resumen.
	 * @throws BusClassException 	 
	 */
	public boolean noEsActuacionDeRollBack(int index, Entity ent, int size) throws BusClassException{
		boolean agregarActuacion = true;
		// An entry is excluded when the next entry is a return of the file or an undo of a pass,
		// so the entry that was undone is dropped, and also when the entry is itself one of those.
		// The index+1 < size guard keeps the lookahead inside the history. For example, with size
		// 3 the last index 2 only checks itself.
		if (index+1 < size &&  (ent.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(index+1).startsWith(Values.TXT_AG_DEVOLVER_EXPEDIENTE) ||
						 ent.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(index+1).startsWith(Values.TXT_AG_DESHACER_PASE))){
			agregarActuacion = false;
		}else if (ent.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(index).startsWith(Values.TXT_AG_DEVOLVER_EXPEDIENTE) ||
						 ent.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(index).startsWith(Values.TXT_AG_DESHACER_PASE)){
			agregarActuacion = false;
		}
		return agregarActuacion;
	}
}
