/*
 * Fills the possible values of the ME_LENGUAJE attribute from the language table. Only rows with
 * reg_status 0 are used, each becoming one value whose code is lang_id_auto and whose label is
 * lang_name. The attribute is cleared first, so each run starts from an empty list. An SQL error
 * is logged and not rethrown, which leaves whatever values were added before the failure.
 */
package uy.com.st.adoc.mantent;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.log.LogDocumentum;

public class CargarLenguajes extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Connection conn = this.getCurrentConnection();
		Entity entidad = this.getCurrentEntity();
		//Atributos
		entidad.getAttribute("ME_LENGUAJE").clearPossibleValues();
		agregarValoresPosibleLenguage(entidad, "ME_LENGUAJE", conn, -1);
	}
	
	
	
	/**
	 * An indice below 0 adds each value to the attribute as a whole. A value of 0 or more adds it
	 * only to that row of a multivalued attribute. The single caller here passes -1.
	 */
	public void agregarValoresPosibleLenguage(Entity entidad, String nameAtt, Connection conn, int indice) throws BusClassException{
		String queryLanguage = "select * from language where reg_status = 0";
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{	
			ps = conn.prepareStatement(queryLanguage);			
			rs = ps.executeQuery();
					
			while (rs.next()) {
				if(indice < 0){
					entidad.getAttribute(nameAtt).addPossibleValues(
							new PossibleValue(rs.getInt("lang_id_auto"), rs.getString("lang_name"))
					);
				}else{
					entidad.getAttribute(nameAtt).addPossibleValues(
							indice,
							new PossibleValue(rs.getInt("lang_id_auto"), rs.getString("lang_name"))
					);
				}
			}
			
		}catch (SQLException sqe) {
			// The error is swallowed, so the business class still ends normally even though the
			// list may be partial or empty.
			LogDocumentum.error(sqe.getMessage(), sqe);
		}finally{
			// Each close has its own try block, so a failure to close one resource does not
			// prevent the attempt to close the other.
			if(ps != null){
				try {
					ps.close();
				} catch (SQLException sqe) {
					LogDocumentum.error(sqe.getMessage(), sqe);
				}
			}
			if(rs != null){
				try {
					rs.close();
				} catch (SQLException sqe) {
					LogDocumentum.error(sqe.getMessage(), sqe);
				}
			}
		}
	}

}
