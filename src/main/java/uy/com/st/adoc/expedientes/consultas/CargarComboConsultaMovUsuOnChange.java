/*
 * Reloads the UsuarioActuanteIn combo with the users of the office currently chosen in
 * OficinaActuanteIn. It runs SQL_OBTENER_USUS_DE_OF with that office name as the only parameter.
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

public class CargarComboConsultaMovUsuOnChange extends QueryAbstractClass {
	
	/**
	 * The same names appear as literals in executeQuery, so a rename must change both.
	 */
	static final String filtro_Usuario = "UsuarioActuanteIn";
	static final String filtro_Oficina = "OficinaActuanteIn";
	
	@Override
	protected void executeQuery(Query query) throws BusClassException {
		Connection conn = getCurrentConnection();
		PreparedStatement stat = null;
		ResultSet result = null;
		String sql = SQL.SQL_OBTENER_USUS_DE_OF;
		try {
			stat = conn.prepareStatement(sql);

			String ofElegida = query.getFilter("OficinaActuanteIn").getValueAsString();
			Filter filtroUsuarios = query.getFilter("UsuarioActuanteIn");
			
			stat.setString(1, ofElegida);				
			result = stat.executeQuery();
			//Limpio el combo
			filtroUsuarios.setPossibleValues(null);
			// The previous options were dropped by the null set just above, so only users of the
			// office now chosen are listed.
			while(result.next()){
				// colvalor is the option value and coltexto its text.
				filtroUsuarios.addPossibleValues(new PossibleValue(result.getString("colvalor"),result.getString("coltexto")));
			}
		} catch (SQLException e) {			
			throw new BusClassException(e);
		}finally{
			// Null is passed for the connection argument, so closeRecursos receives only the
			// statement and result set.
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
		
	}//executeQuery

}
