/*
 * Business class run on the current entity that switches form and field properties. It sets
 * property 28 of FRM_CONFIDENCIALIDAD_ACTUACION and property 2 of the
 * EXP_ACTUACION_CONFIDENCIAL_STR field, but only when Util's check of the current process with "3"
 * returns true. Afterwards it always sets property 2 of the BTN_HIST_CARATULAS field from the
 * action-type values and the cover version number.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

public class MostrarOcultarFormConfActuacion extends ApiaAbstractClass
{
  @Override
  protected void executeClass() throws BusClassException
  {
    LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
    LogDocumentum.debug("(usr_login= " + getCurrentUser().getLogin() + ")");
    Entity entActual = getCurrentEntity();
    Util util = new Util();
    if(util.comprobarVersionProcesoActuaciones(getCurrentProcess(), "3"))
    {
      String confExp = entActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString();
      // Any value other than "1", including an empty one, takes the else branch and sets both
      // properties to true.
      if(confExp.equals("1"))
      {
        entActual.getForm("FRM_CONFIDENCIALIDAD_ACTUACION").setFormProperty(28, false);
        entActual.getForm("ACTUACIONES").getFieldByAttributeName("EXP_ACTUACION_CONFIDENCIAL_STR").setProperty(2, false);
      }
      else 
      {
        entActual.getForm("FRM_CONFIDENCIALIDAD_ACTUACION").setFormProperty(28, true);
        entActual.getForm("ACTUACIONES").getFieldByAttributeName("EXP_ACTUACION_CONFIDENCIAL_STR").setProperty(2, true);
      }
    }   
    ArrayList<Object> tiposDeActuaciones = (ArrayList<Object>)(entActual.getAttribute("EXP_HIS_ACTUACION_TIPO_STR")).getValues();
    // True only when neither Values text is among the types and the version is empty, non-numeric
    // or at most zero. For example, types without either text and version "0" give true, while
    // version "2" gives false. Because || stops early, parseInt only sees a value that passed
    // isNumeric.
    if (!tiposDeActuaciones.contains(Values.TXT_AG_REGENERAR_CARATULA_SIN_TILDE) && !tiposDeActuaciones.contains(Values.TXT_AG_REGENERAR_CARATULA) &&(entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString().equalsIgnoreCase("") || !Util.isNumeric(entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString()) || Integer.parseInt(entActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString()) <= 0))
    {
      entActual.getForm("ACTUACIONES_HISTORIAL").getField("BTN_HIST_CARATULAS").setProperty(2, true);
    }
    else
    {
      entActual.getForm("ACTUACIONES_HISTORIAL").getField("BTN_HIST_CARATULAS").setProperty(2, false);
    }
    
    
    LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
  }
}
