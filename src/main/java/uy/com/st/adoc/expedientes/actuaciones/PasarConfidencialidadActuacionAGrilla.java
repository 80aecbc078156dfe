/*
 * Business class whose only work, between its start and end debug lines, is to pass itself and its
 * class name to AsignarRol.imprimirDatosPaseExpediente.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.adoc.expedientes.generic.AsignarRol;
import uy.com.st.adoc.log.LogDocumentum;

public class PasarConfidencialidadActuacionAGrilla extends ApiaAbstractClass
{
  @Override
  protected void executeClass() throws BusClassException
  {
    LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
    LogDocumentum.debug("(usr_login= " + getCurrentUser().getLogin() + ")");

    new AsignarRol().imprimirDatosPaseExpediente(this, "PasarConfidencialidadActuacionAGrilla"); 

    LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
  }
}
