/*
 * Blocks the current step when the user has no recorded signature on a file of the previous
 * actuation. Saves and the PASE_MASIVO process are skipped. ExpedientesUtil gives the last
 * actuation index, which is stepped back by one, and then the parallel history attributes of file
 * names and actuation numbers are walked. Each matching file that is not confidential is looked up
 * through HelperFirma for the current login and environment, and a missing signature raises a
 * BusClassException.
 */
package uy.com.st.adoc.expedientes.firma;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ControlFirma
   extends ApiaAbstractClass
 {

			protected void executeClass() throws BusClassException 
		    {
				Form f = null;
		        try
		        {
		            // If the event source is not a Form, the cast fails, the exception is
		            // swallowed and the check goes on as for a non-save event.
		            f = (Form)getEvtSource();
		            if (f.isFireBySave()) {
		                return;
		            }
		        }
		        catch (Exception e) {}
		        // A null current process skips every check, and so does the mass-pass process.
		        if ((getCurrentProcess() != null) && (!getCurrentProcess().getName().equals("PASE_MASIVO")))
		        {
		            getCurrentEntity().getForm("FIRMA");
		            
		            HelperFirma hf = new HelperFirma();
		            Entity entidad = getCurrentEntity();
		            String nroExpediente = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		            int indiceActuacion;
		            
		            ExpedientesUtil eU = new ExpedientesUtil();
		            
		            // se controla la actuacion anterior a la ultima
		            indiceActuacion = eU.getIndiceUltimaActuacion(this, nroExpediente);
		            // Steps back to the actuation before the last one: a last index of 3 checks
		            // actuation 2, while an index of 0 stays 0 and checks actuation 0 itself.
		            if (indiceActuacion > 0)
		            {
		            	indiceActuacion = indiceActuacion - 1;
		            }
		            
		            if ((entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues() != null) && 
		                    (!entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().isEmpty())) {
		                 
		                
		                int cantArchivos = entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size();
		                
		                for (int i = 0; i < cantArchivos; i++)
		                {
		                    
		                    // The number and name attributes are read at the same position i, so
		                    // they must stay aligned; names ending in separator plus confidential
		                    // marker plus extension are skipped.
		                    if ((entidad.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").getValueAsString(i).equals(indiceActuacion + "")) && 
		                            (!entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i).endsWith(Values.EXP_NOMBRE_SEPARADOR + Values.EXP_NOMBRE_CONFIDENCIAL + Values.EXP_NOMBRE_EXTENCION)))
		                    {
		                        
		                        String docName = entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i);
		                        
		                        try
		                        {
		                            Firma firma = hf.getFirmaArchivoByUsuarioAndName(nroExpediente, docName, getCurrentUser().getLogin(), getCurrentEnvironmentId().intValue());
		                            
		                            // A null result means this user has no signature on the file,
		                            // which stops the step; platform lookup errors are logged and
		                            // rethrown wrapped.
		                            if (firma == null) {
		                                throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_GUARDAR_FIRMA", this));
		                            }
		                        }
		                        catch (DogmaException e)
		                        {
		                            LogDocumentum.error(e.getMessage(), e);
		                            throw new BusClassException(e);
		                        }
		                    }
		                }
		            }
		        }
		    }

 
}
