/*
 * Rebuilds the image label of each priority grid row from the image names in
 * MPRIO_NOMBRE_IMAGEN_PRIORIDAD_STR. This keeps the previews matched to the current image values.
 */
package uy.com.st.adoc.expedientes.prioridad;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;

public class RecargarImagenesPrioridad extends ApiaAbstractClass{

	
	@Override
	protected void executeClass() throws BusClassException {
		Entity entityActual = this.getCurrentEntity();				
		@SuppressWarnings("unchecked")
		ArrayList<Object> nombrePrioridades = (ArrayList<Object>)entityActual.getAttribute("MPRIO_NOMBRE_IMAGEN_PRIORIDAD_STR").getValues();
		String nomPrio = null;
		for(int i=0;i<nombrePrioridades.size();i++)
		{
			nomPrio = (String)nombrePrioridades.get(i);
			entityActual.getForm("FRM_MANT_PRIORIDADES").getField("LBL_HTML_IMAGEN").setProperty(i, 6, "<img src='" + Parameters.ROOT_PATH + "/expedientes/arbolDestino/images/" + escaparAtributo(nomPrio) + "'/> ");			
		}	
	}
	
	/**
	 * Escapes the five HTML-special characters so that the name fits inside the quoted src
	 * attribute. For example, a"b.gif becomes a&quot;b.gif, and a null value becomes "null".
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
