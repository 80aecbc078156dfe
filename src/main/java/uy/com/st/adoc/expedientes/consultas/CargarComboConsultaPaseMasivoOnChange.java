/*
 * Reloads the user combo of a query from the office currently chosen in the office filter. One SQL
 * statement is run with the chosen office as its only parameter. Each returned row becomes one
 * option, with colvalor as the value and coltexto as the text.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class CargarComboConsultaPaseMasivoOnChange extends QueryAbstractClass {
	
	static final String filtro_Usuario="Usuario";
	static final String filtro_Oficina="Oficina";

	@Override
	protected void executeQuery(Query query) throws BusClassException {
		Connection conn = getCurrentConnection();
		PreparedStatement stat = null;
		ResultSet result = null;
		String sql = SQL.SQL_OBTENER_USUS_DE_OF;
		try {
			stat = conn.prepareStatement(sql);
			String ofElegida = query.getFilter(filtro_Oficina).getValueAsString();
			Filter filtroUsuarios = query.getFilter(filtro_Usuario);
			stat.setString(1, ofElegida);
			result = stat.executeQuery();
			//Limpio el combo
			filtroUsuarios.setPossibleValues(null);
			//Cargo el combo
			while(result.next()){
				filtroUsuarios.addPossibleValues(new PossibleValue(result.getString("colvalor"), result.getString("coltexto")));
			}
		} catch (SQLException e) {
			throw new BusClassException(e);
		}finally{
			// A null connection is passed, so only the statement and result set are released here.
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
	}

}
