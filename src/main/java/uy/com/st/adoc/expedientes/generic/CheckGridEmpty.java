/*
 * Rejects the current step with a BusClassException when a grid field is empty. The form and grid
 * names come from the nomForm and nomGrid parameters, are looked up on the current entity, and the
 * grid is checked with GridHelper.emptyGrid.
 */
package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Parameter;

import uy.com.st.adoc.expedientes.helper.GridHelper;

public class CheckGridEmpty extends ApiaAbstractClass
{

		protected void executeClass() throws BusClassException 
		{
			Parameter nomform=getParameter("nomForm") ;
			String nombreform=nomform.getValueAsString();
			Parameter nomgrid=getParameter("nomGrid");
			String nombregrid=nomgrid.getValueAsString();
			
			Entity ent=getCurrentEntity();
		    Form form = ent.getForm( nombreform);
		    Field grid = form.getField(nombregrid);
		    
		   // Every empty grid gives the same fixed message, which does not name the form or grid.
		   boolean gridvacia= GridHelper.emptyGrid(grid);
		    
		    if (gridvacia){
		    	throw new BusClassException("No pueden haber grillas vac\u00edas.");
		    }
			
			
		}

}
