/*
 * Copies attribute values from the current entity into an instance of the entity named by nomEnt,
 * the reverse of the direction used when reading from that instance. Source and destination names
 * pair by position from two ';'-separated lists, and no process filter applies, so it runs on
 * every call.
 */
package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Parameter;

public class CopiarHaciaAttsDeInstEnt extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Parameter parNomEnt = getParameter("nomEnt");
		Parameter parAttInst = getParameter("instanciaDeAtributo");
		getParameter("instancia");

		Parameter parNomAttsEnt = getParameter("nomAttsEntidad");
		Parameter parNomAttsDest = getParameter("nomAttsDestino");

		String nomEnt = parNomEnt.getValueAsString();

		Double inst;
		String attInst = parAttInst.getValueAsString();
		if ("y".equalsIgnoreCase(attInst)) {
			inst = 1.0;
		} else {
			inst = 1.0;
		}

		String nombresOrigen = parNomAttsEnt.getValueAsString();
		String nombresDestino = parNomAttsDest.getValueAsString();

		String[] origen = nombresOrigen.split(";");
		String[] destino = nombresDestino.split(";");

		Entity ent = getEntity(getEntityDef(nomEnt).getPrefix(), inst, getEntityDef(nomEnt).getPosfix());

		int indiceOrigen = 0;

		Entity entAct = getCurrentEntity();

		// Recorre los atributos de la etnidad actual
		for (String s : destino) {
			if ((origen[indiceOrigen] != null) && (origen[indiceOrigen].equalsIgnoreCase("AD_PRMT_TEMPLATE_CARATULA"))) {
				int contador = 0;
				contador = contador + 1;
			}
			// Each target name s takes the origen name at the same position; with "A;B" and "X;Y",
			// current A goes to instance X and then B to Y, and an empty source clears its target.
			if (entAct.getAttribute(origen[indiceOrigen]).isEmpty()) {
				ent.getAttribute(s).clear();
			} else {
				if (entAct.getAttribute(origen[indiceOrigen]).getDocumentValue() != null) {
					// Attatchments
					Document documento = entAct.getAttribute(origen[indiceOrigen])
					        .getDocumentValue();
					// The target is cleared before the downloaded content, name, description and
					// lock flag are added.
					ent.getAttribute(s).clear();
					ent.getAttribute(s).addDocument(documento.download(), documento.getName(),
					        documento.getDescription(), documento.isLockedByUser());
				} else {
					// Atributos normales
					ent.getAttribute(s).setValues(entAct.getAttribute(origen[indiceOrigen]).getValues());
				}
			}

			indiceOrigen++;
		}
	}
}
