/*
 * Reloads the action list for the single row of the static-route maintenance form whose
 * select-office button was fired. It gets the office's dependency and area groups through Util and
 * runs the action-type query filtered by those group names and the environment. The results become
 * that row's possible values of RUTEST_LISTA_ACTUACIONES_STR.
 */
package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Util;

public class CargarTipoActuacionesRutaEstatica extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		// Parametros
		Connection conn 				= this.getCurrentConnection();
		Entity entActual 				= this.getCurrentEntity();
		Attribute attTT 				= entActual.getAttribute("RUTEST_LISTA_ACTUACIONES_STR");
		Form frmRutEst 					= entActual.getForm("RUTA_ESTATICA_MNT");
		Field btnSeleccionado 			= frmRutEst.getField("rutest_btn_selec_ofic");
		
		// The button's fire index is the row whose office is read and whose action list is
		// replaced, so the office list must have an entry at that index.
		int index 						= btnSeleccionado.getFireIndex();
		ArrayList<Object> listaOfic 	= (ArrayList) entActual.getAttribute("RUTEST_LISTA_OFICINAS_STR").getValues();
		
		// Emptying this row's list first keeps the results for an earlier office from mixing with
		// the new ones.
		attTT.setPossibleValues(index, new ArrayList());

		//Obtener la dependencia por oficina
		Group grpDependencia = new Util().getDependenciaByOficina(this,  (String)listaOfic.get(index));
		//Obtener el area por la dependencia
		Group grpArea = new Util().getAreaNodoByOficina(this,grpDependencia,(String)listaOfic.get(index));
		
		//Prepara la consulta sql
		ResultSet result = null;
		PreparedStatement stat = null;
		String sql = SQL.com_st_apia_expedientes_conf_sql_cargar_tipo_actuacion;
		
		try {			
			stat = conn.prepareStatement(sql);
			stat.setString(1, "MANT_TIPO_ACTUACION");
			stat.setInt(2, this.getCurrentEnvironmentId());
			stat.setString(3, grpDependencia.getName());
			stat.setString(4, grpArea.getName());
			// The environment id is bound twice because the query takes it at both position 2 and
			// position 5.
			stat.setInt(5, this.getCurrentEnvironmentId());
			
			// Ejecuto la consulta
			result = stat.executeQuery();
			
			attTT.addPossibleValues(index,new PossibleValue("",""));
			
			while (result.next()){
				if (!result.getString("ATT_VALUE_1").startsWith(Values.TXT_PREFIJO_ACT_AUTOGENERADA)) {
					attTT.addPossibleValues(index,new PossibleValue(result.getString("BUS_ENT_INST_NAME_NUM"), result.getString("ATT_VALUE_1")));
				}
			}			

		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, conn, null, result);
		}	
	}
}
