/*
 * Stops a query when the expediente number being searched equals the number of the entity
 * currently open, and shows a localized message instead. The number comes from filter
 * ENT_INST_ATT_VALUE_1 or, when that is empty, from the query's modal verification value. Two
 * private helpers build SQL pieces: one loads the stored FROM, WHERE and ORDER parts of a named
 * query, the other turns a filter's type code into a condition.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Filtro;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class FormatearNumeroConsVinc extends QueryAbstractClass {

	@Override
	protected void executeQuery(Query q) throws BusClassException {

		String nroExpediente = q.getFilter("ENT_INST_ATT_VALUE_1").getValueAsString();
		// An empty filter value is replaced by the modal verification value, but only when one
		// exists.
		if ((null == nroExpediente || nroExpediente.isEmpty()) && null != q.getModalVerification()) {
			nroExpediente = q.getModalVerification().toString();
		}

		String padre = this.getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		// This is an exact string comparison, so both numbers must already share the same format;
		// a match aborts the query by throwing.
		if (nroExpediente.equals(padre)) {
			MensajeDAO mdao = new MensajeDAO();
			throw new BusClassException(mdao.obtenerMensajePorCodigo("MSG_NO_SELECCIONAR_EXPEDIENTE_ACTUAL", this));
		}
	}
	/**
	 * Runs SQL.SQL_QUERY_BD_FILTRO with the query name as its only parameter. Each row overwrites
	 * all three parts, so with several rows the last one wins, and with none the Filtro is
	 * returned as newly built. The statement and result set are closed here, but the connection is
	 * left to the caller.
	 */
	private Filtro getQueryBDFiltro(Connection conn, String nombreConsulta)
			throws BusClassException {

		Filtro filtro = new Filtro();
		ResultSet rst = null;
		PreparedStatement pst = null;
		try {

			String sql = SQL.SQL_QUERY_BD_FILTRO;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nombreConsulta);
			rst = pst.executeQuery();
			while (rst.next()) {
				filtro
						.setConsultaFrom(rst
								.getString("qry_sql_sentence"));
				filtro
						.setConsultaWhere(rst
								.getString("qry_sql_sentence2"));
				filtro
						.setConsultaOrder(rst
								.getString("qry_sql_sort"));
			}
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {

			try {
				DBConnectionLocal.closeRecursos(pst, null, null, rst);
			} catch (Exception e) {
				throw new BusClassException(e);
			}
		}
		return filtro;
	}
	
		
	private String verQueTipoFiltroEligioElUsuario(String nameFiltro, Query q,
			String contenido) throws BusClassException {
		// Maps the filter's type code to a condition that starts with a space so it can be
		// appended. For example, nameFiltro NRO, contenido 12 and type 2 give " NRO LIKE '12%'".
		// Any code outside 1 to 8 falls back to the contains form of case 4.
		int filtro = q.getFilter(nameFiltro).getFilterType();
		switch (filtro) {
		case 1:// igual a
			return "" + " " + nameFiltro + " = '" + contenido + "'";

		case 2:// Comienza con...
			return "" + " " + nameFiltro + " LIKE '" + contenido + "%'";

		case 3:// termina en
			return "" + " " + nameFiltro + " LIKE '%" + contenido + "'";

		case 4:// contiene
			return "" + " " + nameFiltro + " LIKE '%" + contenido + "%'";

		case 5:// es distinto de...

			return " " + nameFiltro + " <> '" + contenido + "'";

		case 6:// no comienza con
			return " " + nameFiltro + " NOT LIKE '" + contenido + "%'";

		case 7:// no termina con
			return " " + nameFiltro + " NOT LIKE '%" + contenido + "'";

		case 8:// no contiene
			return " " + nameFiltro + " NOT LIKE '%" + contenido + "%'";
		default:
			return "" + " " + nameFiltro + " LIKE '%" + contenido + "%'";
		}

	}

}
