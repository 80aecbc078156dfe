/*
 * Handles removing one row of the priority grid. It refuses if any expediente still uses that
 * priority. Otherwise it queues the code and name in the _AUX columns and clears the row. The
 * stored priority is deleted later by PrioridadOnComplete when the user confirms.
 */
package uy.com.st.adoc.expedientes.prioridad;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import st.generic.helper.StringHelper;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.util.Util;

public class EliminarPrioridad extends ApiaAbstractClass{
	
	@Override
	protected void executeClass() throws BusClassException {
		Util oUtil = new Util();
		// The index of the grid row being removed. Every read and clear below uses it.
		int indice = oUtil.getIndiceGrilla(this);
		Entity entityActual = this.getCurrentEntity();
		PreparedStatement pst = null;
		ResultSet rst = null;
		Connection conn = this.getCurrentConnection();		
		String sql = SQL.SQL_PUEDO_ELIMINAR_PRIO;
		int envId = this.getCurrentEnvironmentId();		
		//Valor de la prioridad
		String prioString = entityActual.getAttribute("PRIO_CODIGO_ENUM").getValueAsString(indice);
		// A row with no code, e.g. one added but never saved, leaves the method with no change.
		if((prioString.equals("") || prioString.isEmpty())){
			return;
		}
		StringHelper s = new StringHelper();
		int prio = s.toInteger(prioString);
		String nombrePrioridad = entityActual.getAttribute("MPRIO_NOMBRE_PRIORIDAD_LISTA_STR").getValueAsString(indice);
		if(prioString.equalsIgnoreCase("")){			
			entityActual.getAttribute("MPRIO_NOMBRE_PRIORIDAD_LISTA_STR").clear(indice);			
			entityActual.getAttribute("PRIO_CODIGO_ENUM").clear(indice);
			entityActual.getAttribute("MPRIO_NOMBRE_IMAGEN_PRIORIDAD_STR").clear(indice);
			entityActual.getAttribute("PRIO_ORDEN").clear(indice);
			return;
		}	
		try
		{
			//Declaracion del preparedStatement del SQL
			pst = conn.prepareStatement(sql);
			//Seteo los parametros a la SQL
			pst.setInt(1, envId);
			// The query is bound to the current environment and the priority code. Any row it
			// returns blocks the removal.
			pst.setInt(2, prio);
			//Ejecuto el SQL
			rst = pst.executeQuery();
			
			if(rst.next())//existen elementos con prioridad
			{
				throw new BusClassException("No se puede eliminar la prioridad " + nombrePrioridad + " debido a que existen expedientes creados con la misma");
			}
			Attribute att = this.getCurrentEntity().getAttribute("PRIO_CODIGO_ENUM_AUX");
			Collection<?> values = att.getValues();
			ArrayList<Object> prioBorrar = new ArrayList<Object>();
			int cantidad = 0;
			if(values!=null){
				cantidad = values.size();
			}
			//Seteo los campos MPRIO_NOMBRE_PRIORIDAD_LISTA_STR_AUX / PRIO_CODIGO_ENUM_AUX con los valores de la prioridad a borrar
			entityActual.getAttribute("MPRIO_NOMBRE_PRIORIDAD_LISTA_STR_AUX").setValue(nombrePrioridad, cantidad);
			entityActual.getAttribute("PRIO_CODIGO_ENUM_AUX").setValue(prioString, cantidad);
			//Se quita la fila de la grilla
			entityActual.getAttribute("MPRIO_NOMBRE_PRIORIDAD_LISTA_STR").clear(indice);			
			entityActual.getAttribute("PRIO_CODIGO_ENUM").clear(indice);
			entityActual.getAttribute("MPRIO_NOMBRE_IMAGEN_PRIORIDAD_STR").clear(indice);
			entityActual.getAttribute("PRIO_ORDEN").clear(indice);
			this.addMessage("Recuerde confirmar los cambios con el botón Confirmar, para que se elimine la prioridad " + nombrePrioridad + ".");
		}catch(BusClassException e){
			throw e;
		}
		catch(Exception e)
		{
			throw new BusClassException(e);
		}
		finally
		{
			// The result set, statement and connection are closed in that order. The connection is
			// the one from getCurrentConnection.
			try
			{
				if(rst!=null)
					rst.close();
				if(pst!=null)
					pst.close();
				if(conn!=null)
					conn.close();
			}
			catch(SQLException e)
			{
				throw new BusClassException(e);
			}
		}
	}
}
