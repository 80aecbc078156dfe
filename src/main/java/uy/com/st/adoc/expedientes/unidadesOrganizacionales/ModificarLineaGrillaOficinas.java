/*
 * Runs when a field in an office grid row raises an event, and moves that row from its current
 * office to a new one. It reads the row's current office number and finds, through SQL, the
 * process instances where the login in A_LOGIN holds tasks in that office. For each such task it
 * either moves the task to the new office pool, when attImportarOficinas is "true", or releases
 * it. It then removes the user from the old office group and writes the new office number and
 * value, parsed from attIn, into the same row. Nothing happens when attIn has no value.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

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

	@Override
	protected void executeClass() throws BusClassException {
		//parametro de entrada
		Parameter parAttIn = getParameter("attIn");
		Parameter parNomOf = getParameter("attNomOficinaModif");
		Parameter parValOf = getParameter("attValOficinaModif");
		Parameter parImportarOf = getParameter("attImportarOficinas");

		//EntidadActual
		Entity ent = getCurrentEntity();
		//Obtengo los atributos
		Attribute attIn = parAttIn.getAttribute();
		Attribute attNomOf = parNomOf.getAttribute();
		Attribute attValOf = parValOf.getAttribute();
		Attribute attLog = ent.getAttribute("A_LOGIN");
		Attribute attImportarOf = parImportarOf.getAttribute();
        //Obtengo el valor de la linea seleccionada
        int indice = ((Field) getEvtSource()).getFireIndex();
        Double oficina = (Double)attNomOf.getValue(indice);
		// The office is stored as a Double, so toString gives e.g. "12.0"; removing ".0" gives
		// "12", the form compared with group names below.
		String strOficina = oficina.toString().replace(".0", "");
        String login = attLog.getValueAsString();
		int envID = getCurrentEnvironmentId();
		String importarOf = attImportarOf.getValueAsString();
		if(attIn.getValue() != null){
			//Obtengo los oficina y valor que se seteo en la lista
			ArrayList valores = null;
			String strResultado = attIn.getValueAsString();
			// attIn is normalised to a ";"-separated list with "·" removed, so e.g.
			// "x;45.0;Oficina" splits into resultado[1] = "45.0" (new office number) and
			// resultado[2] = "Oficina" (its value); index 0 is not used here.
			strResultado = strResultado.replace(Mensajes.EXP_SEPARADOR_PARAMETROS1, ";");
			strResultado = strResultado.replace("·","");
			String[] resultado = strResultado.split(";");
			String sql = SQL.SQL_OBTENER_TAREAS_PROCESOS_DE_OFICINA_Y_USUARIO_PARA_MOD_LINEA_GRILLA_OFICINAS;
			PreparedStatement statGet = null;
			ResultSet resultSet = null;

			try {
				Connection conn = this.getCurrentConnection();
				statGet = StatementFactory.getStatement(conn, sql, true);
				// Bind order is login, old office number, environment id.
				statGet.setString(1, login);
				statGet.setString(2, strOficina);
				statGet.setInt(3, envID);
				resultSet = statGet.executeQuery();
		        com.dogma.busClass.object.Process p = null;
		        String pre = "";
		        int id = 0;
		        String pos = "";
				ArrayList<Task> tareas = new ArrayList<Task>();
				// Each row names one process instance by prefix, number and suffix, which
				// getProcess uses to load it.
				while(resultSet.next()){
					pre = resultSet.getString("pro_inst_name_pre");
					id = resultSet.getInt("pro_inst_name_num");
					pos = resultSet.getString("pro_inst_name_pos");
					p = getProcess(pre, id, pos);
					tareas = (ArrayList) p.getAvailableTasks();
					
					for(Task t: tareas){
						// Only tasks that are acquired, held by this same login and assigned to
						// the old office group are touched; all other available tasks are left as
						// they are.
						if(t.isAcquired() && login.equals(t.getUserAcquired().getLogin()) && strOficina.equals(t.getGroup().getName())){
							//verifico la variable importar oficinas
							if("true".equalsIgnoreCase(importarOf)){
								// The new pool name gets the same ".0" stripping as the old
								// office, so "45.0" becomes "45".
								t.changeTaskPool(resultado[1].replace(".0", ""));
							}else{
								// The release is made in the name of the user running this class,
								// which may differ from the login whose tasks are freed.
								t.release(getCurrentUser().getLogin());
							}
						}
					}
				}
				
				resultSet.close();
				statGet.close();
				User usuario = getUser(login);
				// The user leaves the old office only after all matching tasks have been moved or
				// released.
				usuario.removeGroup(strOficina);
				
				//Cargo el nombre en la Linea ATT_NOM_OFICINA
				valores = (ArrayList) attNomOf.getValues();
				// Removing and then inserting at the same index replaces the row in place; new
				// Double fails if resultado[1] is not numeric, and that error surfaces as the
				// BusClassException below.
				valores.remove(indice);
				valores.add(indice, new Double(resultado[1]));
				attNomOf.setValues(valores);
				
				//Cargo el valor en la Linea ATT_VAL_OFICINA
				valores = (ArrayList) attValOf.getValues();
				valores.remove(indice);
				valores.add(indice, resultado[2]);
		        attValOf.setValues(valores);
			} catch (Exception e) {
				// Only the message of the cause is kept, not the exception itself.
				throw new BusClassException(e.getMessage());
			} finally {
				try { if (resultSet != null) resultSet.close(); } catch (Exception ex) { }
				try { if (statGet != null) statGet.close(); } catch (Exception ex) { }
			}			
		}

	}


}
