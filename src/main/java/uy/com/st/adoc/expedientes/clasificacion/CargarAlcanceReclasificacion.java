/*
 * Rebuilds the list of possible values for MOD_CLA_APLICA_EXP_STR with exactly two options. Their
 * values come from Values constants and their display texts are looked up by message code.
 */
package uy.com.st.adoc.expedientes.clasificacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CargarAlcanceReclasificacion extends ApiaAbstractClass{

	public CargarAlcanceReclasificacion() {
		super();
	}
	
	protected void executeClass() throws BusClassException {
	    final Entity entidad = getCurrentEntity();
	    final Attribute att = entidad.getAttribute("MOD_CLA_APLICA_EXP_STR");
	    // The list is emptied first, so running the class again does not add duplicate options.
	    att.setPossibleValues(new ArrayList());
	    MensajeDAO mensajeDao=new MensajeDAO();
	    // The texts are resolved with the overload that takes this class, not the explicit
	    // language and environment ids.
	    att.addPossibleValues(new PossibleValue(Values.MOD_CLA_APLICA_EXP_VALUE,mensajeDao.obtenerMensajePorCodigo("MOD_CLA_APLICA_EXP_TEXT",this)));
	    att.addPossibleValues(new PossibleValue(Values.MOD_CLA_APLICA_ACT_VALUE,mensajeDao.obtenerMensajePorCodigo("MOD_CLA_APLICA_ACT_TEXT",this)));
	    
	  }
	 
}
