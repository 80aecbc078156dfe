package uy.com.st.documentum.estadisticas;

import java.util.HashMap;
import java.util.Set;

/**
 * A node of Grafo. Its identity depends on the static byOficina flag.
 */
public class Tarea {
	private boolean isRoot = false;
	public  static boolean byOficina = false;
	private String actividad;
	private HashMap<String, Oficina> oficina = new HashMap<String, Oficina>();
	private String usuario;
	private Long cantidadActivaciones = new Long(0);
	private Long cantidadTrabajada = new Long(0);
	private Long probabilidadLocal = new Long(0);

	public Tarea(String actividad, String oficina) {
		this.actividad=actividad;
		this.oficina.put(oficina, new Oficina(oficina));
	}
	
	public int hashCode() {
		return getClave().hashCode();
	}
	
	/**
	 * The node's key: the activity, plus the first office key when byOficina is set, e.g. "Revisar"
	 * and "A" give "RevisarA". HashMap key order is not insertion order, so adding offices can
	 * change this value.
	 */
	public String getClave() {
		if (byOficina)
			return actividad + this.getOficina().toArray()[0];
		return actividad;
	}
	
	
	 public boolean equals(Object obj) {
	        if (obj == null) return false;
	        if (this == obj) return true;
	        if (!(obj instanceof Tarea)) return false;
	        Tarea nodo = (Tarea) obj; 
	        // Equality compares the keys the hash is built from, so only matching activities (and
	        // first office, when byOficina is set) are the same node.
	        return getClave().equals(nodo.getClave());
	    }

	public boolean isByOficina() {
		return byOficina;
	}

	/**
	 * This is static, so it changes equality for all instances at once.
	 */
	public void setByOficina(boolean byOficina) {//indica si los nodos se distinguen por actividad y oficina o solo por actividad
		Tarea.byOficina = byOficina;
	}



	public String getActividad() {
		return actividad;
	}
	public void setActividad(String actividad) {
		this.actividad = actividad;
	}
	public Set<String> getOficina() {
		return oficina.keySet();
	}
	public String getOficinas(){
		StringBuffer oficinas = new StringBuffer(); 
		for(Oficina of : oficina.values())
			oficinas.append(of.getNombre() + " " + of.getCantidad() + "\\n");
		
		return oficinas.toString();
	}
	public void setOficina(String oficina) {
		// A repeated office only increments its count, while a new office is added.
		if (this.oficina.containsKey(oficina))
			this.oficina.get(oficina).addVez();
		else
			this.oficina.put(oficina, new Oficina(oficina));
		
	}
	public String getUsuario() {
		return usuario;
	}
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
	public Long getCantidadActivaciones() {
		return cantidadActivaciones;
	}
	
	public void addActivacion() {
		this.cantidadActivaciones = this.cantidadActivaciones +1;
	}
	
	public void setCantidadActivaciones(Long cantidadActivaciones) {
		this.cantidadActivaciones = cantidadActivaciones;
	}
	
	public Long getProbabilidadLocal() {
		return probabilidadLocal;
	}
	
	public void setProbabilidadLocal(Long probabilidadLocal) {
		this.probabilidadLocal = probabilidadLocal;
	}
	
	
	public Long getCantidadTrabajada() {
		return cantidadTrabajada;
	}

	public void addTrabajada() {
		this.cantidadTrabajada += 1;
	}
	
	public void setCantidadTrabajada(Long cantidadTrabajada) {
		this.cantidadTrabajada = cantidadTrabajada;
	}

	public boolean isRoot() {
		return isRoot;
	}

	public void setRoot() {
		this.isRoot = true;
	}

}
