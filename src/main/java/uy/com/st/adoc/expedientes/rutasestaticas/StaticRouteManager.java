/*
 * Loads the fixed route configured for a dossier's type and turns its steps into
 * NodoRutaEstaticaVo nodes. A constructor reads the dossier type. It asks DaoRutaExpediente
 * whether a fixed route exists for that type and environment. If one does, it loads the
 * RUTA_ESTATICA entity and keeps six of its multi-value attributes as lists indexed by step
 * position. obtenerNodo assembles one node from a position. The other methods only choose
 * positions: the lowest sequence for the first node, the dossier's stored step for the current
 * node, and a matching sequence or the next index for following nodes.
 */
package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import st.generic.helper.StringHelper;

import uy.com.st.adoc.expedientes.dao.DaoRutaExpediente;
import uy.com.st.adoc.expedientes.util.Util;

public class StaticRouteManager {

	/**
	 * Cache of actuation names by id. obtenerNombreActuacion fills it on its first call, and every
	 * later lookup reuses it.
	 */
	private Hashtable<String, String> actNameMap;
	private String ambiente;
	private Entity entidadExpediente;
	private Entity entidadRuta;
	/**
	 * These lists are parallel: position i in each one describes the same step. They stay null
	 * when the dossier type has no fixed route, so every reader checks for null and for size
	 * before indexing.
	 */
	ArrayList<Object> listSecuencias;
	ArrayList<Object> listSecuenciasSiguientes;
	ArrayList<Object> listIdActuaciones;
	ArrayList<Object> listaIndefinidosRutaFija;
	ArrayList<Object> listaOficinasRutaFija;
	ArrayList<Object> listaOficinasNombreRutaFija;
	Connection conn;
	private int envId;

	/**
	 * Works the same way as the single-argument constructor, but uses the dossier entity passed in
	 * instead of the platform's current entity.
	 */
	public StaticRouteManager(ApiaAbstractClass aac,Entity entidadExp) throws BusClassException {
		envId = aac.getCurrentEnvironmentId();
		conn = aac.getCurrentConnection();
		this.entidadExpediente=entidadExp;
		String idTipoExpedienteStr = entidadExpediente.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
		StringHelper helper = new StringHelper();
		int idTipoExpInt = helper.toInteger(idTipoExpedienteStr);
		try {
			// The route id is only looked up after the existence check passes. When the check
			// fails, entidadRuta and all lists remain null.
			if (new DaoRutaExpediente().existeRutaFijaExpediente(aac.getCurrentConnection(), idTipoExpInt, envId)) {
				Integer idRuta = new DaoRutaExpediente().getIdRutaFijaExpediente(aac.getCurrentConnection(),
						idTipoExpInt, envId);
				entidadRuta = aac.getEntity("RUTA_ESTATICA", "rutest", idRuta, null);
				listIdActuaciones = (ArrayList<Object>) entidadRuta.getAttribute("RUTEST_LISTA_ACTUACIONES_STR").getValues();
				listSecuencias = (ArrayList<Object>) entidadRuta.getAttribute("RUTEST_SECUENCIA_NUM").getValues();
				listSecuenciasSiguientes = (ArrayList<Object>) entidadRuta.getAttribute("RUTEST_SECUENCIA_SIGUIENTE_NUM")
						.getValues();
				listaIndefinidosRutaFija = (ArrayList<Object>) entidadRuta.getAttribute("RUTEST_LISTA_PASO_INDEFINIDO_STR")
						.getValues();
				listaOficinasRutaFija = (ArrayList<Object>) entidadRuta.getAttribute("RUTEST_LISTA_OFICINAS_STR")
						.getValues();
				listaOficinasNombreRutaFija = (ArrayList<Object>) entidadRuta
						.getAttribute("RUTEST_LISTA_OFICINAS_NOMB_STR").getValues();
			}
		} catch (BusClassException e1) {
			throw e1;
		}
	}

	/**
	 * Uses aac.getCurrentEntity() as the dossier. The rest of the loading matches the other
	 * constructor.
	 */
	public StaticRouteManager(ApiaAbstractClass aac) throws BusClassException {
		envId = aac.getCurrentEnvironmentId();
		conn = aac.getCurrentConnection();
		this.entidadExpediente=aac.getCurrentEntity();
		String idTipoExpedienteStr = entidadExpediente.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
		StringHelper helper = new StringHelper();
		int idTipoExpInt = helper.toInteger(idTipoExpedienteStr);
		try {
			if (new DaoRutaExpediente().existeRutaFijaExpediente(aac.getCurrentConnection(), idTipoExpInt, envId)) {
				Integer idRuta = new DaoRutaExpediente().getIdRutaFijaExpediente(aac.getCurrentConnection(),
						idTipoExpInt, envId);
				entidadRuta = aac.getEntity("RUTA_ESTATICA", "rutest", idRuta, null);
				listIdActuaciones = (ArrayList<Object>) entidadRuta.getAttribute("RUTEST_LISTA_ACTUACIONES_STR").getValues();
				listSecuencias = (ArrayList<Object>) entidadRuta.getAttribute("RUTEST_SECUENCIA_NUM").getValues();
				listSecuenciasSiguientes = (ArrayList<Object>) entidadRuta.getAttribute("RUTEST_SECUENCIA_SIGUIENTE_NUM")
						.getValues();
				listaIndefinidosRutaFija = (ArrayList<Object>) entidadRuta.getAttribute("RUTEST_LISTA_PASO_INDEFINIDO_STR")
						.getValues();
				listaOficinasRutaFija = (ArrayList<Object>) entidadRuta.getAttribute("RUTEST_LISTA_OFICINAS_STR")
						.getValues();
				listaOficinasNombreRutaFija = (ArrayList<Object>) entidadRuta
						.getAttribute("RUTEST_LISTA_OFICINAS_NOMB_STR").getValues();
			}
		} catch (BusClassException e1) {
			throw e1;
		}		
	}
	
	/**
	 * Keeps, in input order, the nodes whose office id is numerically equal to oficina. For
	 * example, an oficina of "12" matches a node office of "12.0".
	 */
	public ArrayList<PossibleValue> obtenerValoresPosiblesPorOficina(ArrayList<NodoRutaEstaticaVo> nodos, String oficina) {
		ArrayList<PossibleValue> ret = new ArrayList<PossibleValue>();
		Iterator<NodoRutaEstaticaVo> it = nodos.iterator();
		while (it.hasNext()){
			NodoRutaEstaticaVo nodo = it.next();
			if (equalNumbers(oficina,nodo.getIdOficina())){
				ret.add(nodo.toPossibleValue());
			}
		}		
		return ret;
	}

	/**
	 * Walks the nodes in order and skips any whose actuation id is null or NaN. A node is added
	 * once for each possible value that has the same number. If a value appears twice in
	 * valoresPosibles, the node is added twice.
	 */
	public ArrayList<PossibleValue> intersectar(ArrayList<NodoRutaEstaticaVo> nodosPosibles,
			ArrayList<PossibleValue> valoresPosibles) {
		ArrayList<PossibleValue> valoresFinal = new ArrayList<PossibleValue>();
		Iterator<NodoRutaEstaticaVo> it = nodosPosibles.iterator();
		while (it.hasNext()){
			NodoRutaEstaticaVo nodo = it.next();
			Double idActNodo = nodo.getIdActuacion();
			if (idActNodo != null && !idActNodo.isNaN()){
				Iterator<PossibleValue> it2 = valoresPosibles.iterator();
				while (it2.hasNext()){
					if (equalNumbers(idActNodo,it2.next().getValue())){
						valoresFinal.add(nodo.toPossibleValue());
					}
				}
			}
		}	
		return valoresFinal;
	}

	/**
	 * Both null counts as equal, and both "" counts as equal; a single null or a single "" does
	 * not. Otherwise a String is parsed with Double.valueOf and anything else is cast to Double,
	 * so "5" and 5.0 compare equal. A non-numeric string throws NumberFormatException.
	 */
	private boolean equalNumbers(Object valorA, Object valorB) {
		if (valorA != null && valorB != null) {
			if (!"".equals(valorA) && !"".equals(valorB)){
				Double aDbl;
				if(valorA instanceof String) {
					aDbl = Double.valueOf((String)valorA);
				}else {
					aDbl = (Double)valorA;
				}
				Double bDbl;
				if(valorB instanceof String) {
					bDbl = Double.valueOf((String)valorB);
				}else {
					bDbl= (Double)valorB;
				}
				return aDbl.equals(bDbl);
			}else{
				if ("".equals(valorA) && "".equals(valorB)){
					return true;
				}
				return false;
			}
		} else {
			if (valorA == null && valorB == null) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Returns an empty list when there is no current node or when the next sequence is negative.
	 * With a non-negative next sequence, it returns every step that has that sequence. With no
	 * next sequence, it returns the step at index + 1, but only if that index is below the number
	 * of actuations. For example, with 5 actuations, index 3 leads to 4, while index 4 leads to
	 * nothing.
	 */
	public ArrayList<NodoRutaEstaticaVo> obtenerSiguientesNodos() throws BusClassException {
		ArrayList<NodoRutaEstaticaVo> siguientes = new ArrayList<NodoRutaEstaticaVo>();
		NodoRutaEstaticaVo nodoActual = obtenerNodoActual();
		if (nodoActual != null) {
			Double secuenciaSiguiente = nodoActual.getSigSecuencia();
			if (secuenciaSiguiente != null) {
				// Una secuencia siguiente negativa no tiene nodos siguientes
				if (secuenciaSiguiente.intValue() >= 0) {
					return obtenerNodosPorSecuencia(secuenciaSiguiente);
				}
			} else {// No tiene secuencia siguiente
				NodoRutaEstaticaVo siguiente = obtenerSiguienteNodoPorDefecto(nodoActual);
				if (siguiente != null && listIdActuaciones != null
						&& siguiente.getIndiceApia() < listIdActuaciones.size()) {
					siguientes.add(siguiente);
				}
			}
		}
		return siguientes;
	}

	/**
	 * Strips only a trailing ".0", so "7.0" becomes "7" and "7.5" is left unchanged. The stripped
	 * form is used both as the node's actuation id and as the name-map key.
	 */
	private String unDouble(String doubled) {
		if (doubled != null) {
			if (doubled.endsWith(".0")) {
				doubled = doubled.substring(0, doubled.length() - 2);
			}
		}
		return doubled;
	}

	/**
	 * envId only matters on the call that loads the map; later calls reuse the cached map whatever
	 * envId they pass. An id missing from the map gives a null name.
	 */
	private String obtenerNombreActuacion(String idAct, int envId) throws BusClassException {
		if (this.actNameMap == null) {
			actNameMap = new Util().obtenerNombresTiposActuacion(conn, envId);
		}
		return actNameMap.get(idAct);
	}

	/**
	 * Returns one node per actuation position, in list order. The list is empty when no route was
	 * loaded.
	 */
	public ArrayList<NodoRutaEstaticaVo> obtenerActuacionesDeRuta() throws BusClassException {
		ArrayList<NodoRutaEstaticaVo> nodos = new ArrayList<NodoRutaEstaticaVo>();
		for (int i = 0; listIdActuaciones != null && listIdActuaciones.size() > i; i++) {
			NodoRutaEstaticaVo nodo = obtenerNodo(i, envId);
			nodos.add(nodo);
		}
		return nodos;
	}

	/**
	 * Any value other than a case-insensitive "true", including null, means the dossier is not on
	 * a route.
	 */
	public boolean inRuta() throws BusClassException {
		String inRuta = entidadExpediente.getAttribute("EXP_EXPEDIENTE_EN_RUTA").getValueAsString();
		if (inRuta != null && "true".equalsIgnoreCase(inRuta)) {
			return true;
		}
		return false;
	}

	/**
	 * Unlike inRuta, the match here is case-sensitive. Without a loaded route, entidadRuta is
	 * null, and the resulting exception is rethrown as a BusClassException.
	 */
	public boolean hasSequence() throws BusClassException {
		try {
			return "true".equals(entidadRuta.getAttribute("RUTEST_CHK_SEGUIR_SEC").getValueAsString());
		} catch (BusClassException bce) {
			throw bce;
		} catch (Exception e) {
			throw new BusClassException(e.getMessage());
		}
	}

	/**
	 * Picks the position with the lowest sequence, and the first null sequence wins immediately.
	 * For example, [3.0, 1.0, 2.0] gives index 1 and [3.0, null, 1.0] also gives 1. Because a null
	 * ends the loop, the value at menorIndex is never null when it is compared. An empty or null
	 * list falls back to index 0.
	 */
	public NodoRutaEstaticaVo obtenerPrimerNodo() throws BusClassException {
		int menorIndex = 0;
		if (listSecuencias != null) {
			for (int i = 0; listSecuencias.size() > i; i++) {
				Double cand = (Double) listSecuencias.get(i);
				if (cand == null) {
					menorIndex = i;
					break;
				} else {// Compare
					if (cand.compareTo((Double) listSecuencias.get(menorIndex)) < 0) {
						menorIndex = i;
					}
				}
			}
		}
		return obtenerNodo(menorIndex, envId);
	}

	/**
	 * The stored step number is truncated to an int position. A null step means there is no
	 * current node.
	 */
	public NodoRutaEstaticaVo obtenerNodoActual() throws BusClassException {
		Double iApia = (Double) entidadExpediente.getAttribute("EXP_NUM_PASO_ACTUACION_NUM").getValue();
		if (iApia != null) {
			return obtenerNodo(iApia.intValue(),envId);
		} else {
			return null;
		}
	}

	/**
	 * nodoActual must not be null. The returned index may lie past the end of the lists, in which
	 * case obtenerNodo yields a node carrying only the index.
	 */
	public NodoRutaEstaticaVo obtenerSiguienteNodoPorDefecto(NodoRutaEstaticaVo nodoActual) throws BusClassException {
		// El siguiente por defecto es el paso inmediato en la lista
		int next = nodoActual.getIndiceApia() + 1;
		return obtenerNodo(next,envId);
	}

	/**
	 * Double.equals is used, so null entries never match and 2.0 only matches 2.0. Positions come
	 * back in list order.
	 */
	private ArrayList<NodoRutaEstaticaVo> obtenerNodosPorSecuencia(Double secuenciaSiguiente) throws BusClassException {
		ArrayList<NodoRutaEstaticaVo> nodos = new ArrayList<NodoRutaEstaticaVo>();
		for (int i = 0; listSecuencias != null && listSecuencias.size() > i; i++) {
			Double cand = (Double) listSecuencias.get(i);
			if (secuenciaSiguiente.equals(cand)) {
				NodoRutaEstaticaVo nodo = obtenerNodo(i,envId);
				nodo.setIndiceApia(i);
				nodos.add(nodo);
			}
		}
		return nodos;
	}

	/**
	 * Collects, as Integers, every position whose sequence equals secuenciaSiguiente. For example,
	 * [1.0, 2.0, 2.0] with 2.0 gives [1, 2].
	 */
	private ArrayList obtenerBifurcación(ArrayList listSecuencias, Double secuenciaSiguiente) {
		ArrayList ret = new ArrayList();
		for (int i = 0; i < listSecuencias.size(); i++) {
			if (listSecuencias.get(i).equals(secuenciaSiguiente)) {
				ret.add(Integer.valueOf(i));
			}
		}
		return ret;
	}

	/**
	 * Returns the first position holding secuenciaActual, or -1 if no position does.
	 */
	private int obtenerIndiceSecuencia(ArrayList<Double> listSecuencias, Double secuenciaActual)
			throws BusClassException {
		for (int i = 0; i < listSecuencias.size(); i++) {
			if (listSecuencias.get(i).equals(secuenciaActual)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Each field is set only when its list has an entry at i, so an out-of-range i yields a node
	 * holding just indiceApia. A negative i passes the size checks and fails in get(). The
	 * indefinite flag is true only for the exact string "true".
	 */
	public NodoRutaEstaticaVo obtenerNodo(int i, int envId) throws BusClassException {
		NodoRutaEstaticaVo nodo = new NodoRutaEstaticaVo();
		if (listSecuencias != null && listSecuencias.size() > i) {
			nodo.setSecuencia((Double) listSecuencias.get(i));
		}
		if (listSecuenciasSiguientes != null && listSecuenciasSiguientes.size() > i) {
			nodo.setSigSecuencia((Double) listSecuenciasSiguientes.get(i));
		}
		if (listaIndefinidosRutaFija != null && listaIndefinidosRutaFija.size() > i) {
			nodo.setIndefinido("true".equals(listaIndefinidosRutaFija.get(i)) ? true : false);
		}
		if (listaOficinasRutaFija != null && listaOficinasRutaFija.size() > i) {
			nodo.setIdOficina((String) listaOficinasRutaFija.get(i));
		}
		if (listaOficinasNombreRutaFija != null && listaOficinasNombreRutaFija.size() > i) {
			nodo.setNombreOficina((String) listaOficinasNombreRutaFija.get(i));
		}
		if (listIdActuaciones != null && listIdActuaciones.size() > i) {
			String idActString = unDouble((String) listIdActuaciones.get(i));
			nodo.setIdActuacion(idActString);
			nodo.setNombreActuacion(obtenerNombreActuacion(idActString, envId));
		}
		nodo.setIndiceApia(i);
		return nodo;
	}

	/**
	 * True only when a constructor found and loaded a fixed route for the dossier type.
	 */
	public boolean hasRutaEstatica(){
		if (entidadRuta != null) {
			return true;
		}
		return false;
	}

	public String getAmbiente() {
		return ambiente;
	}

	public void setAmbiente(String ambiente) {
		this.ambiente = ambiente;
	}

	public Entity getEntidadExpediente() {
		return entidadExpediente;
	}

	/**
	 * Replacing the dossier changes what inRuta and obtenerNodoActual read. The route lists stay
	 * as the constructor loaded them for the original dossier type.
	 */
	public void setEntidadExpediente(Entity entidadExpediente) {
		this.entidadExpediente = entidadExpediente;
	}

	public Entity getEntidadRuta() {
		return entidadRuta;
	}

}
