/*
 * Registers the organisation chart relations. It loads the chart nodes from the database and
 * passes them, together with the current environment id and the user's login, to OrganigramaDao,
 * which does the insertion. On any failure it writes a batch log entry with the resolved
 * MSG_ERROR_BATCH text and the exception message, then rethrows the error wrapped in a
 * BusClassException.
 */
package uy.com.st.adoc.expedientes.organigrama;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.domain.NodoOrganigrama;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class AltaRelaciones extends ApiaAbstractClass {

    protected void executeClass() throws BusClassException {
	Connection conn = null;
	try{
	    try {

		conn = this.getCurrentConnection();
		// The list must really be an ArrayList for this cast to succeed, and a failure here is
		// wrapped as a BusClassException.
		ArrayList<NodoOrganigrama> arrNodos = (ArrayList<NodoOrganigrama>) OrganigramaDao.obtenerOrganigramaDesdeBD(conn);
		altaDeRelaciones(arrNodos, this);


	    } catch (SQLException sqlEx) {
		throw new BusClassException(sqlEx);
	    } catch (Exception ex) {
		throw new BusClassException(ex);
	    }
	}finally{
	    try{
		if(conn != null)
		    conn.close();
	    }catch (SQLException exSQL) {
		throw new BusClassException(exSQL);
	    }
	}
    }

    /**
     * Dado pArrNodos da de alta las relaciones del organigrama
     *
     * @param pArrNodos
     * @param aac
     * @throws BusClassException
     */
    private void altaDeRelaciones(ArrayList<NodoOrganigrama> pArrNodos, ApiaAbstractClass aac) throws BusClassException {
	Connection conn = null;
        // The environment id and login are read before the try block, so a failure reading them is
        // not written to the batch log.
        int intAmbiente = this.getEnvId();
        String strUsuario = this.getCurrentUser().getLogin();
	String strMensaje = "";
	
        try {
	    conn=getCurrentConnection();
            // The whole relation load is one DAO call, so a failure is logged once and not per
            // node.
            OrganigramaDao.altaDeRelaciones(conn, pArrNodos, intAmbiente, strUsuario);


        } catch (SQLException sqlEx) {
		strMensaje = sqlEx.getMessage();
		try {
			// The logged message is resolved through MensajeDAO, and the entry has no node
			// identifier.
			OrganigramaDao.grabarLogBatch(conn,"AltaRelaciones.altaDeRelaciones",new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_BATCH",aac),null,strMensaje);
		} catch (Exception e) {
			// If the log write itself fails, its exception replaces the original one.
			throw new BusClassException(e);
		}
	    throw new BusClassException(sqlEx);
        }catch (Exception ex){
		strMensaje = ex.getMessage();
		try {
			OrganigramaDao.grabarLogBatch(conn,"AltaRelaciones.altaDeRelaciones",new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_BATCH",aac),null,strMensaje);
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	    throw new BusClassException(ex);
        }
	finally{
	    // The connection obtained in this method is closed whatever the outcome, and a close
	    // failure overrides any earlier exception.
	    try{
		if(conn != null)
		    conn.close();
	    }catch (SQLException exSQL) {
		throw new BusClassException(exSQL);
	    }
	}
    }   
}
