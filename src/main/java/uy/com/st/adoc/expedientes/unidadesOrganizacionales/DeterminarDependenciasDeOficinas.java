/*
 * For each office value in the attOficina parameter attribute, the code runs one prepared query
 * with the login from the current entity's A_LOGIN attribute, the office and the environment id.
 * It then writes 1.0 into the attOut parameter attribute at the same index if the query returned a
 * row, or 0.0 if not.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Parameter;
import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import uy.com.st.adoc.expedientes.constantes.SQL;

/*****************************************************************************
 * Determinar si las oficinas tienen dependencias, o sea pendientes asignados 
 * por el usuario o no para habilitar la desasignación otro usuario.
 * */

public class DeterminarDependenciasDeOficinas extends ApiaAbstractClass
{
	protected void executeClass() throws BusClassException
	{		
		// obtengo los parametros
		Parameter parIn = this.getParameter("attOficina");
		Parameter parOut = this.getParameter("attOut");
		
		// obtengo los atributos principales
		Attribute attIn = parIn.getAttribute();
		Attribute attLog = this.getCurrentEntity().getAttribute("A_LOGIN");
		Attribute attOut = parOut.getAttribute();    
		
		int indice = 0;
		// The null and empty checks are repeated on every pass. indice only advances after a query
		// succeeds, and a failure leaves the loop by exception, so attOut stays aligned with attIn
		// position by position.
		while((attIn.getValues() != null) && !attIn.getValues().isEmpty() && indice < attIn.getValues().size())
		{
			String login = attLog.getValueAsString();
			String oficina = attIn.getValueAsString(indice);
			int envID = getCurrentEnvironmentId();
			

			String sql = SQL.SQL_OBTENER_TAREAS_ADQ_PARA_DET_DEPENDENCIAS_USUARIOS;
			
			
		    PreparedStatement statGet = null;
		    ResultSet resultSet = null;
		    
		    try
		    {
				Connection conn = this.getCurrentConnection();
		    	statGet = StatementFactory.getStatement(conn, sql, true);
		    	// The bind order must match the placeholders of the shared SQL constant: login,
		    	// office name, environment id.
		    	statGet.setString(1, login);
		    	statGet.setString(2, oficina);
				statGet.setInt(3, envID);
		    	resultSet = statGet.executeQuery();

				int i = 0; 
				

				// Only the first row is checked, so i ends as 0 or 1 whatever the number of
				// matches; three matching rows still give 1.
				if (resultSet.next())
						i++;
		        
				resultSet.close();
				statGet.close();
				
		        // The count is stored as a Double, so a found row becomes 1.0 at the same index as
		        // the office it answers.
		        attOut.setValue(Double.valueOf(Integer.valueOf(i).doubleValue()), indice);
		        
				indice++;
		    }
		    catch(Exception e)
		    {
		    	throw new BusClassException(e.getMessage());		    	
		    }
		    finally
		    {
		    	// Closing again here covers the path where the query throws. Errors while closing
		    	// are ignored so they do not replace the exception already being thrown.
		    	try { if (resultSet != null) resultSet.close(); } catch (Exception ex) { }
		    	try { if (statGet != null) statGet.close(); } catch (Exception ex) { }
		    }	
		}
	}
	
	
}
