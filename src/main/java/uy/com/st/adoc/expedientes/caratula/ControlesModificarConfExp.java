/*
 * Applies a change of the confidentiality flag on an EXPEDIENTE entity when the business class
 * runs. Outside the INICIAR EXPEDIENTE task it requires a current office, marks the entity as
 * regenerating restricted access, and picks the actuación text from configuration and the new
 * value. It then sets field and form properties from that value. If the signer history already has
 * entries, it validates the file by its last actuación, records a new actuación signed by the
 * current user, stores a backup and a stamped new version of the cover, regenerates the cover and
 * loads signing data. Any failure other than a BusClassException is wrapped into one.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.fiee.exportacion.VerificarFirmasExpediente;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.fiee.vo.ValidacionExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.log.LogExcepcionesNoThrow;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ControlesModificarConfExp extends ApiaAbstractClass
{
	@Override
	protected void executeClass() throws BusClassException
	{
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
		LogDocumentum.debug("(usr_login= "+getCurrentUser().getLogin()+")");
		
		//- Obtiene el expediente
		Entity entActual = getCurrentEntity();
		// Entities of any other type skip all processing; only the start and end debug lines are
		// logged.
		if (entActual.getEntityType().getName().equals("EXPEDIENTE"))
		{
			HelperExpedientes oHelperExp = new HelperExpedientes();
			ActuacionExpedienteVo actuacion = new ActuacionExpedienteVo();
			int indice = 0;
			// Holds only the current user, added once the file validates, and becomes the
			// actuación's signer list.
			ArrayList<User> arrFirmantes = new ArrayList<User>();
			try
			{
				//- Oficina actual select
				String strOficinaActual = entActual.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
				// In the INICIAR EXPEDIENTE task, or when the office attribute yields null, the
				// office check is skipped.
				if (!getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE") && (strOficinaActual!= null))
				{
					// An empty office aborts the change: the flag is flipped, 1 to 2 and any other
					// value to 1, before the exception is thrown.
					if (strOficinaActual.equals(""))
					{
						//- Levanto la marca
						if (entActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equalsIgnoreCase("1"))
							entActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue("2");
						else
							entActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue("1");

						throw new BusClassException("Debe seleccionar primero la Oficina Actual.");
					}
					strOficinaActual = getGroup(strOficinaActual).getDescription();
				}
				
				if (!getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE")) 
					entActual.getAttribute("EXP_REGENERANDO_ACCESO_RESTRINGIDO").setValue("true");
				
				//- Cantidad de firmantes
				Attribute attEHUF = entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
				// indice counts the signer history values; a missing, null or empty attribute
				// leaves it at 0, which later selects the branch that only marks the first value
				// instead of creating an actuación.
				if (attEHUF != null)
					if (attEHUF.getValues() != null)
						if (!attEHUF.getValues().isEmpty())
							indice = attEHUF.getValues().size();
				
				//- Datos generales
				String strNroExp = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
				String strNuevaConf = entActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString();
				
				//- Texto
				String strTextoAct;
				Boolean leyAcceso = false;
				
				// A failure reading the access-law setting is logged and leaves leyAcceso false,
				// so the confidentiality message codes are used.
				try {
					leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(getCurrentEnvironmentId(), getCurrentLanguageId(), false));
				} catch (Exception e) {
					LogDocumentum.error(e.getMessage(), e);
				}
				
				// The setting picks the TXT_ restricted-access wording or the MSG_ confidentiality
				// wording; within each, value 1 selects the lifting message and any other value
				// the assignment message.
				if(leyAcceso) {
					if (strNuevaConf.equalsIgnoreCase("1")) {
						strTextoAct = new MensajeDAO().obtenerMensajePorCodigo("TXT_LEVANTAMIENTO_ACCESO_RESTRINGIDO_EXPEDIENTE", this);
					} else {
						strTextoAct = new MensajeDAO().obtenerMensajePorCodigo("TXT_ASIGNACION_ACCESO_RESTRINGIDO_EXPEDIENTE", this);
					}
				} else {
					if (strNuevaConf.equalsIgnoreCase("1")) {
						strTextoAct = new MensajeDAO().obtenerMensajePorCodigo("MSG_LEVANTAMIENTO_CONFIDENCIALIDAD_EXPEDIENTE", this);
					} else {
						strTextoAct = new MensajeDAO().obtenerMensajePorCodigo("MSG_ASIGNACION_CONFIDENCIALIDAD_EXPEDIENTE", this);
					}
				}
			
				//- Marca confidencial de actuación
				entActual.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").setValue(strNuevaConf);
				
				boolean blnOcultarCboAutorizar;
				boolean blnMostrarFormUsuarios;
				//- Bloqueo las opciones
				if (strNuevaConf.equalsIgnoreCase("1"))
				{
					blnOcultarCboAutorizar = true;
					blnMostrarFormUsuarios = true;
				}
				else
				{
					blnOcultarCboAutorizar = false;
					blnMostrarFormUsuarios = false;
				}
				
				
				final int propVis = 31;	 
				final Form oFormProx = entActual.getForm("PROXIMO_PASO");
				oFormProx.getFieldByAttributeName("EXP_AUTORIZAR_VER_EXPEDIENTE_PRESENTACION_STR").setProperty(propVis, blnOcultarCboAutorizar);
				
				final int propFormHidden = 28;
				
				//Control de si debe ocultar el tab de acceso restringido
				Util util = new Util();
				boolean ocultarTabAccesoRestringido = ConfigurationManager.ocultarTabAccesoRestringidoEnExpedientes(getCurrentConnection(), getCurrentEnvironmentId(), getCurrentLanguageId(), false);
				// Only when the process passes the actuaciones version check for 3 are both
				// confidentiality forms touched; they get property 28 set when the new value is 1
				// or ocultarTabAccesoRestringido returned true.
				if(util.comprobarVersionProcesoActuaciones(getCurrentProcess(), "3")) {
					final Form conf = entActual.getForm("FRM_CONFIDENCIALIDAD"); 
					final Form confTab = entActual.getForm("TAB_FRM_CONFIDENCIALIDAD");
					
					conf.setFormProperty(propFormHidden, blnMostrarFormUsuarios || ocultarTabAccesoRestringido);
					confTab.setFormProperty(propFormHidden, blnMostrarFormUsuarios || ocultarTabAccesoRestringido);
				}
				
				if (indice > 0)
				{
					//- Valida expediente por última actuación
					
					ExpedienteVo expediente = new VerificarFirmasExpediente().armarExpedienteVo(entActual, this);
					
					
					ValidacionExpedienteVo vev = null;
					vev = expediente.validarExpedientePorUltimaActuacion(getCurrentConnection(), this);
					// An invalid file adds the validation message to the user and aborts without
					// creating any actuación.
					if (vev.esValidoExpediente())
					{
						//- Titular
						String strTitular = oHelperExp.obtenerDescTitular(this, "EXP_TIPO_TITULAR_ENUM", entActual);
						String strSubTitular = oHelperExp.obtenerDescSubTitular(this, "EXP_TIPO_TITULAR_ENUM", "EXP_SUB_TIPO_TITULAR_ENUM", entActual);
						if (!strSubTitular.equalsIgnoreCase(""))
							strSubTitular = " - "+strSubTitular;
						
						//- Datos de la actuación
						actuacion.Adjuntos = null;
						actuacion.TipoActuacion = "AG -Cambio de Confidencialidad Expediente";
						if(leyAcceso) {
							actuacion.TipoActuacionMulti = "VAL_TIPO_ACTUACION_CAMBIO_ACCESO_RESTRINGIDO_TXT";
						} else {
							actuacion.TipoActuacionMulti = "VAL_TIPO_ACTUACION_CAMBIO_CONFIDENCIALIDAD_TXT";
						}
						
						actuacion.NroDocOrigen = "";
						actuacion.Titular = strTitular + strSubTitular;
						actuacion.Asunto =  entActual.getAttribute("EXP_ASUNTO_STR").getValueAsString();
						actuacion.Actuacion = new Util().HTMLEntityEncode(strTextoAct);
						actuacion.NumeroExpediente = strNroExp; //- n° de expediente
						
						//- Oficina de origen
						strOficinaActual = entActual.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
						HelperExpedientes hE = new HelperExpedientes();
						// The raw office value is formatted by the helper, stored as the origin
						// code, and then used as the group key for the origin description.
						strOficinaActual = hE.obtenerOficinaFormateada(strOficinaActual);
						actuacion.CodOficinaOrigen = strOficinaActual;
						
						strOficinaActual = getGroup(strOficinaActual).getDescription();
						
						actuacion.OficinaOrigen = strOficinaActual;
						
						actuacion.Confidencial = strNuevaConf;
						
						//- Firmantes
						arrFirmantes.add(getCurrentUser());
						//identifica el usuario actual como firmante
						actuacion.UsuariosFirmantes = arrFirmantes;
						
						HelperPDF oHelperPDF = new HelperPDF();
						
						
						oHelperExp.crearActuacion(this, actuacion);
						
						
						//Obtenemos el próximo número de versión a crear
						int versionSiguiente = -1;
						
						ArrayList<Document> docs = new ArrayList<Document>();
						docs = (ArrayList<Document>) entActual.getDocuments();
						
						// Only a document named exactly Caratula-<number>.pdf is versioned; for
						// expediente number 123 that is Caratula-123.pdf.
						for (int i=0; i < docs.size(); i++) {
							String nameArchivo = docs.get(i).getName();
							String pathArchivoOriginal = "";
							if(nameArchivo.equals("Caratula-" + strNroExp + ".pdf")) {
								
								//Descargamos archivo
								final String pathArchivo = docs.get(i).download(true);
								pathArchivoOriginal = pathArchivo;
								String caratulaPdf = pathArchivo;
								
								// Backslashes are turned into slashes, and versioning happens only
								// if the path then contains a slash; the stamping call still
								// receives the path as downloaded.
								if(pathArchivo.contains("\\")) {
									caratulaPdf = pathArchivo.replaceAll("\\\\", "/");
								}
								
								if(caratulaPdf.contains("/")) {
									String versionActual =  entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
									
									if(versionActual.equals("")){
										versionActual = "0";
									}
									
									// Example: an empty version attribute counts as 0, giving
									// version 1, new name Caratula_V1-123.pdf and backup name
									// CarResplado_1-123.pdf; a non-numeric value throws
									// NumberFormatException, which is wrapped below.
									versionSiguiente = Integer.valueOf(versionActual) + 1;
									String nombreArchivo = nameArchivo.replace("Caratula-","Caratula_V" + versionSiguiente + "-");
									
									//Estampamos la versión en la caratula
									String pathArchivoOri = caratulaPdf;
									caratulaPdf = new GenerarNuevaVersionCaratula().estamparVersionCaratulaYFecha(pathArchivoOriginal, nombreArchivo, String.valueOf(versionSiguiente));
									
									//Upload del respaldo y de la nueva versión de la carátula
									entActual.addDocument(pathArchivoOri, nombreArchivo.replace("Caratula_V", "CarResplado_"), "Versión " + versionSiguiente + " de la Carátula");
									entActual.addDocument(caratulaPdf, nombreArchivo, "Versión " + versionSiguiente + " de la Carátula");
									entActual.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").setValue("SI");
									// persist runs once, after both uploads and the blocked-fields
									// flag, so these are saved before the temporary stamped file
									// is deleted.
									entActual.persist(getCurrentUser().getLogin());
									
									// Deletion failures are only logged, so cleanup of temporary
									// files cannot abort the change.
									try{
										new Util().borrarArchivo(caratulaPdf);
									} catch (Exception e) {
										LogExcepcionesNoThrow.error(e.getMessage(), e);
									}
								}
							}
							
							// Runs once per document, after any versioning, with exceptions only
							// logged.
							try{
								new Util().borrarArchivo(pathArchivoOriginal);  
							} catch (Exception e) {
								LogExcepcionesNoThrow.error(e.getMessage(), e);
							}
						}
						
						// versionSiguiente stays -1 when no document matched or its path held no
						// slash; the change then aborts with a message instead of regenerating the
						// cover.
						if(versionSiguiente == -1) {
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_OBTENER_CARATULA_ACTUAL", this));
						}
						
						
						//+ Genera la carátula del expediente
						
						oHelperPDF.generarCaratula(this, entActual);
						//+ Cargo datos de para firmar y dejo usuario y fecha de la actuación creada al expediente
						oHelperExp.cargarDatosFirmaCambioCaratula(this, entActual, Mensajes.MSG_FIRMAR_CONF_EXP, versionSiguiente);
					}
					else
					{
						addMessage(vev.obtenerMensajeValidacionExpediente(this));
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION", this));
					}
				}
				else
				{
					// Without prior signers only the first value of EXP_ACTUACION_CONFIDENCIAL_STR
					// is set to the new flag; no validation, actuación or cover work happens.
					entActual.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").setValue(strNuevaConf, 0);
				}
			}
			catch(BusClassException ex)
			{
				throw ex;
			}
			catch(Exception ex)
			{
				throw new BusClassException(ex);
			}
		}
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
	}
}
