/*
 * Runs on a task event for a file. If the temporary release flag is true, it clears that flag and
 * the current user and releases the task for the current user. Otherwise it records who acquired
 * the task and, in the DESARCHIVAR_EXPEDIENTES process, regenerates the cover of a migrated file
 * that is not being migrated and has no archive-name history.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Task;
import com.dogma.busClass.object.User;

import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperPDF;

public class CrearCaratulaMigrados extends ApiaAbstractClass
{
	@Override
	protected void executeClass() throws BusClassException
	{
		//- Obtiene el expediente
		final Entity entActual = getCurrentEntity();
		
		if (entActual.getAttribute("EXP_TMP_LIBERAR_ACT_PASE_SIN_USUARIO").getValueAsString().equalsIgnoreCase("true")){
			entActual.getAttribute("EXP_TMP_LIBERAR_ACT_PASE_SIN_USUARIO").clear();	
			entActual.getAttribute("EXP_USUARIO_ACTUAL_STR").clear();
			getCurrentTask().release(getCurrentUser().getLogin());
		} 
		else {
		SetearUsuarioAdquirirExpediente();
		
		if (getCurrentProcess().getName().equals("DESARCHIVAR_EXPEDIENTES")) {
			HelperPDF oHelperPDF = new HelperPDF();
			
			//verifico si el expediente es migrado para generar la caratula.
			if (entActual.getAttribute("EXP_MIGRADO_STR").getValueAsString().equalsIgnoreCase("Sí")
						&& !entActual.getAttribute("EXP_SIENDO_MIGRADO_STR").getValueAsString().equalsIgnoreCase("Sí")) {
				// The cover is generated only when the archive-name history attribute has no
				// values.
				if ((entActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues() == null || entActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().isEmpty()) && 
					(entActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues() == null || entActual.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().isEmpty()))
						oHelperPDF.generarCaratula(this, entActual);
				}
		}
	}
	}
	/**
	 * Skipped in the INICIAR EXPEDIENTE task; otherwise stores the acquiring user's login,
	 * persists the entity, then updates the children's history, wrapping failures other than
	 * BusClassException.
	 */
	private void SetearUsuarioAdquirirExpediente() throws BusClassException
	{
		if (!getCurrentTask().getTaskName().equalsIgnoreCase("INICIAR EXPEDIENTE"))
		{
			final Entity entidad = getCurrentEntity();
			final User usuario = getCurrentTask().getUserAcquired();
			final String usrLog = usuario.getLogin();
			
			//- Setea el usuario actual
			entidad.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(usrLog);
			//- Limpia el atributo con el proximo paso
			if (getEvtSource() instanceof Task )
			{
				// The next-step fields are cleared only when the event comes from a Task, before
				// the single persist below.
				entidad.getAttribute("EXP_PROXIMO_PASO_STR").clear();
				entidad.getAttribute("EXP_SIG_ACT_STR").clear();
			}
			entidad.persist(getCurrentUser().getLogin());

			//- Actualiza el historial de los hijos
			HelperExpedientes oHelper = new HelperExpedientes();
			
			
			try{
				oHelper.actualizarHistorialHijos(this);
			}
			catch(BusClassException e)
			{
				throw e;
			} catch (Exception e) {
				throw new BusClassException(e);
			}
		}
	}
}
