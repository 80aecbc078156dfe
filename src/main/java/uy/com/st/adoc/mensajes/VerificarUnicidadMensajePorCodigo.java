/*
 * Rejects a new multilingual message whose code already exists in the current environment, and
 * otherwise fills the entity's language, text and identifier attributes from the rows found for
 * that code. executeClass reads the code, calls yaExisteMensajeCodigo and only then
 * cargarMensajesYLenguajeParaCodigoExistente, passing the same connection and environment id to
 * both. Each query binds the environment id as parameter 1 and the code as parameter 2, and the
 * language check also binds a language as parameter 3.
 */
package uy.com.st.adoc.mensajes;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mantent.CargarLenguajes;

public class VerificarUnicidadMensajePorCodigo extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {

		String valorCodigo = getCurrentEntity().getAttribute("MML_CODIGO_MSG").getValuesAsString();

		// Throwing here stops the class before any attribute is cleared or written.
		if (yaExisteMensajeCodigo(valorCodigo, getCurrentConnection(), getCurrentEnvironmentId())) {
			throw new BusClassException("Error: ya existe mensaje con ese código.");
		} else {
			cargarMensajesYLenguajeParaCodigoExistente(valorCodigo, getCurrentConnection(), getCurrentEnvironmentId(),
					getCurrentEntity());
		}

	}

	public void cargarMensajesYLenguajeParaCodigoExistente(String valorCode, Connection conn, int envId,
			Entity entidadMsgMultiLang) throws BusClassException {

		// Con esto me aseguro que tengo que asociarle valores ME_MENSAJE,
		// MML_IDENTIFICADORES_MSG_ME y ME_LENGUAJE
		entidadMsgMultiLang.getAttribute("ME_LENGUAJE").clear();
		entidadMsgMultiLang.getAttribute("ME_MENSAJE").clear();
		entidadMsgMultiLang.getAttribute("MML_IDENTIFICADORES_MSG_ME").clear();

		String sqlObtenerMensajes = SQL.SQL_CARGAR_MENSAJE_LENGUAJE_POR_CODIGO;
		// indice is shared by all three attributes so that each row's values land at the same
		// position; the third row, for example, writes index 2 in each, and the clear calls above
		// make positions start at 0.
		int indice = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			ps = conn.prepareStatement(sqlObtenerMensajes);
			ps.setInt(1, envId);
			ps.setString(2, valorCode);
			rs = ps.executeQuery();

			while (rs.next()) {

				entidadMsgMultiLang.getAttribute("ME_LENGUAJE").setValue(rs.getString("att_value_2"), indice);
				entidadMsgMultiLang.getAttribute("ME_MENSAJE").setValue(rs.getString("att_value_1"), indice);
				entidadMsgMultiLang.getAttribute("MML_IDENTIFICADORES_MSG_ME")
						.setValue(rs.getString("bus_ent_inst_name_num"), indice);

				// Runs after the row's three values are set, and receives the same index and the
				// shared connection.
				new CargarLenguajes().agregarValoresPosibleLenguage(entidadMsgMultiLang, "ME_LENGUAJE", conn, indice);

				indice++;
			}

		} catch (SQLException sqe) {

			// The error is logged and reported, so the entity is not kept with partial values.
			LogDocumentum.error(sqe.getMessage(), sqe);
			throw new BusClassException("Error: no se pudieron cargar los mensajes del código.");

		} finally {

			// Each close has its own catch, so a failure closing the statement is logged and the
			// result set is still closed.
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException se) {
					LogDocumentum.error(se.getMessage(), se);
				}

			}

			if (rs != null) {

				try {
					rs.close();
				} catch (SQLException se) {
					LogDocumentum.error(se.getMessage(), se);
				}

			}

		}

	}

	public boolean yaExisteMensajeCodigo(String valorCode, Connection conn, int envId) {

		String sqlExisteMensajeCodifo = SQL.SQL_YA_EXISTE_MENSAJE_POR_CODIGO;
		// Starts as true, so if the query throws, the error is only logged and the code is
		// reported as existing, which makes executeClass reject it.
		boolean resultado = true;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(sqlExisteMensajeCodifo);
			ps.setInt(1, envId);
			ps.setString(2, valorCode);
			rs = ps.executeQuery();

			// Only the presence of a first row matters and its columns are not read, so one match
			// or many give the same true.
			if (rs.next()) {
				resultado = true;
			} else
				resultado = false;
		} catch (SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
		} finally {

			if (ps != null) {

				try {
					ps.close();
				} catch (SQLException se) {
					LogDocumentum.error(se.getMessage(), se);
				}
			}

			if (rs != null) {

				try {
					rs.close();
				} catch (SQLException se) {
					LogDocumentum.error(se.getMessage(), se);
				}

			}

		}

		return resultado;

	}
	
	public boolean yaExisteMensajeCodigoLenguaje(String valorCode, String leng, Connection conn, int envId) {

		String sqlExisteMensajeCodifo = SQL.SQL_YA_EXISTE_MENSAJE_POR_CODIGO_LENGUAJE;
		// Same check narrowed to one language; on a SQL error it likewise logs and returns the
		// initial true.
		boolean resultado = true;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(sqlExisteMensajeCodifo);
			ps.setInt(1, envId);
			ps.setString(2, valorCode);
			ps.setString(3, leng);
			rs = ps.executeQuery();

			if (rs.next()) {
				resultado = true;
			} else
				resultado = false;
		} catch (SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
		} finally {

			if (ps != null) {

				try {
					ps.close();
				} catch (SQLException se) {
					LogDocumentum.error(se.getMessage(), se);
				}
			}

			if (rs != null) {

				try {
					rs.close();
				} catch (SQLException se) {
					LogDocumentum.error(se.getMessage(), se);
				}

			}

		}

		return resultado;

	}

}
