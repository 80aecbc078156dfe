/*
 * Checks, inside a workflow step, the signatures recorded for a case file and can package its
 * cover sheets and proceedings as a signed MIME file. executeClass acts only for two named
 * processes: unless configuration disables the check, it builds an ExpedienteVo with
 * armarExpedienteVo and validates either the last proceeding or the whole file, then, on a FIRMA
 * task, blocks a pass to signing when the last acting user has not signed. armarExpedienteVo reads
 * parallel multi-value entity attributes indexed by proceeding position and matches each position
 * to signature records and attached documents through file-name conventions.
 * createSignedMultiPartMailMsg signs each cover and proceeding part separately and writes the
 * message to disk.
 */
package uy.com.st.adoc.fiee.exportacion;

import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.mail.internet.ContentType;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import sun.security.pkcs.ParsingException;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.domain.LogAuditoriaArchivos;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.helper.HelperLAA;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.fiee.smime.SignedMail;
import uy.com.st.adoc.fiee.smime.Utils;
import uy.com.st.adoc.fiee.vo.ActuacionVo;
import uy.com.st.adoc.fiee.vo.CaratulaVo;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.fiee.vo.ValidacionExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Business class run by the platform through executeClass; the public helpers take an
 * ApiaAbstractClass argument so callers can supply their own connection, environment, task and
 * message context.
 */
public class VerificarFirmasExpediente extends ApiaAbstractClass {
	uy.com.st.adoc.expedientes.util.SecurityManager sm = new uy.com.st.adoc.expedientes.util.SecurityManager();

	/**
	 * Does nothing unless the current process name matches one of the two names, compared
	 * case-insensitively. Errors reach the platform as BusClassException.
	 */
	protected void executeClass() throws BusClassException {
		// chequear que este en proceso DESARCHIVAR_EXPEDIENTES o EXPEDIENTE

		if (getCurrentProcess() != null && (getCurrentProcess().getName().equalsIgnoreCase("DESARCHIVAR_EXPEDIENTES")
				|| getCurrentProcess().getName().equalsIgnoreCase("EXPEDIENTE"))) {

			Entity entidadExpediente = getCurrentEntity();

			// The FIEE validation block below is skipped when configuration reports it disabled;
			// the signer check further down runs in either case.
			if (!ConfigurationManager.estaDeshabilitadoFIEEARTEE(getCurrentConnection(), getCurrentEnvironmentId(),
					getCurrentLanguageId(), false)) {

				// Validacion FIEE
				// -----------------------------------------------------------------------------------
				ExpedienteVo expediente = armarExpedienteVo(entidadExpediente, this);

				try {
					ValidacionExpedienteVo vev = null;
					// Any named task outside the listed five validates only the last proceeding.
					// The listed tasks, and a missing task or task name, take the exhaustive
					// branch that revalidates the whole file.
					if (getCurrentTask() != null && getCurrentTask().getTaskName() != null && 
							!(getCurrentTask().getTaskName().equalsIgnoreCase("REALIZAR ACTUACION") ||
							  getCurrentTask().getTaskName().equalsIgnoreCase("EN_ORGANISMO_EXTERNO") ||
							  getCurrentTask().getTaskName().equalsIgnoreCase("A LA ESPERA") ||
							  getCurrentTask().getTaskName().equalsIgnoreCase("ARCHIVAR EXPEDIENTE")||
							  getCurrentTask().getTaskName().equalsIgnoreCase("EN_OE_POR_FIEE"))) {
						
						vev = expediente.validarExpedientePorUltimaActuacion(getCurrentConnection(), this);
						// In this branch a message is added only on failure, while the exhaustive
						// branch always adds its validation message.
						if (!vev.esValidoExpediente()) {
							addMessage((vev.obtenerMensajeValidacionExpediente(this)));
						}
					} else {
						// Si es un desarchivado o recibir valido todo el expediente nuevamente.
						try {
				
							// Guardado de log de auditoria para el expediente a validar
							LogAuditoriaArchivos laa = new LogAuditoriaArchivos();

							// The audit record's user stays unset when there is no current user.
							if (getCurrentUser() != null) {
								laa.setUsuario(getCurrentUser().getLogin());
							}
							laa.setNroExp(entidadExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
							laa.setTipo("VAL_EX_FORM_HISTORIAL");
							laa.setEnvId(getCurrentEnvironmentId());
							// The file-name field records how many proceedings the VO collected;
							// with five collected entries it reads "Validacion Exhaustiva en
							// actuación 5".
							laa.setNombArchivo("Validacion Exhaustiva en actuación "
									+ expediente.getActuacionesExpediente().size());
							// A failure while saving the audit record is only logged, so it never
							// stops the exhaustive validation that follows.
							new HelperLAA().persist(laa);
						} catch (Exception exc) {
							LogDocumentum.error(exc.getMessage(), exc);
						}
						vev = expediente.validarExpedienteExhaustiva(getCurrentConnection(), this);
						addMessage((vev.obtenerMensajeValidacionExpediente(this)));
					}
				} catch (BusClassException be) {
					// Logged here and rethrown unchanged so the platform still sees the failure.
					LogDocumentum.error(be.getMessage(), be);

					throw be;
				}
			} // -----------------------------------------------------------------------------------

			// The signer check applies only on a FIRMA task whose next-step attribute is non-null
			// and starts with the pass-for-signature value.
			if (getCurrentTask() != null && getCurrentTask().getTaskName() != null
					&& getCurrentTask().getTaskName().equalsIgnoreCase("FIRMA") &&
					// si es un paso a firma hay que chequear más cosas.
					entidadExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString() != null
					&& entidadExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString()
							.startsWith(Values.PASES_PASE_PARA_FIRMA_VALUE)) {

				// Chequear si el usuario actuante ya firmo en algun momento un
				// expediente,
				// si es asi, no puede volver a tener el expediente a firmar o
				// recibir
				// grilla. excepto que sea para ser firmador de un organismo
				// raiz de OE
				String usrloginActual = getCurrentUser().getLogin();
				// The last entry of the signer history is treated as the last acting user.
				int tamHistorial = entidadExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size();
				String ultimoUsuarioActuante = entidadExpediente
						.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString(tamHistorial - 1);
				boolean yaFirmoUsuarioActuante = false;

				// Recorrer la grilla para determinar si este usuario ya firmo
				int indiceGrilla = 0;
				Attribute attAELFU = entidadExpediente.getAttribute("EXP_LST_FIRMA_USUARIO_STR");
				// Scans the signature grid for rows of that user and stops as soon as a matching
				// row has a non-empty signature date. Each unsigned match moves indiceGrilla
				// forward, so with users [A,B,B], dates ["x","",""] and last user B, rows 1 and 2
				// match, none is signed, and indiceGrilla ends at 2.
				for (int j = 0; attAELFU.getValues() != null && (!attAELFU.getValues().isEmpty())
						&& j < attAELFU.getValues().size() && (!yaFirmoUsuarioActuante); j++) {
					if (attAELFU.getValue(j).equals(ultimoUsuarioActuante)) {
						yaFirmoUsuarioActuante = !entidadExpediente.getAttribute("EXP_LST_FIRMA_FECHA_STR")
								.getValueAsString(j).equals("");

						// Si no fue firmado encontre el idx a firmar
						// seguramente.
						indiceGrilla = j;
					}
				}
				// Turns the 0-based grid row into the 1-based value compared with the task index;
				// the example above gives 3.
				indiceGrilla += 1;

				// Rejects the step only when all three hold: the last acting user has not signed,
				// the current user is someone else, and the task index differs from the grid
				// position. The message placeholder is replaced by that user's login.
				if (!yaFirmoUsuarioActuante && (!usrloginActual.equals(ultimoUsuarioActuante))
						&& getCurrentTask().getTaskIndex().intValue() != indiceGrilla) {

					// Si no es el firmador Raiz de un organismo
					throw new BusClassException(
							new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PASE_FIRMA_NO_FIRMO_USUARIO_ACTUANTE",
									this).replace("<ultimoUsuarioActuante>", ultimoUsuarioActuante));

				}
			}
		}
	}

	/**
	 * Builds the case-file VO from the entity: proceeding 0 always, later proceedings only when
	 * they need signatures, then every cover-sheet version from 0 to the stored version. Throws
	 * when a required signature, signature-of-signature or cover signature is missing, and may
	 * rewrite the proceeding-type attribute and run the cover fix-up, which adds documents and
	 * persists the entity.
	 */
	public ExpedienteVo armarExpedienteVo(Entity entidadExpediente, ApiaAbstractClass aac) throws BusClassException {
		String nroExp = entidadExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

		// Obtener cuantos documentos hay asociados a la entidad para obtener
		// todas las actuaciones y luego las cabezas de carátula (una por cada
		// que se realizo.

		// Obtener de la grilla, todos los documentos asociados.
		ArrayList<Object> tipoActuaciones = (ArrayList) entidadExpediente
				.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValues();

		ArrayList<Object> idFirma = (ArrayList) entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM")
				.getValues();
		ArrayList<Object> nomArchivosActuaciones = (ArrayList) entidadExpediente
				.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").getValues();
		ArrayList<Object> nomArchivo = (ArrayList) entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR")
				.getValues();
		ArrayList<Object> confActuaciones = (ArrayList) entidadExpediente
				.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").getValues();
		ArrayList<Object> foliosInicio = (ArrayList) entidadExpediente
				.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").getValues();
		ArrayList<Object> foliosFin = (ArrayList) entidadExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR")
				.getValues();
		ArrayList<Object> fechasActuacion = (ArrayList) entidadExpediente
				.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").getValues();

		// The last proceeding index is passed with the case number to the helper that loads
		// signature records together with their signature-of-signature records; every lookup below
		// searches this one list.
		int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(entidadExpediente, nroExp);

		// -------- Buscar registros de LOG_FIRMA + Archivo de firma de firma
		// correspondientes a la version de la caratula
		ArrayList<Firma> historialFirmasExpediente = obtenerFirmasExpedienteConFF(aac.getCurrentConnection(), nroExp,
				indiceActuacion, aac.getCurrentEnvironmentId());

		// Crear entidad intermedia para devolver resultados y cuerpo de
		// resultados procesados y agrupados
		ExpedienteVo expediente = new ExpedienteVo(nroExp);
		CaratulaVo carIter = null;
		ActuacionVo actIter = null;
		Firma firmaIter = null;
		ArrayList<Firma> arregloFirmaIter = null;

		// One formatter renders all proceeding and cover dates stored in the VO.
		SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_FIEE);
		String cadenaFecha = "";

		// Counts only the proceedings kept by the filter, so VO numbers can differ from entity
		// positions; setNroActuacionDocumentum keeps the original position i for file-name
		// lookups.
		int contadorActuacionesValidas = 0;
		String nombAct="";

		// Contando actuaciones que realmente deben tener carátula y folios.
		// omitir aquellas que no.
		for (int i = 0; i < tipoActuaciones.size(); i++) {
			
			// Position 0 is added without any signature or document lookup, carrying only number
			// 0, its folio range and its date.
			if ( i == 0 ) {
				actIter = new ActuacionVo();
				actIter.setNroExpediente(nroExp);
				actIter.setNroActuacion(i);
				actIter.setNroActuacionDocumentum(i);
				
				// Folio values are stored as strings; a non-numeric value makes parseInt throw
				// NumberFormatException.
				actIter.setInicioFolio(Integer.parseInt((String) foliosInicio.get(i)));
				actIter.setFinFolio(Integer.parseInt((String) foliosFin.get(i)));

				cadenaFecha = formatter.format(fechasActuacion.get(i));
				actIter.setFecha(cadenaFecha);
				expediente.agregarActuacionExpediente(actIter);
			} else {
				
				nombAct=(String) tipoActuaciones.get(i);
				
				// A missing type is replaced by the empty-type constant and written back to the
				// entity at the same position, so the string tests below never run on null.
				if (nombAct == null) {
					nombAct = Values.VAL_TIPO_ACTUACION_VACIA;
					entidadExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").setValue(nombAct, i);
				}

				/**
				 * En medio del pase puede existir un (desacoplado -
				 * desarchivado), y entonces la actuacion que viene detrás del
				 * AG Devolver Expediente es parte del pase, si todavia no fue
				 * firmado o recibido vamos a omitirlo en la verificacion y
				 * dejar igual el hueco.
				 */
				boolean salir = false;
				// When the next entry starts with the return-file or undo-pass prefix, the current
				// position is skipped: it belongs to a pass that was interrupted.
				if (((i + 1) < tipoActuaciones.size()) && (tipoActuaciones.get(i + 1) != null) && 
					(((String) tipoActuaciones.get(i + 1)).startsWith(Values.TXT_AG_DEVOLVER_EXPEDIENTE) || 
					((String) tipoActuaciones.get(i + 1)).startsWith(Values.TXT_AG_DESHACER_PASE))) {
					salir = true;
				}

				boolean actPosteriorFIEE = false;
				try {
					actPosteriorFIEE = ((Date) fechasActuacion.get(i)).after(ConfigurationManager
							.getFechaInstalacionFIEE(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false));
				} catch (DogmaException de) {
					LogDocumentum.error(de.getMessage(), de);
				}

				// A position with no "Actuacion-i-<nro>.pdf" document counts as migrated without
				// folios and is skipped, together with the listed administrative types and
				// positions flagged by salir.
				boolean actmigradaSinFolios = esActuacionMigradaSinFolios(aac.getCurrentConnection(),
						entidadExpediente, aac, nroExp, i);
				// Solo se verifican las actuaciones que deben estar firmadas.
				if (!actmigradaSinFolios && !nombAct.startsWith(Values.TXT_AG_DEVOLVER_EXPEDIENTE) 
					&& (!nombAct.equalsIgnoreCase(Values.TXT_AG_ENVIO_ESPERA) || obtenerDocumentoActuacionExpediente(aac.getCurrentConnection(),
						entidadExpediente, aac, nroExp, i) != null) &&
					!nombAct.equalsIgnoreCase(Values.TXT_AG_RECIBIR_ESPERA) && 
					!nombAct.startsWith(Values.TXT_AG_MODIFICAR_ACTUACION) && 
					!nombAct.startsWith(Values.TXT_AG_DESHACER_PASE) && 
					!nombAct.startsWith(Values.TXT_AG_ARCHIVO)	&& !salir) {
					// Por cada actuacion, buscar sus firmas y su firma de
					// firma (FF) en el historial de firmas del expediente.
					contadorActuacionesValidas++;

					// Only proceedings that pass the filter reach this point, so each one gets its
					// sequential number here.
					actIter = new ActuacionVo();
					actIter.setNroExpediente(nroExp);
					actIter.setNroActuacion(contadorActuacionesValidas);
					actIter.setNroActuacionDocumentum(i);
					
					// Collects every record whose file name starts with "Actuacion-i-<nro>", so
					// one proceeding can have several signatures.
					arregloFirmaIter = buscarFirmasActuacion(i, historialFirmasExpediente, nroExp);
				
					// An empty result is tolerated only on a FIRMA task for the last position,
					// where the document being sent to signing is still being built; anywhere else
					// it aborts with the expected file name.
					if (arregloFirmaIter != null && arregloFirmaIter.size() > 0) {
						actIter.setFirmaActuacion(arregloFirmaIter);
					} else {

						// Hubo un Error
						// Excepciones:
						// 1) Se quiere generar el documento que manda a firma
						if (aac.getCurrentTask() != null && aac.getCurrentTask().getTaskName() != null
								&& aac.getCurrentTask().getTaskName().equalsIgnoreCase("FIRMA")
								&& i == tipoActuaciones.size() - 1) {
							// ----------------------------------------------------
							// Nada hago por ahora, seguir iterando y mas adelante
							// va a poder o no armar el documento.
							// ----------------------------------------------------
						} else {
							throw new BusClassException(new MensajeDAO()
									.obtenerMensajePorCodigo("MSG_ERROR_VERIFICAR_FIRMA_FALTA_FIRMA_ACT", aac)
									.replace("<nameArch>", "Actuacion-" + i + "-" + nroExp));
						}
					} // del if-else que ve si existe o no firma

					// Buscar la firma de firma (FF) de la actuación, de la que
					// se toma la version de la caratula.
					firmaIter = buscarFirmaFirmaActuacion(i, historialFirmasExpediente, nroExp);
					// The signature-of-signature record supplies the cover-sheet version stored on
					// the proceeding; the same FIRMA exception applies when it is missing.
					if (firmaIter != null) {
						actIter.setFirmaDeFirmaActuacion(firmaIter);
						actIter.setVersionCaratula(firmaIter.getVersionCaratula());

					} else {
						// Hubo un Error
						// Excepciones:
						// 1) Se quiere generar el documento que manda a firma
						if (aac.getCurrentTask() != null && aac.getCurrentTask().getTaskName() != null
								&& aac.getCurrentTask().getTaskName().equalsIgnoreCase("FIRMA")
								&& i == tipoActuaciones.size() - 1) {
							// ----------------------------------------------------
							// Nada hago por ahora, seguir iterando y mas adelante
							// va a poder o no armar el documento.
							// ----------------------------------------------------
						} else {
							throw new BusClassException(new MensajeDAO()
									.obtenerMensajePorCodigo("MSG_ERROR_VERIFICAR_FIRMA_FALTA_FF_ACT", aac)
									.replace("<nameArch>", "Actuacion-" + i + "-" + nroExp));
						}
					} // del if else para ver si necesito lanzar un error al
						// no
						// obtener la version de la caratula.

					actIter.setDocAsociado(obtenerDocumentoActuacionExpediente(aac.getCurrentConnection(),
							entidadExpediente, aac, nroExp, i));
					// The folio range and date come from the same position i used for the
					// signature lookups.
					actIter.setInicioFolio(Integer.parseInt((String) foliosInicio.get(i)));
					actIter.setFinFolio(Integer.parseInt((String) foliosFin.get(i)));

					cadenaFecha = formatter.format(fechasActuacion.get(i));
					actIter.setFecha(cadenaFecha);
					expediente.agregarActuacionExpediente(actIter);

				}
			}

		}

		// Obtener las caratulas asociadas al expediente. (pueden haber
		// cambiado).
		int limite = 0;
		// A blank version attribute leaves limite at 0, so only the original cover sheet is
		// checked.
		if (!entidadExpediente.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString().trim()
				.equalsIgnoreCase("")) {
			limite = Integer
					.parseInt(entidadExpediente.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString());
		}
		// The bound is inclusive: a stored version of "2" checks versions 0, 1 and 2, three cover
		// sheets in all.
		for (int contadorVersionCaratula = 0; contadorVersionCaratula <= limite; contadorVersionCaratula++) {

			carIter = new CaratulaVo();
			carIter.setVersion(contadorVersionCaratula);
			carIter.setNroExpediente(nroExp);
			// Any cover version without a matching signature record aborts the whole build.
			firmaIter = buscarFirmaVersionCaratula(carIter, historialFirmasExpediente, nroExp);
			if (firmaIter == null) {
				throw new BusClassException(
						new MensajeDAO()
								.obtenerMensajePorCodigo("MSG_ERROR_VERIFICAR_FIRMA_FALTA_FIRMA_CAR", aac)
								.replace("<versionCar>", contadorVersionCaratula + ""));
			}

			// Passing true lets the lookup run the cover fix-up, which can add backup documents
			// and raise the stored version before the file is chosen.
			carIter.setDocAsociado(obtenerVersionCaratulaExpediente(aac.getCurrentConnection(), entidadExpediente, aac,
					nroExp, contadorVersionCaratula, true));

			carIter.setFirmaCaratula(firmaIter);

			// Signature dates arrive as text whose millisecond separator depends on the database
			// engine: a dot in general and a colon for SQL Server.
			String dateStr = firmaIter.getFecha();
			String tipoFormato = "dd/MM/yyyy HH:mm:ss.SSS";
			if (ApiaParameters.Database.getEngine().equalsIgnoreCase("sqlserver")) {
				tipoFormato = "dd/MM/yyyy HH:mm:ss:SSS";
			}

			SimpleDateFormat formatter2 = new SimpleDateFormat(tipoFormato);
			Date fechaFirma = null;
			try {
				fechaFirma = formatter2.parse(dateStr);
			} catch (ParseException pe) {
				// A date that does not fit the chosen pattern stops the build, wrapped in
				// BusClassException.
				throw new BusClassException(pe);
			}
			
			firmaIter.setFirmaDte(fechaFirma);
			cadenaFecha = formatter.format(firmaIter.getFirmaDte());
			carIter.setFecha(cadenaFecha);
			// Cover sheets carry zero folios.
			carIter.setFolios(0);

			expediente.agregarCaratulaExpediente(carIter);
		}

		return expediente;
	}

	/**
	 * Reconciles the signature id stored in the entity for an attached document with the single
	 * signature record found for it. Nothing happens unless there is a document and exactly one
	 * record. The name lookup takes the first history entry equal to the document name, ignoring
	 * case; a null stored id is replaced by the record id, and a different id is replaced only
	 * after the proceeding validates with the new record. Returns the id read before any update,
	 * or -1 when nothing matched.
	 */
	public Double chequearIdFirmaEnEntidad(ApiaAbstractClass aac, ActuacionVo actuacion, Entity entidadExpediente,
			ArrayList<Firma> arregloFirmaIter) throws BusClassException {
		Double id = new Double(-1);
		try {
			if (actuacion != null && actuacion.getDocAsociado() != null) {
				String nomArchivo = actuacion.getDocAsociado().getName();

				if (arregloFirmaIter != null && arregloFirmaIter.size() == 1) {

					ArrayList<Object> idFirma = (ArrayList) entidadExpediente
							.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").getValues();

					ArrayList<Object> nombresArchivos = (ArrayList) entidadExpediente
							.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues();

					int indice = -1;
					for (int iter = 0; iter < nombresArchivos.size() && indice == -1; iter++) {
						if (((String) nombresArchivos.get(iter)).equalsIgnoreCase(nomArchivo)) {
							indice = iter;
						}
					}

					if (indice != -1) {
						id = (Double) idFirma.get(indice);
					}
					if (id == null) {
						entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM")
								.setValue(new Double(arregloFirmaIter.get(0).getId()), indice);
					} else {
						// Ids are compared as doubles because the attribute holds Double values.
						if (id.doubleValue() != (arregloFirmaIter.get(0).getId())) {
							// Validar la firma
							actuacion.setFirmaActuacion(arregloFirmaIter);
							if (!actuacion.validarActuacion(aac)) {
								throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo(
										"MSG_ERROR_VERIFICAR_FIRMA_INCOSISTENCIA_OBTENER_FIRMA", aac)
										.replace("<nomArchivo>", nomArchivo));
							} else {
								entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM")
										.setValue(new Double(arregloFirmaIter.get(0).getId()), indice);
							}
						}
					}
				}
			}
			return id;
		} catch (BusClassException exc) {
			LogDocumentum.error(exc.getMessage(), exc);

			throw exc;
		} catch (NoSuchAlgorithmException exc) {
			LogDocumentum.error(exc.getMessage(), exc);

			throw new BusClassException(
					new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VERIFICAR_FIRMA_FALLA_VALIDACION_EXP",
							aac));
		} catch (SignatureException exc) {
			LogDocumentum.error(exc.getMessage(), exc);

			throw new BusClassException(
					new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VERIFICAR_FIRMA_FALLA_VALIDACION_EXP",
							aac));
		} catch (ParsingException exc) {
			LogDocumentum.error(exc.getMessage(), exc);

			throw new BusClassException(
					new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VERIFICAR_FIRMA_FALLA_VALIDACION_EXP",
							aac));
		} catch (IOException exc) {
			LogDocumentum.error(exc.getMessage(), exc);

			throw new BusClassException(
					new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VERIFICAR_FIRMA_FALLA_VALIDACION_EXP",
							aac));
		}
	}

	/**
	 * Returns every record whose file name starts with "Actuacion-<nroAct>-<nroExpediente>", in
	 * history order; the list is empty, never null, when nothing matches.
	 */
	public ArrayList<Firma> buscarFirmasActuacion(int nroAct, ArrayList<Firma> historialFirmasExpediente,
			String nroExpediente) {
		Firma res = null;
		ArrayList<Firma> resFirma = new ArrayList<Firma>();
		String nomArchivoEnTablaFirma = "";

		nomArchivoEnTablaFirma = "Actuacion-" + nroAct + "-" + nroExpediente;
		for (int i = 0; i < historialFirmasExpediente.size(); i++) {
			res = historialFirmasExpediente.get(i);
			if (res.getNombArchivo() != null && res.getNombArchivo().startsWith(nomArchivoEnTablaFirma))
				resFirma.add(res);
		}
		return resFirma;
	}

	/**
	 * Returns the first record starting with the "FF-" signature-of-signature name for that
	 * position, or null; the "FF-" prefix keeps these apart from the plain proceeding signatures.
	 */
	public Firma buscarFirmaFirmaActuacion(int nroAct, ArrayList<Firma> historialFirmasExpediente,
			String nroExpediente) {
		Firma res = null;
		String nomArchivoEnTablaFirma = "";
		nomArchivoEnTablaFirma = "FF-Actuacion-" + nroAct + "-" + nroExpediente;
		for (int i = 0; i < historialFirmasExpediente.size(); i++) {
			res = historialFirmasExpediente.get(i);

			if (res.getNombArchivo() != null && res.getNombArchivo().startsWith(nomArchivoEnTablaFirma)) {
				return res;
			}
		}
		return null;
	}

	/**
	 * Matches the whole file name, ignoring case: version 0 looks for "Caratula-<nro>.pdf" and
	 * version 2 for "Caratula-<nro>-v2.pdf". Returns the first match or null.
	 */
	public Firma buscarFirmaVersionCaratula(CaratulaVo caratula, ArrayList<Firma> historialFirmasExpediente,
			String nroExpediente) {
		Firma res = null;
		int version = caratula.getVersion();
		String nomArchivoEnTablaFirma = "";

		if (version == 0) {
			nomArchivoEnTablaFirma = "Caratula-" + nroExpediente + ".pdf";
		} else {
			nomArchivoEnTablaFirma = "Caratula-" + nroExpediente + "-v" + version + ".pdf";
		}
		for (int i = 0; i < historialFirmasExpediente.size(); i++) {
			res = historialFirmasExpediente.get(i);
			if (res.getNombArchivo() != null && res.getNombArchivo().equalsIgnoreCase(nomArchivoEnTablaFirma))
				return res;
		}
		return null;
	}

	/**
	 * Thin delegate so the signature query can be called with an explicit connection and
	 * environment.
	 */
	public ArrayList<Firma> obtenerFirmasExpedienteConFF(Connection conn, String nroExp, int nroActuacion, int envId)
			throws BusClassException {
		return new HelperFirma().getFirmasConFirmaDeFirma(nroExp, nroActuacion, conn, envId);
	}

	/**
	 * Returns the given entity unchanged when it is non-null; otherwise loads it by the id found
	 * for the case number. An empty id and any failure during lookup or loading both end in the
	 * same "enter an existing number" message, because the catch also replaces the inner throw.
	 */
	public Entity obtenerEntidadExpediente(Connection conn, Entity entidad, ApiaAbstractClass aac, String nroExpediente)
			throws BusClassException {
		if (entidad != null)
			return entidad;

		try {
			String idEntidad = new ExpedientesUtil().obtenerIdEntidad(conn, nroExpediente,
					aac.getCurrentEnvironmentId());

			if (idEntidad.equals("")) // No encontró el expediente.
				throw new BusClassException(
						new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_NRO_EXISTENTE", aac));

			entidad = getEntity("ENT_EXP", new Integer(idEntidad), null);
		} catch (Exception exc) {
			throw new BusClassException(
					new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_NRO_EXISTENTE", aac));
		}
		return entidad;
	}

	/**
	 * Maps a cover version to a document name: the current version is "Caratula-<nro>.pdf", and an
	 * older one is the backup "CarResplado_<version+1>-<nro>.pdf". With a current version of 2,
	 * version 0 gives CarResplado_1, version 1 gives CarResplado_2 and version 2 gives Caratula. A
	 * higher version throws; a negative version or no matching document returns null.
	 */
	public Document obtenerVersionCaratulaExpediente(Connection conn, Entity entidad, ApiaAbstractClass aac,
			String nroExp, int version, boolean fixInconsistenciaEnCaratulas) throws BusClassException {

		if (version >= 0) {
			entidad = obtenerEntidadExpediente(conn, entidad, aac, nroExp);

			// The fix-up runs before the version attribute is read because it may raise that
			// version.
			if (fixInconsistenciaEnCaratulas) {
				arreglarInconsistenciasCaratula(entidad, aac);
			}

			String nameFileCar_oldVersion = "CarResplado_" + (version + 1) + "-" + nroExp + ".pdf";

			String nameFileCar_versionActual = "Caratula-" + nroExp + ".pdf";

			// A blank stored version is read as 0.
			String versionActual = entidad.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
			if (versionActual.equals(""))
				versionActual = "0";
			int versionActInt = Integer.parseInt(versionActual);

			String nomArchivoCar = "";
			if (versionActInt == version) {
				// Buscar Caratula actual
				nomArchivoCar = nameFileCar_versionActual;
			} else if (versionActInt > version) {
				// Buscar caratula de respaldo anterior.
				nomArchivoCar = nameFileCar_oldVersion;
			} else if (versionActInt < version) {
				throw new BusClassException(
						new MensajeDAO()
								.obtenerMensajePorCodigo(
										"MSG_ERROR_VERIFICAR_FIRMA_VERSION_CARATULA_INCORRECTA", aac)
								.replace("<version>", version + "").replace("<versionActInt>", versionActInt + ""));
			}

			ArrayList<Document> docs = (ArrayList) entidad.getDocuments();
			for (int i = 0; i < docs.size(); i++) {
				if (docs.get(i).getName().equalsIgnoreCase(nomArchivoCar)) {
					return docs.get(i);
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Repairs cover-sheet history when regenerations outnumber the stored version. It counts
	 * entries of either regenerate-cover type, plus confidentiality changes dated after the FIEE
	 * install date. For each count n from 1 upward it adds a missing "Caratula_V<n>" and
	 * "CarResplado_<n>" copy of the current cover. With two regenerations and a blank version it
	 * ensures V1, V2 and both backups exist, then stores "2" and persists the entity.
	 */
	private void arreglarInconsistenciasCaratula(Entity entidad, ApiaAbstractClass aac) throws BusClassException {
		// ---- Rutina para arreglar inconsistencias de las regeneraciones de
		// caratula.
		// ---- Buscar DocAsociados de entidad. Todos deberian ser similares al
		// Dcoumento de la caratula actual.
		// ---- Para todos estos, verificar que exista su documento de respaldo
		// correspondiente.
		// ---- Por ultimo para todas aquellas generaciones de caratula que no
		// se hayan
		// ---- Guardado generarlo.

		// 1) Datos que vamos a necesitar.
		String nombAct;
		String versionActual = entidad.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
		int versionActualInt = 0;
		if (!versionActual.isEmpty()) {
			versionActualInt = Integer.valueOf(versionActual);
		}

		ArrayList<Object> tipoActuacion = (ArrayList) entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValues();

		ArrayList<Object> fechasActuacion = (ArrayList) entidad.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM")
				.getValues();

		// 2) Obtener cantidad de generaciones de caratula.
		int cantRegeneraciones = 0;
		nombAct = null;

		for (int i = 0; i < tipoActuacion.size(); i++) {
			nombAct = (String) tipoActuacion.get(i);

			boolean actPosteriorFIEE = false;
			try {
				actPosteriorFIEE = ((Date) fechasActuacion.get(i)).after(ConfigurationManager
						.getFechaInstalacionFIEE(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false));
			} catch (DogmaException de) {
				// When the install date cannot be read, the trace is printed and the
				// confidentiality change is not counted.
				de.printStackTrace();
			}

			if (nombAct.equalsIgnoreCase(Values.TXT_AG_REGENERAR_CARATULA_SIN_TILDE)
					|| nombAct.equalsIgnoreCase(Values.TXT_AG_REGENERAR_CARATULA)
					|| (nombAct.equalsIgnoreCase("AG -Cambio de Confidencialidad Expediente") && actPosteriorFIEE)) {
				cantRegeneraciones++;
			}
		}

		if ((cantRegeneraciones > 0) && (cantRegeneraciones > versionActualInt)) {
			ArrayList<Document> docs = (ArrayList) entidad.getDocuments();
			String nroExp = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

			Document caratulaActual = null;
			for (int j = 0; docs != null && caratulaActual == null && j < docs.size(); j++) {
				if ((docs.get(j) != null && docs.get(j).getName() != null)
						&& docs.get(j).getName().equalsIgnoreCase("Caratula-" + nroExp + ".pdf")) {
					caratulaActual = docs.get(j);
				}
			}
			
			// Every copy is made from the current cover, so its absence stops the repair before
			// anything is added.
			if (caratulaActual == null) {
				throw new BusClassException(
						"No se encontro caratula actual para el nro: " + nroExp + ". En fix de caratulas");
			}

			// Este archivo sera el mismo para todas estas generaciones.
			String pathCaratulaActual = caratulaActual.download();

			// Version n here is 0-based, so the document names use n+1 and match the backup names
			// read by obtenerVersionCaratulaExpediente.
			for (int version = 0; version < cantRegeneraciones; version++) {

				String nameFileCar_oldVersion = "Caratula_V" + (version + 1) + "-" + nroExp + ".pdf";
				String nameFileCar_Respaldo = "CarResplado_" + (version + 1) + "-" + nroExp + ".pdf";
				boolean existe = false;
				for (int j = 0; docs != null && !existe && j < docs.size(); j++) {
					if ((docs.get(j) != null && docs.get(j).getName() != null)
							&& docs.get(j).getName().equalsIgnoreCase(nameFileCar_oldVersion)) {
						existe = true;
					}
				}
				if (!existe) {
					entidad.addDocument(pathCaratulaActual, nameFileCar_oldVersion,
							"Versión" + version + " de la caratula.");
				}

				existe = false;
				for (int j = 0; docs != null && (!existe) && j < docs.size(); j++) {
					if ((docs.get(j) != null && docs.get(j).getName() != null)
							&& docs.get(j).getName().equalsIgnoreCase(nameFileCar_Respaldo)) {
						existe = true;
					}
				}
				if (!existe) {
					entidad.addDocument(pathCaratulaActual, nameFileCar_Respaldo,
							"Versión" + version + " de la caratula.");
				}
			}

			// The version is raised to the regeneration count before persisting, so the next call
			// finds the count no longer above the stored version and adds nothing.
			entidad.getAttribute("EXP_NRO_VERSION_CARATULA_STR").setValue(cantRegeneraciones + "");
			entidad.persist();

		}

	}

	/**
	 * Returns the first document whose name starts with "Actuacion-<n>-<nro>-Confidencial", in
	 * entity order, or null; a position of 0 or less always yields null.
	 */
	public Document obtenerDocumentoActuacionExpedienteConfidencial(Connection conn, Entity entidad,
			ApiaAbstractClass aac, String nroExp, int actuacion) throws BusClassException {

		if (actuacion > 0) {
			entidad = obtenerEntidadExpediente(conn, entidad, aac, nroExp);

			// Obtener docs confidenciales
			String nomArchivoAct = "Actuacion-" + actuacion + "-" + nroExp + "-Confidencial";
			ArrayList<Document> docs = (ArrayList) entidad.getDocuments();

			for (int i = 0; i < docs.size(); i++) {
				if (docs.get(i).getName().startsWith(nomArchivoAct))
					return docs.get(i);
			}
		}
		return null;
	}

	/**
	 * Returns the first document whose name starts with "Actuacion-<n>-<nro>.pdf", in entity
	 * order, or null; a position of 0 or less always yields null without loading the entity.
	 */
	public Document obtenerDocumentoActuacionExpediente(Connection conn, Entity entidad, ApiaAbstractClass aac,
			String nroExp, int actuacion) throws BusClassException {

		if (actuacion > 0) {
			entidad = obtenerEntidadExpediente(conn, entidad, aac, nroExp);

			// Obtener docs normales
			String nomArchivoAct = "Actuacion-" + actuacion + "-" + nroExp + ".pdf";
			ArrayList<Document> docs = (ArrayList) entidad.getDocuments();

			for (int i = 0; i < docs.size(); i++) {
				if (docs.get(i).getName().startsWith(nomArchivoAct))
					return docs.get(i);
			}
		}
		return null;
	}

	/**
	 * True exactly when no plain proceeding document exists for that position, so position 0
	 * always counts as migrated; armarExpedienteVo only calls it for positions from 1 upward.
	 */
	public boolean esActuacionMigradaSinFolios(Connection conn, Entity entidad, ApiaAbstractClass aac, String nroExp,
			int actuacion) throws BusClassException {

		boolean resultado = false;

		// Obtener docs normales
		Document val = obtenerDocumentoActuacionExpediente(conn, entidad, aac, nroExp, actuacion);
		if (val == null)
			resultado = true;

		return resultado;
	}

	public void generarArchivoMIMEFIEE(ApiaAbstractClass aac, String nroExp, Entity entExpediente,
			ExpedienteVo expVo) throws Exception {
		// The BouncyCastle provider must be registered before the "BC" CertStore is requested
		// during signing.
		Security.addProvider(new BouncyCastleProvider());
	
		KeyStore credentials = Utils.createCredentials();
		String infoExpediente = "";
		aac.getCurrentEntity().getAttribute("FIEE_ARCHIVOS_POR_SEPARADO_PDF_STR");
		Attribute attArchivoXML = aac.getCurrentEntity().getAttribute("FIEE_ARCHIVO_XML_STR");

		String subject = "FIEE: " + nroExp;
		String emailOrganismo = aac.getCurrentEntity().getAttribute("EXP_EMAIL_ORGANISMO_STR")
				.getValueAsString();
		// The message is written to the temporary storage folder as "<nro>.eml"; the text part is
		// the empty infoExpediente string.
		String pathDestino = Parameters.TMP_FILE_STORAGE + "/"
				+ nroExp + ".eml";

		createSignedMultiPartMailMsg(credentials, expVo.getCaratulasExpediente(),
				expVo.getActuacionesExpediente(), infoExpediente, pathDestino, subject, attArchivoXML,
				emailOrganismo);
	}

	/**
	 * Builds and saves a message whose top-level multipart holds, in order, the text part, one
	 * part wrapping a multipart of the separately signed cover sheets, and one signed part per
	 * proceeding from list index 1 onward. All parts are signed with the same key and certificate.
	 */
	public MimeMessage createSignedMultiPartMailMsg(KeyStore credentials, ArrayList<CaratulaVo> caratulas,
			ArrayList<ActuacionVo> actuaciones, String mailText, String pathDestino, String subject,
			Attribute attArchivoXML, String emailOrganismo) throws Exception {
		// The key and the chain are read under the same end-entity alias; chain[0] is taken as the
		// signing certificate, and the whole chain goes into the CertStore handed to each
		// signature.
		PrivateKey key = (PrivateKey) credentials.getKey(Utils.END_ENTITY_ALIAS, Utils.KEY_PASSWD);

		Certificate[] chain = credentials.getCertificateChain(Utils.END_ENTITY_ALIAS);

		CertStore certsAndCRLs = CertStore.getInstance("Collection",
				new CollectionCertStoreParameters(Arrays.asList(chain)), "BC");

		X509Certificate cert = (X509Certificate) chain[0];

		// Parte de texto con la informacion del expediente
		MimeBodyPart dataPartInfo = new MimeBodyPart();
		dataPartInfo.setText(mailText);
		ArrayList<MimeBodyPart> bodyParts = new ArrayList<MimeBodyPart>();
		bodyParts.add(dataPartInfo);

		// Multipart para Caratulas
		ArrayList<MimeBodyPart> bodyPartsCaratulas = new ArrayList<MimeBodyPart>();

		// -----------------------------------------------------------------------------------------------------------
		for (int i = 0; i < caratulas.size(); i++) {

			final CaratulaVo caratula = caratulas.get(i);
			
			// PASO 2) CARATULA
			// ----------------------------------------------------------------------------
			// Encapsular en MIME PART para firmar la parte
			MimeBodyPart dataPartCaratula = new MimeBodyPart();
			// Each cover document is downloaded and attached by path; the part's file name comes
			// from that attachment.
			dataPartCaratula.attachFile(caratula.getDocAsociado().download());
			String fileName = dataPartCaratula.getFileName();
			dataPartCaratula.setDisposition(MimeBodyPart.INLINE);

			// Modificamos el Content-type del body part con los atributos
			// que necesitamos
			String carContentType = dataPartCaratula.getContentType();
			// The Content-Type is rebuilt as application/pdf with the file name, the cover version
			// and the case number. It is set before signing, so the part handed to SignedMail
			// already carries these parameters.
			ContentType cType = new ContentType(carContentType);
			cType.setPrimaryType("application");
			cType.setSubType("pdf");
			cType.setParameter("name", fileName);
			cType.setParameter("FIEE-caratula-version", caratula.getVersion().toString());
			cType.setParameter("FIEE-numero-expediente", caratula.getNroExpediente());

			dataPartCaratula.setHeader("Content-Type", cType.toString());

			// Crear multiparforma firmada sobre el mimebodypart
			MimeMultipart multiPartCaratula = SignedMail.createMultipartWithSignature(key, cert, certsAndCRLs,
					dataPartCaratula);

			// Encapsular en MIME BODY para agregar al arreglo final
			MimeBodyPart bodyPartCaratula = new MimeBodyPart();
			// Each signed multipart is wrapped in its own body part so it can sit inside the
			// covers multipart.
			bodyPartCaratula.setContent(multiPartCaratula);

			bodyPartsCaratulas.add(bodyPartCaratula);
		}

		// Armar cuerpo multipart para caratula regulares
		MimeMultipart multiPartCaratulas = new MimeMultipart();
		for (MimeBodyPart mBPCaratula : bodyPartsCaratulas) {
			multiPartCaratulas.addBodyPart(mBPCaratula);
		}

		MimeBodyPart bodyPartCaratulas = new MimeBodyPart();
		bodyPartCaratulas.setContent(multiPartCaratulas);
		// ----------------------------------------------------------------------------
		bodyParts.add(bodyPartCaratulas);

		// Starts at 1 because entry 0 of the list is the position-0 proceeding, built without a
		// document or signature.
		for (int j = 1; j < actuaciones.size(); j++) {
			ActuacionVo actuacion = actuaciones.get(j);
			// PASO 1) ACTUACION
			// ----------------------------------------------------------------------------
			MimeBodyPart dataPartActuacion = new MimeBodyPart();
			dataPartActuacion.attachFile(actuacion.getDocAsociado().download());
			String fileName = dataPartActuacion.getFileName();
			dataPartActuacion.setDisposition(MimeBodyPart.INLINE);

			// Modificamos el Content-type del body part con los
			// atributos que necesitamos
			String actContentType = dataPartActuacion.getContentType();
			ContentType cType = new ContentType(actContentType);
			cType.setPrimaryType("application");
			cType.setSubType("pdf");
			cType.setParameter("name", fileName);
			// Proceeding parts carry the cover version taken from their signature-of-signature
			// record, and, unlike cover parts, no case-number parameter.
			cType.setParameter("FIEE-caratula-version", actuacion.getVersionCaratula().toString());

			dataPartActuacion.setHeader("Content-Type", cType.toString());

			MimeMultipart multiPartActuacion = SignedMail.createMultipartWithSignature(key, cert, certsAndCRLs,
					dataPartActuacion);

			MimeBodyPart bodyPartActuacion = new MimeBodyPart();
			bodyPartActuacion.setContent(multiPartActuacion);

			// ----------------------------------------------------------------------------

			bodyParts.add(bodyPartActuacion);
		} // fin for actuaciones

		MimeMultipart dataMultiPart = new MimeMultipart();
		for (MimeBodyPart bodyPart : bodyParts) {
			dataMultiPart.addBodyPart(bodyPart);
		}

		// The outer multipart's own content type, with its boundary, is passed along so the
		// message header describes the body it wraps.
		MimeMessage msg = new Utils().createMimeMessage(subject, dataMultiPart, dataMultiPart.getContentType(),
				emailOrganismo);

		// The stream is closed in finally even when writing fails; the message is returned only
		// after the file is written.
		FileOutputStream fos = new FileOutputStream(pathDestino);
		try {
			msg.writeTo(fos);
		} finally {
			fos.close();
		}
		return msg;
	}
}
