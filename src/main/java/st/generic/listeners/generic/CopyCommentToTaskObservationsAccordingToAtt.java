/*
 * Adds the text of the comentario attribute as a process comment for the current task when the
 * Double value of the nombAttVerificador attribute equals the Double value parameter; a null
 * verifier value or a null comment adds nothing.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class CopyCommentToTaskObservationsAccordingToAtt  extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		
		String comentario = getParameter("comentario").getAttribute().getValuesAsString();
		Double value = (Double)getParameter("value").getValue();
		if(getParameter("nombAttVerificador").getAttribute().getValue()!=null){
		Double nombAttVerificador = (Double)getParameter("nombAttVerificador").getAttribute().getValue();
		if(nombAttVerificador.equals(value) && comentario!=null)
			getCurrentProcess().addComment(comentario, getCurrentTask(), true);
		}

	}

}
