/*
 * Rejects a query whose searched expediente number, taken from filter nro_expediente or else from
 * the modal verification value, matches the number of the current entity. In that case it throws
 * with the localized message MSG_NO_SELECCIONAR_EXPEDIENTE_ACTUAL. The private helpers read the
 * stored SQL parts of a named query into a Filtro and build a condition fragment from a filter
 * type code.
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

public class FormatearNumeroConsVincSimp extends QueryAbstractClass {

	@Override
	protected void executeQuery(Query q) throws BusClassException {

		String nroExpediente = q.getFilter("nro_expediente").getValueAsString();
		// The modal verification value is used only when the filter is empty and that value is
		// present.
		if ((null == nroExpediente || nroExpediente.isEmpty()) && null != q.getModalVerification()) {
			nroExpediente = q.getModalVerification().toString();
		}
		String padre = this.getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		// The comparison is case-sensitive and exact, so a differently formatted number for the
		// same expediente does not match.
		if (nroExpediente.equals(padre)) {
			MensajeDAO mdao = new MensajeDAO();
			throw new BusClassException(mdao.obtenerMensajePorCodigo("MSG_NO_SELECCIONAR_EXPEDIENTE_ACTUAL", this));
		}
	}
	/**
	 * Reads the FROM, WHERE and ORDER columns for the given query name; rows overwrite one
	 * another, so the last row's values are kept. Only the statement and result set are closed;
	 * the caller's connection stays open.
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
		// Each type code maps to one pattern around contenido. For example, type 3 with nameFiltro
		// NRO and contenido 12 gives " NRO LIKE '%12'", and unknown codes use the contains
		// pattern.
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
