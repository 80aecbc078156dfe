package uy.com.st.adoc.mensajes;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Data access for localized messages. Lookups try the static cache first and fall back to the "ME"
 * entity instances in the database. The cache is keyed by message code only and holds the texts of
 * the environment and language of the last load; lookups for others go to the database.
 */
public class MensajeDAO {

	/**
	 * Codes sent to the JavaScript side by obtenerMensajesJS. The returned map always uses these
	 * exact strings as keys, even when the _LEY_ACCESO text is what gets fetched.
	 */
	final String[] arregloMensajesJS = { "MSG_DESTINO_NO_VALIDO",
			"MSG_ELEGIR_MINIMO_DOS_DESTINATARIOS",
			"MSG_ELEGIR_USUARIO_DESTINO",
			"MSG_ELIGA_PROXIMO_PASO_JS",
			"MSG_SELECCIONAR_CALENDARIO_JS",
			"MSG_SELECCIONE_EXPEDIENTE_JS",
			"MSG_NO_GUARDA_CAMBIOS_TODOS_PLAZOS_EJECUTADOS_JS",
			"MSG_SELECCIONAR_PLAZO_JS",
			"MSG_SELECCIONAR_TIPO_EXPEDIENTE_JS",
			"MSG_INGRESAR_NRO_FOLIO_EXPEDIENTE_PAPEL_JS",
			"MSG_NRO_FOLIO_NO_NUMERICO_JS",
			"MSG_EXPEDIENTE_DISPONIBLE_EN_BANDEJA_ENTRADA_JS",
			"MSG_IMPOSIBLE_CAMBIO_CONF_ACT_AG_JS",
			"MSG_IMPOSIBLE_CAMBIO_CONF_CARATULA_JS",
			"MSG_IMPOSIBLE_MOD_CONF_ACT_EXP_CONFIDENCAL_JS",
			"MSG_CAMBIO_CONF_FORM_ACT_JS",
			"MSG_CAMBIO_CONF_FORM_CARATULA_JS",
			"MSG_CAMBIO_CONF_FORM_HIST_JS",
			"MSG_CANTIDAD_RESERVAS_VALOR_NUMERICO_JS",
			"MSG_CONFIRMAR_RESERVA_NUMEROS_JS",
			"MSG_AREAS_A_AGREGAR_JS",
			"MSG_SELECCIONAR_TOPE_EXP_PM_JS", 
			"MSG_INGRESAR_NRO_POSITIVO_JS",
			"MSG_UOS_A_AGREGAR_JS",
			"MSG_USUARIO_AUSENTE_JSP", 
			"MSG_USUARIO_AUSENTE_CON_MENSAJE_JSP",
			"MSG_NO_ELIGIO_OE_ORIGEN",
			"MSG_CAMBIO_ELE_DOC_FISICA_EXP"
	};

    /**
     * Shared by all instances and threads. Hashtable synchronizes each get or put, not a whole
     * load. Entries are added or overwritten, and removed only when a load is for another
     * environment or language, so codes deleted from the database stay until then.
     */
    public static Hashtable<String, String> HT_MENSAJES_APIADOCUMENTUM = new Hashtable<String, String>();

    /**
     * Map size recorded after the last completed load, and null until one completes.
     */
    public static Integer cantMsgs;

    /**
     * Environment and language of the cache contents, null while none is marked.
     */
    private static Integer envIdCargado;
    private static String langIdCargado;
    
    
	/**
	 * A missing code yields "", so callers treat an empty result as a cache miss. A cached message
	 * with empty text therefore always goes on to a database lookup. A null clave throws
	 * NullPointerException from Hashtable.
	 */
	private static String getMsgByClave(String clave) {
		if (HT_MENSAJES_APIADOCUMENTUM.containsKey(clave)) {
			return HT_MENSAJES_APIADOCUMENTUM.get(clave);
		}
		return "";
	}

	private static String getMsgByClave(String clave, int envId, String langId) {
		Integer env = envIdCargado;
		String lang = langIdCargado;
		if (env == null || env.intValue() != envId || !langId.equals(lang)) {
			return "";
		}
		return getMsgByClave(clave);
	}

	private static void vaciarSiOtraCarga(int envId, int langId) {
		if (!Integer.valueOf(envId).equals(envIdCargado) || !("" + langId).equals(langIdCargado)) {
			envIdCargado = null;
			langIdCargado = null;
			HT_MENSAJES_APIADOCUMENTUM.clear();
		}
	}

    /**
     * Obtiene un mensaje por codigo, siempre desde la base de datos
     * @param codeMensaje Codigo del mensaje
     * @param aac Clase de negocio en ejecucion
     * @return Mensaje.
     * @throws com.dogma.busClass.BusClassException
     */
    public String obtenerMensajePorCodigoRecargarVariablesEstaticas(String codeMensaje, ApiaAbstractClass aac)
            throws BusClassException {

    	Double idInstMensaje = null;

        String sqlObtenerMensajes = SQL.SQL_OBTENER_MENSAJE_POR_CODIGO;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // Uses the business class's current connection, which this method does not close. It
            // never reads or writes the static cache.
            ps = aac.getCurrentConnection().prepareStatement(sqlObtenerMensajes);
            ps.setInt(1, aac.getCurrentEnvironmentId());
            ps.setString(2, codeMensaje);
            ps.setString(3, "" +aac.getCurrentLanguageId());
            rs = ps.executeQuery();
            // If several rows match, the id from the last row wins.
            while (rs.next()) {
                idInstMensaje = rs.getDouble("bus_ent_inst_name_num");
            }
        } catch (SQLException sqe) {
            LogDocumentum.error(sqe.getMessage(), sqe);
            // A failed query returns text prefixed "ERROR:" rather than throwing. Only the
            // BusClassException from getEntity reaches the caller.
            return "ERROR: MSG_NOT_AVALAIBLE: " + codeMensaje + " in actual lenguage.";
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException sqe2) {
                    LogDocumentum.error(sqe2.getMessage(), sqe2);
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException sqe2) {
                    LogDocumentum.error(sqe2.getMessage(), sqe2);
                }
            }
        }

        if (idInstMensaje != null) {
            // The text is read through the "ME" entity attribute ME_MENSAJE, not through
            // obtenerMensajeAMostrar as the static paths do.
            Entity entidadMensaje = aac.getEntity("ME", idInstMensaje, null);
            return entidadMensaje.getAttribute("ME_MENSAJE").getValuesAsString();
        } else {
            // "INFO:" marks a code with no row; "ERROR:" marks a failed query.
            return "INFO: MSG_NOT_AVALAIBLE: " + codeMensaje + " in actual lenguage.";
        }
    }
    
    /**
     * Obtiene un mensaje por codigo, primero desde memoria y si no esta desde la base de datos
     * @param codeMensaje Codigo del mensaje
     * @param aac Clase de negocio en ejecucion
     * @return Mensaje.
     * @throws com.dogma.busClass.BusClassException
     */
    public String obtenerMensajePorCodigo(String codeMensaje, ApiaAbstractClass aac) throws BusClassException {
    	// Only a non-empty cached text counts as a hit. Text found in the database below is not
    	// added to the cache.
    	String msgByClave = getMsgByClave(codeMensaje, aac.getCurrentEnvironmentId(), "" + aac.getCurrentLanguageId());
		if (msgByClave != null && !msgByClave.equals("")) {
			return msgByClave;
		}
		
		Double idInstMensaje = null;

        String sqlObtenerMensajes = SQL.SQL_OBTENER_MENSAJE_POR_CODIGO;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            ps = aac.getCurrentConnection().prepareStatement(sqlObtenerMensajes);
            ps.setInt(1, aac.getCurrentEnvironmentId());
            ps.setString(2, codeMensaje);
            ps.setString(3, "" + aac.getCurrentLanguageId());
            rs = ps.executeQuery();
            while (rs.next()) {
                idInstMensaje = rs.getDouble("bus_ent_inst_name_num");
            }
        } catch (SQLException sqe) {
            LogDocumentum.error(sqe.getMessage(), sqe);
            return "ERROR: MSG_NOT_AVALAIBLE: " + codeMensaje + " in actual lenguage.";
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException sqe2) {
                    LogDocumentum.error(sqe2.getMessage(), sqe2);
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException sqe2) {
                    LogDocumentum.error(sqe2.getMessage(), sqe2);
                }
            }
        }

        if (idInstMensaje != null) {
            Entity entidadMensaje = aac.getEntity("ME", idInstMensaje, null);
            return entidadMensaje.getAttribute("ME_MENSAJE").getValuesAsString();
        } else {
            return "INFO: MSG_NOT_AVALAIBLE: " + codeMensaje + " in actual lenguage.";
        }
    }

    /**
     * Guarda los mensajes en memoria
     * @param envId
     * @param langId El lenguaje actual.
     * @return true en caso de exito.
     */
    public static Boolean cargarMensajesEstaticos(int envId, int langId) {
    	String msgByClave = getMsgByClave("", envId, "" + langId);

		ArrayList<Double> arrInstanciasMensajes = new ArrayList<Double>();


		//si ya estan cargados no hace select de nuevo
		if (cantMsgs != null
				&& Integer.valueOf(envId).equals(envIdCargado) && ("" + langId).equals(langIdCargado)
				&& cantMsgs == HT_MENSAJES_APIADOCUMENTUM.size()
				&& HT_MENSAJES_APIADOCUMENTUM != null
				&& !HT_MENSAJES_APIADOCUMENTUM.isEmpty()) {
			// A map whose size still equals cantMsgs is taken as fully loaded. That count includes
			// the fixed MSG_NOMB_PARAMETRO_A_CONFIGURAR entry.
			return true;
		}

		// Also skips the load when the lookup at the start of the method found text.
		if (msgByClave != null && !msgByClave.equals("")) {
			return true;
		}
		vaciarSiOtraCarga(envId, langId);
    	
        // att_value_2 holds the language id as text, hence "" + langId. att_value_3 holds the
        // message code that becomes the cache key.
        String sqlObtenerMensajes = "select bus_ent_inst_name_num from bus_ent_instance where bus_ent_inst_name_pre = 'ME' and env_id = ? and reg_status = 0 and att_value_2 = ?";
        String sqlObtenerKey = "select att_value_3 from bus_ent_instance where bus_ent_inst_name_pre = 'ME' and env_id = ? and reg_status = 0 and att_value_2 = ? and bus_ent_inst_name_num = ?";

        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedStatement ps1 = null;
        ResultSet rs1 = null;
        Connection conn = null;
        DBConnection dbConn = null;

        try {
            // The pooled Apia connection is wrapped to get the JDBC Connection used by every query
            // here. The finally block releases it through DBManagerUtil.close.
            dbConn = DBManagerUtil.getApiaConnection();
            conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
            ps = conn.prepareStatement(sqlObtenerMensajes);
            ps.setInt(1, envId);
            ps.setString(2, "" + langId);
            rs = ps.executeQuery();
            while (rs.next()) {
                arrInstanciasMensajes.add(rs.getDouble("bus_ent_inst_name_num"));
            }
            // All ids are buffered before the per-id queries, so the first statement can be closed
            // before the loop reuses the connection.
            DBConnectionLocal.closeRecursos(ps, null, null, rs);

            for (int i = 0; i < arrInstanciasMensajes.size() && arrInstanciasMensajes != null; i++) {
                // Each id costs two more queries, so N messages take 1 + 2N round trips; for
                // example, 300 messages take 601.
                String mensajeAMostrar = obtenerMensajeAMostrar(conn, arrInstanciasMensajes.get(i), envId);
                if (mensajeAMostrar == null) {
                    cantMsgs = null;
                    return false;
                }
                ps1 = conn.prepareStatement(sqlObtenerKey);
                String keyStr = "";
                ps1.setInt(1, envId);
                ps1.setString(2, "" + langId);
                ps1.setDouble(3, arrInstanciasMensajes.get(i));
                rs1 = ps1.executeQuery();
                if (rs1.next()) {
                    keyStr = rs1.getString("att_value_3");
                }
                // obtenerMensajeAMostrar returns null only when its query fails, which ends the
                // load, so empty texts are cached as well.
                // getMsgByClave still reports those as misses.
                if (keyStr != null && mensajeAMostrar != null) {
                    HT_MENSAJES_APIADOCUMENTUM.put(keyStr, mensajeAMostrar);
                }
                // Closed on every pass because a new statement is prepared for each id.
                DBConnectionLocal.closeRecursos(ps1, null, null, rs1);
            }
            // Added after the database entries, so it overrides any stored text with this code.
            HT_MENSAJES_APIADOCUMENTUM.put("MSG_NOMB_PARAMETRO_A_CONFIGURAR", "Parámetro a configurar:");

            //se carga la varible de control de si se ya se cargaron todos los mensajes
            cantMsgs = HT_MENSAJES_APIADOCUMENTUM.size();
            envIdCargado = envId;
            langIdCargado = "" + langId;
            return true;
        } catch (DogmaException sqe) {
            LogDocumentum.error(sqe.getMessage(), sqe);
            return false;

		} catch (SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
			return false;

		} finally {
			try {
				if (dbConn != null) {
					DBManagerUtil.close(dbConn);
				}
			} catch (Exception exc) {
				LogDocumentum.error("Error cerrando conexiones : " + exc.getMessage(), exc);
			}
        }
    }
    
    
    /**
     * Vuelve a cargar los mensajes en memoria
     * @param envId
     * @param langId El lenguaje actual.
     * @return true en caso de exito.
     */
    public static Boolean reCargarMensajesEstaticos(int envId, int langId) {
    	String msgByClave = getMsgByClave("", envId, "" + langId);

		ArrayList<Double> arrInstanciasMensajes = new ArrayList<Double>();

		// Unlike cargarMensajesEstaticos, this ignores cantMsgs and always queries again unless
		// the check above returns. It overwrites entries by key without clearing the map first,
		// unless the map holds another environment or language.
		if (msgByClave != null && !msgByClave.equals("")) {
			return true;
		}
		vaciarSiOtraCarga(envId, langId);
    	
        String sqlObtenerMensajes = "select bus_ent_inst_name_num from bus_ent_instance where bus_ent_inst_name_pre = 'ME' and env_id = ? and reg_status = 0 and att_value_2 = ?";
        String sqlObtenerKey = "select att_value_3 from bus_ent_instance where bus_ent_inst_name_pre = 'ME' and env_id = ? and reg_status = 0 and att_value_2 = ? and bus_ent_inst_name_num = ?";

        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedStatement ps1 = null;
        ResultSet rs1 = null;
        Connection conn = null;
        DBConnection dbConn = null;
        
        try {
            dbConn = DBManagerUtil.getApiaConnection();
            conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
            ps = conn.prepareStatement(sqlObtenerMensajes);
            ps.setInt(1, envId);
            ps.setString(2, "" + langId);
            rs = ps.executeQuery();
            while (rs.next()) {
                arrInstanciasMensajes.add(rs.getDouble("bus_ent_inst_name_num"));
            }
            DBConnectionLocal.closeRecursos(ps, null, null, rs);

            for (int i = 0; i < arrInstanciasMensajes.size() && arrInstanciasMensajes != null; i++) {
                String mensajeAMostrar = obtenerMensajeAMostrar(conn, arrInstanciasMensajes.get(i), envId);
                if (mensajeAMostrar == null) {
                    cantMsgs = null;
                    return false;
                }
                ps1 = conn.prepareStatement(sqlObtenerKey);
                String keyStr = "";
                ps1.setInt(1, envId);
                ps1.setString(2, "" + langId);
                ps1.setDouble(3, arrInstanciasMensajes.get(i));
                rs1 = ps1.executeQuery();
                if (rs1.next()) {
                    keyStr = rs1.getString("att_value_3");
                }
                if (keyStr != null && mensajeAMostrar != null) {
                    HT_MENSAJES_APIADOCUMENTUM.put(keyStr, mensajeAMostrar);
                    LogDocumentum.debug("Mensaje recargado: "+ keyStr);
                }
                DBConnectionLocal.closeRecursos(ps1, null, null, rs1);
            }
            HT_MENSAJES_APIADOCUMENTUM.put("MSG_NOMB_PARAMETRO_A_CONFIGURAR", "Parámetro a configurar:");

            //se carga la varible de control de si se ya se cargaron todos los mensajes
            cantMsgs = HT_MENSAJES_APIADOCUMENTUM.size();
            envIdCargado = envId;
            langIdCargado = "" + langId;

            return true;
        } catch (DogmaException sqe) {
            LogDocumentum.error(sqe.getMessage(), sqe);
            return false;

		} catch (SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
			return false;

		} finally {
			try {
				if (dbConn != null) {
					DBManagerUtil.close(dbConn);
				}
			} catch (Exception exc) {
				LogDocumentum.error(exc.getMessage(), exc);
			}
        }
    }


    /**
     * Obtiene un mensaje por codigo, desde la base de datos cuando no se encuentra en memoria
     * @param codeMensaje Codigo del mensaje
     * @param langId El lenguaje actual.
     * @param envId
     * @return Mensaje.
     */
    public static String obtenerMensajePorCodigo(String codeMensaje, int langId, int envId) {
    	// Static variant for callers without a business class. It opens and closes its own
    	// connection on a cache miss, and never writes the result to the cache.
    	String msgByClave = getMsgByClave(codeMensaje, envId, "" + langId);
		if (msgByClave != null && !msgByClave.equals("")) {
			return msgByClave;
		}

		Double idInstMensaje = null;

        String sqlObtenerMensajes = SQL.SQL_OBTENER_MENSAJE_POR_CODIGO;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        DBConnection dbConn = null;

        try {
            dbConn = DBManagerUtil.getApiaConnection();
            conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
            ps = conn.prepareStatement(sqlObtenerMensajes);
            ps.setInt(1, envId);
            ps.setString(2, codeMensaje);
            ps.setString(3, langId + "");

            rs = ps.executeQuery();
            while (rs.next()) {
                // If several rows match, the last one wins.
                idInstMensaje = rs.getDouble("bus_ent_inst_name_num");
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException sqe2) {
                    LogDocumentum.error(sqe2.getMessage(), sqe2);
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException sqe2) {
                    LogDocumentum.error(sqe2.getMessage(), sqe2);
                }
            }

            if (idInstMensaje != null) {
            	String mensajeAMostrar = obtenerMensajeAMostrar(conn, idInstMensaje, envId);
            	// An empty text is reported as missing here. The instance methods instead return
            	// whatever ME_MENSAJE holds.
            	if(mensajeAMostrar != null && !mensajeAMostrar.isEmpty()){
            		return mensajeAMostrar;
            	}
            	else{
            		return "INFO: MSG_NOT_AVALAIBLE: " + codeMensaje + " in actual lenguage.";
            	}
            }
            else{
            	return "INFO: MSG_NOT_AVALAIBLE: " + codeMensaje + " in actual lenguage.";
            }
        } catch (SQLException sqe) {
        	LogDocumentum.error(sqe.getMessage(), sqe);
			return "ERROR: MSG_NOT_AVALAIBLE: " + codeMensaje + " in actual lenguage.";

		} catch (DogmaException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
            return "ERROR: MSG_NOT_AVALAIBLE: " + codeMensaje + " in actual lenguage.";

        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException sqe2) {
                    LogDocumentum.error(sqe2.getMessage(), sqe2);
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException sqe2) {
                    LogDocumentum.error(sqe2.getMessage(), sqe2);
                }
            }
            try {
                if (dbConn != null) {
                    // Both the pooled wrapper and the raw connection are closed here.
                    dbConn.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception exc) {
                LogDocumentum.error(exc.getMessage(), exc);
            }
        }
    }

    /**
     * Obtiene el mensaje a mostrar para una instancia de mensaje.
     * @param conn conexión
     * @param idInstMensaje instancia del mensaje
     * @param envId id de ambiente de trabajo
     * @return el mensaje, vacio si no se encontro
     */
    private static String obtenerMensajeAMostrar(Connection conn, Double idInstMensaje, int envId) {
        // Rows are concatenated in query order with no separator; for example, rows "Hola " and
        // "mundo" give "Hola mundo".
        StringBuffer resultado = new StringBuffer();
        String sqlObtenerMensaje = SQL.SQL_OBTENER_MENSAJE_A_MOSTRAR;

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            ps = conn.prepareStatement(sqlObtenerMensaje);
            // The query takes the environment id in three places, positions 2 to 4.
            ps.setDouble(1, idInstMensaje);
            ps.setInt(2, envId);
            ps.setInt(3, envId);
            ps.setInt(4, envId);

            rs = ps.executeQuery();

            while (rs.next()) {
                resultado.append(rs.getString("ent_inst_att_str_value"));
            }
        } catch (Exception exc) {
            // Any exception is logged and null is returned, so partial text is not used.
            LogDocumentum.error(exc.getMessage(), exc);
            return null;
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException sqe2) {
                    LogDocumentum.error(sqe2.getMessage(), sqe2);
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException sqe2) {
                    LogDocumentum.error(sqe2.getMessage(), sqe2);
                }
            }
        }
        return resultado.toString();
    }

	/**
	 * Metodo que se hace cargo de devolver los mensajes utilizados por el
	 * JavaScript
	 * 
	 * @param currentLanguageId
	 * @param envId
	 * @return Hashtable
	 */
	public Hashtable<String, String> obtenerMensajesJS(int currentLanguageId, int envId) {

		Hashtable<String, String> resultado = new Hashtable<>();
		String codeMsgTmp = "";
		boolean aplicaLeyAcceso = false;
		try {
			// Only "true" in any letter case turns this on. A null value or a failed read leaves
			// it false, so the plain codes are used.
			aplicaLeyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(envId, currentLanguageId, false));
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}

		for (int i = 0; i < arregloMensajesJS.length; i++) {

			// asigno por defecto la clave
			codeMsgTmp = arregloMensajesJS[i];

			// con ley de acceso algunos mensajes usan su variante _LEY_ACCESO
			if (aplicaLeyAcceso) {
				// Only these six codes are swapped; for example, MSG_CAMBIO_CONF_FORM_ACT_JS
				// becomes MSG_CAMBIO_CONF_FORM_ACT_JS_LEY_ACCESO.
				if (codeMsgTmp != null && (codeMsgTmp.equalsIgnoreCase("MSG_CAMBIO_CONF_FORM_HIST_JS")
						|| codeMsgTmp.equalsIgnoreCase("MSG_CAMBIO_CONF_FORM_ACT_JS")
						|| codeMsgTmp.equalsIgnoreCase("MSG_CAMBIO_CONF_FORM_CARATULA_JS")
						|| codeMsgTmp.equalsIgnoreCase("MSG_IMPOSIBLE_CAMBIO_CONF_ACT_AG_JS")
						|| codeMsgTmp.equalsIgnoreCase("MSG_IMPOSIBLE_CAMBIO_CONF_CARATULA_JS")
						|| codeMsgTmp.equalsIgnoreCase("MSG_IMPOSIBLE_MOD_CONF_ACT_EXP_CONFIDENCAL_JS"))) {
					codeMsgTmp += "_LEY_ACCESO";
				}
			}

			// The value may be an "INFO:" or "ERROR:" text. Each uncached code opens its own
			// connection.
			resultado.put(arregloMensajesJS[i], obtenerMensajePorCodigo(codeMsgTmp, currentLanguageId, envId));
		}

		return resultado;
	}

}
