/*
 * Removes a work-group row, chosen by the fire index of the triggering field, from the user being
 * edited. With no login on the entity, only the grid row is deleted and AD_GRUPO_TRABAJO_STR is
 * cleared. With a login, it first checks the process instances that the SQL returns for that
 * login, group and environment. If any available task is acquired by that login under that group,
 * it aborts with a configured message. Otherwise it removes the group from the user, deletes the
 * row, clears AD_GRUPO_TRABAJO_STR and persists the entity.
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

public class BorrarGrupoTrabajo extends ApiaAbstractClass{

	@Override
	
	protected void executeClass() throws BusClassException 
	{
		
		
		Parameter parIn = getParameter("attGTrabajo");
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
		// colsASaltear is a semicolon-separated list of integers; for example, "0;3" becomes [0,
		// 3]. A non-numeric piece makes Integer.valueOf throw NumberFormatException.
		String[] cols = columnas.split(";");
		
		// The event source must be a Field, otherwise the cast throws ClassCastException. Its fire
		// index selects both the grid row and the group name in attGTrabajo.
		int indice = ((Field)getEvtSource()).getFireIndex();		
				
		// A null or empty login takes the grid-only branch, with no database query and no change
		// to a platform user.
		if(ulogin == null || ulogin.equalsIgnoreCase("") )
		{
			   ArrayList<Integer> skipCol = new ArrayList<Integer>();
	        
	                for (String s: cols){
	                        skipCol.add(Integer.valueOf(s));
	                        
	                }
	        	GridHelper.deleteRowFromGridGT(ent, indice);
	        	ent.getAttribute("AD_GRUPO_TRABAJO_STR").clear();
		}
		else
		{ 
		
			String login = attLog.getValueAsString();
			String grupo = attIn.getValueAsString(indice);
			
			int envID = getCurrentEnvironmentId();
			String sql = SQL.SQL_OBTENER_TAREAS_PROCESOS_DE_GT_Y_USUARIO;
			PreparedStatement statGet = null;
			ResultSet resultSet = null;
			try
			{
				Connection conn = getCurrentConnection();			
				statGet = StatementFactory.getStatement(conn, sql, true);
				// The bind order (1 login, 2 group name, 3 current environment id) must match the
				// placeholders of the SQL constant.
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
						// Only a task acquired by this same login and assigned to this same group
						// blocks the deletion. isAcquired is tested first so getUserAcquired is
						// only read for acquired tasks. The first match aborts before anything is
						// changed.
						if(t.isAcquired() && login.equals(t.getUserAcquired().getLogin()) && grupo.equals(t.getGroup().getName()))
						{
							throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_AD_BORRAR_GT_CON_TAREAS_ADQUIRIDAS",this));
						}
					}
					
				}
				resultSet.close();
				statGet.close();
				
				//CALCULO EL SKIPCOL
				User usuario = this.getUser(login);
				// The group is removed from the user only after every returned process has been
				// checked, so a blocked deletion leaves the user's groups untouched.
				usuario.removeGroup(grupo);
				ArrayList<Integer> skipCol = new ArrayList<Integer>();
				for(String s : cols)
				{
					skipCol.add(Integer.valueOf(s));
				}
				
				GridHelper.deleteRowFromGridGT(ent, indice);
	        	ent.getAttribute("AD_GRUPO_TRABAJO_STR").clear();
								
				getCurrentEntity().persist(); 
				 
		}
		catch (Exception e) 
		{
			// Any exception is rewrapped here keeping only its message, including the
			// BusClassException thrown for acquired tasks.
			throw new BusClassException(e.getMessage());
		}
		finally
		{
			// On success these were already closed. These calls cover the failure paths, and
			// errors from close are swallowed.
			try { if (resultSet != null) resultSet.close(); } catch (Exception e) { }
			try { if (statGet != null) statGet.close(); } catch (Exception e) { }
		}
				
		}
	
	}

}
