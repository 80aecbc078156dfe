/*
 * Links one or more child expedientes to the current parent expediente after a signing step, or
 * removes the signature files when signing failed. executeClass branches first on the signature
 * result in GRAL_FIRMA_OK_STR, then on the link type in VIN_TIPO_VINC_STR (related, Balduque, or
 * partial incorporation), and picks the hidden form attribute names for that type. For each child
 * it calls realizarAgregacion, which persists a VINCULO entity and, by type, either marks and
 * suspends the child or builds a concatenated PDF of selected actuaciones. The fields strExp1,
 * strExp2 and strTipoAgr carry state into realizarAgregacion, so they must be set before each
 * call.
 */
package uy.com.st.adoc.expedientes.vinculaciones;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class AgregarExpedientes extends ApiaAbstractClass {

	/**
	 * Number of the current (parent) expediente; realizarAgregacion writes it into VIN_EXP1_STR of
	 * every link, so it must be read before the first call.
	 */
	String strExp1= null;
	/**
	 * Child expediente number; in the Balduque success path it is rebuilt after the links into a
	 * comma-joined list for the history, and realizarAgregacion reads it only for partial
	 * incorporation to locate actuacion files.
	 */
	String strExp2= null;
	/**
	 * Link type as raw text; it is parsed with Integer.valueOf or Integer.parseInt, so empty or
	 * non-numeric text throws NumberFormatException, which the outer catch wraps in a
	 * BusClassException.
	 */
	String strTipoAgr = null;
	String strExiste = null;
	/**
	 * The four attribute-name fields are set per branch to the SIM, BAL or PAR variants, so the
	 * clearing code in each branch works on the form fields of the chosen link type.
	 */
	String attExpAVinc = null;
	String attIdProcOculto = null;
	String attNomProcOculto = null;
	String attComboExpAVinc =null;

	/**
	 * Does nothing when GRAL_FIRMA_OK_STR matches neither the success nor the failure constant; in
	 * both matched branches the flag is cleared first, so a later run on the same entity does
	 * nothing until the flag is set again.
	 */
	protected void executeClass() throws BusClassException {

		Entity entAct = getCurrentEntity();
		Util oUtil = new Util();
		Connection conn =  getCurrentConnection();
		
		LogDocumentum.debug("****************ENTRO EN AGREGAR_EXPEDIENTES****************************");
		
		try{
			//Se firmo correctamente
			if(entAct.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString().equalsIgnoreCase(Mensajes.MSG_BALDUQUE_OK)){
				
				LogDocumentum.debug("****************ENTRO EN SE FIRMO CORRECTAMENTE****************************");
				
				entAct.getAttribute("GRAL_FIRMA_OK_STR").clear();
				
				strTipoAgr =  entAct.getAttribute("VIN_TIPO_VINC_STR").getValueAsString();
				// Type VAL_SIMPLE_1 links a single child and only creates the link; it writes no
				// history entries and leaves the hidden attributes in place.
				if(Integer.valueOf(strTipoAgr).equals(Values.VAL_SIMPLE_1)){ //Relacionado.
					
					LogDocumentum.debug("****************ENTRO EN RELACIONADO****************************");
					attExpAVinc = "VIN_EXP_NRO_HIDD_SIM_STR";
					attIdProcOculto = "VIN_EXP_ID_PROC_HIDD_SIM_STR";
					attNomProcOculto = "VIN_EXP_NOM_PROC_HIDD_SIM_STR";
					attComboExpAVinc = "VIN_EXP_A_VINCULAR_SIM_STR";
					
					// Obtiene con el Numero de Expediente la tarea actual
					// Numero de Proceso.
					strExp1 = entAct.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
					
					strExp2 = entAct.getAttribute(attExpAVinc).getValueAsString();
					
					ExpedientesDao expDao = new ExpedientesDao();
					// This DAO overload takes the connection; the child is found by its expediente
					// number taken from the hidden attribute.
					com.dogma.busClass.object.Process proExpedienteHijo = expDao.getNroPrcesoByNroExp(conn, this, strExp2);
					
					realizarAgregacion(entAct, proExpedienteHijo,conn);
					
					entAct.getAttribute(attComboExpAVinc).clear();
				}
				else
				{	if(Integer.valueOf(strTipoAgr).equals(Values.VAL_BALDUQUE_2)){ //Balduque
					
						LogDocumentum.debug("****************ENTRO EN BALDUQUE****************************");
						attExpAVinc = "VIN_EXP_NRO_HIDD_BAL_STR";
						attIdProcOculto = "VIN_EXP_ID_PROC_HIDD_BAL_STR";
						attNomProcOculto = "VIN_EXP_NOM_PROC_HIDD_BAL_STR";
						attComboExpAVinc = "VIN_EXP_A_VINCULAR_BAL_STR";
						
						// Obtiene con el Numero de Expediente la tarea actual
						// Numero de Proceso.
						strExp1 = entAct.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
						
						String strExpHijoIter = null;
						// Each element of the selection is cast to String as an expediente number;
						// an empty selection skips every loop below.
						ArrayList<Object> expedientesSeleccionados = new ControlesAgregarExpedientes().obtenerExpedientesSeleccionados(this);
						ArrayList<com.dogma.busClass.object.Process> procesosExpedientes = new ArrayList<com.dogma.busClass.object.Process>();
						ArrayList<Entity> entidadesHijos = new ArrayList<Entity>();

						com.dogma.busClass.object.Process proExpedienteHijo = null;
						Entity entHijo = null; 
						ExpedientesDao expDao = new ExpedientesDao();
					
						for(int i=0; i < expedientesSeleccionados.size(); i++){
							
							// Processes and entities are appended in selection order, so
							// entidadesHijos.get(i) further down refers to the same child as
							// expedientesSeleccionados.get(i).
							proExpedienteHijo = expDao.getNroPrcesoByNroExp(this,(String)expedientesSeleccionados.get(i));
							entHijo = proExpedienteHijo.getEntity();
							procesosExpedientes.add(proExpedienteHijo);
							entidadesHijos.add(entHijo);
							
							// Each call persists the parent again and regenerates the cover sheet
							// of both parent and child, so with three children the parent's sheet
							// is rebuilt three times.
							realizarAgregacion(entAct, proExpedienteHijo, conn);
						}
						
						Date dteFechaAct = new Date();
						SimpleDateFormat sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
						String strDate = sdfFormato.format(dteFechaAct);
						
						String strOficinaActual = entAct.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
						HelperExpedientes hE = new HelperExpedientes();
						// The formatted office code is taken from the raw attribute value, before
						// the raw value is replaced by the group description.
						String codOficinaActual = hE.obtenerOficinaFormateada(strOficinaActual);
						try {
							// An empty or blank office aborts before any history is written; the
							// catch below logs it and rethrows a BusClassException that carries
							// only the message.
							if (strOficinaActual == null || strOficinaActual.isEmpty() || strOficinaActual.trim().equalsIgnoreCase("")){//campo no completo
								throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VINC_OFICINA_ACTUAL_VACIA", this));
							}
							
							// The office value is a group identifier; its description is what the
							// history entries show, while codOficinaActual keeps the formatted
							// code.
							strOficinaActual = this.getGroup(strOficinaActual).getDescription();
							
							Boolean grabarHistorial = true;
							Boolean generarActuacion = false;
							String constVinc = Values.CONST_BALDUCAR;
							
							strExp2 = null;
							// Joins the selected numbers with commas: A, B and C give "A,B,C". On
							// an empty selection strExp2 stays null, and that null is what the
							// parent's history call receives.
							for(int i=0; i < expedientesSeleccionados.size(); i++){
								
								if(strExp2 == null ){
									
									strExp2 = (String)expedientesSeleccionados.get(i);
								}
								else{
									
									strExp2 += ","+expedientesSeleccionados.get(i);
								}
							}
							
							// The parent gets one history entry naming all children, tagged
							// CONST_MADRE; generarActuacion is false, so only the history is
							// recorded.
							oUtil.reflejarEnHistorialDeActuaciones(this, entAct, strExp2, constVinc, Values.CONST_MADRE, strDate, strOficinaActual, grabarHistorial, generarActuacion, codOficinaActual);

							CapaNegocio cn = new CapaNegocio();
							for(int i=0; i < expedientesSeleccionados.size(); i++){
								
								entHijo = entidadesHijos.get(i);
								// Each child gets its own entry naming the parent strExp1, tagged
								// CONST_HIJO, with the same date and office as the parent entry.
								oUtil.reflejarEnHistorialDeActuaciones(this, entHijo, strExp1, constVinc, Values.CONST_HIJO, strDate, strOficinaActual, grabarHistorial, generarActuacion, codOficinaActual);
								
								//Actualizo los usuarios autorizados segun la confidencialidad del hijo
								String esConfidencial = new Util().getValueInstanceEntity(this, entHijo, "EXP_CONFIDENCIALIDAD_ENUM", "MANT_SI_NO", "SN_NOMBRE");
								if(esConfidencial.equals("Si")){
									cn.obtenerUsuariosAutorizados(this, entHijo);
								}
								else{
									cn.obtenerUsuariosAutorizadosVerActuacionesConf(this, entHijo);
								}
							}
							
							//Blanqueo los atributos con los valores que estaban
							entAct.getAttribute(attExpAVinc).clear();
							entAct.getAttribute(attIdProcOculto).setValue("");
							entAct.getAttribute(attNomProcOculto).setValue("");
							
							// A failure while refreshing the grid of expedientes is only logged,
							// so the links and history already written stand.
							try{
								String nroExpFiltro = entAct.getAttribute("AC_FILTRO_NRO_EXPEDIENTE_STR").getValueAsString();
								new CargarGrillaExpedientesAVincular().actualizarGrillaExpedientesTomados(this, entAct, nroExpFiltro);
							}
							catch(Exception exc){
								LogDocumentum.error(exc.getMessage(),exc);
							}
						}
						catch(Exception e){
							LogDocumentum.error(e.getMessage(),e);
							throw new BusClassException(e.getMessage());
						}
						
						HelperExpedientes oHelper = new HelperExpedientes();
						// Runs only when the try block above completed, since its catch rethrows.
						oHelper.actualizarHistorialHijos(this);
						
						entAct.getAttribute(attComboExpAVinc).clear();
						// Resets the MAX_FILES user variable and the temporary number attribute
						// along with the combo.
						setUserVariable("MAX_FILES", "");
						entAct.getAttribute("AC_NRO_EXPEDIENTE_TEMP_STR").clear();
					}
					else{
						LogDocumentum.debug("****************ENTRO EN INCORPORACION PARCIAL****************************");
						attExpAVinc = "VIN_EXP_NRO_HIDD_PAR_STR";
						attIdProcOculto = "VIN_EXP_ID_PROC_HIDD_PAR_STR";
						attNomProcOculto = "VIN_EXP_NOM_PROC_HIDD_PAR_STR";
						attComboExpAVinc = "VIN_EXP_A_VINCULAR_PAR_STR";
						
						// Obtiene con el Numero de Expediente la tarea actual
						// Numero de Proceso.
						strExp1 = entAct.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
						strExp2 = entAct.getAttribute(attExpAVinc).getValueAsString();
						
						ExpedientesDao expDao = new ExpedientesDao();
						// With partial incorporation realizarAgregacion reads VIN_EXP_SEL_PAR_STR
						// and VIN_EXP_NOM_ARCHIVO_PAR_STR from the parent, so those attributes are
						// cleared only after this call.
						com.dogma.busClass.object.Process proExpedienteHijo = expDao.getNroPrcesoByNroExp(conn, this, strExp2);
						realizarAgregacion(entAct, proExpedienteHijo,conn);
						// The child entity is needed later to name its signature files.
						Entity entHijo = proExpedienteHijo.getEntity(); 
						
						Date dteFechaAct = new Date();
						SimpleDateFormat sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
						String strDate = sdfFormato.format(dteFechaAct);
						String strOficinaActual = entAct.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
						
						HelperExpedientes hE = new HelperExpedientes();
						String codOficinaActual = hE.obtenerOficinaFormateada(strOficinaActual);
						
						try{
							if (strOficinaActual == null || strOficinaActual.isEmpty() || strOficinaActual.trim().equalsIgnoreCase("")){//campo no completo
								throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_VINC_OFICINA_ACTUAL_VACIA", this));
							}
							
							strOficinaActual = this.getGroup(strOficinaActual).getDescription();
							
							Boolean grabarHistorial = true;
							Boolean generarActuacion = false;
							String constVinc = Values.CONST_INTEGRAR_PAR;
							
							// Only the parent gets a history entry here, tagged
							// CONST_INTEGRAR_PAR; the child gets none.
							oUtil.reflejarEnHistorialDeActuaciones(this, entAct, strExp2, constVinc, Values.CONST_MADRE, strDate,strOficinaActual, grabarHistorial, generarActuacion, codOficinaActual);
							
							
							//Blanqueo los atributos con los valores que estaban
							entAct.getAttribute(attExpAVinc).clear();
							entAct.getAttribute(attIdProcOculto).setValue("");
							entAct.getAttribute(attNomProcOculto).setValue("");
							entAct.getAttribute("VIN_EXP_NRO_ACT_PAR_NUM").clear();
							entAct.getAttribute("VIN_EXP_NOM_ARCHIVO_PAR_STR").clear();
							entAct.getAttribute("VIN_EXP_SEL_PAR_STR").clear();
							entAct.getAttribute("VIN_EXP_NRO_HIDD_PAR_STR").clear();
							entAct.getAttribute("VIN_EXP_A_VINCULAR_PAR_STR").clear();
							
							//Borro la firma de los expedientes
							String nroExp = entHijo.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
							// The actuacion index is the count of values in the child's signer
							// history: with 3 entries and number N the files removed are
							// Actuacion-3-N.pdf and FF-Actuacion-3-N, the second without
							// extension.
							int indiceActuacion = entHijo.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size();
							
							new HelperFirma().borrarFirmaArchivoByDocAndName(this.getCurrentConnection(), nroExp, "Actuacion-" + indiceActuacion +"-"+ nroExp +".pdf", this.getCurrentEnvironmentId());
							new HelperFirma().borrarFirmaArchivoByDocAndName(this.getCurrentConnection(), nroExp, "FF-Actuacion-" + indiceActuacion +"-"+ nroExp, this.getCurrentEnvironmentId());
							
							LogDocumentum.debug("****************SALGO DE INCORPORACION PARCIAL****************************");
						}
						catch(Exception e){
							LogDocumentum.error(e.getMessage(),e);
							throw new BusClassException(e.getMessage());
						}
						HelperExpedientes oHelper = new HelperExpedientes();
						oHelper.actualizarHistorialHijos(this);
						
						entAct.getAttribute(attComboExpAVinc).clear();
						
						LogDocumentum.debug("****************SALGO DE SE FIRMO CORRECTAMENTE****************************");
						
					}
				}
			}
			else if(entAct.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString().equalsIgnoreCase(Mensajes.MSG_BALDUQUE_FALLA)){	//No se firmo correctamente
				
				LogDocumentum.debug("****************ENTRO EN NOOOO SE FIRMO CORRECTAMENTE****************************");
				
				entAct.getAttribute("GRAL_FIRMA_OK_STR").clear();
				
				strTipoAgr =  entAct.getAttribute("VIN_TIPO_VINC_STR").getValueAsString();
				
				if(Integer.valueOf(strTipoAgr).equals(Values.VAL_SIMPLE_1)){
					attIdProcOculto = "VIN_EXP_ID_PROC_HIDD_SIM_STR";
				}
				else{
					attIdProcOculto = "VIN_EXP_ID_PROC_HIDD_BAL_STR";
				}
				
				if(Integer.valueOf(strTipoAgr).equals(Values.VAL_SIMPLE_1)){ //Relacionado.
					
					attExpAVinc = "VIN_EXP_NRO_HIDD_SIM_STR";
					attIdProcOculto = "VIN_EXP_ID_PROC_HIDD_SIM_STR";
					attNomProcOculto = "VIN_EXP_NOM_PROC_HIDD_SIM_STR";
					attComboExpAVinc = "VIN_EXP_A_VINCULAR_SIM_STR";
					
					//Borro la firma del expediente padre
					String nroExp = entAct.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
					int indiceActuacion = entAct.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size();
					
					new HelperFirma().borrarFirmaArchivoByDocAndName(this.getCurrentConnection(), nroExp, "Actuacion-" + indiceActuacion +"-"+ nroExp +".pdf", this.getCurrentEnvironmentId());
					new HelperFirma().borrarFirmaArchivoByDocAndName(this.getCurrentConnection(), nroExp, "FF-Actuacion-" + indiceActuacion +"-"+ nroExp, this.getCurrentEnvironmentId());
				
					
					//Borro la firma del expediente hijo
					strExp2 = entAct.getAttribute(attExpAVinc).getValueAsString();
					// The child is located by the hidden process id and name rather than by
					// number; the id passes through formatearStringNumerico before new Integer,
					// which throws on non-numeric text.
					String idProceso = entAct.getAttribute(attIdProcOculto).getValueAsString();
					idProceso = oUtil.formatearStringNumerico(idProceso);
					String strNomPro = entAct.getAttribute(attNomProcOculto).getValueAsString();
					
					com.dogma.busClass.object.Process proExpedienteHijo = this.getProcess(strNomPro, "PRO_EXP", new Integer(idProceso), null);
					Entity entHijo = proExpedienteHijo.getEntity();
					
					nroExp = entHijo.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
					indiceActuacion = entHijo.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size();
					
					new HelperFirma().borrarFirmaArchivoByDocAndName(this.getCurrentConnection(), nroExp, "Actuacion-" + indiceActuacion +"-"+ nroExp +".pdf", this.getCurrentEnvironmentId());
					new HelperFirma().borrarFirmaArchivoByDocAndName(this.getCurrentConnection(), nroExp, "FF-Actuacion-" + indiceActuacion +"-"+ nroExp, this.getCurrentEnvironmentId());

					entAct.getAttribute(attComboExpAVinc).clear();
				}
				else
				{	if(Integer.valueOf(strTipoAgr).equals(Values.VAL_BALDUQUE_2)){ //Balduque
						attExpAVinc = "VIN_EXP_NRO_HIDD_BAL_STR";
						attIdProcOculto = "VIN_EXP_ID_PROC_HIDD_BAL_STR";
						attNomProcOculto = "VIN_EXP_NOM_PROC_HIDD_BAL_STR";
						attComboExpAVinc = "VIN_EXP_A_VINCULAR_BAL_STR";
						
						String nroExp;
						int indiceActuacion;
						
						//Borro la firma del expediente padre
						nroExp = entAct.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
						indiceActuacion = entAct.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size();
						
						new HelperFirma().borrarFirmaArchivoByDocAndName(this.getCurrentConnection(), nroExp, "Actuacion-" + indiceActuacion +"-"+ nroExp +".pdf", this.getCurrentEnvironmentId());
						new HelperFirma().borrarFirmaArchivoByDocAndName(this.getCurrentConnection(), nroExp, "FF-Actuacion-" + indiceActuacion +"-"+ nroExp, this.getCurrentEnvironmentId());
									
						
						ArrayList<Object> expedientesSeleccionados = new ControlesAgregarExpedientes().obtenerExpedientesSeleccionados(this);
						com.dogma.busClass.object.Process proExpedienteHijo = null;
						Entity entHijo = null; 
						ExpedientesDao expDao = new ExpedientesDao();
						
						for(int i=0; i < expedientesSeleccionados.size(); i++){
							
							//Borro la firma del expediente hijo
							proExpedienteHijo = expDao.getNroPrcesoByNroExp(conn, this,(String)expedientesSeleccionados.get(i));
							entHijo = proExpedienteHijo.getEntity();
							
							nroExp = entHijo.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
							indiceActuacion = entHijo.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size();
							
							new HelperFirma().borrarFirmaArchivoByDocAndName(this.getCurrentConnection(), nroExp, "Actuacion-" + indiceActuacion +"-"+ nroExp +".pdf", this.getCurrentEnvironmentId());
							new HelperFirma().borrarFirmaArchivoByDocAndName(this.getCurrentConnection(), nroExp, "FF-Actuacion-" + indiceActuacion +"-"+ nroExp, this.getCurrentEnvironmentId());
						}
						
						entAct.getAttribute(attComboExpAVinc).clear();
						
					}
					else{
						
						LogDocumentum.debug("****************ENTRO EN SE INCORPORACION PARCIAL FALLA FIRMA****************************");
						attExpAVinc = "VIN_EXP_NRO_HIDD_PAR_STR";
						attIdProcOculto = "VIN_EXP_ID_PROC_HIDD_PAR_STR";
						attNomProcOculto = "VIN_EXP_NOM_PROC_HIDD_PAR_STR";
						attComboExpAVinc = "VIN_EXP_A_VINCULAR_PAR_STR";
						
						//Borro la firma del padre
						String nroExp = entAct.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
						int indiceActuacion = entAct.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size();
						
						new HelperFirma().borrarFirmaArchivoByDocAndName(this.getCurrentConnection(), nroExp, "Actuacion-" + indiceActuacion +"-"+ nroExp +".pdf", this.getCurrentEnvironmentId());
						new HelperFirma().borrarFirmaArchivoByDocAndName(this.getCurrentConnection(), nroExp, "FF-Actuacion-" + indiceActuacion +"-"+ nroExp, this.getCurrentEnvironmentId());
						
	
						//Borro la firma del hijo
						strExp2 = entAct.getAttribute(attExpAVinc).getValueAsString();
						// Same lookup by hidden process id and name as the related branch, so the
						// hidden PAR attributes must still hold values here.
						String idProceso = entAct.getAttribute(attIdProcOculto).getValueAsString();
						idProceso = oUtil.formatearStringNumerico(idProceso);
						String strNomPro = entAct.getAttribute(attNomProcOculto).getValueAsString();
						
						com.dogma.busClass.object.Process proExpedienteHijo = this.getProcess(strNomPro, "PRO_EXP", new Integer(idProceso), null);
						Entity entHijo = proExpedienteHijo.getEntity();
						
						nroExp = entHijo.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
						indiceActuacion = entHijo.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size();
						
						new HelperFirma().borrarFirmaArchivoByDocAndName(this.getCurrentConnection(), nroExp, "Actuacion-" + indiceActuacion +"-"+ nroExp +".pdf", this.getCurrentEnvironmentId());
						new HelperFirma().borrarFirmaArchivoByDocAndName(this.getCurrentConnection(), nroExp, "FF-Actuacion-" + indiceActuacion +"-"+ nroExp, this.getCurrentEnvironmentId());

						entAct.getAttribute(attComboExpAVinc).clear();
						//Blanqueo los atributos con los valores que estaban
						entAct.getAttribute("VIN_EXP_NRO_ACT_PAR_NUM").clear();
						entAct.getAttribute("VIN_EXP_NOM_ARCHIVO_PAR_STR").clear();
						entAct.getAttribute("VIN_EXP_SEL_PAR_STR").clear();
						entAct.getAttribute("VIN_EXP_NRO_HIDD_PAR_STR").clear();
						entAct.getAttribute("VIN_EXP_A_VINCULAR_PAR_STR").clear();
						
						
						LogDocumentum.debug("****************SALGO DE INCORPORACION PARCIAL FALLA FIRMA****************************");
						
					}
				}
			}
		}catch(Exception ex){
			// Any exception in either branch, including number parsing, is wrapped in a
			// BusClassException.
			throw new BusClassException(ex);
		}
	}

	/**
	 * 
	 * Realiza la agregación de expedientes.
	 * 
	 * @throws BusClassException
	 * 
	 */
	private void realizarAgregacion(Entity pEntAct, com.dogma.busClass.object.Process pProcHijo, Connection conn) throws BusClassException{

		// Creates and persists one VINCULO between the current process and pProcHijo, applies the
		// type-specific steps, persists the child and regenerates both cover sheets.
		LogDocumentum.debug("****************ENTRO EN REALIZAR AGREGACION****************************");
		
		try {
			
			Entity entHijo = pProcHijo.getEntity();
			
			Entity entVinculo = createEntity("VINCULO");
			entVinculo.getAttribute("VIN_EXP1_STR").setValue(this.strExp1);
			// The child's number comes from its own entity, not from strExp2, so this is right
			// even while strExp2 holds an older value.
			entVinculo.getAttribute("VIN_EXP2_STR").setValue(entHijo.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
			entVinculo.getAttribute("VIN_TIPO_VINCULACION_STR").setValue(strTipoAgr);
			// Process numbers are stored as strings together with the process names, for the
			// current process and the child.
			entVinculo.getAttribute("VIN_PROC1_STR").setValue(getCurrentProcess().getIdentifierObject().getNumber().toString());
			entVinculo.getAttribute("VIN_NOM_PROC1_STR").setValue(getCurrentProcess().getName());
			entVinculo.getAttribute("VIN_PROC2_STR").setValue(pProcHijo.getIdentifierObject().getNumber().toString());
			entVinculo.getAttribute("VIN_NOM_PROC2_STR").setValue(pProcHijo.getName());
			
			Date dteFechaAct = new Date();
			SimpleDateFormat sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
			String strDate = sdfFormato.format(dteFechaAct);
			
			entVinculo.getAttribute("VIN_FECHA_INI_STR").setValue(strDate);
			entVinculo.getAttribute("VIN_FECHA_FIN_STR").clear();
			// First persist of the link; its identifier number is read afterwards to name the
			// partial-incorporation PDF.
			entVinculo.persist(getCurrentUser().getLogin());
			
			
			if (Integer.parseInt(strTipoAgr) == Values.VAL_BALDUQUE_2){
				
			     // incTotal is fixed to "false", so the link records 0 in VIN_INC_TOTAL_NUM and
			     // the child's status is not changed.
			     String incTotal = "false"; 
			   
			        if (incTotal.equals("true")){
			        	entVinculo.getAttribute("VIN_INC_TOTAL_NUM").setValue(new Double(1));
			        	entHijo.setStatus("ARCHIVADO_POR_INCORPORACION_TOTAL");
			        }  else {
			        	entVinculo.getAttribute("VIN_INC_TOTAL_NUM").setValue(new Double(0));
			        }
			    
					// The child records the parent's number as its mother expediente.
					entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pEntAct.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
				     
					try{
						// A failure to suspend the child process is only logged; the parent is
						// still persisted.
						pProcHijo.suspend();
					} catch(Exception e){
						LogDocumentum.error(e.getMessage(),e);
					}
					
					pEntAct.persist(getCurrentUser().getLogin());
			}
			
			if (Integer.parseInt(strTipoAgr) == Values.VAL_INTEGRACION_PAR_3){
				
				//Se desea concatenar archivos en pdf
				ArrayList<Object> seleccion = (ArrayList)pEntAct.getAttribute("VIN_EXP_SEL_PAR_STR").getValues();
				ArrayList<Object> nomsArch = (ArrayList)pEntAct.getAttribute("VIN_EXP_NOM_ARCHIVO_PAR_STR").getValues();
				
				ArrayList<Object> arrArchivosAConcatenar = new ArrayList<Object>();
				String pathSalida = "";
				PDFFactory oPDFFactory = new PDFFactory();
				String path = Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL;
				String nombre = "IntegracionParcial-" + this.strExp2 + entVinculo.getIdentifierObject().getNumber()+".pdf";
				// Swaps the number separator for the one used in file names, so the number can be
				// stripped from those names.
				String strNroExp = this.strExp2.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
				String nombreCompletoPdf = path + nombre;
				int i = 0;
				for (Object s : seleccion) {
				    if (s!= null && s.equals("true")) {
				    	
						String nombActuacion =  (String)nomsArch.get(i);
						
						// Removing the actuacion prefix, the child number, the extension, the
						// separator and the confidential marker should leave only the actuacion
						// number, which is parsed below; anything else left makes parseInt throw,
						// and the catch at the end wraps it.
						nombActuacion = nombActuacion.replaceAll(Mensajes.EXP_NOMBRE_ACTUACION, "");
						nombActuacion = nombActuacion.replaceAll(strNroExp, "");
						nombActuacion = nombActuacion.replaceAll(Values.EXP_NOMBRE_EXTENCION, "");
						nombActuacion = nombActuacion.replaceAll(Values.EXP_NOMBRE_SEPARADOR, "");
						nombActuacion = nombActuacion.replaceAll(Values.EXP_NOMBRE_CONFIDENCIAL, "");
				    	
				    	String strNombActuIns = new Helper().obtenerActuacion(conn, this.strExp2, this.getCurrentUser().getLogin(), Integer.parseInt(nombActuacion), this.getCurrentEnvironmentId().intValue());
						pathSalida = new HelperExpedientes().getFile(conn, strExp2, strNombActuIns, this.getCurrentEnvironmentId().intValue());
						// Actuaciones with no file path are skipped rather than passed to the
						// concatenation.
						if (!pathSalida.isEmpty()){
							arrArchivosAConcatenar.add(pathSalida);
						}
				      
				    }
				    // The index advances for every entry, selected or not, to keep it aligned with
				    // nomsArch.
				    i++;
				}
				
				// When no file was collected no PDF is built, VIN_ARCH_INTE_STR stays unset and
				// only the child is persisted below.
				if (!arrArchivosAConcatenar.isEmpty()){
	
					oPDFFactory.concatPdf(arrArchivosAConcatenar, nombreCompletoPdf, false, this.getCurrentLanguageId(), this.getCurrentEnvironmentId(), this.getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
	
					entVinculo.getAttribute("VIN_ARCH_INTE_STR").setValue(nombre);
					// The same concatenated file is attached to the link, the parent and the
					// child, then the link and parent are persisted again to keep the documents.
					entVinculo.addDocument(nombreCompletoPdf,nombre);
					pEntAct.addDocument(nombreCompletoPdf, nombre);
					entHijo.addDocument(nombreCompletoPdf, nombre);
					// Persisto las entidades.
					entVinculo.persist(getCurrentUser().getLogin());
					pEntAct.persist(getCurrentUser().getLogin());
				}
			}
			// The child is persisted for every type, saving the mother number or added document
			// set above.
			entHijo.persist(getCurrentUser().getLogin());
			
			/*
			 * Generar la versión actualizada de la segunda hoja de caratula	
			 */
			GenerarSegundaHojaCaratula gshc = new GenerarSegundaHojaCaratula();
			// The child's cover sheet is regenerated before the parent's.
			gshc.generarSegundaHojaCaratula(this, entHijo);
			gshc.generarSegundaHojaCaratula(this, pEntAct);
			
			LogDocumentum.debug("****************SALIO DE REALIZAR_AGREGACION****************************");
			
			
		} catch (BusClassException e) {
			
			// Both catches log the error and wrap it in a new BusClassException.
			LogDocumentum.error(e.getMessage(),e);
			throw new BusClassException(e);
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(),e);
			throw new BusClassException(e);
		}
	}
}
