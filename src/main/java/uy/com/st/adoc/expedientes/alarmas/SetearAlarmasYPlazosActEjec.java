/*
 * Computes the warning and overdue dates of the current process from the deadline rules stored on
 * its actuación type. executeClass parses the type number from the current entity and loads the
 * MANT_TIPO_ACTUACION entity with that number. It copies the type's name onto the task and calls
 * setPlazosAActuacion. That method walks the type's parallel multi-valued deadline attributes and,
 * among rows marked for use, takes the first of type "1" as the overdue deadline and the first of
 * type "2" as the warning. Each date is computed from the task start by
 * calcularFechaParaTipoActuacion, with or without a calendar. The process and task are kept in
 * fields so the helper methods can use them, which means executeClass must set them first.
 */
package uy.com.st.adoc.expedientes.alarmas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Task;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;

import uy.com.st.adoc.log.LogDocumentum;

/**
* Clase Java que contiene la lógica para la Regla de Negocio <br>
* SetearAlarmasYPlazosActEjec <br>
* <br>
* 
*
*/
public class SetearAlarmasYPlazosActEjec extends ApiaAbstractClass {

	/**
	 * This value is compared with each row's PLAZO_TIPO_STR; a matching row fills the overdue date
	 * and the ATRASO_* attributes.
	 */
	private final static String TIPO_DE_ALARMA_ATRASO="1";
	/**
	 * A row whose PLAZO_TIPO_STR matches this value fills the warning date and the ALARMA_*
	 * attributes.
	 */
	private final static String TIPO_DE_ALARMA_ALARMA="2";
	/**
	 * Assigned in executeClass; setPlazosAActuacion uses it directly and would fail if called
	 * before executeClass.
	 */
	private com.dogma.busClass.object.Process procActual = null;
	private Task tskActual = null;
	private String tipoActuacion = "";

	/**
	 * Este método contiene la lógica principal a ejecutarse.
	 * 
	 * @throws BusClassException
	 *             En caso de error causará el ROLLBACK.
	 */
	protected void executeClass() throws BusClassException {

		// Conexiones
		Connection conn =getCurrentConnection();

		// Both fields must be filled before setPlazosAActuacion runs, since it reads tskActual's
		// start date and writes to procActual.
		procActual=getCurrentProcess();

		tskActual=getCurrentTask();
		
		tskActual.getAttribute("EXP_TIPO_ACTUACION_ENUM").getValueAsString();
		// This is null when the attribute is empty, and then nothing is loaded or persisted.
		Integer tipoNum = obtenerTipoActuacionActual(conn);
		if (tipoNum != null) {
			try {
				// The type entity is looked up by its number, taken from the enum value.
				Entity entTipo = getEntity("MANT_TIPO_ACTUACION", null, tipoNum,null,true);
				if (entTipo != null) {
					Attribute attTipoAct = entTipo.getAttribute("TA_NOMB_TIPO_ACTUACION_ENUM");
					if (attTipoAct != null) {
						tipoActuacion = attTipoAct.getValueAsString();
						tskActual.getAttribute("EXP_TIPO_ACTUACION_STR").setValue(tipoActuacion);

					}
					// Deadlines are applied even when the type has no name attribute, but they are
					// skipped entirely if the type entity is not found.
					setPlazosAActuacion(conn, entTipo);
				}
				procActual.persist();

			} catch (BusClassException e) {
				// The exception is logged and then rethrown, so the rollback still happens.
				LogDocumentum.error(e.getMessage(), e);
				throw e;
			}

		}
	} // fin executeClass

	/**
	 * The value must be numeric. A non-numeric string throws NumberFormatException, which is not
	 * caught here or in executeClass.
	 */
	public Integer obtenerTipoActuacionActual(Connection conn)
			throws BusClassException {
		Integer tipoNum = null;
		
		Entity entActual=getCurrentEntity();

		String idTipoActuacion = entActual.getAttribute(
				"EXP_TIPO_ACTUACION_ENUM").getValueAsString();
		if (idTipoActuacion != null && !idTipoActuacion.equals("")) {
			tipoNum = Integer.parseInt(idTipoActuacion);
		}
		return tipoNum;
	}
	
	/**
	 * Each index i refers to the same deadline row across every list read below, so all the lists
	 * are expected to be at least as long as the list of names. Rows not marked "true" in
	 * PLAZO_USAR_STR are ignored. Duplicate rows of an already configured type are skipped, so the
	 * first one wins. Either date is set to null if no row configures it, and the process is
	 * persisted before returning.
	 */
	public void setPlazosAActuacion(Connection conn, Entity entTipo)throws BusClassException {
		Integer calendarId = null;
		
		Date startDate=tskActual.getStartTskDate();
		GregorianCalendar gCal = new GregorianCalendar();
		// If the task has not started, the current time is used as the base for every deadline.
		if (startDate==null){
			startDate=gCal.getTime();
		}
		
		Attribute nombrePlazoAtt   = entTipo.getAttribute("PLAZO_NOM_STR");
		Attribute attType      	   = entTipo.getAttribute("PLAZO_TIPO_STR");
		Attribute attCalendar 	   = entTipo.getAttribute("PLAZO_CAL_NUM");
		Attribute attDias          = entTipo.getAttribute("PLAZO_DIAS_NUM");
		Attribute attHoras         = entTipo.getAttribute("PLAZO_HORAS_NUM");
		Attribute attUseAlways     = entTipo.getAttribute("PLAZO_USAR_STR");
		Attribute attNotMail	   = entTipo.getAttribute("PLAZO_MAIL_STR");
		Attribute attNotMsg	       = entTipo.getAttribute("PLAZO_MSG_STR");
		Attribute attNotUsrTsk     = entTipo.getAttribute("PLAZO_USR_TSK_STR");
		Attribute attNotPoolTsk    = entTipo.getAttribute("PLAZO_GRU_TSK_STR");
		Attribute attNotUsrCre     = entTipo.getAttribute("PLAZO_USR_CRE_STR");
		Attribute attNotPoolCre	   = entTipo.getAttribute("PLAZO_GRU_CRE_STR");
		Attribute attNotPools      = entTipo.getAttribute("PLAZO_GRUPO_STR");
		Attribute attNotMsgFormat  = entTipo.getAttribute("PLAZO_MENSAJE");
		
		
		ArrayList<String> plazoArr 			= (ArrayList<String>)nombrePlazoAtt.  getValues();
		ArrayList<String> useAlwaysArr 		= (ArrayList<String>)attUseAlways.    getValues();
		ArrayList<String> typeArr      		= (ArrayList<String>)attType.         getValues();
		ArrayList<Double> diasArr      		= (ArrayList<Double>)attDias.         getValues();
		ArrayList<Double> horasArr      	= (ArrayList<Double>)attHoras.        getValues();
		ArrayList<String> notMailArr    	= (ArrayList<String>)attNotMail.      getValues();
		ArrayList<String> notMsgArr     	= (ArrayList<String>)attNotMsg.       getValues();
		ArrayList<String> notUsrTskArr  	= (ArrayList<String>)attNotUsrTsk.    getValues();
		ArrayList<String> notPoolTskArr 	= (ArrayList<String>)attNotPoolTsk.   getValues();
		ArrayList<String> notUsrCreArr  	= (ArrayList<String>)attNotUsrCre.    getValues();
		ArrayList<String> notPoolCreArr 	= (ArrayList<String>)attNotPoolCre.   getValues();
		// Only these two lists are allowed to be absent. When they are null, the notification
		// groups and message format stay as the empty string.
		ArrayList<String> notPoolsArr  	    = (ArrayList<String>)attNotPools.     getValues();
		ArrayList<String> notMsgFormatArr  	= (ArrayList<String>)attNotMsgFormat. getValues();
		
		// PLAZO_CAL_NUM is read as a single value stored as a Double. A null value sends every row
		// down the no-calendar path of calcularFechaParaTipoActuacion.
		if (attCalendar.getValue()!=null){
			calendarId    = ((Double)attCalendar.getValue()).intValue(); // si el value no es null no da error
		}
		Collection plazos = nombrePlazoAtt.getValues();
		int cantPlazos = 0;
		// A null list of names means no rows, so the loop does nothing and both dates are cleared
		// below.
		if (plazos!=null) {
			cantPlazos = plazos.size();
		}
		
		boolean alarmaConfigurada = false;
		boolean atrasoConfigurado = false;
		
		detectandoTipoDeAlarma:
		for (int i=0; i < cantPlazos ; i++){
			boolean useAlways=("true".equals(useAlwaysArr.get(i)))?true:false;
			String   notPools      = "";
			String   notMsgFormat  = "";
			if (useAlways){
				String   nombrePlazo   = plazoArr.get(i);
				String   type          = typeArr.get(i);
				Double   dias          = diasArr.get(i);
				Double   horas         = horasArr.get(i);
				String   notMail       = notMailArr.get(i); 
				String   notMsg 	   = notMsgArr.get(i);
				String   notUsrTsk 	   = notUsrTskArr.get(i);
				String   notPoolTsk	   = notPoolTskArr.get(i);
				String   notUsrCre     = notUsrCreArr.get(i);
				String   notPoolCre    = notPoolCreArr.get(i);
				if (notPoolsArr!=null){
					notPools = notPoolsArr.get(i);
				}
				if (notMsgFormatArr!=null){
					notMsgFormat = notMsgFormatArr.get(i);
				}
				// The date is computed before the type is checked, so it is also calculated for
				// rows that turn out to be ignored.
				Date fechaPlazo = calcularFechaParaTipoActuacion(conn,startDate,calendarId,dias,horas); 
				// Detectando tipo de alarma.
				
				if (type.equals(TIPO_DE_ALARMA_ATRASO) && (!atrasoConfigurado) ){
					atrasoConfigurado=true;
					procActual.changeOverdueDate(fechaPlazo);
					procActual.getAttribute("ATRASO_ACT_NOMBRE_STR").setValue(nombrePlazo);
					procActual.getAttribute("ATRASO_ACT_NOTIFICAR_POR_EMAIL").setValue(notMail);
					procActual.getAttribute("ATRASO_ACT_NOTIFICAR_POR_MSG").setValue(notMsg);
					procActual.getAttribute("ATRASO_ACT_NOT_USR_TSK").setValue(notUsrTsk);
					procActual.getAttribute("ATRASO_ACT_NOT_GRU_TSK").setValue(notPoolTsk);
					procActual.getAttribute("ATRASO_ACT_NOT_USR_CRE").setValue(notUsrCre);
					procActual.getAttribute("ATRASO_ACT_NOT_GRU_CRE").setValue(notPoolCre);
					procActual.getAttribute("ATRASO_ACT_NOT_GRUPOS").setValue(notPools);
					procActual.getAttribute("ATRASO_ACT_DEFINIDO_STR").setValue("true");
					procActual.getAttribute("ATRASO_ACT_EJECUTADO_STR").setValue("false");
					procActual.getAttribute("ATRASO_ACT_MENSAJE").setValue(notMsgFormat);
				}else{
					if (type.equals(TIPO_DE_ALARMA_ALARMA) && (!alarmaConfigurada) ){
						alarmaConfigurada=true;
				
						procActual.changeWarningDate(fechaPlazo);
						procActual.getAttribute("ALARMA_ACT_NOMBRE_STR").setValue(nombrePlazo);
						procActual.getAttribute("ALARMA_ACT_NOTIFICAR_POR_EMAIL").setValue(notMail);
						procActual.getAttribute("ALARMA_ACT_NOTIFICAR_POR_MSG").setValue(notMsg);
						procActual.getAttribute("ALARMA_ACT_NOT_USR_TSK").setValue(notUsrTsk);
						procActual.getAttribute("ALARMA_ACT_NOT_GRU_TSK").setValue(notPoolTsk);
						procActual.getAttribute("ALARMA_ACT_NOT_USR_CRE").setValue(notUsrCre);
						procActual.getAttribute("ALARMA_ACT_NOT_GRU_CRE").setValue(notPoolCre);
						procActual.getAttribute("ALARMA_ACT_NOT_GRUPOS").setValue(notPools);
						procActual.getAttribute("ALARMA_ACT_DEFINIDA_STR").setValue("true");
						procActual.getAttribute("ALARMA_ACT_EJECUTADA_STR").setValue("false");
						procActual.getAttribute("ALARMA_ACT_MENSAJE").setValue(notMsgFormat);
					}else{
						// The loop ends early once both dates are set. Otherwise the row is simply
						// skipped.
						if (alarmaConfigurada&&atrasoConfigurado){
							break detectandoTipoDeAlarma;
						}else{
							continue detectandoTipoDeAlarma;
						}
					}
					
				} 
			}
		}
		
		// Si no definió alguna alarma que deba limpiarla
		if (!alarmaConfigurada){
			procActual.changeWarningDate(null);
		}
		if (!atrasoConfigurado){
			procActual.changeOverdueDate(null);
		}
		
		// This persist is repeated by executeClass right after the call returns.
		procActual.persist();
	}

	/**
	 * Without a calendar, the whole days and hours are added separately by fechaMas, so dias=1.5
	 * and horas=2 become 1 day and 2 hours. With a calendar, days are turned into hours first, so
	 * dias=2 and horas=5 gives 53 hours. That total goes to calculateCalendarDate, and any
	 * fraction is cut off by intValue.
	 */
	public Date calcularFechaParaTipoActuacion(Connection conn, Date startDate, Integer calId,Double dias,Double horas)throws BusClassException {
		Date retDate = null;
		if (calId == null) {
			retDate=fechaMas(startDate, dias.intValue(), horas.intValue());// esto calcula en dias y horas. 
		} else {
			// The Double is unboxed for this comparison, so a null dias fails here on the calendar
			// path and in fechaMas on the other path.
			if(dias!=0){ // calculo las horas de dias restantes y lo agrego a horas
				horas=(dias*24)+horas;
			}
			retDate = calculateCalendarDate(calId, startDate, horas.intValue());
		}
		return retDate;
	}
	
	
	/**
	 * Days are added first and hours second, and each rolls over into larger units. For example,
	 * 10:00 on day D plus 1 day and 30 hours gives 16:00 on day D+2.
	 */
	public Date fechaMas(Date fch, int dias, int horas){
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(fch.getTime());
		cal.add(Calendar.DATE, dias);
		cal.add(Calendar.HOUR, horas);
		return new Date(cal.getTimeInMillis());
	}
	
	
}
