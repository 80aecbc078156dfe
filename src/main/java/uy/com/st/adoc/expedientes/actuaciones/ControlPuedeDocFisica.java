/*
 * Sets a property of the field bound to EXP_AGREGAR_DOC_FISICA_STR on form FRM_DOC_FISICA, based
 * on whether the logged-in user belongs to the VIRTUAL_DOC_FISICA group. The attribute's combo is
 * loaded first through Util.cargarComboNoSi. The group lookup then runs on the current connection,
 * and any failure there is logged and rethrown as a BusClassException.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;

import java.sql.Connection;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Si el usuario logueado no pertenece al grupo de Archivo, se le deshabilitará
 * el botón de "Enviar Documentación Física". El grupo archivo se llama
 * VIRTUAL_DOC_FISICA
 */
public class ControlPuedeDocFisica extends ApiaAbstractClass{
    
    protected void executeClass() throws BusClassException 
    {
        LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
        LogDocumentum.debug("(usr_login= "+this.getCurrentUser().getLogin() +")");
        
        Entity entActual = this.getCurrentEntity();        
        Connection conn = this.getCurrentConnection();

        int propDis = 4;
        Field oBtnBalducar = entActual.getForm("FRM_DOC_FISICA").getFieldByAttributeName("EXP_AGREGAR_DOC_FISICA_STR");  
        // Starts as true, so when the VIRTUAL_DOC_FISICA group does not exist the user counts as a
        // member and property 4 ends up false.
        boolean blnEsArchivador = true;
        OrganigramaDao oOrgDao = new OrganigramaDao();
        MensajeDAO mensajeDao = new MensajeDAO();
        Util util = new Util();
        
        // Runs outside the try block, so a BusClassException raised here propagates without the
        // logging done below.
        util.cargarComboNoSi(
           entActual.getAttribute("EXP_AGREGAR_DOC_FISICA_STR"),
           this,
           mensajeDao
        );
        
        try
        {
          // Membership is queried only when the group exists; existeGrupo is static, while
          // usuarioPerteneceAGrupo is called on the instance.
          if (OrganigramaDao.existeGrupo(conn, "VIRTUAL_DOC_FISICA"))
            blnEsArchivador = oOrgDao.usuarioPerteneceAGrupo(conn, "VIRTUAL_DOC_FISICA", this.getCurrentUser().getLogin()); 
          
          // Property 4 gets the negated membership: a member gets false and a non-member gets
          // true.
          oBtnBalducar.setProperty(propDis, !blnEsArchivador);
        }
        catch (BusClassException ex)
        {
          LogDocumentum.error(ex.getMessage(), ex);
          throw ex;
        }
        catch (SQLException exSQL)
        {
          LogDocumentum.error(exSQL.getMessage(), exSQL);
          // SQL failures are wrapped, so every failure inside this try block leaves as a
          // BusClassException.
          throw new BusClassException(exSQL);
        }
        catch (Exception ex)
        {
          LogDocumentum.error(ex.getMessage(), ex);
          throw new BusClassException(ex);
        }        
        
        LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
    }
    
    
}
