/*
 * Validates and applies a change of classification on an expediente. It runs in any task except
 * "INICIAR EXPEDIENTE", and only when configuration asks for classification checks. The user must
 * hold classification permission. For EXPEDIENTE entities the agreement flag, the reason and the
 * new classification must be filled in, or a localized BusClassException stops the task. The two
 * classification attributes then swap values. If the actuación history already has a signer, the
 * code verifies signatures and records a classification actuación. It then replaces the
 * "Caratula-<nro>.pdf" attachment with a stamped new version plus an unstamped backup, regenerates
 * the cover and prepares it for signing.
 */
package uy.com.st.adoc.expedientes.clasificacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;

import java.sql.SQLException;
import java.util.ArrayList;

import st.generic.access.dataAccess.EntInstanceDao;

import uy.com.st.adoc.expedientes.caratula.GenerarNuevaVersionCaratula;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.fiee.exportacion.VerificarFirmasExpediente;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.fiee.vo.ValidacionExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.log.LogExcepcionesNoThrow;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ControlesClasificarExp extends ApiaAbstractClass {
	/**
	 * Platform entry point. It returns without changing anything when the task is the initial one,
	 * when the validation setting is off, or when the entity type is not EXPEDIENTE.
	 */
	@Override
	protected void executeClass() throws BusClassException {

		Entity entActual = getCurrentEntity();
		if (!getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE")) {
			MensajeDAO mensaje = new MensajeDAO();
			if (ConfigurationManager.seDebeValidarClasificacionInicialLeyAcceso(getCurrentConnection(),
					this.getCurrentEnvironmentId(), this.getCurrentLanguageId(), false)) {
				if (!new CapaNegocio().puedeClasificar(getCurrentUser())) {
					throw new BusClassException(
							mensaje.obtenerMensajePorCodigo("MSG_ERROR_NO_TIENE_PERMISOS_CLASIFICAR_TXT", this));
				} else {
					if (entActual.getEntityType().getName().equals("EXPEDIENTE")) {
						HelperExpedientes oHelperExp = new HelperExpedientes();
						ActuacionExpedienteVo actuacion = new ActuacionExpedienteVo();
						int indice = 0;
						ArrayList<User> arrFirmantes = new ArrayList<User>();
						// Only "1", after trimming and ignoring case, counts as agreement; any
						// other value, including empty, raises the erroneous-value message.
						if (entActual.getAttribute("EXP_ESTA_DE_ACUERDO_CLASIFICACION_STR")
								.getValueAsString().trim().equalsIgnoreCase("1")) {
							if (!entActual.getAttribute("EXP_MOTIVO_CLASIFICACION_STR").getValuesAsString().trim()
									.isEmpty()) {
								if (!entActual.getAttribute("EXP_CLASIFICACION_NUEVA_STR").getValueAsString().trim()
										.isEmpty()) {
									// indice becomes the number of signers recorded in the
									// actuación history. It stays 0 when the attribute is missing
									// or empty, and 0 skips the signature, actuación and
									// cover-sheet steps further down.
									Attribute arrEHUF = entActual
											.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
									if (arrEHUF != null) {
										if (arrEHUF.getValues() != null
												&& !arrEHUF.getValues().isEmpty()) {
											indice = arrEHUF.getValues().size();
										}
									}
									try {
										String strOficinaActual = entActual
												.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
										// A null office passes through, an empty one aborts, and
										// any other value is replaced by its group description;
										// the variable is read again from the attribute before it
										// is used.
										if (strOficinaActual != null) {
											if (strOficinaActual.equals("")) {
												throw new BusClassException(
														"Debe seleccionar primero la oficina actual.");

											} else {
												strOficinaActual = this.getGroup(strOficinaActual).getDescription();
											}
										}

										String strTitular, strSubTitular;
										String strNroExp = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR")
												.getValueAsString();

										String nuevaClasificacion = entActual
												.getAttribute("EXP_CLASIFICACION_NUEVA_STR").getValueAsString();
										String viejaClasificacion = entActual
												.getAttribute("EXP_CLASIFICACION_STR").getValueAsString();

										// The chosen new classification becomes the current one
										// and the previous value is kept in the "new" field. This
										// swap happens before the indice check, so it applies even
										// when nobody has signed yet.
										entActual.getAttribute("EXP_CLASIFICACION_NUEVA_STR")
												.setValue(viejaClasificacion);
										
										entActual.getAttribute("EXP_CLASIFICACION_STR")
										.setValue(nuevaClasificacion);
										if (indice > 0) { // Si no esta en 0 es
															// porque ya firmo
															// uno
													
											ExpedienteVo expediente = new VerificarFirmasExpediente().armarExpedienteVo(entActual, this);
											ValidacionExpedienteVo vev = null;
											vev = expediente.validarExpedientePorUltimaActuacion(this.getCurrentConnection(), this);

											if (!vev.esValidoExpediente()) {

												addMessage(vev.obtenerMensajeValidacionExpediente(this));
												throw new BusClassException(mensaje.obtenerMensajePorCodigo(
														"MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION", this));
											}

											strTitular = oHelperExp.obtenerDescTitular(this, "EXP_TIPO_TITULAR_ENUM",
													entActual);
											strSubTitular = oHelperExp.obtenerDescSubTitular(this,
													"EXP_TIPO_TITULAR_ENUM",
													"EXP_SUB_TIPO_TITULAR_ENUM", entActual);

											// The subtitle gets a " - " prefix only when it is not
											// empty, so Titular reads "A - B" or just "A".
											if (!strSubTitular.equalsIgnoreCase("")) {
												strSubTitular = " - " + strSubTitular;
											}

											String nuevaClasificacionEtiqueta = nuevaClasificacion;
											// Labels start as the raw codes, with a null old code
											// becoming "". A label is replaced by the
											// MANT_CLASIFICACION display value only when its code
											// parses as an integer and the lookup succeeds. Parse
											// and SQL errors are logged and the raw code is kept.
											String viejaClasificacionEtiqueta = viejaClasificacion != null ? viejaClasificacion : "";
											
											try {
												 if(nuevaClasificacion != null) {
													 nuevaClasificacionEtiqueta = EntInstanceDao.getCmbValueFromApiaNumAndEntName(getCurrentConnection(), "MANT_CLASIFICACION", Integer.parseInt(nuevaClasificacion),getCurrentEnvironmentId());
												}
											} catch (NumberFormatException e1) {
												LogDocumentum.error(e1.getMessage(), e1);
											} catch (SQLException e1) {
												LogDocumentum.error(e1.getMessage(), e1);
											} 
											try {
												 if(viejaClasificacion != null) {
													 viejaClasificacionEtiqueta = EntInstanceDao.getCmbValueFromApiaNumAndEntName(getCurrentConnection(), "MANT_CLASIFICACION", Integer.parseInt(viejaClasificacion),getCurrentEnvironmentId());
												}
											} catch (NumberFormatException e1) {
												LogDocumentum.error(e1.getMessage(), e1);
											} catch (SQLException e1) {
												LogDocumentum.error(e1.getMessage(), e1);
											}

											// Placeholders are replaced first and the whole text
											// is then HTML-entity encoded, so the labels and the
											// reason are encoded too.
											String strTextoAct = new Util().HTMLEntityEncode(
													mensaje.obtenerMensajePorCodigo("MSG_CONTENIDO_AG_CLASIFICAR_EXP_TXT", this)
													.replace("<clasificacionVieja>", viejaClasificacionEtiqueta)
															.replace("<clasificacionNueva>", nuevaClasificacionEtiqueta)
															.replace("<motivoClasificacion>", entActual
																	.getAttribute("EXP_MOTIVO_CLASIFICACION_STR")
																	.getValuesAsString()));
											actuacion.Adjuntos = null;
											actuacion.TipoActuacion = "AG - Clasificación del Expediente";
											actuacion.TipoActuacionMulti = "VAL_TIPO_ACTUACION_CLASIFICACION_EXP_TXT";
											actuacion.Titular = strTitular + strSubTitular;
											actuacion.Asunto = entActual.getAttribute("EXP_ASUNTO_STR")
													.getValueAsString();
											actuacion.Actuacion = strTextoAct;
											actuacion.NumeroExpediente = strNroExp;
											// The office code is re-read and formatted by the
											// helper to give CodOficinaOrigen. The group
											// description of that formatted code gives
											// OficinaOrigen.
											strOficinaActual = entActual.getAttribute("EXP_OFICINA_ACTUAL_ENUM")
													.getValueAsString();
											HelperExpedientes hE = new HelperExpedientes();
											strOficinaActual = hE.obtenerOficinaFormateada(strOficinaActual);
											actuacion.CodOficinaOrigen = strOficinaActual;
											strOficinaActual = this.getGroup(strOficinaActual).getDescription();
											actuacion.OficinaOrigen = strOficinaActual;
											actuacion.Confidencial = entActual
													.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString();
											// The current user is the only signer of the new
											// actuación.
											arrFirmantes.add(getCurrentUser());
											actuacion.UsuariosFirmantes = arrFirmantes;
											actuacion.Clasificacion = nuevaClasificacion;

											HelperPDF oHelperPDF = new HelperPDF();
											// The actuación is created before the cover-sheet
											// search, so crearActuacion has already been called
											// when a missing cover sheet later aborts the task.
											oHelperExp.crearActuacion(this, actuacion);
											int versionSiguiente = -1;

											ArrayList<Document> docs = new ArrayList<Document>();
											docs = (ArrayList<Document>) entActual.getDocuments();
											// Each attachment is downloaded to a local file.
											// Backslashes are turned into slashes only to extract
											// the file name, while the untouched path is used for
											// stamping and deletion.
											for (int i = 0; i < docs.size(); i++) {
												String pathArchivo = docs.get(i).download(true);
												String pathArchivoOriginal = pathArchivo;
												if (pathArchivo.contains("\\")) {
													pathArchivo = pathArchivo.replaceAll("\\\\", "/");
												}
												if (pathArchivo.contains("/")) {
													String nameArchivo = pathArchivo
															.split("/")[pathArchivo.split("/").length - 1];
													// Only an attachment named exactly "Caratula-" +
													// number + ".pdf" is treated as the current cover
													// sheet.
													if (nameArchivo.equals("Caratula-" + strNroExp + ".pdf")) {
														// borro el adjunto
														entActual.removeDocument(nameArchivo);

														String versionActual = entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR")
																.getValueAsString();
														// An empty version counts as 0. For example, a
														// stored "2" gives versionSiguiente 3, the stamped
														// file "Caratula_V3-<nro>.pdf" and the backup
														// "CarResplado_3-<nro>.pdf".
														if (versionActual.equals("")) {
															versionActual = "0";
														}
														versionSiguiente = Integer.valueOf(versionActual) + 1;
														String nombreArchivo = nameArchivo.replace(
																"Caratula-",
																"Caratula_V" + versionSiguiente + "-");
														String pathArchivoOri = pathArchivo;
														pathArchivo = new GenerarNuevaVersionCaratula().estamparVersionCaratulaYFecha(
																pathArchivoOriginal, nombreArchivo, versionSiguiente + "");

														// The backup is attached from the slash-normalised
														// path of the downloaded original; the stamped copy
														// comes from GenerarNuevaVersionCaratula.
														entActual.addDocument(pathArchivoOri, nombreArchivo.replace("Caratula_V", "CarResplado_"),
																"Versión " + versionSiguiente + " de la Carátula");
														entActual.addDocument(pathArchivo, nombreArchivo,
																"Versión " + versionSiguiente + " de la Carátula");
														// Fields are marked blocked and the entity is
														// persisted under the current user's login right
														// after both attachments are added. After that the
														// stamped temp file is deleted, and a failed
														// deletion is only logged.
														entActual.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR")
																.setValue("SI");
														entActual.persist(getCurrentUser().getLogin());
														try {
															new Util().borrarArchivo(pathArchivo);
														} catch (Exception e) {
															LogDocumentum.error(e.getMessage(), e);
															LogExcepcionesNoThrow.error(e.getMessage(), e);
														}
													}
												}
												// Every downloaded file is deleted after inspection,
												// whether it matched or not; a failure is logged to
												// both logs and ignored.
												try {
													new Util().borrarArchivo(pathArchivoOriginal);
												} catch (Exception e) {
													LogDocumentum.error(e.getMessage(), e);
													LogExcepcionesNoThrow.error(e.getMessage(), e);
												}
											}

											// versionSiguiente stays -1 when no cover sheet was
											// found, which aborts with
											// MSG_ERROR_OBTENER_CARATULA_ACTUAL. Otherwise the
											// cover is regenerated and signing data is loaded with
											// the new version number.
											if (versionSiguiente != -1) {
												oHelperPDF.generarCaratula(this, entActual);
												oHelperExp.cargarDatosFirmaCambioCaratula(this, entActual,
														Mensajes.MSG_FIRMAR_CLA_EXP, versionSiguiente);
											} else {
												throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_OBTENER_CARATULA_ACTUAL", this));
											}
										}

									} catch (BusClassException ex) {
										throw ex;
									} catch (Exception ex) {
										throw new BusClassException(ex);
									}

								} else {
									throw new BusClassException(mensaje
											.obtenerMensajePorCodigo("MSG_ERROR_FALTA_COMPLETAR_CAMPO_CLA_NUEVA_VAL_TXT", this));
								}

							} else {
								throw new BusClassException(mensaje.obtenerMensajePorCodigo(
										"MSG_ERROR_FALTA_COMPLETAR_CAMPO_MOTIVO_CLASIFICACION_VAL_TXT", this));
							}

						} else {
							throw new BusClassException(mensaje.obtenerMensajePorCodigo(
									"MSG_ERROR_VALOR_ERRONEA_CAMPO_ESTA_DE_ACUEDO_VAL_TXT", this));
						}

					}
				}

			}
		}
	}

}
