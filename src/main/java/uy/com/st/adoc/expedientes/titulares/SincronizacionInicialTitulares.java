/*
 * Rebuilds the holder (titular) rows of a batch of case files still marked NO_PROCESADO and
 * records each file's outcome in sincronizacion_inicial_titulares. executeClass drives the batch,
 * and each private helper runs one SQL statement on the shared connection. When external sync is
 * enabled, holders come either from free text, which is split by a per-type separator and matched
 * against configured labels, or from parallel multivalued attributes of the file. For each file
 * the order is: delete old rows, insert new ones, then update the status. The status update
 * commits, so it finalizes that file's work, and the catch block's rollback can only undo the
 * current file.
 */
package uy.com.st.adoc.expedientes.titulares;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Runs as a platform business class, so the connection, environment id, language id, parameters
 * and entities all come from the inherited getters rather than being passed in.
 */
public class SincronizacionInicialTitulares extends ApiaAbstractClass {

	/**
	 * The batch size parameter is parsed before the try block, so a non-numeric value aborts the
	 * run with NumberFormatException before any file is read. Because the loop sits inside the
	 * try, an exception on one file ends the whole batch after that file is marked as an error.
	 */
	@Override
	protected void executeClass() throws BusClassException {

		// Valida que el parametro de tandada sea numerico
		int parCantidadTandada = Integer.parseInt(this.getParameter("parCantidadTandada").getValueAsString());		
		
		Connection conn = getCurrentConnection();
		Integer envId = getCurrentEnvironmentId();
		Integer LangId = this.getCurrentLanguageId();
		
		ArrayList<Double> arrExpedientes= new ArrayList<Double>();
		// Declared outside the loop so the catch block can mark the file being processed when an
		// exception hit; it holds the last number read, or "" if the failure came before any file
		// number was read.
		String nroExpediente="";
		
		try {

			// Never null: the helper returns an empty or partially filled list when its query
			// fails, so the loop below simply runs zero or fewer times.
			arrExpedientes = obtenerExpedientesAProcesar(conn, envId, "NO_PROCESADO", parCantidadTandada);
			
			for(int y=0;arrExpedientes!= null && y< arrExpedientes.size();y++) {
				// Per-file flag set wherever a file is marked PROCESADO_CON_ERROR, so the success
				// update at the end of the iteration does not overwrite that status.
				boolean conError = false;


				Entity entExpediente = getEntity("ENT_EXP",arrExpedientes.get(y), null);
				
				// Holder rows are rebuilt only when sync with the external table is enabled;
				// otherwise the iteration goes straight to the success status update.
				if(ConfigurationManager.SincronizarTitularesConTablaExterna(conn,envId, LangId, false)) {
					String utilizarConfTipoTitularesExternos = ConfigurationManager.utilizarTipoTitularesExternos(conn, envId, LangId, false);
					
					// Only the text "true", in any letter case, selects free-text parsing; null or
					// any other value selects the attribute-based branch.
					if(utilizarConfTipoTitularesExternos!= null && utilizarConfTipoTitularesExternos.equalsIgnoreCase("true")) {
					
						// Titulares ingresados como texto: se separan y se buscan sus etiquetas
						Integer IndexSize=0;
						// An empty first value means the file has no holder types: IndexSize stays
						// 0, so nothing is inserted, but the file's old rows are still deleted.
						if(!entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString().equals("")) {
							IndexSize = entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValues().size();
						}
							
							
						//nroExpediente
						nroExpediente = entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
						// Deleting before reinserting means a rerun replaces the file's rows
						// instead of adding duplicates; the delete only becomes permanent when the
						// next status update commits.
						deleteDataHolderByNroExpediente(conn, envId, nroExpediente,LangId);
						
						//tipoTitular
						for(int j = 0; j < IndexSize; j++){
							
							// A non-numeric type value throws NumberFormatException, which reaches
							// the outer catch, rolls back this file's uncommitted work and stops
							// the batch.
							Integer tipoTitular = Integer.parseInt(entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(j));
							
							//titular
							String titularIngresado = entExpediente.getAttribute("EXP_TITULAR_DESCRIPCION_STR").getValueAsString(j);
							
							//separador
							String expRegular = searchSeparatorDefinedByOwner(conn, tipoTitular,envId, LangId);
							
							String [] TITULAR_FORMATEADO;
							// split takes the configured separator as a regular expression, so
							// characters such as | or . in the configuration act as regex
							// operators unless escaped there.
							TITULAR_FORMATEADO= titularIngresado.split(expRegular);
							
							ArrayList <String> arrEtiquetas= new ArrayList<String>();
							arrEtiquetas = searchTagsByOwner(conn, tipoTitular,envId, LangId);
							
							// Every label of the holder type is tested against every piece of the
							// split text, so the work per type is labels × pieces.
							for(int i=0;i<arrEtiquetas.size();i++) {

								String etiqueta= arrEtiquetas.get(i);
								String filtro= "";
								
								for(String formato : TITULAR_FORMATEADO) {

									// Matching is by substring, so one piece can match more than
									// one label and then yields one row per matching label.
									if(formato.contains(etiqueta)) {
										
										Integer entIdentifier=null;
										Integer identificadorTitular=null;
																				
										// Both ids depend only on the file and the holder type, so
										// every match within a type looks up the same values.
										entIdentifier=this.obtainEntityIdentifier(conn,nroExpediente,envId,LangId);
										identificadorTitular=obtenerIdentificadorTitular(conn,tipoTitular,envId,LangId);

										// Tipo de filtro se obtiene con etiqueta
										filtro= obtenerFiltroTitular(conn,identificadorTitular,tipoTitular,etiqueta);
										
										// Example: piece "Documento: 1.234.567-8" with label
										// "Documento" becomes ": 1.234.567-8", then "
										// 1.234.567-8", then "1.234.567-8". Because every colon is
										// removed, a value such as "12:30" is stored as "1230".
										String valor_dato = formato;
											//valor en formato= Tipo de documento: 1.123.456-7
										valor_dato= valor_dato.replace(etiqueta,"");
										valor_dato= valor_dato.replace(":","");
										valor_dato= valor_dato.trim();
										
										// insertDataHolder needs a non-null id. Marking the error
										// commits the connection, which also makes this file's
										// earlier delete permanent.
										if(entIdentifier==null) {
											actualizarEstadoProcesamiento(conn,nroExpediente,"PROCESADO_CON_ERROR","No existe bus_ent_inst_id_auto.");
											conError = true;
											// This break leaves only the loop over pieces; the
											// label and type loops keep going, so the error status
											// can be written again for the same file.
											break;
										}else {											
											insertDataHolder(conn,envId,nroExpediente, tipoTitular,titularIngresado, entIdentifier,filtro,valor_dato,LangId);
											
										}
									}
								}
							}
						}
					}else {
							
						// Titulares ingresados por atributos del expediente
						Integer IndexSize=0;
						// The attribute branch keeps the same rule: a blank first type value means
						// no holders.
						if(!entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString().equals("")) {
							IndexSize = entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValues().size();
						}
							
						//nroExpediente
						nroExpediente = entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
						Integer entIdentifier=null;
						// Looked up once per file in this branch, before the delete, and then
						// checked inside the holder loop.
						entIdentifier=this.obtainEntityIdentifier(conn,nroExpediente,envId,LangId);
						
						deleteDataHolderByNroExpediente(conn, envId, nroExpediente,LangId);

						LogDocumentum.debug("El indice de titulares es: " + IndexSize);
						
						for(int j = 0; j < IndexSize; j++){
							
							// Index j also selects the matching value in every other multivalued
							// attribute read below, so these attributes are treated as parallel
							// lists aligned by position.
							Integer tipoTitular = Integer.parseInt(entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(j));
							
							boolean isPersonaJurOFisica=false;
							
							//Deterninar si es persona fisica o juridica
							isPersonaJurOFisica =checkSiTitularPersonaJuridicaOFisica(conn, tipoTitular, envId, LangId);
							if(isPersonaJurOFisica) {
								
															
								String PersJuridica_tipoDoc = "";
								String PersJuridica_nombre = "";
								String PersJuridica_direccion = "";
								String PersJuridica_domicilio = "";
								String PersJuridica_telefono = "";
								String PersJuridica_email  = "";
								String PersJuridica_razonSocial = "";
								String PersJuridica_apellido = "";
								String PersJuridica_documento = "";
								
								PersJuridica_tipoDoc = entExpediente.getAttribute("EXP_TIPO_DOC_STR").getValueAsString(j);
								PersJuridica_nombre = entExpediente.getAttribute("EXP_NOM_PER_JUR_STR").getValueAsString(j);
								PersJuridica_direccion = entExpediente.getAttribute("EXP_DIRECCION_STR").getValueAsString(j);
								PersJuridica_domicilio = entExpediente.getAttribute("EXP_DOMICILIO_CONST_STR").getValueAsString(j);
								PersJuridica_telefono = entExpediente.getAttribute("EXP_TELEFONO_STR").getValueAsString(j);
								PersJuridica_email = entExpediente.getAttribute("EXP_EMAIL_STR").getValueAsString(j);
								PersJuridica_razonSocial = entExpediente.getAttribute("EXP_RAZON_SOCIAL_STR").getValueAsString(j);
								PersJuridica_apellido = entExpediente.getAttribute("EXP_APE_PER_JUR_STR").getValueAsString(j);
								PersJuridica_documento = entExpediente.getAttribute("EXP_NRO_DOC_STR").getValueAsString(j);
					
								Integer identificadorTitular=null;
								identificadorTitular=obtenerIdentificadorTitular(conn,tipoTitular,envId,LangId);
								
								// This break exits the loop over holders, so the file's later
								// holders are skipped once the error is recorded.
								if(entIdentifier==null) {
									actualizarEstadoProcesamiento(conn,nroExpediente,"PROCESADO_CON_ERROR","No existe bus_ent_inst_id_auto.");
									conError = true;
									break;
								}else {
									// Writes one row per field, in this fixed order, each tagged
									// with the filter found for that field's label. The free-text
									// column is left empty because the values come from separate
									// attributes.
									insertDataHolder(conn,envId,nroExpediente, tipoTitular,"",entIdentifier,obtenerFiltro(conn,"Tipo de documento"),
											PersJuridica_tipoDoc,LangId);
									insertDataHolder(conn,envId,nroExpediente, tipoTitular,"",entIdentifier,obtenerFiltro(conn,"Nombre"),
											PersJuridica_nombre,LangId);
									insertDataHolder(conn,envId,nroExpediente, tipoTitular,"",entIdentifier,obtenerFiltro(conn,"Dirección"),
											PersJuridica_direccion,LangId);
									insertDataHolder(conn,envId,nroExpediente, tipoTitular,"",entIdentifier,obtenerFiltro(conn,"Domicilio"),
											PersJuridica_domicilio,LangId);
									insertDataHolder(conn,envId,nroExpediente, tipoTitular,"",entIdentifier,obtenerFiltro(conn,"Teléfono"),
											PersJuridica_telefono,LangId);
									insertDataHolder(conn,envId,nroExpediente, tipoTitular,"",entIdentifier,obtenerFiltro(conn,"E-mail"),
											PersJuridica_email,LangId);
									insertDataHolder(conn,envId,nroExpediente, tipoTitular,"",entIdentifier,obtenerFiltro(conn,"Razón social"),
											PersJuridica_razonSocial,LangId);
									insertDataHolder(conn,envId,nroExpediente, tipoTitular,"",entIdentifier,obtenerFiltro(conn,"Apellido"),
											PersJuridica_apellido,LangId);
									insertDataHolder(conn,envId,nroExpediente, tipoTitular,"",entIdentifier,obtenerFiltro(conn,"Documento"),
											PersJuridica_documento,LangId);
								}

							}else {
								// For any other holder type, the sub-type value at index j is an
								// id into the entity whose prefix this type configures, and its
								// description is looked up by that prefix and id.
								String prefijoEntidad = obtenerPrefijoEntidadTipoTitular(conn,tipoTitular, envId, LangId);
								Integer titular=null;
								String desc_titular="";
								
								// A null or blank sub-type leaves titular null, so no description
								// lookup is made for this holder.
								if(!(entExpediente.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString(j) == null || entExpediente.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString(j).equals(""))){
							
									if(Util.isNumeric(entExpediente.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString(j))) {
										titular=Integer.parseInt(entExpediente.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString(j));
									}
									else {
										// A non-numeric sub-type marks the file as an error, and
										// the break skips its remaining holders.
										actualizarEstadoProcesamiento(conn,nroExpediente,"PROCESADO_CON_ERROR","El id de tipo de titular no es entero.");
										conError = true;
										break;
									}
									
								}
								
								if(titular==null || titular.equals("")) {
									
								}
								else
									desc_titular = obtenerDescripcionXIdTitular(conn,titular, prefijoEntidad,envId, LangId);
								
								
								
								// Same missing-instance check as in the other branches; the break
								// ends this file's holder loop.
								if(entIdentifier==null) {
									actualizarEstadoProcesamiento(conn,nroExpediente,"PROCESADO_CON_ERROR","No existe bus_ent_inst_id_auto.");
									conError = true;
									break;
								}
								}
							}
						}
					}

				// Reached only when no error path ran for the file; the status update also commits
				// the file's delete and inserts.
				if(!conError)
					actualizarEstadoProcesamiento(conn,nroExpediente,"PROCESADO","Procesado exitosamente.");
		
				
			}		

		} catch (Exception ex) {
			try {
				// Undoes only work since the last commit, which is the current file's delete and
				// inserts. Earlier files were already committed by their own status updates.
				conn.rollback();
				// Records the exception message on the file being processed and commits it. If
				// this write fails, the failure is only logged and the batch stays stopped.
				actualizarEstadoProcesamiento(conn,nroExpediente,"PROCESADO_CON_ERROR",ex.getMessage());
			} catch (SQLException e) {
				LogDocumentum.error(e.getMessage(), e);
			}
			LogDocumentum.error(ex.getMessage(), ex);
		}
			
	}



	private String obtenerFiltro(Connection conn, String etiqueta) {
		String filtro = "";		
		PreparedStatement pst = null;
		ResultSet rst = null;

		try { 


			String	sql= "";				
			pst = conn.prepareStatement(sql);
			rst = pst.executeQuery();

			if(rst.next()) {
				filtro= rst.getString("filtro");
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
		}finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return filtro;
	}

	/**
	 * Returns the TT_PARAM_TIPO_FILTRO_STR value of the ENT_TTIT instance whose label attribute
	 * equals etiqueta. LIMIT 1 keeps the first row by att_id and att_index_id, then the newest
	 * reg_date. Returns "" when no row matches.
	 */
	private String obtenerFiltroTitular(Connection conn,
			Integer identificadorTitular, Integer tipoTitular, String etiqueta) {
		String filtro = "";
		PreparedStatement pst = null;
		ResultSet rst = null;


		try { 

			// Reads the environment itself instead of taking it as a parameter; the same id fills
			// all five environment placeholders.
			Integer envId = getCurrentEnvironmentId();
			String sql = "select beiaFilt.ent_inst_att_str_value as filtro from bus_ent_instance bei, bus_ent_inst_attribute beia, attribute a, bus_ent_inst_attribute beiaFilt, attribute aFiltr where bei.bus_ent_inst_name_pre='ENT_TTIT' and bei.bus_ent_inst_id_auto = ? and bei.bus_ent_inst_id_auto = beia.bus_ent_inst_id and bei.bus_ent_inst_id_auto = beiaFilt.bus_ent_inst_id and a.att_name = 'TT_PARAM_ENTRADA_ETIQUETA_FILTRO_STR' and a.att_id_auto = beia.att_id and aFiltr.att_name = 'TT_PARAM_TIPO_FILTRO_STR' and aFiltr.att_id_auto = beiaFilt.att_id and beia.ent_inst_att_str_value = ? and beiaFilt.env_id = ? and aFiltr.env_id = ? and bei.env_id = ? and beia.env_id = ? and a.env_id = ? and a.reg_status = 0 and bei.reg_status = 0 and beia.reg_status = 0 order by beia.att_id, beia.att_index_id, beia.reg_date desc limit 1";

			pst = conn.prepareStatement(sql);
			pst.setInt(1, identificadorTitular);
			pst.setString(2, etiqueta);
			pst.setInt(3, envId);
			pst.setInt(4, envId);
			pst.setInt(5, envId);
			pst.setInt(6, envId);
			pst.setInt(7, envId);

			rst = pst.executeQuery();

			if(rst.next()) {
				filtro= rst.getString("filtro");
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// Wrapped unchecked, so the failure still reaches executeClass's catch(Exception)
			// block, which rolls back and marks the file.
			throw new RuntimeException(ex);
		}finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return filtro;
	}

	/**
	 * Finds the ENT_TTIT instance whose name number equals tipoTitular. If several rows match, the
	 * last one read wins. Returns null when none match.
	 */
	private Integer obtenerIdentificadorTitular(Connection conn, Integer tipoTitular, Integer envId,
			Integer langId) throws BusClassException {
		Integer bus_ent_inst_id = null;
		PreparedStatement pst = null;
		ResultSet rst = null;


		try {

			String sql = "SELECT bus_ent_inst_id_auto as bus_ent_inst_id from bus_ent_instance where bus_ent_inst_name_pre='ENT_TTIT' and bus_ent_inst_name_num = ? and env_id = ?";

			pst = conn.prepareStatement(sql);
			pst.setInt(1, tipoTitular);
			pst.setInt(2, envId);

			rst = pst.executeQuery();

			while(rst.next()) {
				bus_ent_inst_id = rst.getInt("bus_ent_inst_id");
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new BusClassException(ex);
		}finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return bus_ent_inst_id;
	}

	private Integer obtenerIdConfiguracionTitular(Connection conn, Integer identificadoTit,
			Integer tipoTitular, String etiqueta) throws BusClassException {
		int filtro = 0;


		String sql2 = "select beia.att_index_id as id from bus_ent_instance bei, bus_ent_inst_attribute beia, attribute a where bei.bus_ent_inst_name_pre='ENT_TTIT' and bei.bus_ent_inst_id_auto = ? and bei.bus_ent_inst_id_auto = beia.bus_ent_inst_id and a.att_name = 'TT_PARAM_ENTRADA_ETIQUETA_FILTRO_STR' and a.att_id_auto = beia.att_id and bei.env_id = 1001 and beia.env_id = 1001 and a.env_id = 1001 and a.reg_status = 0 and bei.reg_status = 0 and beia.reg_status = 0 and beia.ent_inst_att_str_value = ? order by att_id, att_index_id, beia.reg_date desc limit 1";

		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			pst = conn.prepareStatement(sql2);

			pst.setInt(1, identificadoTit);
			pst.setString(2, etiqueta);

			rst = pst.executeQuery();

			if(rst.next()) {
				filtro= rst.getInt("id");
			}

		} catch (Exception e) {
			throw new BusClassException(e);
		}finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return filtro;
	}

	/**
	 * Stamps the tracking row for nroExp in the current environment with the state, the message
	 * and the current time. If no row matches, nothing changes and no error is raised.
	 */
	private void actualizarEstadoProcesamiento(Connection conn, String nroExp,String estado, String descripcion_Err) throws BusClassException, SQLException {

		String sql2 = "update sincronizacion_inicial_titulares set estado_ejecucion = ?, descripcion_ejecucion = ?, fecha_ejecucion = ? where nroexpediente = ? and env_id = ?";

		PreparedStatement pst = null;
		ResultSet rstAgr = null;

		try {
			pst = conn.prepareStatement(sql2);

			pst.setString(1, estado);		
			pst.setString(2, descripcion_Err);
			Date now = new Date();
			pst.setTimestamp(3, new Timestamp(now.getTime()));
			pst.setString(4, nroExp);
			pst.setInt(5, getCurrentEnvironmentId());

			pst.execute();

			// This commit applies to everything pending on the connection, not only this update,
			// so it is the point where each file's holder changes become permanent.
			conn.commit();
		} catch (Exception e) {
			throw new BusClassException(e);
		}finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
		}

	}
	
	/**
	 * Binds the environment, the wanted state and the batch size, in that order, and collects the
	 * name numbers as Doubles because getEntity takes them in that form. On SQL failure it logs
	 * the error and returns whatever rows were read so far.
	 */
	private ArrayList<Double> obtenerExpedientesAProcesar(Connection conn, int envId,String estado,int cantTandada){
		
		ArrayList<Double> arrExpedientes= new ArrayList<Double>();
		
		try {
			
		
			String sql = SQL.SQL_OBTENER_EXPEDIENTES_SINCRONIZACION_INICIAL;
			PreparedStatement pst = null;
			ResultSet rst = null;	 
			pst = conn.prepareStatement(sql);
			
			pst.setInt(1, envId);
			pst.setString(2,estado);
			pst.setInt(3,cantTandada);
			
			rst = pst.executeQuery();
			
			while(rst.next()) {
				
				arrExpedientes.add(rst.getDouble("bus_ent_inst_name_num"));
				
			}
			return arrExpedientes;
		}catch (SQLException ex) {		
			LogDocumentum.error( ex.getMessage(), ex);
		}
		return arrExpedientes;
	}

	/**
	 * The last row read wins; it returns "" when the query finds no row.
	 */
	private String obtenerDescripcionXIdTitular(Connection conn,Integer titular, String prefijoEntidad, Integer envId,
			Integer langId) throws BusClassException {
		String desc_titular="";
	
		try {

			String sql = SQL.SQL_OBTENER_DESCRIPCION_TITULAR;											
			PreparedStatement pst = null;
			ResultSet rst = null;

			pst = conn.prepareStatement(sql);
			pst.setString(1,prefijoEntidad);
			pst.setInt(2, envId);
			pst.setInt(3, titular);

			rst = pst.executeQuery();

			while(rst.next()) {
				desc_titular = rst.getString("att_value_1");

			}
			return desc_titular;
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new BusClassException(
					MensajeDAO.obtenerMensajePorCodigo(
							"MSG_ERROR_AL_CHEQUEAR_SI_ES_PERSONA_JUR_O_FISICA", 
							langId, envId));

		}
	}

	/**
	 * Returns att_value_2 of the last row read for the holder type, or "" when the type has no
	 * row.
	 */
	private String obtenerPrefijoEntidadTipoTitular(Connection conn,
			Integer tipoTitular, Integer envId, Integer langId) throws BusClassException {
		String prefijo = "";

		try {

			String sql =SQL.SQL_OBTENER_PREFIJO_ENTIDAD_TIPO_TITULAR;
			PreparedStatement pst = null;
			ResultSet rst = null;

			pst = conn.prepareStatement(sql);
			pst.setInt(1, tipoTitular);
			pst.setInt(2, envId);

			rst = pst.executeQuery();

			while(rst.next()) {
				prefijo = rst.getString("att_value_2");
			}

			return prefijo;

		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new BusClassException(
					MensajeDAO.obtenerMensajePorCodigo(
							"MSG_ERROR_AL_CHEQUEAR_SI_ES_PERSONA_JUR_O_FISICA", 
							langId, envId));

		}
	}

	/**
	 * True if any returned row carries either label, so a type with no rows counts as neither kind
	 * and goes to the sub-type branch.
	 */
	private boolean checkSiTitularPersonaJuridicaOFisica(Connection conn, Integer tipoTitular,
			Integer envId, Integer langId) throws BusClassException {
		Boolean isPersonaJurOFisica = false;

		try {

			String sql = SQL.SQL_CHECK_SI_ES_PERSONA_FISICA_O_JURIDICA;											
			PreparedStatement pst = null;
			ResultSet rst = null;

			pst = conn.prepareStatement(sql);
			pst.setInt(1, tipoTitular);
			pst.setInt(2, envId);

			rst = pst.executeQuery();

			while(rst.next()) {
				if(rst.getString("att_value_1").equalsIgnoreCase("PERSONA FÍSICA") || rst.getString("att_value_1").equalsIgnoreCase("PERSONA JURÍDICA"))
					isPersonaJurOFisica = true;
			}


		} catch (SQLException ex) {
			ex.printStackTrace();

			throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_CHEQUEAR_SI_ES_PERSONA_JUR_O_FISICA", langId, envId));

		}

		return isPersonaJurOFisica;
	}

	/**
	 * Removes every holder row of the file in the environment without committing; the change is
	 * finalized by the next status update or undone by the rollback in executeClass.
	 */
	private void deleteDataHolderByNroExpediente(Connection conn, Integer envId,
			String nroExpediente, Integer LangId) throws BusClassException {
		PreparedStatement statement = null;
		try {
			Connection dbConn = conn; 
			String sql3 = SQL.SQL_ELIMINAR_TITULARES_EXPEDIENTE;
			statement = dbConn.prepareStatement(sql3);
			statement.setString(1, nroExpediente);
			statement.setInt(2, envId);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_BORRAR_DATOS_TITULARES", LangId, envId));

		}finally {
			DBConnectionLocal.closeRecursos(statement, null, null, (ResultSet) null);
		}
	}

	/**
	 * Returns the id from the last row read, or null when the number has no instance; callers
	 * treat null as a file-level error.
	 */
	private Integer obtainEntityIdentifier(Connection conn,
			String nroExpediente, Integer envId, Integer LangId) throws BusClassException {
		Integer bus_ent_inst_id = null;
		try {

			String sql = SQL.SQL_OBTENER_ID_ENTIDAD_POR_NRO_EXPEDIENTE;            
			PreparedStatement pst = null;
			ResultSet rst = null;

			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExpediente);
			pst.setInt(2, envId);
			rst = pst.executeQuery();

			while(rst.next()) {
				bus_ent_inst_id = rst.getInt("bus_ent_inst_id");

			}
			return bus_ent_inst_id;
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_OBTENER_ID_INSTANCIA_EXPEDIENTE", LangId, envId));

		}
	}

	/**
	 * The type id fills the first placeholder and the environment fills the other three. Labels
	 * keep query order, and an empty list means the free-text branch inserts nothing for that
	 * type.
	 */
	private ArrayList<String> searchTagsByOwner(Connection conn, Integer tipoTitular,Integer envId,
			int LangId) throws BusClassException {
		ArrayList<String> arrTitulares= new ArrayList<String>();

		
		try {

			String sql = SQL.SQL_OBTENER_TAG_BY_TIPO_TITULAR;
			PreparedStatement pst = null;
			ResultSet rst = null;

			pst = conn.prepareStatement(sql);
			pst.setInt(1, tipoTitular);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			pst.setInt(4, envId);

			rst = pst.executeQuery();

			while(rst.next()) {
				arrTitulares.add(rst.getString("etiqueta"));
				
			}
			return arrTitulares;
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new BusClassException(
					MensajeDAO.obtenerMensajePorCodigo(
							"MSG_ERROR_AL_OBTENER_TAG_X_TIPO_TITULAR", 
							LangId, envId));

		}
	}

	/**
	 * Binds seven values in the column order of the insert statement and does not commit. setInt
	 * cannot take null, which is why callers check the entity id before calling this.
	 */
	private void insertDataHolder(Connection currentConnection, Integer envId,
			String nroExpediente,Integer tipo_titular, String titular,Integer EntIdentifier, String filtro,String valor_titular, Integer LangId) throws BusClassException {
		PreparedStatement statement = null;
		try {
			Connection dbConn = getCurrentConnection();

			String sql3 = SQL.SQL_INSERTAR_DATOS_TABLA_TITULARES;
			statement = dbConn.prepareStatement(sql3);
			statement.setInt(1, envId);
			statement.setString(2, nroExpediente);
			statement.setInt(3, tipo_titular);
			statement.setString(4, titular);
			statement.setInt(5, EntIdentifier);
			statement.setString(6, filtro);
			statement.setString(7,valor_titular);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo(
					"MSG_ERROR_AL_INSERTAR_EN_TABLA_TITULARES", LangId, envId));

		}finally {
			DBConnectionLocal.closeRecursos(statement, null, null, (ResultSet) null);
		}
			
	}
	
	
	/**
	 * Returns the TT_EXP_REG_DESRIPCION_STR value of the ENT_TTIT instance numbered tipoTitular.
	 * The last row read wins, and it returns "" when none is configured; the result is used
	 * directly as a split pattern.
	 */
	private String searchSeparatorDefinedByOwner(Connection conn,Integer tipoTitular,Integer envId,Integer LangId) throws BusClassException {
		String separador="";
		try {

			String sql = "select ent_inst_att_str_value as separador from bus_ent_inst_attribute where bus_ent_inst_id = (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_inst_name_pre='ENT_TTIT' and bus_ent_inst_name_num = ? and env_id = ? and reg_status = 0) and att_id = (select att_id_auto from attribute where att_name = 'TT_EXP_REG_DESRIPCION_STR') and env_id = ? and reg_status = 0";
			PreparedStatement pst = null;
			ResultSet rst = null;

			pst = conn.prepareStatement(sql);
			pst.setInt(1, tipoTitular);
			pst.setInt(2, envId);
			pst.setInt(3, envId);

			rst = pst.executeQuery();

			while(rst.next()) {
				separador = rst.getString("separador");
				
			}
			return separador;
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new BusClassException(
					MensajeDAO.obtenerMensajePorCodigo(
							"MSG_ERROR_AL_OBTENER_TAG_TITULARES", 
							LangId, envId));

		}
	}
			
}
