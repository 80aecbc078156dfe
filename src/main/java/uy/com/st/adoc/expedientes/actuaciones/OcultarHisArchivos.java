/*
 * Business class that empties the eight EXP_HIS_TMP_ARCHIVO attributes of the current entity and
 * then sets property 28 of the ACTUACIONES_ARCHIVOS form to true.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import uy.com.st.adoc.log.LogDocumentum;

public class OcultarHisArchivos extends ApiaAbstractClass
{

@Override
  protected void executeClass() throws BusClassException
  {
    LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
    LogDocumentum.debug("(usr_login= " + getCurrentUser().getLogin() + ")");
    Entity entidad = getCurrentEntity();
    // The attributes are cleared before the form step, so a failure there cannot leave them
    // filled.
    entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_TIPO_STR").clear();
    entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_NOMBRE_STR").clear();
    entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_USUARIO_STR").clear();
    entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_NOMB_USUARIO_STR").clear();
    entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_FECHA_STR").clear();
    entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_ID_STR").clear();
    entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_PATH_STR").clear();
    entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_ID_FIRMA_NUM").clear();
    final int propId = 28;
    // Any exception from getting or updating the form is swallowed, so the attributes stay cleared
    // and the end log line still runs.
    try
    {
      Form form = getCurrentEntity().getForm("ACTUACIONES_ARCHIVOS");
      form.setFormProperty(propId, true);
    }
    catch(Exception ex)
    {
      
    }

    LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
  }
  
}
