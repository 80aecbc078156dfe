package uy.com.st.adoc.gst_usr_grp_prf;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.PossibleValue;
import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.constantes.SQL;

public class CargarAmbientes extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		//Se obtiene el proceso actual
		com.dogma.busClass.object.Process currPro = this.getCurrentProcess();

		Form currForm = currPro.getForm(Labels.FORM_USR_UTILS);

		//Se obtiene el atributo: Combo Box Ambientes
		Attribute combo_ambientes = currForm.getField(Labels.FIELD_ENVIRONMENT).getAttribute();

		PreparedStatement statement = null;

		try {
			ResultSet resultSet = null;

			String sql = SQL.SQL_QUERY_OBTENER_TODOS_AMBIENTES_CON_NOMBRE_ACTIVOS;

			Connection dbConn = getCurrentConnection();

			statement = StatementFactory.getStatement(dbConn, sql, true);
			resultSet = statement.executeQuery();

			//se borran posibles valores del combo box
			combo_ambientes.clearPossibleValues();

			// MostrarAyuda reads an environment value of 0 as all environments, so this first
			// entry drives that wording.
			int env_id_auto = 0;
			String env_name = "TODOS";
			PossibleValue pv = new PossibleValue(env_id_auto,env_name);
			combo_ambientes.addPossibleValues(pv);

			//se cargan los ambientes en el possible values del combo box
			while (resultSet.next()) {
				// Column 1 of the query must be the integer environment id and column 2 its name;
				// the same variables are reused for each row.
				env_id_auto = resultSet.getInt(1);
				env_name = resultSet.getString(2);
				pv = new PossibleValue(env_id_auto,env_name);
				combo_ambientes.addPossibleValues(pv);
			}

		}	catch (SQLException e) {
			throw new BusClassException(e.getMessage());
		}finally{
			try {
				if (statement != null) {
					statement.close();
				}

			} catch (SQLException sqle) {
				throw new BusClassException(sqle.getMessage());
			}
		}
	}
}
