/*
 * Blocks completion of the task until a process counter attribute, named by the contador
 * parameter, reaches the total parameter; if either parameter is missing or empty, nothing is
 * checked.
 */
package uy.com.st.adoc.fiee.apiaListeners.email.reciever;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

/**
 * Antes de completar la tarea controla, mediante un atributo contador del proceso, si ya se recibieron todos los emails.
 *
 */
public class ControlCompletarTarea extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		com.dogma.busClass.object.Process p = getCurrentProcess();
		Double total = (Double) getParameter("total").getValue();
		String contador = getParameter("contador").getValueAsString();
		
		if(total != null && contador!=null && !contador.isEmpty()){
			Double contadorD = (Double) p.getAttribute(contador).getValue();
			int contadorMas1 = -1;
			if(contadorD == null)
				contadorMas1 = 1;
			else contadorMas1 = contadorD.intValue() + 1;
			
			// Each blocked attempt stores and persists the incremented counter before throwing, so
			// the count survives. Example with total 3 and an empty counter: the first call stores
			// 1 and throws, the second stores 2 and throws, and the third computes 3 and returns
			// without storing.
			if(contadorMas1 != total.intValue()){
				p.getAttribute(contador).setValue(new Double(contadorMas1));
				p.persist();
				throw new BusClassException("No se puede completar la tarea debido a que falta recibir mails");
			}
		}
	}
}
