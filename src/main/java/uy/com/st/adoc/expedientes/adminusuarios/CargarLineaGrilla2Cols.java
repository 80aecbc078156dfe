/*
 * Moves one input pair from attIn into two parallel multi-valued attributes: value 0 goes to
 * attInst and value 1 to attNom, and then attIn is cleared. It refuses to run when
 * ATT_PERMISOS_NUM is empty.
 */
package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Parameter;

import java.util.ArrayList;

import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Carga una linea en una grilla de 2 columnas
 */
public class CargarLineaGrilla2Cols extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Parameter parAttIn = getParameter("attIn");
		Parameter parInst = getParameter("attInst");
		Parameter parNom = getParameter("attNom");
		MensajeDAO mensajeDao = new MensajeDAO();
 		Attribute attIn = parAttIn.getAttribute();
 		Attribute attInst = parInst.getAttribute();
 		Attribute attNomPermiso = parNom.getAttribute();
 		
 		// Checked before the input is touched, so an empty ATT_PERMISOS_NUM throws with nothing
 		// appended.
 		String rolAsignado = getCurrentEntity().getAttribute("ATT_PERMISOS_NUM").getValueAsString();
        if (rolAsignado.equalsIgnoreCase("")||rolAsignado.equals(null)){
        	throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_UO_RO_VACIO", this));
        }
        	
 		
 		// An unset or empty input does nothing and is not cleared.
 		if (attIn.getValues()!=null && !attIn.getValues().isEmpty())
 		{

 			// Both targets get one value each time, so position i in attInst and in attNom stays
 			// one row of the two-column grid.
 			ArrayList valores = null;
			valores = (ArrayList)attInst.getValues();
			valores.add(attIn.getValue(0));
			attInst.setValues(valores);
			valores = (ArrayList)attNomPermiso.getValues();
			valores.add(attIn.getValue(1));
			attNomPermiso.setValues(valores);	
			// Clearing the input leaves it empty for the next pair to be loaded.
			attIn.clear();
 		} 
 		
	}

}
