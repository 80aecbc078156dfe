package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Clase que verifica que la mesa de entrada seleccionada por el usuario exista. Si existe, deja en el campo
 * "Descripción de la mesa de entrada" la descripción de la mesa seleccionada. Caso contrario envía un mensaje informando sobre el error. 
 *
 */
public class CargarMesadeEntrada extends ApiaAbstractClass {
	/**Método que verifica la existencia de la mesa y obtiene su descripción. Finalmente asigna la descripción de la mesa
	 * en el atributo DESC_MESA_ENTRADA_USUARIO.
	 */
	protected void executeClass() throws BusClassException {
		 
		Entity entActual = getCurrentEntity();
		MensajeDAO mensajeDao = new MensajeDAO();
		// Grid row being edited. The name is read from this index and the description is written
		// back to the same index.
		int indice = new Util().getIndiceGrilla(this);
		String descripMesa = "";
		
		String MesaEntrada = entActual.getAttribute("NOMBRE_MESA_ENTRADA_USUARIO").getValueAsString(indice);
		
		// The lookup runs before the empty check, so an empty name also reaches the query.
		descripMesa = this.obtenerDescMesaEntrada(MesaEntrada, this.getCurrentConnection());	

		// A null description means no matching row. That case and an empty name both raise the
		// same MSG_AD_MESA_ENTRADA_VACIO message.
		if ( descripMesa != null ){
			if (MesaEntrada.equalsIgnoreCase("") || MesaEntrada.equals(null)){
				throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_AD_MESA_ENTRADA_VACIO", this));	
			}
		
			if (MesaEntrada != null)
				entActual.getAttribute("DESC_MESA_ENTRADA_USUARIO").setValue(descripMesa,indice);
		}
		else{ throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_AD_MESA_ENTRADA_VACIO", this)); }
	}
	
	/** Obtiene la descripción de la mesa de entrada ingresada por el usuario.
	 * @param desc Nombre de la mesa de entrada ingresada por el usuario.
	 * @param conn Conexión a la base de datos.
	 * @return Descripción de la mesa de entrada, o null si no existe.
	 * @throws BusClassException 
	 */
	public String obtenerDescMesaEntrada(String desc, Connection conn) throws BusClassException {
		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql = SQL.SQL_DESC_MESA_DE_ENTRADA;
				
		try{
			pst = conn.prepareStatement(sql);
			pst.setString(1,desc);
			rst = pst.executeQuery();
			
			// Only the first matching row is used, and its pool_desc column is returned.
			if(rst.next()){
			return (rst.getString("pool_desc"));	
			} else {
				return null;	
			}
			
		} catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			// Statement and result set are released on every path, including when the query
			// throws.
			DBConnectionLocal.closeRecursos(pst,null,null,rst);
		}
	}
}
