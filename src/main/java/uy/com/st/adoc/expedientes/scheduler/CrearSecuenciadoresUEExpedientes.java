/*
 * Creates yearly numbering sequences for each executing unit (UE) of the environment. executeClass
 * reads UE codes, adds "1" when unit 1 is absent in any padded form, then calls the three-argument
 * crearSecuenciaPorUEyAño for each code, which opens its own connection and commits. Every variant
 * strips leading zeros from the UE before naming the object, and it returns false rather than
 * failing when the database reports the object already exists. The variants that take a Connection
 * use the caller's connection, and only the SQL Server one commits it.
 */
package uy.com.st.adoc.expedientes.scheduler;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class CrearSecuenciadoresUEExpedientes extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		
		// The year is the current calendar year in the JVM's default time zone at run time, and it
		// is part of every sequence name.
		int año = new GregorianCalendar().get(GregorianCalendar.YEAR);
		
		String sql = SQL.SQL_OBTENER_UNIDADES_EJECUTORAS_DEL_AMBIENTE;
		PreparedStatement pst = null;
		ResultSet rst = null;
		Connection conn = this.getCurrentConnection();
		ArrayList<String> arregloUE = new ArrayList<String>();
		
		try {			
			pst = conn.prepareStatement(sql);
			pst.setInt(1, this.getEnvId());
			pst.setInt(2, this.getEnvId());
			rst = pst.executeQuery();
			while (rst != null && rst.next()) {
				// UE codes are read as text from ATT_VALUE_2, so they may carry leading zeros such
				// as "01".
				arregloUE.add(rst.getString("ATT_VALUE_2"));
			}
		}catch (Exception ex) {
			throw new BusClassException(ex);
		}
		finally {
			// Only the statement and result set are closed, and the platform's current connection
			// stays open.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		
		//Agrego la ue 1 por defecto si no la tengo
		String ue = null;
		// Unit 1 is checked as "1", "01" and "001" because the creation methods reduce each of
		// these to "1".
		if(!arregloUE.contains("1") && !arregloUE.contains("01") && !arregloUE.contains("001")){
			arregloUE.add("1");
		}
		
		for (int i=0; i < arregloUE.size(); i++) {
			ue = arregloUE.get(i);
			// A creation error other than "already exists" throws here and stops the loop, so the
			// remaining UEs get no sequence in this run.
			this.crearSecuenciaPorUEyAño(ue, año, this.getEnvId());
		}
	}
	
	/**
	 * Normalises the UE and then runs the templated DDL on the caller's connection without
	 * committing. "001" keeps only its last character, giving "1", and "01" drops its first
	 * character, giving "1". "0" stays unchanged, and "0012" becomes "2" because the "00" branch
	 * keeps only the last character.
	 */
	public boolean crearSecuenciaPorUEyAño(Connection conn, String ue, int año, int envId, ApiaAbstractClass aac, int initSec) throws BusClassException {

		PreparedStatement pst = null;
		
		//primero modificar el numero de UE, si esta comienza con cero sacarlo (ejemplo 01 = 1)
		if(ue.startsWith("0")){
			if(ue.startsWith("00")){
				ue = ue.substring(ue.length() - 1);
			}else if(ue.length() > 1){
				ue = ue.substring(1);
			}
		}

		
		boolean creo = true;
		// Placeholders are replaced as plain text, so the values become part of the SQL string
		// itself and are not bound as parameters.
		String sql = SQL.SQL_CREATE_SEQ_UNIDAD_EJECUTORA.replace("<UE>", ue).replace("<ANIO>", ""+año)
								.replace("<ENV_ID>", ""+envId).replace("<initSec>", ""+initSec);
		try {			
			pst = conn.prepareStatement(sql);
			pst.executeUpdate();
		}
		catch(SQLException sqe) {
			creo = false;
			sqe.printStackTrace();
			//si la secuencia ya existe no se considera error
			if(!sqe.getMessage().contains("exists")){
				throw new BusClassException(sqe);
			}
		}catch (Exception ex) {
			creo = false;
			throw new BusClassException(ex);
		}
		finally {
			  DBConnectionLocal.closeRecursos(pst, null, null, null);
		}
		
		return creo;
	}
	
	/**
	 * Uses the same normalisation but opens its own connection from DBManagerUtil, wrapped by
	 * DBConnectionLocal, and always starts the sequence at 1. It commits after the DDL and closes
	 * both connections in finally.
	 */
	public boolean crearSecuenciaPorUEyAño(String ue, int año, int envId) throws BusClassException {

		Connection conn = null;
		DBConnection dbConn = null;
 		PreparedStatement pst = null;
		
		//primero modificar el numero de UE, si esta comienza con cero sacarlo (ejemplo 01 = 1)
		if(ue.startsWith("0")){
			if(ue.startsWith("00")){
				ue = ue.substring(ue.length() - 1);
			}else if(ue.length() > 1){
				ue = ue.substring(1);
			}
		}
		boolean creo = true;
		String sql = SQL.SQL_CREATE_SEQ_UNIDAD_EJECUTORA.replace("<UE>", ue).replace("<ANIO>", ""+año)
								.replace("<ENV_ID>", ""+envId).replace("<initSec>", "1");
		try {
			
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			pst = conn.prepareStatement(sql);
			pst.executeUpdate();
			conn.commit();
		}
		catch(SQLException sqe) {
			creo = false;
			sqe.printStackTrace();
			//si la secuencia ya existe no se considera error
			if(!sqe.getMessage().contains("exists")){
				throw new BusClassException(sqe);
			}
		}catch (Exception ex) {
			creo = false;
			throw new BusClassException(ex);
		}
		finally {
			  DBConnectionLocal.closeRecursos(pst, conn, null, null);
			  try {
				// Errors while closing, including when no connection was obtained, are printed and
				// not rethrown, so they do not hide the result or the original exception.
				dbConn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return creo;
	}

	/**
	 * On SQL Server the sequence is an identity table named tab_id_expediente_<year>_<ue>_1001, so
	 * unit "01" becomes tab_id_expediente_<year>_1_1001. Its id_num column starts at 1 and grows
	 * by 1. The statement runs on the caller's connection and is committed there.
	 */
	public boolean crearSecuenciaPorUEyAñoSqlServer(Connection conn, String ue, int año, Integer envId, ApiaAbstractClass aac, int initSec) throws BusClassException {

		PreparedStatement pst = null;
		
		//primero modificar el numero de UE, si esta comienza con cero sacarlo (ejemplo 01 = 1)
		if(ue.startsWith("0")){
			if(ue.startsWith("00")){
				ue = ue.substring(ue.length() - 1);
			}else if(ue.length() > 1){
				ue = ue.substring(1);
			}
		}

		
		boolean creo = true;
		String tabla_secuencia = "tab_id_expediente_" + año + "_" + ue + "_1001";
		String sql = "CREATE TABLE " + tabla_secuencia + "(id_num int IDENTITY(1,1) NOT NULL, id_txt varchar(1) NULL)";
		
		try {			
			pst = conn.prepareStatement(sql);
			pst.executeUpdate();
			conn.commit();
		}
		catch(SQLException sqe) {
			creo = false;
			sqe.printStackTrace();
			//si la tabla ya existe no se considera error
			if(!sqe.getMessage().contains("exists") && sqe.getErrorCode() != 2714){
				throw new BusClassException(sqe);
			}
		}catch (Exception ex) {
			creo = false;
			throw new BusClassException(ex);
		}
		finally {
			  DBConnectionLocal.closeRecursos(pst, null, null, null);
		}
		
		return creo;
	}

}
