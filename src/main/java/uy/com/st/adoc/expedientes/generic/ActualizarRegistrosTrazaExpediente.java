/*
 * Static lookup helpers that turn catalogue codes (expedient type, document form, classification)
 * into their display text from bus_ent_instance rows. They also check for an open link row that
 * names an expedient number, and check whether trazaexpediente already has a row for it. The
 * lookup methods take a connection and environment id from the caller and run one parameterized
 * query. They close only their own statement and result set, so the caller can reuse the open
 * connection across calls, and they wrap SQLException in BusClassException.
 */
package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.TrazaGlobalExpediente;

public class ActualizarRegistrosTrazaExpediente extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
	}
	
	/**
	 * Returns "" when the code is null or empty, or when no ENT_TEXP row matches. For example,
	 * codTipoExp "12" with envId 1 returns att_value_1 of the ENT_TEXP row numbered 12. A
	 * non-numeric code makes Integer.parseInt throw NumberFormatException, which is not wrapped in
	 * BusClassException.
	 */
	public static String buscarTipoExpedienteStr(Connection conn, int envId, String codTipoExp) throws BusClassException{
		String tipoExpedienteStr = "";
		String sql = "select att_value_1 from bus_ent_instance where bus_ent_inst_name_pre = 'ENT_TEXP' "
				+ "and bus_ent_inst_name_num = ? and env_id = ?";
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			pst = conn.prepareStatement(sql);
			// The statement is already prepared here, so this early return still passes through
			// the finally block that closes it.
			if (codTipoExp == null || codTipoExp.equals("")){
				return tipoExpedienteStr;
			}
			else{
				pst.setInt(1, Integer.parseInt(codTipoExp));
				pst.setInt(2, envId);
				rst = pst.executeQuery();
				if (rst.next()){
					tipoExpedienteStr = rst.getString("att_value_1");
				}
			}			
		} catch (SQLException sqe) {
			throw new BusClassException(sqe);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return tipoExpedienteStr;
	}
	
	/**
	 * Matching on either att_value_1 or att_value_2 means the number counts whether it sits on the
	 * parent or the child side of a VIN row. Only rows with a null att_value_7 qualify, and one
	 * such row is enough to return "Si"; otherwise the result is "No".
	 */
	public static String esHijoOPadreAcordonado(String strNroExp, Connection conn, int envId) throws BusClassException{
		String esHijoAcordonado="No";
		String sql = "select att_value_1 from bus_ent_instance where bus_ent_inst_name_pre='VIN' and (att_value_1 = ? or att_value_2 = ?) "
				+ "and env_id = ? and att_value_7 is null";
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			pst = conn.prepareStatement(sql);
			pst.setString(1, strNroExp);
			pst.setString(2, strNroExp);
			pst.setInt(3, envId);
			rst = pst.executeQuery();
			if (rst.next()){
				esHijoAcordonado="Si";
			}		
		} catch (SQLException sqe) {
			throw new BusClassException(sqe);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return esHijoAcordonado;
	}
	
	/**
	 * A numeric code with no matching MNT_FORMA_DOC row yields "Expediente", unlike the other
	 * lookups, which yield "". A null or empty code still yields "".
	 */
	public static String buscarFormaDocStr(Connection conn, int envId, String codFormaDoc) throws BusClassException{
		String formaDocStr = "";
		String sql = "select att_value_1 from bus_ent_instance where bus_ent_inst_name_pre = 'MNT_FORMA_DOC' "
				+ "and bus_ent_inst_name_num = ? and env_id = ?";
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			pst = conn.prepareStatement(sql);
			if (codFormaDoc == null || codFormaDoc.equals("")){
				return formaDocStr;
			}
			else{
				pst.setInt(1, Integer.parseInt(codFormaDoc));
				pst.setInt(2, envId);
				rst = pst.executeQuery();
				if(rst.next()){
					formaDocStr = rst.getString("att_value_1");
				}
				else{
					formaDocStr = "Expediente";
				}
			}			
		} catch (SQLException sqe) {
			throw new BusClassException(sqe);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return formaDocStr;
	}
	
	/**
	 * Same pattern over ENT_CLA rows: "" for a null or empty code or for no match, otherwise
	 * att_value_1 of the row.
	 */
	public static String buscarClasificacionStr(Connection conn, int envId, String codClasif) throws BusClassException{
		String clasificacion = "";
		String sql = "select att_value_1 from bus_ent_instance where bus_ent_inst_name_pre = 'ENT_CLA' "
				+ "and bus_ent_inst_name_num = ? and env_id = ?";
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			pst = conn.prepareStatement(sql);
			if (codClasif == null || codClasif.equals("")){
				return clasificacion;
			}
			else{
				pst.setInt(1, Integer.parseInt(codClasif));
				pst.setInt(2, envId);
				rst = pst.executeQuery();
				if (rst.next()){
					clasificacion = rst.getString("att_value_1");
				}
			}		
		} catch (SQLException sqe) {
			throw new BusClassException(sqe);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return clasificacion;
	}
	
	public static void actualizarRegistroTraza(Connection conn, String nroExp, Integer envId, TrazaGlobalExpediente tge) throws BusClassException, SQLException{
	}
	
	public static void insertarRegistros(Connection conn, String nroExp, Integer envId, TrazaGlobalExpediente tge) throws BusClassException, SQLException{
	}
	
	/**
	 * Only the presence of a first row is tested, so several rows for the same number and
	 * environment still give true. The return inside try still runs finally, which releases the
	 * statement and result set.
	 */
	public static Boolean controlarExisteRegistro(String strNroExp, Integer envId, Connection conn) throws BusClassException{
		Boolean existe = false;
		String sql = "select * from trazaexpediente where nro_expediente = ? and env_id = ?";
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			pst = conn.prepareStatement(sql);
			pst.setString(1, strNroExp);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			if (rst.next()){
				existe = true;
			}
			return existe;
		} catch (SQLException sqe) {
			throw new BusClassException(sqe);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
}
