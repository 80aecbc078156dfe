package st.generic.helper.apia;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class GridHelper {

	/**
	 * Rows are removed by clearing the attribute of every column that has one. Nothing is done
	 * when the grid already has no rows.
	 */
	public static void limpiarGrilla(Entity ent, String form, String grilla) throws BusClassException{
		//---------------------------------------------------------------------------------
		//
		//		Descripcion :
		//				Elimina todas las filas de la grilla del formulario y entidad recibida
		//---------------------------------------------------------------------------------		
		int filasGrilla = ent.getForm(form).getField(grilla).getGridSize();
		if( filasGrilla > 0){
			Field grid = ent.getForm(form).getField(grilla);
			Collection<Field> col = grid.getChildren();
			Iterator<Field> it = col.iterator();
			while (it.hasNext()) {
				Field columna = it.next();
				if( columna.getAttribute() != null ){
					columna.getAttribute().clear();
				}
			}
		}
	}	
	
	public static void removeOrSetProperty(Entity ent, String form, String grilla, String nomFld, int prop, boolean dec, boolean isAttribute) throws BusClassException{
		//---------------------------------------------------------------------------------
		//
		//		Descripcion :
		//				Para todas las filas de la grilla del formulario y entidad recibida
		//					Setea la propiedad prop a dec, en el campo nomFld
		//				Si isAttribute es verdadero entonces el nombre del campo es el nombre del atributo!	
		//		Parametros: ent - entidad que se esta procesando
		//					form - nombre del formulario donde se está buscando el campo
		//					grilla - nombre del campo grilla en el formulario
		//					nomFld - nombre del campo a "ocultar" ("hide")
		//					prop - constante care identifica la propiedad (ej.: BusClass.HIDDEN)
		//					dec - valor para la propiedad (true or false)
		//					isAttribute - indicador de si el nomFld es el nombre del atributo (verdadero si lo es) 
		//---------------------------------------------------------------------------------	
		int filasGrilla = ent.getForm(form).getField(grilla).getGridSize();
		// The property is set for row indexes 0 to size minus one on the single field found by
		// attribute name or by field name. That field must exist on the form whenever the grid has
		// rows.
		if( filasGrilla > 0){
			Field campo = null;
			if( isAttribute ) 
				campo = ent.getForm(form).getFieldByAttributeName(nomFld);
			else
				campo = ent.getForm(form).getField(nomFld);
			for (int i = 0; i < filasGrilla; i++) {
				campo.setProperty(i, prop, dec);
			}
		}
	}	
	
	public static void addRowToGrid(Field grid, ArrayList<Object> valoresAAgregar) throws BusClassException{
		//---------------------------------------------------------------------------------
		//
		//		Descripcion :
		//				Agrega una fila a la grilla recibida desde afuera, con los valores recibidos
		//					por parametro. El Index de cada valor corresponde al Indice de mas a menos
		//					de los campos de la grilla, que tambien deben estar desde afuera.
		//---------------------------------------------------------------------------------	
		Collection childs = grid.getChildren();
		// i advances only on columns that have an attribute, so values map to those columns in
		// child order. With children A (attribute), B (none) and C (attribute), entry 0 goes to A
		// and entry 1 to C. The list needs at least as many entries as there are such columns.
		int i=0;
		Iterator it = childs.iterator();
		while( it.hasNext() ){
			Field fld = (Field)it.next();
			if( fld.getAttribute() != null ){
				ArrayList<Object> valores = (ArrayList<Object>) fld.getAttribute().getValues();
				// A column with no values yet starts a new list, so the added value becomes its
				// first row.
				if( valores == null )
					valores = new ArrayList<Object>();
				valores.add(valoresAAgregar.get(i));
				fld.getAttribute().setValues(valores);
				i++;
			}
		}
	}
	
	public static void deleteRowFromGrid(Field grid, int index, int skipCol) throws BusClassException{
		//---------------------------------------------------------------------------------
		//
		//		Descripcion :
		//				Elimina la fila de la grilla recibida en la posicion recibida
		//					Si procede no elimina el valor de la columna skipCol
		//---------------------------------------------------------------------------------		
		Collection<Field> col = grid.getChildren();
		Iterator<Field> it = col.iterator();
		// Columns are counted from 1, so skipCol 2 keeps the second column's value. Passing -1, or
		// any number no column has, removes the row from every column.
		int indice = 1;
		while( it.hasNext() ){
			Field columna = it.next();
			if( ( skipCol == -1 || indice != skipCol ) && columna.getAttribute() != null )
				columna.getAttribute().removeValue(index);
			indice++;
		}
	}
	
	public static boolean emptyGrid(Field grid) throws BusClassException {
		//-----------------------------------------------------------------
		//
		//	descripcion: dada una grilla controla si está vacia
		//-----------------------------------------------------------------
		int filas = grid.getGridSize();
		// A negative size also counts as empty.
		if (filas < 1)
			return true;
		else
			return false;
	}
	
}
