package uy.com.st.adoc.expedientes.nodos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.util.Util;

/**
 * Fills the per-row office combo TIPO_EXP_DEPENDENCIA_ENUM with the offices of the current user.
 * It then fills each row's area combos with the areas of the office selected in that row.
 */
public class CargarDependenciaTipoExpediente extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		try {
			OrganigramaDao od = new OrganigramaDao();
			String loginUsr = getCurrentUser().getLogin();

			// Obtengo las dependencias a las que pertenece el usuario asociado al
			// caso
			Util utils = new Util();
			ArrayList<Group> grpDep = utils.getDependencias(this);
			if (grpDep != null && !grpDep.isEmpty()) {
				Attribute attDep = getCurrentEntity().getAttribute("TIPO_EXP_DEPENDENCIA_ENUM");
				ArrayList<Object> lista = (ArrayList<Object>) attDep.getValues();
				
				if (lista != null && !lista.isEmpty()) {
					// Me fijo el tamaño del arreglo de areas para el tipo de expediente
					// debido a que este puede ser mayor que la cantidad de oficinas.
					int tamanioAttTipoExpAreaEnum = 0;
					// The area attribute can have more rows than the office attribute. Its size is
					// used so extra area rows also get office options.
					Attribute attTEAE = getCurrentEntity().getAttribute("TIPO_EXP_AREA_ENUM");
					if(attTEAE.getValues()!=null && !attTEAE.getValues().isEmpty()){
						tamanioAttTipoExpAreaEnum = attTEAE.getValues().size();
					}
					
					// Llena el combo de todos los posibles valores
					for (int n = 0; n < Math.max(lista.size(), tamanioAttTipoExpAreaEnum); n++) {
						// inicializa la lista
						attDep.clearPossibleValues(n);
						// The blank option comes first in every row. Rows 0 to max(office rows,
						// area rows)-1 get the same list. For example, 2 office rows and 3 area
						// rows fill rows 0, 1 and 2.
						attDep.addPossibleValues(n, new PossibleValue(
								"", ""));
						// Agrega las dependencias del usuario
						Iterator it = grpDep.iterator();
						while (it.hasNext()) {
							Group grupo = (Group) it.next();
					
							attDep.addPossibleValues(n, new PossibleValue(
									grupo.getName(), grupo.getDescription()));
						} // fin while		
					}

					// Carga las areas de la oficina seleccionada en cada fila
					int n1 = 0;
					for (Object obj: lista){
						// A null or empty office clears that row's area options, so areas from an
						// earlier selection do not remain.
						if (obj != null && !"".equals(obj)) {
							Group objGrp = getGroup(((String)obj));
							ArrayList<Group> arrAreas = utils
									.getAreas(this, objGrp);
							ArrayList<PossibleValue> posValsArea = new ArrayList<PossibleValue>();
							posValsArea.add(new PossibleValue("",""));
							for (int i = 0; arrAreas != null && i < arrAreas.size(); i++) {
								Group grpArea = arrAreas.get(i);
								posValsArea.add(new PossibleValue(grpArea.getName(),
										grpArea.getDescription()));
							}
							getCurrentEntity().getAttribute(
									"TIPO_EXP_AREA_ENUM").setPossibleValues(
									n1, posValsArea);
							// The ENUM and STR area attributes always receive the same option list
							// for a row.
							getCurrentEntity().getAttribute(
									"TIPO_EXP_AREA_STR").setPossibleValues(
									n1, posValsArea);
						} else {
							getCurrentEntity().getAttribute(
									"TIPO_EXP_AREA_ENUM").clearPossibleValues(
									n1);
							getCurrentEntity().getAttribute(
									"TIPO_EXP_AREA_STR").clearPossibleValues(
									n1);

						}
						// Advances for empty rows too, so area row n1 stays aligned with office
						// row n1.
						n1++;
					} // fin foreach lista
				}
			}
			else {
				// Shown only when the user has no offices. When there are offices but no office
				// rows, nothing happens.
				addMessage("El usuario <B>"
						+ getCurrentUser().getName()
						+ "</B> no pertenece a ninguna Oficina del sistema, por lo cual no podrá restringir el tipo de expediente a alguna área."); 
			}
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	} // executeClass

} // class
