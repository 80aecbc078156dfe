/*
 * Builds a text tree of the whole hierarchical structure and stores it in the user variable
 * ESTRUCTURA_JERARQUICA. Util supplies the list of dependencies, Helper renders one tree per
 * group, and the pieces are concatenated in list order. When the next step chosen for the file
 * starts with the finish-file value, the pass's destination user is set to the end-of-file
 * message.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Group;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.util.Util;

public class CargarEstructuraJerarquicaMultiple extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		getCurrentConnection();
		try {
			Helper h = new Helper();

			Util u = new Util();
			ArrayList<Group> listaDependencias = u.getDependencias(this);
			StringBuffer arbolEstructura = new StringBuffer("");
			Group grp;
			for (int i=0;i<listaDependencias.size();i++) {
				grp = listaDependencias.get(i);
				arbolEstructura.append( h.armarArbolTodaEstructuraPorGrupos(grp, true, this) );
			}

			setUserVariable("ESTRUCTURA_JERARQUICA", arbolEstructura.toString());

			Attribute att = getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR");
			if(att.getValueAsString().startsWith(Values.PASES_FINALIZAR_EXPEDIENTE_VALUE)) {
				getCurrentEntity().getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(Values.MSG_FIN_EXPEDIENTE);
			}
		} catch (BusClassException e) {
			// BusClassException passes through unchanged; any other exception is wrapped in one.
			throw e;
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}

}
