/*
 * Runs on the reclassification task of a case file. It reads the current form entity to decide
 * whether the whole file or selected actuaciones are reclassified, and it validates the file's
 * signatures. It then composes an actuación describing the old and new classifications, renders it
 * to PDF and, for a file-level change, regenerates the cover PDF. Finally it prepares the signing
 * step. cargarDatosFirma runs last because it downloads documents held in the current entity's
 * attributes and uses them to build the parallel name and content lists for the signing applet and
 * the download links table.
 */
package uy.com.st.adoc.expedientes.clasificacion;

import com.dogma.Configuration;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.firma.CargarDatosAFirmar;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.paseMasivo.UtilPM;
import uy.com.st.adoc.expedientes.pdf.GeneradorPdfCaratulaExpediente;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.expedientes.vo.CaratulaExpedienteVo;
import uy.com.st.adoc.fiee.exportacion.VerificarFirmasExpediente;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.fiee.vo.ValidacionExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ModificarClasificacion extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		// On any other task the class returns at once, without reading or changing the entity.
		if (!this.getCurrentTask().getTaskName().equals("RECLASIFICAR_EXPEDIENTE")) {
			return;
		}
		com.dogma.busClass.object.Entity entActual = getCurrentEntity();
		// Indica si reclasifica las actuaciones seleccionadas
		Boolean aplicaActuaciones = false;
		// Indica si reclasifica el expediente
		Boolean aplicaExpediente = false;

		// Any value other than MOD_CLA_APLICA_ACT_VALUE counts as reclassifying the whole file, so
		// exactly one of the two flags ends up true. getValue() is dereferenced directly, so the
		// attribute must hold a value.
		if (entActual.getAttribute("MOD_CLA_APLICA_EXP_STR").getValue()
				.equals(Values.MOD_CLA_APLICA_ACT_VALUE)) {
			aplicaActuaciones = true;
		} else {
			aplicaExpediente = true;
		}

		Boolean modClaExpedienteConActSimilares = false;
		Boolean modClaExpedientesConTodasAct = false;
		// Selector "1" also picks actuaciones whose classification equals the file's, and "2"
		// picks every actuación. "0" or any other value adds nothing beyond the explicitly marked
		// rows.
		String tipoModExpediente = entActual.getAttribute("MOD_CLA_SELECCIONAR_ACT_STR").getValueAsString();
		if(tipoModExpediente.equalsIgnoreCase("1")){
			modClaExpedienteConActSimilares = true;
		}
		else if(tipoModExpediente.equalsIgnoreCase("2")){
			modClaExpedientesConTodasAct = true;
		}

		
		// Obtiene las actuaciones seleccionadas
		ArrayList<Integer> actuaciones = new ArrayList<Integer>();
		// The marks run parallel to the EXP_ACT_HIS_CLA_* history rows, so positions are collected
		// rather than values. Those indices are later used to read each chosen row's number,
		// folios and classification.
		if (aplicaActuaciones || modClaExpedienteConActSimilares || modClaExpedientesConTodasAct) {
			Collection<Object> array = null;
			array = entActual.getAttribute("MOD_CLA_RECLASIFICAR_ACT_STR").getValues();
			int index = 0;
			// A row is chosen when its mark is the string "true", when mode 1 applies and its
			// classification matches EXP_CLASIFICACION_STR ignoring case, or always in mode 2.
			// Example: marks [false, true, false] give [1] in mode 0 and [0, 1, 2] in mode 2. Each
			// mark is cast to String.
			for (Object marca : array) {
				// selecciono las actuaciones con la marca = true o las actuaciones con misma clasificacion
				if (((String) marca).equals("true") || 
					(modClaExpedienteConActSimilares &&
					 entActual.getAttribute("EXP_ACT_HIS_CLA_STR").getValueAsString(index).equalsIgnoreCase(
							 entActual.getAttribute("EXP_CLASIFICACION_STR").getValueAsString()))
					 || modClaExpedientesConTodasAct)
					actuaciones.add(index);
				// The index advances for every row, chosen or not, which keeps it aligned with the
				// history attribute positions.
				index++;
			}
		}
		
		String nroExpediente = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

		UtilPM utilPM = new UtilPM();
		String idEntidad = null;
		try {
			// Resolves the ENT_EXP instance id from the file number. Any failure is logged and
			// rethrown, so the task stops before any document is produced.
			idEntidad = utilPM.obtenerIdEntidad(getCurrentConnection(), nroExpediente, getCurrentEnvironmentId());
		} catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(exc);
		}

		// Obtengo la entidad expediente
		com.dogma.busClass.object.Entity entExpediente = getEntity("ENT_EXP", new Integer(idEntidad), null);

		/*VO compatible con las validaciones de la firma*/
		ExpedienteVo expediente = new VerificarFirmasExpediente().armarExpedienteVo(entExpediente, this);
		
		/*Validacion del expediente*/
		ValidacionExpedienteVo vev = null;
		// Validation is based on the file's last actuación. On failure the detailed message is
		// shown to the user, and a generic signature-validation error aborts the task before any
		// PDF is generated.
		vev = expediente.validarExpedientePorUltimaActuacion(this.getCurrentConnection(), this);
				
		/*
		 * De ser invalido se informa al usuario.
		 */
		if (!vev.esValidoExpediente()) {
			this.addMessage(vev.obtenerMensajeValidacionExpediente(this));
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION", this));
		}
		
		ActuacionExpedienteVo actuacion = new ActuacionExpedienteVo();
		actuacion.NumeroExpediente		= nroExpediente;

		int envId = this.getCurrentEnvironmentId();
		Connection conn = this.getCurrentConnection();
		String clasificacionVieja = "";
		String clasificacionNueva = "";
		// Classification codes are turned into their MANT_CLASIFICACION display values for the
		// text. Parse or SQL errors are only logged, so the affected name stays empty and the task
		// continues.
		try {
			// The old name is looked up only when the file currently has a classification;
			// otherwise it stays empty.
			if(entActual.getAttribute("EXP_CLASIFICACION_STR").getValue() != null){
				clasificacionVieja = st.generic.access.dataAccess.EntInstanceDao.getCmbValueFromApiaNumAndEntName(
						conn, "MANT_CLASIFICACION",
						Integer.parseInt(entActual.getAttribute("EXP_CLASIFICACION_STR").getValueAsString()), envId);
			}
			clasificacionNueva = st.generic.access.dataAccess.EntInstanceDao.getCmbValueFromApiaNumAndEntName(
					conn, "MANT_CLASIFICACION",
					Integer.parseInt(entActual.getAttribute("MOD_CLA_NUEVA_STR").getValueAsString()), envId);
			
		} catch (NumberFormatException e1) {			
			LogDocumentum.error(e1.getMessage(), e1);
		} catch (SQLException e1) {			
			LogDocumentum.error(e1.getMessage(), e1);
		}
		// The actuación stores the raw code of the new classification, not the display name used
		// in the text.
		actuacion.Clasificacion			= entActual.getAttribute("MOD_CLA_NUEVA_STR").getValueAsString();

		MensajeDAO mensaje = new MensajeDAO();
		String asuntoActuacion = "";
		
		// Each text entry is a message template with its <...> placeholders replaced, then
		// HTML-encoded and ended with <br>. A file-level change begins with one line for the file,
		// and the lines for the chosen actuaciones follow.
		if (aplicaExpediente) {
			asuntoActuacion	= (new Util().HTMLEntityEncode(mensaje.obtenerMensajePorCodigo(
					"MSG_CONTENIDO_AG_MODIFICAR_CLASIFICACION_EXP_TXT", this)
					.replace("<clasificacionVieja>", clasificacionVieja)
					.replace("<clasificacionNueva>", clasificacionNueva))) + "<br>";
		}
		String folioInicial = "";
		String folioFinal = "";
		String nroAct = "";
		if ((aplicaActuaciones) || (modClaExpedienteConActSimilares) || (modClaExpedientesConTodasAct) ) {
			for (Integer idxAct : actuaciones) {
				try {
					// clasificacionVieja is reused across rows. If a row's lookup fails, the
					// previous row's old name, or the file's, stays in that row's text.
					clasificacionVieja = st.generic.access.dataAccess.EntInstanceDao.getCmbValueFromApiaNumAndEntName(
							conn, "MANT_CLASIFICACION",
							Integer.parseInt(entActual.getAttribute("EXP_ACT_HIS_CLA_STR").getValueAsString(
									idxAct)), envId);
				} catch (NumberFormatException e) {
					LogDocumentum.error(e.getMessage(), e);
				} catch (SQLException e) {
					LogDocumentum.error(e.getMessage(), e);
				}
				nroAct = entActual.getAttribute("EXP_ACT_HIS_CLA_NRO_STR").getValueAsString(idxAct);
				folioInicial = entActual.getAttribute("EXP_ACT_HIS_CLA_INICIO_STR").getValueAsString(idxAct);
				folioFinal = entActual.getAttribute("EXP_ACT_HIS_CLA_FIN_STR").getValueAsString(idxAct);
				// Differing folios use the range template, for example 3 and 5 fill both
				// <folioInicial> and <folioFinal>. Equal folios, such as 4 and 4, use the
				// single-folio template, which only fills <folioInicial>.
				if(!folioInicial.equals(folioFinal)){
					asuntoActuacion += new Util().HTMLEntityEncode(mensaje.obtenerMensajePorCodigo(
						"MSG_CONTENIDO_AG_MODIFICAR_CLASIFICACION_ACT_TXT", this)
							.replace("<nroActuacion>", nroAct)
							.replace("<clasificacionVieja>", clasificacionVieja)
							.replace("<clasificacionNueva>", clasificacionNueva)
							.replace("<folioInicial>", folioInicial)
							.replace("<folioFinal>", folioFinal))+ "<br>";
				}
				else{
					asuntoActuacion += new Util().HTMLEntityEncode(mensaje.obtenerMensajePorCodigo(
							"MSG_CONTENIDO_AG_MODIFICAR_CLASIFICACION_ACT_UN_FOLIO_TXT", this)
								.replace("<nroActuacion>", nroAct)
								.replace("<clasificacionVieja>", clasificacionVieja)
								.replace("<clasificacionNueva>", clasificacionNueva)
								.replace("<folioInicial>", folioInicial))+ "<br>";
					
				}
			}
		}
		// The observations are always appended after an extra break, encoded the same way as the
		// other entries.
		asuntoActuacion += "<br>" + (new Util().HTMLEntityEncode(entActual.getAttribute("MOD_CLA_OBSERVACIONES_STR").getValueAsString()));
		actuacion.Actuacion = asuntoActuacion;

		// The visible type label depends only on scope, while the multilingual key set below is
		// the same for both cases.
		if (aplicaExpediente) {
			actuacion.TipoActuacion			= "AG - Reclasificaci\u00f3n del expediente";
		} else {
			actuacion.TipoActuacion			= "AG - Reclasificaci\u00f3n de actuaciones";
		}
		actuacion.TipoActuacionMulti	= "VAL_TIPO_ACTUACION_RECLASIFICACION_EXP_TXT";
		ArrayList<User> aLFirmantes = new ArrayList<User>();
		// The current user is the only signer of the actuación.
		aLFirmantes.add(getCurrentUser());
		actuacion.UsuariosFirmantes = aLFirmantes;

		actuacion.Adjuntos = new ArrayList<Object>(); 
		Util oUtil = new Util();
		// An uploaded attachment is downloaded and copied into the temp storage folder under a
		// path prefixed by the file number and separator. The copy path joins the actuación's
		// attachments.
		if (entActual.getAttribute("MOD_CLA_ADJUNTO_STR").getValue() != null) {
			String pathDirectorio = Parameters.TMP_FILE_STORAGE + "/"
					+ nroExpediente + Values.EXP_NUMERO_SEPARADOR;
			
			com.dogma.busClass.object.Attribute docModCaratula = entActual.getAttribute("MOD_CLA_ADJUNTO_STR");
			// An attribute whose string value is empty aborts with a message asking the user to
			// check the attachment's name and format.
			if(docModCaratula == null || docModCaratula.getValueAsString().equals("")) throw new BusClassException( "Error: Por favor compruebe el nombre y formato del archivo adjunto.");
			com.dogma.busClass.object.Document doc = docModCaratula.getDocumentValue();
			String pathDestinoDoc	= doc.download();			
			String pathCopia 		= pathDirectorio + doc.getName();
			oUtil.copiarArchivo(pathDestinoDoc, pathCopia);			
			actuacion.Adjuntos.add(pathCopia);
			
			String nombreCopia = oUtil.getNombreArchivoHT(pathCopia).get(0);
			// borro el nombre temporal del adjunto 
			oUtil.borrarArchivo(pathDestinoDoc);
			// Se borra el adjunto por la descarga previa
			entActual.getAttribute("MOD_CLA_ADJUNTO_STR").clear();
			entActual.getAttribute("MOD_CLA_ADJUNTO_STR").addDocument(pathCopia, nombreCopia, doc.getDescription(), false);
		}
		actuacion.Confidencial = entExpediente.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString();
		
		try {
			String oficinaActual = entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();

			// A missing or blank current office aborts the task. Its group description becomes the
			// issuing office. BusClassException is rethrown unchanged so its message survives, and
			// other errors are wrapped.
			if (null == oficinaActual || oficinaActual.trim().isEmpty()) {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("ERROR_OFICINA_ACTUAL_NO_SELECCIONADA_TXT", this));
			}

			actuacion.OficinaOrigen = this.getGroup(oficinaActual).getDescription();
		} catch (BusClassException e) {
			throw e;
		} catch (Exception e) {
			throw new BusClassException(e);
		}
			
		// Genero la actuacion PDF
		int intPagHis = 0;
		com.dogma.busClass.object.Attribute attEHAPF = entExpediente.getAttribute(
				"EXP_HIS_ACTUACION_PAG_FIN_STR");
		// The start page is the larger of the last recorded end page in the actuación history and
		// the migration page. For example, a history ending at 12 with migration page 8 gives 12.
		// An empty last entry leaves 0.
		if (attEHAPF.getValues() != null && ! attEHAPF.getValues().isEmpty()) {
			int indiceAux = attEHAPF.getValues().size() - 1;
			if (indiceAux >= 0) {
				String strNroAux = attEHAPF.getValueAsString(indiceAux);
				if (!strNroAux.equalsIgnoreCase("")) 
					intPagHis = Integer.valueOf(strNroAux);					
			}
		}
		int intPagIni = 0;
		try {
			intPagIni = Integer.parseInt(entExpediente.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString());
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			intPagIni = 0;
		}
		if (intPagHis > intPagIni) intPagIni = intPagHis;
		HelperPDF oHelperPDF = new HelperPDF();
		ExpedientesUtil oExpUtil = new ExpedientesUtil();
		// Fecha actual del servidor
		java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
		java.util.Date d = new java.util.Date();
		String cadenaFecha = formatter.format(d);
		// fechaActuacion holds the server date only while the actuación PDF is generated and is
		// cleared right after.
		this.setUserVariable("fechaActuacion", cadenaFecha);
		
		int indice = oExpUtil.getIndiceUltimaActuacion(entExpediente, entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
		int paginaFin = oHelperPDF.generarActuacion(this, entExpediente, intPagIni, actuacion, indice, 0, 0, 0);
		// The end page returned by generarActuacion is kept in the PAGINA_FIN_AG_RECLASIFICACION
		// user variable.
		setUserVariable("PAGINA_FIN_AG_RECLASIFICACION", paginaFin);
		this.setUserVariable("fechaActuacion", "");
		// The new cover is built from the current cover data with the new classification code. It
		// is stored in MOD_CLA_DOCUMENTO_EXP_STR, and then its temp file is deleted.
		if (aplicaExpediente) {
			// Genero la carátula PDF
			CaratulaExpedienteVo caratula = oHelperPDF.obtenerDatosCaratula(this, entExpediente);
			caratula.Clasificacion		= entActual.getAttribute("MOD_CLA_NUEVA_STR").getValueAsString();
			
			GeneradorPdfCaratulaExpediente generadorCar = new GeneradorPdfCaratulaExpediente();
			String nombreCompletoPdfCar = generadorCar.obtenerNombreCompletoPdf(entExpediente);
			generadorCar.generarPdfCaratula(caratula, nombreCompletoPdfCar, entExpediente, this);
		
			String nombreDestinoDoc = generadorCar.obtenerNombrePdf(entExpediente);			
			String pathDestinoDoc	= nombreCompletoPdfCar;
			String descDestinoDoc	= "Car\u00e1tula expediente";
			entActual.getAttribute("MOD_CLA_DOCUMENTO_EXP_STR").addDocument(pathDestinoDoc, nombreDestinoDoc, descDestinoDoc, false);
			//borro el archivo temporal
			new Util().borrarArchivo(pathDestinoDoc);
			
		}
		
		// Signing data is prepared after every document above has been stored.
		// MOD_MODIFICAR_FIRMA_STR becomes "true" only if that step returns without throwing.
		cargarDatosFirma(this, entActual, entExpediente, aplicaActuaciones, aplicaExpediente, indice);
		entActual.getAttribute("MOD_MODIFICAR_FIRMA_STR").setValue("true");
	}
	// Carga datos necesarios para la generacion del applet de firma
	private void cargarDatosFirma(ApiaAbstractClass aac, com.dogma.busClass.object.Entity entidadActual,
								  com.dogma.busClass.object.Entity entExpediente,
								  Boolean aplicaActuaciones, Boolean aplicaExpediente, 
								  int indiceActuacion) throws BusClassException { 

		Connection conn = getCurrentConnection();
		int langId = getCurrentLanguageId();
		MensajeDAO mensajeDao = new MensajeDAO();
		Util util = new Util();
		CargarDatosAFirmar cargarDatosAFirmar = new CargarDatosAFirmar(); 

		String nroExp = entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		String TMP_NRO_DOC_A_FIRMAR_STR = nroExp;
		String JEFATURA = new Helper().obtenerJerarquiaUsuario(getCurrentUser().getLogin());
		String APIA_SERVIDOR = Configuration.ROOT_PATH;

		// The two lists stay parallel and are filled in this order: attachment, actuación, cover
		// when it applies, then the entries added by configurarFirmaDeFirmas. The applet sources
		// and the links table are built from them.
		ArrayList<String> contentFiles = new ArrayList<String>();
		ArrayList<String> nameFiles = new ArrayList<String>();

		if (entidadActual.getAttribute("MOD_CLA_ADJUNTO_STR").getValue() != null) {
			// Agrego el adjunto
			com.dogma.busClass.object.Document documentoAdjunto = entidadActual.getAttribute("MOD_CLA_ADJUNTO_STR").getDocumentValue();
			cargarDatosAFirmar.configurarArchivoAFirmar(entidadActual, documentoAdjunto, 0,  contentFiles, nameFiles);
			// The downloaded paths are kept in the *_TMP_STR attributes of the current entity.
			entidadActual.getAttribute("MOD_CLA_PDF_ADJUNTO_TMP_STR").setValue(documentoAdjunto.download());
		}

		// Agrego la actuacion de Agregar Documento
		com.dogma.busClass.object.Document documentoAG = entidadActual.getAttribute("MOD_CLA_DOCUMENTO_ACT_STR").getDocumentValue();
		String pathDocAG = documentoAG.download();

		cargarDatosAFirmar.configurarArchivoAFirmar(entidadActual, documentoAG, 0,  contentFiles, nameFiles);
		entidadActual.getAttribute("MOD_CLA_PDF_ACTUACION_TMP_STR").setValue(pathDocAG);
		entidadActual.getAttribute("TMP_NRO_DOC_A_FIRMAR_STR").setValue(nroExp);
		//Version de la caratula relacionada. Se toma la posterior a la ultima que se tiene.
		String versionActual = entExpediente.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
		// An empty version counts as 0. The cover file name uses the next version, so "2" gives
		// "-v3", while VERSION_CARATULA_RELACIONADA keeps the current value.
		if(versionActual.equals("")) versionActual = "0";
		Integer versionSiguiente = (Integer.valueOf(versionActual) + 1);
		this.setUserVariable("VERSION_CARATULA_RELACIONADA", versionActual);
		// Agrego la carátula del expediente si corresponde.
		if (aplicaExpediente) {
			com.dogma.busClass.object.Document documentoCaratula = entidadActual.getAttribute("MOD_CLA_DOCUMENTO_EXP_STR").getDocumentValue();
			Digest d =new Digest();
			String pathCaratula = documentoCaratula.download();
            // The cover's entry is a Base64 string of a SHA digest computed by Digest over the
            // downloaded PDF, rather than one produced by configurarArchivoAFirmar.
            String strData=d.codificarBase64(d.digestSHAPreConvertBase64(pathCaratula));
			contentFiles.add(strData);
			nameFiles.add("Caratula-" + entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString() + "-v" + versionSiguiente + ".pdf");		 
			entidadActual.getAttribute("MOD_CLA_PDF_CARATULA_TMP_STR").setValue(pathCaratula);
		}
		// Agrego las FF / AF
		try {
			// Errors while adding the signature entries are logged and wrapped, which stops the
			// task before the applet is built.
			new CargarDatosAFirmar().configurarFirmaDeFirmas(aac.getCurrentConnection(), entExpediente, TMP_NRO_DOC_A_FIRMAR_STR, indiceActuacion,
					contentFiles, nameFiles, aac);
		} catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(exc);
		}

		String ci = new Helper().obtenerCIUsuario(this, conn, getCurrentUser());
		// Crea el APPLET_SRC_VAR
		String APPLET_SRC = cargarDatosAFirmar.crearApplet(this, entidadActual, ci, APIA_SERVIDOR, contentFiles, nameFiles);

		// Both applet variants get the same name and content lists.
		this.setUserVariable("APPLET_SRC", APPLET_SRC);
		
		// Crea el APPLET_SRC_VAR CHROME
		String APPLET_SRC_CHROME = cargarDatosAFirmar.crearAppletChrome(this, entidadActual, ci, APIA_SERVIDOR, contentFiles, nameFiles);
		this.setUserVariable("APPLET_SRC_CHROME", APPLET_SRC_CHROME);
		String applet ="";
		// Crea el valor inicial para la variable global usr_...
		
		this.setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR", TMP_NRO_DOC_A_FIRMAR_STR);
		this.setUserVariable("JEFATURA", JEFATURA);
		this.setUserVariable("ENV_NAME", this.getCurrentEnvironment());

		// Obtengo el formulario FIRMA_RECLASIFICACION
		com.dogma.busClass.object.Form form = entidadActual.getForm("FIRMA_RECLASIFICACION");

		int propId = 6; // Valor = iContentType HTML 
		
		Field field = form.getField("APPLET_FIRMA");
		field.setProperty(propId, applet);

		StringBuffer sbLinks = new StringBuffer();
		sbLinks.append("<table>");
		String icono = "";
		String nombreArchivo = "";
		
		String funcion = cargarDatosAFirmar.obtenerFuncionVerArchivo(this,this.getCurrentProcess());
		
		ArrayList<String> docs = new ArrayList<String>();
		
		// Duplicate names are listed once and empty names are skipped. Names starting with
		// "FF-Actuacion" appear bold, with no download link, and only when
		// estaDeshabilitadoFIEEARTEE returns false. Other names get an icon, a bold name and a
		// javascript link to funcion, whose path function is chosen by prefix: Caratula,
		// Actuacion, or otherwise the attachment.
		for (int i = 0; i < nameFiles.size(); i++) {
			nombreArchivo = nameFiles.get(i);
			
			if (!docs.contains(nombreArchivo)) {

				docs.add(nombreArchivo);

				if(!nombreArchivo.equals("")) {
					sbLinks.append("<tr>");
					sbLinks.append("<td>");
					String calcularPath = "";
					
					if (nombreArchivo.startsWith("FF-Actuacion")) {
						if(!ConfigurationManager.estaDeshabilitadoFIEEARTEE(this.getCurrentConnection(), this.getCurrentEnvironmentId(), langId, false)){
							sbLinks.append("<b>" + nombreArchivo + "</b>&nbsp;&nbsp;");
						}
					} else {
						if(nombreArchivo.startsWith("Caratula")) {
							calcularPath = "calcularPathCaratulaModCla()";
						} else {
						if(nombreArchivo.startsWith("Actuacion")) {	
							calcularPath = "calcularPathAGModCla()";
						} else {
							calcularPath = "calcularPathAdjuntoModCla()";
						}
						}
					
						icono = util.cargarIconoArchivo(nombreArchivo);
						sbLinks.append(icono + "&nbsp;&nbsp;");
						sbLinks.append("<b>" + nombreArchivo + "</b>&nbsp;&nbsp;");
						sbLinks.append("<a href=\"javascript:" + funcion + 
											 "(" + calcularPath + ")\">" + mensajeDao.obtenerMensajePorCodigo("LBL_BOTON_DESCARGA", this) + "</a>");			
					}
				
					sbLinks.append("</td>");
					sbLinks.append("</tr>");
				}
			}
		}
		sbLinks.append("</table>");
		
		// The table is written to LINKS_ARCHIVOS with the same property id used for the applet
		// field.
		field = form.getField("LINKS_ARCHIVOS");
		// Seteo la propiedad con el valor del texto en HTML
		field.setProperty(propId, sbLinks.toString());



	}

}
