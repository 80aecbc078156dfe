/*
 * For one environment, sets a form-field property to "true" on each field whose attribute name
 * starts with PK_, in the live forms matched by FRM_REL_% with ids above 1000. executeClass parses
 * envId and then nests three lookups: forms, each form's fields with their attribute ids, and the
 * attribute-name filter. For each matching field it updates the existing frm_fld_property row for
 * the property id in prp_id, or inserts one if none exists. All six statements are prepared once,
 * rebound inside the loops, and closed together when the method ends.
 */
package st.generic.helper;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.log.LogDocumentum;

public class updateFormSetPKReadOnly extends ApiaAbstractClass{
	
	//Obtenemos todos los FRM_REL
	private static final String GET_FRM_ID = 
		"select frm_id_auto from form " +
		"where frm_name like 'FRM_REL_%' " +
	      "and env_id = ? " +
	      "and reg_status = 0 " +
	      "and frm_id_auto > 1000;";
	
	//Obtenemos los fld_id y att_id de los campos
	private static final String GET_FRM_FLD_ATT_ID = 
								"select frm_fld_id, att_id from frm_field " +
								"where frm_id = ? " +
								"and env_id = ? " +
								"and reg_status = 0;";
	
	//Obtenemos los datos del attribute si comienza con PK_
	private static final String GET_ATT = "select * from attribute " +
	 "where att_id_auto = ? " +
	 "and att_name like 'PK!_%' escape '!' " +
	 "and env_id = ? " +
	 "and reg_status = 0";
	
	//Obtenemos si ya existe
	private static final String GET_PRP = "select * from frm_fld_property " +
					"where frm_id = ? " +
					"and frm_fld_id = ? " +
					"and prp_id = ? " +
					"and env_id = ? " +
					"and reg_status = 0";
	
	//Actualizamos
	private static final String UPDATE_FLD_PRP = "update frm_fld_property set frm_fld_prp_str_value = ? " + 
						"where frm_id = ? " +
						"and frm_fld_id = ? " +
						"and prp_id = ? " +
						"and env_id = ? " +
						"and reg_status = 0";
	
	//Insertamos
	private static final String INSERT_FLD_PRP = 
						"insert into frm_fld_property(env_id, frm_id, prp_id, frm_fld_id, frm_fld_prp_str_value, reg_user, reg_status, reg_date) " +
						"values(?, ?, ?, ?, ?, 'admin', 0, CURRENT_TIMESTAMP)";

	
	/**
	 * Bound into the lookup, the update and the insert, so the existence check and the write
	 * always target the same property.
	 */
	int prp_id = 2;

	/**
	 * envId must be a decimal integer string: "12" becomes 12, while a missing parameter, an empty
	 * value or "abc" ends in a BusClassException before any database work.
	 */
	protected void executeClass() throws BusClassException{
		
		if ((getParameter("envId")== null)){
			throw new BusClassException("Parámetro envId no especificado");
		}
		
		String envIdstr = getParameter("envId").getValueAsString();
		
		if (envIdstr == null || envIdstr.equals("")){
			throw new BusClassException("Parámetro envId sin valor");
		}
		
		int envId;
		
		try{
			envId = Integer.parseInt(envIdstr);
		}catch (NumberFormatException e){
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		}
		
		Connection conn = getCurrentConnection();
		PreparedStatement  statementGetFrm = null;	
		PreparedStatement  statementGetFrmFldAtt = null;
		PreparedStatement  statementGetAtt = null;
		PreparedStatement  statementGetPrp = null;
		PreparedStatement  statementUpdatePrp = null;
		PreparedStatement  statementInsertPrp = null;
		ResultSet          rsFrm = null;
		ResultSet          rsFldAtt = null;
		ResultSet		   rsAux = null;
		
		try {
			
			// If a prepare fails, the later statements stay null, which the null checks in the
			// close blocks allow for.
			statementGetFrm = conn.prepareStatement(GET_FRM_ID);
			statementGetFrmFldAtt = conn.prepareStatement(GET_FRM_FLD_ATT_ID);
			statementGetAtt = conn.prepareStatement(GET_ATT);
			statementGetPrp = conn.prepareStatement(GET_PRP);
			statementUpdatePrp = conn.prepareStatement(UPDATE_FLD_PRP);
			statementInsertPrp = conn.prepareStatement(INSERT_FLD_PRP);
			
			statementGetFrm.setInt(1, envId);
			
			rsFrm = statementGetFrm.executeQuery();
			
			if (rsFrm != null){
				while (rsFrm.next()){
					
					int frm_id = rsFrm.getInt(1);
					
					statementGetFrmFldAtt.setInt(1, frm_id);
					statementGetFrmFldAtt.setInt(2, envId);
					
					// Under JDBC, running the same statement again closes its previous result set,
					// so only the last one is left to close at the end.
					rsFldAtt = statementGetFrmFldAtt.executeQuery();
					
					if (rsFldAtt != null){
						while (rsFldAtt.next()){
							
							int fld_id = rsFldAtt.getInt(1);
							int att_id = rsFldAtt.getInt(2);
							
							statementGetAtt.setInt(1, att_id);
							statementGetAtt.setInt(2, envId);
							
							rsAux = statementGetAtt.executeQuery();
							
							// Only existence matters here, so the attribute result is closed at
							// once and the variable is reused for the property lookup.
							if (rsAux != null && rsAux.next()){
								rsAux.close();
								
								statementGetPrp.setInt(1, frm_id);
								statementGetPrp.setInt(2, fld_id);
								statementGetPrp.setInt(3, prp_id);
								statementGetPrp.setInt(4, envId);
								
								rsAux = statementGetPrp.executeQuery();
								
								// Updates when a live row exists and inserts otherwise, so a
								// second run sets the value again instead of adding a second row.
								if (rsAux.next()){
									
									statementUpdatePrp.setString(1, "true");
									statementUpdatePrp.setInt(2, frm_id);
									statementUpdatePrp.setInt(3, fld_id);
									statementUpdatePrp.setInt(4, prp_id);
									statementUpdatePrp.setInt(5, envId);
									
									statementUpdatePrp.execute();
									
								} else {
									
									statementInsertPrp.setInt(1, envId);
									statementInsertPrp.setInt(2, frm_id);
									statementInsertPrp.setInt(3, prp_id);
									statementInsertPrp.setInt(4, fld_id);
									statementInsertPrp.setString(5, "true");
									
									statementInsertPrp.execute();
									
								}
								
								
								rsAux.close();
								
							}
							
						}
					}
					
				}
			} else {
				throw new BusClassException("No se encontraron formularios que comiencen con FRM_REL_ para el ambiente seleccionado");
			}
			
			// The commit comes only after every form and field has been processed; an SQLException
			// anywhere skips it.
			conn.commit();
			
		}catch (SQLException e){
			LogDocumentum.error(e.getMessage(), e);
			
			// The wrapped exception is thrown inside this try so that a failure while closing is
			// reported instead; the finally block then runs its own closes.
			try {
				
				if (rsFrm != null) rsFrm.close();
				if (rsFldAtt != null) rsFldAtt.close();
				if (rsAux != null) rsAux.close();
				
				if (statementGetFrm != null) statementGetFrm.close();
				if (statementGetFrmFldAtt != null) statementGetFrmFldAtt.close();
				if (statementGetAtt != null) statementGetAtt.close();
				if (statementGetPrp != null) statementGetPrp.close();
				if (statementUpdatePrp != null) statementUpdatePrp.close();
				if (statementInsertPrp != null) statementInsertPrp.close();
				
				throw new BusClassException(e.getMessage());
				
			} catch (SQLException sqle){
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
			
		}finally{
			
			try {
				
				if (rsFrm != null) rsFrm.close();
				if (rsFldAtt != null) rsFldAtt.close();
				if (rsAux != null) rsAux.close();
				
				if (statementGetFrm != null) statementGetFrm.close();
				if (statementGetFrmFldAtt != null) statementGetFrmFldAtt.close();
				if (statementGetAtt != null) statementGetAtt.close();
				if (statementGetPrp != null) statementGetPrp.close();
				if (statementUpdatePrp != null) statementUpdatePrp.close();
				if (statementInsertPrp != null) statementInsertPrp.close();
				
				// The connection from getCurrentConnection is closed here on both the success and
				// the failure path.
				conn.close();
				
			} catch (SQLException sqle){
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
			
		}
		
	}
	
}
