/*
 * Stops the event with a BusClassException when a named grid on a named form of the current entity
 * is empty, as judged by GridHelper.emptyGrid. The check is skipped when the current form was
 * fired by save or has form property 28 set to anything but "false", and again when the target
 * form's own property 28 is set that way; with no current form only the target form's property
 * matters.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Parameter;

import st.generic.helper.apia.GridHelper;

public class CheckGridEmpty  extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
	
		Parameter nomform = getParameter("nomForm");
		String nombreform = nomform.getValueAsString();
		Parameter nomgrid = getParameter("nomGrid");
		String nombregrid = nomgrid.getValueAsString();
		if(getCurrentForm()!=null && !getCurrentForm().isFireBySave() && (getCurrentForm().getFormProperty(28)==null
				|| getCurrentForm().getFormProperty(28).equals("false")) || getCurrentForm()==null){
			
			Entity ent = getCurrentEntity();
			Form form = ent.getForm(nombreform);
			
			if(form.getFormProperty(28)==null
					|| form.getFormProperty(28).equals("false")){
				Field grid = form.getField(nombregrid);
				boolean gridvacia = GridHelper.emptyGrid(grid);
				if(gridvacia){
					// The message names the grid by its property 34 when present, otherwise it
					// names the form by its title.
					String tituloGrilla = grid.getProperty(34);
					if(tituloGrilla!=null){
						throw new BusClassException("La grilla "+tituloGrilla+" debe tener al menos una fila.");
					}else{
						throw new BusClassException("La grilla del formulario "+form.getTitle()+" debe tener al menos una fila.");
					}
				}
			}
		}
	}

}
