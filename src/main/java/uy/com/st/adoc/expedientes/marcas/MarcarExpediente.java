/*
 * Links an expediente to a mark from form input. It checks, in order, that an expediente number
 * was entered, that the existence flag is S and that a mark type was chosen, and throws a distinct
 * message for the first check that fails. It then asks MarcaDao whether the process id already
 * carries that mark. If not, it creates and persists an EXPEDIENTE_MARCA entity and clears the
 * entry fields for the next one.
 */
package uy.com.st.adoc.expedientes.marcas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.dao.MarcaDao;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class MarcarExpediente extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Entity entActual = this.getCurrentEntity();
		//se obtiene el nro de expediente a marcar 
		String strNroExp = entActual.getAttribute("EXPMAR_NRO_EXP_TXT_FRM").getValueAsString();
		//se valida que no este vacio
		String strExiste = entActual.getAttribute("EXPMAR_EXISTE_EXP_TXT_FRM").getValueAsString();
		String strIdMarca = entActual.getAttribute("EXPMAR_TIPO_MCA_CBO_FRM").getValueAsString();
		Connection conn = null;		
		
		// Only the flag's text is checked; the expediente itself is not looked up again here.
		if (!strNroExp.equalsIgnoreCase("")){			
			if(strExiste.equalsIgnoreCase("S")){
				if(!strIdMarca.equalsIgnoreCase("")){
					try{
						conn = this.getCurrentConnection();
						MarcaDao oMcaDao = new MarcaDao();
						// The duplicate check uses both the process id and the mark id, so one
						// expediente may hold several different marks but each one only once.
						if (oMcaDao.existeExpedienteMarca(entActual.getAttribute("EXPMAR_ID_PROC_TXT_FRM").getValueAsString(), 
								                          entActual.getAttribute("EXPMAR_TIPO_MCA_CBO_FRM").getValueAsString(), 
								                          conn, this.getCurrentEnvironmentId())){
							throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_EXPEDIENTE_YA_MARCADO_MARCA", this));
						}else{
							Entity entExpMca = this.createEntity("EXPEDIENTE_MARCA");
							// Both ids are stored as Double. A non-numeric value makes new Double
							// throw NumberFormatException, which no catch here handles, though the
							// finally block still closes the connection.
							entExpMca.getAttribute("EXPMAR_ID_PROC_EXP_NRO").setValue(new Double(entActual.getAttribute("EXPMAR_ID_PROC_TXT_FRM").getValueAsString()));
							entExpMca.getAttribute("EXPMAR_ID_MARCA_NRO").setValue(new Double(entActual.getAttribute("EXPMAR_TIPO_MCA_CBO_FRM").getValueAsString()));
							entExpMca.persist(getCurrentUser().getLogin());	
				
							//Luego de marcar se limpian los campos
							entActual.getAttribute("EXPMAR_NRO_EXP_TXT_FRM").clear();
							entActual.getAttribute("EXPMAR_ASUN_TXT_FRM").clear();
							entActual.getAttribute("EXPMAR_EXISTE_EXP_TXT_FRM").clear();
							entActual.getAttribute("EXPMAR_ID_PROC_TXT_FRM").clear();
						}
					}catch(SQLException exSQL){
						throw new BusClassException(exSQL);				
					}finally{
						try {
		        			if (conn != null) {
		        				conn.close();
		        			}
		        		} catch (SQLException e) {
		        			throw new BusClassException(e);
		        		} 
					}
				}else{
					throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_SELECCIONAR_TIPO_MARCA_UTILIZAR", this));
				}
			}else{
				throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_ASEGURARSE_EXISTE_EXP_A_MARCAR", this));
			}
		}else{
			throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_INGRESAR_NRO_EXPEDIENTE_A_MARCAR", this));
		}			
	}
}
