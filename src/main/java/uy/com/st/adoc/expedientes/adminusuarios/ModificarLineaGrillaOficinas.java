/*
 * When a row of the office grid fires, moves the user named in A_LOGIN from the office stored in
 * that row to the office described by attIn. The query's process instances are scanned for tasks
 * that user holds in the old office's pool, and each one is moved to the new office's pool when
 * the import flag is "true" or released otherwise. The user then leaves the old office group, and
 * the grid row takes the new office number and label while the row count stays the same.
 */
package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.Task;
import com.dogma.busClass.object.User;
import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.SQL;

public class ModificarLineaGrillaOficinas extends ApiaAbstractClass{

	protected void executeClass() throws BusClassException {

		/** Definición de Parameters de la clase */
		Parameter parAttIn = super.getParameter("attIn");
		Parameter parNomOf = super.getParameter("attNomOficinaModif");
		Parameter parValOf = super.getParameter("attValOficinaModif");
		Parameter parImportarOf = super.getParameter("attImportarOficinas");

		/** Definición de Attributes de la clase */
		Entity ent = super.getCurrentEntity();
		Attribute attIn = parAttIn.getAttribute();
		Attribute attNomOf = parNomOf.getAttribute();
		Attribute attValOf = parValOf.getAttribute();
		Attribute attLog = ent.getAttribute("A_LOGIN");
		Attribute attImportarOf = parImportarOf.getAttribute();

		int indice = ((Field)getEvtSource()).getFireIndex();

		Double oficina =  (Double) attNomOf.getValue(indice);
		// The office number is stored as a Double, so ".0" is removed from its text to match group
		// names; for example 12.0 becomes "12".
		String strOficina = oficina.toString().replace(".0", "");

		String login = attLog.getValueAsString();
		int envID = super.getCurrentEnvironmentId();
		String importarOf = attImportarOf.getValueAsString();

		if (attIn.getValue() != null) {

			//Variable de la grilla de usuarios para refrescarla justo después de modificar la unidad organizacional seleccionada en la grilla de oficinas.
			ArrayList valores = null;

			String strResultado = attIn.getValueAsString();
			// The configured separator becomes ";" and "·" marks are dropped before the split.
			// Index 1 must hold the new office number and index 2 its label, so fewer than three
			// parts end in an index error, rethrown as BusClassException.
			String[] resultado = strResultado.replace(Mensajes.EXP_SEPARADOR_PARAMETROS1, ";").replace("·", "").split(";");

			String sql = SQL.SQL_OBTENER_TAREAS_PROCESOS_DE_OFICINA_Y_USUARIO_PARA_MOD_LINEA_GRILLA_OFICINAS;

			PreparedStatement statGet = null;
			ResultSet resultSet = null;

			try {
				Connection conn = super.getCurrentConnection();		
				statGet = StatementFactory.getStatement(conn, sql, true);
				statGet.setString(1, login);
				statGet.setString(2, strOficina);
				statGet.setInt(3, envID);			
				resultSet = statGet.executeQuery();

				com.dogma.busClass.object.Process p = null;

				String pre = "";
				int id = 0;
				String pos = "";

				ArrayList<Task> tareas = new ArrayList<Task>();

				while(resultSet.next()){
					pre = resultSet.getString("pro_inst_name_pre");
					id = resultSet.getInt("pro_inst_name_num");
					pos = resultSet.getString("pro_inst_name_pos");

					p = getProcess(pre, id, pos);
					tareas = (ArrayList<Task>) p.getAvailableTasks();
					for (Task t : tareas) {
						// Only tasks acquired by the edited user, not by the user running the
						// class, and pooled in the old office are touched.
						if(t.isAcquired() && login.equals(t.getUserAcquired().getLogin())){
							if(strOficina.equals(t.getGroup().getName())){
								// A missing flag compares as false, so the task is released in the
								// name of the current user.
								if("true".equalsIgnoreCase(importarOf)){
									t.changeTaskPool(resultado[1].replace(".0", ""));
								}
								else
									t.release(super.getCurrentUser().getLogin());
							}
						}
					}
				}
				resultSet.close();
				statGet.close();

				User usuario = super.getUser(login);
				usuario.removeGroup(strOficina);

				valores = (ArrayList)attNomOf.getValues();
				// Removing and then re-adding at the same index replaces the fired row in place.
				// If resultado[1] does not parse as a number, the class stops here, after the
				// tasks and the group membership have already changed.
				valores.remove(indice);
				valores.add(indice,new Double(resultado[1]));
				attNomOf.setValues(valores);

				valores = (ArrayList)attValOf.getValues();
				valores.remove(indice);
				valores.add(indice, resultado[2]);
				attValOf.setValues(valores);			

			} catch (Exception e) {
				throw new BusClassException(e.getMessage());
			} finally {
				try { if (resultSet != null) resultSet.close(); } catch (Exception ex) {}
				try { if (statGet != null) statGet.close(); } catch (Exception ex) {}
			}				
		}	
	}
}
