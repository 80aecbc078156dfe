/*
 * Imports a received FIEE expediente file into a new OBTENER_FIEE_ARTEE process instance.
 * executeClass checks the current entity's origin and file attributes, parses the uploaded file
 * into an ExpedienteVo and passes it to realizarImportacionExpedienteDesdeFIEE, which callers can
 * also invoke directly with a TrazaVo. That method copies each carátula and actuación into
 * documents of the new entity and decodes each PKCS7 signature to get its signer and signing time.
 * It inserts those signatures through HelperFirma and fills the history grids, row 0 for the
 * carátula and row i for actuación i. It then sets origin and confidentiality attributes, picks
 * the receiving group from a database mapping, and persists the entity before the process.
 */
package uy.com.st.adoc.fiee.importacion;

import com.apia.sign.Parser;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.vo.DocumentVo;
import com.st.util.SecurityUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import sun.security.pkcs.PKCS7;
import sun.security.pkcs.SignerInfo;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.fiee.log.log4j;
import uy.com.st.adoc.fiee.vo.ActuacionVo;
import uy.com.st.adoc.fiee.vo.CaratulaVo;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;
import uy.com.st.documentum.pge.artee.vos.TrazaVo;

/**
 * Business class run by the platform. The import method and the group lookup take the platform
 * context as the aac parameter instead of using this, so each call works on whatever context is
 * passed in.
 */
public class ImportarExpedienteFIEE extends ApiaAbstractClass {

	/**
	 * Entry point for the manual import. It rejects a null or blank origin office and an empty
	 * file attribute with localized messages; otherwise it parses the uploaded temp file and
	 * imports it with no trace. Every exception leaves wrapped in a new BusClassException,
	 * including the two validation ones.
	 */
	@Override
	protected void executeClass() throws BusClassException {

		MensajeDAO mensajeDao = new MensajeDAO();

		try {

			// Both null and whitespace-only values count as missing; the null test must come first
			// because trim on null would throw.
			if (this.getCurrentEntity().getAttribute("FIEE_ORG_ORIGEN_STR").getValueAsString() == null
					|| this.getCurrentEntity().getAttribute("FIEE_ORG_ORIGEN_STR").getValueAsString().trim().equalsIgnoreCase("")) {

				throw new BusClassException (mensajeDao.obtenerMensajePorCodigo("MSG_EXCEPCION_IMPORT_MANUAL_SIN_MESA_ENTRADA", this));

			} else if (this.getCurrentEntity().getAttribute("FIEE_ARCHIVO_FIEE_STR").isEmpty()) {

				throw new BusClassException (mensajeDao.obtenerMensajePorCodigo("MSG_EXCEPCION_IMPORT_MANUAL_SIN_ARCHIVO", this));

			} else {

				// The uploaded document's temp path is used twice: once to parse it and once to
				// attach the raw file to the new entity.
				DocumentVo documentoSubido = this.getCurrentEntity().getAttribute("FIEE_ARCHIVO_FIEE_STR").getDocument();

				ParsearFIEEAImportar pfieeImp= new ParsearFIEEAImportar();

				ExpedienteVo expVo = pfieeImp.obtenerExpedienteVoDesdeFIEE(documentoSubido.getTmpFilePath());

				// Passing traza as null selects the branches that read year, inciso, unit and
				// number from the split expediente number. It also marks every row
				// non-confidential and without physical documents.
				realizarImportacionExpedienteDesdeFIEE(this, documentoSubido.getTmpFilePath(), documentoSubido.getDocName(),
						this.getEnvId(), this.getCurrentEntity().getAttribute("FIEE_ORG_ORIGEN_STR").getValueAsString(),
						expVo, null, new log4j());

				// Only reached when the import returned without throwing.
				this.addMessage(mensajeDao.obtenerMensajePorCodigo("MSG_IMPORT_MANUAL_RECIBIO_EXITOSAMENTE_FIEE", this));

			}

		} catch (Exception exc) {
			throw new BusClassException (exc);
		}

	}

	/**
	 * Builds and persists a new process instance from a parsed expediente. The carátula loop must
	 * run at least once, because history row 0 reads the last carátula's signature. Fewer than two
	 * actuaciones throws a BusClassException before the entity and process persist calls.
	 * Actuación 0 is the initial one and is represented by the carátula row, so actuaciones are
	 * read from index 1. traza may be null; when present it supplies the origin, the previous
	 * number and the confidential and physical flags.
	 */
	public void realizarImportacionExpedienteDesdeFIEE (ApiaAbstractClass aac, String fieeFilePath, String fieeFileName,
			int envId, String mesaARTEE, ExpedienteVo expVo, TrazaVo traza, log4j log) throws Exception {

		HelperFirma fDao = new HelperFirma ();
		MensajeDAO mensajeDao = new MensajeDAO();
		Parser p = new Parser ();
		String patternFechaFirma = Values.VAL_DATE_FORMAT_6;
		String patternFechaFirmaHIST = Values.VAL_DATE_FORMAT_7;
		// Read first and copied unchanged into OFA_VALIDACION_SCH_STR just before the entity is
		// persisted.
		String prmtValidacionSch = ConfigurationManager.getRealizarValidacionFIEEScheduler(aac.getCurrentConnection(), aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false);

		ArrayList<CaratulaVo> arregloCar = expVo.getCaratulasExpediente();

		ArrayList<ActuacionVo> arregloAct = expVo.getActuacionesExpediente();

		CaratulaVo carAux = null;
		ActuacionVo actAux = null;

		File fileSalidaTemp = null;
		Firma firmaAux = null;

		int idFirma = 0;
		int indiceGrillaHistorial = -1;

		SimpleDateFormat sdf = null;

		Date fechaActual = new Date ();

		// The same signature date pattern formats today's date for the suffix and every PKCS7
		// signing time below.
		sdf = new SimpleDateFormat (patternFechaFirma);
		String fechaActualStr = sdf.format(fechaActual);

		// Every signature inserted by this call gets this value as its document number: the
		// expediente number, an underscore and today's date in the signature pattern. The insert
		// log says this keeps signatures already stored for the same expediente from being
		// overwritten.
		String nroExpParaFirma = expVo.getNroExpediente() + "_" + fechaActualStr;


		//aca inicio la creacion del proceso
		com.dogma.busClass.object.Process proceso = aac.createCreationProcess("OBTENER_FIEE_ARTEE");
		// Every attribute and document below goes to this entity; persist is called on it only at
		// the end of this method.
		Entity entidadSimilExpediente = proceso.getEntity();

		entidadSimilExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(expVo.getNroExpediente());
		// Stores the same underscore and date suffix that nroExpParaFirma appends to the number.
		entidadSimilExpediente.getAttribute("EXP_FIEE_FECHA_SUFIJO_FIRMA_STR").setValue("_" + fechaActualStr);
		//Adicionando el FIEE como documento de la entidad
		entidadSimilExpediente.addDocument(fieeFilePath, fieeFileName, "FIEE Document for: " + expVo.getNroExpediente());

		// Each carátula is written to a temp file, attached, linked into carátula grid row i, and
		// then has its signature inserted. Here i is the 0-based version index.
		for (int i = 0; i < arregloCar.size(); i++) {

			log.info ("obtengo siguiente caratula del arreglo");

			carAux = arregloCar.get(i);


			log.info ("Decodifico el contenido del documento de esa caratula");
			//decode para obtener el contenido del doc y crear el archivo
			byte[] base64Decode = SecurityUtils.decodeBase64(carAux.getContenidoDoc());

			log.info ("creo archivo temporal para la caratula actual");
			//crear archivo para guardar

			fileSalidaTemp = obtenerArchivoTemporal("Caratula_V" + (i + 1) + "-" + expVo.getNroExpediente() + ".pdf");
			// An existing file of the same name is not recreated; the output stream in
			// escribirArchivoTemporal overwrites its content.
			if (!fileSalidaTemp.exists()){
				fileSalidaTemp.createNewFile();
			}

			log.info ("Guardo contentido decodificado en archivo temporal");
			//guardo en el archivo lo decodificado de la caratula actual
			escribirArchivoTemporal(fileSalidaTemp, base64Decode);

			//Agrego el documento a la instancia nueva
			Document caratula = null;

			// The last carátula is the current version. It is attached under the auto carátula
			// prefix name and also placed in row 0 of the actuación document grid, which stands
			// for the initial actuación. Earlier versions are attached twice, once under the temp
			// name and once with Caratula_V replaced by CarResplado_, e.g. Caratula_V1-N.pdf
			// becomes CarResplado_1-N.pdf.
			if (i == arregloCar.size()-1) {

				caratula = entidadSimilExpediente.addDocument(fileSalidaTemp.getAbsolutePath(),Values.VAL_PREFIJO_ARCHIVO_AUTO_CARATULA + expVo.getNroExpediente() + ".pdf", "Versión actual de la carátula");

				entidadSimilExpediente.getAttribute("EXP_SIM_DOC_ACTUACION_DOC").addDocument(0, caratula.download(),caratula.getName(),"", false);

			} else {
				caratula = entidadSimilExpediente.addDocument(fileSalidaTemp.getAbsolutePath(), fileSalidaTemp.getName(), "Versión " + i + " de la carátula");
				entidadSimilExpediente.addDocument(
						fileSalidaTemp.getAbsolutePath(),
						fileSalidaTemp.getName().replace("Caratula_V", "CarResplado_"),
						"Versión " + i + " de la carátula");
			}

			//borro el archivo temporal
			log.info ("borro el archivo temporal");
			// The temp file is deleted once attached; the grid rows below take their content from
			// caratula.download(), not from this file.
			fileSalidaTemp.delete();

			// Row i of both carátula grids; labels use the 0-based i, so the first carátula is
			// labelled version 0.
			entidadSimilExpediente.getAttribute("EXP_SIM_DOC_CARATULA_DOC").addDocument(i, caratula.download(), "Carátula versión " + i + ".pdf","", false);
			entidadSimilExpediente.getAttribute("EXP_SIM_LBL_CARATULA_STR").setValue("Versión " + i + " de la carátula.", i);

			log.info ("obtengo Firma de la carátula para validar y gurdarla en base destino");
			//Recupero la firma para esta caratula (deberia ser solo una) y la persisto
			firmaAux = carAux.getFirmaCaratula();

			//creo objeto PKCS7 de la firma que tiene la caratula
			byte[] byteArr = p.decode (firmaAux.getPkcs7());

			// Parser.decode turns the stored PKCS7 string into the bytes that the sun PKCS7
			// constructor reads.
			ByteArrayInputStream inputStream = new ByteArrayInputStream (byteArr);
			PKCS7 p7 = new PKCS7 (inputStream);

			log.info ("observo firmante en objeto PKCS7");
			// Only the last certificate's subject DN survives the loop below, so the signer name
			// comes from the last certificate in the PKCS7 list.
			X509Certificate[] certificados = p7.getCertificates();

			String infoFirmante = null;

			//obtengo informacion del firmante de la caratula
			for (int z = 0; z < certificados.length; z++) {
				infoFirmante = certificados[z].getSubjectDN().toString();
			}
			//fin de obtener datos firmante

			log.info ("Seteo al objeto firma quien realizo la firma (sacada del PKCS7)");
			// The user is the text after the user id marker in that DN, or an empty string when
			// the DN has no marker.
			firmaAux.setUsuario(obtenerUsuarioDesdeSubjectDN(infoFirmante));
			log.info ("Seteo al objeto firma la fecha de la misma (sacada del PKCS7)");

			sdf = new SimpleDateFormat (patternFechaFirma);

			// The signing time comes from the first SignerInfo's authenticated attribute named by
			// PARAM_CAMPO_FECHA_CERT_PKCS7. This PKCS7 time, not the carátula's own date, is what
			// gets stored with the signature.
			firmaAux.setFecha(sdf.format(p7.getSignerInfos()[0].getAuthenticatedAttributes().getAttribute(Values.PARAM_CAMPO_FECHA_CERT_PKCS7).getValue()));

			//nvo nombre archivo de la car (la primera sera sin version).
			if (i != 0) {

				firmaAux.setNombArchivo(Values.VAL_PREFIJO_ARCHIVO_AUTO_CARATULA + expVo.getNroExpediente() + "-v" + i + ".pdf");

			} else {

				firmaAux.setNombArchivo(Values.VAL_PREFIJO_ARCHIVO_AUTO_CARATULA + expVo.getNroExpediente() + ".pdf");

			}

			log.info ("Seteo nro de expediente (con fecha actual por si existe en este organismo el"
					+ " expediente a traer, no sobreescribir firmas actuales) y ambiente actual por si faltan valores");
			// The document number and current environment replace whatever the parsed signature
			// held, on every signature of this import.
			firmaAux.setNroDoc(nroExpParaFirma);
			firmaAux.setEnvName(aac.getCurrentEnvironment());

			// The returned id is kept, so after the loop it holds the last carátula signature's
			// id, which goes into history row 0. After the insert, fecha is overwritten with the
			// carátula's own date. The database row therefore keeps the PKCS7 time while row 0
			// shows the carátula date.
			log.info ("Inserto la firma en la base de datos");
			//Insertar en base destino
			idFirma = fDao.insertFirmaFromFIEE (firmaAux, aac.getCurrentConnection(), false, aac.getCurrentEnvironmentId());

			//Para la actuacion inicial de la grilla del expediente se usa la fecha de la caratula
			firmaAux.setFecha(carAux.getFecha());

		}

		// The version number is the carátula count minus one, e.g. three carátulas give "2", which
		// matches the 0-based labels.
		log.info ("Seteo la versión de la caratula mas reciente del expediente recibido");
		//Setear la version de la caratula
		entidadSimilExpediente.getAttribute("EXP_NRO_VERSION_CARATULA_STR").setValue(arregloCar.size()-1 + "");

		// Row 0 of both history grids describes the initial actuación using the last carátula: its
		// signature id, its signer and its carátula date.
		indiceGrillaHistorial = 0;
		log.info ("Seteo atributos para actuacion inicial en la grilla de documentos del expediente");
		//Actuacion inicial HISTORIAL documentos EXPEDIENTE
		entidadSimilExpediente.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(new Double (idFirma), indiceGrillaHistorial);

		entidadSimilExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").setValue(Values.VAL_PREFIJO_ARCHIVO_AUTO_CARATULA + expVo.getNroExpediente() + ".pdf", indiceGrillaHistorial);
		entidadSimilExpediente.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").setValue(".pdf", indiceGrillaHistorial);
		entidadSimilExpediente.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").setValue("0", indiceGrillaHistorial);

		// firmaAux still refers to the last carátula's signature, whose date was replaced by the
		// carátula date after its insert.
		entidadSimilExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMB_USUARIO_STR").setValue(firmaAux.getUsuario(), indiceGrillaHistorial);
		entidadSimilExpediente.getAttribute("EXP_HIS_ARCHIVO_FECHA_STR").setValue(firmaAux.getFecha(), indiceGrillaHistorial);

		log.info ("Seteo atributos para actuacion inicial en la grilla de historial del expediente");
		//Actuacion inicial HISTORIAL EXPEDIENTE
		entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").setValue("0", indiceGrillaHistorial);
		entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").setValue("0", indiceGrillaHistorial);
		// In row 0, the pase, type, office, area and dependency columns all get
		// VAL_VALOR_FICTICIO_ACTUACION_REC_FIEE.
		entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").setValue(Values.VAL_VALOR_FICTICIO_ACTUACION_REC_FIEE, indiceGrillaHistorial);
		entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").setValue("No", indiceGrillaHistorial);

		// Row confidentiality is "2" only when a trace is given and marked confidential, and "1"
		// otherwise, including when traza is null.
		if (traza != null) {

			if (traza.getConfidencial()) {

				entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValue("2", indiceGrillaHistorial);

			} else {

				entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValue("1", indiceGrillaHistorial);

			}

		} else {

			entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValue("1", indiceGrillaHistorial);

		}

		entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").setValue(Values.VAL_VALOR_FICTICIO_ACTUACION_REC_FIEE, indiceGrillaHistorial);
		entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").setValue(Values.VAL_VALOR_FICTICIO_ACTUACION_REC_FIEE, indiceGrillaHistorial);
		entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").setValue(Values.VAL_VALOR_FICTICIO_ACTUACION_REC_FIEE, indiceGrillaHistorial);
		entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_COD_STR").setValue(Values.VAL_VALOR_FICTICIO_ACTUACION_REC_FIEE, indiceGrillaHistorial);
		//Usuario para la actuacion, uso el que firmo la firma de firmas de esa actuacion
		log.info ("Para el usuario de la actuacion utiliza el que firmo la firma de firmas de esa actuacion");
		entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").setValue(firmaAux.getUsuario(), indiceGrillaHistorial);
		entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").setValue(firmaAux.getUsuario(), indiceGrillaHistorial);

		// The parse pattern is derived from the carátula date's text and reused for every
		// actuación row below. Actuación dates must therefore fit the same pattern, or sdf.parse
		// throws ParseException and the import stops.
		String pattern_desde_fiee = ParsearFIEEAImportar.obtenerExpresionParseFecha(firmaAux.getFecha());
		Date fechaDTM;
		sdf = new SimpleDateFormat (pattern_desde_fiee);
		fechaDTM = sdf.parse(firmaAux.getFecha());
		entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").setValue(fechaDTM, indiceGrillaHistorial);

		// The parsed date is stored both as a Date and as text reformatted with the history
		// pattern.
		sdf = new SimpleDateFormat (patternFechaFirmaHIST);
		entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").setValue(sdf.format(fechaDTM), indiceGrillaHistorial);

		entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_AREA_NUM").setValue(Values.VAL_VALOR_FICTICIO_ACTUACION_REC_FIEE, indiceGrillaHistorial);
		entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_DEPENDENICA_NUM").setValue(Values.VAL_VALOR_FICTICIO_ACTUACION_REC_FIEE, indiceGrillaHistorial);

		// The physical-document column is "Si" only for a trace with physical elements, and "No"
		// otherwise.
		if (traza != null) {

			if (traza.getElementosFisicos()) {

				entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValue("Si", indiceGrillaHistorial);

			} else {

				entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValue("No", indiceGrillaHistorial);

			}

		} else {

			entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValue("No", indiceGrillaHistorial);

		}

		// Entry 0 is already covered by row 0, so a list of fewer than two actuaciones has nothing
		// left to import and the else branch throws.
		if (arregloAct.size() > 1) { //la posicion 0 del arreglo de actuaciones corresponde a la actuacion inicial

			// Row i of every grid belongs to actuación i. The steps mirror the carátula loop: temp
			// file, attach, delete, then each signature, then the signature of signatures.
			for (int i = 1; i < arregloAct.size(); i++) {

				log.info ("Obtengo siguiente actuación del arreglo de actuaciones");
				actAux = arregloAct.get(i);

				log.info ("Decodifico contenido del archivo recibido de esa actuación");
				//decode para obtener el contenido del doc y crear el archivo
				byte[] base64Decode = SecurityUtils.decodeBase64(actAux.getContDocActuacion());

				log.info ("Creo archivo temporal para la actuación actual");
				//crear archivo para guardar

				fileSalidaTemp = obtenerArchivoTemporal(Values.VAL_PREFIJO_ARCHIVO_AUTO_ACTUACION + i + "-" + expVo.getNroExpediente() + ".pdf");
				if (!fileSalidaTemp.exists()){
					fileSalidaTemp.createNewFile();
				}

				log.info ("Guardo contentido decodificado en archivo temporal");
				//guardo en el archivo lo decodificado de la actuación actual
				escribirArchivoTemporal(fileSalidaTemp, base64Decode);

				//Agrego el documento a la instancia nueva
				log.info ("Agrego a instancia de SIMIL_EXPEDIENTES el documento de la actuación");
				// The attached document is also stored on the VO and later downloaded into row i
				// of the actuación document grid.
				Document actuacion = entidadSimilExpediente.addDocument(fileSalidaTemp.getAbsolutePath(), fileSalidaTemp.getName(), "Actuación " + i +" del expediente");

				log.info ("Borro el archivo temporal");
				//borro el archivo temporal
				fileSalidaTemp.delete();

				//Seteo el documento a la actuacion del vo
				actAux.setDocAsociado(actuacion);

				//Arreglo para controlar que no se repitan los nombres de usuario de las firmas ya leidas
				ArrayList<String> arrNom = new ArrayList<String>();

				// arrNom collects the user names given to this actuación's signatures, so no two
				// signatures share a name within one actuación; a new list is made for each
				// actuación.
				log.info ("** Proceso e inserto en base destino cada firma de la actuacion **");
				//for para las firmas de la actuacion
				for (int j = 0; j < actAux.getFirmaActuacion().size(); j++) {

					log.info ("Firma número: " + j);

					log.info ("En firmaAux esta el objeto de la firma actual");
					firmaAux = actAux.getFirmaActuacion().get(j);

					log.info ("Creo el objeto PKCS7");
					//creo objeto PKCS7 de la firma
					byte[] byteArr = p.decode(firmaAux.getPkcs7());
					ByteArrayInputStream inputStream = new ByteArrayInputStream (byteArr);
					PKCS7 p7 = new PKCS7 (inputStream);

					log.info ("Observo firmante en objeto PKCS7");
					X509Certificate[] certificados = p7.getCertificates();

					String infoFirmante = null;
					String userAux = null;

					for (int z = 0; z < certificados.length; z++) {
						infoFirmante = certificados[z].getSubjectDN().toString();
					}
					SignerInfo[] signerInfos = p7.getSignerInfos();

					String issuerName = null;

					for (int z = 0; z < signerInfos.length; z++) {
						issuerName = signerInfos[z].getIssuerName().getCommonName();
					}

					// While the name is taken, the signature index j is appended. E.g. three
					// signatures by user U give U for j = 0, U1 for j = 1 and U2 for j = 2. An
					// empty name from a DN without the marker follows the same rule.
					userAux =  obtenerUsuarioDesdeSubjectDN(infoFirmante);

					//mientras el userAux sea contenido en el arreglo de usuarios...
					while (arrNom.contains(userAux)) {
						userAux = userAux + j;
					}
					//el nombre del usuario ya no esta en el arreglo, lo agrego al mismo.
					arrNom.add(userAux);

					//Seteo quien firmo
					firmaAux.setUsuario(userAux);

					//Seteo la fecha de la firma
					log.info ("Seteo al objeto firma la fecha de la misma (sacada del PKCS7)");
					sdf = new SimpleDateFormat (patternFechaFirma);
					// As for carátulas, the stored date is the PKCS7 signing time formatted with
					// the signature pattern.
					firmaAux.setFecha(sdf.format(p7.getSignerInfos()[0].getAuthenticatedAttributes().getAttribute(Values.PARAM_CAMPO_FECHA_CERT_PKCS7).getValue()));

					//Se renombra la actuación para la persistencia de la firma
					log.info ("Se renombra la actuacion para la persistencia de la firma");
					// Every signature of actuación i is stored under the same file name: the
					// actuación prefix, i, a dash, the number and .pdf.
					firmaAux.setNombArchivo(Values.VAL_PREFIJO_ARCHIVO_AUTO_ACTUACION + i + "-" + expVo.getNroExpediente() + ".pdf");

					log.info ("Seteo nro de expediente y ambiente actual por si faltan valores");
					firmaAux.setNroDoc(nroExpParaFirma);
					firmaAux.setEnvName(aac.getCurrentEnvironment());
					//Seteo la versión de la carátula de la actuación
					firmaAux.setVersionCaratula(actAux.getVersionCaratula());

					log.info ("Inserto la firma en la base de datos");
					// The first signature of each actuación is inserted with false as the third
					// argument and every later one with true. idFirma ends as the id of the last
					// signature inserted here, which is what row i shows. The
					// signature-of-signatures insert below does not change it.
					idFirma = fDao.insertFirmaFromFIEE (firmaAux, aac.getCurrentConnection(), j > 0, aac.getCurrentEnvironmentId());

				}

				arrNom.clear();

				//Firma de Firma la acuación
				log.info ("** Firma De Firma de la actuación **");
				// The signature of signatures goes through the same decode, signer and date steps.
				// Its user name is not deduplicated, and its file name uses the FF prefix with no
				// .pdf extension.
				firmaAux = actAux.getFirmaDeFirmaActuacion();

				log.info ("Creo el objeto PKCS7");
				//creo objeto PKCS7 de la ff
				byte[] byteArr = p.decode(firmaAux.getPkcs7());
				ByteArrayInputStream inputStream = new ByteArrayInputStream (byteArr);
				PKCS7 p7 = new PKCS7 (inputStream);

				log.info ("observo firmante en objeto PKCS7");
				X509Certificate[] certificados = p7.getCertificates();

				String infoFirmante = null;

				for (int z = 0; z < certificados.length; z++) {
					infoFirmante = certificados[z].getSubjectDN().toString();
				}

				SignerInfo[] signerInfos = p7.getSignerInfos() ;

				String issuerName = null;

				for (int z = 0; z < signerInfos.length; z++) {
					issuerName = signerInfos[z].getIssuerName().getCommonName();
				}

				//Seteo quien firmo
				firmaAux.setUsuario(obtenerUsuarioDesdeSubjectDN(infoFirmante));

				//Seteo la fecha de la firma
				log.info ("Seteo al objeto firma la fecha de la misma (sacada del PKCS7)");
				sdf = new SimpleDateFormat (patternFechaFirma);
				firmaAux.setFecha(sdf.format (p7.getSignerInfos()[0].getAuthenticatedAttributes().getAttribute(Values.PARAM_CAMPO_FECHA_CERT_PKCS7).getValue ()));


				//Se renombra la actuación para la persistencia de la firma
				firmaAux.setNombArchivo(Values.VAL_PREFIJO_FF_ACTUACION + i + "-" + expVo.getNroExpediente());

				log.info ("Seteo nro de expediente y ambiente actual por si faltan valores");
				firmaAux.setNroDoc(nroExpParaFirma);
				firmaAux.setEnvName(aac.getCurrentEnvironment());

				firmaAux.setVersionCaratula(actAux.getVersionCaratula());

				// The id returned by this insert is not kept.
				fDao.insertFirmaFromFIEE (firmaAux, aac.getCurrentConnection(), false, aac.getCurrentEnvironmentId());

				// After the insert the date is replaced by the actuación's date and firmaAux stays
				// on this signature, so row i shows the signature-of-signatures signer with the
				// actuación date.
				firmaAux.setFecha(actAux.getFecha());

				//FIN FF-ACTUACION

				//**GRILLA HISTORIAL**//
				//Completo los archivos de la actuación actual para el Historial de doc del expediente
				indiceGrillaHistorial = i;

				log.info ("En la grilla de documentos del expediente");

				entidadSimilExpediente.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(new Double (idFirma), indiceGrillaHistorial);

				entidadSimilExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").setValue(Values.VAL_PREFIJO_ARCHIVO_AUTO_ACTUACION + i + "-" + expVo.getNroExpediente() + ".pdf", indiceGrillaHistorial);
				entidadSimilExpediente.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").setValue(".pdf", indiceGrillaHistorial);
				// The actuación number column is the row index i as text.
				entidadSimilExpediente.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").setValue(indiceGrillaHistorial + "", indiceGrillaHistorial);

				entidadSimilExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMB_USUARIO_STR").setValue(firmaAux.getUsuario(), indiceGrillaHistorial);
				entidadSimilExpediente.getAttribute("EXP_HIS_ARCHIVO_FECHA_STR").setValue(firmaAux.getFecha(), indiceGrillaHistorial);

				log.info ("En la grilla de historial del expediente");
				//**GRILLA HISTORIAL EXPEDIENTE**//
				entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").setValue(actAux.getInicioFolio() + "", indiceGrillaHistorial);
				// The page columns take the actuación's folio start and end, where row 0 used "0"
				// for both.
				entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").setValue(actAux.getFinFolio() + "", indiceGrillaHistorial);

				// Row i of the actuación document grid gets a copy downloaded from the document
				// attached for this actuación.
				entidadSimilExpediente.getAttribute("EXP_SIM_DOC_ACTUACION_DOC").addDocument(indiceGrillaHistorial, actuacion.download(), actuacion.getName(), "", false);

				//Colocar el tipo de pase segun las firmas cargadas para la actuacion
				if(actAux.getFirmaActuacion().size() > 1) {
					// More than one signature marks the row with the pase-para-firma value; a
					// single signature gets the placeholder value.
					entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").setValue(Values.PASES_PASE_PARA_FIRMA_VALUE, indiceGrillaHistorial);
				} else {
					entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").setValue(Values.VAL_VALOR_FICTICIO_ACTUACION_REC_FIEE, indiceGrillaHistorial);
				}

				entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").setValue(Values.VAL_VALOR_FICTICIO_ACTUACION_REC_FIEE, indiceGrillaHistorial);
				entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").setValue(Values.VAL_VALOR_FICTICIO_ACTUACION_REC_FIEE, indiceGrillaHistorial);
				entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").setValue(Values.VAL_VALOR_FICTICIO_ACTUACION_REC_FIEE, indiceGrillaHistorial);
				entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").setValue("No", indiceGrillaHistorial);

				if (traza != null) {

					if (traza.getConfidencial()) {

						entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValue("2", indiceGrillaHistorial);

					} else {

						entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValue("1", indiceGrillaHistorial);

					}

				} else {

					entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValue("1", indiceGrillaHistorial);

				}

				//Usuario para la actuacion, uso el que firmo la firma de firmas de esa actuacion
				log.info ("Para el usuario de la actuacion utiliza el que firmo la firma de firmas de esa actuacion");
				entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").setValue(firmaAux.getUsuario(), indiceGrillaHistorial);
				entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").setValue(firmaAux.getUsuario(), indiceGrillaHistorial);

				// Uses the pattern derived from the carátula date, as in row 0.
				sdf = new SimpleDateFormat(pattern_desde_fiee);
				fechaDTM = sdf.parse(firmaAux.getFecha());
				entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").setValue(fechaDTM, indiceGrillaHistorial);

				sdf = new SimpleDateFormat(patternFechaFirmaHIST);
				entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").setValue(sdf.format(fechaDTM), indiceGrillaHistorial);

				entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_AREA_NUM").setValue(Values.VAL_VALOR_FICTICIO_ACTUACION_REC_FIEE, indiceGrillaHistorial);
				entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_DEPENDENICA_NUM").setValue(Values.VAL_VALOR_FICTICIO_ACTUACION_REC_FIEE, indiceGrillaHistorial);

				if (traza != null) {

					if (traza.getElementosFisicos()) {

						entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValue("Si", indiceGrillaHistorial);

					} else {

						entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValue("No", indiceGrillaHistorial);

					}

				} else {

					entidadSimilExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValue("No", indiceGrillaHistorial);

				}

			}

		} else {

			// Thrown after documents were added to the entity but before the entity and process
			// persist calls.
			String excepcionStr = new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_IMPORT_CANT_ACT_CERO", aac);
			throw new BusClassException(excepcionStr);

		}

		log.info ("Seteo que proviene de FIEE");
		//Marca que proviene de FIEE
		entidadSimilExpediente.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").setValue("true");

		// Without a trace, the given mesa is both the origin and the external organism name.
		if (traza == null) {

			entidadSimilExpediente.getAttribute("EXP_FIEE_ORG_ORIGEN_STR").setValue(mesaARTEE);
			entidadSimilExpediente.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").setValue(mesaARTEE);

			// Parts 0 to 3 of the dash-split number fill year, inciso, unit and number in that
			// order. A number with fewer than four parts throws ArrayIndexOutOfBoundsException,
			// and any extra parts are ignored.
			String[] nroPartido = expVo.getNroExpediente().split("-");
			entidadSimilExpediente.getAttribute("EXP_FIEE_ANIO_STR").setValue(nroPartido[0]);
			entidadSimilExpediente.getAttribute("EXP_FIEE_INCISO_STR").setValue(nroPartido[1]);
			entidadSimilExpediente.getAttribute("EXP_FIEE_UE_STR").setValue(nroPartido[2]);
			entidadSimilExpediente.getAttribute("EXP_FIEE_NUMERO_STR").setValue(nroPartido[3]);

		} else {

			// With a trace, the origin, the previous and current number parts, the offices and the
			// destination come from it. The expediente-level confidentiality and physical flags
			// are set as well.
			entidadSimilExpediente.getAttribute("EXP_FIEE_ORG_ORIGEN_STR").setValue(traza.getOrganismoOrigenDescripcion());
			entidadSimilExpediente.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").setValue(traza.getOrganismoOrigenDescripcion());

			entidadSimilExpediente.getAttribute("EXP_FIEE_NRO_EXPEDIENTE_ANTERIOR_STR").setValue(traza.getNumeroAnterior() );
			entidadSimilExpediente.getAttribute("EXP_FIEE_ANIO_ANTERIOR_STR").setValue(traza.getAnioAnterior());
			entidadSimilExpediente.getAttribute("EXP_FIEE_UE_ANTERIOR_STR").setValue(traza.getUnidadEjecutoraAnterior());
			entidadSimilExpediente.getAttribute("EXP_FIEE_INCISO_ANTERIOR_STR").setValue(traza.getIncisoAnterior());

			entidadSimilExpediente.getAttribute("EXP_FIEE_OFICINA_ORIGEN_STR").setValue(traza.getSeccionOrigen());
			entidadSimilExpediente.getAttribute("EXP_FIEE_SECCION_DESTINO_STR").setValue(traza.getSeccionDestino());
			entidadSimilExpediente.getAttribute("EXP_FIEE_SUBDOMINIO_DESTINO_STR").setValue(traza.getMesaDestinoDescripcion());
			entidadSimilExpediente.getAttribute("EXP_FIEE_ANIO_STR").setValue(traza.getAnio());
			entidadSimilExpediente.getAttribute("EXP_FIEE_UE_STR").setValue(traza.getUnidadEjecutora());
			entidadSimilExpediente.getAttribute("EXP_FIEE_INCISO_STR").setValue(traza.getInciso());
			entidadSimilExpediente.getAttribute("EXP_FIEE_NUMERO_STR").setValue(traza.getNumero());

			log.info ("Seteo confidencialidad dependiendo de la traza");
			// Confidencialidad expediente, - 1 = No Confidencial - 2 = Confidencial ;
			if (traza.getConfidencial()) {

				// Confidential gives "2" in both attributes plus the lock image and the localized
				// yes text. Otherwise both get "1", an empty image and the no text.
				entidadSimilExpediente.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue("2"); //confidencial
				entidadSimilExpediente.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").setValue("2");

				entidadSimilExpediente.getAttribute("SIM_EXP_URL_IMAGEN_CONF_STR").setValue("<img src=../../../../expedientes/arbolDestino/images/lock.gif />");
				entidadSimilExpediente.getAttribute("SIM_EXP_ES_EXPEDIENTE_CONF_STR").setValue(mensajeDao.obtenerMensajePorCodigo("VAL_SI_TXT", aac));

			} else { //No Confidencial

				entidadSimilExpediente.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue("1");
				entidadSimilExpediente.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").setValue("1");

				entidadSimilExpediente.getAttribute("SIM_EXP_URL_IMAGEN_CONF_STR").setValue("");
				entidadSimilExpediente.getAttribute("SIM_EXP_ES_EXPEDIENTE_CONF_STR").setValue(mensajeDao.obtenerMensajePorCodigo("VAL_NO_TXT", aac));

			}

			// Documento Físico, 1 = No ; 2 = Si
			log.info ("Seteo doc fisica dependiendo de la traza");
			if (traza.getElementosFisicos()) {

				// Physical documents give 2 with the attachment image and the yes text; otherwise
				// 1 with an empty image and the no text.
				entidadSimilExpediente.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(2d);

				entidadSimilExpediente.getAttribute("SIM_EXP_URL_IMAGEN_DOC_FIS_STR").setValue("<img src=../../../../expedientes/arbolDestino/images/attachment.png />");
				entidadSimilExpediente.getAttribute("SIM_EXP_TIENE_EXPEDIENTE_DOC_FIS_STR").setValue(mensajeDao.obtenerMensajePorCodigo("VAL_SI_TXT", aac));

			} else {

				entidadSimilExpediente.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(1d);

				entidadSimilExpediente.getAttribute("SIM_EXP_URL_IMAGEN_DOC_FIS_STR").setValue("");
				entidadSimilExpediente.getAttribute("SIM_EXP_TIENE_EXPEDIENTE_DOC_FIS_STR").setValue(mensajeDao.obtenerMensajePorCodigo("VAL_NO_TXT", aac));

			}

		}

		// The lookup uses mesaARTEE even when a trace is given, so this parameter alone decides
		// the receiving group.
		Group grupo = obtenerGrupoDeMesaEntradaSegunOrganismo(aac, mesaARTEE, aac.getCurrentConnection(), log);

		log.info ("Seteo el rol de la tarea de quien va a recibir el expediente segun la mesa de entrada");
		// The group name is bound to ROL_RECEPTOR_FIEE before the process is persisted.
		proceso.setRol ("ROL_RECEPTOR_FIEE", grupo.getName ());

		entidadSimilExpediente.getAttribute("OFA_VALIDACION_SCH_STR").setValue(prmtValidacionSch);

		log.info ("persisto la entidad SimilExpediente");
		//Persisto la entidad
		entidadSimilExpediente.persist();
		// The entity is persisted before the process, and its prefix plus number is logged.
		log.info (entidadSimilExpediente.getIdentifierObject().getPrefix() + entidadSimilExpediente.getIdentifierObject().getNumber().toString());

		log.info ("Persisto el proceso, completo la primera tarea");
		//Persisto el proceso
		proceso.persist();

		// Logs the process identifier once the process is persisted.
		log.info (proceso.getIdentifierObject().getPrefix() + proceso.getIdentifierObject().getNumber().toString());

	}

	/**
	 * Concatenates, as plain strings, the stored PKCS7 values that actuación nroAct's signature of
	 * signatures covers. These are the carátula signatures up to that actuación's carátula
	 * version, then every signature of actuaciones 0 to nroAct-1. It also sets firmaDte on each
	 * collected signature from its PKCS7 signing time. nroAct must be a valid index into the
	 * actuaciones list.
	 */
	public String concatenarFirmasParaFirmaDeFirma (ExpedienteVo expVo, int nroAct) throws Exception {

		StringBuffer resultado = new StringBuffer ();

		ArrayList<Firma> arregloFirma = new ArrayList<Firma> ();

		//Se juntan las firmas de las caratulas hasta la version de la actuacion y las de las actuaciones anteriores
		int versionCarAct = expVo.getActuacionesExpediente().get(nroAct).getVersionCaratula();
		CaratulaVo carAux = null;
		boolean salir = false;
		PKCS7 p7 = null;
		Parser p = new Parser ();
		Date firmaDte = null;
		Firma firmaAux = null;

		ActuacionVo actAux = null;

		salir = false;

		// The loop stops at the first carátula with a higher version, so carátulas must be in
		// ascending version order. E.g. versions 0, 1 and 2 with an actuación at version 1 take 0
		// and 1 and stop at 2.
		for (int j = 0; j < expVo.getCaratulasExpediente().size() && !salir; j++) {

			carAux = expVo.getCaratulasExpediente().get(j);

			if (carAux.getVersion() <= versionCarAct) {

				//un objeto de tipo firma
				firmaAux = carAux.getFirmaCaratula();

				//creo objeto PKCS7 de la firma que tiene la caratula
				byte[] byteArr = p.decode (firmaAux.getPkcs7());

				ByteArrayInputStream inputStream = new ByteArrayInputStream (byteArr);
				p7 = new PKCS7 (inputStream);
				// The signing-time attribute value is cast to Date, the same value the import
				// method formats as text.
				firmaDte = (Date) p7.getSignerInfos()[0].getAuthenticatedAttributes().getAttribute(Values.PARAM_CAMPO_FECHA_CERT_PKCS7).getValue();

				// The Date is set on the carátula's own signature object, so the change is visible
				// through expVo after the call.
				carAux.getFirmaCaratula().setFirmaDte(firmaDte);

				arregloFirma.add(carAux.getFirmaCaratula());

			} else {

				salir = true;

			}

		}

		// Only actuaciones before nroAct count. E.g. nroAct 2 adds every signature of actuaciones
		// 0 and 1, but not their signatures of signatures.
		for (int j = 0; j < nroAct; j++) {

			actAux = expVo.getActuacionesExpediente().get(j);

			//for para las firmas de la actuacion
			for (int i = 0; i < actAux.getFirmaActuacion().size(); i++) {

				//un objeto de tipo firma
				firmaAux = actAux.getFirmaActuacion().get(i);

				//creo objeto PKCS7 de la firma de la actuacion
				byte[] byteArr = p.decode (firmaAux.getPkcs7());

				ByteArrayInputStream inputStream = new ByteArrayInputStream (byteArr);
				p7 = new PKCS7 (inputStream);
				firmaDte = (Date) p7.getSignerInfos()[0].getAuthenticatedAttributes().getAttribute(Values.PARAM_CAMPO_FECHA_CERT_PKCS7).getValue();

				firmaAux.setFirmaDte(firmaDte);

				arregloFirma.add(firmaAux);

			}

		}

		// Carátula signatures come first, then actuación signatures, each in list order, with no
		// separator between strings.
		for (int j = 0; j < arregloFirma.size(); j++) {

			firmaAux = arregloFirma.get(j);

			//Concateno al PKCS7 de la firma de la firma
			resultado.append(firmaAux.getPkcs7());

		}

		// No matching carátulas with nroAct 0 gives an empty string.
		return resultado.toString();

	}

	//Obtiene un archivo dentro del directorio temporal
	private File obtenerArchivoTemporal (String nombreArchivo) throws IOException {

		// Both paths are built by concatenating the platform temp folder, the separator constant
		// and the name.
		File directorio = new File(Parameters.TMP_FILE_STORAGE + Values.VAL_BARRA_SEPARADORA_DIRECTORIO);
		File archivo = new File(Parameters.TMP_FILE_STORAGE + Values.VAL_BARRA_SEPARADORA_DIRECTORIO + nombreArchivo);

		// Canonical paths resolve dot segments and links, so a name that climbs out of the temp
		// folder fails the startsWith test. The added trailing separator stops a sibling folder
		// whose name begins with the temp folder's name from passing.
		String rutaDirectorio = directorio.getCanonicalPath();
		if (!rutaDirectorio.endsWith(File.separator)) {
			rutaDirectorio = rutaDirectorio + File.separator;
		}

		if (!archivo.getCanonicalPath().startsWith(rutaDirectorio)) {
			throw new IOException("Nombre de archivo temporal inválido: " + nombreArchivo);
		}

		// The file is returned without being created; the callers create it when missing.
		return archivo;

	}

	//Guarda el contenido en el archivo temporal, que se borra si la escritura falla
	private void escribirArchivoTemporal (File archivo, byte[] contenido) throws IOException {

		// The stream is opened before the try, so an open failure throws directly and leaves
		// nothing to close or delete.
		FileOutputStream fOutput = new FileOutputStream (archivo);
		try {
			fOutput.write(contenido);
			fOutput.close();
		} catch (IOException e) {
			// On a write error the stream is closed and the partial file deleted. Delete sits in
			// finally so it also runs when close fails, and in that case the close error is thrown
			// instead of the write error.
			try {
				fOutput.close();
			} finally {
				archivo.delete();
			}
			throw e;
		}

	}

	//Obtiene el usuario desde el subject DN del certificado del firmante
	public String obtenerUsuarioDesdeSubjectDN (String ln) {

		int indiceIter = 0;
		String aux = "";

		// Returns "" when the marker is missing. The value starts 3 characters after the marker's
		// start and ends before the next comma, or at the end when none follows. E.g. a marker at
		// index 10 with the next comma at index 20 gives characters 13 to 19.
		if (ln.indexOf(Values.VAL_CERTIFICADO_REGISTRO_ID_USUARIO, 0) >= 0) {

			indiceIter = ln.indexOf(Values.VAL_CERTIFICADO_REGISTRO_ID_USUARIO, 0);
			aux = ln.substring(indiceIter + 3);
			indiceIter = aux.indexOf(",", 0);
			if (indiceIter >= 0) {
				aux = aux.substring(0, indiceIter);
			}

		}

		return aux;

	}

	/**
	 * Looks up the group mapped to the given reception office name. The query takes the
	 * environment id six times and the name as parameter 5, and only the first row's
	 * ent_inst_att_str_value is used. With no row or a query error, the default
	 * VIRTUAL_PUEDE_RECIBIR_FIEE name is kept; query errors are logged and not rethrown.
	 * closeRecursos receives only the statement and result set, so conn stays open for the caller.
	 */
	public Group obtenerGrupoDeMesaEntradaSegunOrganismo (ApiaAbstractClass aac, String mesaARTEE, Connection conn, log4j log) throws BusClassException {
		String nombreOE = mesaARTEE;
		String sql = SQL.SQL_GET_GRUPO_MESA_ENTRADA_SEGUN_MESA_ENTRADA_ARTEE;

		PreparedStatement pst = null;
		ResultSet rst = null;

		log.info("inicializo el nombre del grupo con el del grupo por defecto -en caso de que no exista mapeo explícito-.");
		String nombreGrupo = "VIRTUAL_PUEDE_RECIBIR_FIEE";

		try {

			pst = conn.prepareStatement(sql);
			pst.setInt(1, aac.getCurrentEnvironmentId());
			pst.setInt(2, aac.getCurrentEnvironmentId());
			pst.setInt(3, aac.getCurrentEnvironmentId());
			pst.setInt(4, aac.getCurrentEnvironmentId());
			pst.setString(5, nombreOE);
			pst.setInt(6, aac.getCurrentEnvironmentId());
			pst.setInt(7, aac.getCurrentEnvironmentId());

			rst = pst.executeQuery();

			if (rst.next()) {
				log.info ("Si existe un registro de respuesta en la consulta, el nombre del grupo sera el nombre indicado por la respuesta a la consulta.");
				nombreGrupo = rst.getString("ent_inst_att_str_value");
			}

		} catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(),ex);
			log.info (ex.getMessage());

		} finally {
			log.info ("Cierro los recursos en la consulta a base de datos");
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}


		log.info("Obtengo el grupo que sera el resultado del método");
		Group grupoResultado = null;

		try {
			grupoResultado = aac.getGroup(nombreGrupo);

		} catch (BusClassException exc) {

			log.info("en caso de error devuelvo el grupo por defecto.");
			// A failure of this default lookup itself propagates as BusClassException.
			grupoResultado = aac.getGroup("VIRTUAL_PUEDE_RECIBIR_FIEE");

		}

		return grupoResultado;
	}

}
