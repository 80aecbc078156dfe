/*
 * Removes an office, chosen by the fire index of the triggering field, from the user being edited,
 * and always runs the database check. It reads the process instances for login, office and
 * environment. If any available task is acquired by that login under the office's group, it aborts
 * with MSG_AD_BORRAR_OFICINA_CON_TAREAS_ADQUIRIDAS. Otherwise it removes the office from the
 * user's groups, persists the user, drops the office from A_USRGROUPS, and deletes the grid row
 * while skipping the configured columns.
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

public class BorrarOficina extends ApiaAbstractClass{

	@Override
	
	protected void executeClass() throws BusClassException 
	{
		
		Parameter parIn = getParameter("attOficina");
		
		Parameter colsSaltear = getParameter("colsASaltear");
		
		Parameter formN = getParameter("formName");
		Parameter gridN = getParameter("gridName");
		
		
		Entity ent = 		getCurrentEntity();
		Attribute attIn =	parIn.getAttribute();
		
		Attribute attLog =	ent.getAttribute("A_LOGIN");
		
		Form f = ent.getForm(formN.getValueAsString());
		// The grid field is kept because deleteRowFromGrid takes it together with the list of
		// columns to skip.
		Field grid = f.getField(gridN.getValueAsString());
		
		
		String columnas = colsSaltear.getValueAsString();
		// For example, "1;4" splits into ["1", "4"] and becomes skipCol [1, 4]. A non-numeric
		// piece fails inside the try and is rewrapped below.
		String[] cols = columnas.split(";");
		
		int indice = ((Field)getEvtSource()).getFireIndex();
				
				
		String login = attLog.getValueAsString();
		// The office name is read at the grid's fire index, so attOficina and the grid rows must
		// be in the same order.
		String oficina = attIn.getValueAsString(indice);
		
		int envID = getCurrentEnvironmentId();
		String sql = SQL.SQL_OBTENER_TAREAS_PROCESOS_DE_OFICINA_Y_USUARIO;
		PreparedStatement statGet = null;
		ResultSet resultSet = null;
		try
		{
			Connection conn = getCurrentConnection();			
			statGet = StatementFactory.getStatement(conn, sql, true);
			statGet.setString(1, login);
			statGet.setString(2, oficina);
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
					// The deletion is refused only when the task is acquired by this login and its
					// group name equals the office. The first such task aborts before the user is
					// changed.
					if(t.isAcquired() && login.equals(t.getUserAcquired().getLogin()) && oficina.equals(t.getGroup().getName()))
					{
						throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_AD_BORRAR_OFICINA_CON_TAREAS_ADQUIRIDAS",this));
					}
				}
				
			}
			resultSet.close();
			statGet.close();
			
			//CALCULO EL SKIPCOL
			User usuario = this.getUser(login);
			usuario.removeGroup(oficina);
			// The user is persisted before A_USRGROUPS and the grid are touched.
			usuario.persist();
			// Collection.remove drops at most one element equal to the office name and does
			// nothing when the name is absent.
			ent.getAttribute("A_USRGROUPS").getValues().remove(oficina);
			ArrayList<Integer> skipCol = new ArrayList<Integer>();
			for(String s : cols)
			{
				skipCol.add(Integer.valueOf(s));
			}
			
			// The grid row is deleted last, after the user and A_USRGROUPS have been updated.
			GridHelper.deleteRowFromGrid(grid, indice,skipCol);
			
			
		}
		catch (Exception e) 
		{
			// The stack trace is printed before the message is rewrapped, since the
			// BusClassException keeps only the text.
			e.printStackTrace();
			throw new BusClassException(e.getMessage());
		}
		finally
		{
			try { if (resultSet != null) resultSet.close(); } catch (Exception ex) { }
			try { if (statGet != null) statGet.close(); } catch (Exception ex) { }
		}
				
		
		}
	
	}
