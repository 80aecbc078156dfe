/*
 * Fills the session variable ESTRUCTURA_JERARQUICA with the HTML tree of destinations under the
 * current user's dependency group. When the next step is end-of-file, it also writes the
 * end-of-file message into the destination user attribute. Any non-BusClassException failure is
 * wrapped in a BusClassException.
 */
package uy.com.st.adoc.expedientes.pases;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Group;

import java.sql.Connection;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.util.Functions;
import uy.com.st.adoc.expedientes.util.Util;

public class CargarEstructuraJerarquicaMultiple extends ApiaAbstractClass {
	@Override
	protected void executeClass() throws  BusClassException{
		Connection conn = getCurrentConnection();
		try {
			Helper h=new Helper();
			// The dependency group is resolved from the logged user, and its name is turned into a
			// numeric pool id. That id is the starting node passed to
			// getArbolDestinoDesdeNodoHtml.
			Group grpDep = new Util().getDependencia(this, getCurrentUser().getLogin());
			int idDep=new Functions().getPoolId(grpDep.getName(), conn);			
			//Traigo el arbol dependientes de la dependencia del usuario actual
			setUserVariable("ESTRUCTURA_JERARQUICA",
					h.getArbolDestinoDesdeNodoHtml(conn, getCurrentEnvironmentId(), idDep));
			
			Attribute att=getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR");
			// startsWith, not equals, so any step value beginning with the end-of-file constant
			// also fills the destination user with the end message.
			if (att.getValueAsString().startsWith(Values.PASES_FINALIZAR_EXPEDIENTE_VALUE))
			{	
				getCurrentEntity().getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(Values.MSG_FIN_EXPEDIENTE);
			}	
		} catch (BusClassException e) {
			throw e;
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}

}
