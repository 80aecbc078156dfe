/*
 * Registers the ENVIO_MAIL_OBSERVACIONES business class on the ONCOMPLETE event (event id 13) of
 * every process in one environment whose name starts with the proStart parameter and ends in _ALT
 * or _CRE. executeClass checks its parameters, then looks up the business class id, the attribute
 * id and label, and the next binding id. It calls encontrarParametros to fill the four
 * parameter-id fields. For each matching process it then inserts one pro_evt_bus_class row and
 * four bus_cla_par_binding rows, and splices a matching ApiaProEvent XML fragment into the stored
 * XPDL. Binding ids are taken in sequence from object_id_numbers; the counter is written back
 * after the loop, and the work is committed on the current connection.
 */
package st.generic.helper;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.log.LogDocumentum;

/**
 * Runs as an Apia business class: the platform supplies the parameters and the database
 * connection, and executeClass holds the whole update.
 */
public class updateOnCompleteEnvioEmail extends ApiaAbstractClass {

	/**
	 * Resolves the business class by name in the environment; only non-deleted rows (reg_status =
	 * 0) count, and the first row returned is used.
	 */
	private static final String EXIST_BUS_CLASS = "select bus_cla_id_auto from bus_class where bus_cla_name = ? and env_id = ? and reg_status = 0";
	/**
	 * Returns the attribute's id and its label; the label becomes the AttName value in the XML
	 * fragment.
	 */
	private static final String EXIST_ATTRIBUTE = "select att_id_auto, att_label from attribute where att_name = ? and env_id = ? and reg_status = 0";
	/**
	 * The first placeholder receives proStart + "%" as a name prefix. In LIKE the underscore is a
	 * single-character wildcard, so '%_ALT' matches any name ending in one character followed by
	 * ALT.
	 */
	private static final String GET_ALL_PRO_ID = "select pro_id_auto, pro_ver_id from process where pro_name like ? and (pro_name like '%_ALT' or pro_name like '%_CRE') and env_id = ? and reg_status = 0";
	/**
	 * Shared id counter for bindings: the loop hands out ids starting at next_id + 1, and
	 * UPDATE_OBJ_ID_NUMBER stores the last one used.
	 */
	private static final String GET_OBJ_ID_NUMBER = "select next_id from object_id_numbers where prefix = 'BusClaParBindingVo'"; 
	private static final String UPDATE_OBJ_ID_NUMBER = "update object_id_numbers set next_id = ? where prefix = 'BusClaParBindingVo'";
	private static final String GET_BUS_CLA_PAR_ID = "select bus_cla_par_id_auto from bus_cla_parameter where bus_cla_id = ? and bus_cla_par_name = ? and env_id = ? and reg_status = 0";
	/**
	 * Placeholders are 1 env, 2 process, 3 version, 4 business class, 5 binding id and 6 execution
	 * order. The event id is fixed at 13, the same EvtId written into the XML fragment.
	 */
	private static final String INSERT_PRO_EVT_BUS_CLASS = "insert into pro_evt_bus_class ("+
						"env_id, "+
						"pro_id, "+
						"pro_ver_id, "+
						"evt_id, "+
						"bus_cla_id, "+
						"bus_cla_par_bnd_id, "+
						"pro_evt_bus_cla_exe_order, "+
						"reg_user, "+
						"reg_status, "+
						"reg_date"+
						") values ("+
						"?, ?, ?, 13, ?, ?, ?, 'admin', 0, CURRENT_TIMESTAMP"+
						")";
	/**
	 * Type 'E' binding, which links the loginsUsuDes parameter to an attribute. Placeholders are
	 * env, business class, parameter id, binding id and attribute id.
	 */
	private static final String INSERT_BINDING_ATT = "insert into bus_cla_par_binding("+
						"env_id, "+
						"bus_cla_id, "+
						"bus_cla_par_id, "+
						"bus_cla_par_bnd_id,"+
						"att_id, "+
						"bus_cla_par_bnd_type, "+
						"reg_user, "+
						"reg_status, "+
						"reg_date"+
						") values("+
						"?, ?, ?, ?, ?, 'E', 'admin', 0, CURRENT_TIMESTAMP"+
						")";
	/**
	 * Type 'V' binding, which gives a parameter a literal value. The three value bindings of one
	 * process share a binding id and differ only in parameter id and value.
	 */
	private static final String INSERT_BINDING_VALUE = "insert into bus_cla_par_binding("+
						"env_id, "+
						"bus_cla_id, "+
						"bus_cla_par_id, "+
						"bus_cla_par_bnd_id, "+
						"bus_cla_par_bnd_type, "+
						"bus_cla_par_bnd_value, "+
						"reg_user, "+
						"reg_status, "+
						"reg_date"+
						") values ("+
						"?, ?, ?, ?, 'V', ?, 'admin', 0, CURRENT_TIMESTAMP"+
						")";
	/**
	 * Reads the XPDL for one exact process version; the loop uses only the first row.
	 */
	private static final String GET_XPDL_DATA = "select pro_xpdl_data from pro_xpdl_map where env_id = ? and pro_id = ? and pro_ver_id = ? and reg_status = 0";
	private static final String UPDATE_XPDL_DATA = "update pro_xpdl_map set pro_xpdl_data = ? where env_id = ? and pro_id = ? and pro_ver_id = ? and reg_status = 0";
					
	// 0 -> proEleEvtBusClaExecOrder
	// 1 -> busClaId
	// 2 -> busClaName
	// 3 -> attLabel (Solicitante)
	// 4 -> binding ID param 1 (loginsUsuDes)
	// 5 -> att1Id
	// 6 -> param1
	// 7 -> binding ID param 2 (NUM_INSTANCIA)
	// 8 -> value param 2
	// 9 -> param 2 (NUM_INSTANCIA)
	// 10 -> binding ID param 3 (sendEntDocs)
	// 11 -> value param 3
	// 12 -> param 3 (sendEntDocs)
	// 13 -> binding ID param 4 (sendIfObservations)
	// 14 -> value param 4
	// 15 -> param 4 (sendIfObservations)
	private static final String[] toAdd =	{	"<ApiaProEvent EvtName=\"ONCOMPLETE\" ProEleEvtBusClaExecOrder=\"", // 0
												"\" EvtId=\"13\" BusClaId=\"", // 1
												"\" BusClaName=\"", // 2
												"\"><BusClaParBindings><BusClaParBinding BusClaParType=\"S\" AttName=\"", // 3
												"\" BusClaParId=\"", // 4
												"\" AttId=\"", // 5
												"\" BusClaParName=\"", // 6
												"\" BusClaParBndType=\"E\" /><BusClaParBinding BusClaParType=\"S\" BusClaParId=\"", // 7
												"\" BusClaParBndValue=\"", // 8
												"\" BusClaParName=\"", // 9
												"\" BusClaParBndType=\"V\" /><BusClaParBinding BusClaParType=\"S\" BusClaParId=\"", // 10
												"\" BusClaParBndValue=\"", // 11
												"\" BusClaParName=\"", // 12
												"\" BusClaParBndType=\"V\" /><BusClaParBinding BusClaParType=\"S\" BusClaParId=\"", // 13
												"\" BusClaParBndValue=\"", // 14
												"\" BusClaParName=\"", // 15
												"\" BusClaParBndType=\"V\" /></BusClaParBindings></ApiaProEvent>" };

	/**
	 * Used both to look up the business class id and as BusClaName in the XML, so the database
	 * rows and the XPDL refer to the same class.
	 */
	private static final String busClaName = "ENVIO_MAIL_OBSERVACIONES";
	private static final String attName = "CI_SOLICITANTE_STR";
	private static final String paramAtt1Name = "loginsUsuDes";
	/**
	 * Set by encontrarParametros, which must run before these ids are bound into the insert
	 * statements or written into the XML.
	 */
	private int paramAtt1Id;
	private static final String paramValue1Name = "NUM_INSTANCIA";
	private int paramValue1Id;
	/**
	 * Each value is stored in its binding row and repeated as BusClaParBndValue in the XML
	 * fragment.
	 */
	private static String paramValue1Value = "1";
	private static final String paramValue2Name = "sendEntDocs";
	private int paramValue2Id;
	private static String paramValue2Value = "false";
	private static final String paramValue3Name = "sendIfObservations";
	private int paramValue3Id;
	private static String paramValue3Value = "true";
	
    /**
     * Needs three parameters: proStart, busClaOrder and envId. busClaOrder becomes both the exec
     * order column and ProEleEvtBusClaExecOrder.
     */
    protected void executeClass() throws BusClassException {

        // Only a missing proStart is rejected; an empty value gives the pattern "%", which leaves
        // only the _ALT/_CRE clause to filter process names.
        if (this.getParameter("proStart") == null)
            throw new BusClassException("Parámetro proStart no especificado");
        String proStart = this.getParameter("proStart").getValueAsString();

        if (this.getParameter("busClaOrder") == null)
            throw new BusClassException("Parámetro busClaOrder no especificado");
        String busClaOrderStr = this.getParameter("busClaOrder").getValueAsString();
        if (busClaOrderStr == null || "".equals(busClaOrderStr))
            throw new BusClassException("Parámetro busClaOrder sin valor");
        int busClaOrder;
        try{
        	// A non-numeric value such as "abc" is logged and rethrown as a BusClassException that
        	// carries the parse message.
        	busClaOrder = Integer.parseInt(busClaOrderStr);
        }catch(NumberFormatException e){
        	LogDocumentum.error(e.getMessage(),e);
        	throw new BusClassException(e.getMessage());
        }
       
    	
    	if (this.getParameter("envId") == null)
            throw new BusClassException("Parámetro envId no especificado");
        String envIdstr = this.getParameter("envId").getValueAsString();
        if (envIdstr == null || "".equals(envIdstr))
            throw new BusClassException("Parámetro envId sin valor");
        int envId;
        try{
        	envId = Integer.parseInt(envIdstr);
        }catch(NumberFormatException e){
           	LogDocumentum.error(e.getMessage(),e);
        	throw new BusClassException(e.getMessage());
        }
        

    	// Declared outside the try so that the catch and finally blocks can close whatever has
    	// been opened.
    	Connection conn = null;
    	PreparedStatement statementAux = null;
    	PreparedStatement statementObjIdNumber = null;
    	PreparedStatement statementInsertProEvtBusClass = null;
    	PreparedStatement statementInsertBindingAtt = null;
    	PreparedStatement statementInsertBindingValue = null;
    	PreparedStatement statementXPDL = null;
    	PreparedStatement statementUpdate = null;
    	ResultSet rs = null;
    	ResultSet rs2 = null;
    	try{
    		int busClaId, proId, proVerId, attId, next_id, next_id_aux;
    		String attLabel, xpdl, add, newXPDL;
    		String[] split;
    		conn = this.getCurrentConnection();
    		
    		// Obtener los datos *constantes* necesarios para correr el update
    		
    		// Obtener el ID de la bus class
    		statementAux = conn.prepareStatement(EXIST_BUS_CLASS);
    		statementAux.setString(1, busClaName);
    		statementAux.setInt(2, envId);
    		rs = statementAux.executeQuery();
    		// A missing business class stops the run before any insert; the result set and
    		// statement are closed by hand because this BusClassException is not caught by the
    		// SQLException handler.
    		if (rs.next()){
    			busClaId = rs.getInt(1);
    		}else{
    			rs.close();
    			statementAux.close();
    			throw new BusClassException("Ocurrió un error al obtener la clase de negocio "+busClaName);
    		}
    		rs.close();
    		statementAux.close();
			
			// Obtener el ID del attributo
			statementAux = conn.prepareStatement (EXIST_ATTRIBUTE);
			statementAux.setString(1, attName);
    		statementAux.setInt(2, envId);
    		rs = statementAux.executeQuery();
    		if (rs.next()){
    			attId = rs.getInt(1);
    			attLabel = rs.getString(2);
    		}else{
    			rs.close();
    			statementAux.close();
    			throw new BusClassException("Ocurrió un error al obtener el atributo "+attName);
    		}
			rs.close();
    		statementAux.close();
    		
			// Obtener el siguiente ID para el binding
    		statementObjIdNumber = conn.prepareStatement (GET_OBJ_ID_NUMBER);
    		rs = statementObjIdNumber.executeQuery();
    		if (rs.next()){
    			next_id = rs.getInt(1);
    		}else{
    			rs.close();
    			statementObjIdNumber.close();
    			throw new BusClassException("Ocurrió un error al obtener el siguiente id para el binding");
    		}
    		rs.close();
    		statementObjIdNumber.close();
    		
    		// PreparedStatement para el insert a pro_evt_bus_class
    		statementInsertProEvtBusClass = conn.prepareStatement (INSERT_PRO_EVT_BUS_CLASS);
    		statementInsertProEvtBusClass.setInt(1, envId);
    		statementInsertProEvtBusClass.setInt(4, busClaId);
    		statementInsertProEvtBusClass.setInt(6, busClaOrder);
    		
    		// Encontrar los ID de los parámetros
    		encontrarParametros (conn, busClaId, envId);
    		
    		// PreparedStatement para el insert a bus_cla_par_binding (atributo)
    		statementInsertBindingAtt = conn.prepareStatement (INSERT_BINDING_ATT);
    		statementInsertBindingAtt.setInt (1, envId);
    		statementInsertBindingAtt.setInt (2, busClaId);
    		statementInsertBindingAtt.setInt (3, paramAtt1Id);
    		statementInsertBindingAtt.setInt (5, attId);
    		
    		// PreparedStatement para el insert a bus_cla_par_binding (valor)
    		statementInsertBindingValue = conn.prepareStatement (INSERT_BINDING_VALUE);
    		statementInsertBindingValue.setInt (1, envId);
    		statementInsertBindingValue.setInt (2, busClaId);
    		
    		// PreparedStatement que uso para obtener la parte de xpdl que quiero modificar
    		statementXPDL = conn.prepareStatement (GET_XPDL_DATA);
    		
    		// PreparedStatement por donde actualizo el xpdl
    		statementUpdate = conn.prepareStatement (UPDATE_XPDL_DATA);
    		
    		// Ejecuto la logica
    		statementAux = conn.prepareStatement (GET_ALL_PRO_ID);
    		statementAux.setString(1, proStart + "%");
    		statementAux.setInt(2, envId);
    		rs = statementAux.executeQuery();
    		
    		// Obtengo todos los procesos y actualizo el XPDL
    		next_id_aux = next_id;
    		while (rs.next()){	
    			// Obtenemos el proId y el proVerId actual
    			proId = rs.getInt(1);
    			proVerId = rs.getInt(2);
    			// Increments before use, so the first process gets next_id + 1 and never reuses
    			// the value read from the counter.
    			next_id_aux++;
    			statementInsertProEvtBusClass.setInt(2, proId);
    			statementInsertProEvtBusClass.setInt(3, proVerId);
    			statementInsertProEvtBusClass.setInt(5, next_id_aux);
    			statementInsertProEvtBusClass.execute();
    			
    			// Creamos la relacion de attributos
    			statementInsertBindingAtt.setInt(4, next_id_aux);
    			statementInsertBindingAtt.execute();
    			
    			// Creamos la relaciones de valores
    			statementInsertBindingValue.setInt(3, paramValue1Id);
    			statementInsertBindingValue.setInt(4, next_id_aux);
    			statementInsertBindingValue.setString(5, paramValue1Value);
    			statementInsertBindingValue.execute();
    			
    			statementInsertBindingValue.setInt(3, paramValue2Id);
    			statementInsertBindingValue.setString(5, paramValue2Value);
    			statementInsertBindingValue.execute();
    			
    			statementInsertBindingValue.setInt(3, paramValue3Id);
    			statementInsertBindingValue.setString(5, paramValue3Value);
    			statementInsertBindingValue.execute();
    			
    			// Obtenemos el xpdl viejo
    			statementXPDL.setInt(1, envId);
    			statementXPDL.setInt(2, proId);
    			statementXPDL.setInt(3, proVerId);
    			rs2 = statementXPDL.executeQuery();
    			
    			// Armamos el String a concatenar antes del </ApiaProEvents>
    			add = toAdd[0] + busClaOrder + // Concatenate the busClaOrder
    					toAdd[1] + busClaId + // Concatenate the busClaId
    					toAdd[2] + busClaName + // Concatenate the busClaName
    					toAdd[3] + attLabel + // Concatenate the attribute's label
    					toAdd[4] + paramAtt1Id + // param att 1 ID
    					toAdd[5] + attId + // Concatenate the att id
    					toAdd[6] + paramAtt1Name + // Param 1 name
    					toAdd[7] + paramValue1Id + // param value 1 ID
    					toAdd[8] + paramValue1Value + // Concatenate the value 1
    					toAdd[9] + paramValue1Name + // Param 1 name
    					toAdd[10] + paramValue2Id + // param value 2 ID
    					toAdd[11] + paramValue2Value + // Concatenate the value 2
    					toAdd[12] + paramValue2Name + // Param 2 name
    					toAdd[13] + paramValue3Id + // param value 3 ID
    					toAdd[14] + paramValue3Value + // Concatenate the value 3
    					toAdd[15] + paramValue3Name + // Param 3 name
    					toAdd[16];
    			
    			// Acutalizamos el xpdl
    			if (rs2.next()){
    				xpdl = rs2.getString(1);
    				rs2.close();
    				
    				// Si el xpdl está bien hecho tengo que obtener 2 strings
    				split = xpdl.split("</ApiaProEvents>");
    				if (split.length != 2)
    					throw new BusClassException("ProXPDLMap incorrecto para el proceso "+proId+" versión "+proVerId);
    				
    				// Puts the closing tag back after the new fragment, so the event becomes the
    				// last child of ApiaProEvents.
    				newXPDL = split[0] + add + "</ApiaProEvents>" + split[1];
    				statementUpdate.setString(1, newXPDL);
    				statementUpdate.setInt(2, envId);
    				statementUpdate.setInt(3, proId);
    				statementUpdate.setInt(4, proVerId);
    				statementUpdate.execute();
    			}else{
    				rs2.close();
    			}

    		}
    		rs.close();
    		
    		// The counters differ only if the loop ran at least once; when no process matches,
    		// object_id_numbers is left untouched.
    		if (next_id != next_id_aux){
    			// Haya asociado alguna bus class hay que actualizar el id 
    			// para la tabla de object_id_numbers
    			statementAux.close();
    			statementAux = conn.prepareStatement (UPDATE_OBJ_ID_NUMBER);
    			statementAux.setInt(1, next_id_aux);
    			statementAux.execute();
    			statementAux.close();
    		}
    		conn.commit();
    		conn.commit();
    	}catch (SQLException e){
    		LogDocumentum.error(e.getMessage(), e);
    		try{
	    		if (rs!=null)
	    			rs.close();
	    		if (rs2!=null)
	    			rs2.close();
	    		if (statementAux!=null)
	    			statementAux.close();
	    		if (statementInsertBindingAtt!=null)
	    			statementInsertBindingAtt.close();
	    		if (statementInsertBindingValue!=null)
	    			statementInsertBindingValue.close();
	    		if (statementInsertProEvtBusClass!=null)
	    			statementInsertProEvtBusClass.close();
	    		if (statementObjIdNumber!=null)
	    			statementObjIdNumber.close();
	    		if (statementXPDL!=null)
	    			statementXPDL.close();
	    		if (statementUpdate!=null)
	    			statementUpdate.close();
    		}catch (SQLException sqle){
    			// An error while closing replaces the original exception with its own message.
    			LogDocumentum.error(sqle.getMessage(), sqle);
    			throw new BusClassException (sqle.getMessage());
    		}
    		throw new BusClassException(e.getMessage());
    	}finally{
    		// Runs on success and on every exception, closing each resource that was ever
    		// assigned; the catch above may already have closed them.
    		try{
	    		if (rs!=null)
	    			rs.close();
	    		if (rs2!=null)
	    			rs2.close();
	    		if (statementAux!=null)
	    			statementAux.close();
	    		if (statementInsertBindingAtt!=null)
	    			statementInsertBindingAtt.close();
	    		if (statementInsertBindingValue!=null)
	    			statementInsertBindingValue.close();
	    		if (statementInsertProEvtBusClass!=null)
	    			statementInsertProEvtBusClass.close();
	    		if (statementObjIdNumber!=null)
	    			statementObjIdNumber.close();
	    		if (statementXPDL!=null)
	    			statementXPDL.close();
	    		if (statementUpdate!=null)
	    			statementUpdate.close();
    		}catch (SQLException sqle){
    			LogDocumentum.error(sqle.getMessage(), sqle);
    			throw new BusClassException (sqle.getMessage());
    		}
    	}
    }	
	
	/**
	 * Reuses one prepared statement for four lookups of the same business class and environment,
	 * changing only the parameter name. Each result fills one of the four id fields, and the first
	 * name not found ends the run with a BusClassException that names it.
	 */
	void encontrarParametros (Connection conn, int busClaId, int envId) throws BusClassException, SQLException{
		PreparedStatement statement = null;
		ResultSet rs = null;
		try{
    		//Obtenemos el id del parametro del attributo
    		statement = conn.prepareStatement (GET_BUS_CLA_PAR_ID);
			statement.setInt(1, busClaId);
			statement.setString(2, paramAtt1Name);
			statement.setInt(3, envId);
			rs = statement.executeQuery();
			if (rs.next()){
				paramAtt1Id = rs.getInt(1);
			}else{
				rs.close();
				statement.close();
				throw new BusClassException("Error al obtener el parámetro "+paramAtt1Name);
			}
			// The previous result set is closed before the statement is executed again with the
			// next name.
			rs.close();
			
			// Obtenemos el id del parametro1
    		statement.setString(2, paramValue1Name);
			rs = statement.executeQuery();
			if (rs.next()){
				paramValue1Id = rs.getInt(1);
			}else{
				rs.close();
				statement.close();
				throw new BusClassException("Error al obtener el parámetro "+paramValue1Name);
			}
			rs.close();
    		
    		// Obtenemos el id del parametro 2
    		statement.setString(2, paramValue2Name);
			rs = statement.executeQuery();
			if (rs.next()){
				paramValue2Id = rs.getInt(1);
			}else{
				rs.close();
				statement.close();
				throw new BusClassException("Error al obtener el parámetro "+paramValue2Name);
			}
			rs.close();
			
			statement.setString(2, paramValue3Name);
			rs = statement.executeQuery();
			if (rs.next()){
				paramValue3Id = rs.getInt(1);
			}else{
				rs.close();
				statement.close();
				throw new BusClassException("Error al obtener el parámetro "+paramValue3Name);
			}
			rs.close();
			
			statement.close();
		}catch (SQLException sqle){
			if (rs!=null)
				rs.close();
			if (statement!= null)
				statement.close();
			throw new BusClassException("Error al obtener los parámetros");
		}finally{
			// Closes the resources again on every exit path; this is what releases them when a
			// BusClassException for a missing parameter is thrown.
			if (rs!=null)
				rs.close();
			if (statement!= null)
				statement.close();
		}
		
	}
}
