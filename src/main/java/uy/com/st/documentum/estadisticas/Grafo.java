/*
 * Builds a directed graph of task transitions and writes it as Graphviz dot text. Callers add
 * steps with addNodo, which counts how often each task was worked and each transition taken.
 * calcularProbabilidad then turns those counts into integer percentages per parent, and
 * imprirCaminoInOrder walks from the root tasks, keeping only transitions above a threshold. Node
 * identity comes from Tarea equality, which depends on the static Tarea.byOficina flag set by the
 * constructors.
 */
package uy.com.st.documentum.estadisticas;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import uy.com.st.adoc.log.LogDocumentum;

public class Grafo{
	/**
	 * Maps each task to its successors; each successor map holds the child as both key and value,
	 * and the value is where that transition's activation count and percentage live.
	 */
	private HashMap<Tarea, HashMap<Tarea, Tarea>> grafo = new HashMap<Tarea,HashMap<Tarea,Tarea>>();
	
	public Grafo (boolean byOficina){
		// The flag is static, so it affects every Tarea and every graph; it must be set before
		// nodes are added because it changes the hash key.
		Tarea.byOficina = byOficina;
	}
	
	public Grafo (){
		Tarea.byOficina = false;
	}
	
	/**
	 * Agrega un paso al grafo
	 * @param padre paso anterior
	 * @param hijo paso siguiente
	 */
	public void addNodo(Tarea padre, Tarea hijo){
		// A repeated task is not stored again: the stored key instance gets its worked count
		// raised and the new step's first office tallied.
		if (grafo.containsKey(hijo)){
			Set<Tarea> tareas = grafo.keySet();
			for (Tarea t : tareas){
				if (t.equals(hijo)){
					t.setCantidadTrabajada(t.getCantidadTrabajada() + 1);
					t.setOficina(hijo.getOficina().toArray()[0].toString());
				}
			}
		}
		else {	grafo.put(hijo, new HashMap<Tarea,Tarea>());}
		// A parent must already have been added as a node, since its successor map is read without
		// a check.
		if (padre != null){
			if (!grafo.get(padre).containsKey(hijo))  {grafo.get(padre).put(hijo,hijo);}
			grafo.get(padre).get(hijo).addActivacion();
			
		}
		else{
			// A step without a parent marks the stored instance, not the argument, as root.
			getTarea(hijo).setRoot();
		}
	}
	
	/**
	 * Recorro todos los nodos para calcular la prob. local de sus sucesores
	 *
	 */
	public void calcularProbabilidad(){
		Set<Tarea> tareas = grafo.keySet();
		Long total;
		Collection<Tarea> hijos;
		
		for (Tarea t : tareas){
			hijos = grafo.get(t).values();
			// Percentages are integer division of activations times 100 by the parent's total;
			// activations 3 and 1 give 75 and 25. Parents with no successors skip the division.
			total = new Long(0);
			for (Tarea h : hijos){
					total = total + h.getCantidadActivaciones();
			} 
			for (Tarea h : hijos){
				h.setProbabilidadLocal((h.getCantidadActivaciones()*100)/total);
			}
			
			
		}
		
	}
	
	/**
	 * Imprime en el log el recorrido del árbol
	 *
	 */
	public void imprirCamino(){
		Set<Tarea> tareas = grafo.keySet();
		Collection<Tarea> hijos;
		for (Tarea t : tareas){
			hijos = grafo.get(t).values();
			for (Tarea h : hijos){
					LogDocumentum.debug("de: " + t.getActividad() + " -> " + h.getActividad() 
							   + " veces: " + h.getCantidadActivaciones() 
							   + " prob " + h.getProbabilidadLocal() + " " + t.isRoot()); 
			} 
		}
		
	}
	
	private Tarea getTarea(Tarea paso){
		Tarea t;
		// Returns the stored key equal to paso, which carries the tallied offices, or null if none
		// matches.
		for (Iterator iterator = grafo.keySet().iterator(); iterator.hasNext();) {
			t = (Tarea) iterator.next();
			
			if (paso.equals(t)) return t;
		}
		return null;
	}
	
	private void imprimirPaso(Tarea t, Set<Tarea> listaVisitados, Long probMinima, StringBuffer shapes, StringBuffer conectores){
		Collection<Tarea> hijos = grafo.get(t).values();
		for (Tarea h : hijos){
			// Only transitions strictly above probMinima are drawn and followed; the parent is
			// marked visited before recursing, so a cycle back to it stops.
			if (h.getProbabilidadLocal() > probMinima){
				Tarea tarea = getTarea(h);
				shapes.append("\"" + tarea.getClave() + "\"[shape=box,color=grey,label=\"" + 
						tarea.getActividad() + "\\n Oficinas: " + tarea.getOficinas() + "\",];\n");
				conectores.append("\"" + t.getClave() + "\"->\"" + h.getClave() + "\"[label=\"" + h.getProbabilidadLocal() + "\"];\n");
				LogDocumentum.debug("de: " + t.getActividad() + " -> " + h.getActividad() 
								   + " veces: " + h.getCantidadActivaciones() 
								   + " prob " + h.getProbabilidadLocal() + " " + t.isRoot());
				listaVisitados.add(t);
				if (!listaVisitados.contains(h))
					imprimirPaso(h, listaVisitados, probMinima, shapes, conectores);
			}
		} 
	}
	
	
	/**
	 * Genera el grafo en formato dot con las transiciones de probabilidad mayor a probMinima
	 * @param probMinima probabilidad minima de las transiciones a mostrar
	 */
	public String imprirCaminoInOrder(Long probMinima){
		LogDocumentum.debug("Comienzo el recorrido en orden");
		StringBuffer gv = new StringBuffer();
		StringBuffer shapes = new StringBuffer();
		StringBuffer conectores = new StringBuffer();
		// The output is Graphviz dot. Nodes are named by their quoted key, so tasks that compare
		// equal share one node.
		gv.append("digraph abstract {\n Gcharset=latin1\n size=\"150,150\"\n ");
		Set<Tarea> tareas = grafo.keySet();
		Collection<Tarea> hijos;
		String color="green";
		Set<Tarea> listaVisitados = new HashSet<Tarea>();
		
		for (Tarea t : tareas){
			// Traversal starts only at roots, so tasks reachable only through transitions at or
			// below probMinima are left out; with probMinima 25, an edge of 25 is dropped and one
			// of 75 kept.
			if ( t.isRoot()){
				hijos = grafo.get(t).values();
				shapes.append("\"" + t.getClave() + "\"[shape=box,color=" + color + ", label=\"" + 
							  t.getActividad() + "\\n Oficinas: " + t.getOficinas() + "\"];\n");
				for (Tarea h : hijos){
					if (h.getProbabilidadLocal() > probMinima){
						conectores.append("\"" + t.getClave() + "\"->\"" + h.getClave() + "\"[label=\"" + h.getProbabilidadLocal() + "\"];\n");
						LogDocumentum.debug("INICIAL de: " + t.getActividad() + " -> " + h.getActividad() 
										   + " veces: " + h.getCantidadActivaciones() 
										   + " prob " + h.getProbabilidadLocal() + " " + t.isRoot());
						listaVisitados.add(t);
						if (!listaVisitados.contains(h)){
							Tarea adyacente = getTarea(h);
							shapes.append("\"" + adyacente.getClave() + "\"[shape=box,color=" + color + ", label=\"" + 
										  adyacente.getActividad() + "\\n Oficinas: " + adyacente.getOficinas() + "\"];\n");
							imprimirPaso(h, listaVisitados, probMinima, shapes, conectores);
							LogDocumentum.debug("fin inicio");
						}
					}
				}
			}
		}
		gv.append(shapes);
		gv.append("\n");
		gv.append(conectores);
		gv.append("\n}");
		LogDocumentum.debug(gv.toString());
		return gv.toString();
	}
	
	
	
	
	
}
