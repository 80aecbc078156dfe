/*
 * Static utilities that read and change the column attributes of a grid field inside an Entity
 * form. Each child Field of the grid is a column, and a position in a column attribute's value
 * list is a row. Rows are added by appending one value to each attribute-bearing column in child
 * order, removed by deleting one position from each column not skipped, and cleared by emptying
 * each column attribute. limpiarGrilla and removeOrSetProperty look the grid up by form and field
 * name and do nothing when getGridSize reports no rows; the other methods take the grid Field
 * directly, and no state is kept between calls.
 */
package uy.com.st.adoc.expedientes.helper;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class GridHelper {

	public static void limpiarGrilla(Entity ent, String form, String grilla) throws BusClassException {
		
		// A grid with zero rows is left untouched, so an already empty grid costs no traversal of
		// its children.
		int filasGrilla = ent.getForm(form).getField(grilla).getGridSize();
		
		if (filasGrilla > 0) {
			Field grid = ent.getForm(form).getField( grilla );
			Collection<Field> col = (Collection<Field>)grid.getChildren();
			Iterator<Field> it = col.iterator();
			
			// Children without an attribute are skipped, so only columns that hold values are
			// cleared.
			while (it.hasNext()) {
				Field columna = it.next();
				if (columna.getAttribute() != null)
					columna.getAttribute().clear();
			}
		}
		else return;
	}
	
	/**
	 * isAttribute chooses whether nomFld is looked up as an attribute name or as a field name. The
	 * row count comes from grilla, not from the target field, so with 3 grid rows setProperty runs
	 * for rows 0, 1 and 2.
	 */
	public static void removeOrSetProperty(Entity ent, String form, String grilla, String nomFld, int prop, boolean dec, boolean isAttribute) throws BusClassException {
		
		int filasGrilla = ent.getForm(form).getField(grilla).getGridSize();
		
		if (filasGrilla > 0) {
			Field campo = null;
			if (isAttribute)
				campo = ent.getForm(form).getFieldByAttributeName(nomFld);
			else
				campo = ent.getForm(form).getField( nomFld );
			
			for (int i=0; i<filasGrilla; i++)
				campo.setProperty(i, prop, dec);
		}
		else return;
	}

	
	/**
	 * valoresAAgregar is indexed by the count of attribute-bearing columns, not by child position:
	 * with children A, a column without attribute, and B, and values [x, y], A gets x and B gets
	 * y. It must hold at least as many items as such columns, or get(i) throws
	 * IndexOutOfBoundsException.
	 */
	public static void addRowToGrid(Field grid, ArrayList<Object> valoresAAgregar) throws BusClassException {

		Collection childs = grid.getChildren();
		int i = 0;
		for (Iterator it = childs.iterator(); it.hasNext();) {
			Field fld = (Field)it.next();
			if (fld.getAttribute() != null) {
				ArrayList<Object> valores = (ArrayList<Object>) fld.getAttribute().getValues();
				// A column with no stored values yet starts a new list, so the first row can still
				// be added.
				if (valores == null)
					valores = new ArrayList<Object>();
				valores.add(valoresAAgregar.get(i));
				fld.getAttribute().setValues(valores);
				i++;
			}
		}
	}
	
	/**
	 * Runs the same steps as addRowToGrid, appending one value per attribute-bearing column in
	 * child order.
	 */
	public static void appendRowToGrid(Field grid, ArrayList<Object> valoresAAgregar) throws BusClassException {

		Collection childs = grid.getChildren();
		int i = 0;
		for (Iterator it = childs.iterator(); it.hasNext();) {
			Field fld = (Field)it.next();
			if (fld.getAttribute() != null) {
				ArrayList<Object> valores = (ArrayList<Object>) fld.getAttribute().getValues();
				if (valores == null)
					valores = new ArrayList<Object>();
				valores.add(valoresAAgregar.get(i));
				fld.getAttribute().setValues(valores);
				i++;
			}
		}

	}
	
	public static void deleteRowFromGrid(Field grid, Integer index, ArrayList<Integer> skipCol) throws BusClassException {
				
		Collection<Field> col = (Collection<Field>) grid.getChildren();
		Iterator<Field> it = col.iterator();
		// Positions in skipCol are 1-based and count every child, including children without an
		// attribute, so skipCol [2] keeps the second child's value. skipCol must not be null,
		// since contieneIndice iterates it.
		int indice = 1;
		while (it.hasNext()) {
			Field columna = it.next();
			if (!contieneIndice(indice, skipCol) && columna.getAttribute() != null)
				columna.getAttribute().removeValue(index);
			indice++;
		}
	}
	
	/**
	 * Removes position index from both attributes together as one row; a null index does nothing.
	 */
	public static void deleteRowFromGridGT(Entity ent, Integer index) throws BusClassException {
		
		if (index != null){
			ent.getAttribute("GRUPOS_TRABAJO_USUARIO_STR").removeValue(index);
			ent.getAttribute("NOMS_GRUPOS_TRABAJO_USUARIO_STR").removeValue(index);
		}
	}

	/**
	 * Same pattern as deleteRowFromGridGT, applied to the two MESA_ENTRADA attributes.
	 */
	public static void deleteRowFromGridME(Entity ent, Integer index) throws BusClassException {
		
		if (index != null){
			ent.getAttribute("NOMBRE_MESA_ENTRADA_USUARIO").removeValue(index);
			ent.getAttribute("DESC_MESA_ENTRADA_USUARIO").removeValue(index);
		}
	}
	
	/**
	 * Compares with Integer.equals, so equal values match even as different boxed objects. An
	 * empty list returns false, and the loop stops at the first match.
	 */
	public static boolean contieneIndice(Integer i, ArrayList<Integer> al) {
		
		boolean resultado = false;
		for (Integer Int : al) {
			  if (Int.equals(i)) {
				  resultado = true;
				  break;
			  }
		}
		return resultado;
	}
	
	/**
	 * True when getGridSize is below 1, so a size of zero counts as empty.
	 */
	public static boolean emptyGrid(Field grid) throws BusClassException
	{
		int filas = grid.getGridSize();
		if (filas<1) return true;
        else return false;
	}

}
