package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Parameter;

import java.util.ArrayList;
import java.util.Collection;

import st.generic.helper.StringHelper;
import st.generic.helper.apia.GridHelper;

/**
 * Adds one row to the named grid only when the grid has no rows yet. A grid that already has rows
 * is left unchanged.
 */
public class AddRowToGridOnLoad extends ApiaAbstractClass
{

	@Override
	protected void executeClass() throws BusClassException {
		Parameter valuesParam = getParameter("valuesToLoad");
		Parameter typeValuesParam = getParameter("typeValuesToLoad");
		Parameter formNameParam = getParameter("form");
		Parameter gridNameParam = getParameter("grid");
		String nomForm = formNameParam.getValueAsString();
		String nomGrid = gridNameParam.getValueAsString();
		Form form = getCurrentEntity().getForm(nomForm);
		Field grid = form.getField(nomGrid);
		boolean gridEmpty = false; //si la grilla no tiene filas, getGridSize devuelve 0
		if(grid.getGridSize()==0)
			gridEmpty = true;
		
		//puede ejecutarse sin valores ---> si no están seteados o están vacíos, se agrega una fila vacía
		if (gridEmpty)
		{
			// With no values configured, the new row holds one null per grid column.
			if(valuesParam.getValueAsString()== null||
				"".equals(valuesParam.getValueAsString())){
			ArrayList<Object> fila = new ArrayList<Object>();
			Collection childs = grid.getChildren();
			for(int i = 0; i< childs.size(); i++)
			{
				fila.add(null);
			}
			GridHelper.addRowToGrid(grid, fila);
			}
			else
			{
				ArrayList<Object> fila = new ArrayList<Object>();
				// Values and types are parallel ";"-separated lists. Type "S" adds the text, and
				// "N" parses it as an integer and stores it as a Double. Example: "abc;7" with
				// "S;N" gives ["abc", 7.0].
				String[] valuesToLoad = valuesParam.getValueAsString().split(";"); //pongo los valores a insertar
				String[] typeValuesToLoad = typeValuesParam.getValueAsString().split(";"); //y si son N o S
				// If the value count differs from the column count, no row is added. A type other
				// than S or N adds nothing for that position.
				if(valuesToLoad.length == grid.getChildren().size()){ //solo si hay un valor por columna
					for(int i=0; i<valuesToLoad.length;i++){
						if(typeValuesToLoad[i].equalsIgnoreCase("S")){
							String valor = valuesToLoad[i];
							fila.add(valor);
						}
						if(typeValuesToLoad[i].equalsIgnoreCase("N")){
							 Double valor = StringHelper.toInteger(valuesToLoad[i]).doubleValue();
							 fila.add(valor);
						}
					}
					GridHelper.addRowToGrid(grid, fila);
				}
			}
				
			
		}
		
	}

}
