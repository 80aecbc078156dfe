package uy.com.st.documentum.estadisticas;

/**
 * Oficina de una Tarea y cantidad de veces que aparece (empieza en 1).
 */
public class Oficina {
	private String nombre;
	private int cantidad = 1;

	public Oficina(String nombre) {
		this.nombre = nombre;
	}

	public String getNombre() {
		return nombre;
	}

	public int getCantidad() {
		return cantidad;
	}

	public void addVez() {
		cantidad++;
	}
}
