/*
 * Copies attribute values from an instance of the entity named by nomEnt into the current entity,
 * pairing source and destination names by position from two ';'-separated lists. When nomPro is
 * given, it runs only inside the process of that name. An empty source clears its destination, a
 * document source is downloaded and added again, and any other source has its value list set on
 * the destination.
 */
package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Parameter;

public class CopiarAttsDeInstEnt extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Parameter parNomEnt = getParameter("nomEnt");
		Parameter parAttInst = getParameter("instanciaDeAtributo");

		Parameter parNomAttsEnt = getParameter("nomAttsEntidad");
		Parameter parNomAttsDest = getParameter("nomAttsDestino");

		Parameter parNomPro = getParameter("nomPro");

		// With nomPro set, a missing current process or a different process name ends the run
		// before anything is read or written.
		if (parNomPro != null) {
			if ((getCurrentProcess() == null) || (!parNomPro.getValueAsString().equals(getCurrentProcess().getName())))
				return;
		}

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
			// Names pair by position, so "A;B" with "X;Y" copies A into X and then B into Y;
			// destino drives the loop, so origen needs at least as many names.
			if (ent.getAttribute(origen[indiceOrigen]).isEmpty()) {
				entAct.getAttribute(s).clear();
			} else {
				if (ent.getAttribute(origen[indiceOrigen]).getDocumentValue() != null) {
					// Attatchments
					Document documento = ent.getAttribute(origen[indiceOrigen])
							.getDocumentValue();
					// The destination is cleared first, then the download is added with the
					// source's name, description and lock flag.
					entAct.getAttribute(s).clear();
					entAct.getAttribute(s).addDocument(documento.download(), documento.getName(),
							documento.getDescription(), documento.isLockedByUser());
				} else {
					// Atributos normales
					entAct.getAttribute(s).setValues(ent.getAttribute(origen[indiceOrigen]).getValues());
				}
			}

			indiceOrigen++;
		}
	}
}
