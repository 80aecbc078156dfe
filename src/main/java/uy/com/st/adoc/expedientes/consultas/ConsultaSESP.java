/*
 * Answers an expediente search from one of two sources, chosen by the tipoconexion filter. "SESP"
 * queries the view v_apia_tramites over the CONN_SESP connection, and "APIA" queries the
 * platform's bus_ent_instance tables over the current connection. Any other value adds no rows.
 * Both branches build SQL text by appending conditions for the estado, oficina and tipoTramite
 * filters. They collect the bind values in a list in the same order as the ? placeholders and then
 * bind them by position. Each result row is an ArrayList appended to the query's QueryData; the
 * two branches produce rows of different length and column order.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;
import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class ConsultaSESP extends QueryAbstractClass {
	/**
	 * Assigned from the incoming query on each call; every row built below is added to it.
	 */
	private QueryData data;

	protected void executeQuery(Query query) throws BusClassException {
		ArrayList<Object> row = new ArrayList<Object>();
		data = query.getData();
		Connection connSESP = null;
		Connection connApia = null;

		// Obtained before the branch; only the APIA branch below uses it.
		connApia = getCurrentConnection();

		/**
		 * OBTENGO LOS INPUTS
		 */
		Filter tipoConexion = query.getFilter(tipoconexion);
		// Compared with equalsIgnoreCase below, so "sesp" or "Apia" choose a branch just as the
		// upper-case values do.
		String TipConn = tipoConexion.getValueAsString();

		Filter tipoTitular = query.getFilter(att_value_num_4);
		String tipoTit = tipoTitular.getValueAsString();
		// Normalized to "" so the later tipoTit.equals calls and the row formatting need no null
		// checks; an empty type also skips the holder condition.
		if (tipoTit == null) {
			tipoTit = "";
		}

		Filter Titular = query.getFilter(titular);
		String Tit = Titular.getValueAsString();

		Filter Estado = query.getFilter(estado);
		String expEstado = Estado.getValueAsString();

		Filter Oficina = query.getFilter(oficina);
		String expOficina = Oficina.getValueAsString();

		Filter TipoTramite = query.getFilter(tipoTramite);
		String expTipoTramite = TipoTramite.getValueAsString();

		// Everything from here to the APIA branch builds one SQL string and a parallel list of
		// bind values; the two must grow in lockstep.
		if (TipConn.equalsIgnoreCase("SESP")) {

			String sqlSesp = "";

			// consulta sobre la vista de SESP
			sqlSesp = "select * from v_apia_tramites ";

			PreparedStatement statGetSesp = null;
			ResultSet resultSetSesp = null;

			// Stays "" when no holder condition was added; it is also written into each result row
			// as the holder type.
			String tTitular = "";
			boolean tieneWhere = false;

			// Valores de los filtros, en el orden de los parámetros de la consulta
			ArrayList<String> parametrosSesp = new ArrayList<String>();

			// The holder condition is added only when both the type and the holder number are
			// given; a type alone filters nothing. Type names are matched exactly and
			// case-sensitively. Each known type sets a fixed tip_tit_id. The first six compare the
			// number against a type-specific column, and the rest compare it against tg_id.
			if (tipoTit != null && !tipoTit.equals("")) {
				if (Tit != null && !Tit.equals("")) {
					if (tipoTit.equals("PERSONA")) {
						sqlSesp = sqlSesp +
								"where tit_nrodoc = ?";
						parametrosSesp.add(Tit);
						sqlSesp = sqlSesp +
								" AND tip_tit_id = " + 1;

						tTitular = "PERSONA";
					} else if (tipoTit.equals("EMPRESA")) {
						// Only a leading % is added, so this is a suffix match. For example, Tit
						// "123" gives "where tit_nroemp like ? AND tip_tit_id = 2" with bind value
						// "%123", which matches numbers ending in 123.
						sqlSesp = sqlSesp + "where tit_nroemp like ?";
						parametrosSesp.add("%" + Tit);
						sqlSesp = sqlSesp +
								" AND tip_tit_id = " + 2;

						tTitular = "EMPRESA";
					} else if (tipoTit.equals("EMPRESA/APORTACION")) {
						sqlSesp = sqlSesp + "where tit_nroemp like ?";
						parametrosSesp.add("%" + Tit);
						sqlSesp = sqlSesp +
								" AND tip_tit_id = " + 3;

						tTitular = "EMPRESA/APORTACION";
					} else if (tipoTit.equals("OBRA/EMPRESA")) {
						sqlSesp = sqlSesp + "where tit_nroobra like ?";
						parametrosSesp.add("%" + Tit);
						sqlSesp = sqlSesp +
								" AND tip_tit_id = " + 4;

						tTitular = "OBRA/EMPRESA";
					} else if (tipoTit.equals("FUNCIONARIO")) {
						sqlSesp = sqlSesp + "where tit_nrofunc = ?";
						parametrosSesp.add(Tit);
						sqlSesp = sqlSesp +
								" AND tip_tit_id = " + 5;

						tTitular = "FUNCIONARIO";
					} else if (tipoTit.equals("OFICINA")) {
						sqlSesp = sqlSesp + "where tit_nroofi = ?";
						parametrosSesp.add(Tit);
						sqlSesp = sqlSesp +
								" AND tip_tit_id = " + 6;

						tTitular = "OFICINA";
					} else if (tipoTit.equals("PROVEEDORES  B.P.S.")) {
						sqlSesp = sqlSesp +
								"where tip_tit_id = " + 7;
						sqlSesp = sqlSesp +
								" AND tg_id = ?";
						parametrosSesp.add(Tit);

						tTitular = "PROVEEDORES  B.P.S.";
					} else if (tipoTit.equals("INST. SIN FINES DE L")) {
						sqlSesp = sqlSesp +
								"where tip_tit_id = " + 8;
						sqlSesp = sqlSesp +
								" AND tg_id = ?";
						parametrosSesp.add(Tit);

						tTitular = "INST. SIN FINES DE L";
					} else if (tipoTit.equals("ORGANISMO INTERNACIO")) {
						sqlSesp = sqlSesp +
								"where tip_tit_id = " + 9;
						sqlSesp = sqlSesp +
								" AND tg_id = ?";
						parametrosSesp.add(Tit);

						tTitular = "ORGANISMO INTERNACIO";
					} else if (tipoTit.equals("EMBAJADAS/CONSULADOS")) {
						sqlSesp = sqlSesp +
								"where tip_tit_id = " + 10;
						sqlSesp = sqlSesp +
								" AND tg_id = ?";
						parametrosSesp.add(Tit);

						tTitular = "EMBAJADAS/CONSULADOS";
					} else if (tipoTit.equals("INSTIT. S/VINCULAR")) {
						sqlSesp = sqlSesp +
								"where tip_tit_id = " + 11;
						sqlSesp = sqlSesp +
								" AND tg_id = ?";
						parametrosSesp.add(Tit);

						tTitular = "INSTIT. S/VINCULAR";
					} else if (tipoTit.equals("GRUPOS TRABAJO INTER")) {
						sqlSesp = sqlSesp +
								"where tip_tit_id = " + 12;
						sqlSesp = sqlSesp +
								" AND tg_id = ?";
						parametrosSesp.add(Tit);

						tTitular = "GRUPOS TRABAJO INTER";
					} else if (tipoTit.equals("ORG. E INSTIT.EXTRAN")) {
						sqlSesp = sqlSesp +
								"where tip_tit_id = " + 14;
						sqlSesp = sqlSesp +
								" AND tg_id = ?";
						parametrosSesp.add(Tit);

						tTitular = "ORG. E INSTIT.EXTRAN";
					} else if (tipoTit.equals("OBRAS SIN VINCULAR")) {
						sqlSesp = sqlSesp +
								"where tip_tit_id = " + 15;
						sqlSesp = sqlSesp +
								" AND tg_id = ?";
						parametrosSesp.add(Tit);

						tTitular = "OBRAS SIN VINCULAR";
					} else if (tipoTit.equals("EMPRESA SIN REGISTRO")) {
						sqlSesp = sqlSesp +
								"where tip_tit_id = " + 16;
						sqlSesp = sqlSesp +
								" AND tg_id = ?";
						parametrosSesp.add(Tit);

						tTitular = "EMPRESA SIN REGISTRO";
					}

					// If the type matched none of the branches, tTitular is still "" and no WHERE
					// has been written, so the first optional filter below must open the WHERE
					// clause itself.
					tieneWhere = !tTitular.equals("");
				}
			}

			// Each optional filter adds its bind value and its placeholder together. For example,
			// with estado "A" and oficina "X" and no holder, the text becomes "... WHERE
			// tram_estado_Actual = ? AND tram_of_Actual = ?" with values ["A", "X"].
			if (expEstado != null && !expEstado.equals("")) {
				parametrosSesp.add(expEstado);
				if (tieneWhere) {
					sqlSesp = sqlSesp
							+ " AND tram_estado_Actual = ?";
				} else {
					sqlSesp = sqlSesp
							+ " WHERE tram_estado_Actual = ?";
					tieneWhere = true;
				}
			}

			if (expOficina != null && !expOficina.equals("")) {
				parametrosSesp.add(expOficina);
				if (tieneWhere) {
					sqlSesp = sqlSesp +
							" AND tram_of_Actual = ?";
				} else {
					sqlSesp = sqlSesp +
							" WHERE tram_of_Actual = ?";
					tieneWhere = true;
				}
			}

			if (expTipoTramite != null && !expTipoTramite.equals("")) {
				// Wrapped in % on both sides, so any tt_denom that contains the text matches.
				parametrosSesp.add("%" + expTipoTramite + "%");
				if (tieneWhere) {
					sqlSesp = sqlSesp +
							" AND tt_denom like ?";
				} else {
					sqlSesp = sqlSesp +
							" WHERE tt_denom like ?";
					tieneWhere = true;
				}
			}

			try {
				connSESP = getDBConnection("CONN_SESP");
				statGetSesp = StatementFactory.getStatement(connSESP,
						sqlSesp, true);
				// JDBC parameter indexes start at 1, hence i + 1; the list order must equal
				// placeholder order.
				for (int i = 0; i < parametrosSesp.size(); i++) {
					statGetSesp.setString(i + 1, parametrosSesp.get(i));
				}
				resultSetSesp = statGetSesp.executeQuery();

				while (resultSetSesp.next()) {
					row = new ArrayList<Object>();

					// Rows without a tram_id are skipped entirely.
					if (resultSetSesp.getString("tram_id") != null) {

						// An SESP row holds nine values in this order: id, entry date, synthesis,
						// holder type, "SESP", holder description, procedure type, "office -
						// office name", state.
						row.add(resultSetSesp.getString("tram_id")); // Número de Expediente
						row.add(resultSetSesp.getString("tram_fch_valor")); // Fecha Ingreso
						row.add(resultSetSesp.getString("tram_sintesis")); // Asunto
						row.add(tTitular); // Circuito o Tipo de Titular:
											// "PERSONA","EMPRESA","EMPRESA/APORTACION",etc.
						row.add("SESP"); // Tipo de Expediente

						// Titular u organismo
						if (tipoTit.equals("PERSONA")) {
							// The format is chosen from tipoTit, not tTitular. So a type given
							// without a holder number still formats rows by that type, even though
							// the SQL was not filtered by it.
							row.add("Tipo Doc.: " + resultSetSesp.getString("tit_tipodoc")
									+ " / "
									+ "Nro. Doc.: " + resultSetSesp.getString("tit_nrodoc")
									+ " / "
									+ "Desc. Titular: " + resultSetSesp.getString("tit_descripcion"));
						} else if (tipoTit.equals("EMPRESA")) {
							row.add("Nro. Emp.: " + resultSetSesp.getString("tit_nroemp")
									+ " / "
									+ "Desc. Titular: " + resultSetSesp.getString("tit_descripcion"));
						} else if (tipoTit.equals("EMPRESA/APORTACION")) {
							row.add("Nro. Emp.: " + resultSetSesp.getString("tit_nroemp")
									+ " / "
									+ "Aport.: " + resultSetSesp.getString("tit_codaport")
									+ " / "
									+ "Desc. Titular: " + resultSetSesp.getString("tit_descripcion"));
						} else if (tipoTit.equals("OBRA/EMPRESA")) {
							row.add("Nro. Obra: " + resultSetSesp.getString("tit_nroobra")
									+ " / "
									+ "Nro. Emp.: " + resultSetSesp.getString("tit_nroemp")
									+ " / "
									+ "Aport.: " + resultSetSesp.getString("tit_codaport")
									+ " / "
									+ "Desc. Titular: " + resultSetSesp.getString("tit_descripcion"));
						} else if (tipoTit.equals("FUNCIONARIO")) {
							row.add("Nro. Func: " + resultSetSesp.getString("tit_nrofunc")
									+ " / "
									+ "Desc. Titular: " + resultSetSesp.getString("tit_descripcion"));
						}

						else if (tipoTit.equals("OFICINA")) {
							row.add("Nro. Of.: " + resultSetSesp.getString("tit_nroofi")
									+ " / "
									+ "Desc. Titular: " + resultSetSesp.getString("tit_descripcion"));
						} else {
							// Reached for every type other than the six above, including an empty
							// type.
							row.add("Desc. Titular: " + resultSetSesp.getString("tit_descripcion"));
						}

						// Tipo de Trámite
						row.add(resultSetSesp.getString("tt_denom"));

						// Oficina Actual
						row.add(resultSetSesp.getString("tram_of_actual") + " - " + resultSetSesp.getString("of_nom"));

						// Estado del expediente
						row.add(resultSetSesp.getString("est_desc"));

						data.addRow(row);
					}

				}
				connSESP.close();

			} catch (Exception e) {
				throw new BusClassException(e.getMessage());
			} finally {
				// Runs in finally, so the SESP statement, connection and result set are released
				// on both success and failure.
				DBConnectionLocal.closeRecursos(statGetSesp, connSESP, null, resultSetSesp);
			}

		} else if (TipConn.equalsIgnoreCase("APIA")) {

			// Reads ENT_EXP instances that have a non-null att_value_num_4, joined with their
			// bus_ent_inst_attribute rows. Subqueries fill in the expediente type (ENT_TEXP by
			// att_value_num_1), the state name, the holder type (ENT_TTIT chosen through attribute
			// id 1168) and the holder (attribute id 1165).
			PreparedStatement statGetApia = null;
			ResultSet resultSetApia = null;
			boolean tieneWhere = false;

			// Valores de los filtros, en el orden de los parámetros de la consulta
			ArrayList<String> parametrosApia = new ArrayList<String>();

			// consulta a bus_ent_instance de entidades expedientes
			String sqlApia = "select distinct(bei.att_value_1)as nroexpediente, "
					+ "bei.att_value_2 as asunto, "
					+ "(select att_value_1 from bus_ent_instance bei3 where bei3.bus_ent_inst_name_pre='ENT_TEXP' and bei3.bus_ent_inst_name_num = bei.att_value_num_1 and bei3.env_id = 1001 and bei3.reg_status = 0) as tipoexpediente, "
					+ "(select ent_sta_name from bus_ent_status where ent_sta_id_auto = bei.ent_sta_id) as estado,"
					+ "att_value_8 as oficinaactual, "
					+ "(select beiTit.att_value_1 from bus_ent_instance beiTit where beiTit.bus_ent_inst_name_pre='ENT_TTIT' "
					+ "and beiTit.bus_ent_inst_name_num = "
					+ "(select ent_inst_att_num_value from bus_ent_inst_attribute beia2 where beia2.bus_ent_inst_id = beia.bus_ent_inst_id and att_id = 1168 and beia2.env_id = 1001 and beia2.reg_status = 0 limit 1) "
					+ "and env_id = 1001 and reg_status = 0) as "
					+ att_value_num_4
					+ ", "
					+ "(select ent_inst_att_num_value from bus_ent_inst_attribute beia2 where beia2.bus_ent_inst_id = beia.bus_ent_inst_id and att_id = 1165 and beia2.env_id = 1001 and beia2.reg_status = 0 limit 1) as "
					+ titular + " "
					+ "FROM bus_ent_instance bei, bus_ent_inst_attribute beia "
					+ "WHERE bei.bus_ent_inst_name_pre='ENT_EXP' AND bei."
					+ att_value_num_4 + " is not null AND bei.env_id = 1001 "
					+ "AND bei.reg_status = 0 "
					+ "AND beia.bus_ent_inst_id = bei.bus_ent_inst_id_auto "
					+
					"AND beia.env_id = 1001 AND beia.reg_status = 0";

			// The base SQL already ends inside a WHERE clause, so tieneWhere is true from here on
			// and every filter below is appended with AND.
			tieneWhere = true;

			if (expEstado != null && !expEstado.equals("")) {
				if (tieneWhere) {
					sqlApia = sqlApia
							+ " AND bei.ent_sta_id = (select ent_sta_id_auto from bus_ent_status WHERE ent_sta_name = ?)";
					parametrosApia.add(expEstado);
				}
			}

			if (expOficina != null && !expOficina.equals("")) {
				if (tieneWhere) {
					sqlApia = sqlApia + " AND bei.att_value_8 = ?";
					parametrosApia.add(expOficina);
				}
			}

			if (expTipoTramite != null && !expTipoTramite.equals("")) {
				if (tieneWhere) {
					sqlApia = sqlApia
							+ " AND bei.att_value_num_1 in (select bus_ent_inst_name_num from bus_ent_instance where bus_ent_inst_name_pre='ENT_TEXP' and att_value_1 like ?)";
					parametrosApia.add("%" + expTipoTramite + "%");
				}
			}

			try {
				statGetApia = StatementFactory.getStatement(connApia,
						sqlApia, true);
				// Binds the collected values to placeholders 1..n in the order the filters
				// appended them.
				for (int i = 0; i < parametrosApia.size(); i++) {
					statGetApia.setString(i + 1, parametrosApia.get(i));
				}
				resultSetApia = statGetApia.executeQuery();

				while (resultSetApia.next()) {
					row = new ArrayList<Object>();

					// Rows where the holder-type subquery returned null are skipped.
					if (resultSetApia.getString(att_value_num_4) != null) {

						// An APIA row holds six values: expediente number, subject, holder type,
						// current office, expediente type and "APIA". This is a different layout
						// from the nine-value SESP row.
						row.add(resultSetApia.getString("nroexpediente"));
						row.add(resultSetApia.getString("asunto"));
						row.add(resultSetApia.getString(att_value_num_4));

						// Oficina Actual
						row.add(resultSetApia.getString("oficinaactual"));

						// Tipo de Expediente
						row.add(resultSetApia.getString("tipoexpediente"));

						// Tipo de Conexión
						row.add("APIA");

						data.addRow(row);
					}

				}
				connApia.close();

			} catch (Exception e) {
				throw new BusClassException(e.getMessage());
			}

		}

	}

	/**
	 * Each constant is used as a filter name. att_value_num_4 and titular are also used as column
	 * aliases inside the APIA SQL.
	 */
	static final String att_value_num_4 = "att_value_num_4";
	static final String tipoconexion = "tipoconexion";
	static final String titular = "titular";
	static final String estado = "estado";
	static final String oficina = "oficina";
	static final String tipoTramite = "tipoTramite";
}
