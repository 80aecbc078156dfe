/*
 * Copies the holders of a case file held in the current entity's parallel multi-valued attributes
 * into a holder table, one row per holder, by way of the insert statement in
 * SQL.SQL_INSERTAR_DATOS_TABLA_TITULARES. executeClass decides whether to run, then takes one of
 * two paths chosen by a configuration flag. The first path splits each holder description into
 * tagged fields, or resolves a system key for three lookup classes. The second path copies person
 * attributes for natural or legal persons, or looks up a display name for internal holders. Every
 * helper reuses the connection executeClass takes from getCurrentConnection, and exceptions thrown
 * by helpers end in the single catch of executeClass.
 */
package uy.com.st.adoc.titulares.sincronizacion;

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
import java.util.Hashtable;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * executeClass is the only entry point. The private helpers below are query wrappers that receive
 * the connection, environment id and language id it reads once from the base class.
 */
@SuppressWarnings("unused")
public class SincronizarTitularesTablaExterna extends ApiaAbstractClass
{	
	/**
	 * The entity is used as a set of parallel lists: for every index j, the type, description,
	 * sub-type and person attributes at position j describe the same holder.
	 */
	protected void executeClass() throws BusClassException {
		Connection conn = this.getCurrentConnection();
		final Integer envId = this.getCurrentEnvironmentId();
		final Integer LangId = this.getCurrentLanguageId();
		Entity entExpediente = null;
		entExpediente = this.getCurrentEntity();
		// The case number is the key for every lookup and duplicate check below, and it is written
		// into every inserted row.
		String nroExpediente = entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		// The test looks only at the prefix, so a number such as ENT_EXP_123 ends the method
		// before the configuration read or any query.
		if(nroExpediente.startsWith("ENT_EXP_")) {
			/**
			 *  Si el expediente tiene un numero temporal no se procesan los titulares.
			 */
			return;
		} else {
			/**
			 *  Si el expediente tiene numero definitivo se procesan los titulares.
			 */
			String utilizarConfTipoTitularesExternos = ConfigurationManager.utilizarTipoTitularesExternos(conn, envId, LangId, false);
			// index counts the values of the signer-history attribute and stays 0 when the
			// attribute is missing or its first value is empty.
			int index = 0;
	
			if (entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR") != null && !entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString().equals("")) {
				index = entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size();
			}
			// Only the text "true", in any letter case, counts as a regeneration request.
			String regenerandoCaratula = entExpediente.getAttribute("EXP_REGENERANDO_CARATULA").getValueAsString();
			
			// Any exception from here on is logged in the catch at the end and not rethrown: a
			// non-numeric type, a missing entity or a BusClassException from a helper. The holders
			// after the failing one are then skipped.
			try
			{
				// Holders are synced only when the history holds exactly one value, or when the
				// cover is being regenerated. With two history values and the flag "false",
				// nothing is written.
				if ((index == 1) || (regenerandoCaratula.equalsIgnoreCase("true")))
				{ 
					// A null or any value other than "true" from the configuration sends control
					// to the internal-holder branch further down.
					if (utilizarConfTipoTitularesExternos!=null && utilizarConfTipoTitularesExternos.equalsIgnoreCase("true")) {
						// index is reused here as the number of holders, taken from the type list.
						index = 0;
						if (!entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString().equals("")) {
							index = entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValues().size();
						}
						Integer EntIdentifier = null;
						// Looked up once for the whole loop. When it is null, the loop still runs
						// its lookups but inserts no rows.
						EntIdentifier = obtainEntityIdentifier(conn, nroExpediente, envId, LangId);
						// un for para cada titular
						for (int j=0; j<index;j++){
							Integer tipoTitular = 0;
							// Each type value must parse as an integer. Otherwise the
							// NumberFormatException ends the whole loop through the outer catch.
							tipoTitular = Integer.parseInt(entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(j));
							String titularIngresado = entExpediente.getAttribute("EXP_TITULAR_DESCRIPCION_STR").getValueAsString(j);
							//Si ya existe se salta esta iteracion
							if (chequearSiYaExisteTitularIngresado(conn,nroExpediente,tipoTitular,titularIngresado,this.getCurrentEnvironmentId().intValue())){
								continue;
							}
							// The holder-type record supplies the business-class name that picks
							// the branch below and the entity prefix used by the instance lookup.
							Entity entTipoTitular = getEntity("ENT_TTIT", tipoTitular, null);
							final String claseNegocioAsociada = entTipoTitular.getAttribute("TT_CLASE_NEGOCIO_WS_STR").getValueAsString();
							final String prefijoEntidad = entTipoTitular.getAttribute("TTI_PREFIJO_ENT_ASOC_STR").getValueAsString();
							// The first class name is compared ignoring case and the other two
							// exactly. Holders of these three classes are stored in the interno
							// columns and never reach the tag parsing below.
							if (claseNegocioAsociada.equalsIgnoreCase("TIT_EXT_BUSCAR_FUNCIONARIOS_SISTEMA") || claseNegocioAsociada.equals("TIT_EXT_BUSCAR_OFICINAS_SISTEMA") || claseNegocioAsociada.equals("TIT_EXT_BUSCAR_INSTANCIAS_ENTIDAD_SISTEMA") ){
								String dato_secundario = entExpediente.getAttribute("EXP_TITULAR_DESCRIPCION_STR").getValueAsString(j);
								String otros_datos = entExpediente.getAttribute("EXP_TITULAR_OTROS_DATOS_STR").getValueAsString(j);
								// The separator and tags of this holder type are used only to
								// strip tag text and colons from the two values, not to split them
								// into fields.
								String expRegular = searchSeparatorDefinedByOwner( conn, tipoTitular, envId,LangId);
								String rst_dato_secundario = procesarDatoSecundario(conn, expRegular, tipoTitular, envId,LangId,dato_secundario);
								String rst_otros_datos = procesarOtrosDatos(conn, expRegular, tipoTitular, envId,LangId,otros_datos);
								
								String dato_primario = "";
								// Offices resolve their key from the pool description, and entity
								// instances from their first attribute value. Any other class
								// leaves the key empty, as does an empty description.
								if (claseNegocioAsociada.equals("TIT_EXT_BUSCAR_OFICINAS_SISTEMA")) {
									if (!dato_secundario.equals("")){
										dato_primario = obtenerDatoPrimarioOficina(conn, rst_dato_secundario);
									}
									
								} else if (claseNegocioAsociada.equalsIgnoreCase("TIT_EXT_BUSCAR_INSTANCIAS_ENTIDAD_SISTEMA")){
									if (!dato_secundario.equals("")){
										dato_primario = obtenerDatoPrimarioInstanciasEntidad(conn, rst_dato_secundario, prefijoEntidad);
									}
								}
								
								int id_estado;
								// The state comes from the stored case instance and falls back to
								// 1002 when no row matches.
								id_estado = buscarIdEstadoExpediente(conn,nroExpediente);
									
								Date fechacreacion = entExpediente.getCreateDate();
								if (EntIdentifier != null){
									// The key, cleaned description and cleaned extra data fill the
									// three interno slots, and the ten dato slots stay empty.
									insertDataHolder(conn, envId, nroExpediente, fechacreacion, id_estado, tipoTitular, titularIngresado, EntIdentifier,dato_primario,rst_dato_secundario, rst_otros_datos, "", "", "", "", "", "", "", "", "", "",LangId);
								}
								// Skips the tag-based parsing, which applies only to the other
								// holder classes.
								continue;
							}
							String expRegular =	searchSeparatorDefinedByOwner( conn, tipoTitular,envId,LangId);
							// The separator from the holder type is a regular expression, so
							// characters such as | or . in it act as regex operators in split.
							String[] TITULAR_FORMATEADO = titularIngresado.split(expRegular);
							ArrayList <String> arrEtiquetas = new ArrayList<String>();
							// The tags are returned in query order, and that order decides which
							// piece lands in which of the ten fields.
							arrEtiquetas = searchTagsByOwner(conn,tipoTitular,envId,LangId);
							int contador = 0;
							String dato_uno = "";
							String dato_dos = "";
							String dato_tres = "";
							String dato_cuatro = "";
							String dato_cinco = "";
							String dato_seis = "";
							String dato_siete = "";
							String dato_ocho = "";
							String dato_nueve = "";
							String dato_diez = "";
							
							// Tags are scanned in order, and for each tag every piece is tested.
							// With tags [Nombre, CI], separator ";\s*" and text "Nombre: Ana; CI:
							// 123", the pieces "Nombre: Ana" and "CI: 123" give dato_uno "Ana" and
							// dato_dos "123".
							for(int i = 0; i < arrEtiquetas.size(); i++){
								String etiqueta = arrEtiquetas.get(i);
								for (String formato : TITULAR_FORMATEADO) {
									// Pieces that start with no tag are dropped. A piece matched
									// by two tags, for example one tag being a prefix of another,
									// uses two slots. Matches past the tenth are counted but not
									// stored.
									if (formato.startsWith(etiqueta)){
										Integer identificadorTitular = null;
										identificadorTitular = obtenerIdentificadorTitular(conn, tipoTitular, envId, LangId);
										contador++;
										if (contador == 1){
											dato_uno = formato;
											// replace removes every occurrence of the tag and
											// every colon, not only the leading label. "Hora:
											// 10:30" with tag Hora becomes "1030" after trim.
											dato_uno = dato_uno.replace(etiqueta, "");
											dato_uno = dato_uno.replace(":", "");
											dato_uno = dato_uno.trim();
										}else if (contador == 2){
											dato_dos = formato;
											dato_dos = dato_dos.replace(etiqueta, "");
											dato_dos= dato_dos.replace(":", "");
											dato_dos = dato_dos.trim();
										}else if (contador == 3){
											dato_tres = formato;
											dato_tres= dato_tres.replace(etiqueta, "");
											dato_tres= dato_tres.replace(":", "");
											dato_tres = dato_tres.trim();
										}else if (contador == 4){
											dato_cuatro = formato;
											dato_cuatro= dato_cuatro.replace(etiqueta, "");
											dato_cuatro= dato_cuatro.replace(":", "");
											dato_cuatro = dato_cuatro.trim();
										}else if (contador == 5){
											dato_cinco = formato;
											dato_cinco = dato_cinco.replace(etiqueta, "");
											dato_cinco = dato_cinco.replace(":", "");
											dato_cinco = dato_cinco.trim();
										}else if (contador == 6){
											dato_seis = formato;
											dato_seis = dato_seis.replace(etiqueta, "");
											dato_seis = dato_seis.replace(":", "");
											dato_seis = dato_seis.trim();
										}else if (contador == 7){
											dato_siete = formato;
											dato_siete = dato_siete.replace(etiqueta, "");
											dato_siete = dato_siete.replace(":", "");
											dato_siete = dato_siete.trim();
										}else if (contador == 8){
											dato_ocho = formato;
											dato_ocho = dato_ocho.replace(etiqueta, "");
											dato_ocho = dato_ocho.replace(":", "");
											dato_ocho = dato_ocho.trim();
										}else if (contador == 9){
											dato_nueve = formato;
											dato_nueve = dato_nueve.replace(etiqueta, "");
											dato_nueve = dato_nueve.replace(":", "");
											dato_nueve = dato_nueve.trim();
										}else if (contador == 10){
											dato_diez = formato;
											dato_diez = dato_diez.replace(etiqueta, "");
											dato_diez = dato_diez.replace(":", "");
											dato_diez = dato_diez.trim();
										}
									}
								}
							}
							// The state and creation date are read the same way as in the
							// lookup-class branch above.
							int id_estado = buscarIdEstadoExpediente(conn,nroExpediente);
							Date fechacreacion = entExpediente.getCreateDate();
							if (EntIdentifier != null){
								// Tag-parsed holders fill the ten dato slots in match order and
								// keep the raw description in the titular column.
								insertDataHolder(conn, envId, nroExpediente, fechacreacion, id_estado, tipoTitular, titularIngresado, EntIdentifier,"","", "", dato_uno,dato_dos,dato_tres,dato_cuatro,dato_cinco,dato_seis,dato_siete,dato_ocho,dato_nueve,dato_diez,LangId);
							}
						}
					} else {
						// The internal-holder path. It uses the person attributes, or the sub-type
						// list, at the same index j as the type list.
						int IndexSize = 0;
						if (!entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString().equals("")) {
							IndexSize = entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValues().size();
						}
						nroExpediente = entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
						Integer EntIdentifier = null;
						EntIdentifier = obtainEntityIdentifier(conn, nroExpediente, envId, LangId);
						// The holder count is logged at debug level before the loop.
						LogDocumentum.debug("El indice de titulares es: "+IndexSize);
						// un for para cada titular
						for (int j=0; j<IndexSize;j++){
							Integer tipoTitular = 0;
							
							tipoTitular = Integer.parseInt(entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(j));
							// The holder-type lookup decides between copying person fields and
							// resolving an internal holder.
							if (checkSiTitularPersonaJuridicaOFisica(conn, tipoTitular, envId, LangId)){
								String PersJuridica_tipoDoc = "";
								String PersJuridica_nombre = "";
								String PersJuridica_direccion = "";
								String PersJuridica_domicilio = "";
								String PersJuridica_telefono = "";
								String PersJuridica_email = "";
								String PersJuridica_razonSocial = "";
								String PersJuridica_apellido = "";
								String PersJuridica_documento = "";
								
								// Every person attribute must have a value at index j for this
								// holder.
								PersJuridica_tipoDoc = entExpediente.getAttribute("EXP_TIPO_DOC_STR").getValueAsString(j);
								PersJuridica_nombre = entExpediente.getAttribute("EXP_NOM_PER_JUR_STR").getValueAsString(j);
								PersJuridica_direccion = entExpediente.getAttribute("EXP_DIRECCION_STR").getValueAsString(j);
								PersJuridica_domicilio = entExpediente.getAttribute("EXP_DOMICILIO_CONST_STR").getValueAsString(j);
								PersJuridica_telefono = entExpediente.getAttribute("EXP_TELEFONO_STR").getValueAsString(j);
								PersJuridica_email = entExpediente.getAttribute("EXP_EMAIL_STR").getValueAsString(j);
								PersJuridica_razonSocial = entExpediente.getAttribute("EXP_RAZON_SOCIAL_STR").getValueAsString(j);
								PersJuridica_apellido = entExpediente.getAttribute("EXP_APE_PER_JUR_STR").getValueAsString(j);
								PersJuridica_documento = entExpediente.getAttribute("EXP_NRO_DOC_STR").getValueAsString(j);
								
								// El estado se toma del expediente actual
								String estado = "";
								// The state here is resolved by the status name of the current
								// entity within the current environment, not by case number as in
								// the other branches.
								if (getCurrentEntity().getStatus().getName()!=null && !getCurrentEntity().getStatus().getName().equals("")) {
									estado = getCurrentEntity().getStatus().getName();
								}
								// 1002 is kept when the status name is empty. The lookup by name
								// also returns it when no row matches.
								int id_estado = 1002;
								if (!estado.equals("")) {
									id_estado = buscarIdEstadoExpediente(conn,estado,this.getCurrentEnvironmentId());
								}
								Date fechacreacion = getCurrentEntity().getCreateDate();
								// Duplicates are detected by document number, which the insert
								// below puts in the eighth dato slot, the column that
								// chequearSiYaExisteTitularIngresadoPfPj queries.
								if (EntIdentifier != null && !chequearSiYaExisteTitularIngresadoPfPj(conn,nroExpediente,tipoTitular,PersJuridica_documento,this.getCurrentEnvironmentId())){
									// Slot order: name, address, legal address, phone, e-mail,
									// company name, surname, document number, document type, with
									// the tenth slot empty.
									insertDataHolder(conn, envId, nroExpediente, fechacreacion, id_estado, tipoTitular,"", EntIdentifier,"","",  "", PersJuridica_nombre, PersJuridica_direccion, PersJuridica_domicilio, PersJuridica_telefono, PersJuridica_email, PersJuridica_razonSocial, PersJuridica_apellido, PersJuridica_documento,PersJuridica_tipoDoc,"",LangId);
								}
							} else {
								// The prefix picks how the holder id is parsed and where its
								// display name comes from.
								String prefijoEntidad = obtenerPrefijoEntidadTipoTitular(conn,tipoTitular,envId,LangId);
								Entity entTitular = null;
								Integer titular = null;
								String titular_str = "";
								
								titular_str = entExpediente.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString(j);
								if (titular_str != null && !titular_str.equals("")){
									// Si no es numerico se le quita el prefijo de la entidad
									if (Util.isNumeric(titular_str)){
										if (prefijoEntidad == null || !prefijoEntidad.equals("BD_FNC")){
											titular = Integer.parseInt(titular_str);
										}
									} else {
										// With a non-null prefix, the text left after removing the
										// prefix must be numeric, or parseInt throws into the
										// outer catch.
										if (prefijoEntidad != null && !prefijoEntidad.equals("BD_FNC")){
											titular = Integer.parseInt(titular_str.replace(prefijoEntidad, ""));
										}
									}
								}
								entTitular = null;
								String nombre_titular = "";
								// A null prefix means the value is a pool name, and the office
								// description becomes the display name. An empty prefix matches no
								// branch and leaves the name empty.
								if (prefijoEntidad == null ){
									nombre_titular = buscarOficina(conn,titular_str,this.getCurrentEnvironmentId());
								} else if (prefijoEntidad.equals("MNT_ORGS")){
									// The organisation entity is loaded by its number, and its
									// organism attribute is the display name.
									entTitular = getEntity(prefijoEntidad, titular, null);
									nombre_titular = entTitular.getAttribute("EXP_ORGANISMO_STR").getValueAsString();
								} else if (prefijoEntidad.equals("BD_FNC")){
									// The value is looked up as a user login.
									nombre_titular = buscarFuncionario(conn,titular_str);
								}
								int id_estado = buscarIdEstadoExpediente(conn,nroExpediente);
								Date fechacreacion = entExpediente.getCreateDate();
								// The stored code never carries the entity prefix, so "MNT_ORGS15"
								// is saved and checked as "15".
								if (prefijoEntidad != null && !prefijoEntidad.equals("")) {
									titular_str = titular_str.replace(prefijoEntidad, "");
								}
								String idTitular = "";
								if (titular_str == null) {
									idTitular = "";
								} else {
									idTitular = titular_str;
								}
								// Duplicates are detected by the stripped code in the
								// interno_codigo column, the column checked by
								// chequearSiYaExisteTitularIngresadoOtrosTitularesInternos.
								if (EntIdentifier != null && !chequearSiYaExisteTitularIngresadoOtrosTitularesInternos(conn,nroExpediente,tipoTitular,titular_str,this.getCurrentEnvironmentId())){
									// The stripped code and the display name fill the first two
									// interno slots. The titular column and every dato slot stay
									// empty.
									insertDataHolder(conn, envId, nroExpediente, fechacreacion, id_estado, tipoTitular,"", EntIdentifier,idTitular,nombre_titular, "", "", "", "", "", "", "", "", "", "","",LangId);
								}
							}
						}
					}
				}
			}catch(Exception ex){
				// Logging here ends the run without rethrowing, so executeClass returns normally
				// even after a failed insert or lookup.
				LogDocumentum.error(ex.getMessage(), ex);
			}
		}
	}

	private Hashtable<Integer, String> buscarTitularesDelExpediente(
			Connection conn, String nroExp, Integer envId) {
		Hashtable<Integer,String> ht_tt_expediente = new Hashtable<Integer,String>();
		PreparedStatement pst=null;
	    ResultSet rst=null;
		try{
       
			String sql = "";
	        pst=conn.prepareStatement(sql);
	        pst.setString(1, nroExp);
	        pst.setInt(2, envId);
	        rst=pst.executeQuery();
	        
	        
	        if (rst.next()){
	        	ht_tt_expediente.put(rst.getInt("tipo_titular"), rst.getString("titular"));
	        }
	        
	    } catch (SQLException ex) {
	            ex.printStackTrace();
	    }finally{
	        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
	        }
		return ht_tt_expediente;
	}

	/**
	 * Returns the user name for a login, or an empty string when no user matches or the query
	 * fails. A failure is only printed.
	 */
	private String buscarFuncionario(Connection conn, String titular) {
		String funcionario = "";
		PreparedStatement pst=null;
	    ResultSet rst=null;
		try{
       
			String sql = "SELECT usr_name from users WHERE usr_login = ?";
	        pst=conn.prepareStatement(sql);
	        pst.setString(1, titular);
	        rst=pst.executeQuery();
	        
	        
	        if (rst.next()){
	        	funcionario = rst.getString("usr_name");	
	        }
	        
	    } catch (SQLException ex) {
	            ex.printStackTrace();
	    }finally{
	        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
	        }
		return funcionario;
	}

	private String buscarOficina(Connection conn,String oficina, int envId) {
		String oficina_str = "";
		PreparedStatement pst=null;
	    ResultSet rst=null;
		try{
       
			// Only active pools, with reg_status 0, are matched. The first row's description is
			// returned, or an empty string if none matches.
			String sql = "SELECT pool_desc from pool WHERE pool_name = ? and reg_status = 0";
	        pst=conn.prepareStatement(sql);
	        pst.setString(1, oficina);
	        rst=pst.executeQuery();
	        
	        
	        if (rst.next()){
	        	oficina_str = rst.getString("pool_desc");	
	        }
	        
	    } catch (SQLException ex) {
	            ex.printStackTrace();
	    }finally{
	        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
	        }
		return oficina_str;
	}

	/**
	 * Resolves a status id by status name within the given environment. It returns 1002 when no
	 * active status matches or the query fails.
	 */
	private int buscarIdEstadoExpediente(Connection conn, String estado,
			int envId) {
		int id_estado = 1002;
		PreparedStatement pst=null;
	    ResultSet rst=null;
		try{
       
			String sql = "SELECT ent_sta_id_auto from bus_ent_status WHERE ent_sta_name = ? and env_id = ? and reg_status = 0";
	        pst=conn.prepareStatement(sql);
	        pst.setString(1, estado);
	        pst.setInt(2, envId);
	        rst=pst.executeQuery();
	        
	        
	        if (rst.next()){
	        	id_estado = rst.getInt("ent_sta_id_auto");	
	        }
	        
	    } catch (SQLException ex) {
	            ex.printStackTrace();
	    }finally{
	        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
	        }
		return id_estado;
		
	}

	/**
	 * True when a row for this case, environment and type already has the given code in
	 * interno_codigo. A query failure is printed and reported as false.
	 */
	private boolean chequearSiYaExisteTitularIngresadoOtrosTitularesInternos(
			Connection conn, String nro_expediente, Integer tipoTitular,
			String titularIngresado,int envId) {
		Boolean existe = false;
		PreparedStatement pst=null;
	    ResultSet rst=null;
		try{
       
			String sql = "SELECT * FROM datos_titular_expediente WHERE nro_expediente = ? AND env_id = ? " +
	        		"AND tipo_titular = ? AND interno_codigo = ?";
	        pst=conn.prepareStatement(sql);
	        pst.setString(1, nro_expediente);
	        pst.setInt(2, envId);
	        pst.setInt(3, tipoTitular);
	        pst.setString(4, titularIngresado);
	        rst=pst.executeQuery();
	        
	        if (rst.next()){
	        	existe = true;
	        	
	        }
	        
	    } catch (SQLException ex) {
	            ex.printStackTrace();
	    }finally{
	        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
	        }
		return existe;
	}

	/**
	 * True when a row for this case, environment and type already has the given document number in
	 * dato_ocho. A query failure yields false.
	 */
	private boolean chequearSiYaExisteTitularIngresadoPfPj(Connection conn,
			String nro_expediente, Integer tipoTitular, String titularIngresado,int envId) {
		Boolean existe = false;
		PreparedStatement pst=null;
	    ResultSet rst=null;
		try{
       
			String sql = "SELECT * FROM datos_titular_expediente WHERE nro_expediente = ? AND env_id = ? " +
	        		"AND tipo_titular = ? AND dato_ocho = ?";
	        pst=conn.prepareStatement(sql);
	        pst.setString(1, nro_expediente);
	        pst.setInt(2, envId);
	        pst.setInt(3, tipoTitular);
	        pst.setString(4, titularIngresado);
	        rst=pst.executeQuery();
	        
	        if (rst.next()){
	        	existe = true;
	        	
	        }
	        
	    } catch (SQLException ex) {
	            ex.printStackTrace();
	    }finally{
	        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
	        }
		return existe;
	}

	/**
	 * True when a row for this case, environment and type already has the given text in the
	 * titular column. A query failure yields false.
	 */
	private boolean chequearSiYaExisteTitularIngresado(Connection conn, String nro_expediente, Integer tipoTitular, String titularIngresado,int envId) {
		Boolean existe = false;
		PreparedStatement pst=null;
	    ResultSet rst=null;
		try{
       
			String sql = "SELECT * FROM datos_titular_expediente WHERE nro_expediente = ? AND env_id = ? " +
	        		"AND tipo_titular = ? AND titular = ?";
	        pst=conn.prepareStatement(sql);
	        pst.setString(1, nro_expediente);
	        pst.setInt(2, envId);
	        pst.setInt(3, tipoTitular);
	        pst.setString(4, titularIngresado);
	        rst=pst.executeQuery();
	        
	        if (rst.next()){
	        	existe = true;
	        	
	        }
	        
	    } catch (SQLException ex) {
	            ex.printStackTrace();
	    }finally{
	        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
	        }
		return existe;
	}

	/**
	 * Maps an office description back to its pool name. With several matching pools, the loop
	 * keeps the last row read.
	 */
	private String obtenerDatoPrimarioOficina(Connection conn,
			String dato_secundario) {
		
		String dato_primario = "";
		PreparedStatement pst=null;
	    ResultSet rst=null;
		try{
       
			String sql = "select pool_name from pool where pool_desc = ?";
	        pst=conn.prepareStatement(sql);
	        pst.setString(1, dato_secundario);
	        rst=pst.executeQuery();
	        
	        
	        while (rst.next()){
	        	dato_primario = rst.getString("pool_name");
	        }
	        
	    } catch (SQLException ex) {
	            ex.printStackTrace();
	    }finally{
	        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
	        }
		return dato_primario;
	}

	/**
	 * Matches the instance's first attribute value ignoring case, within the given prefix and
	 * environment 1001. With several matches, the last row read wins, and an empty string comes
	 * back when none match.
	 */
	private String obtenerDatoPrimarioInstanciasEntidad(Connection conn, String dato_secundario,String prefijo) {
		String dato_primario = "";
		PreparedStatement pst=null;
	    ResultSet rst=null;
		try{
       
			String sql = "select bus_ent_inst_name_num from bus_ent_instance where upper(att_value_1) = upper(?) and bus_ent_inst_name_pre = ? and env_id = 1001";
	        pst=conn.prepareStatement(sql);
	        pst.setString(1, dato_secundario);
	        pst.setString(2, prefijo);
	        rst=pst.executeQuery();
	        
	        
	        while (rst.next()){
	        	dato_primario = rst.getString("bus_ent_inst_name_num");
	        }
	        
	    } catch (SQLException ex) {
	            ex.printStackTrace();
	    }finally{
	        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
	        }
		return dato_primario;
	}

	/**
	 * The tags are those of the holder type. Splitting only tests whether a piece contains a tag,
	 * and the removal then applies to the whole value. With tag Oficina, "Oficina: Compras"
	 * becomes "Compras".
	 */
	private String procesarDatoSecundario(Connection conn, String expRegular, int tipoTitular, int envId , int LangId, String dato_secundario) throws BusClassException {
		String[] dato_secundario_formateado = dato_secundario.split(expRegular);
		ArrayList <String> arrEtiquetas_dato_secundario = new ArrayList<String>();
		arrEtiquetas_dato_secundario = searchTagsByOwner(conn,tipoTitular,envId,LangId);
		
		for(int i = 0; i < arrEtiquetas_dato_secundario.size(); i++){
			String etiqueta = arrEtiquetas_dato_secundario.get(i);
			for (String formato : dato_secundario_formateado) {
				if (formato.contains(etiqueta)){
					// Every colon is removed, not only the one after the tag, and the value is
					// trimmed after each removal.
					dato_secundario = dato_secundario.replace(etiqueta, "");
					dato_secundario = dato_secundario.replace(":", "");
					dato_secundario = dato_secundario.trim();
				}	
			}
		}
		return dato_secundario;
	}

	/**
	 * Same cleaning as procesarDatoSecundario, applied to the extra-data value. Tags are removed
	 * by contains, not by prefix.
	 */
	private String procesarOtrosDatos(Connection conn, String expRegular,int tipoTitular, int envId, int LangId, String otros_datos) throws BusClassException {
		String[] dato_secundario_formateado = otros_datos.split(expRegular);
		ArrayList <String> arrEtiquetas_otros_datos = new ArrayList<String>();
		arrEtiquetas_otros_datos = searchTagsByOwner(conn,tipoTitular,envId,LangId);
		
		for(int i = 0; i < arrEtiquetas_otros_datos.size(); i++){
			String etiqueta = arrEtiquetas_otros_datos.get(i);
			for (String formato : dato_secundario_formateado) {
				if (formato.contains(etiqueta)){
					otros_datos = otros_datos.replace(etiqueta, "");
					otros_datos = otros_datos.replace(":", "");
					otros_datos = otros_datos.trim();
				}	
			}
		}
		return otros_datos;
	}

	// Obtener el id de la instancia de tipo titular.
	private Integer obtenerIdentificadorTitular(Connection conn, Integer tipoTitular, Integer envId, Integer langId) throws BusClassException {
		
		// Returns the internal instance id of the holder-type record with the given number, or
		// null when none exists. With several rows, the last one wins.
		Integer bus_ent_inst_id = null;
		PreparedStatement pst=null;
	    ResultSet rst=null;
		try {
			String sql = "SELECT bus_ent_inst_id_auto as bus_ent_inst_id from bus_ent_instance where bus_ent_inst_name_pre='ENT_TTIT' and bus_ent_inst_name_num = ? and env_id = ?";
		    
		    pst = conn.prepareStatement(sql);
		    pst.setInt(1, tipoTitular);
		    pst.setInt(2, envId);
			rst = pst.executeQuery();
			while(rst.next()){
				bus_ent_inst_id = rst.getInt("bus_ent_inst_id");
			}		
		}catch(SQLException ex){
			ex.printStackTrace();
		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return bus_ent_inst_id;
	}
	
	// Actualiza resultado y estado de ejecución tabla sincronizacion_inicial_titulares.
	private void actualizarEstadoProcesamiento(Connection conn, String nroExp, String estado, String descripcion_Err)
			throws BusClassException, SQLException {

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
			pst.setInt(5, 1001);
			pst.execute();

			conn.commit();

		} catch (Exception e) {

			throw new BusClassException(e);
		} finally {

			DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
		}
	}
	
	private String obtenerDescripcionXIdTitular(Connection conn, Integer titular, String prefijoEntidad, Integer envId, Integer langId) throws BusClassException {
		
		String desc_titular = "";
		try {
			String sql = SQL.SQL_OBTENER_DESCRIPCION_TITULAR;
			PreparedStatement pst=null;
		    ResultSet rst=null;
		    
		    pst = conn.prepareStatement(sql);
		    pst.setString(1,prefijoEntidad );
		    pst.setInt(2, envId);
		    pst.setInt(3, titular);
			rst = pst.executeQuery();
			while(rst.next()){
				desc_titular = rst.getString("att_value_1");
			}		
		}catch(SQLException ex){
			ex.printStackTrace();
			throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo(
					"MSG_ERROR_AL_CHEQUEAR_SI_ES_PERSONA_JUR_O_FISICA",
					langId.intValue(), envId.intValue()));
		}		
		return desc_titular;
	}

	/**
	 * @param conn - Connection (conexion a BD)
	 * @param tipoTitular - Integer (id del tipo titular)
	 * @return String (prefijo de la entidad asociada al tipo titular)
	 * @throws BusClassException 
	 */
	private String obtenerPrefijoEntidadTipoTitular(Connection conn, Integer tipoTitular,Integer envId, Integer langId ) throws BusClassException{
		// Defaults to an empty string when no row matches. A SQL NULL in att_value_2 returns null,
		// which executeClass treats as the office case.
		String prefijo = "";
		PreparedStatement pst=null;
	    ResultSet rst=null;
		try {
			// A query failure becomes a BusClassException with a localized message, which
			// executeClass catches and logs.
			String sql = SQL.SQL_OBTENER_PREFIJO_ENTIDAD_TIPO_TITULAR;
			pst = conn.prepareStatement(sql);
			pst.setInt(1, tipoTitular);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			while(rst.next()) {
				prefijo = rst.getString("att_value_2");
			}
		}catch(SQLException ex) {
			ex.printStackTrace();
			throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo(
					"MSG_ERROR_AL_CHEQUEAR_SI_ES_PERSONA_JUR_O_FISICA",
					langId.intValue(), envId.intValue()));

		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return prefijo;
	}

	/**
	 * @param conn - Connection (conexion a BD)
	 * @param tipoTitular - Integer (id del tipo titular)
	 * @return boolean (true si es persona fisica o juridica)
	 * @throws BusClassException 
	 */
	private boolean checkSiTitularPersonaJuridicaOFisica(Connection conn, Integer tipoTitular, Integer envId, Integer langId ) throws BusClassException{
		// Starts false and becomes true only when a row's att_value_1 equals one of the two person
		// labels, ignoring case.
		Boolean isPersonaJurOFisica = false;
		PreparedStatement pst=null;
	    ResultSet rst=null;
		try {
	    	
			String sql = SQL.SQL_CHECK_SI_ES_PERSONA_FISICA_O_JURIDICA;
			pst = conn.prepareStatement(sql);
			pst.setInt(1, tipoTitular);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			while(rst.next()) {
				// Any matching row sets the flag, and no later row resets it, so one match among
				// many rows is enough.
				if (rst.getString("att_value_1").equalsIgnoreCase("PERSONA FÍSICA") || rst.getString("att_value_1").equalsIgnoreCase("PERSONA JURÍDICA") ){
					isPersonaJurOFisica = true;
				}
			}	
		}catch(SQLException ex) {
			ex.printStackTrace();
			throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo(
					"MSG_ERROR_AL_CHEQUEAR_SI_ES_PERSONA_JUR_O_FISICA",
					langId.intValue(), envId.intValue()));

		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return isPersonaJurOFisica;
	}

	private void deleteDataHolderByNroExpediente(Connection conn, Integer envId, String nroExpediente, Integer LangId) throws BusClassException
	{
		PreparedStatement statement = null;
		try {
			String sql3 = SQL.SQL_ELIMINAR_TITULARES_EXPEDIENTE;
			statement = conn.prepareStatement(sql3);
			statement.setString(1, nroExpediente);
			statement.setInt(2, envId);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo(
					"MSG_ERROR_AL_BORRAR_DATOS_TITULARES", LangId
							.intValue(), envId.intValue()));
		} finally {
			DBConnectionLocal.closeRecursos(statement, null,
					null, null);
		}
	}

	/**
	 * Returns the instance id stored for the case number in this environment, or null when none
	 * exists. That null makes executeClass skip every insert.
	 */
	private Integer obtainEntityIdentifier(Connection conn, String nroExpediente, Integer envId, Integer LangId) throws BusClassException{
		Integer bus_ent_inst_id = null;
		PreparedStatement pst=null;
	    ResultSet rst=null;
		try{
       
			String sql = SQL.SQL_OBTENER_ID_ENTIDAD_POR_NRO_EXPEDIENTE;
	        pst=conn.prepareStatement(sql);
			pst.setString(1, nroExpediente);
	        pst.setInt(2, envId);
	        rst=pst.executeQuery();
	        
	        
	        while (rst.next()){
	        	bus_ent_inst_id = rst.getInt("bus_ent_inst_id");
	        }
	        
	    } catch (SQLException ex) {
	    		ex.printStackTrace();
				// A query failure becomes a BusClassException with a localized message, not a null
				// result.
				throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo(
						"MSG_ERROR_AL_OBTENER_ID_INSTANCIA_EXPEDIENTE",
						LangId.intValue(), envId.intValue()));
	    }finally{
	        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
	    }
		return bus_ent_inst_id;
	}
		
	/**
	 * Collects the tag labels of a holder type in the order the query returns them. An empty list
	 * means no piece can match.
	 */
	private ArrayList<String> searchTagsByOwner(Connection conn,Integer tipoTitular, Integer envId , int LangId) throws BusClassException{
		ArrayList <String> arrTitulares = new ArrayList<String>();
		PreparedStatement pst=null;
	    ResultSet rst=null;
		try{
       
			String sql = SQL.SQL_OBTENER_TAG_BY_TIPO_TITULAR;
	        pst=conn.prepareStatement(sql);
	        pst.setInt(1, tipoTitular);
	        pst.setInt(2, envId);
	        // The shared query takes the environment id in three places, so it is bound to
	        // parameters 2, 3 and 4.
	        pst.setInt(3, envId);
	        pst.setInt(4, envId);
	        rst=pst.executeQuery();
	        
	        
	        while (rst.next()){
	        	arrTitulares.add(rst.getString("etiqueta"));
	        }
	        
	    } catch (SQLException ex) {
	            ex.printStackTrace();
				throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo(
						"MSG_ERROR_AL_OBTENER_TAG_X_TIPO_TITULAR",
						LangId, envId.intValue()));
	      }finally{
	        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
	      }
		return arrTitulares;
	}
	
	/**
	 * Every string argument is uppercased, so none may be null; callers pass empty strings for
	 * unused slots. EntIdentifier is unboxed, so callers check it for null first.
	 */
	private void insertDataHolder(Connection conn, Integer envId, String nroExpediente, Date now, int estado, Integer tipo_titular, String titular,Integer EntIdentifier,String interno_uno,String interno_dos, String interno_otros_datos,String dato_uno,String dato_dos,String dato_tres,String dato_cuatro,String dato_cinco,String dato_seis,String dato_siete,String dato_ocho, String dato_nueve, String dato_diez,int langId) throws BusClassException {

		PreparedStatement pst=null;
		try {
			String sql3 = SQL.SQL_INSERTAR_DATOS_TABLA_TITULARES;
			pst = conn.prepareStatement(sql3);
			pst.setInt(1, envId);
			pst.setString(2, nroExpediente);
			// Every caller passes the entity's creation date here, not the current time.
			pst.setTimestamp(3, new Timestamp(now.getTime()));
			pst.setInt(4, estado);
			pst.setInt(5, tipo_titular);
			pst.setString(6, titular.toUpperCase());
			pst.setInt(7, EntIdentifier);
			pst.setString(8, interno_uno.toUpperCase());
			pst.setString(9, interno_dos.toUpperCase());
			pst.setString(10, interno_otros_datos.toUpperCase());
			pst.setString(11, dato_uno.toUpperCase());
			pst.setString(12, dato_dos.toUpperCase());
			pst.setString(13, dato_tres.toUpperCase());
			pst.setString(14, dato_cuatro.toUpperCase());
			pst.setString(15, dato_cinco.toUpperCase());
			pst.setString(16, dato_seis.toUpperCase());
			pst.setString(17, dato_siete.toUpperCase());
			pst.setString(18, dato_ocho.toUpperCase());
			pst.setString(19, dato_nueve.toUpperCase());
			pst.setString(20, dato_diez.toUpperCase());
			// A failed insert becomes a BusClassException with a localized message, and
			// executeClass logs it.
			pst.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo(
					"MSG_ERROR_AL_INSERTAR_EN_TABLA_TITULARES", langId, envId.intValue()));
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, null);
		}
	}

	/**
	 * Reads the TT_EXP_REG_DESRIPCION_STR attribute of the active holder-type instance. Callers
	 * use it as a regular expression for split, and it is an empty string when no row exists.
	 */
	private String searchSeparatorDefinedByOwner(Connection conn, Integer tipoTitular,Integer envId , Integer LangId) throws BusClassException {
		String separador = "";
		PreparedStatement pst=null;
	    ResultSet rst=null;
		try{
       
			String sql = "select ent_inst_att_str_value as separador from bus_ent_inst_attribute where bus_ent_inst_id = (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_inst_name_pre='ENT_TTIT' and bus_ent_inst_name_num = ? and env_id = ? and reg_status = 0) and att_id = (select att_id_auto from attribute where att_name = 'TT_EXP_REG_DESRIPCION_STR') and env_id = ? and reg_status = 0";
	        pst=conn.prepareStatement(sql);
	        pst.setInt(1, tipoTitular);
	        pst.setInt(2, envId);
	        pst.setInt(3, envId);
	        rst=pst.executeQuery();
	        
	        
	        while (rst.next()){
	        	separador = rst.getString("separador");
	        }
	        
	    } catch (SQLException ex) {
	            ex.printStackTrace();
				throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo(
						"MSG_ERROR_AL_OBTENER_TAG_TITULARES",
						LangId.intValue(), envId.intValue()));
	      }finally{
	        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
	      }
		return separador;
	}
	
	/**
	 * Finds the status id of the ENT_EXP instance whose first attribute equals the case number,
	 * within environment 1001 only. It returns 1002 when none is found or the query fails.
	 */
	private int buscarIdEstadoExpediente(Connection conn, String nroExp) {
		int id_estado = 1002;
		PreparedStatement pst=null;
	    ResultSet rst=null;
		try{
       
			String sql = "select bes.ent_sta_id_auto as estado from bus_ent_instance bei, bus_ent_status bes where bei.ent_sta_id = bes.ent_sta_id_auto and bei.env_id = 1001 and bes.env_id = 1001 and bes.reg_status = 0 and bei.bus_ent_inst_name_pre='ENT_EXP' and bei.att_value_1 = ?";
	        pst=conn.prepareStatement(sql);
	        pst.setString(1, nroExp);
	        rst=pst.executeQuery();
	        
	        
	        if (rst.next()){
	        	id_estado = rst.getInt("estado");	
	        }
	        
	    } catch (SQLException ex) {
	            ex.printStackTrace();
	    }finally{
	        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
	        }
		return id_estado;
	}

}
