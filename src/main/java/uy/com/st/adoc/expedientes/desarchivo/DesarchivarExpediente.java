/*
 * Unarchives a file. It acts when run in DESARCHIVAR_EXPEDIENTES on an EXPEDIENTE entity whose
 * EXP_FIEE_ESTA_INICIANDO_PROCESO_STR is not "true". It validates the migrated page number and the
 * destination archiving node. For each child grid row, it writes the child's last page number into
 * the child entity, then starts and suspends an alteration process for that child and records the
 * process number on the link entity. Last, it sets the action type to the reserved office, saves
 * the action history, persists the file, assigns the destination to the processor role and reports
 * the file number.
 */
package uy.com.st.adoc.expedientes.desarchivo;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.io.IOException;
import java.text.DecimalFormat;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class DesarchivarExpediente extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {

		
		Entity entidad = this.getCurrentEntity();
		//Actualizo la versión al abrirlo
		if (getCurrentProcess().getName().equals("DESARCHIVAR_EXPEDIENTES")){
		
			// This runs on every DESARCHIVAR_EXPEDIENTES execution, before and apart from the
			// entity-type and flag checks below.
			entidad.getAttribute("EXP_VERSION_PROCESO_EXP_STR").setValue("1940");
			
		}
		
		
		try {
			
			// When any of the three conditions fails, nothing below runs.
			if ( (this.getCurrentProcess().getName().equals("DESARCHIVAR_EXPEDIENTES")) && (entidad.getEntityType().getName().equals("EXPEDIENTE") )
					&& (!entidad.getAttribute("EXP_FIEE_ESTA_INICIANDO_PROCESO_STR").getValueAsString().equals("true")) ){

				DecimalFormat oDF = new DecimalFormat("0");
				Util oUtil = new Util();
				HelperExpedientes oHelperExp = new HelperExpedientes();

				// aca agrege para la migracion
				if ((entidad.getAttribute("EXP_MIGRADO_STR")
						.getValueAsString().equals("SI"))
						&& (!entidad.getAttribute("EXP_SIENDO_MIGRADO_STR").getValueAsString().equals("SI"))) {
					// A migrated file that is not mid-migration needs a numeric paper page number;
					// a missing attribute, an empty value and a non-numeric value each raise their
					// own message.
					if (entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR") == null) {
						throw new BusClassException(
								new MensajeDAO()
										.obtenerMensajePorCodigo(
												"MSG_ERROR_INGRESAR_NUMERO_FOLIO_PAPEL",
												this));
					}

					if (entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR")
							.getValueAsString().equals("")) {
						throw new BusClassException(
								new MensajeDAO()
										.obtenerMensajePorCodigo(
												"MSG_INGRESAR_NRO_FOLIO_EXP_PAPEL",
												this));
					}

					if (!Util.isNumeric(entidad.getAttribute(
							"EXP_NRO_PAGINA_MIG_STR").getValueAsString().trim())) {
						throw new BusClassException(
								new MensajeDAO()
										.obtenerMensajePorCodigo(
												"MSG_NUMERO_FOLIO_EXP_PAPEL_NUMERICO",
												this));
					}
					// The trimmed value is written back, so " 12 " is stored as "12".
					String nroPaginaMig = entidad.getAttribute(
							"EXP_NRO_PAGINA_MIG_STR").getValueAsString().trim();
					entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
					entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(nroPaginaMig.trim());
				}

				// fin de la migracion

				String destino = "";

				// obtengo el nodo archivador al que se envia el desarchivado
				destino = entidad.getAttribute("EXP_NODO_ARCHIVADOR_STR")
						.getValueAsString();

				// Without a destination node, the role assignment at the end would have no target,
				// so the class stops here.
				if (destino.equals("")) {
					throw new BusClassException(
							new MensajeDAO()
									.obtenerMensajePorCodigo(
											"MSG_ERROR_NO_SE_PUDO_DETECTAR_DESTINO",
											this));
				}

				// Actualizo el numero de folios de sus hijos
				Attribute attENEH = entidad
						.getAttribute("EXP_NRO_ENTIDAD_HIJO_NUM");

				// The row count comes from EXP_NRO_ENTIDAD_HIJO_NUM, and the other grid attributes
				// are read at the same indexes, so each needs at least that many values.
				if ((attENEH.getValues() != null)
						&& (!attENEH.getValues().isEmpty())) {

					int intCantidad = attENEH.getValues().size();

					// Compruebo que todos los hijos tengan numero de folio
					int i = 0;
					// Every row is validated before any child is touched, so one bad row aborts
					// before any child entity, process or link is saved.
					while (i < intCantidad) {
						String strNroFolioHijo = entidad.getAttribute(
								"EXP_ULTIMO_NRO_FOLIO_HIJO_NUM")
								.getValueAsString(i);

						if (strNroFolioHijo.equalsIgnoreCase("")) {
							throw new BusClassException(
									(new MensajeDAO()
											.obtenerMensajePorCodigo(
													"MSG_INGRESAR_ULTIMO_NRO_FOLIO_PAPEL_AL_EXPEDIENTE",
													this))
											+ " "
											+ entidad.getAttribute(
													"EXP_NRO_EXP_HIJO_STR")
													.getValueAsString(i));
						} else {
							try {
								// DecimalFormat("0") drops the decimals, with half-even rounding:
								// 12.0 becomes "12" and 12.6 becomes "13".
								strNroFolioHijo = oDF.format(entidad
										.getAttribute(
												"EXP_ULTIMO_NRO_FOLIO_HIJO_NUM")
										.getValue(i));
								strNroFolioHijo = oUtil
										.formatearStringNumerico(strNroFolioHijo);
							} catch (Exception ex) {
								throw new BusClassException(
										(new MensajeDAO()
												.obtenerMensajePorCodigo(
														"MSG_ULTIMO_NRO_FOLIO_PAPEL_VALOR_NUMERICO",
														this))
												+ entidad
														.getAttribute(
																"EXP_NRO_EXP_HIJO_STR")
														.getValueAsString(i));
							}
						}

						i++;
					}

					// The second pass repeats the formatting the first pass proved valid, then for
					// each row it saves the child, starts and suspends its process, and links the
					// process number.
					for (int j = 0; j < intCantidad; j++) {
						String strNroFolioHijo = entidad.getAttribute(
								"EXP_ULTIMO_NRO_FOLIO_HIJO_NUM")
								.getValueAsString(j);
						strNroFolioHijo = oDF.format(entidad.getAttribute(
								"EXP_ULTIMO_NRO_FOLIO_HIJO_NUM").getValue(j));
						strNroFolioHijo = oUtil
								.formatearStringNumerico(strNroFolioHijo);

						String strIdEntidad = oDF.format(entidad
								.getAttribute("EXP_NRO_ENTIDAD_HIJO_NUM")
								.getValue(j));
						strIdEntidad = oUtil
								.formatearStringNumerico(strIdEntidad);

						Entity entHijo = this.getEntity("EXPEDIENTE", "ENT_EXP",
								new Integer(strIdEntidad), null);

						entHijo.getAttribute("EXP_NRO_PAGINA_MIG_STR")
								.setValue(strNroFolioHijo);

						entHijo.persist(this.getCurrentUser().getLogin());

						// inicio el proceso desarchivar para cada expediente
						// hijo
						com.dogma.busClass.object.Process proHijo = createAlterationProcess(
								"DESARCHIVAR_EXPEDIENTES", entHijo);
						// The process is persisted once before its number is copied to the link's
						// VIN_PROC2_STR.
						proHijo.persist(this.getCurrentUser().getLogin());

						// actualizo en el vinculo el id del proceso
						String strIdVinculo = oDF.format(entidad.getAttribute(
								"EXP_ID_VINCULO_HIJO_NUM").getValue(j));
						strIdVinculo = oUtil
								.formatearStringNumerico(strIdVinculo);

						Entity entVinculo = this.getEntity("VINCULO", "VIN",
								new Integer(strIdVinculo), null);

						entVinculo.getAttribute("VIN_PROC2_STR").setValue(
								String.valueOf(proHijo.getIdentifierObject()
										.getNumber()));
						entVinculo.persist(this.getCurrentUser().getLogin());

						// suspendo el proceso
						try {
							proHijo.suspend();
						} catch (BusClassException e) {
							throw e;
						}

						// A second persist stores the suspended state.
						proHijo.persist(this.getCurrentUser().getLogin());

					}
				}

				// The reserved office number comes back as a string and is parsed to Double; a
				// non-numeric value throws and is wrapped below.
				String oficina_reservada = ConfigurationManager.getNroOficinaReservada(getCurrentEnvironmentId(), getCurrentLanguageId(), false);
				entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM").setValue(new Double(oficina_reservada));

				
				// historia de actuacion
				
				try {
					oHelperExp.guardarHistoriaActuacionExpediente(
							this, // clase armonizada
							entidad, // entidad
							this.getCurrentUser().getLogin()); // login para persistir
				} catch (IOException e) {
					// An IOException while saving history is only logged, and unarchiving goes on.
					LogDocumentum.error(e.getMessage(),e);
				}
				
				
				

				// The file is saved after all children, so a failure between the loop and here
				// leaves the children's changes already persisted.
				entidad.persist(this.getCurrentUser().getLogin());

				// asigno el nodo archivador al rol TAMITADOR
				this.getCurrentProcess().setRol("ROL TAMITADOR", destino);
				addMessage(new MensajeDAO()
						.obtenerMensajePorCodigo(
								"MSG_DESARCHIVADO_EXPEDIENTE_NRO", this)
						+ entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR")
								.getValueAsString() + "</b>");

			}
		} catch (BusClassException e) {
			// Both branches log before rethrowing.
			LogDocumentum.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			// Only the message is passed on, so the original stack trace is kept in the log alone.
			throw new BusClassException(e.getMessage());
		}

		
	}

}
