package uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.titulares;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Builds the result rows by hand from a holder search, and only when external holder types are
 * disabled. When they are enabled, this method adds no rows to the query data.
 */
public class FiltroConsultaSegunConfiguracionTitulares extends QueryAbstractClass {

	private QueryData data;

	// Columnas usadas para filtros (atributos de la entity) con los que se puede
	// realizar el filtro en la consulta que denominaremos FILTROS DE CONSULTA
	final static String filtro1 = "att_value_1";
	final static String filtro2 = "bus_ent_inst_create_data";
	final static String filtro3 = "tipo_titular";
	final static String filtro4 = "titular_desc";
	final static String filtro5 = "tipo_titular2";
	final static String filtro6 = "titular_desc2";
	final static String filtro7 = "exp_estado";

//agregar primero todas las columnas para filtros de la consulta 
//Todas las demás columnas de la consulta en la pantalla, que no son de filtros, debe quedar en el código en las variables locales del método executeQuery(Query query), las crean y las dejan agregadas a la lista que se mande al Data
//La idea es que se vayan agregando las columnas de filtros de consulta, y las demás columnas normalmente (que ponen igual o algún otro nombre), para que la lista sea creada en el orden correcto (en el executeQuery) y luego enviada al data.addRow(lista).

	@Override
	protected void executeQuery(Query query) throws BusClassException {

		Connection conn = this.getCurrentConnection();
		int envId = this.getCurrentEnvironmentId();
		int langId = this.getCurrentLanguageId();

		ArrayList<Object> row = new ArrayList<Object>();

		data = query.getData();

		// Dividir en 2 partes
		// consultaFrom, consultaWhere
		StringBuffer consultaFrom = null;
		StringBuffer consultaWhere = null;
		StringBuffer consultaOrder = null;

		String sqlGenerated = query.getGeneratedSQL();
		String[] sqlPart = null;
		String[] sqlPartOrderBy = null;
		boolean dividioWhere = false;

		// The match is case-sensitive and finds the word anywhere, including inside names or
		// literals. Lowercase is tried first, so mixed case such as "Where" falls through to the
		// last branch. split breaks on every occurrence, so any text after a second "where" is not
		// kept.
		if (sqlGenerated.contains("where")) {
			// Si la query generada contiene 'where'.
			sqlPart = sqlGenerated.split("where");
			// Guarda todo lo que hay antes del where (el select)
			consultaFrom = new StringBuffer(sqlPart[0]);

			dividioWhere = true;
		} else if (sqlGenerated.contains("WHERE")) {
			// Si la query generada contiene 'WHERE'.
			sqlPart = sqlGenerated.split("WHERE");
			// Guarda todo lo que hay antes del where (el select)
			consultaFrom = new StringBuffer(sqlPart[0]);

			dividioWhere = true;
		} else if (sqlGenerated.contains("order by")) {
			// Partir select de order by

			sqlPartOrderBy = sqlGenerated.split("order by");
			// Guarda todo lo que hay antes del order by (el select)
			consultaFrom = new StringBuffer(sqlPartOrderBy[0]);
			// There must be text after the keyword. split drops trailing empty strings, so index 1
			// exists only when something follows "order by".
			consultaOrder = new StringBuffer(new StringBuilder("order by").append(sqlPartOrderBy[1]).toString());

			// vacio xq aun no llegamos al where
			consultaWhere = new StringBuffer("");

		} else if (sqlGenerated.contains("ORDER BY")) {
			// Partir select de order by

			sqlPartOrderBy = sqlGenerated.split("ORDER BY");
			// Guarda todo lo que hay antes del order by (el select)
			consultaFrom = new StringBuffer(sqlPartOrderBy[0]);
			consultaOrder = new StringBuffer(new StringBuilder("ORDER BY").append(sqlPartOrderBy[1]).toString());

			// vacio xq aun no llegamos al where
			consultaWhere = new StringBuffer("");

		} else {
			// Si la query generada no contiene 'where' ni 'WHERE'.
			// Toda la query va a ser el select
			// QUedaria el where vacio tambien
			consultaFrom = new StringBuffer(sqlGenerated);
			consultaOrder = new StringBuffer("");
			consultaWhere = new StringBuffer("");
			// Only the where branches reach the block below with sqlPart set. The order-by
			// branches leave dividioWhere false and skip it. In the where branches, consultaWhere
			// and consultaOrder stay null until that block assigns them.
			dividioWhere = true;
		}

		/***********************************************************************************/
		/*
		 * Solucion OJO que el que nos genera el query de entity tiene el 'where' y
		 * tambien el 'order by', con lo cual se complica utilizar el where para lo que
		 * nos convenga al momento de hacer el filtro. Se complica el momento de
		 * agregarle lo propio para realizar el filtro.
		 */
		/***********************************************************************************/
		if (dividioWhere && sqlPart != null) {
			// Se dividieron where

			if (sqlPart[1].contains("order by")) {
				// Si al segundo string le queda un 'order by'
				sqlPartOrderBy = sqlPart[1].split("order by");
				consultaOrder = new StringBuffer(new StringBuilder("order by").append(sqlPartOrderBy[1]).toString());
				consultaWhere = new StringBuffer("");

			} else if (sqlPart[1].contains("ORDER BY")) {
				// Si al segundo string le queda un 'ORDER BY'
				sqlPartOrderBy = sqlPart[1].split("ORDER BY");
				consultaOrder = new StringBuffer(new StringBuilder("ORDER BY").append(sqlPartOrderBy[1]).toString());
				consultaWhere = new StringBuffer("");
			} else {
				// vacios porque no tiene
				consultaOrder = new StringBuffer("");
				consultaWhere = new StringBuffer("");

			}
		}

		// Si se utilizan tipos de titulares externos
		Boolean estanTitularesExternosHabilitados = Boolean
				.parseBoolean(ConfigurationManager.utilizarTipoTitularesExternos(conn, envId, langId, false));
		// When external holder types are enabled, this branch is skipped and the data gets no
		// rows.
		if (!estanTitularesExternosHabilitados) {
			/*****************************************************************************************/
			/*
			 * Obtengo todos los nros de expediente de la tabla de titulares que contengan el
			 * tipo de titular y la descripcion elegida
			 */
			/*****************************************************************************************/
			String tipo_titular = query.getFilter(filtro3).getValueAsString();
			String descripcion_tit = query.getFilter(filtro4).getValueAsString();
			// If no holder type matches, the id stays 0 and the number search still runs with it.
			int idTitular = obtenerIdTipoTitularEnEntidadRelacionTipoTitulares(conn, envId, tipo_titular);
			ArrayList<String> arrNrosExpediente = obtenerNrosExpedienteTablaTitulares(conn, envId, idTitular,
					descripcion_tit);
			StringBuffer nros = new StringBuffer();
			// Builds a comma list of numbers, for example ["12", "15"] becomes "12,15" once the
			// trailing comma is trimmed below.
			for (int i = 0; i < arrNrosExpediente.size(); i++) {

				nros.append(new StringBuilder(String.valueOf(arrNrosExpediente.get(i))).append(",").toString());
			}
			// Sin la coma final para que la lista del 'in' sea valida
			if (nros.length() > 0) {
				nros.setLength(nros.length() - 1);
			}

			/**************************************************************************************************************/
			// Consulta con el nro de los expedientes buscando si esta en la vista
			// vw_qry_consulta_globa_tun, para recorrer
			// y así tomar los datos
			/**************************************************************************************************************/
			ArrayList<ExpedienteTitular> arrDatosExpedientes = buscarPorNumerosExpedientes(this, nros);

			for (int i = 0; i < arrDatosExpedientes.size(); i++) {

				// Cells are positional: the add order below must match the column order of the
				// query screen.
				row = new ArrayList<Object>();

				// NUMERO DE FORMATO DOCUMENTAL
				// EXPEDIENTE.ATT_VALUE_1
				String nroFormaDoc = arrDatosExpedientes.get(i).getAtt_value_1();
				String idEntidad = "";
				try {
					// On failure, idEntidad stays "" and the row is skipped below.
					idEntidad = obtenerIdEntidad(this.getCurrentConnection(), nroFormaDoc);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Entity entExpediente = null;

				// No hay expediente con el nro expediente que encontro en la vista
				if (!idEntidad.equals("")) {
					// new Integer needs numeric text. A non-numeric id throws
					// NumberFormatException, which is not caught here.
					entExpediente = this.getEntity("ENT_EXP", new Integer(idEntidad), null);
				} // no hay entidad en el sistema con esa info

				// View rows without a matching ENT_EXP entity are dropped, so the result can have
				// fewer rows than the view returned.
				if (entExpediente == null) {
					continue; // saltear esta fila
				} else {
					if (arrDatosExpedientes.get(i).getAtt_value_1() != null
							&& !arrDatosExpedientes.get(i).getAtt_value_1().equals("")) {
						row.add(arrDatosExpedientes.get(i).getAtt_value_1());
					} else {
						row.add("");
					}

					// DEPENDENCIA Y AREA
					// EXPEDIENTE.EXP_DEPENDENICA_STR
					// EXPEDIENTE.EXP_AREA_STR
					row.add(entExpediente.getAttribute("EXP_DEPENDENICA_STR").getValueAsString());
					row.add(entExpediente.getAttribute("EXP_AREA_STR").getValueAsString());

					// OFICINA ACTUAL
					if (arrDatosExpedientes.get(i).getOficina_actual() != null
							&& !arrDatosExpedientes.get(i).getOficina_actual().equals("")) {
						row.add(arrDatosExpedientes.get(i).getOficina_actual());
					} else {
						row.add("");
					}

					// DESCRIPCION DEL TRAMITE
					// EXPEDIENTE.EXP_ASUNTO_STR
					row.add(entExpediente.getAttribute("EXP_ASUNTO_STR").getValueAsString());

					// FECHA CREACION EXPTE
					// EXPEDIENTE.EXP_FECHA_CREACION_DTM
					row.add(entExpediente.getAttribute("EXP_FECHA_CREACION_DTM").getValueAsString());

					// TIPO EXPEDIENTE
					if (arrDatosExpedientes.get(i).getTipo_expediente() != null
							&& !arrDatosExpedientes.get(i).getTipo_expediente().equals("")) {
						row.add(arrDatosExpedientes.get(i).getTipo_expediente());
					} else {
						row.add("");
					}

					// USUARIO ACTUAL
					// EXPEDIENTE.EXP_USUARIO_ACTUAL_STR
					row.add(entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").getValueAsString());

					// Confidencialidad
					// EXPEDIENTE.EXP_CONFIDENCIALIDAD_ENUM
					if (entExpediente.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equals("1")) {
						row.add("No");
					} else if (entExpediente.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equals("2")) {
						row.add("Si");
					} else {
						row.add("");
					}

					// DOCUMENTO FISICO
					// EXPEDIENTE.EXP_DOCUMENTO_FISICO_NUM
					if (entExpediente.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("1")) {
						row.add("No");
					} else if (entExpediente.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("2")) {
						row.add("Si");
					} else {
						row.add("");
					}

					// OFICINA CREADORA
					// EXPEDIENTE.EXP_OFICINA_ORIGEN_ENUM
					row.add(entExpediente.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString());

					// ULTIMO PASE
					// EXPEDIENTE.EXP_FECHA_PASE_DTM
					row.add(entExpediente.getAttribute("EXP_FECHA_PASE_DTM").getValueAsString());

					// TOTAL DIAS
					// EXPEDIENTE.EXP_FECHA_ADQUIRIDO_DTM
					row.add(entExpediente.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").getValueAsString());

					// ESTADO
					String estadoExp = entExpediente.getStatus().getName();

					if (estadoExp != null && !estadoExp.equals("")) {
						row.add(estadoExp);
					} else {
						row.add("");
					}

					// TIPO TITULAR
					if (arrDatosExpedientes.get(i).getTipo_titular() != null
							&& !arrDatosExpedientes.get(i).getTipo_titular().equals("")) {
						// The stored type is an id that gets parsed as an int. Non-numeric text
						// throws NumberFormatException.
						String type = obtenerNombreTTitular(this, arrDatosExpedientes.get(i).getTipo_titular());
						row.add(type);
					} else {
						row.add("");
					}

					// TITULAR
					if (arrDatosExpedientes.get(i).getTitular_desc() != null
							&& !arrDatosExpedientes.get(i).getTitular_desc().equals("")) {
						row.add(arrDatosExpedientes.get(i).getTitular_desc());
					} else {
						row.add("");
					}

					// The row is added only after every cell is in place, so a skipped expediente
					// leaves no partial row.
					data.addRow(row);
				}

			}
		}

	}

	/**
	 * Returns the first matching "num" for the given number in the current environment, or "" when
	 * nothing matches. Any failure is wrapped in a plain Exception.
	 */
	private String obtenerIdEntidad(Connection conn, String nroExp) throws Exception {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, this.getCurrentEnvironmentId());
			rst = pst.executeQuery();
			if (!rst.next()) {
				return "";
			}
			return rst.getString("num");
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);

		}

	}

	/**
	 * Returns the att_value_1 of the last matching row, or "" when none matches. A SQLException is
	 * printed and "" is returned.
	 */
	private String obtenerNombreTTitular(QueryAbstractClass aac, String tipo_titular) throws BusClassException {
		String valor = "";
		Connection conn = aac.getCurrentConnection();
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			String sql = "select att_value_1 from bus_ent_instance where bus_ent_inst_name_pre='ENT_TTIT' and bus_ent_inst_name_num = ?";
			pst = conn.prepareStatement(sql);
			pst.setInt(1, Integer.parseInt(tipo_titular));
			rst = pst.executeQuery();
			while (rst.next()) {

				valor = rst.getString("att_value_1");

			}
			conn.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return valor;
	}

	/**
	 * Each number is bound as its own parameter instead of being written into the SQL text. For
	 * example, "12,15" gives "in (?,?)". On SQLException the error is printed and rethrown as
	 * BusClassException.
	 */
	private ArrayList<ExpedienteTitular> buscarPorNumerosExpedientes(QueryAbstractClass aac, StringBuffer nros)
			throws BusClassException {
		ArrayList<ExpedienteTitular> arrDatos = new ArrayList<ExpedienteTitular>();
		Connection conn = aac.getCurrentConnection();
		aac.getCurrentEnvironmentId().intValue();
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			String[] valores = nros.length() > 0 ? nros.toString().split(",") : new String[0];
			StringBuilder sqlBuilder = new StringBuilder("select * from vw_qry_consulta_globa_tun where att_value_1 in (");
			for (int i = 0; i < valores.length; i++) {
				if (i > 0) {
					sqlBuilder.append(",");
				}
				sqlBuilder.append("?");
			}
			String sql = sqlBuilder.append(")").toString();

			pst = conn.prepareStatement(sql);
			for (int i = 0; i < valores.length; i++) {
				pst.setString(i + 1, valores[i]);
			}

			rst = pst.executeQuery();

			ExpedienteTitular expTit = null;

			while (rst.next()) {
				expTit = new ExpedienteTitular();
				// datos sacados de la vista vw_qry_consulta_globa_tun
				expTit.setAtt_value_1(rst.getString("att_value_1"));
				expTit.setTipo_titular(rst.getString("tipo_titular"));
				expTit.setTitular_desc(rst.getString("titular_desc"));

				expTit.setTipo_titular2(rst.getString("tipo_titular2"));
				expTit.setTitular_desc2(rst.getString("titular_desc2"));

				expTit.setOficina_actual(rst.getString("oficina_actual"));
				expTit.setTipo_expediente(rst.getString("tipo_expediente"));
				expTit.setExp_estado(rst.getString("exp_estado"));

				// fechas
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date fechacreacion = null;
				String f_creacion = rst.getString("bus_ent_inst_create_data");

				try {
					fechacreacion = format.parse(f_creacion);
					expTit.setBus_ent_inst_create_data(fechacreacion);

				} catch (ParseException e) {
					e.printStackTrace();
				}

				arrDatos.add(expTit);

			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return arrDatos;
	}

	/**
	 * Si el filtro en la consulta tiene valor la aagrega a la consulta, el valor
	 * que recibe en la lista nrosExp es el numero de formato documental en los cual
	 * en el filtro se buscan esas nros. de formato documental.
	 */
	private void setValueFiltroNumerosExpediente(Query query, String nameFiltro, StringBuffer consultaWhere,
			ArrayList<String> nrosExp) throws BusClassException {
		if (query.getFilter(nameFiltro) != null
				&& !"".equals(query.getFilter(nameFiltro).getValueAsString())) {
			// " and " is added only when there is already a condition, so the first condition has
			// no leading connector.
			if (!consultaWhere.toString().equals("")) {
				consultaWhere.append(" and ");
			}

			StringBuffer nros = new StringBuffer();
			for (int i = 0; i < nrosExp.size(); i++) {
				nros.append(new StringBuilder(String.valueOf(nrosExp.get(i))).append(",").toString());
			}
			consultaWhere.append(
					new StringBuilder(" ").append(nameFiltro).append(" in (").append(nros.toString()).append(")")
							.toString());

		}
	}

	/**
	 * Obtener todos los nros de expediente en la tabla de titulares
	 * que contengan esa descripcion de titular y titular que se desea bsucar
	 *
	 *
	 * @param conn
	 * @param envId
	 * @param idTitular
	 * @param descripcion_tit
	 * @return ArrayList<String>
	 */
	private ArrayList<String> obtenerNrosExpedienteTablaTitulares(Connection conn, int envId, int idTitular,
			String descripcion_tit) throws BusClassException {

		// Parameters are bound in the order environment, holder type id, description. A SQL error
		// is logged and rethrown as BusClassException.
		ArrayList<String> arrExpedientes = new ArrayList<String>();

		PreparedStatement ps = null;
		ResultSet rs = null;

		String sql = SQL.OBTENER_OBTENER_NROS_EXPEDIENTE_TABLA_TITULARES;
		try {
			ps = conn.prepareStatement(sql);
			ps.setInt(1, envId);
			ps.setInt(2, idTitular);
			ps.setString(3, descripcion_tit);
			rs = ps.executeQuery();

			while (rs != null && rs.next()) {
				arrExpedientes.add(rs.getString("att_value_1"));
			}
		} catch (SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
			throw new BusClassException(sqe);
		} finally {
			DBConnectionLocal.closeRecursos(ps, null, null, rs);
		}
		return arrExpedientes;
	}

	/**
	 * Obtener el id del tipo de titular en la entidad de relacion de tipos de
	 * titulares
	 *
	 *
	 * @param conn
	 * @param envId
	 * @param tipo_titular
	 * @return int
	 */
	private int obtenerIdTipoTitularEnEntidadRelacionTipoTitulares(Connection conn, int envId, String tipo_titular)
			throws BusClassException {

		// Stays 0 when no row matches. When several rows match, the last one wins. parseInt throws
		// on non-numeric att_value_1.
		int idTitular = 0;

		PreparedStatement ps = null;
		ResultSet rs = null;

		String sql = SQL.OBTENER_ID_TIPO_TITULAR_ENTIDAD_RELACION;
		try {
			ps = conn.prepareStatement(sql);
			ps.setInt(1, envId);
			ps.setString(2, tipo_titular);
			rs = ps.executeQuery();

			while (rs != null && rs.next()) {
				idTitular = Integer.parseInt(rs.getString("att_value_1"));
			}
		} catch (SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
			throw new BusClassException(sqe);
		} finally {
			DBConnectionLocal.closeRecursos(ps, null, null, rs);
		}
		return idTitular;
	}

}
