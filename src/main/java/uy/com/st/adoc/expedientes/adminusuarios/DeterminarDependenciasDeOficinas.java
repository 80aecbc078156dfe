package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Parameter;
import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import uy.com.st.adoc.expedientes.constantes.SQL;

/** Identifica si las oficinas pasadas como oficinas a cargo de un usuario cuentan con
 * alguna tarea asignada que dependa de ellas.
 *
 */
public class DeterminarDependenciasDeOficinas extends ApiaAbstractClass {
	/** 
	 * Si la oficina o las oficinas seleccionadas tienen alguna tarea que depende de ellas, se retorna en el parAttOut el valor 1. 
	 * Caso contrario se retorna 0 en el parAttOut como valor en el índice correspondiente.
	 * @throws BusClassException 
	 */
    
	protected void executeClass() throws BusClassException {
		Parameter parIn = super.getParameter("attOficina"); // Recibe las Oficinas para las cuales se verificará si presentan alguna tarea que dependa de ellas.
		Parameter parOut = super.getParameter("attOut");
		Attribute attIn = parIn.getAttribute(); 
		Attribute attLog = super.getCurrentEntity().getAttribute("A_LOGIN"); // Login del usuario que se desea crear o modificar.
		Attribute attOut = parOut.getAttribute();
		int indice = 0;
		
		// Produces one output value per input office, at the same index. A null or empty list
		// leaves attOut untouched.
		while (attIn.getValues()!=null && !attIn.getValues().isEmpty() && indice < attIn.getValues().size()){
			
			String login = attLog.getValueAsString();
			String oficina = attIn.getValueAsString(indice);
			int i=0, envID = super.getCurrentEnvironmentId();
			String sql = SQL.SQL_OBTENER_TAREAS_PROCESOS_DE_OFICINA_Y_USUARIO_PARA_DEPENDENCIA;
			PreparedStatement statGet = null;
			ResultSet resultSet = null;
			
			try {
				Connection conn=super.getCurrentConnection();
				// Parameter order: 1 login, 2 office, 3 environment id.
				statGet = StatementFactory.getStatement(conn, sql, true);
				statGet.setString(1, login);
				statGet.setString(2, oficina);
				statGet.setInt(3, envID);
				resultSet = statGet.executeQuery();
				// Only existence matters. The value is 1.0 if any dependent task exists for this
				// user, office and environment, otherwise 0.0.
				if (resultSet.next()) {
					i += 1;
				}
				resultSet.close();
				statGet.close();
				
				attOut.setValue(Double.valueOf(Integer.valueOf(i).doubleValue()),indice);
				++indice;
				
			} catch (Exception e) {
				// Any failure, including SQL errors, is rethrown with only its message. The loop
				// stops there, so later offices get no value.
				throw new BusClassException(e.getMessage());
			} 
		}
	}

}
