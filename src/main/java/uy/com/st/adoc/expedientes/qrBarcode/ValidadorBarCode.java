/*
 * Checks a procedure's action file against its stored signatures and reads a splash-image path
 * from the database. validarBarCodeActuacion builds the action's PDF name, gets the file's path,
 * digests it, and passes that digest to ValidarFirma for each signature recorded for that file. It
 * stops at the first signature that fails. Failures come back in a ResultadoValidadorBarCode
 * instead of being thrown, and every exception sets huboError. getImgSplashPath runs a single
 * parameterised query and returns null when there is no row or the query fails.
 */
package uy.com.st.adoc.expedientes.qrBarcode;

import com.dogma.DogmaException;
import com.dogma.busClass.BusClassException;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.firma.ValidarFirma;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.log.LogDocumentum;

public class ValidadorBarCode {

	/**
	 * For procedure "N1" and action "3", the file looked up is "Actuacion-3-N1.pdf". The same name
	 * is used both to fetch the file and to select its signatures.
	 */
	public ResultadoValidadorBarCode validarBarCodeActuacion(String nroExp, String actuacion, String usr, int envId, int langId) {
		ResultadoValidadorBarCode resultado = new ResultadoValidadorBarCode();
		try {
			/* DOCUMENTO ASOCIADO A LA ACTUACION */
			String nameArchivo = new StringBuilder("Actuacion-").append(actuacion).append("-").append(nroExp).append(".pdf").toString();
			String path = new HelperExpedientes().getFile(nroExp, nameArchivo, envId);
			
			/* HASH DOCUMENTO */
			Digest d = new Digest();
			// One digest is computed and reused for every signature, so all signatures are checked
			// against the same file content.
			byte[] hashArch = d.digestSHAPreConvertBase64(path);
			
			/* FIRMAS ASOCIADAS A LA ACTUACION */
			ArrayList<Firma> listaFirmas = new HelperFirma().getFirmasExpedienteByArchivo(nroExp, nameArchivo, envId);
			
			/* COMPARAR CON DATOS DEL CODE BAR */
			boolean esValido = true;
			ValidarFirma validator = new ValidarFirma();
			// With an empty signature list the loop never runs, esValido stays true and the result
			// is reported valid.
			for(Firma f : listaFirmas) {
				esValido = validator.validarFirmaPKCS7(f, hashArch, "", "", envId, langId);
				if(!esValido)
					break;
			}
			
			// A failed signature is not an error: huboError stays false and only the validation
			// message is set, so callers must check esValido and huboError separately.
			if(esValido)
				resultado.setValido(true);
			else {
				resultado.setValido(false);
				resultado.setHuboError(false);
				resultado.setMensajeValidacion("El hash del codebar es distinto al hash del archivo de la actuaci\u00f3n en el sistema.");
			}
		} catch (BusClassException exc) {
			// Any exception thrown while fetching, hashing or validating ends up here or in the
			// next block. Both log it and record the flag, message and exception identically.
			LogDocumentum.error(exc.getMessage(), exc);
			resultado.setValido(false);
			resultado.setHuboError(true);
			resultado.setMensajeError(exc.getMessage());
			resultado.setExcepcion(exc);
		} catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
			resultado.setValido(false);
			resultado.setHuboError(true);
			resultado.setMensajeError(exc.getMessage());
			resultado.setExcepcion(exc);
		}
		
		return resultado;
	}
	
	/**
	 * Obtiene el path de la imagen del splash para el entorno pasado como parametro.
	 * 
	 * @param envId Identificador del entorno.
	 * @return Path de la imagen.
	 */
	public String getImgSplashPath(int envId) {
		String res = null;
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		Connection conn = null;
		DBConnection dbConn = null;
		
		try {
			// A platform connection is obtained first and then turned into a JDBC Connection, so
			// both objects must be closed in the finally block.
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			sql = SQL.SQL_OBTENER_PATH_IMG_SPLASH;
			pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
			rst = pst.executeQuery();
			// Only the first row is read. If the query returns no row, res stays null.
			if(rst.next())
				res = rst.getString(1);
		} catch (DogmaException e) {
			LogDocumentum.error(e.getMessage(), e);
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
		} finally {
			// Each close has its own try so a failure closing one resource still lets the later
			// ones close. Exceptions are logged, not rethrown.
			try { if(rst != null) rst.close(); } catch (Exception e) { LogDocumentum.error(e.getMessage(), e); }
			try { if(pst != null) pst.close(); } catch (Exception e) { LogDocumentum.error(e.getMessage(), e); }
			try { if(dbConn != null) dbConn.close(); } catch (Exception e) { LogDocumentum.error(e.getMessage(), e); }
			try { if(conn != null) conn.close(); } catch (Exception e) { LogDocumentum.error(e.getMessage(), e); }
		}
		
		return res;
	}
	
}
