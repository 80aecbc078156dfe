/*
 * Pairs a process id with an entity id as two ints; both stay 0 until set, and the accessors only
 * read or assign.
 */
package uy.com.st.adoc.migracionNueva;

public class DatosEntidadProcesos {
	private int idProceso;
	private int idEntidad;

	  public int getIdProceso() { return this.idProceso; }

	  public void setIdProceso(int idProceso) {
	    this.idProceso = idProceso;
	  }

	  public int getIdEntidad() {
	    return this.idEntidad;
	  }

	  public void setIdEntidad(int idEntidad) {
	    this.idEntidad = idEntidad;
	  }

}
