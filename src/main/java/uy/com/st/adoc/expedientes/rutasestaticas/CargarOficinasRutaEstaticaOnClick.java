/*
 * Builds the destination tree from the nodes that Helper reads and the root id from
 * ArbolDestinoDao, then stores it in the user variable RUT_EST_ESTRUCTURA_JERARQUICA.
 */
package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.ArbolDestinoDao;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.log.LogDocumentum;

public class CargarOficinasRutaEstaticaOnClick extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Helper h = new Helper();
		ArrayList<Nodo> arrNodo = h.getArbolDestino(this.getCurrentConnection(), this.getCurrentEnvironmentId());
		
		//Obtiene el nodo raiz
		int idRoot;
		try {
			idRoot = (new ArbolDestinoDao()).obtenerIdArbolRaiz(this);		
			this.setUserVariable("RUT_EST_ESTRUCTURA_JERARQUICA", h.armarArbol(arrNodo, idRoot));
		} catch (DogmaException e) {
			// A DogmaException from the root lookup or the tree build is only logged, so the click
			// does not fail and the variable is not set.
			LogDocumentum.error(e.getMessage(), e);
		}
	
	
	}
}
