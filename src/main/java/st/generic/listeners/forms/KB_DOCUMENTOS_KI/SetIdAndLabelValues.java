/*
 * Fills two grid-column attributes, row by row, with generated label and id strings that embed the
 * current process number. It runs only when the process has an identifier and either no form is
 * current or the current form was not fired by save and has form property 28 null or "false". The
 * row count comes from the grid field named by gridName on the form named by formName in the
 * current entity.
 */
package st.generic.listeners.forms.KB_DOCUMENTOS_KI;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Parameter;

public class SetIdAndLabelValues  extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {

		if((getCurrentForm()!=null && !getCurrentForm().isFireBySave() && (getCurrentForm().getFormProperty(28)==null
				|| getCurrentForm().getFormProperty(28).equals("false")) || getCurrentForm()==null)
				&& this.getCurrentProcess().getIdentifierObject()!=null){
			
			
			Parameter attLabel =  getParameter("attLabel");
			Parameter attId = getParameter("attId");
			Parameter gridName = getParameter("gridName");
			Parameter formName = getParameter("formName");
			String labelString = "lbl_itil_doc_ki_";
			String idString = "KI_";
			String process = this.getCurrentProcess().getIdentifierObject().getNumber().toString()+"_";
			Entity ent = getCurrentEntity();
			String nombreForm = formName.getValueAsString();
			Form formulario = ent.getForm(nombreForm);
			String nombreGrilla = gridName.getValueAsString();
			Field grilla = formulario.getField(nombreGrilla);
			int gridSize = grilla.getGridSize();
			Attribute label = attLabel.getAttribute();
			Attribute id = attId.getAttribute();
			// Each row i gets its own index; with process number 57 and three rows, row 1 gets
			// label "lbl_itil_doc_ki_57_1" and id "KI_57_1", and no row past gridSize is touched.
			for(int i=0;i<gridSize;i++)
			{
				label.setValue(labelString+process+String.valueOf(i), i);
				id.setValue(idString+process+String.valueOf(i), i);
			}
		}
	}

}
