/*
 * Receives an external expedient response and applies it to the matching local expedient, keeping
 * a backup copy of the old one. The current entity is the response: it must name a destination
 * office and an expedient number that exists and sits in the external-organization tray, in paper
 * or ARTEE mode. A paper-mode expedient is first switched to ARTEE and two of its tasks are
 * completed. The expedient is then cloned as a backup and its old signatures are re-pointed to the
 * backup number. Its documents, history and signatures are replaced from the response and its FIEE
 * file, and finally its process is resumed and EN_OE_POR_FIEE is completed.
 */
package uy.com.st.adoc.fiee.importacion;

import com.apia.sign.Parser;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Task;

import java.io.ByteArrayInputStream;
import java.security.cert.X509Certificate;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import sun.security.pkcs.PKCS7;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.paseMasivo.UtilPM;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.fiee.exportacion.VerificarFirmasExpediente;
import uy.com.st.adoc.fiee.vo.ActuacionVo;
import uy.com.st.adoc.fiee.vo.CaratulaVo;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Holds no per-run state besides three date patterns; every value used by executeClass is read
 * from the current entity, the expedient entity or the database connection supplied by the base
 * class.
 */
public class RecibirFIEEGenerandoRespaldo extends ApiaAbstractClass {

	/**
	 * Pattern used twice: to build the date suffix of the backup number and as the output format
	 * of obtenerFechaFormatoFIEE.
	 */
	static final String patternFechaDesdeFIEE = Values.VAL_DATE_FORMAT_FIEE;
	/**
	 * Pattern used to format the signing time read from each PKCS7 before the signature is
	 * inserted from the FIEE file.
	 */
	String patternFechaFirma = Values.VAL_DATE_FORMAT_6;
	/**
	 * Pattern used by obtenerFechaFormatoFIEE to parse a stored signature date string when the
	 * signature has no Date value.
	 */
	String patternFechaDesdeBase = Values.VAL_DATE_FORMAT_1;

	/**
	 * Entry point run by the platform. Each failed precondition ends the run with a
	 * BusClassException that carries a message looked up by code. Work persisted before a later
	 * exception, such as the paper-to-ARTEE switch or the backup entity, is already saved by that
	 * point.
	 */
	@Override
	protected void executeClass() throws BusClassException {
		// The response entity: every copied attribute, document and file name below is read from
		// it, and it also receives the success message at the end.
		Entity entidadActual = getCurrentEntity();
		UtilPM utilPM = new UtilPM();
		Util util = new Util();

		// Controlar que se haya elegido una oficina antes de procesar
		if (entidadActual.getAttribute("FIEE_OFICINA_DESTINO_STR").getValueAsString() != null && !entidadActual.getAttribute("FIEE_OFICINA_DESTINO_STR").getValueAsString().trim().equals("")){

			// Controlar que exista el expediente
			ExpedientesDao expDao = new ExpedientesDao();
			// Stays false unless the DAO finds the number, which leads to the EXP_YA_NO_EXISTE
			// error in the else branch.
			boolean existeExpediente = false;
			try {
				existeExpediente = expDao.existeExpedientePorNumero(getCurrentConnection(), getEnvId(), entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
			} catch (SQLException sqe) {
				throw new BusClassException(sqe);
			}
			if(existeExpediente){

				String idEntidad;
				Entity entidadExpedienteExistente = null;

				try {
					// Returns the entity id as a string; an empty string means no entity was found
					// and leads to the EXP_NO_ENCONTRADO error.
					idEntidad = utilPM.obtenerIdEntidad(getCurrentConnection(), entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString(), getCurrentEnvironmentId());
				} catch (Exception exc) {
					throw new BusClassException(exc);
				}

				if(!idEntidad.equals("") ){
					// The id string must be numeric, since new Integer throws
					// NumberFormatException otherwise.
					entidadExpedienteExistente = getEntity("ENT_EXP", new Integer(idEntidad), null);

					// Controlar que el expediente se encuentre efectivamente despapelizandose en FIEE (en papel o ARTEE)
					if(!util.estaExpedienteEnOrganismoExternoPapel(this, entidadExpedienteExistente) &&
							!util.estaExpedienteEnOrganismoExternoARTEE(this, entidadExpedienteExistente))
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_REC_FIEE_RESP_EXP_NO_EN_BANDEJA_DE_FIEE_OE", this));

					// En caso de estar en modo papel lo pasamos a modo ARTEE y avanzamos sus tareas
					if(util.estaExpedienteEnOrganismoExternoPapel(this, entidadExpedienteExistente)){
						// The process is found by the existing expedient's number. It is fetched
						// again further down, after the entity changes.
						com.dogma.busClass.object.Process proceso = expDao.getNroPrcesoByNroExp(this, entidadExpedienteExistente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
						proceso.setRol("ROL TAMITADOR", "VIRTUAL_PUEDE_VER_FIEE_ENVIADO");

						// These values put the expedient in ARTEE mode. The folio count copies
						// EXP_NRO_PAGINA_MIG_STR here, before that attribute is overwritten with
						// the response's last page further down.
						entidadExpedienteExistente.getAttribute("EXP_EN_PASE_EXTERNO").setValue("false");
						entidadExpedienteExistente.getAttribute("EXP_PASE_SIN_FIRMA_STR").setValue("false");
						entidadExpedienteExistente.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE);
						entidadExpedienteExistente.getAttribute("EXP_MODO_ENVIO_OE_STR").setValue("ARTEE");
						entidadExpedienteExistente.getAttribute("EXP_CANT_FOLIOS_ULTIMO_ENVIO_A_ARTEE_STR").setValue(entidadExpedienteExistente.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString());
						entidadExpedienteExistente.getAttribute("EXP_TMP_AVANZA_DESDE_ORG_EXT_STR").setValue("true");
						// Saved before any task is completed, so the mode change is stored even if
						// the task check below fails.
						entidadExpedienteExistente.persist();

						// Completamos las dos primeras tareas disponibles del expediente sin disparar eventos
						Task tareaActual = null;
						// Each step takes whatever the iterator returns first, so which task gets
						// completed depends on the collection's order. next() throws
						// NoSuchElementException if no task is available.
						Collection<Task> arregloTarea = proceso.getAvailableTasks();
						Iterator<Task> iterTarea =  arregloTarea.iterator();	
						tareaActual = iterTarea.next();
						tareaActual.completeWithoutEvents();
						arregloTarea = proceso.getAvailableTasks();
						iterTarea =  arregloTarea.iterator();
						tareaActual = iterTarea.next();
						tareaActual.completeWithoutEvents();
						proceso.persist();

						// PROCESO FINAL: Verificamos si se encuentra en la tarea EN_OE_POR_FIEE
						arregloTarea = proceso.getAvailableTasks();
						iterTarea =  arregloTarea.iterator();
						tareaActual = iterTarea.next();
						// After the two completions, the first available task must be
						// EN_OE_POR_FIEE. Any other name stops the run here, with the ARTEE switch
						// already persisted.
						if(!tareaActual.getTaskName().equalsIgnoreCase("EN_OE_POR_FIEE"))
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_REC_FIEE_RESP_EXP_NO_EN_TAREA_DE_FIEE_OE", this));
						// Persists the process running this class, not the expedient's process,
						// which was persisted just above.
						getCurrentProcess().persist(getCurrentUser().getLogin());
					}

					// Cloned before the office, documents and history are changed, so the backup
					// keeps the expedient's content as it was when received. In paper mode it also
					// carries the ARTEE values set above.
					Entity entidadRespaldo = entidadExpedienteExistente.cloneEntity();
					entidadRespaldo.getAttribute("EXP_NRO_EXPEDIENTE_STR").clear();

					Date fechahoy = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat(patternFechaDesdeFIEE);
					// Format the current date according to the previously defined format.
					String prefijo = sdf.format(fechahoy);
					// The backup number is the original number plus a dated suffix: number EXP1
					// with formatted date D gives "EXP1-Respaldo_D".
					String numExpRespaldo = entidadExpedienteExistente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValue() + "-Respaldo_" + prefijo;

					entidadRespaldo.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(numExpRespaldo);
					// The backup is persisted with status RESPALDO. The signatures updated below
					// are tied to its number.
					entidadRespaldo.setStatus("RESPALDO");
					entidadRespaldo.persist();

					// The chosen office becomes the current office, and its display name comes
					// from the description of the group with that id.
					entidadExpedienteExistente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(entidadActual.getAttribute("FIEE_OFICINA_DESTINO_STR").getValueAsString());
					// Set the expedient's actual office name
					entidadExpedienteExistente.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").setValue(getGroup(String.valueOf(entidadActual.getAttribute("FIEE_OFICINA_DESTINO_STR").getValue())).getDescription());
					// Copiar la oficina en la que quedo el expediente en las oficinas de destino para pase en modo papel
					entidadExpedienteExistente.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(entidadExpedienteExistente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValue());
					// Reads back the values just set, so the paper-mode destination always matches
					// the current office.
					entidadExpedienteExistente.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(entidadExpedienteExistente.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").getValue());

					// Borramos todos los documentos del expediente
					entidadExpedienteExistente.removeDocuments();

					// Agregamos al expediente existente los documentos que vienen en la respuesta
					java.util.Collection<Document> colDocs = entidadActual.getDocuments();
					Iterator<Document> iterDocs = colDocs.iterator();
					Document docAux = null;
					// Each response document is downloaded and re-added with the same name and
					// description.
					while(iterDocs.hasNext()){
						docAux =iterDocs.next();
						entidadExpedienteExistente.addDocument(docAux.download(), docAux.getName(), docAux.getDescription());
					}

					// Antes de chequear actuaciones y firmas, tomamos la cantidad de hojas nuevas que vinieron en la respuesta.
					entidadExpedienteExistente.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(entidadActual.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValue(entidadActual.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues().size()-1));

					// Armar el ExpedienteVo del expediente existente para asociar sus firmas al numero de respaldo
					ExpedienteVo expVo = new VerificarFirmasExpediente().armarExpedienteVo(entidadExpedienteExistente, this);

					HelperFirma hf = new HelperFirma();

					ArrayList<CaratulaVo> arrCar = expVo.getCaratulasExpediente();
					ArrayList<ActuacionVo> arrAct = expVo.getActuacionesExpediente(); 
					CaratulaVo car = null;
					ActuacionVo act = null;
					Firma firmaAux = null;
					// Para parsear el PKCS7
					Parser p = new Parser();
					new Digest();
					// Keeps the id of the most recent inserted signature. It stays -1 if the FIEE
					// file has no cover, and that -1 would then be stored at history index 0.
					int idFirma = -1;
					String strFecha = null;
					Date fechaAux = null;

					// Each cover signature of the existing expedient is moved to the backup
					// number. Its date is rewritten in the FIEE pattern and saved with
					// actualizarFirmaConPKCS7.
					for(int i=0;i<arrCar.size();i++){
						car = arrCar.get(i);
						firmaAux = car.getFirmaCaratula();
						firmaAux.setNroDoc(numExpRespaldo);
						strFecha = obtenerFechaFormatoFIEE(firmaAux);
						firmaAux.setFecha(strFecha);
						hf.actualizarFirmaConPKCS7(getCurrentConnection(), firmaAux);
					}
					// Starts at index 1, so index 0 of the actuation list is skipped, matching the
					// history layout below where index 0 is the cover and index i is actuation i.
					for (int i = 1; i < arrAct.size(); i++) {
						act = arrAct.get(i);
						// The loop condition ends the inner loop at once when the actuation or its
						// signature list is null.
						for(int j=0; (act != null && act.getFirmaActuacion() != null && j<act.getFirmaActuacion().size());j++){
							firmaAux = act.getFirmaActuacion().get(j);
							firmaAux.setNroDoc(numExpRespaldo);
							strFecha = obtenerFechaFormatoFIEE(firmaAux);
							firmaAux.setFecha(strFecha);
							hf.actualizarFirmaConPKCS7(getCurrentConnection(), firmaAux);

						}
						// The signature over the actuation's signature is also moved to the backup
						// number, after the actuation's own signatures.
						firmaAux = act.getFirmaDeFirmaActuacion();
						firmaAux.setNroDoc(numExpRespaldo);
						strFecha = obtenerFechaFormatoFIEE(firmaAux);
						firmaAux.setFecha(strFecha);
						hf.actualizarFirmaConPKCS7(getCurrentConnection(), firmaAux);
					}

					// Buscar el FIEE y armar el EXPVO desde FIEE
					ValidacionExhaustivaEnImportacionFIEE valFIEE = new ValidacionExhaustivaEnImportacionFIEE();
					// The FIEE file is looked up among the response documents by name: number N
					// gives "FIEE-N.fiee". The last argument is the code passed to the lookup.
					Document auxDoc = valFIEE.buscarDocumentoPorNombre(this, entidadActual.getDocuments(), new StringBuilder("FIEE-").append(entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString()).append(".fiee").toString(), "FFV001");
					ParsearFIEEAImportar pfieeImp = new ParsearFIEEAImportar();
					ExpedienteVo expVoDesdeFIEE = null;
					try {
						// Any parse failure is wrapped, and the expedient's earlier changes stay
						// unsaved at this point. The backup and the updated signatures are already
						// saved.
						expVoDesdeFIEE = pfieeImp.obtenerExpedienteVoDesdeFIEE(auxDoc.download());
					} catch (Exception exc) {
						throw new BusClassException(exc);
					}

					//Empezar a copiar todos los campos que deben ser copiados asignando el valor del campo (Entity) en el campo correspondiente.
					entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").clear();
					entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").getValues());
					entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").clear();
					entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues());
					entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").clear();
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
					entidadExpedienteExistente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValues(entidadActual.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").getValues());

					// The four file-history columns are emptied here and refilled one index at a
					// time: index 0 for the cover and index i for actuation i.
					entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").clear();
					entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").clear();
					entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").clear();
					entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").clear();

					// Confidentiality lists are cleared and not refilled anywhere in this method.
					entidadExpedienteExistente.getAttribute("EXP_CONF_ACT_LOGIN_STR").clear();
					entidadExpedienteExistente.getAttribute("EXP_CONF_ACT_NOMBRE_STR").clear();
					// Total campos confidencialidad
					entidadExpedienteExistente.getAttribute("EXP_TOTAL_CONF_ACT_NOMBRE_STR").clear();
					entidadExpedienteExistente.getAttribute("EXP_TOTAL_CONF_FECHA_STR").clear();
					entidadExpedienteExistente.getAttribute("EXP_USUARIO_QUE_PUEDEN_VER_ACT_CONFIDENCIAL_STR").clear();
					entidadExpedienteExistente.getAttribute("EXP_ACTUACIONES_CONFIDENCIALES_STR").clear();

					Document doc = null;

					// Caratula
					doc = new CrearExpedienteDesdeFIEE().obtenerDocumento(entidadActual,entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(0));
					String nombreDoc = doc.getName();
					entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").setValue(nombreDoc, 0);


					// Each cover signature in the FIEE file is parsed, filled in and inserted as a
					// new signature row under the FIEE expedient number.
					for(int i=0;i<expVoDesdeFIEE.getCaratulasExpediente().size();i++){
						firmaAux = expVoDesdeFIEE.getCaratulasExpediente().get(i).getFirmaCaratula();

						// Parsear el PKCS7
						PKCS7 p7 = null;
						try {
							// The stored PKCS7 text is decoded to bytes and parsed. A decode or
							// parse failure is wrapped as BusClassException.
							byte[] byteArr = p.decode(firmaAux.getPkcs7());
							ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
							p7  = new PKCS7(inputStream);
						} catch (Exception exc) {
							throw new BusClassException(exc);
						}
						X509Certificate [] certificados = p7.getCertificates();
						X509Certificate elemAux = null;

						// Se queda con el SubjectDN del ultimo certificado
						String infoFirmante = null;
						// With an empty certificate array, infoFirmante stays null and is passed
						// on as null.
						for (int z=0; z<certificados.length; z++) {
							elemAux = certificados[z];
							infoFirmante = elemAux.getSubjectDN().toString();
						}
						firmaAux.setUsuario(new ImportarExpedienteFIEE().obtenerUsuarioDesdeSubjectDN(infoFirmante));
						sdf = new SimpleDateFormat(patternFechaFirma);
						// The date comes from the named authenticated attribute of the first
						// signer only, formatted with patternFechaFirma.
						firmaAux.setFecha(sdf.format(p7.getSignerInfos()[0].getAuthenticatedAttributes().getAttribute(Values.PARAM_CAMPO_FECHA_CERT_PKCS7).getValue()));
						// Solo la primer firma lleva como nombre de archivo el nombre de la caratula sin version
						if (i!=0){
							// Later cover versions get a version suffix: for number N and i = 2
							// the name is prefix + "N-v2.pdf", while i = 0 gives prefix + "N.pdf".
							firmaAux.setNombArchivo(Values.VAL_PREFIJO_ARCHIVO_AUTO_CARATULA + expVoDesdeFIEE.getNroExpediente() + "-v" + i + ".pdf");
						} else{
							firmaAux.setNombArchivo(Values.VAL_PREFIJO_ARCHIVO_AUTO_CARATULA + expVoDesdeFIEE.getNroExpediente() + ".pdf");
						}
						firmaAux.setNroDoc(expVoDesdeFIEE.getNroExpediente());
						firmaAux.setEnvName(getCurrentEnvironment());


						// Only the id from the last cover signature survives the loop and is
						// written at index 0 below.
						idFirma = hf.insertFirmaFromFIEE(firmaAux, getCurrentConnection(), false, getCurrentEnvironmentId());
					}
					entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(Double.valueOf(idFirma), 0);
					// The file type at index 0 is copied from the response, and the actuation
					// number is "0" for the cover.
					entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").setValue(entidadActual.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").getValue(0), 0);
					entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").setValue("0", 0);


					// Actuaciones y su firma + su firma de firma
					for (int i = 1; i < expVoDesdeFIEE.getActuacionesExpediente().size(); i++) {
						act = expVoDesdeFIEE.getActuacionesExpediente().get(i);
						// Unlike the backup loop above, this loop has no null guard on the
						// actuation or its signature list.
						for(int j=0; j<act.getFirmaActuacion().size(); j++){
							firmaAux = act.getFirmaActuacion().get(j);

							PKCS7 p7 = null;

							try {
								byte[] byteArr = p.decode(firmaAux.getPkcs7());
								ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
								p7  = new PKCS7(inputStream);
							} catch (Exception exc) {
								throw new BusClassException(exc);
							}

							X509Certificate [] certificados = p7.getCertificates();
							X509Certificate elemAux = null;
							String infoFirmante = null;
							for (int z=0; z<certificados.length; z++) {
								elemAux = certificados[z];
								infoFirmante = elemAux.getSubjectDN().toString();
							}
							firmaAux.setUsuario(new ImportarExpedienteFIEE().obtenerUsuarioDesdeSubjectDN(infoFirmante));
							sdf = new SimpleDateFormat(patternFechaFirma);
							firmaAux.setFecha(sdf.format(p7.getSignerInfos()[0].getAuthenticatedAttributes().getAttribute(Values.PARAM_CAMPO_FECHA_CERT_PKCS7).getValue()));
							// Actuation file name: for i = 3 and number N it is prefix +
							// "3-N.pdf". The cover version of the actuation is carried over.
							firmaAux.setNombArchivo(Values.VAL_PREFIJO_ARCHIVO_AUTO_ACTUACION + i + "-" + expVoDesdeFIEE.getNroExpediente() + ".pdf");
							firmaAux.setNroDoc(expVoDesdeFIEE.getNroExpediente());
							firmaAux.setEnvName(getCurrentEnvironment());
							firmaAux.setVersionCaratula(act.getVersionCaratula());

							// After the inner loop, idFirma holds the id of the actuation's last
							// signature. It is stored at index i before the next insert replaces
							// it.
							idFirma = hf.insertFirmaFromFIEE(firmaAux, getCurrentConnection(), false, getCurrentEnvironmentId());
						}
						// The file name at index i is copied from the response as it is, not built
						// from the expedient number.
						nombreDoc = entidadActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i);
						entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").setValue(nombreDoc, i);
						// Must stay before the insert of the signature over the signature, which
						// reassigns idFirma.
						entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").setValue(Double.valueOf(idFirma), i);
						entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").setValue(entidadActual.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").getValue(i), i);
						entidadExpedienteExistente.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").setValue(String.valueOf(i), i);

						//Recuperar firma de firma actuacion
						firmaAux = act.getFirmaDeFirmaActuacion();
						PKCS7 p7 = null;

						try {
							byte[] byteArr = p.decode(firmaAux.getPkcs7());
							ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArr);
							p7  = new PKCS7(inputStream);
						} catch (Exception exc) {
							throw new BusClassException(exc);
						}
						X509Certificate [] certificados = p7.getCertificates();
						X509Certificate elemAux = null;
						String infoFirmante = null;
						for (int z=0; z<certificados.length; z++) {
							elemAux = certificados[z];
							infoFirmante = elemAux.getSubjectDN().toString();
						}
						firmaAux.setUsuario(new ImportarExpedienteFIEE().obtenerUsuarioDesdeSubjectDN(infoFirmante));
						sdf = new SimpleDateFormat(patternFechaFirma);
						firmaAux.setFecha(sdf.format(p7.getSignerInfos()[0].getAuthenticatedAttributes().getAttribute(Values.PARAM_CAMPO_FECHA_CERT_PKCS7).getValue()));
						// The name has no .pdf suffix: for i = 3 and number N it is prefix +
						// "3-N".
						nombreDoc = Values.VAL_PREFIJO_FF_ACTUACION + i + "-" + expVoDesdeFIEE.getNroExpediente();
						firmaAux.setNombArchivo(nombreDoc);
						firmaAux.setNroDoc(expVoDesdeFIEE.getNroExpediente());
						firmaAux.setEnvName(getCurrentEnvironment());
						firmaAux.setVersionCaratula(act.getVersionCaratula());

						// This id is not written to any attribute and is replaced by the next
						// insert.
						idFirma = hf.insertFirmaFromFIEE(firmaAux, getCurrentConnection(), false, getCurrentEnvironmentId());
					}

					// The subject is copied only when the response has at least one value;
					// otherwise the expedient keeps its own.
					if(entidadActual.getAttribute("EXP_ASUNTO_STR").getValues() != null && !entidadActual.getAttribute("EXP_ASUNTO_STR").getValues().isEmpty())
						entidadExpedienteExistente.getAttribute("EXP_ASUNTO_STR").setValues(entidadActual.getAttribute("EXP_ASUNTO_STR").getValues());

					//Datos especificos del importador de la respuesta
					entidadExpedienteExistente.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").setValue("true");
					//Setear el campo EXP_FIEE_CARATULA_SIN_REQUERIDOS_STR porque de la respuesta que viene no es necesario verificar datos mandatorios.
					entidadExpedienteExistente.getAttribute("EXP_FIEE_CARATULA_SIN_REQUERIDOS_STR").setValue("true");

					//Datos especificos del expediente del importador de la respuesta
					entidadExpedienteExistente.getAttribute("EXP_FIEE_ORG_ORIGEN_STR").setValue(entidadActual.getAttribute("EXP_FIEE_ORG_ORIGEN_STR").getValue());
					// Origin and destination data are copied one value each, overwriting whatever
					// the expedient held.
					entidadExpedienteExistente.getAttribute("EXP_FIEE_OFICINA_ORIGEN_STR").setValue(entidadActual.getAttribute("EXP_FIEE_OFICINA_ORIGEN_STR").getValue());
					entidadExpedienteExistente.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").setValue(entidadActual.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValue());
					// <NRO_EXPEDIENTE_ANTERIOR>  //Expediente del organismo de origen
					entidadExpedienteExistente.getAttribute("EXP_FIEE_NRO_EXPEDIENTE_ANTERIOR_STR").setValue(entidadActual.getAttribute("EXP_FIEE_NRO_EXPEDIENTE_ANTERIOR_STR").getValue());
					// <ANIO_ANTERIOR>
					entidadExpedienteExistente.getAttribute("EXP_FIEE_ANIO_ANTERIOR_STR").setValue(entidadActual.getAttribute("EXP_FIEE_ANIO_ANTERIOR_STR").getValue()); 
					// <UE_ANTERIOR>
					entidadExpedienteExistente.getAttribute("EXP_FIEE_UE_ANTERIOR_STR").setValue(entidadActual.getAttribute("EXP_FIEE_UE_ANTERIOR_STR").getValue());
					// <INCISO_ANTERIOR>
					entidadExpedienteExistente.getAttribute("EXP_FIEE_INCISO_ANTERIOR_STR").setValue(entidadActual.getAttribute("EXP_FIEE_INCISO_ANTERIOR_STR").getValue());
					entidadExpedienteExistente.getAttribute("EXP_FIEE_SECCION_DESTINO_STR").setValue(entidadActual.getAttribute("EXP_FIEE_SECCION_DESTINO_STR").getValue());
					entidadExpedienteExistente.getAttribute("EXP_FIEE_SUBDOMINIO_DESTINO_STR").setValue(entidadActual.getAttribute("EXP_FIEE_SUBDOMINIO_DESTINO_STR").getValue());

					// One instant is stored twice: as a Date and as a string in the same format
					// used for stored signature dates.
					Date dteFechaAct = new Date();
					SimpleDateFormat sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
					String strDate = sdfFormato.format(dteFechaAct);

					entidadExpedienteExistente.getAttribute("EXP_FECHA_PASE_DTM").setValue(dteFechaAct);
					entidadExpedienteExistente.getAttribute("EXP_FECHA_PASE_STR").setValue(strDate);

					// All changes to the expedient entity made since the backup are saved in this
					// single persist.
					entidadExpedienteExistente.persist();

					// Reiniciamos el proceso del expediente recibido:  (para que salga de la bandeja de fiee en papel de organismos externos)
					com.dogma.busClass.object.Process proceso = expDao.getNroPrcesoByNroExp(this, entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
					// A process with status "S" is resumed before its tasks are read. Any other
					// status is used as it is.
					if(proceso.getStatus().equals("S"))
						proceso.resume();

					// Completar la tarea EN_OE_POR_FIEE
					Collection<Task> arregloTarea = proceso.getAvailableTasks();
					proceso.setRol("ROL TAMITADOR", entidadExpedienteExistente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString()); // Para que pueda completar esta tarea
					Iterator<Task> iterTarea =  arregloTarea.iterator();
					Task tareaActual = null;
					boolean tareaCompletada = false;
					// Stops at the first task whose name is exactly EN_OE_POR_FIEE, matched
					// case-sensitively here, unlike the case-insensitive check above. Here
					// complete() is used, not completeWithoutEvents().
					while(iterTarea.hasNext() && !tareaCompletada)	{
						tareaActual = iterTarea.next();
						if(tareaActual != null && tareaActual.getTaskName()!= null && tareaActual.getTaskName().equals("EN_OE_POR_FIEE")){
							tareaActual.complete();
							tareaCompletada = true;
						}
					}
					// Si no pudo completar la tarea lanzamos un mensaje informando y se detiene la ejecución
					if(!tareaCompletada){
						// The entity changes, backup and signatures are already saved when this
						// error is thrown.
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_REC_FIEE_RESP_PROCESO_NO_REINICIADO", this));
					}
					// The process is saved only after the task has been completed.
					proceso.persist();

					// Results go back on the response entity: a success message by code and the
					// flag value "SI".
					entidadActual.getAttribute("EXP_COM_DOC_FIS_TEMP_STR").setValue(new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_REC_FIEE_RESP_EXPEDIENTE_EXITO_BOEA", this));
					entidadActual.getAttribute("GRAL_FIRMA_OK_STR").setValue("SI");

				}else{
					// Error: no se encontro la entidad del expediente
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_REC_FIEE_RESP_EXP_NO_ENCONTRADO", this));
				}
			}else{
				// Error: el expediente ya no existe
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_REC_FIEE_RESP_EXP_YA_NO_EXISTE", this));
			}
		}else{
			// Error: no se eligió una oficina destino para el expediente
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_REC_FIEE_RESP_OFICINA_NO_ELEGIDA", this));
		}
	}

	/**
	 * Returns a signature's date in the FIEE pattern. The Date value is used when present,
	 * otherwise the stored string is parsed with the base pattern, and a parse failure becomes
	 * BusClassException.
	 */
	public String obtenerFechaFormatoFIEE(Firma firmaAux) throws BusClassException{
		SimpleDateFormat sdf ;
		Date fechaAux;
		sdf = new SimpleDateFormat(patternFechaDesdeBase);
		fechaAux = null;
		try {
			// The Date field takes precedence, so the string is parsed only when the Date is null.
			fechaAux = firmaAux.getFirmaDte() != null ? firmaAux.getFirmaDte() : sdf.parse(firmaAux.getFecha());
			// The formatter is replaced so that input and output patterns can differ, for example
			// a date stored as a string converted to the FIEE form.
			sdf = new SimpleDateFormat(patternFechaDesdeFIEE);
			return sdf.format(fechaAux);
		} catch (ParseException pe) {
			throw new BusClassException(pe);
		}
	}

}
