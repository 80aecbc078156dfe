/*
 * Reads the rows holding the hierarchical superior of a given office into a list of Nodo objects.
 * From each row it copies the child pool id, name and description, the user name and login, and
 * the hierarchy value, then tags the node with a fixed pool type. Failures are wrapped in
 * BusClassException, and the caller keeps the Connection.
 */
package uy.com.st.adoc.expedientes.dao;

import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.domain.Nodo;

public class SuperioresDao {
	
	public ArrayList<Nodo> getDatosSuperiorOficinaActual (
			Connection conn, String oficina)
			throws BusClassException 
			{
		PreparedStatement psr = null;
		ResultSet result = null;
		Nodo n = null;
		
		
		try 
		{
			ArrayList<Nodo> arr = new ArrayList<Nodo>();
			String sql = SQL.com_st_apia_expedientes_conf_sql_obtener_superior_jerarquico_oficina_actual;
			psr = conn.prepareStatement(sql);
			psr.setString(1, oficina);
			result = psr.executeQuery();
			
			while (result.next())
			{
				n = new Nodo();
				n.setPoolId(result.getInt("ID_CHILD"));
				n.setPoolName(result.getString("NAME_CHILD"));
				n.setPoolDesc(result.getString("DESC_CHILD"));
				n.setUsrName(result.getString("USR_NAME"));
				n.setUsrLogin(result.getString("USR_LOGIN"));
				n.setJerarquia(result.getString("JERARQUIA"));
				// Every node built here gets the same fixed pool type, whatever the row holds.
				n.setPoolTipo("JE");
				arr.add(n);
			}
			
			// With no matching rows, an empty list is returned.
			return arr;
		} 
		catch (Exception e)
		{
			throw new BusClassException(e);
		}
		finally
		{
			// The statement goes in the third argument position here, where the other DAOs pass it
			// first.
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
			}	

}
