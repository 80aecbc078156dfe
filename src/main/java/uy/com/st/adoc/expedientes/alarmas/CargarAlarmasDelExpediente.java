/*
 * Fills the current entity's alarm and overdue dates from the process linked to an expediente
 * number. It reads the number from the current entity and looks up the expediente entity's id with
 * an SQL query limited to the current environment. An unknown number raises a localized business
 * error. If the expediente's alarm flag is "true", the process dates are copied into the entity;
 * otherwise both date attributes are cleared. The entity is then persisted, and any error that is
 * not a BusClassException is rethrown as one carrying only the original message.
 */
package uy.com.st.adoc.expedientes.alarmas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
* Clase Java que contiene la lógica para la Regla de Negocio <br>
* CargarAlarmasDelExpediente <br>
* <br>
* 
*
*/
public class CargarAlarmasDelExpediente extends ApiaAbstractClass {
	
	
	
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

			
			// Obtengo el ID de la Entidad del expediente a partir del numero de expediente.
			String idEntidad=obtenerIdEntidad(conn, nroExp,getCurrentEnvironmentId());
			
			// obtenerIdEntidad returns an empty string when the query finds no row, so this is the
			// "expediente not found" case.
			if(idEntidad.equals("")){
				throw new BusClassException((new MensajeDAO().obtenerMensajePorCodigo("MSG_NRO_EXPEDIENTE_INVALIDO",this)));
				
			}else{
				
				
				entExpediente=getEntity("ENT_EXP",new Integer(idEntidad),null);
				// The flag is written as "true" by SetearAlarmaProcesoExpedientes once dates have
				// been set on the process, so any other value, including empty, counts as "no
				// alarm configured".
				if(entExpediente.getAttribute("AL_FLAG_SETEADA_ALARMA_STR").getValueAsString().equals("true") ){
					ExpedientesDao expDao = new ExpedientesDao();

					procExpediente=expDao.getNroPrcesoByNroExp(this,nroExp);
					entActual.getAttribute("AL_FECHA_ALARMA_DTE").setValue(procExpediente.getWarningDate());
					entActual.getAttribute("AL_FECHA_ATRASO_DTE").setValue(procExpediente.getOverdueDate());
				}else{
					// Clearing both dates keeps the entity from showing dates left over from
					// another expediente.
					entActual.getAttribute("AL_FECHA_ALARMA_DTE").clear();
					entActual.getAttribute("AL_FECHA_ATRASO_DTE").clear();
				}
				
			}

			// Persist runs for both flag branches, but it is skipped when the number is invalid
			// because the exception jumps past it.
			entActual.persist();
			
		} catch (BusClassException e) {
			throw e;
			
		} catch (Exception e) {
			// Only the message survives the wrapping, so the original exception type and stack
			// trace are lost to the caller.
			throw new BusClassException(e.getMessage());
			
		}
	}// executeClass
	

	/**
	 * Binds the expediente number and environment id to the shared query and returns the "num"
	 * column of the first row, or "" when there is none. The finally block closes the statement
	 * and result set but leaves the caller's connection open.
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
