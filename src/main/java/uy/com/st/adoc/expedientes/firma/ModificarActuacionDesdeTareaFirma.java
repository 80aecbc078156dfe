package uy.com.st.adoc.expedientes.firma;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Task;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.helper.HelperApia;
import uy.com.st.adoc.expedientes.rollback.VolverFormaDocUnPasoAtras;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ModificarActuacionDesdeTareaFirma extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {
		
		Entity entExpediente = getCurrentEntity();		
		
		Connection conn = null;

		try {
			conn = this.getCurrentConnection();
			
			//VALIDACION: la tarea debe seguir tomada por el usuario actual
			Task tareaActualExpediente = this.getCurrentTask();
			// Rereads the task from the process's available tasks instead of trusting
			// getCurrentTask, so a take or release by another user since the form opened is
			// detected. When no match is found, neither check runs.
			Task realCurrentTask = HelperApia.findTask(tareaActualExpediente.getTaskName(), tareaActualExpediente.getTaskIndex(), this.getCurrentProcess().getAvailableTasks());
			if (realCurrentTask != null && realCurrentTask.getUserAcquired() != null && !this.getCurrentUser().getLogin().equals(realCurrentTask.getUserAcquired().getLogin())) {
				throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_ERROR_TAREA_TOMADA_OTRO_USR",this));
			}else{
				if (realCurrentTask != null && realCurrentTask.getUserAcquired() == null) {
					throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_ERROR_TAREA_LIBERADA_OTRO_USR",this));
				}
			}
			
			//Al realizar el rollback uso la cantidad de tareas que deberia haber en la bandeja del log. Esto lo hago con la cantidad 
			//de responsables de firma, pues me genera una tarea para cada uno
			Integer cantidadTotal = 0;
			Collection<Task> tasks = null;
			if((entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString()!= null) && 
					entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_PARA_FIRMA_VALUE)){
				cantidadTotal = entExpediente.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValues().size();
				tasks = this.getCurrentProcess().getAvailableTasks();
				// Each signer gets its own task, so for a signature pass there must be at least
				// one available task per signer, or the rollback cannot complete them all.
				if(cantidadTotal > tasks.size()){
					throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_NO_POSIBLE_MODIFICAR_ACTUACION_PASE_FIRMA",this));
				}
			}			
			//Verifico que no sea una version antigua el bpm
			if(entExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR_TEMP").getValueAsString().equals("") && 
					entExpediente.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR_TEMP").getValueAsString().equals("") &&
					entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM_TEMP").getValueAsString().equals("")){
				// All three temporary origin attributes empty is taken as a process instance
				// started on an earlier version, which lacks the data the rollback needs.
				throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_ERROR_VERSION_INCORRECTA_PARA_MOD",this));
			}
			
			
			com.dogma.busClass.object.Process procExpediente = this.getCurrentProcess();
			
			// The rollback flag is persisted before any task is completed, so the steps triggered
			// by those completions see it set.
			entExpediente.getAttribute("EXP_ES_ROLLBACK_STR").setValue("true");
			entExpediente.persist(this.getCurrentUser().getLogin());
			
			String bandeja = "BANDEJA_DE_ENTRADA";

			if(entExpediente.getStatus()!=null){
			if (entExpediente.getStatus().getName().equals("EN_ORGANISMO_EXTERNO")   ){
				bandeja = "BANDEJA_EN_ORGANISMO_EXTERNO";
			}
			else if (entExpediente.getStatus().getName().equals("EN_FIEE_ORGANISMO_EXTERNO")   ){
				bandeja = "BANDEJA_EN_FIEE_ORGANISMO_EXTERNO";
			}					
			}
			
			//Obtengo el ID de la bandeja correspondiente
			String id ="";
			id = obtenerIdQryBandejaEntrada(conn, bandeja, this.getCurrentEnvironmentId());

			entExpediente.getAttribute("EXP_ID_QUERY_STR").setValue(id);
			entExpediente.getAttribute("EXP_MODIFICAR_ACTUACION_STR").setValue("SI");
			entExpediente.getAttribute("EXP_FUNC_DEVOLVER_O_MODIF_STR").setValue(Values.TXT_AG_MODIFICAR_ACTUACION);

			
			//Si viene de la Bandeja de Entrada. voy haciendo tareas hasta llegar a Rollback Expediente y salvo q diga finalizar en ese caso voy por el pase interno que finaliza directo
			if (bandeja.equals("BANDEJA_DE_ENTRADA") ){
				
				//Verifico si en la bandeja tengo la tarea firma por algun motivo tengo que salir del bpm con complete para no tener todo el bpm posicionado en firma
				if(entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_FINALIZAR_EXPEDIENTE_VALUE) ||
						 entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE) ||
						 entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_EN_ESPERA_VALUE) ||
						 entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_A_PROCESO_VALUE)){						
						// Redirects these steps to an internal pass, so completing the task goes
						// on to the rollback instead of finalizing, leaving for an external body,
						// waiting or starting a process.
						entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_INTERNO_VALUE);
						entExpediente.persist(this.getCurrentUser().getLogin());
					}
				tareaActualExpediente.complete(this.getCurrentUser().getLogin());
				
				//Seteo el usuario actual del expediente 
				entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(this.getCurrentUser().getLogin());
				
				// Completing the first task under a signature step creates one FIRMA task per
				// signer. Each is completed with the rollback step so the process is not left
				// parked in signature.
				if(entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith("PASE_PARA_FIRMA")){
					ArrayList<Task> arrTsk =  (ArrayList<Task>) procExpediente.getAvailableTasks();
					if (arrTsk.size()>0){
						  for(int i=0;i<arrTsk.size();i++){
							  tareaActualExpediente= arrTsk.get(i);
							  if (tareaActualExpediente.getTaskName().equals("FIRMA"))
							  {
								  entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE);
								  entExpediente.persist(this.getCurrentUser().getLogin());				  
								  tareaActualExpediente.complete(this.getCurrentUser().getLogin());
							  }
						  }
					}
					
				} 
				

				//Obtiene las tareas del proceso
				ArrayList<Task> arrTsk =  (ArrayList<Task>) procExpediente.getAvailableTasks();
				  if (arrTsk.size()>0){
					  tareaActualExpediente = arrTsk.get(0);
				}
				

				// With the step set to rollback, completing the first available task sends the
				// flow to the rollback branch.
				entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE);
				entExpediente.persist(this.getCurrentUser().getLogin());				  
				tareaActualExpediente.complete(this.getCurrentUser().getLogin());
				
				entExpediente.getAttribute("EXP_ES_ROLLBACK_STR").setValue("false");
				entExpediente.getAttribute("EXP_REGENERANDO_CARATULA").setValue("vienedemodificaractuacion");
				
				addMessage((new MensajeDAO()).obtenerMensajePorCodigo("MSG_EXPEDIENTE_MODIFICADO_CORRECTAMENTE", this));
			
			}else{
				if (bandeja.equals("BANDEJA_EN_ORGANISMO_EXTERNO")  ){
					
					// si viene de Bandeja de organismo externo, no se debe descomponer el expediente en un pase sino que debo ir con una tarea de carga no gde
					entExpediente.getAttribute("EXP_ACTUACION_STR").setValue("  ");
					// Page number is the history end-page count minus two, as text. For example, 5
					// entries give "3".
					entExpediente.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues().size()-2+"");
					entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(this.getCurrentUser().getLogin());
					entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE);
					entExpediente.persist(this.getCurrentUser().getLogin());
					tareaActualExpediente.complete(this.getCurrentUser().getLogin());
					
					entExpediente.getAttribute("EXP_ES_ROLLBACK_STR").setValue("false");
					
					VolverFormaDocUnPasoAtras volverAtras = new VolverFormaDocUnPasoAtras();
					volverAtras.volverFormaDocUnPasoAtras(this, Values.TXT_AG_MODIFICAR_ACTUACION);

										
					addMessage((new MensajeDAO()).obtenerMensajePorCodigo("MSG_EXPEDIENTE_MODIFICADO_CORRECTAMENTE", this));
				}else{
					// For any other inbox value nothing is done, but only the three values above
					// are ever assigned.
					if (bandeja.equals("BANDEJA_EN_FIEE_ORGANISMO_EXTERNO")  ){
						//no se permite modificar la actuacion en esta bandeja
						throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_ERROR_NO_MOD_LUEGO_DE_REC_ARTEE",this));
					}			
				}
			}
			
		} catch (Exception e) {
			// Seteo es rollback en false
			entExpediente.getAttribute("EXP_ES_ROLLBACK_STR").setValue("false");
			entExpediente.getAttribute("EXP_MODIFICAR_ACTUACION_STR").setValue("SI");
			LogDocumentum.error(e.getMessage(),e);
			
			// Every exception, including the messages thrown above, is rewrapped with its message
			// only, so the cause survives only in the log.
			throw new BusClassException(e.getMessage());

		}
		
		return ;
	}
	
	/**
	 * Returns the "id" column of the first row matching the inbox name and environment, or "" when
	 * no row matches. SQLException is wrapped in BusClassException.
	 */
	private String obtenerIdQryBandejaEntrada(Connection conn, String bandeja, int envId) throws BusClassException {
		PreparedStatement psr = null;
		ResultSet result = null;

		try {

			String sql = SQL.OBTENER_ID_QRY;
			psr = conn.prepareStatement(sql);
			psr.setString(1, bandeja);
			psr.setInt(2, envId);

			result = psr.executeQuery();

			// Se obtiene el id de la query de la bandeja
			if (result.next()){
				return result.getString("id");
			}
			

			return "";

		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			// Closes only the statement and result set. The connection belongs to the caller and
			// stays open.
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
	}

}
