/*
 * Checks that the logged-in user may archive the current entity when it runs inside the
 * DESARCHIVAR_EXPEDIENTES or EXPEDIENTE process. It first resets
 * EXP_FIEE_ESTA_INICIANDO_PROCESO_STR from "true" to "false". Unless EXP_MIGRADO_STR is "SI", it
 * walks every group Util returns for the login and loads each group's entity. In each one it looks
 * for a history row whose node name equals EXP_NODO_ARCHIVADOR_STR, whose user equals the login
 * and whose archiver value is "Si". With no such row in any group it throws a BusClassException
 * carrying the MSG_NO_TIENE_PERMISOS_PARA_ARCHIVAR_EXPEDIENTE message.
 */
package uy.com.st.adoc.expedientes.archivo;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ArchivarExpediente extends ApiaAbstractClass {

    protected void executeClass() throws BusClassException {
        Entity entidad = getCurrentEntity();

        if (getCurrentProcess().getName().equals("DESARCHIVAR_EXPEDIENTES") ||
        		getCurrentProcess().getName().equals("EXPEDIENTE") ) {
        	if(entidad.getAttribute("EXP_FIEE_ESTA_INICIANDO_PROCESO_STR").getValueAsString().equals("true")) {
        		// Cleared first so setValue starts from an empty attribute.
        		entidad.getAttribute("EXP_FIEE_ESTA_INICIANDO_PROCESO_STR").clear();
        		entidad.getAttribute("EXP_FIEE_ESTA_INICIANDO_PROCESO_STR").setValue("false");
        	}

        	// Entities marked "SI" skip the permission check entirely.
        	if(!getCurrentEntity().getAttribute("EXP_MIGRADO_STR").getValueAsString().equals("SI")) {
            	boolean entro = false;

                /*Obtengo las nodos del usuario logueado*/
        		ArrayList<Group> dependenciasSistema = new Util().getDependenciasByUser(this, getCurrentUser().getLogin());
                // A null group list skips the loop, leaving entro false and leading to the
                // permission error.
                for(int iterDependencias=0; (dependenciasSistema!=null) && (iterDependencias<dependenciasSistema.size());iterDependencias++){
                    Group grpDep = dependenciasSistema.get(iterDependencias);
                    if(grpDep!=null){
	                    Entity entityCargada = new Util().getEntityND(this, grpDep.getName());
	                    if(entityCargada != null){
	                    	int indice = 0;
	                        Attribute attNHUUS = entityCargada.getAttribute("ND_HIS_USR_USUARIO_STR");
	                        if(attNHUUS != null && attNHUUS.getValues() != null && !attNHUUS.getValues().isEmpty()){
	                            // The row count comes from the user column; the node-name and
	                            // archiver columns are read at the same indexes, so they must hold
	                            // at least as many values.
	                            indice = attNHUUS.getValues().size();
	                        }
	                        String nodo = entidad.getAttribute("EXP_NODO_ARCHIVADOR_STR").getValueAsString();
	                        // An empty archiving node matches no row, so this group cannot set
	                        // entro.
	                        if(!nodo.equals("")) {
	                	        String attName = "";
	                	        for (int i = 0; i < indice; i++) {
	                	            attName = "ND_HIS_USR_NODO_NAME_STR";
	                	            if (nodo.equals(entityCargada.getAttribute(attName).getValue(i))) {
	                	                attName = "ND_HIS_USR_USUARIO_STR";
	                	                if(getCurrentUser().getLogin().equals(entityCargada.getAttribute(attName).getValue(i))){
	                	                	attName = "ND_HIS_USR_ARCHIVADOR_STR";
	                	                	if(entityCargada.getAttribute(attName).getValueAsString(i).equals("Si")){
	                	                		// entro is never reset, so one matching row in any
	                	                		// group is enough; the scan continues after a match.
	                	                		entro = true;
	                	                	}
	                	                }
	                	            }
	                	        }

	                        }
	                    }
                    }
                }
                if (!entro) {
    	    		throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NO_TIENE_PERMISOS_PARA_ARCHIVAR_EXPEDIENTE",this));
    	    	}
            }


		}

    }
}
