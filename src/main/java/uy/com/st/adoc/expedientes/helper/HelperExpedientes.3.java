package uy.com.st.adoc.expedientes.helper;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Helpers for expediente history. Actuaciones and archivos are kept as parallel multi-valued
 * attributes, one index per row.
 */
public class HelperExpedientes extends ApiaAbstractClass {

	/**
	 * Permite dados los correspondientes al tipo de actuación, devolver el
	 * nombre a mostrar del tipo de actuación.
	 * 
	 * @param tipoActuacion
	 *            Tipo de actuación.
	 * @param tipoActuacionMulti
	 *            Tipo de actuación para usuario multi-lenguaje.
	 * @param aac
	 *            Objeto que mantiene la conexión.
	 * @return El nombre a mostrar del tipo de actuación.
	 * @throws BusClassException
	 */
	public static String getTipoActuacion(String tipoActuacion, String tipoActuacionMulti, ApiaAbstractClass aac) throws BusClassException {
		// A missing or empty multi-language value falls back to the plain tipoActuacion.
		if (tipoActuacionMulti == null || tipoActuacionMulti.isEmpty()) {
			return tipoActuacion;
		} else {
			MensajeDAO mensajeDao = new MensajeDAO();
			// Only values starting with "VAL_" are resolved. Any other text is returned as given.
			if (tipoActuacionMulti.startsWith("VAL_")) {
				// Only the first known code found is replaced, and surrounding text is kept, e.g.
				// "VAL_TIPO_ACTUACION_BALDUQUE_TXT 5" keeps " 5" after the message.
				if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_BALDUQUE_TXT")) {
					tipoActuacionMulti = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_BALDUQUE_TXT",
							mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_BALDUQUE_TXT", aac));
				} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT")) {
					tipoActuacionMulti = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT",
							mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT", aac));
				} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_ENVIO_TRANSICION_TXT")) {
					tipoActuacionMulti = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_ENVIO_TRANSICION_TXT",
							mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_ENVIO_TRANSICION_TXT", aac));
				} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DESBALDUQUE_TXT")) {
					tipoActuacionMulti = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DESBALDUQUE_TXT",
							mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DESBALDUQUE_TXT", aac));
				} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT")) {
					tipoActuacionMulti = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT",
							mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT", aac));
				} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT")) {
					tipoActuacionMulti = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT",
							mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT", aac));
				} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT")) {
					tipoActuacionMulti = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT",
							mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT", aac));
				} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DESHACER_PASE_TXT")) {
					tipoActuacionMulti = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DESHACER_PASE_TXT",
							mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT", aac));
				} else {
					// With no known code embedded, the whole value is looked up as one message
					// code.
					tipoActuacionMulti = mensajeDao.obtenerMensajePorCodigo(tipoActuacionMulti, aac);
				}
			}
			return tipoActuacionMulti;
		}

	}

	/**
	 * Permite dados los correspondientes al tipo de actuación, devolver el
	 * nombre a mostrar del tipo de actuación.
	 * 
	 * @param tipoActuacionMulti
	 *            Tipo de actuación para usuario multi-lenguaje.
	 * @return El nombre a mostrar del tipo de actuación.
	 * @throws BusClassException
	 */
	public static String getTipoActuacion(String tipoActuacionMulti, int currentLanguage, int environmentId) throws BusClassException {
		MensajeDAO mensajeDao = new MensajeDAO();
		String tipoActuacionAMostrar = "";
		// tipoActuacionMulti must not be null here, since it is dereferenced with no check.
		if (tipoActuacionMulti.startsWith("VAL_")) {
			if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_BALDUQUE_TXT")) {
				tipoActuacionAMostrar = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_BALDUQUE_TXT",
						mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_BALDUQUE_TXT", currentLanguage, environmentId));
			} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT")) {
				tipoActuacionAMostrar = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT",
						mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT", currentLanguage, environmentId));
			} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_ENVIO_TRANSICION_TXT")) {
				tipoActuacionAMostrar = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_ENVIO_TRANSICION_TXT",
						mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_ENVIO_TRANSICION_TXT", currentLanguage, environmentId));
			} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DESBALDUQUE_TXT")) {
				tipoActuacionAMostrar = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DESBALDUQUE_TXT",
						mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DESBALDUQUE_TXT", currentLanguage, environmentId));
			} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT")) {
				tipoActuacionAMostrar = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT",
						mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT", currentLanguage, environmentId));
			} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT")) {
				tipoActuacionAMostrar = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT",
						mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT", currentLanguage, environmentId));
			} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT")) {
				tipoActuacionAMostrar = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT",
						mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT", currentLanguage, environmentId));
			} else if (tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DESHACER_PASE_TXT")) {
				tipoActuacionAMostrar = tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DESHACER_PASE_TXT",
						mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DESHACER_PASE_TXT", currentLanguage, environmentId));
			} else {
				Boolean leyAcceso = false;
				// A configuration failure is logged and treated as false, so the plain code lookup
				// below is used.
				try {
					leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(environmentId, currentLanguage, false));
				} catch (Exception e) {
					LogDocumentum.error(e.getMessage(), e);
				}
				// With the access law enabled, a confidentiality change is shown with the
				// restricted-access message.
				if (tipoActuacionMulti.equals("VAL_TIPO_ACTUACION_CAMBIO_CONFIDENCIALIDAD_TXT") && leyAcceso) {
					tipoActuacionAMostrar = mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_CAMBIO_ACCESO_RESTRINGIDO_TXT", currentLanguage,
							environmentId);
				} else {
					tipoActuacionAMostrar = mensajeDao.obtenerMensajePorCodigo(tipoActuacionMulti, currentLanguage, environmentId);
				}
			}
		} else {
			tipoActuacionAMostrar = tipoActuacionMulti;
		}
		return tipoActuacionAMostrar;
	}

	/**
	 * Funcion que guarda en la entidad los datos de los
	 * archivos de una actuacion
	 * 
	 * @param entidad
	 *            Entidad del expediente
	 * @param indiceActuacion
	 *            indice de la actuacion
	 * @param pathDestinoDoc
	 *            Path del documento
	 * @param nombreDestinoDoc
	 *            Nombre del documento
	 * @param usr
	 *            Usuario que creó la actuación
	 * @throws BusClassException
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void guardarHistoriaArchvios(Entity entidad, int indiceActuacion, String pathDestinoDoc, String nombreDestinoDoc, String usr,
			ApiaAbstractClass aac) throws BusClassException {
		SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1); // formateador
		Date d = new Date(); // fecha
		String cadenaFecha = formatter.format(d); // usamos el formateador para
		// darle formato
		int indiceArchivo = 0; // indice del archivo tomando en cuenta otros
		// archivos ya cargados
		Attribute attEHAN = entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR");
		// The next free slot equals the current count, e.g. three files stored at 0..2 put the new
		// one at 3.
		if ((attEHAN != null) && (attEHAN.getValues() != null) && (!attEHAN.getValues().isEmpty())) {
			indiceArchivo = attEHAN.getValues().size();
		}

		/* no duplicar la caratula en la hora de mover expedientes */
		if (nombreDestinoDoc.indexOf(Values.EXP_NOMBRE_CARATULA) != -1) {
			for (int i = 0; i < indiceArchivo; i++) {
				if (attEHAN.getValueAsString(i).indexOf(Values.EXP_NOMBRE_CARATULA) != -1) {
					return;
				}
			}
		}
		/* Agregamos la nueva ruta de archivo al expediente */
		String tipoArchivo = nombreDestinoDoc.substring(nombreDestinoDoc.indexOf(".") + 1); // extension
		// Every archivo attribute is written at the same index so the parallel lists stay aligned.
		// The delete routine removes one index from all of them together.
		entidad.getAttribute("EXP_HIS_ARCHIVO_PATH_STR").setValue(pathDestinoDoc, indiceArchivo); // path
		entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").setValue(nombreDestinoDoc, indiceArchivo); // nombre
		entidad.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").setValue(String.valueOf(indiceActuacion), indiceArchivo);
		entidad.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").setValue(tipoArchivo, indiceArchivo);
		entidad.getAttribute("EXP_HIS_ARCHIVO_USUARIO_STR").setValue(usr, indiceArchivo);
		try {
			// If the user lookup fails, the path, name, number, type and user values at this index
			// are already set.
			entidad.getAttribute("EXP_HIS_ARCHIVO_NOMB_USUARIO_STR").setValue(aac.getUser(usr).getName(), indiceArchivo);
		} catch (BusClassException e) {
			throw new BusClassException(e);
		}
		entidad.getAttribute("EXP_HIS_ARCHIVO_FECHA_STR").setValue(cadenaFecha, indiceArchivo);
	}

	/**
	 * La función borrará todos los datos de la última actuación incluyendo los
	 * archivos.
	 * 
	 * @param pEntidad
	 *            Referencia de la entidad que queremos modificar.
	 * @param conn
	 *            Conexión usada para borrar las firmas.
	 * @param envId
	 *            Identificador del ambiente.
	 */
	@SuppressWarnings("unchecked")
	public void borrarUltimaActuacionAuto(Entity pEntidad, Connection conn, int envId) throws BusClassException {
		ArrayList<Object> arrStrAux = null; // Nos sirve para manejar los
		// arreglos de los atributos.
		int indiceActuacion = 0; // Nos sirve para ubicar cual es la última
		// actuación del expediente
		int indiceArchivo = 0; // Para conocer a partir de donde está el
		// primer archivo de la actuación

		try {
			// Arreglo de strings que contiene los campos del expediente a
			// actualizar
			String[] arrCamposAct = { "EXP_HIS_ACTUACION_OFICINA_STR", "EXP_HIS_ACTUACION_OFICINA_COD_STR",
					"EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR", "EXP_HIS_ACTUACION_USUARIO_DESTINO", "EXP_HIS_ACTUACION_TIPO_STR",
					"EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR", "EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR",
					"EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR", "EXP_HIS_ACTUACION_FIRMANTE_STR", "EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR",
					"EXP_HIS_ACTUACION_FECHA_STR", "EXP_HIS_ACTUACION_PAGINAS_STR", "EXP_HIS_ACTUACION_PAG_FIN_STR",
					"EXP_HIS_ACTUACION_DOC_FISICO_STR", "EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR",
					"EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_TMP_STR", "EXP_HIS_ACTUACION_TIPO_PASE_STR",
					"EXP_HIS_ACTUACION_AREA_NUM", "EXP_HIS_ACTUACION_DEPENDENICA_NUM", "EXP_HIS_ACTUACION_FECHA_DTM",
					"EXP_HIS_ACTUACION_DESGL_STR", "EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR",
					"EXP_HIS_ACTUACION_CLASIFICACION_STR", "OTROS_DATOS_USR_0", "OTROS_DATOS_USR_1", "OTROS_DATOS_USR_2",
					"OTROS_DATOS_USR_3" };

			// Arreglo de strings que contiene los campos de los archivos del
			// expediente a actualizar
			String[] arrCamposArch = { "EXP_HIS_ARCHIVO_PATH_STR", "EXP_HIS_ARCHIVO_NOMBRE_STR", "EXP_HIS_ARCHIVO_NRO_ACTUACION_STR",
					"EXP_HIS_ARCHIVO_TIPO_STR", "EXP_HIS_ARCHIVO_USUARIO_STR", "EXP_HIS_ARCHIVO_FECHA_STR",
					"EXP_HIS_ARCHIVO_NOMB_USUARIO_STR" };

			// obtenemos el ultimo indice de las actuaciones
			Attribute attEHUF = pEntidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
			// The last actuación is at size minus one. With no values the index stays 0, and index
			// 0 is never removed by the check below, so the first actuación always survives.
			if ((attEHUF != null) && (attEHUF.getValues() != null) && (!attEHUF.getValues().isEmpty())) {
				indiceActuacion = attEHUF.getValues().size();
				indiceActuacion--;
			}

			// Signature names are built from the actuación index and expediente number, e.g. index
			// 4 and "E1" give "Actuacion-4-E1.pdf" and "FF-Actuacion-4-E1". The second has no
			// extension, matching the name set when the firma de firmas is prepared.
			String nroExp = pEntidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			//borro la firma asociada a la actuación.
			(new HelperFirma()).borrarFirmaArchivoByDocAndName(conn, nroExp, "Actuacion-" + indiceActuacion + "-" + nroExp + ".pdf", envId);
			
			//borro la firma de firmas asociada a la actuación.
			(new HelperFirma()).borrarFirmaArchivoByDocAndName(conn, nroExp, "FF-Actuacion-" + indiceActuacion + "-" + nroExp, envId);
			//borro la firma de la carátula si la actuación cambió la carátula.						
			if(pEntidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(indiceActuacion).equalsIgnoreCase("AG -Cambio de Confidencialidad Expediente") 
					|| pEntidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(indiceActuacion).equalsIgnoreCase(Values.TXT_AG_REGENERAR_CARATULA)
					|| pEntidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(indiceActuacion).equalsIgnoreCase(Values.TXT_AG_REGENERAR_CARATULA_SIN_TILDE)){
				
				// A blank version is written back as "0" so the Integer.valueOf below does not
				// fail on an empty string.
				if(pEntidad.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString().trim().equalsIgnoreCase("")){
					pEntidad.getAttribute("EXP_NRO_VERSION_CARATULA_STR").setValue("0");}							
				
				// The deleted carátula signature is the one after the stored version, e.g. a
				// stored "2" removes "Caratula-E1-v3.pdf".
				int versionCaratula = Integer.valueOf(pEntidad.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString());											
				(new HelperFirma()).borrarFirmaArchivoByDocAndName(conn, nroExp, "Caratula-" + nroExp + "-v" + (versionCaratula + 1)+ ".pdf", envId);					
			}			
			

			// obtenemos el ultimo indice de los archivos de las actuaciones
			Attribute attEHAN = pEntidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR");
			// This is the last archivo row of the whole expediente, and only that single row is
			// removed below.
			if ((attEHAN != null) && (attEHAN.getValues() != null) && (!attEHAN.getValues().isEmpty())) {
				indiceArchivo = attEHAN.getValues().size();
				indiceArchivo--;
			}

			// hay que borrar la última actualización del expediente
			if (indiceActuacion > 0) {

				// The grid columns drop the index first. Failures here are only printed, so the
				// explicit attribute loops below still run.
				try {
					Form frm = pEntidad.getForm("ACTUACIONES_HISTORIAL");
					Field grid = (Field) frm.getField("GRD_HISTORIAL");
					Collection childs = grid.getChildren();
					Iterator it = childs.iterator();
					while (it.hasNext()) {
						Field fld = (Field) it.next();
						if (fld.getAttribute() != null) {
							fld.getAttribute().removeValue(indiceActuacion);
						}

					}
				} catch (Exception exc) {
					exc.printStackTrace();
				}

				// borramos los atributos de la actuación
				for (String strCampo : arrCamposAct) {
					arrStrAux = (ArrayList<Object>) pEntidad.getAttribute(strCampo).getValues();
					// Lists that no longer reach the index are skipped, so a list already trimmed
					// is not cut twice.
					if ((arrStrAux != null) && (indiceActuacion < arrStrAux.size())) {
						arrStrAux.remove(indiceActuacion);
						pEntidad.getAttribute(strCampo).setValues(arrStrAux);
					}
				}

				// borramos los atributos de los archivos de la actuación
				for (String strCampo : arrCamposArch) {
					arrStrAux = (ArrayList<Object>) pEntidad.getAttribute(strCampo).getValues();
					if (indiceArchivo < arrStrAux.size()) {
						arrStrAux.remove(indiceArchivo);
						pEntidad.getAttribute(strCampo).setValues(arrStrAux);
					}
				}

				// borramos los documentos de la última actuación /
				ArrayList<Document> arrDocuments = (ArrayList<Document>) pEntidad.getDocuments(); // Documentos
				// en
				// la
				// entidad
				String strDocName; // Nombre del documento
				// Borramos el primer documento de la entidad que corresponde a
				// la última actuación.
				for (Document document : arrDocuments) {
					// Only the first document whose name starts with the actuación prefix and
					// index is removed.
					strDocName = document.getName();
					if ((strDocName.startsWith(Values.EXP_NOMBRE_ACTUACION + Values.EXP_NOMBRE_SEPARADOR + String.valueOf(indiceActuacion)))) {
						pEntidad.removeDocument(strDocName);
						break;
					}
				}
				// The page counter goes back to the final page of the previous actuación.
				// indiceActuacion > 0 keeps index - 1 valid.
				pEntidad.getAttribute("EXP_NRO_PAGINA_MIG_STR")
						.setValue(pEntidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValueAsString(indiceActuacion - 1));
				pEntidad.persist();
			}
		} catch (BusClassException e) {
			// BusClassException is passed through unchanged. Any other exception is wrapped.
			throw e;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		}
	}
	    
	
	/**
	 * En base a los archivos a firmar, se generará la concatenación de las firmas individuales, 
	 * lo que será firmado en la firma de firmas.
	 *
	 * @param pAAC ApiaAbstractClass
	 * @param entidad Entity
	 * @param nroExpediente String
	 * @param actActual int
	 * @return String La concatenatoria de firmas
	 * @throws Exception
	 */
	public String configurarFirmaDeFirmas(ApiaAbstractClass pAAC, Entity entidad, String nroExpediente, int actActual) throws Exception {
	
		
		HelperFirma hf = new HelperFirma();
		ArrayList<Firma> arrFirmas = hf.getFirmasParaFirmaDeFirma(nroExpediente,actActual, pAAC.getCurrentConnection(), nroExpediente, pAAC.getCurrentEnvironmentId());
		@SuppressWarnings("unchecked")
		ArrayList<Object> tipoActuaciones = (ArrayList<Object>) entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValues();
		String concatenacionFirmas = "";

					
		// sin firmas previas solo se continúa si la validación FIEEARTEE está deshabilitada
		if (arrFirmas.size() == 0 && !ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), 
				pAAC.getCurrentLanguageId(), false)) {
						
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_SIN_FIRMAS_PREVIAS_PARA_FF", pAAC));
		}

		
		// The concatenation follows the order of the returned list, so a different order gives a
		// different digest.
		for (int i=0; i < arrFirmas.size(); i++) {
			concatenacionFirmas+=arrFirmas.get(i).getPkcs7();
		}

		Digest d = new Digest();
		// Only the Base64 SHA digest is stored for signing. The raw concatenation is what the
		// method returns.
		String strData = d.codificarBase64(d.digestSHAPorContenido(concatenacionFirmas));
		
		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_1_STR", strData);
		// This name must match the "FF-Actuacion-" name deleted when the last actuación is undone.
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR", "FF-Actuacion-" + actActual + "-" + nroExpediente);

		return concatenacionFirmas;
	}
	    

}
