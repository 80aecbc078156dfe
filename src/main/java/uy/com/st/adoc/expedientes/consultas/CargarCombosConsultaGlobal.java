/*
 * Fills the option lists of the global file-search query's filters, and sets which filters and
 * column headers are shown. executeQuery takes one connection from the framework and passes it to
 * each private loader. It closes that connection in its finally block, while the loaders close
 * only their own statements and result sets. Each private loader first replaces its filter's
 * options with an empty list, then adds one PossibleValue per database row, group or Hashtable
 * entry. Two configuration settings decide whether the document-form filter and the
 * restricted-access column and filter are shown.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CargarCombosConsultaGlobal extends QueryAbstractClass {

    /**
     * Metodo executeQuery.
     * 
     * @param query
     *            Query.
     */
    protected void executeQuery(Query query) throws BusClassException {
        LogDocumentum.debug("Ejecutandos\u00e9 clase: CargarCombosConsultaGlobal.class");
        Connection conn = null;
        Util oUtil = new Util();
        MensajeDAO mensajeDao = new MensajeDAO();
        // The language id defaults to 1 when the framework reports none, and it is passed only to
        // the document-forms setting lookup.
        int langId = 1;
        if (this.getCurrentLanguageId() != null)
            langId = this.getCurrentLanguageId();

        try {
            // The same connection serves every loader below and is closed only in the finally
            // block, so no loader may close it.
            conn = this.getCurrentConnection();
            String usaFormaDoc = ConfigurationManager.getUseDocForms(
                    this.getCurrentEnvironmentId(), langId, false);

            Filter formaDocFilter = query.getFilter("formadoc");
            // The setting must be exactly the string "true"; null or any other text takes the
            // branch that hides the document-form filter.
            if (usaFormaDoc != null && usaFormaDoc.equals("true")) {
                // FORMAS DOCUMENTALES
                formaDocFilter.setVisible(true);
                // Options come from instances of the document-form entity. The
                // BUS_ENT_INST_NAME_NUM column gives each option's key and ATT_VALUE_1 its label.
                cargarCamboConEntidad(query, conn, "formadoc",
                        "MNT_FORMA_DOCUMENTAL",
                        "BUS_ENT_INST_NAME_NUM",
                        "ATT_VALUE_1",
                        this.getCurrentEnvironmentId());

                // The file-type filter is filled from the chosen document form only when the
                // formadoc filter already holds a value. With no value, this branch leaves
                // ATT_VALUE_NUM_1 as it was.
                if (formaDocFilter.getValue() != null) {
                    String formaDoc = formaDocFilter.getValue().toString();
                    Filter tipoExp = query.getFilter("ATT_VALUE_NUM_1");
                    new Util()
                            .cargarComboConEntidadTipoFormDocConsulta(
                                    conn,
                                    tipoExp,
                                    "MANT_TIPO_EXPEDIENTE",
                                    formaDoc, this.getCurrentEnvironmentId());
                }
            } else {
                // Without document forms, the file-type filter is loaded straight from the
                // file-type entity, narrowed by the extra condition in
                // cargarComboConEntidadTipoExpediente.
                formaDocFilter.setVisible(false);
                // TIPO DE EXPEDIENTE
                cargarComboConEntidadTipoExpediente(query, conn,
                        "ATT_VALUE_NUM_1",
                        "MANT_TIPO_EXPEDIENTE",
                        "BUS_ENT_INST_NAME_NUM",
                        "ATT_VALUE_1",
                        this.getCurrentEnvironmentId());
            }

            // TIPO TIPOACTUACION
            cargarComboConEntidadTipoActuacion(query, conn, "TIPO_ACTUACION",
                    "MANT_TIPO_ACTUACION",
                    "BUS_ENT_INST_NAME_NUM",
                    "ATT_VALUE_1",
                    this.getCurrentEnvironmentId());

            // TITULARES
            cargarComboTitulares(query, "ATT_VALUE_NUM_4", conn,
                    this.getCurrentEnvironmentId());

            // CON DCTO
            cargarCamboConEntidad(query, conn, "ATT_VALUE_3",
                    "MANT_SI_NO", "BUS_ENT_INST_NAME_NUM",
                    "ATT_VALUE_2", this.getCurrentEnvironmentId());

            // TIENE ESTRUCT. DOC. AGREGADO
            cargarCamboConEntidad(query, conn, "ATT_VALUE_NUM_6",
                    "MANT_SI_NO", "BUS_ENT_INST_NAME_NUM",
                    "ATT_VALUE_2", this.getCurrentEnvironmentId());

            // USUARIOS
            cargarUsuariosConEntidad(query, conn, "bus_ent_inst_create_user",
                    false, true, this.getCurrentEnvironmentId());

            // PRIORIDADES
            Hashtable<String, String> ht = new Hashtable<String, String>();
            // Each priority instance id is loaded as a PRIO entity. Its PRIO_LABELS_MOSTRAR_STR
            // code is translated through MensajeDAO, and PRIO_CODIGO_ENUM becomes the option key.
            ArrayList<Double> listaPrioridades = oUtil.obtenerInstanciasDePrioridad(this);
            String prioString = "";
            String prio = "";
            Entity entAux = null;
            for (int i = 0; i < listaPrioridades.size(); i++) {
                entAux = getEntity("PRIO", listaPrioridades.get(i), null);
                prioString = mensajeDao.obtenerMensajePorCodigo(entAux.getAttribute("PRIO_LABELS_MOSTRAR_STR").getValueAsString(), this);
                // A reply containing this marker means no message exists for the code, so the raw
                // label code is shown instead. If two priorities share the same PRIO_CODIGO_ENUM,
                // only the last one stays in the table.
                if (prioString.contains("INFO: MSG_NOT_AVALAIBLE:")) {
                    prioString = entAux.getAttribute("PRIO_LABELS_MOSTRAR_STR").getValueAsString();
                    prio = entAux.getAttribute("PRIO_CODIGO_ENUM").getValueAsString();
                } else {
                    prio = entAux.getAttribute("PRIO_CODIGO_ENUM").getValueAsString();
                }
                ht.put(prio, prioString);
            }
            // Hashtable keys have no defined order, so the priority options do not follow the
            // order of listaPrioridades.
            cargarCamboConHashtable(query, "ATT_VALUE_4", ht);

            // ESTADOS EXPEDIENTES
            ht = new Hashtable<String, String>();
            // These are fixed state keys with their Spanish labels. The keys become the option
            // values and the strings become the shown labels.
            ht.put("ACTIVO",
                    "Activo");
            ht.put("ARCHIVADO",
                    "Archivado");
            ht.put("EN ESPERA",
                    "En Espera");
            ht.put("TRANSICION",
                    "En Transici\u00f3n");
            ht.put("EN_ORGANISMO_EXTERNO",
                    "En Organismo Externo");
            ht.put("ARCHIVADO_POR_INCORPORACION_TOTAL",
                    "Archivado por incorporaci\u00f3n total");
            ht.put("CANCELADO",
                    "Cancelado");
            cargarCamboConHashtable(query, "EXP_ESTADO", ht);

            // SUB AREAS
            new Util().cargarFiltroSubAreas(query, "ATT_VALUE_NUM_2", conn, this);

            // CODIGO ELEMENTO DE CONJUNTO
            new Util().cargarFiltroSubAreas(query, "ATT_VALUE_8", conn, this);

            // DEPENDENCIAS
            cargarDependencias(query, "ATT_VALUE_NUM_5", conn);

            // t_subtipotitular
            new CargarSubTipoTitular().cargarAreas(query);

            // Combos que no los quiero ver si se despliega el panel
            query.getFilter("nombrepfj").setVisible(false);
            // These filters are hidden on every run, whatever the configuration says.
            query.getFilter("att_value_num_3").setVisible(false);
            query.getFilter("datos_primarios_tit").setVisible(false);

            // This defaults to false. If the setting lookup throws, the error is only logged and
            // the restricted-access header and export filter stay hidden.
            Boolean leyAcceso = false;
            try {
                // Boolean.parseBoolean gives true only for "true", ignoring case, so null or any
                // other text counts as false.
                leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(this.getCurrentEnvironmentId(), this.getCurrentLanguageId(), false));
            } catch (Exception e) {
                LogDocumentum.error(e.getMessage(), e);
            }

            if (!leyAcceso) {
                query.getData().getHeader("img_clasificacion").setVisible(false);
                query.getFilter("clasifexport").setVisible(false);
            } else {
                // With the setting on, the restricted-access column, its export header and the
                // ATT_VALUE_3 filter take their labels from MensajeDAO message codes. This
                // replaces the header of the yes/no filter loaded earlier.
                query.getData().getHeader("img_clasificacion").setVisible(true);
                query.getData().getHeader("IMG_CONFIDENCIAL").setHeader(mensajeDao.obtenerMensajePorCodigo("LBL_COL_ACCESO_RESTRINGIDO", this));
                query.getData().getHeader("accesrestrexport").setHeader(mensajeDao.obtenerMensajePorCodigo("LBL_FILTRO_ACCESO_RESTRINGIDO", this));
                query.getFilter("ATT_VALUE_3").setHeader(mensajeDao.obtenerMensajePorCodigo("LBL_FILTRO_ACCESO_RESTRINGIDO", this));
                query.getFilter("clasifexport").setVisible(true);
            }


        } catch (BusClassException e) {
            // BusClassException is rethrown unchanged. Any other failure is logged and wrapped, so
            // callers only ever see BusClassException.
            LogDocumentum.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            LogDocumentum.error(e.getMessage(), e);
            throw new BusClassException(e);
        } finally {
            try {
                if (conn != null) {
                    // The connection is closed here, whether the loaders above succeeded or not.
                    conn.close();
                }
            } catch (SQLException e) {
                LogDocumentum.error(e.getMessage(), e);
                throw new BusClassException(e);
            }
        }
    }

    /**
     * Loads a filter's options from the shared entity-instance query. The entity name binds the
     * first parameter and the environment id binds both the second and the third. code and value
     * name the result columns used for each option's key and label. If no rows come back, the
     * filter is left with an empty list.
     */
    private void cargarCamboConEntidad(Query query, Connection conn,
            String attName, String enityName, String code, String value, int envId)
            throws BusClassException {
        LogDocumentum.debug("Ejecutandos\u00e9 clase: CargarCombosConsultaGlobal.class - m\u00e9todo: cargarCamboConEntidad");
        ResultSet result = null;
        PreparedStatement stat = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_cargar_instancias_de_entidad;
        Filter f = query.getFilter(attName);
        // Clearing first makes each run replace the filter's options rather than add to them.
        f.setPossibleValues(new ArrayList<PossibleValue>());
        try {
            stat = conn.prepareStatement(sql);
            stat.setString(1, enityName);
            stat.setInt(2, envId);
            stat.setInt(3, envId);
            result = stat.executeQuery();
            while (result.next()) {
                f.addPossibleValues(new PossibleValue(result.getString(code),
                        result.getString(value)));
            }
        } catch (SQLException e) {
            LogDocumentum.error(e.getMessage(), e);
            throw new BusClassException(e);
        } finally {
            // Only the statement and result set are released here; the connection belongs to
            // executeQuery.
            DBConnectionLocal.closeRecursos(stat, null, null, result);
        }
    }

    /**
     * Uses the same query and bindings as cargarCamboConEntidad, with one extra condition that
     * drops instances whose ATT_VALUE_7 is 'true'. SQL errors here are wrapped without being
     * logged.
     */
    private void cargarComboConEntidadTipoActuacion(Query query,
            Connection conn, String attName, String enityName, String code,
            String value, int envId) throws BusClassException {
        ResultSet result = null;
        PreparedStatement stat = null;
        // String.replace rewrites every occurrence of ORDER BY, putting the condition just before
        // the ordering. The condition is added only where the base SQL contains ORDER BY.
        String sql = SQL.com_st_apia_expedientes_conf_sql_cargar_instancias_de_entidad
                .replace(
                        "ORDER BY",
                        " AND (BEI.ATT_VALUE_7 IS NULL OR BEI.ATT_VALUE_7 <> 'true') ORDER BY");
        Filter f = query.getFilter(attName);
        f.setPossibleValues(new ArrayList<PossibleValue>());
        try {
            stat = conn.prepareStatement(sql);
            stat.setString(1, enityName);
            stat.setInt(2, envId);
            stat.setInt(3, envId);
            result = stat.executeQuery();
            while (result.next()) {
                f.addPossibleValues(new PossibleValue(result.getString(code),
                        result.getString(value)));
            }
        } catch (SQLException e) {
            throw new BusClassException(e);
        } finally {
            DBConnectionLocal.closeRecursos(stat, null, null, result);
        }
    }

    /**
     * Works like the action-type loader, except the condition keeps only instances whose
     * ATT_VALUE_7 is null or '2'.
     */
    private void cargarComboConEntidadTipoExpediente(Query query,
            Connection conn, String attName, String enityName, String code,
            String value, int envId) throws BusClassException {
        ResultSet result = null;
        PreparedStatement stat = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_cargar_instancias_de_entidad
                .replace("ORDER BY",
                        " AND (BEI.ATT_VALUE_7 IS NULL OR BEI.ATT_VALUE_7 = '2') ORDER BY");
        Filter f = query.getFilter(attName);
        f.setPossibleValues(new ArrayList<PossibleValue>());
        try {
            stat = conn.prepareStatement(sql);
            stat.setString(1, enityName);
            stat.setInt(2, envId);
            stat.setInt(3, envId);
            result = stat.executeQuery();
            while (result.next()) {
                f.addPossibleValues(new PossibleValue(result.getString(code),
                        result.getString(value)));
            }
        } catch (SQLException e) {
            throw new BusClassException(e);
        } finally {
            DBConnectionLocal.closeRecursos(stat, null, null, result);
        }
    }

    /**
     * Builds the user query from SQL fragments joined by single spaces. activo adds both
     * active-user fragments, usrGlobales adds the global-user fragment, and the order-by-name
     * suffix always comes last. For the call in executeQuery (activo false, usrGlobales true) the
     * text is part I, part III and the suffix. Only the environment id is bound, at position 1.
     * Each option uses usr_login as key and usr_name as label.
     */
    private void cargarUsuariosConEntidad(Query query, Connection conn,
            String attName, boolean activo, boolean usrGlobales, int envId)
            throws BusClassException {
        LogDocumentum.debug("Ejecutandos\u00e9 clase: CargarCombosConsultaGlobal.class - m\u00e9todo: cargarUsuariosConEntidad");
        ResultSet result = null;
        PreparedStatement stat = null;
        String sql = SQL.SQL_OBTENER_USUARIOS_DEL_AMBIENTE_I;
        if (activo)
            sql += " " + SQL.SQL_OBTENER_USUARIOS_DEL_AMBIENTE_II_ACTIVOS;
        if (usrGlobales)
            sql += " " + SQL.SQL_OBTENER_USUARIOS_DEL_AMBIENTE_III_GLOBALES;
        if (activo)
            sql += " "
                    + SQL.SQL_OBTENER_USUARIOS_DEL_AMBIENTE_IV_GLOBALES_ACTIVOS;
        sql += " " + SQL.SQL_OBTENER_USUARIOS_DEL_AMBIENTE_SUFIJO_ORDENAR_POR_NOMBRE;
        Filter f = query.getFilter(attName);
        f.setPossibleValues(new ArrayList<PossibleValue>());
        try {
            stat = conn.prepareStatement(sql);
            stat.setInt(1, envId);
            result = stat.executeQuery();
            while (result.next()) {
                f.addPossibleValues(new PossibleValue(result
                        .getString("usr_login"), result.getString("usr_name")));
            }
        } catch (SQLException e) {
            LogDocumentum.error(e.getMessage(), e);
            throw new BusClassException(e);
        } finally {
            DBConnectionLocal.closeRecursos(stat, null, null, result);
        }
    }

    /**
     * Carga el combo de filtros de titulares.
     * 
     * @param {Query}
     *            pQuery. Execution ctx to find possible values
     * @param {String}
     *            pNomAtributo. Filter name to load
     * @param {Connection}
     *            conn. Database connection
     * @param {int}
     *            envId. ID for environment
     * @throws {@link BusClassException} The Exception class.
     */
    private void cargarComboTitulares(Query pQuery, String pNomAtributo,
            Connection conn, int envId) throws BusClassException {
        LogDocumentum.debug("Ejecutandos\u00e9 clase: CargarCombosConsultaGlobal.class - m\u00e9todo: cargarComboTitulares");
        PreparedStatement pst = null;
        ResultSet rst = null;

        // The holder query binds only the environment id. Each row gives idtpo as the option key
        // and nom as its label.
        final String sql = SQL.com_st_apia_expedientes_conf_sql_get_titulares;
        final Filter filtro = pQuery.getFilter(pNomAtributo);
        filtro.setPossibleValues(new ArrayList<PossibleValue>());// Limpio
        // si llega
        // opcionalmente
        // no hay nada.

        try {

            pst = conn.prepareStatement(sql);
            pst.setInt(1, envId);
            rst = pst.executeQuery();

            String tipo = "";
            while (rst.next()) {

                tipo = rst.getString("idtpo");

                // Rows with a null or empty idtpo are skipped and never become options.
                if (tipo != null && !tipo.isEmpty() && !tipo.equalsIgnoreCase("")) {

                    // Valor del combo
                    filtro.addPossibleValues(new PossibleValue(tipo,
                            rst.getString("nom")));

                }

            }

        } catch (SQLException exSQL) {

            LogDocumentum.error(exSQL.getMessage(), exSQL);
            throw new BusClassException(exSQL);

        } catch (Exception ex) {

            // Any non-SQL failure while running the query or reading rows is also logged and
            // wrapped.
            LogDocumentum.error(ex.getMessage(), ex);
            throw new BusClassException(ex);

        } finally {

            DBConnectionLocal.closeRecursos(pst, null, null, rst);

        }

    }

    /**
     * Turns each Hashtable entry into an option, with the key as value and the mapped string as
     * label. Options follow the Hashtable's enumeration order, not the order of the put calls, and
     * an empty table leaves the filter with no options.
     */
    private void cargarCamboConHashtable(Query query, String attName,
            Hashtable<String, String> ht) throws BusClassException {
        LogDocumentum.debug("Ejecutandos\u00e9 clase: CargarCombosConsultaGlobal.class - m\u00e9todo: cargarCamboConHashtable()");
        Filter f = query.getFilter(attName);
        f.setPossibleValues(new ArrayList<PossibleValue>());
        try {
            Enumeration<String> e = ht.keys();
            while (e.hasMoreElements()) {
                String clave = e.nextElement();
                String valor = ht.get(clave);
                f.addPossibleValues(new PossibleValue(clave, valor));
            }
        } catch (Exception e) {
            LogDocumentum.error(e.getMessage(), e);
            throw new BusClassException(e);
        }
    }

    /**
     * Options are the groups returned by Util.getDependencias, keyed by group name and labelled by
     * description. A null collection leaves the filter empty.
     */
    private void cargarDependencias(Query query, String attName, Connection conn) throws BusClassException {
        LogDocumentum.debug("Ejecutandos\u00e9 clase: CargarCombosConsultaGlobal.class - m\u00e9todo: cargarDependencias()");
        Filter f = query.getFilter(attName);
        f.setPossibleValues(new ArrayList<PossibleValue>());
        try {
            Collection colGrp = new Util().getDependencias(this);
            Iterator<Group> ite = null;
            Group grupo = null;
            if (colGrp != null) {
                ite = colGrp.iterator();
                while (ite.hasNext()) {
                    // The collection is raw, so each element is cast to Group as it is read. A
                    // non-Group element raises ClassCastException, which the generic catch wraps.
                    grupo = ite.next();
                    f.addPossibleValues(new PossibleValue(grupo.getName(), grupo.getDescription()));
                }

            }

        } catch (BusClassException e) {
            LogDocumentum.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            LogDocumentum.error(e.getMessage(), e);
            throw new BusClassException(e);
        }
    }

}
