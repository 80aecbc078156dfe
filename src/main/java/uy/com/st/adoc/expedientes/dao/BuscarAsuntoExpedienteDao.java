/*
 * Looks up an expediente number within the caller's current environment and returns a
 * three-element list of strings: subject, process id and process name. When nothing matches, the
 * first element is a user message fetched by its code and the other two are empty.
 */
package uy.com.st.adoc.expedientes.dao;

import com.dogma.busClass.ApiaAbstractClass;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class BuscarAsuntoExpedienteDao {

  public Collection buscarAsuntoExpediente(ApiaAbstractClass apia, String pNroExpediente, Connection pConn) throws SQLException {
    String sql = null;
    ArrayList<String> arrAsunIdProc = new ArrayList<String>();
    PreparedStatement pst = null;
    ResultSet rst = null;
    try {
      sql = SQL.SQL_BUSCAR_ASUNTO;

      pst = pConn.prepareStatement(sql);
      pst.setString(1, pNroExpediente);
      pst.setInt(2, apia.getCurrentEnvironmentId());

      rst = pst.executeQuery();

      // Only the first matching row is read. On this branch the second element is never empty,
      // because String.valueOf of an int always gives non-empty text, so callers can detect a miss
      // by an empty second element.
      if(rst.next()) {
        arrAsunIdProc.add(rst.getString("asunto"));
        arrAsunIdProc.add(String.valueOf(rst.getInt("idproceso")));
        arrAsunIdProc.add(rst.getString("nompro"));
      } else {
        arrAsunIdProc.add(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_BUSCAR_ASUNTO_EXP_NO_EXISTE", apia));
        arrAsunIdProc.add("");
        arrAsunIdProc.add("");
      }

      return arrAsunIdProc;
    } catch (Exception ex) {
      throw new SQLException(ex);
    } finally {
      DBConnectionLocal.closeRecursos(pst, null, null, rst);
    }
  }
}
