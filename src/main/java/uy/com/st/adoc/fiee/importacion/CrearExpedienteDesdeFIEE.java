/*
 * Receives an expediente delivered through FIEE and applies it to the local store, either over an
 * existing expediente or as a new one. executeClass reads the current entity, which holds the
 * received data and documents, and decides the number to use and whether an expediente with that
 * number exists. If one exists, it backs up the current state, re-points the old signatures to the
 * backup number, overwrites history, documents and signatures with the received ones, and advances
 * the workflow. If none exists, it builds a new expediente and starts an unarchiving alteration
 * process. Both paths end in agregarAGRecepcionFIEE, which adds a reception actuation and checks
 * its signature.
 */
package uy.com.st.adoc.fiee.importacion;

import com.apia.sign.Parser;
import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Task;

import java.io.ByteArrayInputStream;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import sun.security.pkcs.PKCS7;
import sun.security.pkcs.SignerInfo;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.elementosFisicos.GeneradorPdfDocumentosFisicos;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.paseMasivo.UtilPM;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.fiee.exportacion.VerificarFirmasExpediente;
import uy.com.st.adoc.fiee.vo.ActuacionVo;
import uy.com.st.adoc.fiee.vo.CaratulaVo;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.fiee.vo.ValidacionExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Business class run by the workflow engine; all of its work starts from executeClass, and the
 * helper methods only read the entities and documents they are passed.
 */
public class CrearExpedienteDesdeFIEE extends ApiaAbstractClass {

	/**
	 * Nothing happens unless FIEE_OFICINA_DESTINO_STR holds a non-blank value; otherwise the final
	 * else throws the "office not chosen" message. The helpers built at the start are shared by
	 * both branches below.
	 */
	@Override
	protected void executeClass() throws BusClassException {
		Entity entidadActual = this.getCurrentEntity();
		HelperExpedientes hE = new HelperExpedientes();
		Entity entidadExpediente = null;
		UtilPM utilPM = new UtilPM();
		Util util = new Util();
		RecibirFIEEGenerandoRespaldo rfgp = new RecibirFIEEGenerandoRespaldo();
		ExpedientesDao expDao = new ExpedientesDao(); 

		// The destination office is required because both branches copy it into the expediente's
		// current office and resolve its group description.
		if (entidadActual.getAttribute("FIEE_OFICINA_DESTINO_STR").getValueAsString() != null && !entidadActual.getAttribute("FIEE_OFICINA_DESTINO_STR").getValueAsString().trim().equals("") ) {
			boolean existeExpediente = false;
			boolean existeYaExpedienteNroAnterior = false;
			String numeroExpedienteNuevo = null;
			// The string flag is compared case-insensitively with "true", so "TRUE" also turns on
			// renumbering, while a null or any other value keeps the received number.
			String chequeoCrearNumeroNuevo = entidadActual.getAttribute("OFA_GENERAR_NUEVO_NUMERO_EXPEDIENTE_STR").getValueAsString();
			String nroAux = entidadActual.getAttribute("OFA_NUMERO_SUSTITUIR_SISTEMA_STR").getValueAsString();
			// Only a blank (empty or whitespace) substitute number falls back to the received
			// EXP_NRO_EXPEDIENTE_STR; a null value stays null and is passed to the existence query
			// as it is.
			if (nroAux != null && nroAux.trim().isEmpty()) {
				nroAux = entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			}

			// The existence check drives the main split: true means update an existing expediente,
			// false means create a new one. A SQL failure is wrapped so that the engine sees a
			// BusClassException.
			try {
				existeExpediente = expDao.existeExpedientePorNumero(this.getCurrentConnection(), getEnvId(), nroAux);
			} catch (SQLException sql) {
				throw new BusClassException(sql);
			}
			int anioNuevaNumeracion = -1;
			int ueNuevaNumeracion = -1;
			int secuencialNuevaNumeracion = -1;
			String nroSecuencialStr = "-1";
			int incisoNuevaNumeracion = -1;
			boolean seRenumero = false;

			// On renumbering, OFA_NUMERO_NUEVO_STR must be non-empty and must not be "NO" (in any
			// case), or the run aborts with "Error1". The four numbering parts are read as Double
			// enum values and cut to int, so a value of 7.0 becomes 7. A null or non-Double value
			// would fail the cast.
			if (chequeoCrearNumeroNuevo != null && chequeoCrearNumeroNuevo.equalsIgnoreCase("true")) {
				if (entidadActual.getAttribute("OFA_NUMERO_NUEVO_STR").getValueAsString().isEmpty() || entidadActual.getAttribute("OFA_NUMERO_NUEVO_STR").getValueAsString().equalsIgnoreCase("NO")) {
					throw new BusClassException("Error1");
				}
				anioNuevaNumeracion = ((Double) entidadActual.getAttribute("OFA_RENUMERACION_ANIO_ENUM").getValue()).intValue();
				ueNuevaNumeracion = ((Double) entidadActual.getAttribute("OFA_RENUMERACION_UE_ENUM").getValue()).intValue();
				incisoNuevaNumeracion = ((Double) entidadActual.getAttribute("OFA_RENUMERACION_INCISO_ENUM").getValue()).intValue();
				secuencialNuevaNumeracion = ((Double) entidadActual.getAttribute("OFA_RENUMERACION_SEC_ENUM").getValue()).intValue();
				// The sequential part is formatted to its digit form by the helper; that string,
				// not the raw int, is what goes into EXP_ID_SEC_STR later, while the link record
				// stores the raw int.
				nroSecuencialStr = hE.obenerSecuenciadorConDigitos(this, secuencialNuevaNumeracion);
				numeroExpedienteNuevo = entidadActual.getAttribute("OFA_NUMERO_NUEVO_STR").getValueAsString();
				seRenumero = true;
			} else {
				// Without renumbering, the new number is simply the received number, so the name
				// replacements further down become no-ops whenever both numbers match.
				numeroExpedienteNuevo = entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			}
			
			// Update path: the lookup number is nroAux, which may be the substitute number rather
			// than the received one, and every later rename replaces that lookup number in names.
			if (existeExpediente) {
				Entity entidadExpedienteExistente = null;
				String nroExpedienteABuscar = null;
				nroExpedienteABuscar = nroAux;

				String idEntidad;
				try {
					// An empty id string means no entity row was found for the number even though
					// the existence check passed, and the run stops with the "not found" message.
					idEntidad = utilPM.obtenerIdEntidad(this.getCurrentConnection(), nroExpedienteABuscar, this.getCurrentEnvironmentId());
				} catch (Exception exc) {
					throw new BusClassException(exc);
				}
				if (idEntidad.equals("")) {
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_FIEE_REC_EXP_NO_ENCONTRADO", this));
				}
				entidadExpedienteExistente = this.getEntity("ENT_EXP", new Integer(idEntidad), null);
				// Solo se acepta la recepción si el expediente está en un organismo externo
				if (!util.estaExpedienteEnOrganismoExternoPapel(this, entidadExpedienteExistente) && !util.estaExpedienteEnOrganismoExternoARTEE(this, entidadExpedienteExistente)) {
					if (entidadExpedienteExistente.getStatus() != null && entidadExpedienteExistente.getStatus().getName() != null && entidadExpedienteExistente.getStatus().getName().equalsIgnoreCase("ACTIVO")) {
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_FIEE_REC_EXPEDIENTE_ACTIVO", this));
					}
					if (entidadExpedienteExistente.getStatus() != null && entidadExpedienteExistente.getStatus().getName() != null && entidadExpedienteExistente.getStatus().getName().equalsIgnoreCase("ARCHIVADO")) {
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_FIEE_REC_EXPEDIENTE_ARCHIVADO", this));
					}
					if (entidadExpedienteExistente.getStatus() != null && entidadExpedienteExistente.getStatus().getName() != null && entidadExpedienteExistente.getStatus().getName().equalsIgnoreCase("EN ESPERA")) {
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_FIEE_REC_EXPEDIENTE_EN_ESPERA", this));
					}
					if (entidadExpedienteExistente.getStatus() != null && entidadExpedienteExistente.getStatus().getName() != null && entidadExpedienteExistente.getStatus().getName().equalsIgnoreCase("EN_ORGANISMO_EXTERNO")) {
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_FIEE_REC_EXPEDIENTE_EN_ESPERA", this));
					}
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_FIEE_REC_EXPEDIENTE_OTRO_ESTADO", this));
				}
				if (entidadActual.getAttribute("FIEE_OFICINA_DESTINO_STR").getValueAsString() == null || entidadActual.getAttribute("FIEE_OFICINA_DESTINO_STR").getValueAsString().trim().equals("")) {
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_REC_FIEE_RESP_OFICINA_NO_ELEGIDA", this));
				}
				// For a paper expediente the process is first resumed if suspended ("S"), its
				// flags are set for an external pass sent through ARTEE, and the folio count of
				// the last send is taken from the migrated page number. All of this is persisted
				// before the tasks are completed.
				if (util.estaExpedienteEnOrganismoExternoPapel(this, entidadExpedienteExistente)) {
					// Se avanza el proceso del expediente en papel hasta la tarea de espera de FIEE
					com.dogma.busClass.object.Process proceso = expDao.getNroPrcesoByNroExp(this, entidadExpedienteExistente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
					if (proceso.getStatus().equals("S")) {
						proceso.resume();
					}
					proceso.setRol("ROL TAMITADOR", "VIRTUAL_PUEDE_VER_FIEE_ENVIADO");
					entidadExpedienteExistente.getAttribute("EXP_EN_PASE_EXTERNO").setValue("false");
					entidadExpedienteExistente.getAttribute("EXP_PASE_SIN_FIRMA_STR").setValue("false");
					entidadExpedienteExistente.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE);
					entidadExpedienteExistente.getAttribute("EXP_MODO_ENVIO_OE_STR").setValue("ARTEE");
					entidadExpedienteExistente.getAttribute("EXP_CANT_FOLIOS_ULTIMO_ENVIO_A_ARTEE_STR").setValue(entidadExpedienteExistente.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString());
					entidadExpedienteExistente.getAttribute("EXP_TMP_AVANZA_DESDE_ORG_EXT_STR").setValue("true");
					entidadExpedienteExistente.persist();

					// The first two available tasks are completed blindly, one at a time,
					// re-reading the available tasks after each step. The third must then be
					// EN_OE_POR_FIEE, or the run aborts. An empty task collection would make
					// next() throw NoSuchElementException.
					Task tareaActual = null;
					Collection<Task> arregloTarea = proceso.getAvailableTasks();
					Iterator<Task> iterTarea = arregloTarea.iterator();
					tareaActual = iterTarea.next();
					tareaActual.completeWithoutEvents();
					arregloTarea = proceso.getAvailableTasks();
					iterTarea = arregloTarea.iterator();
					tareaActual = iterTarea.next();
					tareaActual.completeWithoutEvents();
					proceso.persist();
					arregloTarea = proceso.getAvailableTasks();
					iterTarea = arregloTarea.iterator();
					tareaActual = iterTarea.next();
					if (!tareaActual.getTaskName().equalsIgnoreCase("EN_OE_POR_FIEE")) {
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_REC_FIEE_RESP_EXP_NO_EN_TAREA_DE_FIEE_OE", this));
					}
					this.getCurrentProcess().persist(this.getCurrentUser().getLogin());
				}


				// Respaldo del expediente existente antes de sobrescribirlo con lo recibido
				Entity entidadRespaldo = entidadExpedienteExistente.cloneEntity();
				entidadRespaldo.getAttribute("EXP_NRO_EXPEDIENTE_STR").clear();

				Date fechahoy = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat(RecibirFIEEGenerandoRespaldo.patternFechaDesdeFIEE);
				String prefijo = sdf.format(fechahoy);

				String numExpRespaldo = entidadExpedienteExistente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValue() + "-Respaldo_" + prefijo;
				entidadRespaldo.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(numExpRespaldo);
				entidadRespaldo.setStatus("RESPALDO");
				entidadRespaldo.persist();
				// The link record keeps the old numbering parts and the backup number next to the
				// parts that will apply afterwards. When not renumbering, the "posterior" parts
				// repeat the backup's own parts, so the two sets are equal.
				Entity entidadLinkRespaldo = this.createEntity("ENT_RESPALDO_EXPEDIENTES_REC_ARTEE");
				entidadLinkRespaldo.getAttribute("RESPEXP_INCISO_ANTERIOR_STR").setValue(entidadRespaldo.getAttribute("EXP_ID_INCISO_STR").getValue());
				entidadLinkRespaldo.getAttribute("RESPEXP_UE_ANTERIOR_STR").setValue(entidadRespaldo.getAttribute("EXP_ID_UE_STR").getValue());
				entidadLinkRespaldo.getAttribute("RESPEXP_ANIO_ANTERIOR_STR").setValue(entidadRespaldo.getAttribute("EXP_ID_ANIO_STR").getValue());
				entidadLinkRespaldo.getAttribute("RESPEXP_SEC_ANTERIOR_STR").setValue(entidadRespaldo.getAttribute("EXP_ID_SEC_STR").getValue());
				entidadLinkRespaldo.getAttribute("RESPEXP_NUM_EXP_ANTERIOR_STR").setValue(numExpRespaldo);
				if (seRenumero) {
					entidadLinkRespaldo.getAttribute("RESPEXP_INCISO_POSTERIOR_STR").setValue(incisoNuevaNumeracion + "");
					entidadLinkRespaldo.getAttribute("RESPEXP_UE_POSTERIOR_STR").setValue(ueNuevaNumeracion + "");
					entidadLinkRespaldo.getAttribute("RESPEXP_ANIO_POSTERIOR_STR").setValue(anioNuevaNumeracion + "");
					entidadLinkRespaldo.getAttribute("RESPEXP_SEC_POSTERIOR_STR").setValue(secuencialNuevaNumeracion + "");
				} else {
					entidadLinkRespaldo.getAttribute("RESPEXP_INCISO_POSTERIOR_STR").setValue(entidadRespaldo.getAttribute("EXP_ID_INCISO_STR").getValue());
					entidadLinkRespaldo.getAttribute("RESPEXP_UE_POSTERIOR_STR").setValue(entidadRespaldo.getAttribute("EXP_ID_UE_STR").getValue());
					entidadLinkRespaldo.getAttribute("RESPEXP_ANIO_POSTERIOR_STR").setValue(entidadRespaldo.getAttribute("EXP_ID_ANIO_STR").getValue());
					entidadLinkRespaldo.getAttribute("RESPEXP_SEC_POSTERIOR_STR").setValue(entidadRespaldo.getAttribute("EXP_ID_SEC_STR").getValue());
				}

				// The "posterior" number is the one the expediente carries after this run: the new
				// number when renumbering, otherwise the received number.
				entidadLinkRespaldo.getAttribute("RESPEXP_NUM_EXP_POSTERIOR_STR").setValue(numeroExpedienteNuevo);
				entidadLinkRespaldo.getAttribute("RESPEXP_FECHA_RESPALDO_DTE").setValue(fechahoy);
				entidadLinkRespaldo.persist(this.getCurrentUser().getLogin());

				// The value object is built from the existing expediente before any overwrite, so
				// it still lists the old covers, actuations and signatures that are later moved to
				// the backup number.
				ExpedienteVo expVoRespaldo = new VerificarFirmasExpediente().armarExpedienteVo(entidadExpedienteExistente, this);

				// The current office and its group description both come from the chosen
				// destination office. The pass destination fields then mirror those values, so the
				// destination of the pass equals the current office.
				entidadExpedienteExistente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(entidadActual.getAttribute("FIEE_OFICINA_DESTINO_STR").getValueAsString());
				entidadExpedienteExistente.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").setValue(getGroup(entidadActual.getAttribute("FIEE_OFICINA_DESTINO_STR").getValue() + "").getDescription());

				entidadExpedienteExistente.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(entidadExpedienteExistente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValue());
				entidadExpedienteExistente.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(entidadExpedienteExistente.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").getValue());

				// All stored documents are removed and replaced by the received ones. Each name
				// has the lookup number swapped for the new number: with lookup "E1" and new "E2",
				// "Actuacion-3-E1.pdf" becomes "Actuacion-3-E2.pdf".
				entidadExpedienteExistente.removeDocuments();
				Collection<Document> colDocs = entidadActual.getDocuments();
				Iterator<Document> iterDocs = colDocs.iterator();
				Document docAux = null;
				while (iterDocs.hasNext()) {
					docAux = iterDocs.next();
					entidadExpedienteExistente.addDocument(docAux.download(), docAux.getName().replace(nroExpedienteABuscar, numeroExpedienteNuevo), docAux.getDescription());
				}

				// The migrated page number becomes the last value of the received end-page list;
				// with ends [3, 7, 12] it is 12. The count of folios received repeats that value.
				// An empty list would ask for index -1.
				entidadExpedienteExistente.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(entidadActual.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValue(entidadActual.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues().size() - 1));
				entidadExpedienteExistente.getAttribute("EXP_FIEE_CANTIDAD_FOLIOS_RECIBIDOS_STR").setValue(entidadExpedienteExistente.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValue());

				Parser p = new Parser();
				HelperFirma hf = new HelperFirma();
				ArrayList arrCarRespaldo = expVoRespaldo.getCaratulasExpediente();
				ArrayList arrActRespaldo = expVoRespaldo.getActuacionesExpediente();

				CaratulaVo car = null;
				ActuacionVo act = null;
				Firma firmaAux = null;
				int idFirma = -1;
				String strFecha = null;
				// Las firmas anteriores pasan a referenciar al expediente de respaldo
				for (int i = 0; i < arrCarRespaldo.size(); i++) {
					car = (CaratulaVo) arrCarRespaldo.get(i);
					firmaAux = car.getFirmaCaratula();
					firmaAux.setNroDoc(numExpRespaldo);
					strFecha = rfgp.obtenerFechaFormatoFIEE(firmaAux);
					firmaAux.setFecha(strFecha);
					hf.actualizarFirmaConPKCS7(this.getCurrentConnection(), firmaAux);
				}

				// The loop starts at 1, so entry 0 of the actuation list is not handled here;
				// covers are handled by the loop above. For each actuation, its signatures and
				// then its countersignature are re-pointed to the backup number.
				for (int i = 1; i < arrActRespaldo.size(); i++) {
					act = (ActuacionVo) arrActRespaldo.get(i);
					for (int j = 0; act != null && act.getFirmaActuacion() != null && j < act.getFirmaActuacion().size(); j++) {
						firmaAux = act.getFirmaActuacion().get(j);
						firmaAux.setNroDoc(numExpRespaldo);
						strFecha = rfgp.obtenerFechaFormatoFIEE(firmaAux);
						firmaAux.setFecha(strFecha);
						hf.actualizarFirmaConPKCS7(this.getCurrentConnection(), firmaAux);
					}
					firmaAux = act.getFirmaDeFirmaActuacion();
					firmaAux.setNroDoc(numExpRespaldo);
					strFecha = rfgp.obtenerFechaFormatoFIEE(firmaAux);
					firmaAux.setFecha(strFecha);
					hf.actualizarFirmaConPKCS7(this.getCurrentConnection(), firmaAux);
				}


				// The FIEE package is found among the received documents by the exact name "FIEE-"
				// plus the received number plus ".fiee". It is parsed into a value object whose
				// number is then forced to the new number, so every signature inserted later
				// carries the new number.
				ValidacionExhaustivaEnImportacionFIEE valFIEE = new ValidacionExhaustivaEnImportacionFIEE();
				Document auxDoc = valFIEE.buscarDocumentoPorNombre(this, entidadActual.getDocuments(), "FIEE-" + entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString() + ".fiee", "FFV001");

				ParsearFIEEAImportar pfieeImp = new ParsearFIEEAImportar();
				ExpedienteVo expVoDesdeFIEE = null;
				try {
					expVoDesdeFIEE = pfieeImp.obtenerExpedienteVoDesdeFIEE(auxDoc.download());
					expVoDesdeFIEE.setNroExpediente(numeroExpedienteNuevo);
				} catch (Exception exc) {
					throw new BusClassException(exc);
				}
				
				// Each history list is cleared and then refilled from the received entity, so no
				// entries from the old history remain. Values are copied position by position,
				// which keeps the index alignment across all EXP_HIS_ACTUACION_* lists.
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").getValues());
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues());
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").getValues());
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").getValues());
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").getValues());
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValues());

				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").getValues());
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").getValues());

				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_OFICINA_COD_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_OFICINA_COD_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_OFICINA_COD_STR").getValues());
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR").getValues());

				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_USUARIO_DESTINO").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_USUARIO_DESTINO").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_USUARIO_DESTINO").getValues());

				// A failure reading the access-law setting is only logged, and the flag stays
				// false, so no classification is set.
				Boolean leyAcceso = false;
				try {
					leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(this.getCurrentEnvironmentId(), this.getCurrentLanguageId(), false));
				} catch (Exception e) {
					LogDocumentum.error(e.getMessage(), e);
				}

				// When the access-law flag is on, the classification "1" is written at every
				// history index that has a received office entry; for three offices, indexes 0 to
				// 2 get "1".
				Attribute attEHOA = entidadActual.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR");
				for (int i = 0; attEHOA.getValues() != null && !attEHOA.getValues().isEmpty() && i < attEHOA.getValues().size(); i++) {
					if (leyAcceso) {
						entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").setValue("1", i);
					}
				}

				
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").getValues());
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues());
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").getValues());
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").getValues());

				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_AREA_NUM").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_AREA_NUM").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_AREA_NUM").getValues());

				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_DEPENDENICA_NUM").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_DEPENDENICA_NUM").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_DEPENDENICA_NUM").getValues());
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").clear();

				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_TMP_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").getValues());

				// The archive lists and the confidentiality lists are emptied here. The archive
				// lists are then rebuilt slot by slot, cover at index 0 and actuation i at index
				// i, as the new signatures are inserted.
				entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").clear();

				entidadExpedienteExistente.getAttribute("EXP_CONF_ACT_LOGIN_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_CONF_ACT_NOMBRE_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_TOTAL_CONF_ACT_NOMBRE_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_TOTAL_CONF_FECHA_STR").clear();

				entidadExpedienteExistente.getAttribute("EXP_USUARIO_QUE_PUEDEN_VER_ACT_CONFIDENCIAL_STR").clear();
				entidadExpedienteExistente.getAttribute("EXP_ACTUACIONES_CONFIDENCIALES_STR").clear();

				// Slot 0 holds the cover file: its name is found among the received documents from
				// the first archive name and is stored with the lookup number swapped for the new
				// number.
				Document doc = new CrearExpedienteDesdeFIEE().obtenerDocumento(entidadActual, entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(0));				
				String nombreDoc = doc.getName().replace(nroExpedienteABuscar, numeroExpedienteNuevo);
				entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").setValue(nombreDoc, 0);
				// Se registran las firmas recibidas en el FIEE con el número de expediente nuevo
				for (int i = 0; i < expVoDesdeFIEE.getCaratulasExpediente().size(); i++) {
					
					firmaAux = expVoDesdeFIEE.getCaratulasExpediente().get(i).getFirmaCaratula();
					
					PKCS7 p7 = null;
					try {
						byte[] byteArr = p.decode(firmaAux.getPkcs7());
						ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
						p7 = new PKCS7(inputStream);
					} catch (Exception exc) {
						throw new BusClassException(exc);
					}
					X509Certificate[] certificados = p7.getCertificates();
					String infoFirmante = null;
					// After the loop, infoFirmante holds the subject DN of the last certificate in
					// the array; with an empty array it stays null.
					for (int z = 0; z < certificados.length; z++) {
						infoFirmante = certificados[z].getSubjectDN().toString();
					}
					firmaAux.setUsuario((new ImportarExpedienteFIEE()).obtenerUsuarioDesdeSubjectDN(infoFirmante));
					sdf = new SimpleDateFormat(rfgp.patternFechaFirma);
					// The date comes from the first signer's authenticated attribute named by
					// PARAM_CAMPO_FECHA_CERT_PKCS7, formatted with the signature date pattern. A
					// missing signer or attribute would throw here.
					firmaAux.setFecha(sdf.format(p7.getSignerInfos()[0].getAuthenticatedAttributes().getAttribute(Values.PARAM_CAMPO_FECHA_CERT_PKCS7).getValue()));
					
					// Cover version 0 gets the plain file name, and later versions get "-v" plus
					// the index; with number E2, version 2 is the cover prefix followed by
					// "E2-v2.pdf".
					if (i != 0) {
						firmaAux.setNombArchivo(Values.VAL_PREFIJO_ARCHIVO_AUTO_CARATULA + expVoDesdeFIEE.getNroExpediente() + "-v" + i + ".pdf");
					} else {
						firmaAux.setNombArchivo(Values.VAL_PREFIJO_ARCHIVO_AUTO_CARATULA + expVoDesdeFIEE.getNroExpediente() + ".pdf");
					}
					firmaAux.setNroDoc(expVoDesdeFIEE.getNroExpediente());
					firmaAux.setEnvName(this.getCurrentEnvironment());

					idFirma = hf.insertFirmaFromFIEE(firmaAux, this.getCurrentConnection(), false, this.getCurrentEnvironmentId());
				}
				
				// Slot 0 receives the id returned by the last cover insert, so with several cover
				// versions the newest one is linked. If there were no covers, the value is the -1
				// set earlier.
				entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(new Double(idFirma), 0);
				entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").setValue(entidadActual.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").getValue(0), 0);
				entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").setValue("0", 0);


				// Actuations also start at index 1, matching the history slots. Each one inserts
				// every actuation signature, fills archive slot i with the id of the last one
				// inserted, and then inserts the countersignature under the FF prefix name, which
				// has no ".pdf" suffix.
				for (int i = 1; i < expVoDesdeFIEE.getActuacionesExpediente().size(); i++) {
					act = expVoDesdeFIEE.getActuacionesExpediente().get(i);
					
				
						
						for (int j = 0; j < act.getFirmaActuacion().size(); j++) {
							firmaAux = act.getFirmaActuacion().get(j);
							
							PKCS7 p7 = null;
							
							try {
								byte[] byteArr = p.decode(firmaAux.getPkcs7());
								ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
								p7 = new PKCS7(inputStream);
							} catch (Exception exc) {
								throw new BusClassException(exc);
							}
							X509Certificate[] certificados = p7.getCertificates();
							String infoFirmante = null;
							for (int z = 0; z < certificados.length; z++) {
								infoFirmante = certificados[z].getSubjectDN().toString();
							}
							firmaAux.setUsuario((new ImportarExpedienteFIEE()).obtenerUsuarioDesdeSubjectDN(infoFirmante));
							sdf = new SimpleDateFormat(rfgp.patternFechaFirma);
							firmaAux.setFecha(sdf.format(p7.getSignerInfos()[0].getAuthenticatedAttributes().getAttribute(Values.PARAM_CAMPO_FECHA_CERT_PKCS7).getValue()));
							// Actuation files are named with the actuation prefix, then the index,
							// a hyphen and the new number; index 4 with number E2 gives the prefix
							// followed by "4-E2.pdf".
							firmaAux.setNombArchivo(Values.VAL_PREFIJO_ARCHIVO_AUTO_ACTUACION + i + "-" + expVoDesdeFIEE.getNroExpediente() + ".pdf");																				
							firmaAux.setNroDoc(expVoDesdeFIEE.getNroExpediente());
							firmaAux.setEnvName(this.getCurrentEnvironment());
							firmaAux.setVersionCaratula(act.getVersionCaratula());
							idFirma = hf.insertFirmaFromFIEE(firmaAux, this.getCurrentConnection(), false, this.getCurrentEnvironmentId());
						}						
						nombreDoc = entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i);
						nombreDoc = nombreDoc.replace(nroExpedienteABuscar, numeroExpedienteNuevo);
						entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").setValue(nombreDoc, i);
						entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(new Double(idFirma), i);
						entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").setValue(entidadActual.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").getValue(i), i);
						entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").setValue(i + "", i);
					
						firmaAux = act.getFirmaDeFirmaActuacion();
					PKCS7 p7 = null;
					try {
						byte[] byteArr = p.decode(firmaAux.getPkcs7());
						ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
						p7 = new PKCS7(inputStream);
					} catch (Exception exc) {
						throw new BusClassException(exc);
					}
					X509Certificate[] certificados = p7.getCertificates();
					String infoFirmante = null;
					for (int z = 0; z < certificados.length; z++) {
						infoFirmante = certificados[z].getSubjectDN().toString();
					}
					firmaAux.setUsuario((new ImportarExpedienteFIEE()).obtenerUsuarioDesdeSubjectDN(infoFirmante));
					sdf = new SimpleDateFormat(rfgp.patternFechaFirma);
					firmaAux.setFecha(sdf.format(p7.getSignerInfos()[0].getAuthenticatedAttributes().getAttribute(Values.PARAM_CAMPO_FECHA_CERT_PKCS7).getValue()));
					

					nombreDoc = Values.VAL_PREFIJO_FF_ACTUACION + i + "-" + expVoDesdeFIEE.getNroExpediente();
					firmaAux.setNombArchivo(nombreDoc);
					firmaAux.setNroDoc(expVoDesdeFIEE.getNroExpediente());
					firmaAux.setEnvName(this.getCurrentEnvironment());
					firmaAux.setVersionCaratula(act.getVersionCaratula());
					idFirma = hf.insertFirmaFromFIEE(firmaAux, this.getCurrentConnection(), false, this.getCurrentEnvironmentId());
				}

				// The cover version stored locally is compared with the one received; a blank
				// local version counts as 0. If the received version is higher (for example 3
				// against 2), every cover field is cleared, so no old values survive the new
				// cover. The received version must parse as an integer.
				int versionCaratulaEnviadaAFIEE = 0;
				if (entidadExpedienteExistente.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString() != null && !entidadExpedienteExistente.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString().trim().equalsIgnoreCase("")) {
					versionCaratulaEnviadaAFIEE = Integer.parseInt(entidadExpedienteExistente.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString());
				}
				String versionCaratulaDesdeFIEE = entidadActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
				int versionCaratulaDesdeFIEEInt = Integer.parseInt(versionCaratulaDesdeFIEE);
				if (versionCaratulaDesdeFIEEInt > versionCaratulaEnviadaAFIEE) {
					entidadExpedienteExistente.getAttribute("EXP_ASUNTO_STR").clear();
					entidadExpedienteExistente.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").clear();
					entidadExpedienteExistente.getAttribute("EXP_TIPO_TITULAR_ENUM").clear();
					entidadExpedienteExistente.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").clear();
					entidadExpedienteExistente.getAttribute("EXP_TIPO_DOC_STR").clear();
					entidadExpedienteExistente.getAttribute("EXP_NRO_DOC_STR").clear();
					entidadExpedienteExistente.getAttribute("EXP_NOM_PER_JUR_STR").clear();
					entidadExpedienteExistente.getAttribute("EXP_DIRECCION_STR").clear();
					entidadExpedienteExistente.getAttribute("EXP_DOMICILIO_CONST_STR").clear();
					entidadExpedienteExistente.getAttribute("EXP_TELEFONO_STR").clear();
					entidadExpedienteExistente.getAttribute("EXP_EMAIL_STR").clear();
					entidadExpedienteExistente.getAttribute("EXP_RAZON_SOCIAL_STR").clear();
					entidadExpedienteExistente.getAttribute("EXP_APE_PER_JUR_STR").clear();
					entidadExpedienteExistente.getAttribute("EXP_DOC_PER_JUR_STR").clear();
				}

				// The subject is replaced only when the received subject has values, so an empty
				// received subject keeps the current one unless it was cleared above.
				Attribute attAEAS = entidadActual.getAttribute("EXP_ASUNTO_STR");
				if (attAEAS.getValues() != null && !attAEAS.getValuesAsString().isEmpty()) {
					entidadExpedienteExistente.getAttribute("EXP_ASUNTO_STR").setValues(entidadActual.getAttribute("EXP_ASUNTO_STR").getValues());
				}

				// Priority, classification and value date are reset on every reception, whatever
				// the backup held.
				entidadExpedienteExistente.getAttribute("EXP_PRIORIDAD_ENUM").setValue(new Double(1));
				entidadExpedienteExistente.getAttribute("EXP_CLASIFICACION_STR").setValue("1");
				entidadExpedienteExistente.getAttribute("EXP_FECHA_VALOR_DTE").setValue(new Date());

				entidadExpedienteExistente.getAttribute("EXP_NRO_VERSION_CARATULA_STR").setValue(entidadActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValue());
				entidadExpedienteExistente.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").setValue("true");
				entidadExpedienteExistente.getAttribute("EXP_FIEE_CARATULA_SIN_REQUERIDOS_STR").setValue("true");
				entidadExpedienteExistente.getAttribute("EXP_FIEE_ORG_ORIGEN_STR").setValue(entidadActual.getAttribute("EXP_FIEE_ORG_ORIGEN_STR").getValue());
				entidadExpedienteExistente.getAttribute("EXP_FIEE_OFICINA_ORIGEN_STR").setValue(entidadActual.getAttribute("EXP_FIEE_OFICINA_ORIGEN_STR").getValue());
				entidadExpedienteExistente.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").setValue(entidadActual.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValue());
				entidadExpedienteExistente.getAttribute("EXP_FIEE_SECCION_DESTINO_STR").setValue(entidadActual.getAttribute("EXP_FIEE_SECCION_DESTINO_STR").getValue());
				entidadExpedienteExistente.getAttribute("EXP_FIEE_SUBDOMINIO_DESTINO_STR").setValue(entidadActual.getAttribute("EXP_FIEE_SUBDOMINIO_DESTINO_STR").getValue());
				// The FIEE numbering parts received are kept as the "previous" numbering, which
				// traces the number the sending body used.
				entidadExpedienteExistente.getAttribute("EXP_FIEE_NRO_EXPEDIENTE_ANTERIOR_STR").setValue(entidadActual.getAttribute("EXP_FIEE_NUMERO_STR").getValue());
				entidadExpedienteExistente.getAttribute("EXP_FIEE_ANIO_ANTERIOR_STR").setValue(entidadActual.getAttribute("EXP_FIEE_ANIO_STR").getValue());
				entidadExpedienteExistente.getAttribute("EXP_FIEE_UE_ANTERIOR_STR").setValue(entidadActual.getAttribute("EXP_FIEE_UE_STR").getValue());
				entidadExpedienteExistente.getAttribute("EXP_FIEE_INCISO_ANTERIOR_STR").setValue(entidadActual.getAttribute("EXP_FIEE_INCISO_STR").getValue());

				// The numbering parts are overwritten only when renumbering ran and the year and
				// UE are not the -1 markers; the sequential part uses the digit-formatted string.
				if (seRenumero && anioNuevaNumeracion > -1 && ueNuevaNumeracion > -1) {
					entidadExpedienteExistente.getAttribute("EXP_ID_ANIO_STR").setValue(anioNuevaNumeracion + "");
					entidadExpedienteExistente.getAttribute("EXP_ANIO_STR").setValue(anioNuevaNumeracion + "");
					entidadExpedienteExistente.getAttribute("EXP_ID_UE_STR").setValue(ueNuevaNumeracion + "");
					entidadExpedienteExistente.getAttribute("EXP_ID_SEC_STR").setValue(nroSecuencialStr);
					entidadExpedienteExistente.getAttribute("EXP_ID_INCISO_STR").setValue(incisoNuevaNumeracion + "");
				}

				// The pass date is stored twice, as a Date and as a string in VAL_DATE_FORMAT_1,
				// both taken from the same instant.
				Date dteFechaAct = new Date();
				SimpleDateFormat sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
				String strDate = sdfFormato.format(dteFechaAct);
				entidadExpedienteExistente.getAttribute("EXP_FECHA_PASE_DTM").setValue(dteFechaAct);
				entidadExpedienteExistente.getAttribute("EXP_FECHA_PASE_STR").setValue(strDate);

				entidadExpedienteExistente.getAttribute("EXP_FIEE_REGENERO_CARATULA_RECIBIR_STR").clear();
				entidadExpedienteExistente.persist();

				// The process is looked up by the lookup number before the entity's number changes
				// on the next lines; after the rename the old number would no longer match the
				// expediente.
				com.dogma.busClass.object.Process proceso = expDao.getNroPrcesoByNroExp(this, nroExpedienteABuscar);

				entidadExpedienteExistente.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(numeroExpedienteNuevo);
				entidadExpedienteExistente.persist();

				entidadExpediente = entidadExpedienteExistente;

				// A suspended process is resumed before its tasks are read, and the processing
				// role is set to the current office before any task is completed.
				if (proceso.getStatus().equals("S")) {
					proceso.resume();
				}
				Task tareaActual = null;
				Collection<Task> arregloTarea = proceso.getAvailableTasks();
				proceso.setRol("ROL TAMITADOR", entidadExpedienteExistente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString());

				Iterator<Task> iterTarea = arregloTarea.iterator();
				tareaActual = null;
		
				boolean tareaCompletada = false;
				// The loop completes only the first task named EN_OE_POR_FIEE, and without it the
				// run aborts. Available tasks are then read again, and a FIRMA task must be
				// completed in the same way, so the two steps follow a fixed order.
				while (iterTarea.hasNext() && !tareaCompletada) {
					tareaActual = iterTarea.next();
					if (tareaActual != null && tareaActual.getTaskName() != null && tareaActual.getTaskName().equals("EN_OE_POR_FIEE")) {
						tareaActual.completeWithoutEvents(this.getCurrentUser().getLogin());
						tareaCompletada = true;
					}
				}
				 
				if (!tareaCompletada) {
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_REC_FIEE_RESP_PROCESO_NO_REINICIADO", this));
				}
				
				arregloTarea = proceso.getAvailableTasks();

				iterTarea = arregloTarea.iterator();
				tareaActual = null;

				tareaCompletada = false;
				while (iterTarea.hasNext() && !tareaCompletada) {
					tareaActual = iterTarea.next();
					if (tareaActual != null && tareaActual.getTaskName() != null && tareaActual.getTaskName().equals("FIRMA")) {
						tareaActual.completeWithoutEvents(this.getCurrentUser().getLogin());
						tareaCompletada = true;
					}
				}
				 
				if (!tareaCompletada) {
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_REC_FIEE_RESP_PROCESO_NO_REINICIADO", this));
				}
				 
				proceso.persist();

				// The next step and send mode are changed after the process persist, and reach
				// storage only through the entity persist after the physical-documents block.
				this.addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_FIEE_REC_EXPEDIENTE_EXITO_BE", this));
				entidadExpedienteExistente.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_INTERNO_VALUE);
				entidadExpedienteExistente.getAttribute("EXP_MODO_ENVIO_OE_STR").clear();
				
				
				// The PDF of physical documents is regenerated only when the history shows
				// physical documents; any failure is logged and printed but does not stop the
				// reception.
				try {
					ExpedientesDao ed = new ExpedientesDao();
					final String nroExpediente = entidadExpedienteExistente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValuesAsString();
					LogDocumentum.debug("Regenerando el folio de documentación fisica del expediente: " + nroExpediente);
					if (ed.tieneDocFisicaHis(nroExpediente, this.getCurrentEnvironmentId())) {
						LogDocumentum.debug("El expediente: " + nroExpediente + ", viene con DocFisica desde ARTEE.");
						GeneradorPdfDocumentosFisicos gpdf = new GeneradorPdfDocumentosFisicos();
						gpdf.generarPdfDocumentosFisicos(this, entidadExpedienteExistente);
						LogDocumentum.debug("Se le ha regenerado exitosamente el documento de elementos fisicos al expediente: " + nroExpediente + ", el cuál viene con DocFisica desde ARTEE.");
					}
				}  catch(Exception e) {
					LogDocumentum.error(e.getMessage(), e);
					e.printStackTrace();
				}
				
				entidadExpedienteExistente.persist();
								
				// The renumber message has its <EXP_NUMERO_NUEVO> placeholder replaced by the new
				// number, so the user sees the number that was assigned.
				if (seRenumero) {
					this.addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_FIEE_REC_RENUMERO_EXPEDIENTE_TXT", this).replace("<EXP_NUMERO_NUEVO>", numeroExpedienteNuevo));
				}

			} else {
				Entity entidadExpedienteNueva = this.createEntity("EXPEDIENTE");
				entidadExpedienteNueva.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());

				// Confidentiality and confidential actuation fall back to "1" when the received
				// value is null or empty; the physical document count falls back to 1.0 in both
				// its previous and current fields.
				if (entidadActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValue() != null && !entidadActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equalsIgnoreCase("")) {
					entidadExpedienteNueva.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue(entidadActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValue());
				} else {
					entidadExpedienteNueva.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue("1");
				}
				if (entidadActual.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").getValue() != null && !entidadActual.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").getValueAsString().equalsIgnoreCase("")) {

					entidadExpedienteNueva.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").setValue(entidadActual.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").getValue());
				} else {
					entidadExpedienteNueva.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").setValue("1");
				}

				if (entidadActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValue() != null && !entidadActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equalsIgnoreCase("")) {

					entidadExpedienteNueva.getAttribute("EXP_DOCUMENTO_FISICO_ANT_NUM").setValue(entidadActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValue());
					entidadExpedienteNueva.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(entidadActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValue());

				} else {

					entidadExpedienteNueva.getAttribute("EXP_DOCUMENTO_FISICO_ANT_NUM").setValue(new Double(1));
					entidadExpedienteNueva.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(new Double(1));

				}

				entidadExpedienteNueva.getAttribute("EXP_PRIORIDAD_ENUM").setValue(new Double(1));
				entidadExpedienteNueva.getAttribute("EXP_FECHA_VALOR_DTE").setValue(new Date());
				entidadExpedienteNueva.getAttribute("EXP_CLASIFICACION_STR").setValue("1");
				entidadExpedienteNueva.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(entidadActual.getAttribute("FIEE_OFICINA_DESTINO_STR").getValueAsString());

				entidadExpedienteNueva.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(entidadExpedienteNueva.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValue());
				// The creation date, as both a Date and a string, comes from the first received
				// history entry, index 0, and not from the time of reception.
				entidadExpedienteNueva.getAttribute("EXP_FECHA_CREACION_DTM").setValue(entidadActual.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").getValue(0));
				entidadExpedienteNueva.getAttribute("EXP_FECHA_CREACION_STR").setValue(entidadActual.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").getValueAsString(0));
				Date dteFechaAct = new Date();

				SimpleDateFormat sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
				String strDate = sdfFormato.format(dteFechaAct);
				entidadExpedienteNueva.getAttribute("EXP_FECHA_PASE_DTM").setValue(dteFechaAct);
				entidadExpedienteNueva.getAttribute("EXP_FECHA_PASE_STR").setValue(strDate);

				// The origin office is stored as a number parsed from the destination office
				// string, so that value must be numeric or parseDouble throws
				// NumberFormatException.
				entidadExpedienteNueva.getAttribute("EXP_OFICINA_ORIGEN_ENUM").setValue(Double.parseDouble(entidadActual.getAttribute("FIEE_OFICINA_DESTINO_STR").getValueAsString()));
				entidadExpedienteNueva.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(getGroup(entidadActual.getAttribute("FIEE_OFICINA_DESTINO_STR").getValue() + "").getDescription());

				entidadExpedienteNueva.getAttribute("EXP_ID_TIPO_STR").setValue("externo");
				entidadExpedienteNueva.getAttribute("EXP_FIEE_ORG_ORIGEN_STR").setValue(entidadActual.getAttribute("EXP_FIEE_ORG_ORIGEN_STR").getValue());
				entidadExpedienteNueva.getAttribute("EXP_FIEE_OFICINA_ORIGEN_STR").setValue(entidadActual.getAttribute("EXP_FIEE_OFICINA_ORIGEN_STR").getValue());
				entidadExpedienteNueva.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").setValue(entidadActual.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValue());
				entidadExpedienteNueva.getAttribute("EXP_FIEE_SECCION_DESTINO_STR").setValue(entidadActual.getAttribute("EXP_FIEE_SECCION_DESTINO_STR").getValue());
				entidadExpedienteNueva.getAttribute("EXP_FIEE_SUBDOMINIO_DESTINO_STR").setValue(entidadActual.getAttribute("EXP_FIEE_SUBDOMINIO_DESTINO_STR").getValue());

				String trazaNumero = entidadActual.getAttribute("EXP_FIEE_NUMERO_STR").getValueAsString();
				String trazaAnio = entidadActual.getAttribute("EXP_FIEE_ANIO_STR").getValueAsString();
				String trazaInciso = entidadActual.getAttribute("EXP_FIEE_INCISO_STR").getValueAsString();
				String trazaUe = entidadActual.getAttribute("EXP_FIEE_UE_STR").getValueAsString();

				// If the number did not change, the numbering parts come from the received FIEE
				// trace; otherwise they come from the renumber fields. A renumber that leaves the
				// number equal to the received one also takes the trace branch.
				if (numeroExpedienteNuevo.equalsIgnoreCase(entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString())) {
					entidadExpedienteNueva.getAttribute("EXP_ID_ANIO_STR").setValue(trazaAnio);
					entidadExpedienteNueva.getAttribute("EXP_ANIO_STR").setValue(trazaAnio);
					entidadExpedienteNueva.getAttribute("EXP_ID_INCISO_STR").setValue(trazaInciso);
					entidadExpedienteNueva.getAttribute("EXP_ID_UE_STR").setValue(trazaUe);
					entidadExpedienteNueva.getAttribute("EXP_ID_SEC_STR").setValue(trazaNumero);
				} else {
					entidadExpedienteNueva.getAttribute("EXP_ANIO_STR").setValue(anioNuevaNumeracion + "");
					entidadExpedienteNueva.getAttribute("EXP_ID_ANIO_STR").setValue(anioNuevaNumeracion + "");
					entidadExpedienteNueva.getAttribute("EXP_ID_UE_STR").setValue(ueNuevaNumeracion + "");
					entidadExpedienteNueva.getAttribute("EXP_ID_INCISO_STR").setValue(incisoNuevaNumeracion + "");
					entidadExpedienteNueva.getAttribute("EXP_ID_SEC_STR").setValue(nroSecuencialStr);
				}
				// The dependency is resolved from the origin office group; the area is looked up
				// only when a dependency exists. Both codes are parsed as doubles for the
				// destination fields, so group names must be numeric.
				Group grpOficinaOrigen = getGroup(hE.obtenerOficinaFormateada(entidadExpedienteNueva.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString()));

				Group grpDependencia = util.getDependenciaByOficina(this, grpOficinaOrigen.getName());
				if (grpDependencia != null) {
					entidadExpedienteNueva.getAttribute("EXP_DEPENDENICA_STR").setValue(grpDependencia.getDescription());
					entidadExpedienteNueva.getAttribute("EXP_DEPENDENCIA_COD_STR").setValue(grpDependencia.getName());
					entidadExpedienteNueva.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").setValue(Double.parseDouble(grpDependencia.getName()));
				}

				Group grpArea = null;
				if (grpDependencia != null) {
					grpArea = util.getAreaByOficina(this, grpDependencia, grpOficinaOrigen);
					if (grpArea != null) {
						entidadExpedienteNueva.getAttribute("EXP_AREA_STR").setValue(grpArea.getDescription());
						entidadExpedienteNueva.getAttribute("EXP_AREA_COD_STR").setValue(grpArea.getName());
						entidadExpedienteNueva.getAttribute("EXP_AREA_DESTINO_NUM").setValue(Double.parseDouble(grpArea.getName()));
					}
				}

				// These flags mark the expediente as received from FIEE, with a cover that lacks
				// required fields, and as starting its process; the pass goes internal with no
				// external or unsigned pass pending.
				entidadExpedienteNueva.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").setValue("true");
				entidadExpedienteNueva.getAttribute("EXP_FIEE_CARATULA_SIN_REQUERIDOS_STR").setValue("true");
				entidadExpedienteNueva.getAttribute("EXP_FIEE_ESTA_INICIANDO_PROCESO_STR").setValue("true");

				entidadExpedienteNueva.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_INTERNO_VALUE);
				entidadExpedienteNueva.getAttribute("EXP_EN_PASE_EXTERNO").setValue("false");
				entidadExpedienteNueva.getAttribute("EXP_PASE_SIN_FIRMA_STR").setValue("false");

				
				String nroRecibido = entidadExpedienteNueva.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
				
				// The received documents are copied with the received number swapped for the new
				// one; when both numbers match, the names stay as they are.
				Collection<Document> colDocs = entidadActual.getDocuments();
				Iterator<Document> iterDocs = colDocs.iterator();
				Document docAux = null;
				while (iterDocs.hasNext()) {
					docAux = iterDocs.next();
					entidadExpedienteNueva.addDocument(docAux.download(), docAux.getName().replace(nroRecibido, numeroExpedienteNuevo), docAux.getDescription());
				}

				entidadExpedienteNueva.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").clear();
				entidadExpedienteNueva.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValues(entidadActual.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").getValues());

				// Signature rows stored under the received number joined with the FIEE date suffix
				// are moved to the new number; the received number is passed as the third
				// argument. A failure aborts the run.
				HelperFirma hf = new HelperFirma();
				try {
					hf.cambiarNumeroDocFirmas(this.getCurrentConnection(), getCurrentEnvironmentId(), entidadExpedienteNueva.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString() + entidadActual.getAttribute("EXP_FIEE_FECHA_SUFIJO_FIRMA_STR").getValuesAsString(), numeroExpedienteNuevo, entidadExpedienteNueva.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
				} catch (DogmaException de) {
					throw new BusClassException(de);
				}

				entidadExpedienteNueva.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(numeroExpedienteNuevo);
				entidadExpedienteNueva.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").clear();
				Attribute attAEHANS = entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR");
				// Archive names are rebuilt position by position with the received number
				// replaced, keeping slot z aligned with the received list.
				for (int z = 0; attAEHANS.getValues() != null && !attAEHANS.getValues().isEmpty() && z < attAEHANS.getValues().size(); z++) {
					entidadExpedienteNueva.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").setValue(entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(z).replace(nroRecibido, numeroExpedienteNuevo), z);

				}

				entidadExpedienteNueva.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").clear();
				entidadExpedienteNueva.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").setValues(entidadActual.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").getValues());

				entidadExpedienteNueva.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").clear();
				entidadExpedienteNueva.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").setValues(entidadActual.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").getValues());

				// No clear runs before these copies because the entity is new, so the received
				// history lists are copied into empty attributes.
				entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").getValues());
				entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues());
				entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").getValues());
				entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").getValues());
				entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").getValues());

				entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValues());
				entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").getValues());
				entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").getValues());

				entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_OFICINA_COD_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_OFICINA_COD_STR").getValues());
				entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR").getValues());

				entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_USUARIO_DESTINO").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_USUARIO_DESTINO").getValues());

				entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").getValues());
				entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues());
				entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").getValues());
				entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").getValues());



				entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_AREA_NUM").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_AREA_NUM").getValues());

				entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_DEPENDENICA_NUM").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_DEPENDENICA_NUM").getValues());
				entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").getValues());





				Boolean leyAcceso = false;
				try {
					leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(this.getCurrentEnvironmentId(), this.getCurrentLanguageId(), false));
				} catch (Exception e) {
					LogDocumentum.error(e.getMessage(), e);
				}

				Attribute attAEHOA = entidadActual.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR");
				for (int i = 0; attAEHOA.getValues() != null && !attAEHOA.getValues().isEmpty() && i < attAEHOA.getValues().size(); i++) {
					if (leyAcceso) {
						entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").setValue("1", i);
					}
				}

				// The migrated page number is the last end-page value, so with 5 actuations the
				// value at index 4 is used. An empty list gives index -1.
				int cantActuaciones = entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues().size();
				entidadExpedienteNueva.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(entidadExpedienteNueva.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValue(cantActuaciones - 1));
				entidadExpedienteNueva.getAttribute("EXP_FIEE_CANTIDAD_FOLIOS_RECIBIDOS_STR").setValue(entidadExpedienteNueva.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValue());
				entidadExpedienteNueva.getAttribute("EXP_NRO_VERSION_CARATULA_STR").setValue(entidadActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValue());
				entidadExpedienteNueva.getAttribute("EXP_ASUNTO_STR").setValues(entidadActual.getAttribute("EXP_ASUNTO_STR").getValues());

				dteFechaAct = new Date();
				sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
				strDate = sdfFormato.format(dteFechaAct);
				entidadExpedienteNueva.getAttribute("EXP_FECHA_PASE_DTM").setValue(dteFechaAct);
				entidadExpedienteNueva.getAttribute("EXP_FECHA_PASE_STR").setValue(strDate);

				entidadExpediente = entidadExpedienteNueva;
				// The new entity is persisted before the alteration process is created for it; the
				// short sleeps wrap the process creation and persist.
				entidadExpedienteNueva.persist();

				dormirProceso();
				com.dogma.busClass.object.Process procDesarchivo = this.createAlterationProcess("DESARCHIVAR_EXPEDIENTES", entidadExpedienteNueva);
				procDesarchivo.setRol("ROL TAMITADOR", entidadExpedienteNueva.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString());
				procDesarchivo.persist();
				dormirProceso();

				this.addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_FIEE_REC_EXPEDIENTE_EXITO_BE", this));
				if (seRenumero) {
					this.addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_FIEE_REC_RENUMERO_EXPEDIENTE_TXT", this).replace("<EXP_NUMERO_NUEVO>", numeroExpedienteNuevo));
				}

			}

			// Both branches reach this point with entidadExpediente set to the updated or the new
			// expediente, and each gets the reception actuation added and checked.
			agregarAGRecepcionFIEE(this, entidadExpediente, entidadActual);
			
			dormirProceso();
			
			
		} else {
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_FIEE_REC_OFICINA_NO_ELEGIDA", this));
		}

	}

	/**
	 * Pauses the thread for 10 ms; an interruption or other error is only logged, so the caller
	 * goes on regardless.
	 */
	private void dormirProceso() {
		try {
			Thread.sleep(10);
		} catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
		}
	}
	
	/**
	 * Reports whether any document of the entity has exactly the given name; the search stops at
	 * the first match, and a null document or name is skipped.
	 */
	@SuppressWarnings("unchecked")
	public boolean tieneDocumentoEntidad(Entity entidad, String nombreDoc, int cantActuacionExistentes) throws BusClassException {
		Collection<Document> docs = entidad.getDocuments();
		Iterator<Document> iter = docs.iterator();
		nombreDoc.split("-"); 
		
		
		Document docAux = null;
		boolean existe = false;

		while (iter.hasNext() && !existe) {
			docAux = iter.next();
			if (docAux != null && docAux.getName() != null && docAux.getName().equals(nombreDoc)) {
				existe = true;
			}
		}
		
		return existe;
	}
	
	
	/**
	 * Returns the first document whose name equals nombreArchivo. When no name matches, the loop
	 * ends with docAux holding the last document seen, and that is returned; an empty collection
	 * gives null. Callers here call methods on the result without a null check.
	 */
	@SuppressWarnings("unchecked")
	public Document obtenerDocumento(Entity entidadActual, String nombreArchivo) throws BusClassException {
		Collection<Document> docs = entidadActual.getDocuments();		
		Iterator<Document> iter = docs.iterator();
		Document docAux = null;
		boolean existe = false;

		while (iter.hasNext() && !existe) {
			docAux = iter.next();
			if (docAux != null && docAux.getName() != null && docAux.getName().equals(nombreArchivo)) {
				existe = true;
			}
		}		
		return docAux;
	}
	
	/**
	 * Adds the reception actuation to the expediente's history, stores its file, re-inserts its
	 * signature and countersignature under the expediente's number, and checks the PKCS7 against
	 * the file. It then sets the expediente to ACTIVO and checks the whole expediente by its last
	 * actuation.
	 */
	private void agregarAGRecepcionFIEE(ApiaAbstractClass aac, Entity entidadExpediente, Entity entidadActual) throws BusClassException {
		// The number of existing end-page entries is both the count of actuations and the index of
		// the new one; with 4 entries the new actuation is index 4.
		int cantActuacionesExp = 0;

		Attribute attEHAPF = entidadExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR");
		if (attEHAPF.getValues() != null && !attEHAPF.getValues().isEmpty()) {
			cantActuacionesExp = attEHAPF.getValues().size();
		}

		String confidencial = entidadExpediente.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString();
		String usrLogin = aac.getCurrentUser().getLogin();
		// Office name and code default to "1" and are replaced by the group description and name
		// when the current office value is not null.
		String oficina = "1";
		String codOficina = "1";
		String observaciones = "";
		if (entidadExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString() != null) {
			oficina = ((aac.getGroup(entidadExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString())).getDescription());
			codOficina = ((aac.getGroup(entidadExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString())).getName());

		}
		String tipoActuacion = new Util().getValueInstanceEntity(aac, "EXP_TIPO_ACTUACION_ENUM", "MANT_TIPO_ACTUACION", "TA_NOMB_TIPO_ACTUACION_ENUM");

		// When the looked-up actuation type equals the external-reception constant, the display
		// text comes from the multilingual message; otherwise the type itself is used.
		String tipoActuacionMulti = null;
		if (tipoActuacion.equalsIgnoreCase(Values.TXT_AG_RECIBIR_EXP_ORGANISMO_EXTERNO)) {
			tipoActuacionMulti = new MensajeDAO().obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_RECIBIR_ORGANISMO_EXTERNO_TXT", aac);
		} else {
			tipoActuacionMulti = tipoActuacion;
		}


		// The first page is the larger of the last received end page and the migrated page number
		// (0 if it fails to parse), plus one; with 12 and 10 it becomes 13. The reception
		// actuation spans a single page, so the end page equals the first page.
		int intPagHis = 0, intPagIni = 0, intPagFin = 0;

		Attribute attAEHEPF = entidadActual.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR");
		if (attAEHEPF.getValues() != null && !attAEHEPF.getValues().isEmpty()) {
			int indiceAux = attAEHEPF.getValues().size() - 1;
			if (indiceAux >= 0) {
				String strNroAux = attAEHEPF.getValueAsString(indiceAux);
				if (!strNroAux.equalsIgnoreCase("")) {
					intPagHis = Integer.valueOf(strNroAux);
				}
			}
		}

		try {
			intPagIni = Integer.parseInt(entidadActual.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString());
		} catch (Exception e) {
			intPagIni = 0;
		}

		if (intPagHis > intPagIni) {
			intPagIni = intPagHis;
		}
		intPagIni++;

		intPagFin = intPagIni;
		// The actuation date user variable is set to the current time only if it is not already
		// present, so an earlier value in the session is kept.
		if (aac.getUserVariable("fechaActuacion") == null) {
			SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
			Date d = new Date();
			String cadenaFecha = formatter.format(d);
			aac.setUserVariable("fechaActuacion", cadenaFecha);
		}

		// Classification stays null unless the access-law setting is on; a failure reading that
		// setting is logged and treated as off.
		String clasificacion = null;
		Boolean leyAcceso = false;
		try {
			leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(this.getCurrentEnvironmentId(), this.getCurrentLanguageId(), false));
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}
		if (leyAcceso) {
			clasificacion = "1";
		}

		new HelperExpedientes().guardarHistoriaExpediente(aac, entidadExpediente, cantActuacionesExp, oficina, usrLogin, tipoActuacion, tipoActuacionMulti, confidencial, intPagIni, intPagFin, usrLogin, clasificacion, observaciones, codOficina);
		
		
		// File names are built with the received number, because that is how the incoming
		// documents and signature rows are named; the stored file name is then swapped to the
		// expediente's number.
		String nroExpedienteEntidadActual = entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		
		String nroExpediente = entidadExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		String nombreArchivo = "Actuacion-" + cantActuacionesExp + "-" + nroExpedienteEntidadActual + ".pdf";
		String nombreFFArchivo = "FF-Actuacion-" + cantActuacionesExp + "-" + nroExpedienteEntidadActual;
		Document doc = obtenerDocumento(entidadActual, nombreArchivo);		
		
		new HelperExpedientes().guardarHistoriaArchvios(entidadExpediente, cantActuacionesExp, doc.download(), doc.getName().replace(nroExpedienteEntidadActual, nroExpediente), usrLogin, aac);

		// Signatures are found under the received number joined with the FIEE date suffix, by
		// current login and file name. Both the actuation and the FF signature must exist, or the
		// final else throws.
		String nroExpConSufijo = nroExpedienteEntidadActual + entidadActual.getAttribute("EXP_FIEE_FECHA_SUFIJO_FIRMA_STR").getValueAsString();
		HelperFirma hf = new HelperFirma();
		Firma fAct = null;
		Firma ff = null;
		try {

			fAct = hf.getFirmaArchivoByUsuarioAndName(nroExpConSufijo, nombreArchivo, usrLogin, aac.getCurrentEnvironmentId());
			ff = hf.getFirmaArchivoByUsuarioAndName(nroExpConSufijo, nombreFFArchivo, usrLogin, aac.getCurrentEnvironmentId());
		} catch (DogmaException de) {
			LogDocumentum.error(de.getMessage(), de);
			throw new BusClassException(de);
		}
		if (fAct != null && ff != null) {

			// Both signatures are re-pointed to the expediente's number and re-inserted with a
			// reception date; both rows use the actuation signature's date. Each insert failure is
			// logged and rethrown.
			fAct.setNroDoc(nroExpediente);
			ff.setNroDoc(nroExpediente);
			fAct.setNombArchivo(fAct.getNombArchivo().replace(nroExpedienteEntidadActual, nroExpediente));
			ff.setNombArchivo(ff.getNombArchivo().replace(nroExpedienteEntidadActual, nroExpediente));
			int id = -1;
			int idff = -1;

			try {
				id = hf.insertFirmaConFechaRecepcion(fAct, aac.getCurrentConnection(), fAct.getFecha(), aac.getCurrentEnvironmentId());
			} catch (DogmaException de) {
				LogDocumentum.error(de.getMessage(), de);
				throw new BusClassException(de);
			}
			try {
				idff = hf.insertFirmaConFechaRecepcion(ff, aac.getCurrentConnection(), fAct.getFecha(), aac.getCurrentEnvironmentId());
			} catch (DogmaException de) {
				LogDocumentum.error(de.getMessage(), de);
				throw new BusClassException(de);
			}
			

			// Se verifica la firma de la actuación de recepción contra el documento
			try {
				Parser p = new Parser();
				byte[] byteArr = p.decode(fAct.getPkcs7());
				ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
				PKCS7 p7 = new PKCS7(inputStream);
		
				byte[] dataIN = new Digest().digestSHAPreConvertBase64(doc.download());
				SignerInfo[] si2 = null;
				try {
					si2 = p7.verify(dataIN);
				} catch (SignatureException e) {
					LogDocumentum.error(e.getMessage(),e);
					if (e.getMessage().contains(new MensajeDAO().obtenerMensajePorCodigo(Mensajes.MSG_ERROR_KEY_USAGE_CANNOT_USED_FOR_DIGITAL_SIGNATURES, aac))) {
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_FIRMADO_CON_CERTIFICADO_EQUIVOCADA", aac));
					} else {
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_INTENTAR_VALIDAR_FIRMA_GENERICO", aac));
					}
					
				}
				if (si2 == null) {
					throw new BusClassException("No validó la firma de la actuación anterior.");
				}
			} catch (Exception exc) {
				LogDocumentum.error(exc.getMessage(), exc);
				throw new BusClassException(exc);
			}
			
			// The id of the actuation signature goes into the archive slot of the new actuation,
			// and the expediente becomes ACTIVO and is persisted before the final check.
			entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(new Double(id), cantActuacionesExp);
			entidadExpediente.setStatus("ACTIVO");
			entidadExpediente.persist(usrLogin);
			
			// The value object is rebuilt from the stored state after the persist, and the
			// expediente must pass the last-actuation validation or the run fails.
			ExpedienteVo expediente = new VerificarFirmasExpediente().armarExpedienteVo(entidadExpediente, this);
			ValidacionExpedienteVo vev = expediente.validarExpedientePorUltimaActuacion(getCurrentConnection(), this);
			if (!vev.esValidoExpediente()) {
				throw new BusClassException("No validó el expediente posterior a la firma de actuación de recepción.");
			}
		} else {
			throw new BusClassException("No se encontró la firma de la nueva actuación.");
		}
		
	}
}
