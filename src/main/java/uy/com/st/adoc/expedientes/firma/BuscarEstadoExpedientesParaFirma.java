/*
 * Copies the signature-status lists of the case whose number the user typed into the current
 * entity, provided that case is in a pass for signature. The seven target lists are cleared first.
 * The number is then resolved to an entity instance by a SQL query, the ENT_EXP entity is loaded
 * and its next step is checked, and only then are the lists copied. Every failure surfaces as a
 * BusClassException that carries only the original message.
 */
package uy.com.st.adoc.expedientes.firma;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Busca el estado de firma de un expediente que se encuentra en pase para firma, sin validar si se encuentra adquirido.
 *
 */
public class BuscarEstadoExpedientesParaFirma  extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException {
		try {
			Entity entActual = getCurrentEntity();
			// Clearing first means any rejection below leaves the lists empty instead of showing
			// the previous search.
			entActual.getAttribute("EXP_LST_FIRMA_FOTO_USUARIO_STR").clear();
			entActual.getAttribute("EXP_LST_FIRMA_NOMB_USUARIO_STR").clear();
			entActual.getAttribute("EXP_LST_FIRMA_USUARIO_STR").clear();
			entActual.getAttribute("EXP_LST_FIRMA_FECHA_STR").clear();
			entActual.getAttribute("EXP_LST_FIRMA_ESTADO_STR").clear();
			entActual.getAttribute("EXP_LST_FIRMA_COMENTARIO_STR").clear();
			entActual.getAttribute("EXP_LST_FIRMA_OFICINA_STR").clear();
	
			String expABuscar = entActual.getAttribute("EXP_BUSCAR_EXPEDIENTE_STR").getValueAsString();
	
			// Only empty, one-space and two-space input is rejected; longer blank strings reach
			// the query.
			if (expABuscar.equals("") || expABuscar.equals(" ") || expABuscar.equals("  "))
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_NRO_EXPEDIENTE_BUSCAR", this));
	
			Connection conn = getCurrentConnection();
			String idEntidad = obtenerIdEntidad(conn, expABuscar, getCurrentEnvironmentId());
			if (idEntidad.equals(""))
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NRO_EXPEDIENTE_NO_EXISTE", this));
	
			// The id is parsed with new Integer, so a non-numeric value throws
			// NumberFormatException, which the outer catch wraps.
			Entity entidadExp = getEntity("ENT_EXP", new Integer(idEntidad), null);
			String proximoPasoString = entidadExp.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
			if(!proximoPasoString.startsWith("PASE_PARA_FIRMA"))
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXPEDIENTE_NO_EN_FIRMA", this));
			
			//Todo bien!, seteo datos.
			entActual.getAttribute("EXP_LST_FIRMA_FOTO_USUARIO_STR").setValues(entidadExp.getAttribute("EXP_LST_FIRMA_FOTO_USUARIO_STR").getValues());
			entActual.getAttribute("EXP_LST_FIRMA_NOMB_USUARIO_STR").setValues(entidadExp.getAttribute("EXP_LST_FIRMA_NOMB_USUARIO_STR").getValues());
			entActual.getAttribute("EXP_LST_FIRMA_USUARIO_STR").setValues(entidadExp.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValues());
			entActual.getAttribute("EXP_LST_FIRMA_FECHA_STR").setValues(entidadExp.getAttribute("EXP_LST_FIRMA_FECHA_STR").getValues());
			entActual.getAttribute("EXP_LST_FIRMA_ESTADO_STR").setValues(entidadExp.getAttribute("EXP_LST_FIRMA_ESTADO_STR").getValues());
			entActual.getAttribute("EXP_LST_FIRMA_COMENTARIO_STR").setValues(entidadExp.getAttribute("EXP_LST_FIRMA_COMENTARIO_STR").getValues());
			entActual.getAttribute("EXP_LST_FIRMA_OFICINA_STR").setValues(entidadExp.getAttribute("EXP_LST_FIRMA_OFICINA_STR").getValues());
			
		} catch (Exception e) {
			// This also catches the message-bearing BusClassExceptions thrown above, keeping their
			// text but dropping the cause.
			throw new BusClassException(e.getMessage());
		}
	}
	
	/**
	 * Obtiene el número de instancia de la entidad por el número de expediente
	 * @param Connection conn
	 * @param String nroExp
	 * @param int envId
	 * @return String idEntidad
	 * @throws Exception
	 */
	private String obtenerIdEntidad(Connection conn, String nroExp, int envId) throws Exception {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			// Only the first row's num column is used; no row yields "", which the caller reports
			// as a missing case.
			if (rst.next())
				return rst.getString("num");
			else 
				return "";
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			// Runs on every path, including the returns above, and closes the statement and result
			// set; the connection passed in stays open.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}			
	}
}
