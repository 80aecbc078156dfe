/*
 * Fills the priority maintenance grid from the rows that
 * Util.obtenerInstanciasMantenimientoPrioridad returns. Each row gives a name, a code and an image
 * file name. Each row also gets a label holding an img tag for its image. Any error is wrapped in
 * a BusClassException.
 */
package uy.com.st.adoc.expedientes.prioridad;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.util.Util;

public class CargarPrioridadesGrilla extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException 
	{
		// obtiene y mapea las prioridades a la grilla
		try
		{
			Entity entityActual = this.getCurrentEntity();
			Util oUtil = new Util();

			// Each inner list holds the values of one priority in the fixed order read below. Grid
			// row i gets list entry i.
			ArrayList<ArrayList<Object>> listaPrioridades = oUtil.obtenerInstanciasMantenimientoPrioridad(this);
			
			ArrayList<Object> prio = null;
			
			for(int i=0; listaPrioridades != null && i <listaPrioridades.size(); i++)
			{
				prio = listaPrioridades.get(i); // 0: MPRIO_NOMBRE_PRIORIDAD_LISTA_STR, 1: PRIO_CODIGO_ENUM, 2: MPRIO_NOMBRE_IMAGEN_PRIORIDAD_STR
				entityActual.getAttribute("MPRIO_NOMBRE_PRIORIDAD_LISTA_STR").setValue(prio.get(0), i);
				entityActual.getAttribute("PRIO_CODIGO_ENUM").setValue(prio.get(1), i);
				entityActual.getAttribute("MPRIO_NOMBRE_IMAGEN_PRIORIDAD_STR").setValue(prio.get(2), i);
				// The image name is escaped before it goes into the quoted src attribute, so a
				// quote in a file name cannot end the attribute early.
				entityActual.getForm("FRM_MANT_PRIORIDADES").getField("LBL_HTML_IMAGEN").setProperty(i, 6, "<img src='" + Parameters.ROOT_PATH + "/expedientes/arbolDestino/images/" + escaparAtributo(prio.get(2)) + "'/> ");
			}
		}
		catch(Exception e)
		{
			throw new BusClassException(e);
		}
	}
	
	/**
	 * Escapes HTML attribute characters, e.g. a'b.gif becomes a&#39;b.gif. A null value becomes
	 * the text "null".
	 */
	private static String escaparAtributo(Object valor)
	{
		String s = String.valueOf(valor);
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
