package uy.com.st.adoc.mantent;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.helper.Helper;

/**
 * Loads every work group from the Helper query as a (pool name, pool description) option.
 */
public class CargarGruposDeTrabajo extends ApiaAbstractClass {

	/** Empleado para cargar los valores posibles (nombre - descripcion) de los grupos de trabajo
	 * Parametros:<br>
	 * 	0: nombre del field que representa a los grupos de trabajo en la pantalla
	 */
	protected void executeClass() throws BusClassException {
		Connection conn = null;
		try{
			// The connection taken here is always closed in the finally block.
			conn = this.getCurrentConnection();
			//Recupero el atributo de la pantalla
			String attGrupoTrabajo = this.getParameter(0).getValueAsString();
			Attribute attGroupGrupoTrabajo = this.getCurrentEntity().getAttribute(attGrupoTrabajo);
			//limpio los valores
			attGroupGrupoTrabajo.setPossibleValues(null);
			//Obtengo los grupos de trabajo definidos 
			Helper h = new Helper();
			ArrayList<Nodo> arrGrupoTrabajo = h.getTodosGrupoTrabajo(conn);
			attGroupGrupoTrabajo.addPossibleValues(new PossibleValue(null,null));
			for (int i = 0; i < arrGrupoTrabajo.size(); i++) {
				Nodo nodo = arrGrupoTrabajo.get(i);
				attGroupGrupoTrabajo.addPossibleValues(new PossibleValue(nodo.getPoolName(),nodo.getPoolDesc()));
			}//fin para
		}catch(Exception e){
			// Any failure, including a missing parameter or a query error, reaches the caller as
			// BusClassException.
			throw new BusClassException(e);
		}finally{
			try{
				if(conn != null){
					conn.close();
				}
			}catch (SQLException e){
				// A close failure thrown here replaces any exception already leaving the try
				// block.
				throw new BusClassException(e);
			}
		}
		
	}

}
