package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;

/**
 * Se ocupa de mostrar y esconder  los botones  de 'Crear rol organizacional' o 'Modificar rol organizacional'
 *
 */
public class ManejarBotonesRO extends ApiaAbstractClass {
	
	/**Método que muestra y/o esconde los botones Liberar, Confirmar cambios y Analizar impacto del
	 * formulario FRM_CARGA_PERMISOS. Si es una entidad nueva sólo se muestra el botón 'Confirmar cambios'.
	 * Si es una entidad ya existente sólo se muestran los botones 'Analizar impacto'.
	 */
	protected void executeClass() throws BusClassException {
		Entity ent = super.getCurrentEntity();
		Field btnConf = ent.getForm("FRM_CARGA_PERMISOS").getField("CONFIRMAR_CAMBIOS");
		Field btnLib = ent.getForm("FRM_CARGA_PERMISOS").getField("LIBERAR_RO");
		Field btnAnal = ent.getForm("FRM_CARGA_PERMISOS").getField("ANALIZAR_IMPACTO");
		Field btnAnalLib = ent.getForm("FRM_CARGA_PERMISOS").getField("ANALIZAR_IMPACTO_LIBERAR");
		// The branch depends on the exact "si"/"no" written by DefinirSiCreandoEntidad. Property 4
		// set to true hides a field.
		Attribute att = ent.getAttribute("NUEVA_INSTANCIA_STR");
		
		// La propiedad 4 indica si el campo está oculto
		if (att.getValueAsString().equals("no")){
			// Existing entity: both analysis buttons are shown. The previous impact document is
			// cleared, so each run starts without an earlier analysis.
			btnConf.setProperty(4, true);
			btnLib.setProperty(4, true);
			btnAnal.setProperty(4, false);
			btnAnalLib.setProperty(4, false);
			ent.getAttribute("DOC_ANALISIS_IMPACTO_STR").clear();
		}	
		else if (att.getValueAsString().equals("si")){
			// New entity: only Confirmar cambios is shown. Liberar stays hidden in every branch.
			btnConf.setProperty(4, false);
			btnLib.setProperty(4, true);
			btnAnal.setProperty(4, true);
			btnAnalLib.setProperty(4,true);	
		}		
		else {
			// Any other value, such as one not yet set, hides all four buttons.
			btnConf.setProperty(4, true);
			btnLib.setProperty(4, true);
			btnAnal.setProperty(4, true);
			btnAnalLib.setProperty(4, true);
		}
	}
}
