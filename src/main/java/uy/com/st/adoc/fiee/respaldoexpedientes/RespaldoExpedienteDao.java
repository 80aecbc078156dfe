package uy.com.st.adoc.fiee.respaldoexpedientes;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Clase para obtener la informacion de los respaldos de expedientes. 
 *
 */
public class RespaldoExpedienteDao {
	
	/**
	 * Obtiene el informacion del ultimo respaldo(anterior) almacenado del expediente consultado.
	 * Obtiene la informacion de los respaldos anteriores almacenados.
	 * @param nroExpediente - Expediente consultado.
	 */
	public ArrayList<RespaldoExpediente> obtenerRespaldoAnterioresExpediente(ApiaAbstractClass aac, String nroExpediente,Date fechaLimite) throws BusClassException {
		// Walks the backup chain newest first. Each step takes the latest backup before
		// fechaLimite, then repeats for the expediente it replaced, with that replacement date as
		// the next limit. An expediente without backups yields an empty list.
		ArrayList<RespaldoExpediente> resultado=new ArrayList<RespaldoExpediente>();
		
		RespaldoExpediente iter=obtenerUltimoRespaldo(aac, nroExpediente,fechaLimite);		
		String nroExpRespaldado=null;						
		if (iter!=null){					
			resultado.add(iter);
			nroExpRespaldado=iter.idExpedienteAnterior;
			// Only the text before the first "-Respaldo_" is searched next, so "A-Respaldo_1"
			// continues as "A".
			if ((iter.idExpedienteAnterior!=null) && (iter.idExpedienteAnterior.contains("-Respaldo_"))){
				String []partes=iter.idExpedienteAnterior.split("-Respaldo_");
				nroExpRespaldado=partes[0];
			}
			resultado.addAll(obtenerRespaldoAnterioresExpediente(aac, nroExpRespaldado,iter.fechaReemplazo));
		}
		
		return resultado;
	}

	/**
	 * Obtiene informacion del ultimo respaldo almacenado para el expediente consultado.
	 * @param nroExpediente - Expediente consultado.
	 */
	public RespaldoExpediente obtenerUltimoRespaldo(ApiaAbstractClass aac, String nroExpediente,Date fechaLimite) throws BusClassException{
		
		RespaldoExpediente respaldo=null;
		String sql=null;
		PreparedStatement pst=null;
		ResultSet rst=null;
		try{
			 sql=SQL.SQL_OBTENER_ULTIMO_RESPALDO_EXPEDIENTE;
			 
			 pst=aac.getCurrentConnection().prepareStatement(sql);
			 // The trailing "%" makes a prefix pattern, so ids that extend the number also match.
			 pst.setString(1, nroExpediente+"%");
			 pst.setInt(2, aac.getCurrentEnvironmentId());
			 pst.setTimestamp(3, new Timestamp(fechaLimite.getTime()));
			 
			 rst=pst.executeQuery();
		
			 // Only the first row is read, so the query's order decides which backup counts as
			 // latest; null when there are none.
			 if (rst.next()){
				 respaldo=new RespaldoExpediente();
				 // Expediente reemplazado.
				 respaldo.idExpedienteAnterior=rst.getString("ATT_VALUE_1");
				 respaldo.anioExpedienteAnterior=rst.getString("ATT_VALUE_3");
				 respaldo.incisoExpedienteAnterior=rst.getString("ATT_VALUE_4");
				 respaldo.ueExpedienteAnterior=rst.getString("ATT_VALUE_5");
				 respaldo.secuencialExpedienteAnterior=rst.getString("ATT_VALUE_6");
				 // Expediente reemplazante.
				 respaldo.idExpedientePosterior=rst.getString("ATT_VALUE_2");
				 respaldo.anioExpedientePosterior=rst.getString("ATT_VALUE_7");
				 respaldo.incisoExpedientePosterior=rst.getString("ATT_VALUE_8");
				 respaldo.ueExpedientePosterior=rst.getString("ATT_VALUE_9");
				 respaldo.secuencialExpedientePosterior=rst.getString("ATT_VALUE_10");
				 // Fecha de reemplazo.
				 Date sqlFecha=rst.getDate("ATT_VALUE_DTE_1");
				 respaldo.fechaReemplazo=new Date(sqlFecha.getTime()); 				 
			 }
			 
			 
		}catch(BusClassException e){
			LogDocumentum.error(e.getMessage(), e);
			throw e;
		}catch(Exception e){
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);			
		}finally{
			try{ if (rst!=null) rst.close(); }catch(Exception e){ LogDocumentum.error(e.getMessage(), e); }
			try{ if (pst!=null) pst.close(); }catch(Exception e){ LogDocumentum.error(e.getMessage(), e); }
		}	
		
		return respaldo;
	}
	
	/**
	 * Obtiene todos los respaldos posteriores a este, que fueron generados al realizar alta de expedientes complementarios.
	 * @param nroExpediente - Numero de expediente.
	 */
	ArrayList<RespaldoExpediente> obtenerRespaldoPosterioresExpediente(ApiaAbstractClass aac, String nroExpediente){
		ArrayList<RespaldoExpediente> resultado=new ArrayList<RespaldoExpediente>();
		RespaldoExpediente iter=null;
		
		return resultado;
	}
}
