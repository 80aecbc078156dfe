/*
 * Closes a mark definition the same way. On confirmation S it takes the MAR id at row
 * INDICE_HISTORIA and refuses with a message when MarcaDao reports that any expediente still uses
 * the mark. Otherwise it stamps the current time into MARCA's end-date string and persists it as
 * the current user.
 */
package uy.com.st.adoc.expedientes.marcas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.MarcaDao;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class EliminarMarca extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Entity entActual = this.getCurrentEntity();
		String strConfirma = null;		
		strConfirma = entActual.getAttribute("MAR_ELIMINAR_TXT_FRM").getValueAsString();
		Connection conn = null;
		if (strConfirma.equalsIgnoreCase("S")){			
			try{
				// The connection is taken only for the usage check, and the finally block closes
				// it whether the check passes or fails.
				conn = this.getCurrentConnection();
				int index = Integer.parseInt(entActual.getAttribute("INDICE_HISTORIA").getValueAsString());
				String strIdMarca = entActual.getAttribute("MAR_ID_FRM").getValueAsString(index);
				MarcaDao oMcaDao = new MarcaDao();
				if(!strIdMarca.equalsIgnoreCase("")){
					//se verifica que no haya ningun expediente marcado
					if (oMcaDao.marcaUtilizada(strIdMarca, conn, this.getCurrentEnvironmentId())){
						throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_ERROR_ELIMINAR_MARCA_UTILIZADA", this));						
					}
					// This runs only after the usage check, so a mark in use is never given an end
					// date.
					Entity entMarca = this.getEntity("MARCA", "MAR", new Integer(strIdMarca),null);
					Date dteFechaAct = new Date();
					SimpleDateFormat sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_4);
					String strDate = sdfFormato.format(dteFechaAct);
					entMarca.getAttribute("MAR_FECHA_FIN_STR").setValue(strDate);							
					entMarca.persist(getCurrentUser().getLogin());	
				}
			}catch(SQLException exSQL){
				throw new BusClassException(exSQL);	
			
			}catch(Exception ex){
				throw new BusClassException(ex);			
			}finally{
				try {
        			if (conn != null) {
        				conn.close();
        			}
        		} catch (SQLException e) {
        			throw new BusClassException(e);
        		} 
			}
		}		
	}
}
