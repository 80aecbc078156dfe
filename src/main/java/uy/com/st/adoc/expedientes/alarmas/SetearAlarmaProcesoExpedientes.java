/*
 * Validates alarm and overdue dates typed into the current entity and applies them to the process
 * of the given expediente. The checks run in order: the number is present, both dates are present,
 * and the alarm date is not after the overdue date. The first check that fails throws a localized
 * BusClassException, which triggers a rollback. A valid number is resolved to the expediente
 * entity. Its process gets both dates and the entity's alarm flag is set to "true", which
 * CargarAlarmasDelExpediente reads later. The class also exposes static-free and static date
 * helpers that add calendar days or business days.
 */
package uy.com.st.adoc.expedientes.alarmas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
* Clase Java que contiene la lógica para la Regla de Negocio <br>
* SetearAlarmaProcesoExpedientes <br>
* <br>
* 
*
*/
public class SetearAlarmaProcesoExpedientes extends ApiaAbstractClass {
	
	
	
	/**
	* Este método contiene la lógica principal a ejecutarse.
	* 
	* @throws BusClassException
	*             En caso de error causará el ROLLBACK.
	*/
	protected void executeClass() throws BusClassException {
		
		// Entidades
		Entity entActual=getCurrentEntity();
		Entity entExpediente=null;
		com.dogma.busClass.object.Process procExpediente=null;
		
		// Conexiones
		Connection conn = getCurrentConnection();
		
		try {
			
			// PROCESO PRINCIPAL!!!!!
			String nroExp=entActual.getAttribute("AL_NRO_EXPEDIENTE_STR").getValueAsString();
			// This empty check runs before any database access, so a blank number never reaches
			// the query.
			if(nroExp.equals("")){
				throw new BusClassException((new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_NRO_EXPEDIENTE",this)));
			}
			
			Date fechaAlarma= (Date)entActual.getAttribute("AL_FECHA_ALARMA_DTE").getValue();
			if(fechaAlarma==null){
				throw new BusClassException((new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ALARMA_INGRESAR_FECHA",this)));

			}

			Date fechaAtraso= (Date)entActual.getAttribute("AL_FECHA_ATRASO_DTE").getValue();
			if(fechaAtraso==null){
				throw new BusClassException((new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ATRASO_INGRESAR_FECHA",this)));

			}
			
			// after() is strict, so equal alarm and overdue dates are accepted.
			if(fechaAlarma.after(fechaAtraso)){
				throw new BusClassException((new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_FECHA_ALARMA_MAYOR_FECHA_ATRASO",this)));

			}
			

			// Obtengo el ID de la Entidad del expediente a partir del numero de expediente.
			String idEntidad=obtenerIdEntidad(conn, nroExp,getCurrentEnvironmentId());
			
			// The empty string returned by obtenerIdEntidad means no entity exists for this number
			// in the current environment.
			if(idEntidad.equals("")){
				throw new BusClassException((new MensajeDAO().obtenerMensajePorCodigo("MSG_NRO_EXPEDIENTE_INVALIDO",this)));
				
			}else{
				// Seteo las alarmas del proceso del expediente y marco la entidad como seteada.
				
				entExpediente=getEntity("ENT_EXP",new Integer(idEntidad),null);
				ExpedientesDao expDao = new ExpedientesDao();
				
				// The process is found by expediente number, not by the entity id just resolved.
				// The id is used only to load the entity that receives the flag.
				procExpediente=expDao.getNroPrcesoByNroExp(this,nroExp);
				
				procExpediente.changeWarningDate(fechaAlarma);
				procExpediente.changeOverdueDate(fechaAtraso);
				
				entExpediente.getAttribute("AL_FLAG_SETEADA_ALARMA_STR").setValue("true");
				
				// The success message is added only after persist returns, so a persistence
				// failure shows the wrapped error instead.
				procExpediente.persist();
				
				addMessage((new MensajeDAO().obtenerMensajePorCodigo("MSG_EXITO_ALARMA_CONF_CORRECTAMENTE",this)));
				
			}

			
		} catch (BusClassException e) {
			throw e;
			
		} catch (Exception e) {
			throw new BusClassException(e.getMessage());
			
		}
	}// executeClass
	

	
	/**
	 * Calendar.add rolls over months and years. For example, Jan 30 plus 3 days gives Feb 2. A
	 * negative value for dias moves the date backwards, and the time of day is kept.
	 */
	public Date fechaMas(Date fch, int dias){
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(fch.getTime());
		cal.add(Calendar.DATE, dias);
		return new Date(cal.getTimeInMillis());
	}
	
	/**
	 * This mirrors fechaMas with the sign flipped, so fechaMenos(d, 3) equals fechaMas(d, -3).
	 */
	public Date fechaMenos(Date fch, int dias){
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(fch.getTime());
		cal.add(Calendar.DATE, -dias);
		return new Date(cal.getTimeInMillis());
	}
	
	/**
	 * Steps forward one day at a time from inicio and counts only the days for which
	 * apiaCalendar.checkCalendarDay returns neither 1 nor 2. For example, with diasHabiles=2, if
	 * the first day after inicio returns 1 and the next two return another value, the result is
	 * inicio plus 3 days. A value of zero or less returns inicio unchanged. The time of day is
	 * preserved.
	 */
	public static Date calcularFechaSegunDiasHabiles(Date inicio, int diasHabiles, com.dogma.busClass.object.Calendar apiaCalendar ) throws BusClassException{
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(inicio.getTime());
		int i=0;
		while (i<diasHabiles){
			cal.add(Calendar.DATE, 1);
			int typeOfDay = apiaCalendar.checkCalendarDay(cal.getTime());
	        if (typeOfDay==1||typeOfDay==2){
	       	 	// Continue skips the i++ increment, so a skipped day advances the date without
	       	 	// counting toward diasHabiles.
	       	 	continue;
	        }
	        i++;
		}
		return cal.getTime();
	}
	
	
	/**
	 * Same lookup as in CargarAlarmasDelExpediente: it returns "" for no match, otherwise the
	 * "num" column of the first row, and closes only the statement and result set.
	 */
	private String obtenerIdEntidad(Connection conn, String nroExp, int envId )	 throws Exception {
		String res			= null;
		String sql			= null;
		PreparedStatement pst = null;
		ResultSet rst 		=	null;
		try {
			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			pst.setString(1,nroExp);
			pst.setInt(2,envId );
			rst = pst.executeQuery();
			if(!rst.next()){
				return "";
			}
			res = rst.getString("num");

		} catch (Exception ex) {
			throw ex;
		}
		finally{
			DBConnectionLocal.closeRecursos(pst, null,null, rst);
		}
		return res;
	}
}
