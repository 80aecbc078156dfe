/*
 * Removes an entry-desk row, chosen by the fire index of the triggering field, from the user being
 * edited. With no login, only GridHelper.deleteRowFromGridME runs. With a login, it reads the
 * process instances the SQL returns for login, desk name and environment. If an available task is
 * acquired by that login under the desk's group, it aborts with
 * MSG_AD_BORRAR_ME_CON_TAREAS_ADQUIRIDAS. Otherwise the desk is removed as a group of the user,
 * the row is deleted, AD_GRUPO_TRABAJO_STR is cleared and the entity is persisted.
 */
package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.Task;
import com.dogma.busClass.object.User;
import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.helper.GridHelper;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class BorrarMesasDeEntrada extends ApiaAbstractClass{

	@Override
	
	protected void executeClass() throws BusClassException 
	{
		
		
		Parameter parIn = getParameter("attME");
		Parameter colsSaltear = getParameter("colsASaltear");
		
		Parameter formN = getParameter("formName");
		Parameter gridN = getParameter("gridName");
		
		
		Entity ent = 					getCurrentEntity();
		Attribute attIn =				parIn.getAttribute();
		
		Attribute attLog =				ent.getAttribute("A_LOGIN");
		
		Form f = ent.getForm(formN.getValueAsString());
		f.getField(gridN.getValueAsString());
	
		String ulogin = getCurrentEntity().getAttribute("A_LOGIN").getValueAsString();
				
		String columnas = colsSaltear.getValueAsString();
		// The pieces must be integers; for example, "2;5" parses to [2, 5], and a piece like "x"
		// throws NumberFormatException.
		String[] cols = columnas.split(";");
		
		int indice = ((Field)getEvtSource()).getFireIndex();		
				
		// In this branch, unlike the login branch below, AD_GRUPO_TRABAJO_STR is left as it is.
		if(ulogin == null || ulogin.equalsIgnoreCase("") )
		{
			   ArrayList<Integer> skipCol = new ArrayList<Integer>();
	        
	                for (String s: cols){
	                        skipCol.add(Integer.valueOf(s));
	                        
	                }
	        	GridHelper.deleteRowFromGridME(ent, indice);
		}
		else
		{ 
		
			String login = attLog.getValueAsString();
			// The desk name comes from attME at the same index as the grid row, so the attribute
			// and the grid must stay aligned; for example, fire index 2 reads the third value.
			String grupo = attIn.getValueAsString(indice);
			
			int envID = getCurrentEnvironmentId();
			String sql = SQL.SQL_OBTENER_TAREAS_PROCESOS_DE_MESAENTRADA_Y_USUARIO;
			PreparedStatement statGet = null;
			ResultSet resultSet = null;
			try
			{
				Connection conn = getCurrentConnection();			
				statGet = StatementFactory.getStatement(conn, sql, true);
				statGet.setString(1, login);
				statGet.setString(2, grupo);
				statGet.setInt(3, envID);
				resultSet = statGet.executeQuery();
				
				com.dogma.busClass.object.Process p = null;
	
				String pre = "";
				int id = 0;
				String pos = "";
				
				ArrayList<Task> tareas = new ArrayList<Task>();
				
				MensajeDAO mensajeDao = new MensajeDAO();
				
				while(resultSet.next())
				{
					pre = resultSet.getString("pro_inst_name_pre");
					id = resultSet.getInt("pro_inst_name_num");
					pos = resultSet.getString("pro_inst_name_pos");
					
					p = getProcess(pre, new Integer(id), pos);
					
					tareas = (ArrayList)p.getAvailableTasks();
					for(Task t : tareas)
					{
						// A match needs all three: the task is acquired, it is acquired by this
						// login, and its group name equals the desk name. Tasks of other users or
						// other groups are ignored.
						if(t.isAcquired() && login.equals(t.getUserAcquired().getLogin()) && grupo.equals(t.getGroup().getName()))
						{
							throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_AD_BORRAR_ME_CON_TAREAS_ADQUIRIDAS",this));
						}
					}
					
				}
				resultSet.close();
				statGet.close();
				
				//CALCULO EL SKIPCOL
				User usuario = this.getUser(login);
				// The desk is removed through removeGroup, so it is handled as one of the user's
				// groups. This happens only after the acquired-task check has passed for every
				// row.
				usuario.removeGroup(grupo);
				ArrayList<Integer> skipCol = new ArrayList<Integer>();
				for(String s : cols)
				{
					skipCol.add(Integer.valueOf(s));
				}
				
				GridHelper.deleteRowFromGridME(ent, indice);
	        	// The work-group string attribute is cleared here even though the removed row is
	        	// an entry desk.
	        	ent.getAttribute("AD_GRUPO_TRABAJO_STR").clear();
								
				// Only the entity is persisted here; the User object gets no separate persist call
				// in this class.
				getCurrentEntity().persist(); 
				 
		}
		catch (Exception e) 
		{
			// Errors keep only their message when rewrapped, so the acquired-task message reaches
			// the caller unchanged.
			throw new BusClassException(e.getMessage());
		}
		finally
		{
			// These close calls repeat the ones made on success and ignore any error, so cleanup
			// never replaces the original exception.
			try { if(resultSet != null) resultSet.close(); } catch (Exception e) {}
			try { if(statGet != null) statGet.close(); } catch (Exception e) {}
		}
				
		}
	
	}

}
