/*
 * Runs the checks of the mass-transfer step. On step 1 it marks the action type, refreshes and
 * reads the selected expedientes, and requires every one to have its classification validated. It
 * then requires between one and nine of them and drops the current entity's documents. Finally it
 * rejects any expediente whose cover page is being regenerated. On every step, the action text
 * must be filled in.
 */
package uy.com.st.adoc.expedientes.paseMasivo;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ControlesPrimerStepPM extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {
		Entity entActual = getCurrentEntity();
		UtilPM utilPM = new UtilPM();
		int step = getCurrentStep();
		
		// Only the first step does the selection checks; the action text check further down runs
		// on every step.
		if (step==1){
		
			//Seteo el tipo de actuación como pase masivo.
			entActual.getAttribute("EXP_MODIFICAR_ACTUACION_STR").setValue("PASE_MASIVO");
	
			//Obtengo los expedientes seleccionados y los guardo en un array list
			CargarExpedientesTomados cet = new CargarExpedientesTomados();
			// The selections are saved and the grid refreshed before the selected list is read
			// from the entity.
			cet.guardarSeleccionesActuales(entActual);
			cet.actualizarGrillaExpedientesTomados(this,entActual,"","");
			
			ArrayList<String> expedientesSeleccionados = utilPM.obtenerExpedientesSeleccionados(entActual);
			
			// A non-null result is the number of an expediente whose classification still has to
			// be validated. That number replaces <NRO_EXP> in the message.
			String nroExpQueSeDebeValidar = utilPM.verificarExpedientesTenganClasificacionValidada(expedientesSeleccionados, this);
			
			if (nroExpQueSeDebeValidar!=null){
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PM_EXPEDIENTE_VALIDAR_CLASIFICACION_TXT", this).replace("<NRO_EXP>", nroExpQueSeDebeValidar));
			}
			
			
			// The allowed count is 1 to 9 inclusive.
			if (expedientesSeleccionados.size() == 0){
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PM_SELECCIONAR_MINIMO_EXPEDIENTE", this));
			} else if (expedientesSeleccionados.size() > 9){
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PM_SELECCIONAR_MAXIMO_EXPEDIENTE", this));
			} else {
				
				//Limpio los documentos de la entidad actual
				entActual.removeDocuments();
				
				for (int i = 0; i < expedientesSeleccionados.size(); i++) {
					//verificar que no se este regenerando la caratula para el expediente
					
					try {
						// An unknown number yields "", which makes Double.parseDouble throw a
						// NumberFormatException. The generic catch prints it and the loop moves on
						// to the next expediente.
						String identificador_num = this.obtenerIdEntidad(getCurrentConnection(), expedientesSeleccionados.get(i));
						Entity entExpediente = null;
						entExpediente = getEntity("ENT_EXP", Double.valueOf(Double.parseDouble(identificador_num)), null);
						LogDocumentum.debug("Pase másivo exp:" + identificador_num);
						// A missing or empty attribute counts as not regenerating. Only the text
						// "true", in any case, blocks the transfer.
						if ( entExpediente.getAttribute("EXP_REGENERANDO_CARATULA")!=null && !"".equals(entExpediente.getAttribute("EXP_REGENERANDO_CARATULA").getValueAsString()) ){
							if(entExpediente.getAttribute("EXP_REGENERANDO_CARATULA").getValueAsString().equalsIgnoreCase("true")){
								throw new BusClassException("Por favor verifique los datos del expediente " + expedientesSeleccionados.get(i) + ", antes de realizar el pase masivo.");
							}
						}
						
						
						
					} catch (BusClassException e) {
						// Rethrown so the regeneration error reaches the user instead of being
						// swallowed by the generic catch below.
						throw e;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			
		}
		
		
		
		
		// A null value list, an empty list or an empty string are all rejected.
		if (entActual.getAttribute("PM_ACTUACION_STR").getValues()==null || entActual.getAttribute("PM_ACTUACION_STR").getValues().isEmpty() || entActual.getAttribute("PM_ACTUACION_STR").getValueAsString().equals("")){
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PM_INGRESAR_TEXTO_ACTUACION", this));
		} 
	}
	
	/**
	 * Looks up the entity number for an expediente number within the current environment. Returns
	 * column "num" of the first row, or "" when there is none. Any failure is wrapped in a plain
	 * Exception, and the statement and result set are closed in finally on every path.
	 */
	private String obtenerIdEntidad(Connection conn, String nroExp) throws Exception {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		
		try {
			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, this.getCurrentEnvironmentId());
			rst = pst.executeQuery();
			
			if (!rst.next())
				return "";
			
			return rst.getString("num");
		}
		catch (Exception ex) {
			throw new Exception(ex);
		}
		finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
}
