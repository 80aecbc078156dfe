/*
 * Rewrites the 'has physical document' column of an already loaded result so it shows text instead
 * of a number. Which column is used depends on the query name; rows of any other query are left as
 * they are.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.sql.Connection;
import java.sql.SQLException;

/*****************
 *
 * Nombre:	MostrarSiTieneDocFisico
 * 
 * Descripción:	Formatea el atributo 'Tiene documento físico'.
 *
 *****************/
public class MostrarSiTieneDocFisico extends QueryAbstractClass {




	/**
	 * Each row's value "1.0" becomes "No" and every other value becomes "Si". For example, "2.0"
	 * and "" both show "Si".
	 */
	protected void executeQuery(Query q) throws BusClassException {
		QueryData oDatos= q.getData();
		Connection conn= null;
		try {
			// The connection obtained here is closed in the finally block even when a row fails.
			conn= getCurrentConnection();
			for(int i=0;i< oDatos.getRowCount(); i++)
			{		
				// The query name is checked inside the loop, so every row of a matching query is
				// converted with the same rule.
				if(q.getName().equals("CONSULTA_GLOBAL") || q.getName().equals("EXPEDIENTES_EN_OFICINA") || q.getName().equals("QRY_VER_ACORDONADOS"))
				{
					//Mostrar "No" si el valor es 1.0 y "Si" en otro caso.
					String tieneDocFisico= oDatos.getRow(i).getValueAsString("att_value_num_6");
					if (tieneDocFisico.equalsIgnoreCase("1.0"))
					{
						oDatos.getRow(i).setValue("att_value_num_6", "No");
					}
					else
					{
						oDatos.getRow(i).setValue("att_value_num_6", "Si");
					}
					
				}
				else if(q.getName().equals("VW_QRY_EXP_LIST_ACQUIRED") || q.getName().equals("VW_QRY_EXP_LIST_READY") )
				{
					// These two queries expose the same flag under the ent_inst_ prefixed column
					// name.
					String tieneDocFisico= oDatos.getRow(i).getValueAsString("ent_inst_att_value_num_6");
					if (tieneDocFisico.equalsIgnoreCase("1.0"))
					{
						oDatos.getRow(i).setValue("ent_inst_att_value_num_6", "No");
					}
					else
					{
						oDatos.getRow(i).setValue("ent_inst_att_value_num_6", "Si");
					}
				}  
			}
			
			}catch(Exception ex)
			{
				// Any failure, including a missing column, reaches the caller as a
				// BusClassException.
				throw new BusClassException(ex);
				
			}finally
				{
				try {
					if (conn!= null)
					conn.close();
				} catch (SQLException e) {
					throw new BusClassException(e);
				}
			}
	}




	
}
