/*
 * Prepares the actuations history grid of form ACTUACIONES_HISTORIAL on the current entity, whose
 * history attributes are parallel per-row lists read by the same index i. First it fills blank
 * confidentiality, breakdown and pass-type cells with defaults and resolves display text for each
 * row's type and physical documentation, persisting the entity if a default was written. Then, row
 * by row, it sets the load button's text and the type tooltip, and sets property 2 of
 * BTN_CARGAR_ACT from the actuation type, page count and confidentiality rules. Finally it applies
 * a field-wide setting for confidential files in task "REALIZAR ACTUACION" and toggles
 * BTN_HIST_CARATULAS.
 */
package uy.com.st.adoc.expedientes.historial;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;
import java.util.Collection;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.UtilidadesDao;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class PonerROBotonesDeCargarArchivos extends ApiaAbstractClass {
	/**
	 * Runs the grid repair first, so the loop below reads rows whose confidentiality and type
	 * cells are already filled; any non-BusClassException is wrapped at the end.
	 */
	protected void executeClass() throws BusClassException {
		try {
			// Arregla la grilla del historial de actuaciones por si falta algún atributo del
			// EXP_HISTORIAL_ACTUACIONES_STR
			arreglarAttsConfidencialidadYDesgloseEnCasoDeQueEstenBorrados(this);
			
			CapaNegocio cN = new CapaNegocio();
			// Called before the two list reads below, so those reads see whatever this call leaves
			// on the current entity.
			cN.obtenerUsuariosAutorizadosVerActuacionesConf(this);
			
			// Entry j of this list is paired with entry j of the confidential-actuations list at
			// the membership check, so both lists must have the same length.
			ArrayList<Object> aLUsuariosQuePuedenVerActuaciones = 
					(ArrayList<Object>) getCurrentEntity().getAttribute("EXP_USUARIO_QUE_PUEDEN_VER_ACT_CONFIDENCIAL_STR").getValues();			
			ArrayList<Object> aLActuacionesConfidenciales = 
					(ArrayList<Object>) getCurrentEntity().getAttribute("EXP_ACTUACIONES_CONFIDENCIALES_STR").getValues();			
			Entity entActual = getCurrentEntity();
			//Cantidad de filas del grid de confidencialidad de actuaciones
			int sizeGridConfAct = 0;
			Attribute attECALS = entActual.getAttribute("EXP_CONF_ACT_LOGIN_STR");
			if (attECALS.getValues() != null && !attECALS.getValues().isEmpty()) {
				sizeGridConfAct = attECALS.getValues().size();
			}
			// Holds row indices as strings, so membership is tested with contains(i + ""), e.g.
			// "3" for row 3.
			Collection colActsConfInGrid = 
					entActual.getAttribute("EXP_TOTAL_CONF_ACTUACION_STR").getValues();
			ArrayList<Object> tiposActuacion = 
					(ArrayList<Object>) entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValues();
			if (tiposActuacion != null) {
				for (int i = 0; i < tiposActuacion.size(); i++) {
					// Property 6 gets the button caption on every row, before any type or
					// confidentiality decision.
					entActual.getForm("ACTUACIONES_HISTORIAL").getField("BTN_CARGAR_ACT").setProperty(i, 6, 
							new MensajeDAO().obtenerMensajePorCodigo("VAL_BTN_CARGAR_ACT_TXT", this));
					
					// A missing row number defaults to the row index as text, e.g. row 4 gets "4".
					if (entActual.getAttribute("EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR").getValue(i)==null){
						entActual.getAttribute("EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR").setValue(Integer.toString(i), i);
					}
					// Tooltip para la actuacion 
					entActual.getForm("ACTUACIONES_HISTORIAL").getFieldByAttributeName("EXP_HIS_ACTUACION_TIPO_STR").setProperty(i, 35, 
							new MensajeDAO().obtenerMensajePorCodigo("VAL_TOOLTIP_NRO_ACT_HIS_TXT", this).replace("<nroAct>", i+""));
					
					// A null type makes all five prefix flags false, so such a row always falls to
					// the else branch.
					boolean deshacerPase = tiposActuacion.get(i) != null && ((String)tiposActuacion.get(i)).startsWith(Values.TXT_AG_DESHACER_PASE);
					boolean devolverExpediente = tiposActuacion.get(i) != null && ((String)tiposActuacion.get(i)).startsWith(Values.TXT_AG_DEVOLVER_EXPEDIENTE);
					boolean recibirEspera = tiposActuacion.get(i) != null && ((String)tiposActuacion.get(i)).startsWith(Values.TXT_AG_RECIBIR_ESPERA);
					boolean envioEspera = tiposActuacion.get(i) != null && ((String)tiposActuacion.get(i)).startsWith(Values.TXT_AG_ENVIO_ESPERA);
					boolean archivoExpediente = tiposActuacion.get(i) != null && ((String)tiposActuacion.get(i)).startsWith("AG - Archivo de Expediente");
					// A blank or non-numeric page count throws NumberFormatException here, which
					// aborts the whole loop through the wrapping catch.
					int valof = Integer.valueOf(entActual.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").getValueAsString(i));
					
					boolean maincond1 = tiposActuacion.get(i) !=null;
					// A zero page count only qualifies for the first branch combined with one of
					// the five types in maincond3. For example, a receive-wait row with 0 pages
					// takes that branch, while the same row with 3 pages does not; undo-pass and
					// return rows take it regardless of pages.
					boolean maincond2 = ((valof == 0 || devolverExpediente || deshacerPase));
					boolean maincond3 = deshacerPase || devolverExpediente || recibirEspera || envioEspera || archivoExpediente ;
					
					if (maincond1 
							&& 	maincond2 
							&& 	maincond3) {				
						entActual.getForm("ACTUACIONES_HISTORIAL").getField("BTN_CARGAR_ACT").setProperty(i, 2, true);
						if (deshacerPase || devolverExpediente) {
							// Row i-1 was already handled in an earlier iteration, so this
							// overrides whatever the loop set for the previous row.
							entActual.getForm("ACTUACIONES_HISTORIAL").getField("BTN_CARGAR_ACT").setProperty(i - 1, 2, true);
						}
					} else {

						// When the file's confidentiality value is not "1", property 2 of the row
						// is left as set before.
						if (getCurrentEntity().getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equals("1")){
							if(getCurrentEntity().getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").getValueAsString(i).equals("2")){
								// With no confidentiality grid rows, no listed indices, or this
								// row not listed, only users belonging to pool
								// VIRTUAL_CONFIDENCIAL get property 2 set to false; for others it
								// is left unchanged.
								if(sizeGridConfAct  <= 0 || colActsConfInGrid == null || !colActsConfInGrid.contains(i+"")){
									ArrayList<Nodo> arr = new UtilidadesDao().getGroupsByUsrName(getCurrentUser().getLogin());
									for(int r = 0 ; r < arr.size() ; r++){
										if(arr.get(r).getPoolName().equals("VIRTUAL_CONFIDENCIAL")){
											entActual.getForm("ACTUACIONES_HISTORIAL").getField("BTN_CARGAR_ACT").setProperty(i, 2, false);
										}
									}

								}else{
									//si esta el usuario entonces verificamos si puede verlo
									Boolean entro = false;
									// entro turns true when some position j holds this row index
									// together with the current login.
									if((aLUsuariosQuePuedenVerActuaciones != null)&&(aLActuacionesConfidenciales != null)){
										for(int j = 0 ; j < aLActuacionesConfidenciales.size() ; j++){
											if(aLActuacionesConfidenciales.get(j).equals(i+"") && 
													aLUsuariosQuePuedenVerActuaciones.get(j).equals(getCurrentUser().getLogin())){
												entro = true;
											}
										}
									}								
									// A listed confidential row gets true unless the current user
									// is paired with it, in which case it gets false.
									if(entro == false ){
										entActual.getForm("ACTUACIONES_HISTORIAL").getField("BTN_CARGAR_ACT").setProperty(i, 2, true);
									}else{
										entActual.getForm("ACTUACIONES_HISTORIAL").getField("BTN_CARGAR_ACT").setProperty(i, 2, false);
									}
								}
							} else {
								// Rows whose confidentiality value is not "2" get false.
								entActual.getForm("ACTUACIONES_HISTORIAL").getField("BTN_CARGAR_ACT").setProperty(i, 2, false);
							}
						}
					}													
				}
			}
			// Reads the SN_NOMBRE column of MANT_SI_NO for the file's confidentiality value, so
			// the comparison is against the display name "Si".
			String esConfidencial = new Util().getValueInstanceEntity(this, "EXP_CONFIDENCIALIDAD_ENUM", 
					"MANT_SI_NO", "SN_NOMBRE");
			if(esConfidencial.equals("Si")){
				if(getCurrentTask().getTaskName().equals("REALIZAR ACTUACION")){
					boolean puedeVerExpedietneConfidencial = new CapaNegocio().puedeVerExpedienteConfidencial(this);					
					if(puedeVerExpedietneConfidencial == false){
						// Uses the form without a row index and runs after the row loop, applying
						// to the field as a whole.
						entActual.getForm("ACTUACIONES_HISTORIAL").getField("BTN_CARGAR_ACT").setProperty(2, true);
					}
				}
			}
			//// HISTORICO DE CARATULAS
			ArrayList<Object> tiposDeActuaciones = ((ArrayList<Object>) entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValues());			
			if (tiposDeActuaciones != null){
				// Property 2 of the covers button becomes true only when no regenerate-cover
				// actuation (with or without accent) exists and the cover version is blank,
				// non-numeric or not above 0; e.g. version "0" gives true, version "3" gives
				// false. Short-circuiting means parseInt runs only after Util.isNumeric accepts
				// the text.
				if(!tiposDeActuaciones.contains(Values.TXT_AG_REGENERAR_CARATULA_SIN_TILDE)
						&& !tiposDeActuaciones.contains(Values.TXT_AG_REGENERAR_CARATULA)
						&& (entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString().equalsIgnoreCase("") || !Util.isNumeric(entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString()) || Integer.parseInt(entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString()) <= 0)){							
					entActual.getForm("ACTUACIONES_HISTORIAL").getField("BTN_HIST_CARATULAS").setProperty(2, true);
				}else{
					entActual.getForm("ACTUACIONES_HISTORIAL").getField("BTN_HIST_CARATULAS").setProperty(2, false);
				}
			}		
		} catch (BusClassException e) {
			// Engine exceptions pass through unchanged; all others are wrapped at the next catch.
			throw e;
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}

	/***
	 * Dado el caso de que en la grilla del historial de actuaciones le falte un atributo, lo pone con valores por defecto.
	 */
	private void arreglarAttsConfidencialidadYDesgloseEnCasoDeQueEstenBorrados(ApiaAbstractClass aac){		
		try{
			Entity entActual = getCurrentEntity();
			Boolean entro = false;
			MensajeDAO mensajeDao = new MensajeDAO();
			//Inicializo variables
			String tipoActuacionFlujo = null;
			String tipoActuacionMulti = null;
			String docFisicaFlujo = null;
			String docFisicaMulti = null;
			// The row count comes from the pages attribute; the other history attributes are read
			// at the same indices.
			Attribute attEHAPS = entActual.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR");
			if (attEHAPS.getValues() != null && !attEHAPS.getValues().isEmpty()) {
				int cant = attEHAPS.getValues().size();
				for (int i = 0; i < cant; i++) {
					String attConfidencialidad = entActual.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").getValueAsString(i);
					String attDesglose = entActual.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").getValueAsString(i);
					String attTipoPase = entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").getValueAsString(i);

					// Blank means null, empty or a single space. Only these three defaults ("1",
					// "NO", "PASE_INTERNO") set entro, which later decides whether the entity is
					// persisted.
					if(attConfidencialidad == null || attConfidencialidad.equals("") || attConfidencialidad.equals(" ")){
						entActual.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValue("1", i);
						entro = true;
						LogDocumentum.debug("Se corrigui\u00f3 el atributo 'Confidencialidad' de la grilla del historial de actuaciones. Nro Doc: " + 
								entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString() + ". Indice de la grilla: " + i);
					}
					if(attDesglose == null || attDesglose.equals("") || attDesglose.equals(" ")){
						entActual.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").setValue("NO", i);
						entro = true;
						LogDocumentum.debug("Se corrigui\u00f3 el atributo 'Desgloce' de la grilla del historial de actuaciones. Nro Doc: " + 
								entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString() + ". Indice de la grilla: " + i);
					}
					if(attTipoPase == null || attTipoPase.equals("") || attTipoPase.equals(" ")){
						entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").setValue("PASE_INTERNO", i);
						entro = true;
						LogDocumentum.debug("Se corrigui\u00f3 el atributo 'Tipo Pase' de la grilla del historial de actuaciones. Nro Doc: " + 
								entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString() + ". Indice de la grilla: " + i);
					}

					//Multi idioma
					//Tipo de Actuacion
					tipoActuacionFlujo = entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(i);
					tipoActuacionMulti = entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").getValueAsString(i);
					// With no display type stored, the flow type is written back to itself and
					// then used as the message key for this row.
					if(tipoActuacionMulti == null || tipoActuacionMulti.isEmpty()){
						// Setea el tipo de actuacion
						entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").setValue(tipoActuacionFlujo, i);
						// Una vez seteado lo recupera y lo devuelve a tipo Actuacion Multi
						tipoActuacionMulti = entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(i);

					}
					// Values starting with "VAL_" are message codes. For the six composite keys,
					// only the key inside the value is replaced, so any surrounding text is kept.
					if(tipoActuacionMulti.startsWith("VAL_")){
						if(tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_BALDUQUE_TXT")){
							// Reemplaza la key por el mensaje correspondiente
							entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").setValue(
									tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_BALDUQUE_TXT", 
											mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_BALDUQUE_TXT", aac))
									, i);
						}else if(tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DESBALDUQUE_TXT")){
							entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").setValue(
									tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DESBALDUQUE_TXT", 
											mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DESBALDUQUE_TXT", aac))
									, i);
						}else if(tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT")){
							entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").setValue(
									tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT", 
											mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT", aac))
									, i);
						}else if(tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT")){
							entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").setValue(
									tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT", 
											mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT", aac))
									, i);
						}else if(tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT")){
							entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").setValue(
									tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT", 
											mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT", aac))
									, i);
						}else if(tipoActuacionMulti.contains("VAL_TIPO_ACTUACION_DESHACER_PASE_TXT")){
							entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").setValue(
									tipoActuacionMulti.replace("VAL_TIPO_ACTUACION_DESHACER_PASE_TXT", 
											mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_DESHACER_PASE_TXT", aac))
									, i);
						}else{					
							//SI LA LEY DE ACCESO ESTA PRENDIDA SE USA LA FRASE DE ACCESO RESTRINGIDO
							Boolean leyAcceso = false;
							try{
								// A failing configuration read is logged and leaves leyAcceso
								// false.
								leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(getCurrentEnvironmentId(), getCurrentLanguageId(),false));
							}catch (Exception e) {
								LogDocumentum.error(e.getMessage(), e);
							}
							// This test reads the stored display attribute, not
							// tipoActuacionMulti, and needs an exact match.
							if(entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").getValueAsString(i).equals("VAL_TIPO_ACTUACION_CAMBIO_CONFIDENCIALIDAD_TXT") && leyAcceso){
								//asigno el tipo de actuacion con restriccion de acceso
								entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").setValue(
										mensajeDao.obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_CAMBIO_ACCESO_RESTRINGIDO_TXT", aac)
										, i);
							}else{
								// Here the whole value is used as the message code.
								entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").setValue(
										mensajeDao.obtenerMensajePorCodigo(tipoActuacionMulti, aac)
										, i);	
							}
						}
					}else{ 
						// Values without the "VAL_" prefix are copied unchanged into the display
						// attribute.
						entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR").setValue(tipoActuacionMulti, i);
					}

					// Aplicando Multiidioma
					// Documentacion fisica

					docFisicaFlujo = entActual.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").getValueAsString(i);
					docFisicaMulti = entActual.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR").getValueAsString(i);

					// Same fallback as the type: an empty display value is replaced by the flow
					// value, which then serves as the key.
					if(docFisicaMulti == null || docFisicaMulti.isEmpty()){
						entActual.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValue(docFisicaFlujo, i);
						docFisicaMulti = entActual.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").getValueAsString(i);
					}

					// Unlike the type, physical documentation has no partial replacement: a "VAL_"
					// value is looked up as a whole code.
					if(docFisicaMulti.startsWith("VAL_")){
						entActual.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_TMP_STR").setValue(
								mensajeDao.obtenerMensajePorCodigo(docFisicaMulti, aac)
								, i);
					}else{ 
						entActual.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_TMP_STR").setValue(docFisicaMulti, i);
					}

				}
			}
			// Display-only updates never trigger this save; only the three defaulted cells do.
			if(entro){
				entActual.persist(getCurrentUser().getLogin());
			}
		}catch(Exception e){
			// Logging is the only handling; the caller is not told the repair failed.
			LogDocumentum.debug("Error en metodo: 'arreglarAttsConfidencialidadYDesgloseEnCasoDeQueEstenBorrados(aac)");
			LogDocumentum.error(e.getMessage(), e);
		}
	}
}
