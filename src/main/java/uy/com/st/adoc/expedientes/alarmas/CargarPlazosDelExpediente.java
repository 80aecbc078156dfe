/*
 * Fills the expediente and actuación deadline forms of the current entity for one expediente. It
 * reads the alarm, overdue and end dates from the database, marks past dates and already-fired
 * alerts on the form fields, and rebuilds the deadline combos from the matching type entity.
 * executeClass calls the expediente loader first and the actuación loader second. The first loader
 * can set archivado, which the second reads to choose between the live and the archived process.
 * Both loaders write into entActual, and the status flags they set become list-item messages only
 * after both have run.
 */
package uy.com.st.adoc.expedientes.alarmas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Task;
import com.dogma.busClass.object.TaskAttribute;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.constantes.Labels;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CargarPlazosDelExpediente extends ApiaAbstractClass{
	
	
	/**
	 * Source keys accepted by getEntity(String, Integer); any other key makes it return null.
	 */
	private static final String TIPO_DE_EXPEDIENTE = "TIPO_EXP";
	private static final String TIPO_DE_ACTUACION = "TIPO_ACT";
	
	
	/**
	 * Entity names of the two type catalogues, and the forms on entActual that hold the expediente
	 * and actuación deadline fields.
	 */
	private static final String ENTIDAD_TIPO_EXPEDIENTES = "MANT_TIPO_EXPEDIENTE";
	private static final String ENTIDAD_TIPO_ACTUACIONES = "MANT_TIPO_ACTUACION";
	private static final String FORM_PLAZOS_TIPO_EXPEDIENTE = "PLAZOS_Y_ALARMAS_TIPO_EXP";
	private static final String FORM_PLAZOS_TIPO_ACTUACION = "PLAZOS_Y_ALARMAS_TIPO_ACT";
	
	
	private Entity entExpediente = null;
	
	private static final String COLOR_ROJO = "#FF0000";
	private static final String COLOR_NEGRO = "#000000";
	
	/**
	 * Set at the start of executeClass; every helper below reads it, so none of them may run
	 * before that assignment.
	 */
	private Entity entActual;
	
	/**
	 * Per-run status flags: the loaders set them and executeClass reads them once both loaders
	 * have finished. Either loader sets archivado when it finds an end date. desarchivado is set
	 * only when an archived process is found for an archivado expediente. hayActuacion starts true
	 * and is cleared when there is no current actuación row.
	 */
	private boolean archivado = false;
	private boolean desarchivado = false;
	private boolean hayActuacion = true;
	/**
	 * Set by obtenerPlazosActuacion when no actuación task is available: enviadoAArchivar if an
	 * archive task is available, esperandoFirma otherwise.
	 */
	private boolean enviadoAArchivar = false;
	private boolean esperandoFirma = false;
	
	@Override
	protected void executeClass() throws BusClassException {
		
		Connection conn = this.getCurrentConnection();
		entActual = getCurrentEntity();
		Date today = new Date();
		
		MensajeDAO mensajeDao = new MensajeDAO();
		
		
		try{
			
			//Obtengo el nro del Expediente
			String nroExp = entActual.getAttribute("AL_NRO_EXPEDIENTE_STR").getValueAsString();
			
			// With no expediente number nothing is loaded and no message is added. The expediente
			// loader must run before the actuación loader, because obtenerPlazosActuacion reads
			// the archivado flag that the first loader may set.
			if(nroExp != null){
				
				//Cargo los plazos por el tipo de expediente
				this.cargarPlazosPorTipoExpediente(conn, today, nroExp, this);
				
				//Cargo los plazos por el tipo de actuacion
				this.cargarPlazosPorTipoActuacion(conn, today, nroExp, getCurrentEnvironmentId());
				
				// Message texts come from MensajeDAO by code and are wrapped as HTML list items;
				// an archivado expediente gets the desarchivado text only when an archived process
				// was found during the actuación lookup.
				if (archivado){
					if(desarchivado){
						this.addMessage(
								"<li>"
								+ mensajeDao.obtenerMensajePorCodigo(
										"MSG_EXPEDIENTE_DESARCHIVADO", this)
								+ "</li>");
					}
					else{
						this.addMessage(
								"<li>"
								+ mensajeDao.obtenerMensajePorCodigo(
										"MSG_EXPEDIENTE_ARCHIVADO", this)
								+ "</li>");
					}
				}
				
				// These checks are independent, so one run can add several messages, e.g.
				// archivado plus esperandoFirma when an archived process has neither an actuación
				// task nor an archive task.
				if(enviadoAArchivar){
					this.addMessage(
							"<li>"
							+ mensajeDao.obtenerMensajePorCodigo(
									"MSG_EXPEDIENTE_A_ARCHIVAR", this)
							+ "</li>");
				}
				
				if(this.esperandoFirma){
					this.addMessage(
							"<li>"
							+ mensajeDao.obtenerMensajePorCodigo(
									"MSG_PLAZOS_EXP_ESPERANDO_FIRMA", this)
							+ "</li>");
				}
				
				// hayActuacion is cleared only when the current-actuación query returns no row;
				// that text is written into property 6 of the label field on the actuación form
				// instead of being added as a message.
				if(!hayActuacion){
					int propVal = 6;
					Form oForm = entActual.getForm(FORM_PLAZOS_TIPO_ACTUACION);
					oForm.getField("LBL_MSG_PLAZO_ACTUACION").setProperty(propVal, "<li><b>" + mensajeDao.obtenerMensajePorCodigo("MSG_EXPEDIENTE_SIN_ACTUACION", this) + "</b></li>");
				}
				
				
			}
			
		}
		catch(BusClassException e){
			// BusClassException passes through unchanged; any other exception becomes a
			// BusClassException carrying only its message text.
			throw e;
		}
		catch(Exception e){
			throw new BusClassException(e.getMessage());
		}		

	}
	
	
	
	/**
	 * Loads the expediente-level deadlines. It reads the row from obtenerDatosExpediente and stops
	 * early, with archivado set, when the expediente has an end date. Otherwise it resets both
	 * combos and date fields, flags dates already past, writes the type and formatted dates to
	 * entActual, and rebuilds the combo options from the type entity. Throws a BusClassException
	 * with a MensajeDAO text when no row matches the number.
	 */
	private void cargarPlazosPorTipoExpediente(Connection conn, Date today, String nroExp, ApiaAbstractClass aac) throws BusClassException{

			
		try{
			

			String[] expData = null;
			
			String fechaAlarma = null;
			String fechaAtraso = null;
			
			
			
			//Obtengo los datos del expediente
			expData = obtenerDatosExpediente(conn, nroExp, aac.getCurrentEnvironmentId());
			
			if(expData == null){
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NO_SE_ENCONTRO_EXPEDIENTE", aac));
			}

			String tipoExp = expData[0];
			// expData[1] must hold an integer string; a null or non-numeric value throws
			// NumberFormatException, which the generic catch below wraps.
			Integer numTipoExp = Integer.valueOf(expData[1]);

			// Slots 2 and 3 hold "true" or "false" as built by obtenerDatosExpediente; slots 4 to
			// 6 are raw date strings or null.
			boolean alarmaEjecutada = "true".equals(expData[2])?true:false;
			boolean atrasoEjecutado = "true".equals(expData[3])?true:false;
			
			String fechaAlarmaOri = expData[4];
			String fechaAtrasoOri = expData[5];
			String fechaFinExp = expData[6];
			
			//Si el expediente esta finalizado
			if(fechaFinExp != null){
				// Returns before any field reset, so a finished expediente leaves the expediente
				// form fields as they were and skips the combo rebuild.
				archivado = true;
				return;
			}
			
			// Everything is reset to the neutral state first, so that only the date checks below,
			// based on the data read now, can lock a combo, set an executed flag or change a
			// colour.
			this.entActual.getAttribute("PLAZO_ALARMA_EJECUTADO").setValue("false");
			this.entActual.getAttribute("PLAZO_ATRASO_EJECUTADO").setValue("false");
			//Inicializo todos los combos como habilitados
			this.setComboReadOnly(FORM_PLAZOS_TIPO_EXPEDIENTE, "PLAZO_PARA_ALARMA_NUM", false);
			this.setComboReadOnly(FORM_PLAZOS_TIPO_EXPEDIENTE, "PLAZO_PARA_ATRASO_NUM", false);
			//Inicializo los tooltips de todos los campos
			this.setFieldTooltip(FORM_PLAZOS_TIPO_EXPEDIENTE, "PLAZO_PARA_ALARMA_NUM", "");
			this.setFieldTooltip(FORM_PLAZOS_TIPO_EXPEDIENTE, "PLAZO_PARA_ATRASO_NUM", "");
			//Inicializo todos los colores de input a negro
			this.setInputColor(FORM_PLAZOS_TIPO_EXPEDIENTE, "ALARMA_FECHA_STR", COLOR_NEGRO);
			this.setInputColor(FORM_PLAZOS_TIPO_EXPEDIENTE, "ATRASO_FECHA_STR", COLOR_NEGRO);
			//Inicializo los tooltips de los campos de fecha
			this.setFieldTooltip(FORM_PLAZOS_TIPO_EXPEDIENTE, "ALARMA_FECHA_STR", "");
			this.setFieldTooltip(FORM_PLAZOS_TIPO_EXPEDIENTE, "ATRASO_FECHA_STR", "");
			
			
			
			// A null date leaves the field value null and keeps the reset colour. A past date
			// always gets COLOR_ROJO and the expired label. The combo is locked and the executed
			// attribute set to "true" only when the alert has already fired.
			if(fechaAlarmaOri != null){
				
				fechaAlarma = this.getFormattedDate(fechaAlarmaOri);
				
				// si la fecha ya paso
				if(today.after(getDateFromStr(fechaAlarmaOri))){
					
					if(alarmaEjecutada){
						this.setComboReadOnly(FORM_PLAZOS_TIPO_EXPEDIENTE, "PLAZO_PARA_ALARMA_NUM", true);
						this.setFieldTooltip(FORM_PLAZOS_TIPO_EXPEDIENTE, "PLAZO_PARA_ALARMA_NUM", Labels.PLAZO_TOOLTIP_PLAZO_EJECUTADO);
						this.entActual.getAttribute("PLAZO_ALARMA_EJECUTADO").setValue("true");
					}
					
					this.setInputColor(FORM_PLAZOS_TIPO_EXPEDIENTE, "ALARMA_FECHA_STR", COLOR_ROJO);
					this.setFieldTooltip(FORM_PLAZOS_TIPO_EXPEDIENTE, "ALARMA_FECHA_STR", Labels.PLAZO_EXPIRADO_LBL);
					
				}
					
				
			}
			
			// Same rule as for the alarm date, applied to the overdue date and slot 3.
			if(fechaAtrasoOri != null){
				
				fechaAtraso = getFormattedDate(fechaAtrasoOri);
				
				// si la fecha ya paso
				if(today.after(getDateFromStr(fechaAtrasoOri))){
					
					if(atrasoEjecutado){
						this.setComboReadOnly(FORM_PLAZOS_TIPO_EXPEDIENTE, "PLAZO_PARA_ATRASO_NUM", true);
						this.setFieldTooltip(FORM_PLAZOS_TIPO_EXPEDIENTE, "PLAZO_PARA_ATRASO_NUM", Labels.PLAZO_TOOLTIP_PLAZO_EJECUTADO);
						this.entActual.getAttribute("PLAZO_ATRASO_EJECUTADO").setValue("true");
					}
					
					this.setInputColor(FORM_PLAZOS_TIPO_EXPEDIENTE, "ATRASO_FECHA_STR", COLOR_ROJO);
					this.setFieldTooltip(FORM_PLAZOS_TIPO_EXPEDIENTE, "ATRASO_FECHA_STR", Labels.PLAZO_EXPIRADO_LBL);
					
				}
					
			}
			
			
			// When this is null, the combo block below is skipped and both combos keep their
			// previous options and values.
			Entity entTipoExp = this.getEntity(TIPO_DE_EXPEDIENTE, numTipoExp);
			
			
			// Names of the deadlines currently chosen on the expediente's process, used below to
			// preselect the matching combo option.
			String[] plazosExp = obtenerPlazosExpediente(nroExp);
			String nombreAlarmaExp = plazosExp[0];
			String nombreAtrasoExp = plazosExp[1];
			
			//Cargo los datos en el Outer
			entActual.getAttribute("TIPO_EXP_NOMBRE_STR").setValue(tipoExp);
			// The enum attribute is given a Double, so the integer type number is widened.
			entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").setValue(Double.valueOf(numTipoExp));
			
			entActual.getAttribute("ALARMA_FECHA_STR").setValue(fechaAlarma);
			entActual.getAttribute("ATRASO_FECHA_STR").setValue(fechaAtraso);

			//Cargo los posibles valores para los plazos
			if(entTipoExp != null){
				
				// Multi-value attributes read as parallel lists: the n-th name belongs with the
				// n-th type.
				Collection<Object> nomPlazos = entTipoExp.getAttribute("PLAZO_NOM_STR").getValues();
				Collection<Object> tipoPlazos = entTipoExp.getAttribute("PLAZO_TIPO_STR").getValues();
				Collection<Object> usarPlazos = entTipoExp.getAttribute("PLAZO_USAR_STR").getValues();
				Collection<Object> diasPlazos = entTipoExp.getAttribute("PLAZO_DIAS_NUM").getValues();
				Collection<Object> soloDiasPlazos = entTipoExp.getAttribute("PLAZO_DIAS_NUM").getValues();
				
				int indxId = 1;
				
				// Options are cleared and value 0 is selected first, so a type with no deadlines
				// leaves both combos with no options and value 0.
				entActual.getAttribute("PLAZO_PARA_ALARMA_NUM").setPossibleValues(new ArrayList());
				entActual.getAttribute("PLAZO_PARA_ATRASO_NUM").setPossibleValues(new ArrayList());
				
				entActual.getAttribute("PLAZO_PARA_ALARMA_NUM").setValue(Double.valueOf(0));
				entActual.getAttribute("PLAZO_PARA_ATRASO_NUM").setValue(Double.valueOf(0));
				
				if(nomPlazos != null && nomPlazos.size() > 0){
					
					// Option 0 with an empty label is the no-selection entry, matching the default
					// value set above.
					entActual.getAttribute("PLAZO_PARA_ALARMA_NUM").addPossibleValues(new PossibleValue(Double.valueOf(0),""));
					entActual.getAttribute("PLAZO_PARA_ATRASO_NUM").addPossibleValues(new PossibleValue(Double.valueOf(0),""));
					
					// Advanced in step with the names, so tipoPlazos must have at least as many
					// values as nomPlazos.
					Iterator<Object> tipoPlazosIt = tipoPlazos.iterator();
					
					for(Object nomPlazo : nomPlazos){
						
						String tipoPlazo = (String)tipoPlazosIt.next();
						
						// Type "1" puts the deadline in the atraso combo; any other type, null
						// included, puts it in the alarma combo.
						if(tipoPlazo != null && tipoPlazo.equalsIgnoreCase("1")){
							
							entActual.getAttribute("PLAZO_PARA_ATRASO_NUM").addPossibleValues(new PossibleValue(Integer.valueOf(indxId), nomPlazo)); 
							if(nomPlazo.equals(nombreAtrasoExp)){
								entActual.getAttribute("PLAZO_PARA_ATRASO_NUM").setValue(Double.valueOf(indxId));
							}
							
						}
						else{
							
							entActual.getAttribute("PLAZO_PARA_ALARMA_NUM").addPossibleValues(new PossibleValue(Integer.valueOf(indxId), nomPlazo)); 
							if(nomPlazo.equals(nombreAlarmaExp)){
								entActual.getAttribute("PLAZO_PARA_ALARMA_NUM").setValue(Double.valueOf(indxId));
							}
							
						}
						
						// indxId counts every deadline regardless of combo, so the ids within one
						// combo can skip numbers. For example, names A (type 1), B (type 2) and C
						// (type 1) give atraso options 0, A=1 and C=3, and alarma options 0 and
						// B=2. A name equal to the process's chosen name makes its id the combo
						// value.
						indxId += 1;
						
					}
				}
			}
			
		}
		catch(BusClassException e){
			throw e;
		}
		catch(Exception e){
			// Other exceptions are wrapped with the cause kept.
			throw new BusClassException(e);
		}
		
	}
	
	/**
	 * Same steps as the expediente loader, but on the actuación form fields. When there is no
	 * available actuación task or no current actuación row, it resets the actuación fields and
	 * returns. When the actuación has an end date, it sets archivado and returns before any reset.
	 */
	private void cargarPlazosPorTipoActuacion(Connection conn, Date today, String nroExp, int envId) throws BusClassException{

		
		try{
			

			String[] expData = null;
			
			String fechaAlarma = null;
			String fechaAtraso = null;
			
			
			//Obtengo los datos por el tipo de Actuacion
			String[] plazosExp = obtenerPlazosActuacion(nroExp);

			//Si no tiene actuacion, terminar
			if(plazosExp == null){
				// Reached when obtenerPlazosActuacion has set enviadoAArchivar or esperandoFirma,
				// or has found no archived process for an archivado expediente.
				setDefaultActValues();
				return;
			}
			
			String nombreAlarmaExp = plazosExp[0];
			String nombreAtrasoExp = plazosExp[1];
			
			//Obtengo la actuacion actual.
			expData = obtenerActuacionExpediente(conn, nroExp, envId);

			
			// expData is null only when there is no current actuación row; hayActuacion has then
			// already been cleared.
			if(expData == null){
				setDefaultActValues();
				return;
			}
				
			
			
			String tipoAct = expData[0];
			// If the first query matched but the second did not, slots 2 to 6 are null: both flags
			// read as false, no dates are shown and the end-date check passes.
			Integer numTipoAct = Integer.valueOf(expData[1]);

			boolean alarmaEjecutada = "true".equals(expData[2])?true:false;
			boolean atrasoEjecutado = "true".equals(expData[3])?true:false;
			
			String fechaAlarmaOri = expData[4];
			String fechaAtrasoOri = expData[5];
			String fechaFinExp = expData[6];
			
			
			
			//Si el expediente esta finalizado
			if(fechaFinExp != null){
				// Returns before setDefaultActValues, so the actuación fields keep whatever they
				// held.
				archivado = true;
				return;
			}
			
			
			
			// Unlike the expediente loader, which sets its executed flags to "false", this reset
			// clears the actuación flags; the date checks below then override only what applies.
			setDefaultActValues();
			
			
			if(fechaAlarmaOri != null){
				
				fechaAlarma = this.getFormattedDate(fechaAlarmaOri);
				
				// si la fecha ya paso
				if(today.after(getDateFromStr(fechaAlarmaOri))){
					
					if(alarmaEjecutada){
						this.setComboReadOnly(FORM_PLAZOS_TIPO_ACTUACION, "PLAZO_ACT_PARA_ALARMA_NUM", true);
						this.setFieldTooltip(FORM_PLAZOS_TIPO_ACTUACION, "PLAZO_ACT_PARA_ALARMA_NUM", Labels.PLAZO_TOOLTIP_PLAZO_EJECUTADO);
						this.entActual.getAttribute("PLAZO_ACT_ALARMA_EJECUTADO").setValue("true");
					}
					
					this.setInputColor(FORM_PLAZOS_TIPO_ACTUACION, "ALARMA_ACT_FECHA_STR", COLOR_ROJO);
					this.setFieldTooltip(FORM_PLAZOS_TIPO_ACTUACION, "ALARMA_ACT_FECHA_STR", Labels.PLAZO_EXPIRADO_LBL);
					
				}
					
				
			}
			
			if(fechaAtrasoOri != null){
				fechaAtraso = getFormattedDate(fechaAtrasoOri);
				
				// si la fecha ya paso
				if(today.after(getDateFromStr(fechaAtrasoOri))){
					
					if(atrasoEjecutado){
						this.setComboReadOnly(FORM_PLAZOS_TIPO_ACTUACION, "PLAZO_ACT_PARA_ATRASO_NUM", true);
						this.setFieldTooltip(FORM_PLAZOS_TIPO_ACTUACION, "PLAZO_ACT_PARA_ATRASO_NUM", Labels.PLAZO_TOOLTIP_PLAZO_EJECUTADO);
						this.entActual.getAttribute("PLAZO_ACT_ATRASO_EJECUTADO").setValue("true");
					}
					
					this.setInputColor(FORM_PLAZOS_TIPO_ACTUACION, "ATRASO_ACT_FECHA_STR", COLOR_ROJO);
					this.setFieldTooltip(FORM_PLAZOS_TIPO_ACTUACION, "ATRASO_ACT_FECHA_STR", Labels.PLAZO_EXPIRADO_LBL);
					
				}
					
			}
			
			Entity entTipoAct = this.getEntity(TIPO_DE_ACTUACION, numTipoAct);
			
			
			

			
			//Cargo los datos en el Outer
			entActual.getAttribute("EXP_TIPO_ACTUACION_STR").setValue(tipoAct);
			entActual.getAttribute("EXP_TIPO_ACTUACION_ENUM").setValue(Double.valueOf(numTipoAct));
			
			
			entActual.getAttribute("ALARMA_ACT_FECHA_STR").setValue(fechaAlarma);
			entActual.getAttribute("ATRASO_ACT_FECHA_STR").setValue(fechaAtraso);
			

			//Cargo los posibles valores para los plazos
			if(entTipoAct != null){
				
				Collection<Object> nomPlazos = entTipoAct.getAttribute("PLAZO_NOM_STR").getValues();
				Collection<Object> tipoPlazos = entTipoAct.getAttribute("PLAZO_TIPO_STR").getValues();
				Collection<Object> usarPlazos = entTipoAct.getAttribute("PLAZO_USAR_STR").getValues();
				Collection<Object> diasPlazos = entTipoAct.getAttribute("PLAZO_DIAS_NUM").getValues();
				Collection<Object> soloDiasPlazos = entTipoAct.getAttribute("PLAZO_DIAS_NUM").getValues();
				
				int indxId = 1;
				
				
				entActual.getAttribute("PLAZO_ACT_PARA_ALARMA_NUM").setPossibleValues(new ArrayList());
				entActual.getAttribute("PLAZO_ACT_PARA_ATRASO_NUM").setPossibleValues(new ArrayList());
				
				entActual.getAttribute("PLAZO_ACT_PARA_ALARMA_NUM").setValue(Double.valueOf(0));
				entActual.getAttribute("PLAZO_ACT_PARA_ATRASO_NUM").setValue(Double.valueOf(0));
				
				if(nomPlazos != null && nomPlazos.size() > 0){
					
					entActual.getAttribute("PLAZO_ACT_PARA_ALARMA_NUM").addPossibleValues(new PossibleValue(Double.valueOf(0),""));
					entActual.getAttribute("PLAZO_ACT_PARA_ATRASO_NUM").addPossibleValues(new PossibleValue(Double.valueOf(0),""));
					
					Iterator tipoPlazosIt = tipoPlazos.iterator();
					
					for(Object nomPlazo : nomPlazos){
						
						// Here the type must parse as an integer; a null or non-numeric type
						// throws and is wrapped below, whereas the expediente loader would treat
						// it as alarma.
						Integer tipoPlazo = Integer.parseInt((String)tipoPlazosIt.next());
						
						if(tipoPlazo.intValue() == 1){
							
							entActual.getAttribute("PLAZO_ACT_PARA_ATRASO_NUM").addPossibleValues(new PossibleValue(Integer.valueOf(indxId), nomPlazo));
							
							if(nomPlazo.equals(nombreAtrasoExp)){
								entActual.getAttribute("PLAZO_ACT_PARA_ATRASO_NUM").setValue(Double.valueOf(indxId));
							}
							
						}
						else{
							entActual.getAttribute("PLAZO_ACT_PARA_ALARMA_NUM").addPossibleValues(new PossibleValue(Integer.valueOf(indxId), nomPlazo));
							if(nomPlazo.equals(nombreAlarmaExp)){
								entActual.getAttribute("PLAZO_ACT_PARA_ALARMA_NUM").setValue(Double.valueOf(indxId));
							}
							
						}
						
						// Same numbering as the expediente combos: each id is the 1-based position
						// in the type's full deadline list.
						indxId += 1;
						
					}
				}
			}
			
		}
		catch(Exception e){
			// Every exception, BusClassException included, is wrapped in a new BusClassException.
			throw new BusClassException(e);
		}
		
	}
	
	/**
	 * Puts the actuación form into its empty state. It clears the type name, executed flags and
	 * date attributes, empties both option lists, and undoes any locking, tooltip and colour left
	 * by an earlier pass. The combo values and EXP_TIPO_ACTUACION_ENUM are not touched here.
	 */
	public void setDefaultActValues() throws BusClassException{

		//Inicializo todos los campos de actuacion a null.
		entActual.getAttribute("EXP_TIPO_ACTUACION_STR").clear();
		entActual.getAttribute("PLAZO_ACT_ALARMA_EJECUTADO").clear();
		entActual.getAttribute("PLAZO_ACT_ATRASO_EJECUTADO").clear();
		entActual.getAttribute("PLAZO_ACT_PARA_ALARMA_NUM").setPossibleValues(new ArrayList());
		entActual.getAttribute("PLAZO_ACT_PARA_ATRASO_NUM").setPossibleValues(new ArrayList());
		entActual.getAttribute("ALARMA_ACT_FECHA_STR").clear();
		entActual.getAttribute("ATRASO_ACT_FECHA_STR").clear();
		
		//Inicializo todos los combos como habilitados
		setComboReadOnly(FORM_PLAZOS_TIPO_ACTUACION, "PLAZO_ACT_PARA_ALARMA_NUM", false);
		setComboReadOnly(FORM_PLAZOS_TIPO_ACTUACION, "PLAZO_ACT_PARA_ATRASO_NUM", false);
		//Inicializo los tooltips de todos los campos
		setFieldTooltip(FORM_PLAZOS_TIPO_ACTUACION, "PLAZO_ACT_PARA_ALARMA_NUM", "");
		setFieldTooltip(FORM_PLAZOS_TIPO_ACTUACION, "PLAZO_ACT_PARA_ATRASO_NUM", "");
		//Inicializo todos los colores de input a negro
		setInputColor(FORM_PLAZOS_TIPO_ACTUACION, "ALARMA_ACT_FECHA_STR", COLOR_NEGRO);
		setInputColor(FORM_PLAZOS_TIPO_ACTUACION, "ATRASO_ACT_FECHA_STR", COLOR_NEGRO);
		//Inicializo los tooltips de los campos de fecha
		setFieldTooltip(FORM_PLAZOS_TIPO_ACTUACION, "ALARMA_ACT_FECHA_STR", "");
		setFieldTooltip(FORM_PLAZOS_TIPO_ACTUACION, "ATRASO_ACT_FECHA_STR", "");
	}
	
	
	/**
	 * Maps a source key to its type entity name and loads the entity with that number through the
	 * inherited five-argument getEntity; an unknown key returns null without a lookup.
	 */
	public Entity getEntity(String fuente, Integer entityNum) throws BusClassException{
		
		Entity ent = null;
		
		if(TIPO_DE_EXPEDIENTE.equals(fuente)){
			ent = this.getEntity(ENTIDAD_TIPO_EXPEDIENTES, null, entityNum, null, true);
		}
		else if(TIPO_DE_ACTUACION.equals(fuente)){
			ent = this.getEntity(ENTIDAD_TIPO_ACTUACIONES, null, entityNum, null, true);			
		}
		
		return ent;
	}
	
	
	/**
	 * Runs SQL_GET_TIPO_EXPEDIENTE with the environment id as parameter 1 and the expediente
	 * number as parameter 2. Only the first row is read, packed into seven slots: type name, type
	 * number, alarm fired, overdue fired, alarm date, overdue date, end date. A fired flag is
	 * "true" when its alert column is non-null. Returns null when no row matches.
	 */
	private String[] obtenerDatosExpediente(Connection conn, String nroExp, int envId) throws Exception {
		
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		String fechaAlarma = null;
		String fechaAtraso = null;	
		
		String[] result = null;
		
		try {
			
			sql = SQL.SQL_GET_TIPO_EXPEDIENTE;

			pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
			pst.setString(2, nroExp);
			rst = pst.executeQuery();
		
			if (rst.next()){
				result = new String[7];
				String tipoExp = rst.getString("tipo_exp");
				String numTipoExp = rst.getString("num_tipo_exp");
				boolean alarmaEjecutada = rst.getString("pro_inst_alert_warn") != null ? true:false;
				boolean atrasoEjecutado = rst.getString("pro_inst_alert_over") != null ? true:false;
				fechaAlarma = rst.getString("pro_inst_warn_date");
				fechaAtraso = rst.getString("pro_inst_overdue_date");
				String fechaFin = rst.getString("pro_inst_end_date");
				
				result[0] = tipoExp;
				result[1] = numTipoExp;
				if(alarmaEjecutada)
					result[2] = "true";
				else
					result[2] = "false";
				
				if(atrasoEjecutado)
					result[3] = "true";
				else
					result[3] = "false";
				
				result[4] = fechaAlarma;
				result[5] = fechaAtraso;
				result[6] = fechaFin;
					
					
				
			}
			return result;
		}
		catch (Exception ex) {
			
			throw ex;
		 } 
		finally {
			// Runs on success and on failure, so the statement and result set are closed on every
			// path.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		
	}
	
	/**
	 * Reads the chosen alarm and overdue deadline names from the expediente's process attributes;
	 * a missing attribute leaves its slot null, and the array returned always has two slots.
	 */
	private String[] obtenerPlazosExpediente(String nroExp) throws BusClassException {
		
		String[] plazos = new String[2];
		
		com.dogma.busClass.object.Process procExpediente = null;
		
		
		ExpedientesDao expDao = new ExpedientesDao();
		procExpediente = expDao.getNroPrcesoByNroExp(this, nroExp);
		
		Attribute attAlarmaNom = procExpediente.getAttribute("ALARMA_NOMBRE_STR");
		Attribute attAtrasoNom = procExpediente.getAttribute("ATRASO_NOMBRE_STR");
		
		String nombreAlarma = null;
		String nombreAtraso = null;
		if(attAlarmaNom != null){
			nombreAlarma = (String) attAlarmaNom.getValue();
		}
		if(attAtrasoNom != null){
			nombreAtraso = (String) attAtrasoNom.getValue();
		}
		plazos[0] = nombreAlarma;
		plazos[1] = nombreAtraso;
		
		return plazos;
		
	}
	
	/**
	 * Returns the two chosen deadline names of the current actuación task, or null when there is
	 * none. For an archivado expediente it reads the archived process instead and sets
	 * desarchivado when one is found. If none is found, it returns null with no flag set.
	 */
	private String[] obtenerPlazosActuacion(String nroExp) throws BusClassException{
	
		String[] plazos = new String[2];
	
		com.dogma.busClass.object.Process procExpediente = null;
		
		ExpedientesDao expDao = new ExpedientesDao();
		if(!archivado){
			procExpediente = expDao.getNroPrcesoByNroExp(this, nroExp);
		}
		else{
			procExpediente = expDao.getNroPrcesoArchivadoByNroExp(this, nroExp);
			if (procExpediente == null){
				return null;
			}
			desarchivado = true;
		}
		Collection<Task> col = procExpediente.getAvailableTasks();
		Task actuacion = null;
		boolean enviadoArchivar = false;
		// Stops at the first task named as the actuación task or "A LA ESPERA". Archive tasks are
		// noted only until such a match, and the note matters only when the loop ends without one.
		for(Task task: col){
			if(task.getTaskName().equals(Labels.TSK_REALIZAR_ACTUACION_NOMBRE)
					|| task.getTaskName().equals("A LA ESPERA")){
				
				actuacion = task;
				break;
			}
			
			if(task.getTaskName().equals("ARCHIVAR EXPEDIENTE")){
				enviadoArchivar = true;
			}
		}
		
		if(actuacion != null){
			TaskAttribute attAlarmaNom = actuacion.getAttribute("ALARMA_ACT_NOMBRE_STR");
			TaskAttribute attAtrasoNom = actuacion.getAttribute("ATRASO_ACT_NOMBRE_STR");
		
			String nombreAlarma = null;
			String nombreAtraso = null;
			if(attAlarmaNom != null){
				nombreAlarma = (String) attAlarmaNom.getValue();
			}
			if(attAtrasoNom != null){
				nombreAtraso = (String) attAtrasoNom.getValue();
			}
			plazos[0] = nombreAlarma;
			plazos[1] = nombreAtraso;
			return plazos;
		}
		else{
			// With no actuación task, the expediente counts as sent to archive if an archive task
			// is available, and as waiting for signature otherwise.
			if(enviadoArchivar){
				enviadoAArchivar=true;
			}
			else{
				esperandoFirma = true;
			}
			return null;
		}
}
	
	
	/**
	 * Two queries. SQL_GET_ACTUACION_ACTUAL finds the current actuación's name and number for the
	 * environment and expediente. If it returns a row, SQL_GET_INFO_PLAZOS_ACTUACION, with the
	 * environment id bound twice and then the number, fills the fired flags, dates and end date
	 * into the same seven-slot layout as obtenerDatosExpediente. When the first query has no row,
	 * hayActuacion is cleared and null is returned.
	 */
	private String[] obtenerActuacionExpediente(Connection conn, String nroExp, int envId) throws Exception {
		
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		String fechaAlarma = null;
		String fechaAtraso = null;	
		
		String[] result = null;
		
		try {
			
			sql = SQL.SQL_GET_ACTUACION_ACTUAL;

			pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
			pst.setString(2, nroExp);
			rst = pst.executeQuery();
		
			if (rst.next()){
				result = new String[7];
				String numTipoAct = rst.getString("act_num");
				String tipoAct = rst.getString("act_name");
				
				result[0] = tipoAct;
				result[1] = numTipoAct;
				
				//Cierro la primera consulta antes de reutilizar las variables
				DBConnectionLocal.closeRecursos(pst, null, null, rst);
				
				// The first statement was closed just above before these variables are reassigned;
				// the finally block then closes the second pair.
				sql = SQL.SQL_GET_INFO_PLAZOS_ACTUACION;

				pst = conn.prepareStatement(sql);
				pst.setInt(1, envId);
				pst.setInt(2, envId);
				pst.setString(3, nroExp);
				rst = pst.executeQuery();
				
				if(rst.next()){
					boolean alarmaEjecutada = rst.getString("pro_ele_inst_alert_warn") != null ? true:false;
					boolean atrasoEjecutado = rst.getString("pro_ele_inst_alert_over") != null ? true:false;
					fechaAlarma = rst.getString("pro_inst_warn_date");
					fechaAtraso = rst.getString("pro_inst_overdue_date");
					
					String fechaFin = rst.getString("pro_ele_inst_date_end");
					
					
					if(alarmaEjecutada)
						result[2] = "true";
					else
						result[2] = "false";
					
					if(atrasoEjecutado)
						result[3] = "true";
					else
						result[3] = "false";
					
					result[4] = fechaAlarma;
					result[5] = fechaAtraso;
					result[6] = fechaFin;
					
				}
				
			}
			else{
				this.hayActuacion = false;
			}
			return result;
		}
		catch (Exception ex) {
			
			throw ex;
		 } 
		finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		
}
	
	/**
	 * Reorders a date-time string by fixed positions: characters 0-3 are the year, 5-6 the month,
	 * 8-9 the day and 11-15 the time. So "YYYY-MM-DD hh:mm..." becomes "DD/MM/YYYY hh:mm".
	 * Separators are not checked, and input shorter than 16 characters throws
	 * StringIndexOutOfBoundsException.
	 */
	public String getFormattedDate(String strDate){
		
		String year = strDate.substring(0,4);
		String month = strDate.substring(5,7);
		String day = strDate.substring(8,10);
		String time = strDate.substring(11, 16);
		return day + "/" + month + "/" + year + " " + time;
		
	}
	
	/**
	 * Parses the same fixed layout into a Date in the default time zone. It starts from the
	 * current moment and overwrites year, month, day, hour and minute. The month is reduced by one
	 * because Calendar months start at 0, so "07" becomes 6.
	 */
	public Date getDateFromStr(String strDate){
		
		GregorianCalendar gCal = new GregorianCalendar();
		String year = strDate.substring(0,4);
		String month = strDate.substring(5,7);
		String day = strDate.substring(8,10);
		String hour = strDate.substring(11,13);
		String mins = strDate.substring(14,16);
		gCal.set(Calendar.YEAR, Integer.valueOf(year));
		gCal.set(Calendar.MONTH, Integer.valueOf(month)-1);
		gCal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(day));
		
		gCal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour));
		gCal.set(Calendar.MINUTE, Integer.valueOf(mins));
		return gCal.getTime();
		
	}
	
	
	/**
	 * Finds the field bound to attName on the named form of entActual and sets property 4 to the
	 * flag; any exception on the way is wrapped in a BusClassException.
	 */
	public void setComboReadOnly(String formName, String attName, boolean readOnly) throws BusClassException{
		
		try {

			Form form = entActual.getForm(formName);
			Field field = form.getFieldByAttributeName(attName);
			
			
			int propId = 4;
			
			field.setProperty(propId, readOnly);
		} catch (Exception e) {
			throw new BusClassException(e);
		}

	}
	
	/**
	 * Same lookup as setComboReadOnly, setting property 35 to the given text; the loaders pass an
	 * empty string to reset it.
	 */
	public void setFieldTooltip(String formName, String attName, String tooltip) throws BusClassException{
		
		try {

			Form form = entActual.getForm(formName);
			Field field = form.getFieldByAttributeName(attName);
			
			
			int propId = 35;
			
			field.setProperty(propId, tooltip);
		} catch (Exception e) {
			throw new BusClassException(e);
		}

	}
	
	/**
	 * Same lookup, setting property 37 to a colour string, either COLOR_ROJO or COLOR_NEGRO in the
	 * calls above.
	 */
	public void setInputColor(String formName, String attName, String color) throws BusClassException{
		
		try {

			Form form = entActual.getForm(formName);
			Field field = form.getFieldByAttributeName(attName);
			
			
			int propId = 37;
			
			field.setProperty(propId, color);
		} catch (Exception e) {
			throw new BusClassException(e);
		}

	}

}
