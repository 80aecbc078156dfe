/*
 * Resolves the description of the work group chosen on the current grid row and writes it into the
 * matching row of NOMS_GRUPOS_TRABAJO_USUARIO_STR. executeClass gets the row index from Util and
 * looks the group up through obtenerDescripcionGT on the process connection. It raises the
 * MSG_AD_GT_VACIO message when no group matches. obtenerNombreGT follows the same lookup pattern
 * with a different query and returns pool_name.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CargarGrupoDeTrabajo extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entActual = getCurrentEntity();
		 MensajeDAO mensajeDao = new MensajeDAO ();

		Util util = new Util();
		int indice = util.getIndiceGrilla(this);
		
		String descripGroup  = "";
		
		String grupoT = entActual.getAttribute("GRUPOS_TRABAJO_USUARIO_STR").getValueAsString(indice);
		
		descripGroup = obtenerDescripcionGT (grupoT, getCurrentConnection());
		
		if(descripGroup != null) {
			
			// Reached only when the query found a row; an empty group code is still rejected with
			// the same message as an unknown one.
			if(grupoT.equalsIgnoreCase("") || grupoT.equals(null)){
				throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_AD_GT_VACIO",this));
			}
			
			if(grupoT != null)
				entActual.getAttribute("NOMS_GRUPOS_TRABAJO_USUARIO_STR").setValue(descripGroup, indice);
		}
		else {
			throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_AD_GT_VACIO",this));
		}
	}
	
	/**
	 * Runs SQL_OBTENER_DESCRIPCION_GT with nombre as its only parameter and returns pool_desc of
	 * the first row, or null when there is none. The statement and result set are handed to
	 * DBConnectionLocal.closeRecursos in finally on every path. The connection is not passed
	 * there, so it stays with the caller.
	 */
	public String obtenerDescripcionGT(String nombre, Connection conn) throws BusClassException  {
		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql = SQL.SQL_OBTENER_DESCRIPCION_GT;
		try {
			pst = conn.prepareStatement(sql);
			pst.setString(1, nombre);
			rst = pst.executeQuery();
			if(!rst.next()) return null;
			return rst.getString("pool_desc");
		} catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst,null,null,rst);
		}
	}

	/**
	 * Same pattern as obtenerDescripcionGT, but returns pool_name from SQL_OBTENER_NOMBRE_GT, or
	 * null when no row matches.
	 */
	public String obtenerNombreGT(String nombre, Connection conn) throws BusClassException  {
		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql = SQL.SQL_OBTENER_NOMBRE_GT;
		try {
			pst = conn.prepareStatement(sql);
			pst.setString(1, nombre);
			rst = pst.executeQuery();
			if(!rst.next()) return null;
			return rst.getString("pool_name");
		} catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst,null,null,rst);
		}
	}
}
