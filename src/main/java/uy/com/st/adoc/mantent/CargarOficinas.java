package uy.com.st.adoc.mantent;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.util.Util;

public class CargarOficinas extends ApiaAbstractClass {

	/** Empleado para cargar las oficinas an la multivaluada TIPO_EXP_OFICINA_ENUM.
	 * La prueba se puede realizar con expedientes como el RNP (arranca en 0 o una oficina en posicion 0) que ya tienen valores 
	 * y otros como la promo que arranca vacia 
	 * Parametros:ninguno
	 */
	protected void executeClass() throws BusClassException {
		
		//recupo el atributo cuyos valores posibles tengo que cargar 
		Attribute att = this.getCurrentEntity().getAttribute("TIPO_EXP_OFICINA_ENUM");
		//cargo la lista actual de valores
		ArrayList<Object> lista = (ArrayList<Object>) att.getValues();
		//verifico si esta cargada
		if (lista != null && !lista.isEmpty()){
			//obtengo el largo de la lista
			Integer largo = lista.size() ;
			// The row count is taken before loading, so options are set only on rows that already
			// exist.
			Util util = new Util();
			//recupero los grupos definidos en el sistema
			ArrayList<Group> ofisIni = (ArrayList) this.getGroups();
			Collection<Group> deps = new Util().getDependencias(this);						
			boolean esDep = false;
			//por cada uno de los grupos evito agregar los que no son de la estructura y las dependencias
			ArrayList<PossibleValue> posibles = new ArrayList<PossibleValue>();
			// The first option has value 0.0 and no label.
			PossibleValue pv = new PossibleValue(Double.valueOf(0.0),null);
			posibles.add(pv);
			for (Group g : ofisIni) {
				esDep = false;
				// Groups for which noPerteneceGrupoAEstructuraJerarquica is true are skipped.
				if (!util.noPerteneceGrupoAEstructuraJerarquica(this, g) ){
						if (!deps.isEmpty()){
							// Dependencies are matched by group name only, and the search stops at
							// the first match.
							for (Iterator<Group> it = deps.iterator(); !esDep && it.hasNext();) {
								Group gpr = it.next();
								if ((g.getName().equals(gpr.getName())))
									esDep=true;
							}
						}
						if (!esDep){
							String nom = g.getName();
							String desc = g.getDescription();
							PossibleValue pvOfi = new PossibleValue(g.getName(),g.getDescription());
							posibles.add(pvOfi);
						}
					}//fin pertenece a la estructura
			}//fin for
			//seteo el atributo en todas las posiciones
			for (int i = 0; i < largo; i++) {
				// The same list object is passed for every row. An empty or null values list
				// leaves all options untouched.
				att.setPossibleValues(i,posibles);
			}
		}
		
		
	}

}
