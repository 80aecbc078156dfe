/*
 * Answers whether a link already exists between two expediente numbers by running one prepared
 * query and reporting whether it returns any row. One overload takes the numbers from attributes
 * of the current entity, choosing the second one's attribute by the link type; the other receives
 * both numbers as arguments. Both bind the pair in both orders, then the environment id, and hand
 * statement, connection and result set to DBConnectionLocal.closeRecursos.
 */
package uy.com.st.adoc.expedientes.vinculaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

/**
 * 
 * Verifica si existe agregaci6n entre expediente Padre e Hijo v6lidos.
 *
 */
public class ControlExisteAgregacion {
	
	public boolean existeAgregacion(ApiaAbstractClass pAAC) throws BusClassException{
		boolean boolExiste = false;
		Connection conn = pAAC.getCurrentConnection();
		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		String sql = SQL.SQL_EXISTE_AGREGACION;
		String strTipoAgr = null;
		String attExpAVinc = null;
		String nroExpPadre = null;
		String nroExpHijo = null;
		Entity entActual = pAAC.getCurrentEntity();
	
		try{
			
			strTipoAgr = entActual.getAttribute("VIN_TIPO_VINC_STR").getValueAsString();
			// A blank or non-numeric type makes Integer.valueOf throw, and the generic catch below
			// rethrows it as a BusClassException.
			Integer intTipoAgr = Integer.valueOf(strTipoAgr);
			
			if(intTipoAgr != null && intTipoAgr.equals(Values.VAL_SIMPLE_1))
			{
				attExpAVinc = "VIN_EXP_A_VINCULAR_SIM_STR";
			}
			else if(intTipoAgr != null && intTipoAgr.equals(Values.VAL_BALDUQUE_2))
			{
				attExpAVinc = "VIN_EXP_A_VINCULAR_BAL_STR";
			}
			else
			{
				// Any type other than Values.VAL_SIMPLE_1 and Values.VAL_BALDUQUE_2 reads the
				// second number from the _PAR attribute.
				attExpAVinc = "VIN_EXP_A_VINCULAR_PAR_STR";
			}
			
			pst = conn.prepareStatement( sql );
			
			nroExpPadre = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			
			nroExpHijo = entActual.getAttribute(attExpAVinc).getValueAsString();
			
			// The pair is offered to the query twice, as padre then hijo and as hijo then padre,
			// before the environment id in slot 5.
			pst.setString(1, nroExpPadre);
			pst.setString(2, nroExpHijo);
			pst.setString(3, nroExpHijo);
			pst.setString(4, nroExpPadre);
			pst.setInt(5,pAAC.getCurrentEnvironmentId());
			rstAgr = pst.executeQuery();
			if( rstAgr.next() ){
				boolExiste = true;
			}else{
				boolExiste = false;
			}
			 
		}catch(SQLException exSQL){
			throw new BusClassException( exSQL );
		} catch (Exception ex) {
			throw new BusClassException( ex );
		} finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rstAgr);
		}
		return boolExiste;
	}
	
	
	/**
	 * Takes the hijo number before the padre number, the reverse of the order in which they are
	 * first bound below.
	 */
	public boolean existeAgregacion(ApiaAbstractClass pAAC, String nroExpHijo,String nroExpPadre) throws BusClassException{
		boolean boolExiste = false;
		Connection conn = pAAC.getCurrentConnection();
		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		
		String sql = SQL.SQL_EXISTE_AGREGACION;
	
		try{
			pst = conn.prepareStatement( sql );
			
			
			
			pst.setString(1, nroExpPadre);
			pst.setString(2, nroExpHijo);
			pst.setString(3, nroExpHijo);
			pst.setString(4, nroExpPadre);
			pst.setInt(5,pAAC.getCurrentEnvironmentId());
			rstAgr = pst.executeQuery();
			if( rstAgr.next() ){
				boolExiste = true;
			}else{
				boolExiste = false;
			}
			 
		}catch(SQLException exSQL){
			throw new BusClassException( exSQL );
		} catch (Exception ex) {
			throw new BusClassException( ex );
		} finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rstAgr);
		}
		return boolExiste;
	}
}
