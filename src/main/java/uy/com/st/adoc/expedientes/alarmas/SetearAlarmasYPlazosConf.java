/*
 * Computes warning (alarma) and overdue (atraso) deadlines for an expediente process and for its
 * pending action task, and stores them. The deadlines come from rows configured in the file-type
 * and action-type maintenance entities. executeClass loads the user messages first.
 * verificarAlarmasYPlazos then stops the run when a deadline has expired but not yet fired, and
 * records in instance flags which deadlines already fired. setPlazosAExpediente and
 * setPlazosAActuacion read 1-based row numbers from the current entity, take that row from each
 * parallel multi-valued attribute, compute the date with calcularFechaParaTipoExpediente, and
 * write it through setPlazoAExpediente or setPlazoAActuacion. The executed and configured flags
 * carry state between these steps: a fired deadline is left untouched, and one that is neither
 * configured nor fired is cleared.
 */
package uy.com.st.adoc.expedientes.alarmas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Task;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;

import uy.com.st.adoc.expedientes.constantes.Labels;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * executeClass is the entry point, and the non-constant fields below hold per-run state that it
 * and its helpers fill in.
 */
public class SetearAlarmasYPlazosConf extends ApiaAbstractClass{

	/**
	 * Source keys accepted by the two-argument getEntity, each mapped to the maintenance entity
	 * name declared below it; any other key makes that getEntity return null.
	 */
	private static final String TIPO_DE_EXPEDIENTE="TIPO_EXP";
	private static final String TIPO_DE_ACTUACION="TIPO_ACT";
	private static final String ENTIDAD_TIPO_EXPEDIENTES="MANT_TIPO_EXPEDIENTE";
	private static final String ENTIDAD_TIPO_ACTUACIONES="MANT_TIPO_ACTUACION";
	/**
	 * Not final because executeClass overwrites them. MSG_SEL_TIPO_EXP is thrown when the current
	 * entity has no file number, and MSG_PLAZOS_CONF_EXITOSAMENTE is added only after both
	 * deadline steps finish without an exception.
	 */
	private String MSG_EXP_PLAZO_ALARMA_EXPIRADO ="MSG_PLAZO_ALARMA_EXP_EXPIRADO";
	private String MSG_EXP_PLAZO_ATRASO_EXPIRADO ="MSG_PLAZO_ATRASO_EXP_EXPIRADO";
	private String MSG_ACT_PLAZO_ALARMA_EXPIRADO ="MSG_PLAZO_ALARMA_ACT_EXPIRADO";
	private String MSG_ACT_PLAZO_ATRASO_EXPIRADO ="MSG_PLAZO_ATRASO_ACT_EXPIRADO";
	private String MSG_SEL_TIPO_EXP      ="MSG_PLAZO_SEL_TIPO_EXP";
	private String MSG_PLAZOS_CONF_EXITOSAMENTE  ="MSG_PLAZOS_CONF_EXITOSAMENTE";
	
	/**
	 * Compared with the PLAZO_TIPO_STR value of the chosen row: "2" routes the date to the warning
	 * fields and "1" to the overdue fields. Any other value writes no fields, though the caller
	 * still marks the slot as configured.
	 */
	private static final String TIPO_DE_ALARMA_ATRASO="1";
	private static final String TIPO_DE_ALARMA_ALARMA="2";
	/**
	 * Set to true once a deadline was written for the file or the action; if still false at the
	 * end of the matching step, the stored deadline is cleared. A deadline that already fired also
	 * counts as configured.
	 */
	private boolean alarmaExpConfigurada=false;
	private boolean atrasoExpConfigurado=false;
	private boolean alarmaActConfigurada=false;
	private boolean atrasoActConfigurado=false;
	private Entity tipoExpEntity=null;
	private Entity tipoActEntity=null;
    /**
     * Filled by verificarAlarmasYPlazos from the PLAZO_*_EJECUTADO attributes. When true, the
     * matching deadline is not recalculated, so the date of a deadline that already fired is kept.
     */
    private boolean alarmaExpEjecutada=false;
    private boolean atrasoExpEjecutado=false;
    private boolean alarmaActEjecutada=false;
    private boolean atrasoActEjecutado=false;
    /**
     * Captured in executeClass after verification; both deadline steps read their inputs from it,
     * so it must be set before they run.
     */
    private Entity entActual=null;

	@SuppressWarnings("unchecked")
	protected void executeClass() throws BusClassException {
		// The messages are loaded into these fields before any check runs, because the
		// checks throw with them. Until this runs, each field holds only its code.
		MSG_EXP_PLAZO_ALARMA_EXPIRADO=new MensajeDAO().obtenerMensajePorCodigo("MSG_PLAZO_ALARMA_EXP_EXPIRADO", this);
		MSG_EXP_PLAZO_ATRASO_EXPIRADO=new MensajeDAO().obtenerMensajePorCodigo("MSG_PLAZO_ATRASO_EXP_EXPIRADO", this);
		MSG_ACT_PLAZO_ALARMA_EXPIRADO=new MensajeDAO().obtenerMensajePorCodigo("MSG_PLAZO_ALARMA_ACT_EXPIRADO", this);
		MSG_ACT_PLAZO_ATRASO_EXPIRADO=new MensajeDAO().obtenerMensajePorCodigo("MSG_PLAZO_ATRASO_ACT_EXPIRADO", this);
		MSG_SEL_TIPO_EXP     =new MensajeDAO().obtenerMensajePorCodigo("MSG_PLAZO_SEL_TIPO_EXP", this);
		MSG_PLAZOS_CONF_EXITOSAMENTE  =new MensajeDAO().obtenerMensajePorCodigo("MSG_PLAZOS_CONF_EXITOSAMENTE", this);
		
		// Runs before the file number is read, so an expired but unfired deadline stops the whole
		// run before anything is written.
		verificarAlarmasYPlazos();
		entActual = this.getCurrentEntity();
		Connection conn=this.getCurrentConnection(); 
		try {
			Attribute attNroExp=entActual.getAttribute("AL_NRO_EXPEDIENTE_STR");			
			String nroExp=attNroExp.getValueAsString();
			
			// A null or empty file number stops the run with the select-type message, and nothing
			// has been written at this point.
			if (nroExp==null || "".equals(nroExp)) {
				throw new BusClassException(MSG_SEL_TIPO_EXP);
			}
			
			// Expediente deadlines are set before action deadlines. The two steps share only the
			// current entity and the connection, and each reloads the process through
			// ExpedientesDao.
			setPlazosAExpediente(conn, nroExp);
			setPlazosAActuacion(conn, nroExp);
		}catch(BusClassException e){
			throw e;
		}catch(Exception e){
			throw new BusClassException(e.getMessage());
		}		
		// Mensaje de cumplimiento.
		addMessage(MSG_PLAZOS_CONF_EXITOSAMENTE);
	}
	
	private void setPlazosAExpediente(Connection conn,String nroExp) throws BusClassException{
 
		try {
			/* PARA EL EXPEDIENTE */
			// Obtengo el numero del tipo de expediente del mantenimiento de tipo de expedientes
			String numTipoExp;
			// An empty file type ends the step without touching the process, so any deadline
			// stored on it earlier stays as it was.
			if (this.entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString().equalsIgnoreCase("")){
				return;
			}
			numTipoExp=this.entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
			// Goes through the local two-argument getEntity, which loads the MANT_TIPO_EXPEDIENTE
			// instance with this number.
			tipoExpEntity = getEntity(TIPO_DE_EXPEDIENTE, new Integer(numTipoExp));
			
			// primero obtengo el indice para alarma y atraso
			Attribute attNomPlazoAlarma=entActual.getAttribute("PLAZO_PARA_ALARMA_NUM");
			Attribute attNomPlazoAtraso=entActual.getAttribute("PLAZO_PARA_ATRASO_NUM");
			// Row numbers are 1-based, and 0 means no deadline selected for that slot; a missing
			// or empty attribute also gives 0. A non-numeric value makes new Integer throw, and
			// the catch at the end wraps that exception.
			Integer indxAlarma = 0;
			Integer indxAtraso = 0;
			if (attNomPlazoAlarma==null || attNomPlazoAlarma.getValueAsString() == null || "".equals(attNomPlazoAlarma.getValueAsString())){
				indxAlarma = 0;
			}else{
				indxAlarma = new Integer(attNomPlazoAlarma.getValueAsString());
			}
			if (attNomPlazoAtraso==null || attNomPlazoAtraso.getValueAsString() == null || "".equals(attNomPlazoAtraso.getValueAsString())){
				indxAtraso = 0;
			}else{
				indxAtraso = new Integer(attNomPlazoAtraso.getValueAsString());
			}
			// atributos de plazos del tipo de expediente
			Attribute nombrePlazoAtt=tipoExpEntity.getAttribute("PLAZO_NOM_STR");
			Attribute attType=tipoExpEntity.getAttribute("PLAZO_TIPO_STR");
			Attribute attCalendar=tipoExpEntity.getAttribute("PLAZO_CAL_NUM");
			Attribute attDias=tipoExpEntity.getAttribute("PLAZO_DIAS_NUM");
			Attribute attHoras=tipoExpEntity.getAttribute("PLAZO_HORAS_NUM");
			Attribute attNotMail=tipoExpEntity.getAttribute("PLAZO_MAIL_STR");
			Attribute attNotMsg=tipoExpEntity.getAttribute("PLAZO_MSG_STR");
			Attribute attNotUsrTsk=tipoExpEntity.getAttribute("PLAZO_USR_TSK_STR");
			Attribute attNotPoolTsk=tipoExpEntity.getAttribute("PLAZO_GRU_TSK_STR");
			Attribute attNotUsrCre=tipoExpEntity.getAttribute("PLAZO_USR_CRE_STR");
			Attribute attNotPoolCre=tipoExpEntity.getAttribute("PLAZO_GRU_CRE_STR");
			Attribute attNotPools=tipoExpEntity.getAttribute("PLAZO_GRUPO_STR");
			Attribute attUseAlways=tipoExpEntity.getAttribute("PLAZO_USAR_STR");
			Attribute attNotMsgFormat=tipoExpEntity.getAttribute("PLAZO_MENSAJE");
			// obtengo los arrays de cada atributo para luego hacer get del indice configurado
			ArrayList<String> plazoArr = (ArrayList<String>)nombrePlazoAtt.getValues();
			ArrayList<String> useAlwaysArr = (ArrayList<String>)attUseAlways.getValues();
			ArrayList<String> typeArr = (ArrayList<String>)attType.getValues();
			// A single calendar id, read with getValue, serves every row, and null means plain
			// calendar time in calcularFechaParaTipoExpediente. The stored number is a Double and
			// is truncated to int.
			Integer calendarId = null;
			if (attCalendar.getValue()!=null){
				calendarId=((Double)attCalendar.getValue()).intValue();
			}
			ArrayList<Double> diasArr = (ArrayList<Double>)attDias.getValues();
			ArrayList<Double> horasArr = (ArrayList<Double>)attHoras.getValues();
			ArrayList<String> notMailArr = (ArrayList<String>)attNotMail.getValues();
			ArrayList<String> notMsgArr = (ArrayList<String>)attNotMsg.getValues();
			ArrayList<String> notUsrTskArr = (ArrayList<String>)attNotUsrTsk.getValues();
			ArrayList<String> notPoolTskArr = (ArrayList<String>)attNotPoolTsk.getValues();
			ArrayList<String> notUsrCreArr = (ArrayList<String>)attNotUsrCre.getValues();
			ArrayList<String> notPoolCreArr = (ArrayList<String>)attNotPoolCre.getValues();
			ArrayList<String> notPoolsArr = (ArrayList<String>)attNotPools.getValues();
			ArrayList<String> notMsgFormatArr = (ArrayList<String>)attNotMsgFormat.getValues();
			
			
			// Looks up the file's entity instance number for this environment. An empty result
			// means no match and aborts with the invalid-number message before the process is
			// changed.
			String idEntidad = obtenerIdEntidad(conn,nroExp, getCurrentEnvironmentId());
			if (idEntidad.equals(""))
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NRO_EXPEDIENTE_INVALIDO",this));
		
			// Uses the superclass three-argument getEntity, not the local two-argument one, to
			// load the ENT_EXP instance.
			Entity entExpediente=getEntity("ENT_EXP", new Integer(idEntidad), null);
			
			entExpediente.getAttribute("AL_FLAG_SETEADA_ALARMA_STR").setValue("true");
			
			// obtengo el id de proceso para setear las fechas
			ExpedientesDao expDao=new ExpedientesDao();
			Process procExpediente=null;
			// The process is loaded here and again in setPlazosAActuacion, so each step works on
			// its own Process object.
			procExpediente=expDao.getNroPrcesoByNroExp(this, nroExp);
			// If para que no me configure la alarma o atraso si ya esta ejecutado
			if (!alarmaExpEjecutada && indxAlarma>0){
				String nombrePlazo=plazoArr.get(indxAlarma-1);
				String type=typeArr.get(indxAlarma-1);
				Double dias = diasArr.get(indxAlarma-1); 
				Double horas = horasArr.get(indxAlarma-1);
				String notMail = notMailArr.get(indxAlarma-1); 
				String notMsg = notMsgArr.get(indxAlarma-1);
				String notUsrTsk = notUsrTskArr.get(indxAlarma-1);
				String notPoolTsk = notPoolTskArr.get(indxAlarma-1);
				String notUsrCre = notUsrCreArr.get(indxAlarma-1);
				String notPoolCre = notPoolCreArr.get(indxAlarma-1);
				String notPools = notPoolsArr.get(indxAlarma-1);
				String notMsgFormat = notMsgFormatArr.get(indxAlarma-1);
				setPlazoAExpediente(conn, procExpediente, nombrePlazo, type, calendarId, dias, 
						horas, notMail, notMsg, notUsrTsk, notPoolTsk, notUsrCre, notPoolCre, notPools, notMsgFormat); 
				this.alarmaExpConfigurada=true;
			}
			// Same selection for the overdue slot. If both slots pick rows of the same type, this
			// later call overwrites the fields written by the earlier one.
			if (!atrasoExpEjecutado && indxAtraso>0){
				String nombrePlazo=plazoArr.get(indxAtraso-1);
				String type=typeArr.get(indxAtraso-1);
				Double dias = diasArr.get(indxAtraso-1); 
				Double horas = horasArr.get(indxAtraso-1);
				String notMail = notMailArr.get(indxAtraso-1); 
				String notMsg = notMsgArr.get(indxAtraso-1);
				String notUsrTsk = notUsrTskArr.get(indxAtraso-1);
				String notPoolTsk = notPoolTskArr.get(indxAtraso-1);
				String notUsrCre = notUsrCreArr.get(indxAtraso-1);
				String notPoolCre = notPoolCreArr.get(indxAtraso-1);
				String notPools = notPoolsArr.get(indxAtraso-1);
				String notMsgFormat = notMsgFormatArr.get(indxAtraso-1);
				setPlazoAExpediente(conn, procExpediente, nombrePlazo,	type, calendarId, dias, 
   						horas, notMail, notMsg, notUsrTsk, notPoolTsk, notUsrCre, notPoolCre, notPools, notMsgFormat);
				this.atrasoExpConfigurado=true;
			}
			// A fired deadline counts as configured, so the clearing below leaves its date and
			// flag alone.
			if (this.alarmaExpEjecutada)
				alarmaExpConfigurada = true;
			if (this.atrasoExpEjecutado)
				atrasoExpConfigurado = true;
			// A slot that is neither configured nor fired gets its defined flag set to "false" and
			// its date removed, which drops any deadline stored on an earlier run.
			if (!alarmaExpConfigurada){
				procExpediente.getAttribute("ALARMA_DEFINIDA_STR").setValue("false");
				procExpediente.changeWarningDate(null);
			}
			if (!atrasoExpConfigurado){
				procExpediente.getAttribute("ATRASO_DEFINIDO_STR").setValue("false");
				procExpediente.changeOverdueDate(null);
			}
			// Persists the clearing; each setPlazoAExpediente call has already persisted its own
			// changes.
			procExpediente.persist();
		
		}catch(Exception e){
			throw new BusClassException(e);
		}		
	}
	
	private void setPlazosAActuacion(Connection conn,String nroExp) throws BusClassException{
		// PARA LA ACTUACION
		try {

 
			Attribute attTipoAct=entActual.getAttribute("EXP_TIPO_ACTUACION_ENUM"); // tipo de actuacion
			// No action type means no action deadlines, while the file deadlines just set remain.
			if (attTipoAct==null || "".equals(attTipoAct.getValueAsString())){
				return;
			}
			String numTipoActuacion=attTipoAct.getValueAsString();
			// Uses the superclass three-argument getEntity on ENT_TACT, not the local TIPO_ACT
			// path. A null result or an empty type name ends the step without changes.
			this.tipoActEntity = getEntity("ENT_TACT", new Integer(numTipoActuacion), null);
			if (this.tipoActEntity==null){
				return;
			}
			Attribute attTipoActStr=this.tipoActEntity.getAttribute("TA_NOMB_TIPO_ACTUACION_ENUM"); // tipo de actuacion
			if (attTipoActStr==null || "".equals(attTipoActStr.getValueAsString())){
				return;
			}

			// primero obtengo el indice para alarma y atraso
			String strTipoActuacion = attTipoActStr.getValueAsString();
			Attribute attNomPlazoAlarma=entActual.getAttribute("PLAZO_ACT_PARA_ALARMA_NUM");
			Attribute attNomPlazoAtraso=entActual.getAttribute("PLAZO_ACT_PARA_ATRASO_NUM");
			// Same 1-based rule as for the file, read from the PLAZO_ACT_* attributes.
			Integer indxAlarma = 0;
			Integer indxAtraso = 0;
			if (attNomPlazoAlarma==null || attNomPlazoAlarma.getValueAsString() == null || "".equals(attNomPlazoAlarma.getValueAsString())){
				indxAlarma = 0;
			}else{
				indxAlarma = new Integer(attNomPlazoAlarma.getValueAsString());
			}
			if (attNomPlazoAtraso==null || attNomPlazoAtraso.getValueAsString() == null || "".equals(attNomPlazoAtraso.getValueAsString())){
				indxAtraso = 0;
			}else{
				indxAtraso = new Integer(attNomPlazoAtraso.getValueAsString());
			}			
			// atributos de plazos del tipo de actuacion
			Attribute nombrePlazoAtt=this.tipoActEntity.getAttribute("PLAZO_NOM_STR");
			Attribute attType=this.tipoActEntity.getAttribute("PLAZO_TIPO_STR");
			Attribute attCalendar=this.tipoActEntity.getAttribute("PLAZO_CAL_NUM");
			Attribute attDias=this.tipoActEntity.getAttribute("PLAZO_DIAS_NUM");
			Attribute attHoras=this.tipoActEntity.getAttribute("PLAZO_HORAS_NUM");
			Attribute attNotMail=this.tipoActEntity.getAttribute("PLAZO_MAIL_STR");
			Attribute attNotMsg=this.tipoActEntity.getAttribute("PLAZO_MSG_STR");
			Attribute attNotUsrTsk=this.tipoActEntity.getAttribute("PLAZO_USR_TSK_STR");
			Attribute attNotPoolTsk=this.tipoActEntity.getAttribute("PLAZO_GRU_TSK_STR");
			Attribute attNotUsrCre=this.tipoActEntity.getAttribute("PLAZO_USR_CRE_STR");
			Attribute attNotPoolCre=this.tipoActEntity.getAttribute("PLAZO_GRU_CRE_STR");
			Attribute attNotPools=this.tipoActEntity.getAttribute("PLAZO_GRUPO_STR");
			Attribute attUseAlways=this.tipoActEntity.getAttribute("PLAZO_USAR_STR");
			Attribute attNotMsgFormat=this.tipoActEntity.getAttribute("PLAZO_MENSAJE");
			
			// obtengo los arrays de cada atributo para luego hacer get del indice configurado
			ArrayList<String> plazoArr = (ArrayList<String>)nombrePlazoAtt.getValues();
			ArrayList<String> useAlwaysArr = (ArrayList<String>)attUseAlways.getValues();
			ArrayList<String> typeArr = (ArrayList<String>)attType.getValues();
			Integer calendarId = null;
			if (attCalendar.getValue()!=null){
				calendarId=((Double)attCalendar.getValue()).intValue();
			}
			ArrayList<Double> diasArr = (ArrayList<Double>)attDias.getValues();
			ArrayList<Double> horasArr = (ArrayList<Double>)attHoras.getValues();
			ArrayList<String> notMailArr = (ArrayList<String>)attNotMail.getValues();
			ArrayList<String> notMsgArr = (ArrayList<String>)attNotMsg.getValues();
			ArrayList<String> notUsrTskArr = (ArrayList<String>)attNotUsrTsk.getValues();
			ArrayList<String> notPoolTskArr = (ArrayList<String>)attNotPoolTsk.getValues();
			ArrayList<String> notUsrCreArr = (ArrayList<String>)attNotUsrCre.getValues();
			ArrayList<String> notPoolCreArr = (ArrayList<String>)attNotPoolCre.getValues();
			ArrayList<String> notPoolsArr = (ArrayList<String>)attNotPools.getValues();
			ArrayList<String> notMsgFormatArr = (ArrayList<String>)attNotMsgFormat.getValues();
			
			// obtengo el id de proceso para buscar las actuaciones
			ExpedientesDao expDao=new ExpedientesDao();
			Process procExpediente=null;
			procExpediente=expDao.getNroPrcesoByNroExp(this, nroExp);
			// Obtengo la actuacion especifica y seteo las fechas necesarias
			Collection<Task> col = procExpediente.getAvailableTasks();
			Task actuacion = null;
			for (Task task : col) {
				if (task.getTaskName().equals(Labels.TSK_REALIZAR_ACTUACION_NOMBRE) || 
					task.getTaskName().equals("A LA ESPERA")){
					actuacion = task;
					break;
				}
			}
			// Si no existe una actividad realizar actuacion no es requerido poner plazos
			if (actuacion==null){
				return;
			}
			// If para que no me configure la alarma o atraso si ya esta ejecutado
			if (!this.alarmaActEjecutada && indxAlarma>0){
				String nombrePlazo=plazoArr.get(indxAlarma-1);
				String type = typeArr.get(indxAlarma-1);
				Double dias = diasArr.get(indxAlarma-1); 
				Double horas = horasArr.get(indxAlarma-1);
				String notMail = notMailArr.get(indxAlarma-1); 
				String notMsg = notMsgArr.get(indxAlarma-1);
				String notUsrTsk = notUsrTskArr.get(indxAlarma-1);
				String notPoolTsk = notPoolTskArr.get(indxAlarma-1);
				String notUsrCre = notUsrCreArr.get(indxAlarma-1);
				String notPoolCre = notPoolCreArr.get(indxAlarma-1);
				String notPools = notPoolsArr.get(indxAlarma-1);
				String notMsgFormat = notMsgFormatArr.get(indxAlarma-1);
				setPlazoAActuacion(conn, actuacion, strTipoActuacion, nombrePlazo, type, calendarId, dias,
						horas, notMail, notMsg, notUsrTsk, notPoolTsk, notUsrCre, notPoolCre, notPools, notMsgFormat);
				this.alarmaActConfigurada=true;
			}
			
			if (!this.atrasoActEjecutado && indxAtraso>0){
				String nombrePlazo=plazoArr.get(indxAtraso-1);
				String type=typeArr.get(indxAtraso-1);
				Double dias = diasArr.get(indxAtraso-1); 
				Double horas = horasArr.get(indxAtraso-1);
				String notMail = notMailArr.get(indxAtraso-1); 
				String notMsg = notMsgArr.get(indxAtraso-1);
				String notUsrTsk = notUsrTskArr.get(indxAtraso-1);
				String notPoolTsk = notPoolTskArr.get(indxAtraso-1);
				String notUsrCre = notUsrCreArr.get(indxAtraso-1);
				String notPoolCre = notPoolCreArr.get(indxAtraso-1);
				String notPools = notPoolsArr.get(indxAtraso-1);
				String notMsgFormat = notMsgFormatArr.get(indxAtraso-1);
				setPlazoAActuacion(conn, actuacion, strTipoActuacion, nombrePlazo, type, calendarId, dias,
						horas, notMail, notMsg, notUsrTsk, notPoolTsk, notUsrCre, notPoolCre, notPools, notMsgFormat);
				this.atrasoActConfigurado=true;
			}
			// As for the file, a fired action deadline counts as configured and escapes the
			// clearing below.
			if (this.alarmaActEjecutada)
				this.alarmaActConfigurada = true;
			if (this.atrasoActEjecutado)
				this.atrasoActConfigurado = true;
			// Clearing works as for the file, but on the task's attributes and dates.
			if (!this.alarmaActConfigurada){
				actuacion.getAttribute("ALARMA_ACT_DEFINIDA_STR").setValue("false");
				actuacion.changeWarningDate(null);
			}
			if (!this.atrasoActConfigurado){
				actuacion.getAttribute("ATRASO_ACT_DEFINIDO_STR").setValue("false");
				actuacion.changeOverdueDate(null);
			}
			// setPlazoAActuacion has no persist call of its own, and this call on the process is
			// the only persist in this step.
			procExpediente.persist();
		}catch(Exception e){
			throw new BusClassException(e);
		}
	}
	
	
	private void setPlazoAExpediente(Connection conn, Process procExpediente, String nombrePlazo, String type, Integer calendarId,
									 Double dias, Double horas, String notMail, String notMsg, String notUsrTsk, String notPoolTsk,
									 String notUsrCre, String notPoolCre, String notPools, String notMsgFormat) throws BusClassException{
		Date fechaProx=null;
		// The base date is the process creation date, so a re-run with the same row yields the
		// same deadline instead of moving it forward.
		fechaProx= calcularFechaParaTipoExpediente(conn, procExpediente.getCreateDate(), calendarId, dias, horas);
		// Each branch sets its defined flag to "true" and its executed flag to "false", so the new
		// deadline counts as pending again.
		if (type.equals(TIPO_DE_ALARMA_ALARMA)){
			procExpediente.changeWarningDate(fechaProx);
			procExpediente.getAttribute("ALARMA_NOMBRE_STR").setValue(nombrePlazo);
			procExpediente.getAttribute("ALARMA_FECHA_DTE").setValue(fechaProx);
			procExpediente.getAttribute("ALARMA_NOTIFICAR_POR_EMAIL").setValue(notMail);
			procExpediente.getAttribute("ALARMA_NOTIFICAR_POR_MSG").setValue(notMsg);
			procExpediente.getAttribute("ALARMA_NOT_USR_TSK").setValue(notUsrTsk);
			procExpediente.getAttribute("ALARMA_NOT_GRU_TSK").setValue(notPoolTsk);
			procExpediente.getAttribute("ALARMA_NOT_USR_CRE").setValue(notUsrCre);
			procExpediente.getAttribute("ALARMA_NOT_GRU_CRE").setValue(notPoolCre);
			procExpediente.getAttribute("ALARMA_NOT_GRUPOS").setValue(notPools);
			procExpediente.getAttribute("ALARMA_DEFINIDA_STR").setValue("true");
			procExpediente.getAttribute("ALARMA_EJECUTADA_STR").setValue("false");
			procExpediente.getAttribute("ALARMA_MENSAJE").setValue(notMsgFormat);
		} else if (type.equals(TIPO_DE_ALARMA_ATRASO)){
			procExpediente.changeOverdueDate(fechaProx);
			procExpediente.getAttribute("ATRASO_NOMBRE_STR").setValue(nombrePlazo);
			procExpediente.getAttribute("ATRASO_FECHA_DTE").setValue(fechaProx);
			procExpediente.getAttribute("ATRASO_NOTIFICAR_POR_EMAIL").setValue(notMail);
			procExpediente.getAttribute("ATRASO_NOTIFICAR_POR_MSG").setValue(notMsg);
			procExpediente.getAttribute("ATRASO_NOT_USR_TSK").setValue(notUsrTsk);
			procExpediente.getAttribute("ATRASO_NOT_GRU_TSK").setValue(notPoolTsk);
			procExpediente.getAttribute("ATRASO_NOT_USR_CRE").setValue(notUsrCre);
			procExpediente.getAttribute("ATRASO_NOT_GRU_CRE").setValue(notPoolCre);
			procExpediente.getAttribute("ATRASO_NOT_GRUPOS").setValue(notPools);
			procExpediente.getAttribute("ATRASO_DEFINIDO_STR").setValue("true");
			procExpediente.getAttribute("ATRASO_EJECUTADO_STR").setValue("false");
			procExpediente.getAttribute("ATRASO_MENSAJE").setValue(notMsgFormat);
		}
		
		// Persists on every call, so a file with both slots configured is persisted twice here and
		// once more by the caller.
		procExpediente.persist();
	}
	
	private void setPlazoAActuacion(Connection conn, Task task, String tipoActuacion,String nombrePlazo, String type, Integer calendarId, 
								    Double dias, Double horas,
								    String notMail, String notMsg, String notUsrTsk, String notPoolTsk, String notUsrCre, String notPoolCre, String notPools,
								    String notMsgFormat) throws BusClassException {
		Date fechaProx=null;
		// The base date is the task start date.
		fechaProx= calcularFechaParaTipoExpediente(conn, task.getStartTskDate(), calendarId, dias, horas);
		// Unlike the file version, no date attribute is written, and the action type name is
		// stored in both branches. With an unknown type, nothing is written.
		if (type.equals(TIPO_DE_ALARMA_ALARMA)){
			task.getAttribute("EXP_TIPO_ACTUACION_STR").setValue(tipoActuacion);
			task.changeWarningDate(fechaProx);			
			task.getAttribute("ALARMA_ACT_NOMBRE_STR").setValue(nombrePlazo);
			task.getAttribute("ALARMA_ACT_NOTIFICAR_POR_EMAIL").setValue(notMail);
			task.getAttribute("ALARMA_ACT_NOTIFICAR_POR_MSG").setValue(notMsg);
			task.getAttribute("ALARMA_ACT_NOT_USR_TSK").setValue(notUsrTsk);
			task.getAttribute("ALARMA_ACT_NOT_GRU_TSK").setValue(notPoolTsk);
			task.getAttribute("ALARMA_ACT_NOT_USR_CRE").setValue(notUsrCre);
			task.getAttribute("ALARMA_ACT_NOT_GRU_CRE").setValue(notPoolCre);
			task.getAttribute("ALARMA_ACT_NOT_GRUPOS").setValue(notPools);
			task.getAttribute("ALARMA_ACT_DEFINIDA_STR").setValue("true");	
			task.getAttribute("ALARMA_ACT_EJECUTADA_STR").setValue("false");
			task.getAttribute("ALARMA_ACT_MENSAJE").setValue(notMsgFormat);
		} else if (type.equals(TIPO_DE_ALARMA_ATRASO)){
			task.getAttribute("EXP_TIPO_ACTUACION_STR").setValue(tipoActuacion);
			task.changeOverdueDate(fechaProx);
			task.getAttribute("ATRASO_ACT_NOMBRE_STR").setValue(nombrePlazo);
			task.getAttribute("ATRASO_ACT_NOTIFICAR_POR_EMAIL").setValue(notMail);
			task.getAttribute("ATRASO_ACT_NOTIFICAR_POR_MSG").setValue(notMsg);
			task.getAttribute("ATRASO_ACT_NOT_USR_TSK").setValue(notUsrTsk);
			task.getAttribute("ATRASO_ACT_NOT_GRU_TSK").setValue(notPoolTsk);
			task.getAttribute("ATRASO_ACT_NOT_USR_CRE").setValue(notUsrCre);
			task.getAttribute("ATRASO_ACT_NOT_GRU_CRE").setValue(notPoolCre);
			task.getAttribute("ATRASO_ACT_NOT_GRUPOS").setValue(notPools);
			task.getAttribute("ATRASO_ACT_DEFINIDO_STR").setValue("true");
			task.getAttribute("ATRASO_ACT_EJECUTADO_STR").setValue("false");
			task.getAttribute("ATRASO_ACT_MENSAJE").setValue(notMsgFormat);
		}
	}
	
	
	/**
	 * Devuelve la fecha startDate calculada:
	 * - Si calId=null -> startDate + dias + horas (en tiempo calendario)
	 * - Si calId!=null -> startDate + dias + horas (en horas del calendario calId)
 	 */
	public Date calcularFechaParaTipoExpediente(Connection conn, Date startDate, Integer calId, Double dias, Double horas) throws BusClassException{
		Date retDate=null;
		// Without a calendar, days and hours are each truncated to whole numbers and added as
		// wall-clock time: dias 1.5, horas 2.9 gives start + 1 day + 2 hours.
		if (calId==null){
			retDate=this.fechaMas(startDate, dias.intValue(), horas.intValue());
		}
		else{
			// With a calendar, days become 24-hour blocks added to the hours before truncation.
			// For example, dias 1.5 and horas 2 give 36 + 2 = 38 hours for calculateCalendarDate,
			// so a fraction of a day counts here but not in the branch above.
			if (dias != 0){
				horas += (24 * dias);
			}
			retDate=calculateCalendarDate(calId, startDate, horas.intValue());

		}
		return retDate;
	}
	
	/**
	 * Adds days first, then hours, in the default time zone. Adding DATE keeps the time of day, so
	 * a day that spans a daylight-saving change lasts 23 or 25 real hours. Negative values move
	 * backwards.
	 */
	public Date fechaMas(Date fch,int dias, int horas){
		Calendar cal=new GregorianCalendar();
		cal.setTimeInMillis(fch.getTime());
		cal.add(Calendar.DATE, dias);
		cal.add(Calendar.HOUR, horas);
		
		return new Date(cal.getTimeInMillis());
	}

	
	/**
	 * Same day arithmetic without the hour step.
	 */
	public Date fechaMas(Date fch,int dias){
		Calendar cal=new GregorianCalendar();
		cal.setTimeInMillis(fch.getTime());
		cal.add(Calendar.DATE, dias);
		
		return new Date(cal.getTimeInMillis());
	}
	
	/**
	 * Subtracts dias days, so a negative value moves forward.
	 */
	public Date fechaMenos(Date fch,int dias){
		Calendar cal=new GregorianCalendar();
		cal.setTimeInMillis(fch.getTime());
		cal.add(Calendar.DATE, -dias);
		
		return new Date(cal.getTimeInMillis());
	}

	
	/**
	 * Returns the num column of the first row matched by file number and environment id, or an
	 * empty string when none matches. The statement and result set are closed in finally on both
	 * outcomes, and the connection is not passed for closing because it belongs to the caller.
	 */
	private String obtenerIdEntidad(Connection conn, String nroExp, int envId) throws Exception {
		String sql            = null;
		PreparedStatement pst = null;
		ResultSet rst         = null;
		try{
			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;					
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, envId);			
			rst = pst.executeQuery();
			if(rst.next()){
				return rst.getString("num");
			}else{
				return "";
			}
		}catch(Exception ex){
			throw ex;
		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * Checks four deadline pairs in a fixed order: file warning, file overdue, action warning,
	 * action overdue. A pair is checked only when both of its attributes exist, and a value counts
	 * as true only for the exact string "true". The first pair that is expired but not executed
	 * throws, so the executed flags of later pairs keep their default false.
	 */
	private void verificarAlarmasYPlazos() throws BusClassException {
		//verifico alarma de expediente
		Attribute attAlarmaExpirada=this.getCurrentEntity().getAttribute("PLAZO_ALARMA_EXPIRADO");
		Attribute attAlarmaEjecutada=this.getCurrentEntity().getAttribute("PLAZO_ALARMA_EJECUTADO");
		if (attAlarmaExpirada != null && attAlarmaEjecutada != null){
			boolean alarmaExpirada = "true".equals((String)attAlarmaExpirada.getValue());
			this.alarmaExpEjecutada = "true".equals((String)attAlarmaEjecutada.getValue());
			if (alarmaExpirada &&
	            !this.alarmaExpEjecutada){
				throw new BusClassException(MSG_EXP_PLAZO_ALARMA_EXPIRADO);
			}
		}

		//verifico atraso de expediente
		Attribute attAtrasoExpirado  =this.getCurrentEntity().getAttribute("PLAZO_ATRASO_EXPIRADO");
		Attribute attAtrasoEjecutado =this.getCurrentEntity().getAttribute("PLAZO_ATRASO_EJECUTADO");
		if (attAtrasoExpirado != null && attAtrasoEjecutado != null){
			boolean atrasoExpirado = "true".equals((String)attAtrasoExpirado.getValue());
		    this.atrasoExpEjecutado = "true".equals((String)attAtrasoEjecutado.getValue());
			if (atrasoExpirado &&
				!this.atrasoExpEjecutado){
				throw new BusClassException(MSG_EXP_PLAZO_ATRASO_EXPIRADO);
			}
		}
		
		//verifico alarma de actuacion
		Attribute attActAlarmaExpirada=this.getCurrentEntity().getAttribute("PLAZO_ACT_ALARMA_EXPIRADO");
		Attribute attActAlarmaEjecutada=this.getCurrentEntity().getAttribute("PLAZO_ACT_ALARMA_EJECUTADO");
		if (attActAlarmaExpirada != null && attActAlarmaEjecutada != null){
			boolean alarmaExpirada = "true".equals((String)attActAlarmaExpirada.getValue());
		    this.alarmaActEjecutada = "true".equals((String)attActAlarmaEjecutada.getValue());
			if (alarmaExpirada &&
	            !this.alarmaActEjecutada){
				throw new BusClassException(MSG_ACT_PLAZO_ALARMA_EXPIRADO);
			}
		}

		//verifico atraso de actuacion
		Attribute attActAtrasoExpirado  =this.getCurrentEntity().getAttribute("PLAZO_ACT_ATRASO_EXPIRADO");
		Attribute attActAtrasoEjecutado =this.getCurrentEntity().getAttribute("PLAZO_ACT_ATRASO_EJECUTADO");
		if (attActAtrasoExpirado != null && attActAtrasoEjecutado != null){
			boolean atrasoExpirado = "true".equals((String)attActAtrasoExpirado.getValue());
		    this.atrasoActEjecutado = "true".equals((String)attActAtrasoEjecutado.getValue());
			if (atrasoExpirado &&
				!this.atrasoActEjecutado){
				throw new BusClassException(MSG_ACT_PLAZO_ATRASO_EXPIRADO);
			}
		}
	}

	/**
	 * Returns null when no row matches. Otherwise returns seven strings: type, type number,
	 * warning fired and overdue fired as "true" or "false", then the warning, overdue and end
	 * dates as the driver returns them. A fired flag is "true" whenever its alert column is
	 * non-null, whatever that column holds.
	 */
	private String[] obtenerDatosExpediente(Connection conn, String nroExp, int envId) throws Exception{
		String sql            = null;
		PreparedStatement pst = null;
		ResultSet rst         = null;
		String[] result 	  = null;
		try{
			sql = SQL.SQL_GET_TIPO_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
			pst.setString(2, nroExp);
			
			rst = pst.executeQuery();
			
			if (rst.next()){
				result=new String[7];
				String tipoExp 			  = rst.getString("tipo_exp");
				String numTipoExp 		  = rst.getString("num_tipo_exp");
				boolean alarmaEjecutada = rst.getString("pro_inst_alert_warn")!=null;
				boolean atrasoEjecutado = rst.getString("pro_inst_alert_over")!=null;
				String fechaAlarma = rst.getString("pro_inst_warn_date");
				String fechaAtraso = rst.getString("pro_inst_overdue_date");
				String fechaFin = rst.getString("pro_inst_end_date");
				result[0]=tipoExp;
				result[1]=numTipoExp;
				if (alarmaEjecutada)
					result[2]="true";
				else
					result[2]="false";
				if (atrasoEjecutado)
					result[3]="true";
				else
					result[3]="false";
				result[4]=fechaAlarma;
				result[5]=fechaAtraso;
				result[6]=fechaFin;
			}
			
			return result;
		}catch(Exception ex){
			throw ex;
		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	/**
	 * Levanta una instancia de entidad usando el mantenimiento y el id (almacenados como constantes de esta clase).
	 * 
	 * @param fuente, fuente de la entidad a obtener.
	 * @param entityNum numero de la entidad a retornar.
	 * @return una entidad con los valores de la base de datos o vacia.
	 * @throws BusClassException
	 */
	public Entity getEntity(String fuente, Integer entityNum) throws BusClassException {
		// Only TIPO_EXP and TIPO_ACT are mapped, and any other source leaves ent null. The number
		// goes to the five-argument superclass getEntity as its third argument.
		Entity ent = null;
		if (TIPO_DE_EXPEDIENTE.equals(fuente)) {
			ent = super.getEntity(ENTIDAD_TIPO_EXPEDIENTES, null, entityNum, null,
					true);
		} else if (TIPO_DE_ACTUACION.equals(fuente)) {
			ent = super.getEntity(ENTIDAD_TIPO_ACTUACIONES, null, entityNum, null,
					true);
		}
		return ent;
	}
}
