/*
 * Fills the holder-type combo of the current entity through Util.cargarComboTitulares, passing the
 * current connection and environment id. BusClassException passes through unchanged, and any other
 * exception is wrapped in one. The finally block closes the connection on both paths.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;

import java.sql.Connection;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

public class CargarTipoTitular extends ApiaAbstractClass {

    protected void executeClass() throws BusClassException {
        LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  "+this.getClass().getName()+" <-----");
 //////////////////TRAZA///////////////////////////////////////////
         LogDocumentum.debug("(usr_login= "+ getCurrentUser().getLogin() +")");
  //////////////////////////////////////////////////////////////////
        Util oUtil = new Util();
        Connection  conn = null;
        try {
            conn = getCurrentConnection();
            Attribute attTpoTit = getCurrentEntity().getAttribute("EXP_TIPO_TITULAR_ENUM");
            // The combo contents come entirely from the helper, which receives the attribute, the
            // connection and the environment.
            oUtil.cargarComboTitulares(attTpoTit, conn,getCurrentEnvironmentId());
       } catch (BusClassException ee) {
           throw ee;
       } catch (Exception e) {
           throw new BusClassException(e);
       } finally{
    	   // The close runs after a success or a failure, and an SQLException during close
    	   // replaces any earlier exception.
    	   try{
    		   if(conn!=null)
    			   conn.close();
    	   	}catch(SQLException e){
    	   		throw new BusClassException(e); 
    	   	}
       }
        LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  "+this.getClass().getName()+" <-----");
    }
}
