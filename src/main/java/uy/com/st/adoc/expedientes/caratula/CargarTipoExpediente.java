/*
 * Loads the expediente-type combo of the current entity. On the task titled "Iniciar Expediente",
 * it loads the catalogue filtered by the dependency code, the area code and the id of the
 * expediente documentary form. It flags the number field while no number exists, and it makes sure
 * the stored type appears among the options. On any other task, it only adds the stored type with
 * its description as an option. The first branch closes the connection in its finally block.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.vo.custom.CmbDataVo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

public class CargarTipoExpediente extends ApiaAbstractClass {

    @Override
    protected void executeClass() throws BusClassException {
        LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  "+this.getClass().getName()+" <-----");
 //////////////////TRAZA///////////////////////////////////////////
         LogDocumentum.debug("(usr_login= "+ getCurrentUser().getLogin() +")");
  //////////////////////////////////////////////////////////////////

        if(getCurrentTask().getTaskTitle().equals("Iniciar Expediente")){
            Connection  conn = null;
            try {
                conn = getCurrentConnection();
                Util oUtil = new Util();
                Entity entidad=getCurrentEntity();
                //atributos
                Attribute attGroupDep=entidad.getAttribute("EXP_DEPENDENCIA_COD_STR");
                Attribute attGroupArea=entidad.getAttribute("EXP_AREA_COD_STR");
                Attribute attTE =entidad.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM");
                //cargo el combo de tipos de expediente de la forma documental expediente
                String exp = new Util().obtenerIdFormaDocumental(this,Values.VAL_EXPEDIENTE);
            		// The dependency and area codes are the same attributes that
            		// CargarOficinaOrigen fills, so the catalogue depends on which codes are
            		// stored when this runs.
            		oUtil.cargarCamboConEntidadTipoExpediente(this,conn, attTE, "MANT_TIPO_EXPEDIENTE", "BUS_ENT_INST_NAME_NUM", "ATT_VALUE_1", attGroupDep.getValueAsString(), attGroupArea.getValueAsString(), exp,getCurrentEnvironmentId());
                
                Form oFormulario = entidad.getForm("CARATULA");
                // Property 31 is set on the number field only while the number attribute has no
                // value.
                if (entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValue() == null)
                	oFormulario.getFieldByAttributeName("EXP_NRO_EXPEDIENTE_STR").setProperty(31, true);
                
                //validar el tipo de expediente.
                // Agrego el valor si es que no existe en los posibles valores
                //Esto pasa si el tipo de expediente ya tiene un valor asignado
                String strValor = attTE.getValueAsString();
                // An empty value skips the membership check, and no option is added for it.
                if(!strValor.equalsIgnoreCase("")){
                    ArrayList<CmbDataVo> arrCbo = (ArrayList<CmbDataVo>)attTE.getPossibleValues();
                    Iterator<CmbDataVo> ite = arrCbo.iterator();
                    boolean blnEntro = false;
                    while (ite.hasNext()) {
                        CmbDataVo cmbDataVo = ite.next();
                        // Option values are compared case-insensitively with the stored string,
                        // and the first match stops the scan.
                        if(cmbDataVo.getValue().equalsIgnoreCase(strValor)){
                            blnEntro = true;
                            break;
                        }
                    }
                    // A stored type that is missing from the filtered catalogue is added with its
                    // description from the database, so the current value still displays.
                    if(!blnEntro){
                        String strDescripcion = oUtil.cargarDescTipoExpediente(conn, strValor,getCurrentEnvironmentId());
                        attTE.addPossibleValues(new PossibleValue(strValor,strDescripcion));
                    }
                }
            }catch (BusClassException ee) {
                throw ee;
		    } catch (Exception e){
		    	// Any other exception is wrapped using only its message text.
		    	throw new BusClassException(e.getMessage());
		    }finally{
		    	// The connection is closed whether or not loading failed, and a failure on close
		    	// is thrown in place of any earlier exception.
		    	try{
		    		if(conn!=null)
		    			conn.close();
		    	}catch(SQLException e){
		    		throw new BusClassException(e); 
		    	}
		    }
        } else {
           
        		// On tasks other than the start task, the catalogue is not loaded; only the stored
        		// value, even an empty one, is added with its looked-up description.
        		Connection  conn = getCurrentConnection();
                Util oUtil = new Util();
                Entity entidad=getCurrentEntity();
                Attribute attTE =entidad.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM");
                String strValor = attTE.getValueAsString();
                String strDescripcion = oUtil.cargarDescTipoExpediente(conn, strValor,getCurrentEnvironmentId());
                attTE.addPossibleValues(new PossibleValue(strValor,strDescripcion));
        }	

        LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  "+this.getClass().getName()+" <-----");
    }
}
