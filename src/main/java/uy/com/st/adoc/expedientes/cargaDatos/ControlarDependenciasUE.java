/*
 * Stops the current operation when a UE still has dependencies. It reads the code from the
 * entity's UE_CODIGO attribute and asks RelacionOficinasUEDao whether it has dependencies in the
 * current environment, over the current connection.
 */
package uy.com.st.adoc.expedientes.cargaDatos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;

import uy.com.st.adoc.expedientes.dao.RelacionOficinasUEDao;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ControlarDependenciasUE extends ApiaAbstractClass
{


	@Override
	protected void executeClass() throws BusClassException 
	{
		Entity entActual = getCurrentEntity();
		Connection conn = getCurrentConnection();
		
		String codigo = entActual.getAttribute("UE_CODIGO").getValueAsString();
		
		RelacionOficinasUEDao dao = new RelacionOficinasUEDao();
		
		boolean tieneDep = dao.ueTieneDependencias(conn, codigo, this.getCurrentEnvironmentId());
		
		// The method's only effect is this throw, whose text is looked up by message code; with no
		// dependencies it returns without changing anything.
		if(tieneDep)
		{
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_BORRAR_UE_CON_DEPENDENCIA",this));
		}
		
	}
	
}
