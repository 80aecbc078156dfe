/*
 * Rebuilds the external holder-table rows for the current case-file entity from its multi-valued
 * holder attributes. A configuration switch can stop execution before any database work. Otherwise
 * every stored row for the case number is deleted, and the holder-type attribute's entries are
 * walked by index to insert at most one row per entry. A second switch picks the mode. One mode
 * splits a free-text description by a per-type separator and fills up to ten slots by matching
 * per-type tags. The other copies parallel person attributes or stores a looked-up sub-type
 * description. Every helper runs one prepared statement and closes it in a finally block,
 * rethrowing any SQLException as a BusClassException with a localized message.
 */
package uy.com.st.adoc.expedientes.titulares;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Holds no fields, so every value is read from the current entity or the database on each run.
 */
public class SincronizarTitularesTablaExterna extends ApiaAbstractClass {

	/**
	 * Reads the framework context once, then passes the connection, environment and language into
	 * every helper.
	 */
	@Override
	protected void executeClass() throws BusClassException {
		
		Connection conn = this.getCurrentConnection();
		Integer envId = this.getCurrentEnvironmentId();
		Integer LangId = this.getCurrentLanguageId();
		
		//ver si esta habilitada la config para autorizar ejecucion del codigo
		Boolean	autorizar = ConfigurationManager.SincronizarTitularesConTablaExterna(conn,envId,LangId,false);
		// When the switch is off the method returns before the delete, so existing holder rows
		// stay unchanged.
		if(!autorizar){
			return;
		}
		
		Entity entExpediente = this.getCurrentEntity();
		
		// Only a non-null value equal to "true" (ignoring case) selects text parsing; null or any
		// other value falls through to the structured-field branch.
		String utilizarConfTipoTitularesExternos = ConfigurationManager.utilizarTipoTitularesExternos(conn, envId, LangId, false);
		
		if (utilizarConfTipoTitularesExternos!=null && utilizarConfTipoTitularesExternos.equalsIgnoreCase("true")){
			// When the first value of the attribute is an empty string, IndexSize stays 0, so the
			// loop is skipped but the delete below still clears the case's rows.
			Integer IndexSize=0;//obtngo el tamano del indice del atributo EXP_TIPO_TITULAR_ENUM. Con ese valor lo recorro
			if(!entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString().equals("")){
				IndexSize = entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValues().size();
			}
			/*
			 * Recupero el campo string con el expediente, para ser almacenado en una tabla secundaria
			 */
			String nroExpediente = entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

			//ELIMINO LOS REGISTROS A INSERTAR
			deleteDataHolderByNroExpediente(conn,envId,nroExpediente,LangId);
					
			
			// Index j addresses the same position in every parallel multi-valued attribute read
			// below.
			for (int j=0; j<IndexSize; j++){
				// A non-numeric type value makes parseInt throw NumberFormatException, which is
				// not caught here and ends the run after the delete has already executed.
				Integer tipoTitular = Integer.parseInt(entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(j));				
				String  titularIngresado 	 		= entExpediente.getAttribute("EXP_TITULAR_DESCRIPCION_STR").getValueAsString(j);
				// obtenemos el tag separador por titular
				String expRegular = searchSeparatorDefinedByOwner(conn,tipoTitular,envId,LangId);
				// String.split treats the stored separator as a regular expression, so
				// metacharacters in it take their regex meaning.
				String [] TITULAR_FORMATEADO = titularIngresado.split(expRegular);

				// obtenemos el tag para comparar los datos informados por el usuario y almacenar los datos con su correspondiente etiqueta
				ArrayList<String> arrEtiquetas = new ArrayList<String>();
				// The order of tags returned by the query decides which numbered slot each matched
				// value lands in.
				arrEtiquetas = searchTagsByOwner(conn,tipoTitular,envId,LangId);

				// The counter is shared across all tags and pieces, not kept per tag. A piece that
				// contains two tags is counted twice, and matches after the tenth still raise the
				// counter but fill no slot.
				int countIndex= 0 ;
				String 	titular_1	="";
				String 	titular_2	="";
				String 	titular_3	="";
				String 	titular_4	="";
				String 	titular_5	="";
				String 	titular_6	="";
				String 	titular_7	="";
				String 	titular_8	="";
				String 	titular_9	="";
				String 	titular_10	="";				
				
				// Example: with tags [NOMBRE, CI] and pieces "NOMBRE: Ana" and "CI: 123", the
				// slots become titular_1="Ana" and titular_2="123".
				for (int i=0; i<arrEtiquetas.size(); i++) {
					String etiqueta = arrEtiquetas.get(i);
					for (String formato : TITULAR_FORMATEADO) {
						if(formato.contains(etiqueta)){
							 countIndex++;
							 String valor_dato = formato;
							 // The tag is removed first, then every colon in the piece (not just
							 // the first one), then surrounding whitespace, so "NOMBRE: Ana"
							 // becomes "Ana".
							 valor_dato = valor_dato.replace(etiqueta, "");
							 valor_dato = valor_dato.replace(":", "");
							 valor_dato = valor_dato.trim();
							
							if (countIndex==1){
								titular_1 = valor_dato;
							}else if(countIndex==2){
								titular_2 = valor_dato;
							}else if(countIndex==3){
								titular_3 = valor_dato;
							}else if(countIndex==4){
								titular_4 = valor_dato;
							}else if(countIndex==5){
								titular_5 = valor_dato;
							}else if(countIndex==6){
								titular_6 = valor_dato;
							}else if(countIndex==7){
								titular_7 = valor_dato;
							}else if(countIndex==8){
								titular_8 = valor_dato;
							}else if(countIndex==9){
								titular_9 = valor_dato;
							}else if(countIndex==10){
								titular_10 = valor_dato;
							}
							
						}
					}					 
				}
										
				// An entry with no tag matches inserts nothing, so it leaves no row after the
				// earlier delete.
				if (countIndex > 0) {
					// Se obtiene el identificador de instancia del expediente. Depende del nro de expediente
					Integer entIdentifier = null;
					// The identifier is looked up again for each inserted entry, using the same
					// case number every time.
					entIdentifier = obtainEntityIdentifier(conn, nroExpediente, envId, LangId);
					// Se incertan los datos en la tabla definida. El insert debe hacer referencia a la tabla del expediente.
					insertDataHolder(conn, envId, nroExpediente, tipoTitular, titularIngresado, entIdentifier, titular_1, titular_2, titular_3, titular_4, titular_5, titular_6, titular_7, titular_8, titular_9, titular_10, LangId);
				}
			}//Fin del for principal que recorre el indice
		}else{
				// Same index sizing as the parsing branch.
				Integer IndexSize=0;//obtngo el tamano del indice del atributo EXP_TIPO_TITULAR_ENUM. Con ese valor lo recorro
				if(!entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString().equals("")){
					IndexSize = entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValues().size();
				}
				/*
				 * Recupero el campo string con el expediente, para ser almacenado en una tabla secundaria
				 */
				String nroExpediente = entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

				// Se obtiene el identificador de instancia del expediente. Depende del nro de expediente
				 Integer entIdentifier = null; 
				 // In this branch the identifier is fetched once, before the delete, and shared by
				 // every insert in the loop.
				 entIdentifier = obtainEntityIdentifier(conn, nroExpediente, envId, LangId);
				
				 //ELIMINO LOS REGISTROS A INSERTAR
				 deleteDataHolderByNroExpediente(conn,envId,nroExpediente,LangId);
				
				 LogDocumentum.debug("El indice de titulares es: "+IndexSize);
				 for (int j=0; j<IndexSize; j++){
					
						Integer tipoTitular = Integer.parseInt(entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(j));
						// Person-type holders take their data from parallel person attributes at
						// the same index j. Any other type stores only a sub-type description.
						if(checkSiTitularPersonaJuridicaOFisica(conn,tipoTitular,envId,LangId)){
							String	PersJuridica_tipoDoc			= "";
							String	PersJuridica_nombre				= "";
							String	PersJuridica_direccion			= "";
							String	PersJuridica_domicilio			= "";
							String	PersJuridica_telefono			= "";
							String	PersJuridica_email				= "";
							String	PersJuridica_razonSocial		= "";
							String	PersJuridica_apellido			= "";
							String	PersJuridica_documento			= "";
							
							// Insert order maps nombre to slot 1, then direccion, domicilio,
							// telefono, email, razonSocial, apellido and documento, with tipoDoc
							// in slot 9 and slot 10 left empty. The free-text column receives "".
							PersJuridica_tipoDoc			= entExpediente.getAttribute("EXP_TIPO_DOC_STR").getValueAsString(j);
							PersJuridica_nombre				= entExpediente.getAttribute("EXP_NOM_PER_JUR_STR").getValueAsString(j);
							PersJuridica_direccion			= entExpediente.getAttribute("EXP_DIRECCION_STR").getValueAsString(j); 
							PersJuridica_domicilio			= entExpediente.getAttribute("EXP_DOMICILIO_CONST_STR").getValueAsString(j);
							PersJuridica_telefono			= entExpediente.getAttribute("EXP_TELEFONO_STR").getValueAsString(j);
							PersJuridica_email				= entExpediente.getAttribute("EXP_EMAIL_STR").getValueAsString(j);
							PersJuridica_razonSocial		= entExpediente.getAttribute("EXP_RAZON_SOCIAL_STR").getValueAsString(j );
							PersJuridica_apellido			= entExpediente.getAttribute("EXP_APE_PER_JUR_STR").getValueAsString(j); 
							PersJuridica_documento			= entExpediente.getAttribute("EXP_NRO_DOC_STR").getValueAsString(j);
							
							insertDataHolder(conn, envId, nroExpediente, tipoTitular, "", entIdentifier, PersJuridica_nombre, PersJuridica_direccion, PersJuridica_domicilio, PersJuridica_telefono, PersJuridica_email,
									PersJuridica_razonSocial, PersJuridica_apellido, PersJuridica_documento, PersJuridica_tipoDoc, "", LangId);
								
					}else{
						// The prefix selects which entity instances are searched when the sub-type
						// id is resolved to a description.
						String prefijoEntidad = obtenerPrefijoEntidadTipoTitular(conn,tipoTitular,envId,LangId);
						Integer titular = null;
						String desc_titular = "";
						// A null or empty sub-type leaves titular null, so desc_titular stays "",
						// yet a row is still inserted below.
						if (entExpediente.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString(j)!=null
								&&!entExpediente.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString(j).equals("")){
							titular	= Integer.parseInt(entExpediente.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString(j));
						}							
						// An Integer never equals a String, so only the null test decides whether
						// the lookup runs.
						if (titular!=null&& !titular.equals("")){
							//obtener la descripcion del atributo X id
							desc_titular = obtenerDescripcionXIdTitular(conn,titular,prefijoEntidad,envId,LangId);
								
						}								
						// Exactly one row per entry in this branch, with only the first slot
						// filled.
						insertDataHolder(conn, envId, nroExpediente, tipoTitular, "", entIdentifier, desc_titular, "",
								"", "", "", "", "", "", "", "", LangId);
						
					}
				
			}
		}
		
		
	
		
	}

	/**
	 * Binds prefix, environment and sub-type id in that order. If several rows match, the last
	 * one's att_value_1 is returned; if none match, the result is "".
	 */
	private String obtenerDescripcionXIdTitular(Connection conn, Integer titular, String prefijoEntidad, Integer envId, Integer langId) throws BusClassException {
		String desc_titular = "";
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
		
			String sql = SQL.SQL_OBTENER_DESCRIPCION_TITULAR;
		
			pst = conn.prepareStatement(sql);
		 
			pst.setString(1,prefijoEntidad);
			pst.setInt(2, envId);
			pst.setInt(3, titular);
		
			rst = pst.executeQuery();
			
			while(rst.next()){
				desc_titular = rst.getString("att_value_1");
			}
			
			return desc_titular;
			
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new BusClassException( MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_CHEQUEAR_SI_ES_PERSONA_JUR_O_FISICA", langId, envId));
		
		} finally {

		// Unused resource slots are passed as null. This runs after the return value is computed
		// and also when the exception is thrown.
		DBConnectionLocal.closeRecursos(pst, null, null, rst);
	}
	}

	/**
	 * Returns att_value_2 of the last matching row, or "" when the type has no row.
	 */
	private String obtenerPrefijoEntidadTipoTitular(Connection conn, Integer tipoTitular, Integer envId, Integer langId) throws BusClassException {
		String prefijo = "";
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
		
			String sql = SQL.SQL_OBTENER_PREFIJO_ENTIDAD_TIPO_TITULAR;
		
			pst = conn.prepareStatement(sql);

			pst.setInt(1, tipoTitular);
			pst.setInt(2, envId);
			
		
			rst = pst.executeQuery();
			
			while(rst.next()){
				prefijo = rst.getString("att_value_2");
			}
			
			return prefijo;
			
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new BusClassException( MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_CHEQUEAR_SI_ES_PERSONA_JUR_O_FISICA", langId, envId));
		
		} finally {

		DBConnectionLocal.closeRecursos(pst, null, null, rst);
	}
		
		
	}

	/**
	 * True when any returned row's att_value_1 equals either person label, ignoring case. The
	 * accented letters must still match, so "PERSONA FISICA" without the accent does not count.
	 */
	private boolean checkSiTitularPersonaJuridicaOFisica(Connection conn, Integer tipoTitular, Integer envId,
			Integer langId) throws BusClassException {
		Boolean isPersonaJurOFisica = false;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
		
			String sql = SQL.SQL_CHECK_SI_ES_PERSONA_FISICA_O_JURIDICA;
		
			pst = conn.prepareStatement(sql);

			pst.setInt(1, tipoTitular);
			pst.setInt(2, envId);
		
			rst = pst.executeQuery();
			
			while(rst.next()){
				if (rst.getString("att_value_1").equalsIgnoreCase("PERSONA FÍSICA")||rst.getString("att_value_1").equalsIgnoreCase("PERSONA JURÍDICA")){										
					isPersonaJurOFisica = true;
				}				
			}
			
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new BusClassException( MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_CHEQUEAR_SI_ES_PERSONA_JUR_O_FISICA", langId, envId));
		
		} finally {

		DBConnectionLocal.closeRecursos(pst, null, null, rst);
	}
		
		// Returned after the finally block, so the statement is always closed before the caller
		// sees the result.
		return isPersonaJurOFisica;
	}

	/**
	 * Deletes every holder row for this case number and environment, which lets repeated runs
	 * replace rows instead of duplicating them.
	 */
	private void deleteDataHolderByNroExpediente(Connection conn, Integer envId, String nroExpediente, Integer LangId) throws BusClassException {
		
		    String sql3 = SQL.SQL_ELIMINAR_TITULARES_EXPEDIENTE;
		PreparedStatement statement = null;
		try {
			statement = conn.prepareStatement(sql3);
	
			statement.setString(1, nroExpediente);
			statement.setInt(2, envId);
			statement.executeUpdate();

		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException( MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_BORRAR_DATOS_TITULARES", LangId, envId));
		
		} finally {

			DBConnectionLocal.closeRecursos(statement, null, null, null);
		}		
	}


	/**
	 * Returns the last matching bus_ent_inst_id, or null when no instance has this case number.
	 * Callers pass the result to setInt in insertDataHolder, which needs a non-null value when it
	 * is unboxed.
	 */
	private Integer obtainEntityIdentifier(Connection conn, String nroExpediente, Integer envId, Integer LangId) throws BusClassException {
		      
		Integer bus_ent_inst_id	 = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
		
			String sql = SQL.SQL_OBTENER_ID_ENTIDAD_POR_NRO_EXPEDIENTE;
		
			pst = conn.prepareStatement(sql);
		 
			pst.setString(1, nroExpediente);
			pst.setInt(2, envId);
			
			rst = pst.executeQuery();
							
			while(rst.next()){
				bus_ent_inst_id  = rst.getInt("bus_ent_inst_id");
			}
			
			return bus_ent_inst_id;
			
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new BusClassException( MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_OBTENER_ID_INSTANCIA_EXPEDIENTE", LangId, envId));
		
		} finally {

		DBConnectionLocal.closeRecursos(pst, null, null, rst);
	}

	}

	/**
	 * Binds tipoTitular once and envId three times, matching the parameter order of the shared
	 * query. An empty result means no piece can match, so the entry inserts no row.
	 */
	private ArrayList<String> searchTagsByOwner(Connection conn, Integer tipoTitular, Integer envId, int LangId) throws BusClassException {

		ArrayList<String> arrTitulares = new ArrayList<String>();	
		PreparedStatement pst = null;
		ResultSet rst = null;
		
		try {
		
			// Se obtienen las etiquetas del tipo de titular
			String sql = SQL.SQL_OBTENER_TAG_BY_TIPO_TITULAR;


			pst = conn.prepareStatement(sql);
		 
			pst.setInt(1, tipoTitular);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			pst.setInt(4, envId);

			
		
			rst = pst.executeQuery();
			
			while(rst.next()){
				arrTitulares.add(rst.getString("etiqueta"));
			}
			
			return arrTitulares;
			
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new BusClassException( MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_OBTENER_TAG_X_TIPO_TITULAR", LangId, envId));
		
		} finally {

		DBConnectionLocal.closeRecursos(pst, null, null, rst);
	}
		
	}

	/**
	 * Binds 15 parameters in a fixed order: environment, case number, type, free text, instance
	 * id, then the ten slot values.
	 */
	private void insertDataHolder(Connection currentConnection, Integer envId, String nroExpediente,
			Integer tipo_titular, String titular, Integer EntIdentifier, String index_1, String index_2,
			String index_3, String index_4, String index_5, String index_6, String index_7, String index_8,
			String index_9, String index_10, Integer LangId) throws BusClassException {
		PreparedStatement statement = null;

		try {
			// The statement is prepared on the framework's current connection.
			Connection dbConn = this.getCurrentConnection();

			String sql  = SQL.SQL_INSERTAR_DATOS_TABLA_TITULARES;

			statement = dbConn.prepareStatement(sql);
			statement.setInt(1, envId);
			statement.setString(2, nroExpediente);
			statement.setInt(3, tipo_titular);
			statement.setString(4, titular);
			statement.setInt(5, EntIdentifier);
			statement.setString(6, index_1);
			statement.setString(7, index_2);
			statement.setString(8, index_3);
			statement.setString(9, index_4);
			statement.setString(10, index_5);
			statement.setString(11, index_6);
			statement.setString(12, index_7);
			statement.setString(13, index_8);
			statement.setString(14, index_9);
			statement.setString(15, index_10);
			statement.executeUpdate();

		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException( MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_INSERTAR_EN_TABLA_TITULARES", LangId, envId));
		
		} finally {

			DBConnectionLocal.closeRecursos(statement, null, null, null);
		}		
	}

	/**
	 * Finds the separator attribute on the ENT_TTIT instance whose name number equals the holder
	 * type. It returns the last matching value, or "" when none exists.
	 */
	private String searchSeparatorDefinedByOwner( Connection conn, Integer tipoTitular, Integer envId, Integer LangId) throws BusClassException {
		
		String separador = ""; 
		PreparedStatement pst = null;
		ResultSet rst = null;
		
		try {
		
			// Se obtiene el tag separador
			String SQL = "select ent_inst_att_str_value as separador" +
					" from bus_ent_inst_attribute" +
					" where bus_ent_inst_id = (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_inst_name_pre='ENT_TTIT' and bus_ent_inst_name_num = ? and env_id = ? and reg_status = 0)" +
					" and att_id = (select att_id_auto from attribute where att_name = 'TT_EXP_REG_DESRIPCION_STR') and env_id = ? and reg_status = 0";


			// Parameter 1 is the type number; parameters 2 and 3 both bind the environment, once
			// for the instance subquery and once for the outer filter.
			pst = conn.prepareStatement(SQL);
		 
			pst.setInt(1, tipoTitular);
			pst.setInt(2, envId);
			pst.setInt(3, envId);

			
		
			rst = pst.executeQuery();
			
			while(rst.next()){
				separador  = rst.getString("separador");
			}
			
			return separador;
			
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new BusClassException( MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_OBTENER_TAG_TITULARES", LangId, envId));
		
		} finally {

		DBConnectionLocal.closeRecursos(pst, null, null, rst);
	}
	}
	
}
