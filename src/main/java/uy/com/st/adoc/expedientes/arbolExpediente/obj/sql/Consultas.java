/*
 * Runs read-only lookups about one expediente against the Apia database, passing its identifier as
 * the first query parameter. Every public method follows the same steps: it gets a DBConnection
 * from DBManagerUtil and unwraps a JDBC Connection through getApiaConnection. It then binds
 * parameters into a statement whose SQL text and column names come from Labels, reads the rows,
 * and releases everything through close in a finally block. Each call opens and closes its own
 * connection, so calls share no state and may run in any order. Failures surface as an unchecked
 * RuntimeException that wraps the cause, with a message built from a Labels template.
 */
package uy.com.st.adoc.expedientes.arbolExpediente.obj.sql;

import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.ConnectionDAO;
import com.st.db.dataAccess.DBConnection;
import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import uy.com.st.adoc.expedientes.arbolExpediente.obj.config.Labels;

/**
 * All members are static and the class holds no fields, so it is used only through its static
 * methods.
 */
public class Consultas {
	
	/**
	 * Reads only the first row and returns its seven columns in a fixed order: expediente, asunto,
	 * tipo, the three image columns (borrador, prioridad, balduque), then estado. When no row
	 * matches, the list is empty rather than seven nulls, so callers must check its size before
	 * indexing.
	 */
	public static ArrayList<String> getDatosEE(String expediente) {
		
		ArrayList<String> datos = new ArrayList<String>();
		DBConnection dbConn = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
        	
            dbConn = DBManagerUtil.getApiaConnection();
            conn = getApiaConnection(dbConn);
            
            String sql = Labels.SQL_DATOS_EE;
            ps = StatementFactory.getStatement(conn, sql, true);
            ps.setString(1,expediente);
            
            rs = ps.executeQuery();
            
            if (rs.next()) {
            
                datos.add(rs.getString(Labels.SQL_DATOS_EE_COL_EXPEDIENTE));        		
        		datos.add(rs.getString(Labels.SQL_DATOS_EE_COL_ASUNTO));
                datos.add(rs.getString(Labels.SQL_DATOS_EE_COL_TIPO));
                datos.add(rs.getString(Labels.SQL_DATOS_EE_COL_IMG_BORRADOR));                
                datos.add(rs.getString(Labels.SQL_DATOS_EE_COL_IMG_PRIORIDAD));
                datos.add(rs.getString(Labels.SQL_DATOS_EE_COL_IMG_BALDUQUE));
        		datos.add(rs.getString(Labels.SQL_DATOS_EE_COL_ESTADO));                
            }        		    		
		} catch (Exception e) {
			// The finally block below still runs after this throw; if close also fails, its
			// exception replaces this one.
			throw new RuntimeException(String.format(Labels.MSG_ERROR_SIMPLE,e.getMessage()), e);
		} finally {
			Consultas.close(dbConn,conn,ps,rs);
		}        
		return datos;
		
	}
	
	/**
	 * Returns the first row's size column truncated to an int, for example 1536.9 becomes 1536. If
	 * no row matches, the result is 0. A SQL NULL also gives 0, because getDouble returns 0 for
	 * NULL.
	 */
	public static int getTamanioTotalEE(String expediente) {
		
		int tamanio = 0;
		DBConnection dbConn = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
        	
            dbConn = DBManagerUtil.getApiaConnection();
            conn = getApiaConnection(dbConn);
            
            String sql = Labels.SQL_TAMANIO_TOTAL_EE;
            ps = StatementFactory.getStatement(conn, sql, true);
            ps.setString(1,expediente);
            
            rs = ps.executeQuery();
            
            if (rs.next()) {            	 
        		Double res = rs.getDouble(Labels.SQL_TAMANIO_TOTAL_EE_COL_TAMANIO);
                // intValue truncates toward zero and saturates, so a total above Integer.MAX_VALUE
                // comes back as Integer.MAX_VALUE.
                tamanio = res.intValue();
            }        		    		
		} catch (Exception e) {
			throw new RuntimeException(String.format(Labels.MSG_ERROR_SIMPLE,e.getMessage()), e);
		} finally {
			Consultas.close(dbConn,conn,ps,rs);
		}        
		return tamanio;
		
	}
	
	/**
	 * Same steps and truncation as getTamanioTotalEE, but the size is for a single named file of
	 * the expediente.
	 */
	public static int getTamanioArchivoEE(String expediente, String nombre) {
		
		int tamanio = 0;
		DBConnection dbConn = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
        	
            dbConn = DBManagerUtil.getApiaConnection();
            conn = getApiaConnection(dbConn);
            
            String sql = Labels.SQL_TAMANIO_ARCHIVO_EE;
            ps = StatementFactory.getStatement(conn, sql, true);
            // The parameter order must match the placeholders in SQL_TAMANIO_ARCHIVO_EE:
            // expediente first, nombre second.
            ps.setString(1,expediente);
            ps.setString(2, nombre);
            
            rs = ps.executeQuery();
            
            if (rs.next()) {            	 
        		Double res = rs.getDouble(Labels.SQL_TAMANIO_ARCHIVO_EE_COL_TAMANIO);
                tamanio = res.intValue();
            }        		    		
		} catch (Exception e) {
			throw new RuntimeException(String.format(Labels.MSG_ERROR_SIMPLE,e.getMessage()), e);
		} finally {
			Consultas.close(dbConn,conn,ps,rs);
		}        
		return tamanio;
		
	}

	/**
	 * Builds a map from document name to size, truncated to an int. Because it is a HashMap,
	 * iteration order is undefined. If the query returns the same name twice, the later row
	 * overwrites the earlier one. An expediente with no rows gives an empty map, not null.
	 */
	public static Map<String, Integer> getCaratulasEE(String expediente) {
		
		Map<String, Integer> caratulas = new HashMap<String, Integer>();		
		DBConnection dbConn = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
        	        	
            dbConn = DBManagerUtil.getApiaConnection();
            conn = getApiaConnection(dbConn);
            
            String sql = Labels.SQL_CARATULAS_EE;
            ps = StatementFactory.getStatement(conn, sql, true);
            ps.setString(1,expediente);
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
            	
        		String doc_name = rs.getString(Labels.SQL_CARATULAS_EE_COL_DOC_NAME);
        		Double doc_size = rs.getDouble(Labels.SQL_CARATULAS_EE_COL_DOC_SIZE);
        		caratulas.put(doc_name, doc_size.intValue());
        	}        		    		
		} catch (Exception e) {
			throw new RuntimeException(String.format(Labels.MSG_ERROR_SIMPLE,e.getMessage()), e);
		} finally {
			Consultas.close(dbConn,conn,ps,rs);
		}        
		return caratulas;
		
	}
	
	/**
	 * Same row-to-map steps as getCaratulasEE, run over SQL_ACTUACIONES_EE and its columns; the
	 * same overwrite and ordering rules apply.
	 */
	public static Map<String, Integer> getActuacionesEE(String expediente) {
		
		Map<String, Integer> actuaciones = new HashMap<String, Integer>();		
		DBConnection dbConn = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            dbConn = DBManagerUtil.getApiaConnection();
            conn = getApiaConnection(dbConn);
            
            String sql = Labels.SQL_ACTUACIONES_EE;
            ps = StatementFactory.getStatement(conn, sql, true);
            ps.setString(1, expediente);
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
            
        		String doc_name = rs.getString(Labels.SQL_ACTUACIONES_EE_COL_DOC_NAME); 
        		Double doc_size = rs.getDouble(Labels.SQL_ACTUACIONES_EE_COL_DOC_SIZE);
        		actuaciones.put(doc_name, doc_size.intValue());        		
        	}        		    		
		} catch (Exception e) {
			throw new RuntimeException(String.format(Labels.MSG_ERROR_SIMPLE,e.getMessage()), e);
		} finally {
			Consultas.close(dbConn,conn,ps,rs);
		}        
		return actuaciones;		
	}
	
	/**
	 * Same row-to-map steps as getCaratulasEE, run over SQL_RESUMENES_EE.
	 */
	public static Map<String, Integer> getResumenesEE(String expediente) {
		
		Map<String, Integer> resumenes = new HashMap<String, Integer>();		
		DBConnection dbConn = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            dbConn = DBManagerUtil.getApiaConnection();
            conn = getApiaConnection(dbConn);
            
            String sql = Labels.SQL_RESUMENES_EE;
            ps = StatementFactory.getStatement(conn, sql, true);
            ps.setString(1, expediente);
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
            
        		String doc_name = rs.getString(Labels.SQL_RESUMENES_EE_COL_DOC_NAME); 
        		Double doc_size = rs.getDouble(Labels.SQL_RESUMENES_EE_COL_DOC_SIZE);        		
        		resumenes.put(doc_name, doc_size.intValue());        		
        	}        		    		
		} catch (Exception e) {
			throw new RuntimeException(String.format(Labels.MSG_ERROR_SIMPLE,e.getMessage()), e);
		} finally {
			Consultas.close(dbConn,conn,ps,rs);
		}        
		return resumenes;		
	}
	
	/**
	 * Same row-to-map steps as getCaratulasEE, run over SQL_DOCS_FISICOS_EE.
	 */
	public static Map<String, Integer> getDocsFisicosEE(String expediente) {
		
		Map<String, Integer> docsFisicos = new HashMap<String, Integer>();		
		DBConnection dbConn = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            dbConn = DBManagerUtil.getApiaConnection();
            conn = getApiaConnection(dbConn);
            
            String sql = Labels.SQL_DOCS_FISICOS_EE;
            ps = StatementFactory.getStatement(conn, sql, true);
            ps.setString(1, expediente);
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
            
        		String doc_name = rs.getString(Labels.SQL_DOCS_FISICOS_EE_COL_DOC_NAME); 
        		Double doc_size = rs.getDouble(Labels.SQL_DOCS_FISICOS_EE_COL_DOC_SIZE);        		
        		docsFisicos.put(doc_name, doc_size.intValue());        		
        	}        		    		
		} catch (Exception e) {
			throw new RuntimeException(String.format(Labels.MSG_ERROR_SIMPLE,e.getMessage()), e);
		} finally {
			Consultas.close(dbConn,conn,ps,rs);
		}        
		return docsFisicos;		
	}
	
	/**
	 * Collects the child column of every row in the order the query returns them. Duplicates are
	 * kept, and no rows gives an empty list.
	 */
	public static ArrayList<String> getAcordonadosHijosEE(String expediente) {
		
		ArrayList<String> acordonados = new ArrayList<String>();		
		DBConnection dbConn = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
        	
            dbConn = DBManagerUtil.getApiaConnection();
            conn = getApiaConnection(dbConn);
            
            String sql = Labels.SQL_ACORDONADOS_HIJOS_EE;
            ps = StatementFactory.getStatement(conn, sql, true);
            ps.setString(1, expediente);
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
            
        		String hijo = rs.getString(Labels.SQL_ACORDONADOS_HIJOS_EE_COL_HIJO);
        		acordonados.add(hijo);        		
        	}        		    		
		} catch (Exception e) {
			throw new RuntimeException(String.format(Labels.MSG_ERROR_SIMPLE,e.getMessage()), e);
		} finally {
			Consultas.close(dbConn,conn,ps,rs);
		}		
		return acordonados;
	}
	
	/**
	 * Returns null when no row matches or the column is NULL.
	 */
	public static String getAcordonadosPadreEE(String expediente) {
				
		String padre = null;
		DBConnection dbConn = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
        	
            dbConn = DBManagerUtil.getApiaConnection();
            conn = getApiaConnection(dbConn);
            
            String sql = Labels.SQL_ACORDONADOS_PADRE_EE;
            ps = StatementFactory.getStatement(conn, sql, true);
            ps.setString(1, expediente);
            
            rs = ps.executeQuery();
            
            // Every row is read, and each one overwrites padre, so the last row returned wins when
            // several match.
            while (rs.next()) {       
        		padre = rs.getString(Labels.SQL_ACORDONADOS_PADRE_EE_COL_PADRE);                
        	}        		    		
		} catch (Exception e) {
			throw new RuntimeException(String.format(Labels.MSG_ERROR_SIMPLE,e.getMessage()), e);
		} finally {
			Consultas.close(dbConn,conn,ps,rs);
		}		
		return padre;
	}
	
	/**
	 * Each row is a parent and child pair. The method adds whichever side differs from the given
	 * expediente, so the result holds only the other expedientes linked to it. For example, with
	 * expediente A and rows (A,B), (C,A), (B,A), the set ends as {B,C}.
	 */
	public static ArrayList<String> getRelacionadosEE(String expediente) {
				
		// The set removes duplicates, so the returned list has no repeated entries and no defined
		// order.
		Set<String> acordonados = new HashSet<String>();		
		DBConnection dbConn = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            dbConn = DBManagerUtil.getApiaConnection();
            conn = getApiaConnection(dbConn);
            
            String sql = Labels.SQL_RELACIONADOS_EE;
            ps = StatementFactory.getStatement(conn, sql, true);
            ps.setString(1, expediente);
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
            	String padre = rs.getString(Labels.SQL_RELACIONADOS_EE_COL_PADRE);
        		String hijo = rs.getString(Labels.SQL_RELACIONADOS_EE_COL_HIJO);            
	        	if (!expediente.equals(padre)) {
	        		// A NULL padre does not equal the expediente, so it would be added as a null
	        		// element; the same holds for hijo below.
	        		acordonados.add(padre);
	        	}
	        	if (!expediente.equals(hijo)) {
	        		acordonados.add(hijo);
	        	}        	                
        	}        		    		
		} catch (Exception e) {
			throw new RuntimeException(String.format(Labels.MSG_ERROR_SIMPLE,e.getMessage()), e);
		} finally {
			Consultas.close(dbConn,conn,ps,rs);
		}		
		return new ArrayList<String>(acordonados);
	}
	
	/**
	 * Lists the document names attached to one actuacion of the expediente, chosen by its position
	 * indice. Rows come back in query order, and no match gives an empty list.
	 */
	public static ArrayList<String> getAdjuntosActuacionEE(String expediente, int indice) {
		
		ArrayList<String> adjuntos = new ArrayList<String>();		
		DBConnection dbConn = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
        	
            dbConn = DBManagerUtil.getApiaConnection();
            conn = getApiaConnection(dbConn);
            
            String sql = Labels.SQL_ADJUNTOS_ACTUACION_EE;
            ps = StatementFactory.getStatement(conn, sql, true);
            ps.setString(1, expediente);
            // The index is bound as text, so 3 is sent as "3".
            ps.setString(2, String.valueOf(indice));            
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
        		String adjunto = rs.getString(Labels.SQL_ADJUNTOS_ACTUACION_EE_COL_DOC_NAME);
        		adjuntos.add(adjunto);        		
        	}        		    		
		} catch (Exception e) {
			throw new RuntimeException(String.format(Labels.MSG_ERROR_SIMPLE,e.getMessage()), e);
		} finally {
			Consultas.close(dbConn,conn,ps,rs);
		}		
		return adjuntos;
	}
	
	/**
	 * Opening failures are wrapped with MSG_ERROR_OPEN_CONN. Since the public callers catch
	 * Exception, they wrap this exception again with MSG_ERROR_SIMPLE.
	 */
	private static Connection getApiaConnection(final DBConnection dbConn) {
		Connection con = null;
		try {
			
			// anonymous subclass to reach ConnectionDAO.getDBConnection
			con = new ConnectionDAO() {
				public Connection getDBConnectionLocal(DBConnection dbConn) {
					return getDBConnection(dbConn);
				}
			}.getDBConnectionLocal(dbConn);
			
		} catch (Exception e) {
			throw new RuntimeException(String.format(Labels.MSG_ERROR_OPEN_CONN,e.getMessage()), e);
		}		
		return con;
	}
	
	/**
	 * Closes in the reverse order of opening: result set, statement, connection, then
	 * DBConnection. The nested finally blocks make each later close run even when an earlier one
	 * throws. Null checks allow a call after a failure that left some arguments unassigned. If
	 * several closes throw, the exception from the last one replaces the earlier ones before it is
	 * wrapped.
	 */
	private static void close(DBConnection dbConn, Connection conn, PreparedStatement ps, ResultSet rs) {
		try {
			try {
				if (rs != null) rs.close();
			} finally {
				try {
					if (ps != null) ps.close();
				} finally {
					try {
						if (conn != null) conn.close();
					} finally {
						if (dbConn != null) dbConn.close();
					}
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(String.format(Labels.MSG_ERROR_CLOSE_CONN,e.getMessage()), e);
		}		
	}     
	
}
