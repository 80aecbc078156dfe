/*
 * Synchronises platform groups with the organisation chart read from the database. Each chart node
 * whose child description is not empty maps to a group named after the child id. A missing group
 * is created, and an existing group whose description differs, ignoring case, gets the new
 * description. Only created or changed groups are persisted. A failure to create one group is
 * written to the batch log and the loop moves on to the next node. Any other failure is logged and
 * then rethrown as a BusClassException.
 */
package uy.com.st.adoc.expedientes.organigrama;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Group;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.domain.NodoOrganigrama;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class AltaGrupos extends ApiaAbstractClass {

    protected void executeClass() throws BusClassException {
	Connection conn = null;
	try{
	    try {

		conn = this.getCurrentConnection();
		// The DAO result is cast to ArrayList, so it must really be an ArrayList or a
		// ClassCastException follows, which is then wrapped below.
		ArrayList<NodoOrganigrama> arrNodos = (ArrayList<NodoOrganigrama>) OrganigramaDao.obtenerOrganigramaDesdeBD(conn);
		// altaDeGrupos obtains and closes its own connection, separately from the one held here.
		altaDeGrupos(arrNodos, this);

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
     * Dado pArrNodos genera los grupos faltantes y actualiza sus descripciones
     * 
     * @param pArrNodos
     * @param aac
     * @throws BusClassException
     */
    private void altaDeGrupos(ArrayList<NodoOrganigrama> pArrNodos, ApiaAbstractClass aac) throws BusClassException {

        /* grupos a aplicar */
        Iterator<NodoOrganigrama> ite = pArrNodos.iterator();
        // oGrupo is declared outside the loop. It is persisted only when blnGuardar was set in the
        // same iteration, so a value left from an earlier node is never saved again.
        Group oGrupo = null;
		Connection conn = null;
		String strMensaje = "";
        try {
		conn=getCurrentConnection();
            
            while (ite.hasNext()) {

                // Obtengo el nodo organigrama
                NodoOrganigrama oNodo = ite.next();
                // Obtengo los datos del grupo a aplicar
                String strDesGrupo = oNodo.getStrDscHijo();
                // The group name is the child's numeric id as text, so child id 42 becomes group
                // "42".
                String strNomGrupo = String.valueOf(oNodo.getIntIdHijo());
                // Variable de control para persistir
                boolean blnGuardar = false;
                // Obtengo el grupo
                if (!strDesGrupo.equalsIgnoreCase("")) {
                    // Verificar que el grupo exista
                    if (!OrganigramaDao.existeGrupo(conn, strNomGrupo)) {
                        // No existe, crear uno nuevo
                            try{
                                // blnGuardar is set only after createGroup returns. A failed
                                // creation therefore skips persist, and processing goes on to the
                                // next node.
                                oGrupo = createGroup(strNomGrupo, strDesGrupo);
                                blnGuardar = true;
                            }catch(BusClassException ex){
                                // The log text is the configured error message followed by the
                                // exception message, and the group name is logged as its own
                                // field.
                                strMensaje = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_CREAR_GRUPO",aac)+ex.getMessage();
                                OrganigramaDao.grabarLogBatch(conn,"AltaGrupos.altaDeGrupos",new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_BATCH",aac),strNomGrupo,strMensaje);
                            }
                    } else {

                        // Existe, obtener el grupo
                        oGrupo = getGroup(strNomGrupo);
                        // Hay cambios, actualizar descripcion
                        if (!oGrupo.getDescription().equalsIgnoreCase(
                                strDesGrupo)) {
                            // The description is changed only when it differs ignoring case.
                            // "COMPRAS" versus "Compras" counts as unchanged and is not saved.
                            oGrupo.setDescription(strDesGrupo);
                            blnGuardar = true;
                        }

                    }
                    if (blnGuardar) {
                        // Persisting happens here for both new and modified groups.
                        oGrupo.persist();

                    }
                }
            }

        } catch (SQLException sqlEx) {
		// Database errors that abort the whole loop are logged without a group name, and
		// processing stops at that node.
		strMensaje = sqlEx.getMessage();
		try {
			OrganigramaDao.grabarLogBatch(conn,"AltaGrupos.altaDeGrupos","MSG_ERROR_BATCH",null,strMensaje);
		} catch (Exception e) {
			// If writing the log fails, that exception is thrown in place of the original error.
			throw new BusClassException(e);
		}
		throw new BusClassException(sqlEx);

	} catch (Exception ex) {
		strMensaje = ex.getMessage();
		try {
			OrganigramaDao.grabarLogBatch(conn,"AltaGrupos.altaDeGrupos","MSG_ERROR_BATCH",null,strMensaje);
		} catch (Exception e) {
			throw new BusClassException(e);
		}
		throw new BusClassException(ex);

	}
	finally{
	    // Closing runs on every path, and a failure to close replaces any exception already being
	    // thrown.
	    try{
		if(conn != null)
		    conn.close();
	    }catch (SQLException exSQL) {
		throw new BusClassException(exSQL);
	    }
	}
        
    }

}
