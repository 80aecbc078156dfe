/*
 * Lists system users (login, name, email) whose instance identifier and name contain given
 * substrings. Both entry points reduce their input to two filter strings and call
 * obtenerFuncionariosDelSistema, which queries the current environment and filters the rows in
 * Java. executeClass() writes the results into the indexed parameters loginOut, nombreOut and
 * emailOut, while the two-argument executeClass returns them as rows of three values. An empty
 * filter matches every user.
 */
package uy.com.st.adoc.titulares.defecto;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class BuscarFuncionariosSistema extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		// INPUT
        Parameter parametroLoginIn = getParameter("loginIn");
		Parameter parametroNombreIn = getParameter("nombreIn");
		// Empty means no filter; a missing or whitespace-only parameter leaves it empty, but a
		// non-blank value is kept untrimmed, so " ab" must match including its leading space.
		String valorIdUsuario = "";
		String valorNombreUsuario = "";
		if (parametroLoginIn != null && !parametroLoginIn.getValueAsString().trim().isEmpty()) {
			valorIdUsuario = parametroLoginIn.getValueAsString();
		}
		if (parametroNombreIn != null && !parametroNombreIn.getValueAsString().trim().isEmpty()) {
			valorNombreUsuario = parametroNombreIn.getValueAsString();
		}        

        // OUTPUT
        Parameter parametroLoginOut = getParameter("loginOut");
        Parameter parametroNombreOut = getParameter("nombreOut");
        Parameter parametroEmailOut = getParameter("emailOut");
        
        // Index i of each output parameter holds the same user, so the three outputs line up by
        // position.
        ArrayList<User> usuarios = obtenerFuncionariosDelSistema(this, valorIdUsuario, valorNombreUsuario);
        for (int i=0; i<usuarios.size(); i++) {
        	parametroLoginOut.setValue(usuarios.get(i).getLogin(), i);
        	parametroNombreOut.setValue(usuarios.get(i).getName(), i);
        	parametroEmailOut.setValue(usuarios.get(i).getEmail(), i);
        }

    }
	
	/**
	 * Busca Funcionarios
	 * 
	 * @param aac.
	 * @param valoresFiltros
	 * @return arregloResultado.
	 */
	public ArrayList<ArrayList<Object>> executeClass(ApiaAbstractClass aac, ArrayList<String> valoresFiltros)
			throws BusClassException {
		ArrayList<ArrayList<Object>> arregloResultado = new ArrayList<ArrayList<Object>>();

		// Filters are login, then name; any other count returns an empty list rather than an
		// error.
		if (valoresFiltros != null && valoresFiltros.size() == 2) {
        	String valorIdUsuario = valoresFiltros.get(0);
        	String valorNombreUsuario = valoresFiltros.get(1);
        	ArrayList<User> usuarios = obtenerFuncionariosDelSistema(aac, valorIdUsuario, valorNombreUsuario);
			ArrayList<Object> iter = null;
			for (int i=0; i<usuarios.size(); i++) {
				// A new list per user keeps rows independent, in the order login, name, email.
				iter = new ArrayList<Object>();
				iter.add(usuarios.get(i).getLogin());
				iter.add(usuarios.get(i).getName());
				iter.add(usuarios.get(i).getEmail());

				arregloResultado.add(iter);
			}
			return arregloResultado;
		} else {
			return arregloResultado;
		}
	}

	/**
	 * Obtiene lista de funcionarios.
	 * 
	 * @param aac.
	 * @param valorIdUsuario identificador.
	 * @param valorNombreUsuario nombre.
	 * @return arregloUsuarios.
	 */
	public ArrayList<User> obtenerFuncionariosDelSistema(ApiaAbstractClass aac, String valorIdUsuario, String valorNombreUsuario)
			throws BusClassException {
		ArrayList<User> arregloUsuarios = new ArrayList<User>();
		// The query is bound only to the environment id, so every row of the environment is read
		// and the login and name filters are applied per row below.
		String sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_funcionario;
		PreparedStatement pst = null;
		ResultSet rst = null;
		Connection conn = aac.getCurrentConnection();
		User iter = null;
		try {
			pst = conn.prepareStatement(sql);
			pst.setInt(1, aac.getCurrentEnvironmentId());
			rst = pst.executeQuery();
			while (rst.next()) {
				// Rows with a null IDINS or NOM are skipped; otherwise each non-empty filter must
				// be a case-sensitive substring, e.g. "ad" matches IDINS "admin" but not "Admin".
				if (rst.getString("IDINS") != null && rst.getString("NOM") != null &&
					(valorIdUsuario.isEmpty() || rst.getString("IDINS").contains(valorIdUsuario)) &&
					(valorNombreUsuario.isEmpty() || rst.getString("NOM").contains(valorNombreUsuario))) {
					// The User is loaded by IDINS through aac, so login, name and email come from
					// getUser rather than from this row.
					iter = aac.getUser(rst.getString("IDINS"));
					arregloUsuarios.add(iter);
				}
			}
			return arregloUsuarios;
		} catch (SQLException ex) {
			// SQL errors reach callers as BusClassException; the finally block hands only the
			// statement and result set to closeRecursos.
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
}
