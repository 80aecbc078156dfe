/*
 * Rewrites a framework query's generated SQL just before it runs, so that its WHERE clause is
 * rebuilt from the user's filters and user variables with "?" placeholders. executeQuery first
 * counts the filled-in filters against a configured minimum, then cuts the generated SQL into its
 * FROM part and its ORDER BY part, dropping the old WHERE conditions. Each setValueFiltro* helper
 * appends a condition to a shared StringBuffer and, for each placeholder it writes, a row to a
 * shared parameter list, so list order follows placeholder order. Some helpers first run their own
 * lookups on the current connection to turn a titular type, a name or an actuación text into an IN
 * list or an EXISTS subquery. Finally the new SQL is written back into the query and the collected
 * values are bound in list order.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Filtro;
import uy.com.st.adoc.expedientes.test.TestFindDoc;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CargarFiltroUsuarios extends QueryAbstractClass {

    final static String FILTRO_INTEGER = "I";
    final static String FILTRO_STRING = "S";
    final static String FILTRO_DATE = "D";

    /**
     * Returns true unless the named filter holds at least one non-null value; for example values
     * [null, d] give false, and a null or empty list gives true. The filter itself is read without
     * a null check, so the name must exist in the query.
     */
    private boolean esVacioFiltroFecha(Query query, String nombreFiltro) throws BusClassException {
        boolean esVacio = true;
        if ((query.getFilter(nombreFiltro).getValues() != null) && (!query.getFilter(nombreFiltro).getValues().isEmpty())) {
            ArrayList<Date> arrFecha = (ArrayList) query.getFilter(nombreFiltro).getValues();
            // The loop stops as soon as a non-null element is found.
            for (int i = 0; ((esVacio) && (i < arrFecha.size())); i++) {
                if (arrFecha.get(i) != null) {
                    esVacio = false;
                }
            }
        }
        return esVacio;
    }

	@Override
    protected void executeQuery(Query query) throws BusClassException {
	   Connection conn = null;
	   try {
            // cantidadFiltrosNoVacios is what gets checked against the configured minimum;
            // sonVaciosFiltrosFechaCreacion stays true only when ATT_VALUE_DTE_1 has no non-null
            // date, and later forces the creation-date range.
            boolean sonVaciosFiltros = true;
            boolean sonVaciosFiltrosFechaCreacion = true;
            boolean aplicarFiltroFechasObligatorio = false;
            int cantidadFiltrosNoVacios = 0;
            // Counts each non-empty filter except the four named below, which are counted once in
            // their own checks further down; the two date filters need that because they are
            // tested for a non-null element rather than with isEmpty.
            for (int j = 0; j < query.getFilterCount(); ++j) {
                if ((query.getFilter(j) != null) && !query.getFilter(j).isEmpty()) {
	            	if (!query.getFilter(j).getName().equalsIgnoreCase("ATT_VALUE_NUM_5")
	                		&& !query.getFilter(j).getName().equalsIgnoreCase("EXP_ESTADO")
	                		&& !query.getFilter(j).getName().equalsIgnoreCase("ATT_VALUE_DTE_1") // Considero este y el siguiente por las fechas
	                		&& !query.getFilter(j).getName().equalsIgnoreCase("ATT_VALUE_DTE_2") ) {
	            		sonVaciosFiltros = false;
	            		cantidadFiltrosNoVacios ++;
	            	}
                }
            }
            // Each of the three free-text user variables counts as one filter when it holds more
            // than blanks.
            if (getUserVariable("ACTUACION") != null && !((String) getUserVariable("ACTUACION")).trim().isEmpty()) {
            	cantidadFiltrosNoVacios ++;
            	sonVaciosFiltros = false;
            }
            if ((getUserVariable("ASUNTO") != null) && !((String) getUserVariable("ASUNTO")).trim().isEmpty()) {
            	cantidadFiltrosNoVacios ++;
            	sonVaciosFiltros = false;
            }
            if ((getUserVariable("TIPO_ACTUACION") != null) && !((String) getUserVariable("TIPO_ACTUACION")).trim().isEmpty()) {
            	cantidadFiltrosNoVacios ++;
            	sonVaciosFiltros = false;
            }
            if ((query.getFilter("ATT_VALUE_NUM_5") != null) && !query.getFilter("ATT_VALUE_NUM_5").isEmpty()) {
            	cantidadFiltrosNoVacios ++;
            	sonVaciosFiltros = false;
            }
            if ((query.getFilter("EXP_ESTADO") != null) && !query.getFilter("EXP_ESTADO").isEmpty()) {
            	cantidadFiltrosNoVacios ++;
            	sonVaciosFiltros = false;
            }
            if (!esVacioFiltroFecha(query, "ATT_VALUE_DTE_1")) {//ATT_VALUE_DTE_1 también son fecha creación
            	cantidadFiltrosNoVacios ++;
            	sonVaciosFiltros = false;
            	sonVaciosFiltrosFechaCreacion = false;
            }
            // Only ATT_VALUE_DTE_1 clears the creation-date flag, so a value in ATT_VALUE_DTE_2
            // alone still leads to the forced default range on ATT_VALUE_DTE_1.
            if (!esVacioFiltroFecha(query, "ATT_VALUE_DTE_2")) {
            	cantidadFiltrosNoVacios ++;
            	sonVaciosFiltros = false;
            }
            // Minimum number of filled filters, read from configuration. Example: with a minimum
            // of 2 and only EXP_ESTADO filled, the count is 1 and the plural message "al menos 2
            // filtros." is thrown; with a minimum of 1 and nothing filled, the singular form is
            // used.
            Integer cantidadFiltrosRequeridosParam = ConfigurationManager.getCantFiltConsGlobal(getCurrentConnection(),
                    getCurrentEnvironmentId(), getCurrentLanguageId(), false);
            if (cantidadFiltrosNoVacios < cantidadFiltrosRequeridosParam) {
                if (cantidadFiltrosRequeridosParam > 1) {
                    throw new BusClassException("Debe ingresar valor para al menos " + cantidadFiltrosRequeridosParam + " filtros.");
                }
                throw new BusClassException("Debe ingresar valor para al menos " + cantidadFiltrosRequeridosParam + " filtro.");
            }
            if (sonVaciosFiltrosFechaCreacion) {
                aplicarFiltroFechasObligatorio = true;
            }
            conn = getCurrentConnection();
            // Defaults to 1 when no current language is set; this value is only passed to
            // getUseDocForms.
            int langId = 1;
            if (getCurrentLanguageId() != null) {
                langId = getCurrentLanguageId();
            }
            Filtro filtro = getQueryBDFiltro(conn, "CONSULTA_GLOBAL");
            StringBuffer consultaFrom = null;
            StringBuffer consultaWhere = null;
            StringBuffer consultaOrder = null;
            // The generated SQL is split on "where", then "WHERE", then, with no WHERE, on "order
            // by" or "ORDER BY"; the checks are case-sensitive, so a mixed-case keyword falls
            // through to a later branch. Only the first two pieces of each split are used.
            String sqlGenerated = query.getGeneratedSQL();
            String[] sqlPart = null;
            String[] sqlPartOrderBy = null;
            boolean dividioWhere = false;
            // Example: "select * from vw where a = 1 order by b" gives consultaFrom "select * from
            // vw ", and the second stage below sets consultaOrder to "order by b" and
            // consultaWhere to empty, so "a = 1" is not kept.
            if (sqlGenerated.contains("where")) {
                sqlPart = sqlGenerated.split("where");
                consultaFrom = new StringBuffer(sqlPart[0]);
                dividioWhere = true;
            } else if (sqlGenerated.contains("WHERE")) {
                sqlPart = sqlGenerated.split("WHERE");
                consultaFrom = new StringBuffer(sqlPart[0]);
                dividioWhere = true;
            } else if (sqlGenerated.contains("order by")) {
                sqlPartOrderBy = sqlGenerated.split("order by");
                consultaFrom = new StringBuffer(sqlPartOrderBy[0]);
                consultaOrder = new StringBuffer("order by" + sqlPartOrderBy[1]);
                consultaWhere = new StringBuffer("");
            } else if (sqlGenerated.contains("ORDER BY")) {
                sqlPartOrderBy = sqlGenerated.split("ORDER BY");
                consultaFrom = new StringBuffer(sqlPartOrderBy[0]);
                consultaOrder = new StringBuffer("ORDER BY" + sqlPartOrderBy[1]);
                consultaWhere = new StringBuffer("");
            } else {
                consultaFrom = new StringBuffer(sqlGenerated);
                consultaOrder = new StringBuffer("");
                consultaWhere = new StringBuffer("");
                dividioWhere = true;
            }
            // Only the ORDER BY tail of the text after the WHERE is kept; in every branch
            // consultaWhere starts empty and is rebuilt by the helpers below.
            if (dividioWhere && (sqlPart != null)) {
                if (sqlPart[1].contains("order by")) {
                    sqlPartOrderBy = sqlPart[1].split("order by");
                    consultaOrder = new StringBuffer("order by" + sqlPartOrderBy[1]);
                    consultaWhere = new StringBuffer("");
                } else if (sqlPart[1].contains("ORDER BY")) {
                    sqlPartOrderBy = sqlPart[1].split("ORDER BY");
                    consultaOrder = new StringBuffer("ORDER BY" + sqlPartOrderBy[1]);
                    consultaWhere = new StringBuffer("");
                } else {
                    consultaOrder = new StringBuffer("");
                    consultaWhere = new StringBuffer("");
                }
            }
            // Copies the three free-text user variables into filters of the same name, so those
            // filters carry the values the later helpers read through getUserVariable, and the
            // helpers can read their filter types.
            query.getFilter("ASUNTO").setValue(getUserVariable("ASUNTO"));
            query.getFilter("ACTUACION").setValue(getUserVariable("ACTUACION"));
            query.getFilter("TIPO_ACTUACION").setValue(getUserVariable("TIPO_ACTUACION"));
            String usaFormaDoc = ConfigurationManager.getUseDocForms(getCurrentEnvironmentId(), langId, false);
            // Each row is [its own index, type code, value]: the index is the list size at the
            // moment of adding. Row 0 is a header that is not bound, because the binding loop
            // starts at 1.
            ArrayList<ArrayList<Object>> listaParamInsert = new ArrayList<ArrayList<Object>>();
            ArrayList<Object> arregloAux = new ArrayList<Object>();
//            header
            arregloAux.add(listaParamInsert.size());
            arregloAux.add(FILTRO_STRING);
            arregloAux.add("NO USAR");//el valor de un ?
            listaParamInsert.add(arregloAux);
            // Excludes files in EN_ORGANISMO_EXTERNO when ATT_VALUE_8 is set and the chosen state
            // is not that one, or when either numeric filter is set. It is written without a
            // leading " and " and without a placeholder, so this step has to stay ahead of every
            // other helper, while consultaWhere is still empty.
            if ((!query.getFilter("ATT_VALUE_8").isEmpty() && !query.getFilter("EXP_ESTADO").getValueAsString().equalsIgnoreCase("EN_ORGANISMO_EXTERNO")) ||
                    (!query.getFilter("ATT_VALUE_NUM_8").isEmpty()) ||
                            (!query.getFilter("ATT_VALUE_NUM_5").isEmpty())
                ) {
                consultaWhere.append(" EXP_ESTADO <> 'EN_ORGANISMO_EXTERNO' ");
            }
            // The expediente number filter is bound with the USR_VAR_NRO_EXP user variable instead
            // of its own text when that variable is non-null; the filter must still be non-empty
            // for anything to be added.
            setValueFiltroStr(query, "ATT_VALUE_1", consultaWhere, listaParamInsert, (String) getUserVariable("USR_VAR_NRO_EXP"));
            setValueFiltroNum(query, "ATT_VALUE_NUM_5", consultaWhere, listaParamInsert);
            setValueFiltroNum(query, "ATT_VALUE_NUM_8", consultaWhere, listaParamInsert);
            // Looks only at the first two positions: index 0 is the from date and index 1 the to
            // date.
            ArrayList<Date> arr = (ArrayList<Date>) query.getFilter("ATT_VALUE_DTE_1").getValues();
            boolean estaVacioDesde = true;
		    boolean estaVacioHasta = true;
            for (int i = 0; (arr != null) && (i < arr.size()); i++) {
                if (i == 0 && arr.get(i) != null) {
                    estaVacioDesde = false;
                } else if (i == 1 && arr.get(i) != null) {
                    estaVacioHasta = false;
                }
            }
            // The range on ATT_VALUE_DTE_1 is enforced only when the configured month count is
            // above 0; the first part holds when a bound is set in those two positions or when no
            // creation date was given. Example with 6 months and no dates: to becomes now and from
            // becomes now minus 6 months.
            setValueFiltroDate(query, "ATT_VALUE_DTE_1", consultaWhere, (!estaVacioDesde || !estaVacioHasta || aplicarFiltroFechasObligatorio)
                    && ConfigurationManager.getCantMesesPeriodoConsGlobal(getCurrentConnection(),
                            getCurrentEnvironmentId(), getCurrentLanguageId(), false) > 0, listaParamInsert);
            // ATT_VALUE_DTE_2 gets no defaults and no span check; only the bounds the user gave
            // are added.
            setValueFiltroDate(query, "ATT_VALUE_DTE_2", consultaWhere, false, listaParamInsert);
            // A selected titular type becomes an IN list of instance ids, or "1 = 0" when the
            // lookup finds none.
            setValueFiltroTipoTit(query, "ATT_VALUE_NUM_4", consultaWhere, getCurrentEnvironmentId(), listaParamInsert);
            // The config flag picks which filter holds the titular search text; the later call
            // with "nombrepfj" adds a second condition when that filter also has text.
            String utilizarConfTipoTitularesExternos = ConfigurationManager.utilizarTipoTitularesExternos(getCurrentConnection(), getCurrentEnvironmentId(), getCurrentLanguageId(), false);
            if (utilizarConfTipoTitularesExternos != null && utilizarConfTipoTitularesExternos.equalsIgnoreCase("true")) {
            	this.setValueFiltroStrNomPFJ(this, query, "datos_primarios_tit", "ATT_VALUE_NUM_4", consultaWhere, listaParamInsert);
			} else {
	            this.setValueFiltroStrNomPFJ(this, query, "att_value_num_3", "ATT_VALUE_NUM_4", consultaWhere, listaParamInsert);
			}
            // Compared with equals, so only the exact lowercase "true" enables the formadoc
            // filter, while the titular flag above is compared ignoring case.
            if (usaFormaDoc != null && usaFormaDoc.equals("true")) {
                setValueFiltroStr(query, "formadoc", consultaWhere, listaParamInsert, null);
            }
            // Each helper appends its condition and its parameter rows together, so the order of
            // these calls is the order of the placeholders; a new condition with a "?" has to add
            // its row in the same step.
            setValueFiltroNum(query, "ATT_VALUE_NUM_1", consultaWhere, listaParamInsert);
            setValueFiltroStr(query, "ATT_VALUE_3", consultaWhere, listaParamInsert, null);
            setValueFiltroStr(query, "clasifexport", consultaWhere, listaParamInsert, null);
            setValueFiltroNum(query, "ATT_VALUE_4", consultaWhere, listaParamInsert);
            setValueFiltroNum(query, "ATT_VALUE_NUM_2", consultaWhere, listaParamInsert);
            setValueFiltroStr(query, "ATT_VALUE_8", consultaWhere, listaParamInsert, null);
            setValueFiltroStr(query, "att_value_7", consultaWhere, listaParamInsert, null);
            setValueFiltroStr(query, "bus_ent_inst_create_user", consultaWhere, listaParamInsert, null);
            setValueFiltroStr(query, "EXP_ESTADO", consultaWhere, listaParamInsert, null);
            setValueFiltroNum(query, "ATT_VALUE_NUM_6", consultaWhere, listaParamInsert);
          this.setValueFiltroStrAsunto(this, query, "ASUNTO", consultaWhere, listaParamInsert);
            // The actuación helper, unlike the others, writes the found file numbers into the SQL
            // text and adds no parameter row.
            this.setValueFiltroStrTipoActuacion(this, conn, query, "TIPO_ACTUACION", consultaWhere, listaParamInsert);
            this.setValueFiltroStrActuacion(this, query, "ACTUACION", consultaWhere, listaParamInsert);
            this.setValueFiltroStrNomPFJ(this, query, "nombrepfj", "ATT_VALUE_NUM_4", consultaWhere, listaParamInsert);
            if (filtro.getConsultaWhere() == null) {
                filtro.setConsultaWhere("");
            }
            // " where " is added only when two things hold: the rebuilt clause has content, and it
            // does not already start with the keyword.
            if (!consultaWhere.toString().trim().isEmpty() && !consultaWhere.toString().trim().startsWith("WHERE") && !consultaWhere.toString().trim().startsWith("where")) {
                consultaFrom.append(" where ");
            }
            consultaFrom.append(" " + consultaWhere.toString());
            // The user's sort column is used only when it passes the identifier check; otherwise
            // the ORDER BY cut from the generated SQL is kept. Example: "vw.att_value_1" is used,
            // "att_value_1 desc" is rejected because of the space.
            String ordenColumna = query.getUsrQryColSortName();
            if (ordenColumna != null && !ordenColumna.isEmpty() && esNombreColumna(ordenColumna.trim())) {
                consultaFrom.append(" ORDER BY " + ordenColumna.trim() + " asc ");
            } else {
                consultaFrom.append(" " + consultaOrder.toString());
            }
            int cantidadRegistros = listaParamInsert.size();
            arregloAux = new ArrayList<Object>();
            query.setGeneratedSQL(consultaFrom.toString());
            for (int i = 1; i < cantidadRegistros; i++) {
                arregloAux = listaParamInsert.get(i);
                if (((String) arregloAux.get(1)).equalsIgnoreCase(FILTRO_STRING)) {
                    query.addFilterValue(arregloAux.get(2));
                } else if (((String) arregloAux.get(1)).equalsIgnoreCase(FILTRO_INTEGER)) {
                    query.addFilterValue(new Double((String) arregloAux.get(2)));
                } else if (((String) arregloAux.get(1)).equalsIgnoreCase(FILTRO_DATE)) {
                    query.addFilterValue(arregloAux.get(2));
                }
            }
            LogDocumentum.debug("Ejecutando clase CargarFiltroUsuarios()");
            LogDocumentum.debug(consultaFrom.toString());
            return;
        }
		catch (BusClassException be) {
			LogDocumentum.error(be.getMessage(),be);
			throw be;
        } catch (DogmaException e) {
            LogDocumentum.error(e.getMessage(), (Throwable) e);
            throw new BusClassException((Throwable) e);
        }
	}

    private void setValueFiltroTipoTit(Query query, String nameFiltroTitular, StringBuffer consultaWhere, int envId, ArrayList<ArrayList<Object>> listaParamInsert) throws BusClassException {
        if ((query.getFilter(nameFiltroTitular) != null) && !"".equals(query.getFilter(nameFiltroTitular).getValueAsString())) {
            String tipoTitular = query.getFilter(nameFiltroTitular).getValueAsString();
            // DecimalFormat("0") drops the fraction, for example "3.0" becomes "3".
            DecimalFormat oDF = new DecimalFormat("0");
            tipoTitular = oDF.format(Double.parseDouble(tipoTitular));
            Util util = new Util();
            tipoTitular = util.formatearStringNumerico(tipoTitular);
            String sql = SQL.SQL_OBTENER_TIPO_TITULAR;
            ArrayList<Object> arregloAux = null;
            StringBuffer buf_inString = new StringBuffer("");
            PreparedStatement pst = null;
            ResultSet rst = null;
            Connection conn = null;
            try {
                conn = getCurrentConnection();
                pst = conn.prepareStatement(sql);
                pst.setInt(1, new Integer(tipoTitular));
                pst.setInt(2, envId);
                pst.setInt(3, envId);
                rst = pst.executeQuery();
                // The first row adds "?" and each later row ", ?", giving a comma-separated list
                // with no leading comma.
                if (rst.next()) {
                    arregloAux = new ArrayList<Object>();
                    arregloAux.add(listaParamInsert.size());
                    arregloAux.add(FILTRO_INTEGER);
                    arregloAux.add(rst.getString(1));
                    listaParamInsert.add(arregloAux);
                    buf_inString.append("?");
                }
                while (rst.next()) {
                    arregloAux = new ArrayList<Object>();
                    arregloAux.add(listaParamInsert.size());
                    arregloAux.add(FILTRO_INTEGER);
                    arregloAux.add(rst.getString(1));
                    listaParamInsert.add(arregloAux);
                    buf_inString.append(", ?");
                }
            } catch (Exception exSQL) {
                LogDocumentum.error(exSQL.getMessage(), exSQL);
                throw new BusClassException(exSQL);
            } finally {
                DBConnectionLocal.closeRecursos(pst, null, null, rst);
            }
            String inString = buf_inString.toString();
            if (!inString.equals("")) {
                if (!consultaWhere.toString().equals("")) {
                    consultaWhere.append(" and ");
                }
                consultaWhere.append(" vw.bus_ent_inst_id in(" + inString + ")");
            } else {
                if (!consultaWhere.toString().equals("")) {
                    consultaWhere.append(" and ");
                }
                consultaWhere.append(" 1 = 0 ");
            }
        }
    }

    /**
     * Accepts one or more dot-separated parts made of letters, digits, "_" and "$"; "vw.col_1"
     * passes, while spaces, quotes, semicolons or an empty string fail, so only a bare column name
     * reaches the ORDER BY text.
     */
    private static boolean esNombreColumna(String nombre) {
        return nombre.matches("[A-Za-z0-9_$]+(\\.[A-Za-z0-9_$]+)*");
    }

    /**
     * Reads the saved query by name; if several rows match, the last one's values stay, and with
     * none the Filtro keeps its defaults. An exception thrown while closing replaces any exception
     * from the try block.
     */
    private Filtro getQueryBDFiltro(Connection conn, String nombreConsulta) throws BusClassException {
        Filtro filtro = new Filtro();
        ResultSet rst = null;
        PreparedStatement pst = null;
        try {
            String sql = SQL.SQL_QUERY_BD_FILTRO;
            pst = conn.prepareStatement(sql);
            pst.setString(1, nombreConsulta);
            rst = pst.executeQuery();
            while (rst.next()) {
                filtro.setConsultaFrom(rst.getString("qry_sql_sentence"));
                filtro.setConsultaWhere(rst.getString("qry_sql_sentence2"));
                filtro.setConsultaOrder(rst.getString("qry_sql_sort"));
            }
        } catch (SQLException e) {
            LogDocumentum.error(e.getMessage(), e);
            throw new BusClassException(e);
        } finally {
            try {
                DBConnectionLocal.closeRecursos(pst, null, null, rst);
            } catch (Exception e2) {
                LogDocumentum.error(e2.getMessage(), e2);
                throw new BusClassException(e2);
            }
        }
        return filtro;
    }

    /**
     * Replaces the element at indice when one exists, otherwise inserts there. Missing earlier
     * positions are filled with null first, so index 1 can be added to an empty list.
     */
    private ArrayList<Date> agregarFecha(int indice, Date fecha, ArrayList<Date> arr) {
        if (arr == null) {
            arr = new ArrayList<Date>();
        }
        while (arr.size() < indice) {
            arr.add(null);
        }
        if (arr.size() > indice) {
            arr.remove(indice);
            arr.add(indice, fecha);
        } else {
            arr.add(indice, fecha);
        }
        return arr;
    }

    /**
     * Calendar field 2 is MONTH, so this moves back cantMeses months, not a fixed six; the day is
     * clamped, e.g. 31 August minus 6 months gives the last day of February.
     */
    private Date obtenerFechaSeisMesesAtras(Date fecha, int cantMeses) {
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(fecha);
        calendario.add(2, -cantMeses);
        return calendario.getTime();
    }

    /**
     * True when desde is strictly earlier than hasta minus cantMeses months. Example with 6 months
     * and hasta 15 July: a desde of 14 January gives true, 15 January gives false.
     */
    private boolean fechaDesdeSuperaUnAnio(Date desde, Date hasta, int cantMeses) throws BusClassException {
        Calendar calendario = Calendar.getInstance();
        calendario.setTime(hasta);
        calendario.add(2, -cantMeses);
        Date fechaUnAnioAtras = calendario.getTime();
        if (fechaUnAnioAtras.after(desde)) {
            return true;
        }
        return false;
    }

    /**
     * When the flag is set, a missing to date is filled with now, a missing from date with to
     * minus the configured months, and a span over that limit is rejected. Then from is added as
     * ">= ?" and to plus one day as "<= ?", each with a D row.
     */
    private void setValueFiltroDate(Query query, String nameFiltro, StringBuffer consultaWhere, boolean aplicarFiltroFechasObligatorio, ArrayList<ArrayList<Object>> listaParamInsert) throws BusClassException {
        ArrayList<Date> arr;
        if (query.getFilter(nameFiltro) != null) {
            arr = (ArrayList<Date>) query.getFilter(nameFiltro).getValues();
            if (aplicarFiltroFechasObligatorio) {
                boolean estaVacioDesde = true;
                boolean estaVacioHasta = true;
                for (int i = 0; (arr != null) && (i < arr.size()); i++) {
                    if (i == 0 && arr.get(i) != null) {
                        estaVacioDesde = false;
                    } else if (i == 1 && arr.get(i) != null) {
                        estaVacioHasta = false;
                    }
                }
                // The to date is filled first because the default from date is computed from it;
                // after these two steps indices 0 and 1 both exist for the span check.
                if (estaVacioHasta) {
                    arr = agregarFecha(1, new Date(), arr);
                }
                int cantMesesPeriodo = ConfigurationManager.getCantMesesPeriodoConsGlobal(getCurrentConnection(),
                        getCurrentEnvironmentId(), getCurrentLanguageId(), false);
                if (estaVacioDesde) {
                    arr = agregarFecha(0, obtenerFechaSeisMesesAtras(arr.get(1), cantMesesPeriodo), arr);
                }
                if (fechaDesdeSuperaUnAnio(arr.get(0), arr.get(1), cantMesesPeriodo)) {
                    throw new BusClassException("Error en el filtro: " + query.getFilter(nameFiltro).getLabel() + ". La diferencia de fechas supera los " + cantMesesPeriodo + " meses.");
                }
            }
            if (arr != null && !arr.isEmpty() && arr.get(0) != null) {
                if (!consultaWhere.toString().equals("")) {
                    consultaWhere.append(" and ");
                }
                ArrayList<Object> arregloAux = new ArrayList<Object>();
                arregloAux.add(listaParamInsert.size());
                arregloAux.add(FILTRO_DATE);
                arregloAux.add(arr.get(0));
                listaParamInsert.add(arregloAux);
                consultaWhere.append(" " + nameFiltro + " >= ? ");
            }
            if (arr != null && arr.size() > 1 && arr.get(1) != null) {
                if (!consultaWhere.toString().equals("")) {
                    consultaWhere.append(" and ");
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(arr.get(1));
                // Calendar field 5 is DATE, so one day is added: a to date of 10 March 00:00 gives
                // a bound of 11 March 00:00, which includes rows stamped any time on 10 March.
                calendar.add(5, 1);
                Date d = calendar.getTime();
                ArrayList<Object> arregloAux = new ArrayList<Object>();
                arregloAux.add(listaParamInsert.size());
                arregloAux.add(FILTRO_DATE);
                arregloAux.add(d);
                listaParamInsert.add(arregloAux);
                consultaWhere.append(" " + nameFiltro + " <= ? ");
            }
        }
    }

    /**
     * Adds "name = ?" with the value normalised to a whole number, e.g. "12.0" becomes "12"; the
     * value is stored as a String and turned into a Double at bind time. For ATT_VALUE_NUM_4
     * nothing is added when the titular type is a persona física or jurídica.
     */
    private void setValueFiltroNum(Query query, String nameFiltro, StringBuffer consultaWhere, ArrayList<ArrayList<Object>> listaParam) throws BusClassException {
        if (query.getFilter(nameFiltro) != null && !"".equals(query.getFilter(nameFiltro).getValueAsString())) {
            String valor = query.getFilter(nameFiltro).getValueAsString();
            DecimalFormat oDF = new DecimalFormat("0");
            valor = oDF.format(Double.parseDouble(valor));
            Util util = new Util();
            valor = util.formatearStringNumerico(valor);
            if (nameFiltro.equals("ATT_VALUE_NUM_4")) {
                String nombreTitular = Util.obtenerNombreTitular(valor, getCurrentConnection(),
                        getCurrentEnvironmentId());
                if (nombreTitular.equals("PERSONA FÍSICA") || nombreTitular.equals("PERSONA JURÍDICA")) {
                    return;
                }
            }
            if (!consultaWhere.toString().equals("")) {
                consultaWhere.append(" and ");
            }
            ArrayList<Object> arregloAux = new ArrayList<Object>();
            arregloAux.add(listaParam.size());
            arregloAux.add(FILTRO_INTEGER);
            arregloAux.add(valor);
            listaParam.add(arregloAux);
            consultaWhere.append(" " + nameFiltro + " = ? ");
        }
    }

    /**
     * The " and " is written before the condition text is built; valorEspecialStr, when non-null,
     * replaces the filter's own value, but the filter must still be non-empty. Either value is
     * trimmed.
     */
    private void setValueFiltroStr(Query query, String nameFiltro, StringBuffer consultaWhere, ArrayList<ArrayList<Object>> listaParamInsert, String valorEspecialStr) throws BusClassException {
        if (query.getFilter(nameFiltro) != null && !"".equals(query.getFilter(nameFiltro).getValueAsString())) {
            if (!consultaWhere.toString().equals("")) {
                consultaWhere.append(" and ");
            }
            String consulta = "";
            if (valorEspecialStr != null) {
                consulta = verQueTipoFiltroEligioElUsuario(nameFiltro, query, valorEspecialStr.trim(), listaParamInsert);
            } else {
                consulta = verQueTipoFiltroEligioElUsuario(nameFiltro, query, query.getFilter(nameFiltro).getValueAsString().trim(), listaParamInsert);
            }
            consultaWhere.append(consulta);
        }
    }

    /**
     * Maps the filter type to an operator and wildcards: 1 is =, 2 starts with, 3 ends with, 4
     * contains, 5 is <>, 6 to 8 are the NOT LIKE forms of 2 to 4, and any other code acts as 4.
     * Example: type 4 and "abc" give " ATT_VALUE_3 LIKE ? " with "%abc%".
     */
    private String verQueTipoFiltroEligioElUsuario(String nameFiltro, Query query, String contenido, ArrayList<ArrayList<Object>> listaParamInsert) throws BusClassException {
        int filtro = query.getFilter(nameFiltro).getFilterType();
        ArrayList<Object> arregloAux = new ArrayList<Object>();
        arregloAux.add(listaParamInsert.size());
        arregloAux.add(FILTRO_STRING);
        switch (filtro) {
            case 1:
                arregloAux.add(contenido);
                listaParamInsert.add(arregloAux);
                return " " + nameFiltro + " = ? ";
            case 2:
                arregloAux.add(contenido + "%");
                listaParamInsert.add(arregloAux);
                return " " + nameFiltro + " LIKE ? ";
            case 3:
                arregloAux.add("%" + contenido);
                listaParamInsert.add(arregloAux);
                return " " + nameFiltro + " LIKE ? ";
            case 4:
                arregloAux.add("%" + contenido + "%");
                listaParamInsert.add(arregloAux);
                return " " + nameFiltro + " LIKE ? ";
            case 5:
                arregloAux.add(contenido);
                listaParamInsert.add(arregloAux);
                return " " + nameFiltro + " <> ? ";
            case 6:
                arregloAux.add(contenido + "%");
                listaParamInsert.add(arregloAux);
                return " " + nameFiltro + " NOT LIKE ? ";
            case 7:
                arregloAux.add("%" + contenido);
                listaParamInsert.add(arregloAux);
                return " " + nameFiltro + " NOT LIKE ? ";
            case 8:
                arregloAux.add("%" + contenido + "%");
                listaParamInsert.add(arregloAux);
                return " " + nameFiltro + " NOT LIKE ? ";
            default:
                arregloAux.add("%" + contenido + "%");
                listaParamInsert.add(arregloAux);
                return " " + nameFiltro + " LIKE ? ";
        }
    }

    /**
     * Same mapping as verQueTipoFiltroEligioElUsuario, but the filter type is read from nameFiltro
     * while the SQL uses nameCol, which can be an expression such as UPPER(TRIM(ATT_VALUE_2)).
     */
    private String verQueTipoFiltroEligioElUsuarioCambiandoCol(String nameFiltro, Query query, String contenido, String nameCol, ArrayList<ArrayList<Object>> listaParamInsert) throws BusClassException {
        int filtro = query.getFilter(nameFiltro).getFilterType();
        ArrayList<Object> arregloAux = new ArrayList<Object>();
        arregloAux.add(listaParamInsert.size());
        arregloAux.add(FILTRO_STRING);
        switch (filtro) {
            case 1:
                arregloAux.add(contenido);
                listaParamInsert.add(arregloAux);
                return " " + nameCol + " = ? ";
            case 2:
                arregloAux.add(contenido + "%");
                listaParamInsert.add(arregloAux);
                return " " + nameCol + " LIKE ? ";
            case 3:
                arregloAux.add("%" + contenido);
                listaParamInsert.add(arregloAux);
                return " " + nameCol + " LIKE ? ";
            case 4:
                arregloAux.add("%" + contenido + "%");
                listaParamInsert.add(arregloAux);
                return " " + nameCol + " LIKE ? ";
            case 5:
                arregloAux.add(contenido);
                listaParamInsert.add(arregloAux);
                return " " + nameCol + " <> ? ";
            case 6:
                arregloAux.add(contenido + "%");
                listaParamInsert.add(arregloAux);
                return " " + nameCol + " NOT LIKE ? ";
            case 7:
                arregloAux.add("%" + contenido);
                listaParamInsert.add(arregloAux);
                return " " + nameCol + " NOT LIKE ? ";
            case 8:
                arregloAux.add("%" + contenido + "%");
                listaParamInsert.add(arregloAux);
                return " " + nameCol + " NOT LIKE ? ";
            default:
                arregloAux.add("%" + contenido + "%");
                listaParamInsert.add(arregloAux);
                return " " + nameCol + " LIKE ? ";
        }
    }

    /**
     * The subject text is trimmed and upper-cased, and fewer than three characters raises a
     * configured message. Text wrapped in double quotes is compared against the raw ATT_VALUE_2
     * column; otherwise against the trimmed upper-cased column, and on SQL Server the column is
     * wrapped in RTRIM(LTRIM()) instead of TRIM.
     */
    private void setValueFiltroStrAsunto(ApiaAbstractClass aac, Query query, String nameFiltro, StringBuffer consultaWhere, ArrayList<ArrayList<Object>> listaParam) throws BusClassException {
        if (getUserVariable("ASUNTO") != null) {
            String texto = getUserVariable("ASUNTO").toString().trim().toUpperCase();
            if (!texto.equals("")) {
                // The length is taken before quotes are removed, so a quoted AB counts four
                // characters, passes, and is searched as AB.
                if (texto.length() < 3) {
                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_TEXTO_ASUNTO_TRES_CARACTERES", aac));
                }
                if (!consultaWhere.toString().equals("")) {
                    consultaWhere.append(" and ");
                }
                if (texto.startsWith("\"") && texto.endsWith("\"")) {
                    // replaceAll removes every double quote, inner ones included.
                    texto = texto.replaceAll("\"", "");
                    consultaWhere.append(verQueTipoFiltroEligioElUsuarioCambiandoCol(nameFiltro, query, texto, "ATT_VALUE_2", listaParam));
                } else if (!ApiaParameters.Database.isEngineSqlserver()) {
                    consultaWhere.append(verQueTipoFiltroEligioElUsuarioCambiandoCol(nameFiltro, query, texto, "UPPER(TRIM(ATT_VALUE_2))", listaParam));
                } else {
                    consultaWhere.append(verQueTipoFiltroEligioElUsuarioCambiandoCol(nameFiltro, query, texto, "UPPER(RTRIM(LTRIM(ATT_VALUE_2)))", listaParam));
                }
            }
        }
    }

    /**
     * The user variable holds a tipo de actuación number; getActuacion turns it into a text, which
     * is bound once into the subquery where <textoFiltro> becomes "?", while the environment id is
     * written into the SQL text. An empty lookup result raises a configured message, so the "1 =
     * 0" branch is reached only when the result is made of blanks.
     */
    private void setValueFiltroStrTipoActuacion(ApiaAbstractClass aac, Connection conn, Query query, String nameFiltro, StringBuffer consultaWhere, ArrayList<ArrayList<Object>> listaParam) throws BusClassException {
        if (getUserVariable(nameFiltro) != null && !getUserVariable(nameFiltro).toString().trim().isEmpty()) {
            String texto = getUserVariable(nameFiltro).toString();
            texto = getActuacion(conn, texto, aac.getCurrentEnvironmentId());
            if (texto.equals("")) {
                throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ENCONTRAR_TIPO_ACTUACION", aac));
            }
            if (!texto.trim().equals("")) {
                ArrayList<Object> arregloAux = new ArrayList<Object>();
                arregloAux.add(listaParam.size());
                arregloAux.add(FILTRO_STRING);
                arregloAux.add(texto);
                listaParam.add(arregloAux);
                String sql = SQL.SQL_SUBQUERY_CG_AL_FILTRAR_POR_TIPO_ACTUACION;
                sql = sql.replace("<env_id>", new StringBuilder().append(aac.getCurrentEnvironmentId()).toString()).replace("<textoFiltro>", "?");
                if (!consultaWhere.toString().equals("")) {
                    consultaWhere.append(" and ");
                }
                consultaWhere.append(" EXISTS (" + sql + ")");
            } else {
                if (!consultaWhere.toString().equals("")) {
                    consultaWhere.append(" and ");
                }
                consultaWhere.append(" 1 = 0 ");
            }
        }
    }

    /**
     * Needs at least three characters, counted without trimming. The text is searched in the
     * stored files through TestFindDoc, the returned ids are mapped to file numbers, and those
     * numbers are written straight into an IN list with no parameter row; when the search returns
     * blanks, " 1 = 0 " is added instead.
     */
    private void setValueFiltroStrActuacion(ApiaAbstractClass aac, Query query, String nameFiltro, StringBuffer consultaWhere, ArrayList<ArrayList<Object>> listaParamInsert) throws BusClassException {
        if (getUserVariable(nameFiltro) != null && !getUserVariable(nameFiltro).toString().trim().isEmpty()) {
            String texto = getUserVariable(nameFiltro).toString();
            if (texto.length() < 3) {
                throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_TEXTO_ACTUACION_3_CARACTERES", aac));
            }
            TestFindDoc tfdoc = new TestFindDoc();
            String idis = tfdoc.buscarTextoEnArchivos(texto);
            String nrosExp = tfdoc.obtenerNroExpByIdArchivo(getCurrentConnection(), idis, getCurrentEnvironmentId());
            if (!idis.trim().equals("")) {
                String sql = " vw.att_value_1 in (" + nrosExp + ")";
                if (!consultaWhere.toString().equals("")) {
                    consultaWhere.append(" and ");
                }
                consultaWhere.append(" " + sql + " ");
            } else {
                if (!consultaWhere.toString().equals("")) {
                    consultaWhere.append(" and ");
                }
                consultaWhere.append(" 1 = 0 ");
            }
        }
    }

    /**
     * Binds the environment id, the value parsed as an Integer and the environment id again, and
     * returns ATT_VALUE_1 of the first row, or an empty string when there is none; a value that is
     * not a whole number fails the parse and is wrapped.
     */
    private String getActuacion(Connection conn, String valor, int envId) throws BusClassException {
        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_cargar_tipo_act;
        String result = "";
        try {
            pst = conn.prepareStatement(sql);
            pst.setInt(1, envId);
            pst.setInt(2, new Integer(valor));
            pst.setInt(3, envId);
            rst = pst.executeQuery();
            if (rst.next()) {
                result = rst.getString("ATT_VALUE_1");
            }
            return result;
        } catch (Exception exSQL) {
            throw new BusClassException(exSQL);
        } finally {
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
    }

    private void setValueFiltroStrNomPFJ(ApiaAbstractClass aac, Query query, String nameFiltro, String nameFiltroTitular, StringBuffer consultaWhere, ArrayList<ArrayList<Object>> listaParamInsert) throws BusClassException {
        if ((query.getFilter(nameFiltroTitular) != null) && !"".equals(query.getFilter(nameFiltroTitular).getValueAsString())) {
            String tipoTitular = query.getFilter(nameFiltroTitular).getValueAsString();
            DecimalFormat oDF = new DecimalFormat("0");
            tipoTitular = oDF.format(Double.parseDouble(tipoTitular));
            Util util = new Util();
            tipoTitular = util.formatearStringNumerico(tipoTitular);
            String nombreTitular = Util.obtenerNombreTitular(tipoTitular, getCurrentConnection(),
                    getCurrentEnvironmentId());
            if (query.getFilter(nameFiltro) != null && query.getFilter(nameFiltro).getValueAsString() != null && !query.getFilter(nameFiltro).getValueAsString().isEmpty()) {
                String textoFormateado;
                String parametro;
                String texto = query.getFilter(nameFiltro).getValueAsString();
                // Only persona física and persona jurídica searches need three characters.
                if ((nombreTitular.equals("PERSONA FÍSICA") || nombreTitular.equals("PERSONA JURÍDICA")) && texto.length() < 3) {
                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_TEXTO_NOMBREPFJ_3_CARACTERES", aac));
                }
                int filtro = query.getFilter(nameFiltro).getFilterType();
                // Same operator and wildcard choice as verQueTipoFiltroEligioElUsuario, with the
                // search text upper-cased; type 2 and "ana" give " LIKE ? " and "ANA%".
                switch (filtro) {
                    case 1:
                        textoFormateado = " = ? ";
                        parametro = texto.toUpperCase();
                        break;
                    case 2:
                        textoFormateado = " LIKE ? ";
                        parametro = texto.toUpperCase() + "%";
                        break;
                    case 3:
                        textoFormateado = " LIKE ? ";
                        parametro = "%" + texto.toUpperCase();
                        break;
                    case 4:
                        textoFormateado = " LIKE ? ";
                        parametro = "%" + texto.toUpperCase() + "%";
                        break;
                    case 5:
                        textoFormateado = " <> ? ";
                        parametro = texto.toUpperCase();
                        break;
                    case 6:
                        textoFormateado = " NOT LIKE ?";
                        parametro = texto.toUpperCase() + "%";
                        break;
                    case 7:
                        textoFormateado = " NOT LIKE ?";
                        parametro = "%" + texto.toUpperCase();
                        break;
                    case 8:
                        textoFormateado = " NOT LIKE ?";
                        parametro = "%" + texto.toUpperCase() + "%";
                        break;
                    default:
                        textoFormateado = " LIKE ? ";
                        parametro = "%" + texto.toUpperCase() + "%";
                        break;
                }
                String sql = "";
                // Other titular types use a subtype template, chosen by the external-titular
                // config flag; persona física and jurídica use their own template.
                if (!nombreTitular.equals("PERSONA FÍSICA") && !nombreTitular.equals("PERSONA JURÍDICA")) {
                	String utilizarConfTipoTitularesExternos = ConfigurationManager.utilizarTipoTitularesExternos(getCurrentConnection(), getCurrentEnvironmentId(), getCurrentLanguageId(), false);
                    if (utilizarConfTipoTitularesExternos != null && utilizarConfTipoTitularesExternos.equalsIgnoreCase("true")) {
                    	sql = SQL.SQL_OBTENER_INST_EXP_POR_SUBTIPO_TIT_EXT
                                .replace("<textoFormateado>", textoFormateado)
                                .replace("<tipoTitular>", tipoTitular)
                                .replace("<env_id>", new StringBuilder().append(getCurrentEnvironmentId()).toString());
					} else {
						sql = SQL.SQL_OBTENER_INST_EXP_POR_SUBTIPO_TIT
								.replace("<textoFormateado>", textoFormateado)
								.replace("<tipoTitular>", tipoTitular)
								.replace("<env_id>", new StringBuilder().append(getCurrentEnvironmentId()).toString());
					}
                } else {
                    sql = SQL.SQL_OBTENER_INST_EXP_POR_PERFIS_O_PERJUR
                            .replace("<textoFormateado>", textoFormateado)
                            .replace("<tipoTitular>", tipoTitular)
                            .replace("<env_id>", new StringBuilder().append(getCurrentEnvironmentId()).toString());
                }
                ArrayList<Object> arregloAux = null;
                StringBuffer buf_inString = new StringBuffer("");
                PreparedStatement pst = null;
                ResultSet rst = null;
                Connection conn = null;
                try {
                    conn = getCurrentConnection();
                    pst = conn.prepareStatement(sql);
                    pst.setString(1, parametro);
                    rst = pst.executeQuery();
                    if (rst.next()) {
                        arregloAux = new ArrayList<Object>();
                        arregloAux.add(listaParamInsert.size());
                        arregloAux.add(FILTRO_INTEGER);
                        arregloAux.add(rst.getString(1));
                        listaParamInsert.add(arregloAux);
                        buf_inString.append("?");
                    }
                    while (rst.next()) {
                        arregloAux = new ArrayList<Object>();
                        arregloAux.add(listaParamInsert.size());
                        arregloAux.add(FILTRO_INTEGER);
                        arregloAux.add(rst.getString(1));
                        listaParamInsert.add(arregloAux);
                        buf_inString.append(", ? ");
                    }
                } catch (Exception exSQL) {
                    throw new BusClassException(exSQL);
                } finally {
                    DBConnectionLocal.closeRecursos(pst, null, null, rst);
                }
                String inString = buf_inString.toString();
                if (!inString.equals("")) {
                    if (!consultaWhere.toString().equals("")) {
                        consultaWhere.append(" and ");
                    }
                    consultaWhere.append(" vw.bus_ent_inst_id in(" + inString + ")");
                } else {
                    if (!consultaWhere.toString().equals("")) {
                        consultaWhere.append(" and ");
                    }
                    consultaWhere.append(" 1 = 0 ");
                }
            }
        }
    }

}
