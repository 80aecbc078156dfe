package uy.com.st.adoc.expedientes.scheduler;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;

public class ArreglarExpedientesPaseMasivoAArchivar extends ApiaAbstractClass {

	/**
	 * Holds the text of this run's log. The finally block writes it to file whether the run
	 * succeeds or fails.
	 */
	String log="";
	/**
	 * Este metodo revisa los expedientes archivados que no tienen nodo archivador
	 * y les setea como nodo archivador la oficina destino del pase.
	 * Al finalizar escribe el log de la ejecucion en un archivo.
	 */
	@Override
	protected void executeClass() throws BusClassException {
		try{
			Connection conn = getCurrentConnection();

			// The full list is read first and its statement closed before any entity is changed,
			// so updates never run while that result set is open.
			ArrayList<String> listaExpedientesProblematicos = obtenerExpedientesArchivadosConNodoArchivadorNull(conn,getCurrentEnvironmentId());

			setearNodoArchivador(conn,listaExpedientesProblematicos,getCurrentEnvironmentId());



		}catch(Exception e){
			// Appended so the failure reason also reaches the log file written in the finally
			// block.
			log += e.getMessage() + "\r\n";
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		}
		finally{
			escribirArchivoLog();
		}

	}

	//debo poner el nodo archivador como la oficina destino al expediente
	private void setearNodoArchivador(Connection conn,ArrayList<String> listaExpedientesProblematicos, int envId) throws Exception {
		Entity entExpediente = null;
		String nameAttOficina = "EXP_OFICINA_DESTINO_PASE_STR";
		String nameAttNodoArchivador = "EXP_NODO_ARCHIVADOR_STR";

		log+="---------------------------------------------------------------------- \r\n";
		for(int i = 0; i < listaExpedientesProblematicos.size(); i++){
			String nroExp = listaExpedientesProblematicos.get(i);
			//obtengo el ID de entidad desde el numero de expediente
			String idEntidad = obtenerIdEntidad(conn,nroExp,envId);
			//si existe asi debo recuperarla
			if(!(idEntidad.equals(""))){
				log+="EXPEDIENTE: " + nroExp + "\r\n";
				// A non-numeric id throws here and stops the loop. Entities persisted earlier in
				// the loop keep their change.
				entExpediente = getEntity("ENT_EXP",new Integer(idEntidad),null);

				//si recupere la entidad entonces debo setear la oficina destino como nodo archivador
				String oficina = entExpediente.getAttribute(nameAttOficina).getValueAsString();
				log+= "PRE->> Oficina: " + oficina + "nodoArch: " + entExpediente.getAttribute(nameAttNodoArchivador).getValueAsString();

				entExpediente.getAttribute(nameAttNodoArchivador).setValue(oficina);

				// Each entity is persisted on its own, so a failure partway leaves the earlier
				// ones updated.
				entExpediente.persist();
				log+= "POST->> Oficina: " + oficina + "nodoArch: " + entExpediente.getAttribute(nameAttNodoArchivador).getValueAsString();

			}

		}

	}

	/**
	 * Retorna el id de la entidad correspondiente al numero de expediente,
	 * o vacio si no se encuentra.
	 */
	private String obtenerIdEntidad(Connection conn,String nroExp,int envId) throws Exception {
		String sql = null;
    	PreparedStatement pst = null;
    	ResultSet rst = null;

    	try{
    		sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
        	pst = conn.prepareStatement(sql);
        	// Parameter order is the expediente number, then the environment id.
        	pst.setString(1,nroExp);
        	pst.setInt(2,envId);
        	rst = pst.executeQuery();

        	// Only the first matching row is used; any further matches are ignored.
        	if(rst.next()){
        		return rst.getString("num");

        	}else{
        		return "";
        	}

    	}catch(Exception ex){
    		throw new Exception(ex);
    	}
    	finally{
    		   DBConnectionLocal.closeRecursos(pst,null,null,rst);
    	}


	}

	//devuelve los numeros de los expedientes archivados sin nodo archivador
	private ArrayList<String> obtenerExpedientesArchivadosConNodoArchivadorNull(Connection conn,int envId) throws Exception  {
			String sql = null;
	    	PreparedStatement pst = null;
	    	ResultSet rst = null;
	    	ArrayList<String> resultado = new ArrayList<String>();

	    	try{

	    	sql = SQL.SQL_OBTENER_EXP_ARCHIVADOS_SIN_NODO_ARCHIVADOR;
	    	pst = conn.prepareStatement(sql);
	    	pst.setInt(1, envId);
	    	rst = pst.executeQuery();

	    	while(rst.next()){
	    		// The expediente number is read from column ATT_VALUE_1 of the query result.
	    		String nroExp = rst.getString("ATT_VALUE_1");
	    		resultado.add(nroExp);
	    	}

	    	return resultado;

	    	}catch(Exception ex){
	    		LogDocumentum.error(ex.getMessage(), ex);
				throw new SQLException(ex);
	    	}
	    	finally{
	    		   DBConnectionLocal.closeRecursos(pst,null,null,rst);
	    	}

	}

	private void escribirArchivoLog() {
		FileWriter fw;
		try {
			// FileWriter opens without append, so each run overwrites the previous log file at
			// this fixed name.
			fw = new FileWriter(Parameters.DOCUMENT_STORAGE + "/logsFixExpPaseMasivoArchivo.txt");
			LogDocumentum.debug("UBICACION DEL ARCHIVO DE LOGS: " + Parameters.DOCUMENT_STORAGE);
			BufferedWriter bw = new BufferedWriter(fw);
			PrintWriter salida = new PrintWriter(bw);
			salida.println(log);
			salida.close();
		} catch (IOException ioex) {
			LogDocumentum.error(ioex.getMessage(),ioex);
		}

	}

}
