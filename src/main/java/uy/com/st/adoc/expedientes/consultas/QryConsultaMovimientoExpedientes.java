/*
 * Builds a report of expediente movements over a date range. executeQuery checks the filters, then
 * obtenerMovimientoDeExpedientes expands the chosen office into itself plus, optionally, its
 * dependent offices. consultarMovimientosDeExpedientes runs one SQL query per office and appends
 * 17-element rows to one shared list. refinarResultado narrows each row to 13 elements, and
 * setearResultado copies 11 of them, in display order, into the query's QueryData. The information
 * type ("0", "1" or "2") picks the SQL template and its fixed bind parameters, while the three
 * optional text filters add SQL fragments whose bind values must stay in the same order.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Consulta de movimientos de expedientes
 *
 * @see QueryAbstractClass
 */
public class QryConsultaMovimientoExpedientes extends QueryAbstractClass {

    /**
     * Holds the QueryData of the query most recently run by executeQuery; it is only handed to
     * setearResultado, so rows are written into the query's own data object.
     */
    private QueryData data;

    /**
     * Names under which executeQuery looks up each filter with query.getFilter; they must match
     * the filter names defined for the query.
     */
    static final String filtro_Fecha = "RangoFecha";
    static final String filtro_Oficina = "Oficina";
    static final String filtro_VisualizarOficinasDependientes = "VerOficinasDependientes";
    static final String filtro_Usuario = "Usuario";
    static final String filtro_TipoInformacion = "TipoInformacion";
    static final String filtro_OficinaDestino = "OficinaDestino";
    static final String filtro_UsuarioDestino = "UsuarioDestino";

    /**
     * Requires both ends of the date range, otherwise it throws a BusClassException with a message
     * for the user and runs no SQL. With a valid range it gathers the raw rows for every office
     * searched, narrows them with refinarResultado and then loads them with setearResultado, in
     * that order, because setearResultado reads the narrowed 13-element layout.
     */
    @Override
    protected void executeQuery(Query query) throws BusClassException {
        Filter filtroFecha = query.getFilter(filtro_Fecha);
        Filter filtroOficina = query.getFilter(filtro_Oficina);
        Filter filtroTipoInformacion = query.getFilter(filtro_TipoInformacion);
        // The office value is a group name: it is resolved with getGroup for its description and
        // is also bound as the office parameter of the SQL.
        String oficina = filtroOficina.getValueAsString();
        String tipoInformacion = filtroTipoInformacion.getValueAsString();
        // Valido el filtro de fecha que no sea nulo ambos
        ArrayList<Date> arrFecha = (ArrayList<Date>) filtroFecha.getValues();
        // Both slots are checked, so a range with only one end is rejected the same way as an
        // empty one.
        if (arrFecha.get(0) != null && arrFecha.get(1) != null) {
            Date fechaInicio = (Date) filtroFecha.getValue(0);
            Date fechaFin = (Date) filtroFecha.getValue(1);
            // Se emplea un calendario para añadir un dia más a la fecha fin ingresada
            Calendar c = Calendar.getInstance();
            // Si la fecha fin no es nula
            if (fechaFin != null) {
                // One day is added to the end, so a range ending on 10/03 reaches the SQL as
                // ending on 11/03 at the same time of day; with a midnight end date the whole last
                // day falls inside the range.
                c.setTime(fechaFin);
                c.add(Calendar.DATE, 1);
                fechaFin = c.getTime();
            }
            // Obtener Orden
            String ordenColumna = query.getUsrQryColSortName();

            Filter filtroVisualizarOficinasDependientes = query.getFilter(filtro_VisualizarOficinasDependientes);
            Filter filtroUsuario = query.getFilter(filtro_Usuario);
            Filter filtroOficinaDestino = query.getFilter(filtro_OficinaDestino);
            Filter filtroUsuarioDestino = query.getFilter(filtro_UsuarioDestino);
            boolean visualizarOfDependientes = false;
            // Dependent offices are searched only when this filter holds "2" (case-insensitive);
            // an empty filter or any other value keeps the search to the single office.
            if (!filtroVisualizarOficinasDependientes.isEmpty()) {
                visualizarOfDependientes = filtroVisualizarOficinasDependientes.getValueAsString().equalsIgnoreCase(
                        "2");
            }
            ArrayList<ArrayList<Object>> resultado = obtenerMovimientoDeExpedientes(fechaInicio, fechaFin, oficina,
                    tipoInformacion, filtroUsuario, filtroOficinaDestino, filtroUsuarioDestino, visualizarOfDependientes, ordenColumna);
            ArrayList<ArrayList<Object>> resultadoProcesado = refinarResultado(resultado);
            data = query.getData();
            setearResultado(data, resultadoProcesado, tipoInformacion, fechaInicio, fechaFin);

        } else {
            throw new BusClassException("Debe ingresar el rango de fecha para la búsqueda.");
        }
    }

    /**
     * Narrows each raw 17-element row to 13 elements: 0 department, 1 number, 2 and 3 formatted
     * start and end, 4 actuante, 5 subject, 6 record type, 7 day count, 8 and 9 start and end
     * dates, 10 current office, 11 current user, 12 actuacion. Raw indexes 2 to 5 (raw date
     * strings, ATT_INDEX_ID, BUS_ENT_INST_ID_AUTO) are dropped. A null list gives an empty result
     * and null rows are skipped. The casts must match the types stored by
     * consultarMovimientosDeExpedientes, or a ClassCastException follows.
     */
    private ArrayList<ArrayList<Object>> refinarResultado(ArrayList<ArrayList<Object>> resultado) {
        ArrayList<ArrayList<Object>> resultadoProcesado = new ArrayList<ArrayList<Object>>();
        ArrayList<Object> aux2 = null;
        for (int j = 0; resultado != null && j < resultado.size(); j++) {
            if (resultado.get(j) != null) {
                aux2 = new ArrayList<Object>();
                aux2.add((String) resultado.get(j).get(0));
                aux2.add((String) resultado.get(j).get(1));
                // Raw indexes 15 and 16 are the dd/MM/yyyy HH:mm:ss strings, so the shown dates
                // carry the time of day, not the driver's raw string form.
                aux2.add((String) resultado.get(j).get(15));
                aux2.add((String) resultado.get(j).get(16));
                aux2.add((String) resultado.get(j).get(6));
                aux2.add((String) resultado.get(j).get(7));
                aux2.add((String) resultado.get(j).get(8));
                aux2.add((Long) resultado.get(j).get(9));
                // Las fechas
                aux2.add((Date) resultado.get(j).get(10));
                aux2.add((Date) resultado.get(j).get(11));
                // oficinaActual, usuActual, actuacion
                aux2.add((String) resultado.get(j).get(12));
                aux2.add((String) resultado.get(j).get(13));
                aux2.add((String) resultado.get(j).get(14));
                resultadoProcesado.add(aux2);
            }
        }
        return resultadoProcesado;
    }

    /**
     * 24*60*60*1000 = 86,400,000 is computed in int arithmetic and fits below Integer.MAX_VALUE
     * before widening to long.
     */
    final long MILLSECS_PER_DAY = 24 * 60 * 60 * 1000; // Milliseconds in a day

    /**
     * Builds the office list with the requested office first and then runs one query per office,
     * all appending to the same list. Rows therefore come grouped by office in list order, each
     * group sorted only by its own ORDER BY. Dependents are read from OrganigramaDao for the
     * requested group and the current environment.
     */
    private ArrayList<ArrayList<Object>> obtenerMovimientoDeExpedientes(Date fechaInicio, Date fechaFin,
                                                                        String oficina, String tipoInformacion, Filter filtroUsuario, Filter oficinaDestino,
                                                                        Filter usuarioDestino,
                                                                        boolean visualizarOfDependientes, String ordenColumna) throws BusClassException {
        ArrayList<ArrayList<Object>> resultado = new ArrayList<ArrayList<Object>>();
        ArrayList<String> oficinasBusqueda = new ArrayList<String>();
        oficinasBusqueda.add(oficina);
        // Verificar las oficinas dependientes y añadir la oficina pasada por parametro
        if (visualizarOfDependientes) {
            OrganigramaDao oDao = new OrganigramaDao();
            ArrayList<Group> listaOficinas = oDao.obtenerOficinasDependientes(this, getGroup(oficina),
                    getCurrentEnvironmentId());
            // A null list from the DAO counts as no dependents. Entries that are null, unnamed or
            // named like the requested office (case-insensitive) are skipped, so that office is
            // not queried twice.
            if (listaOficinas != null) {
                for (Group g : listaOficinas) {
                    // pero no se incluye la oficina pasada por parametro porque se añade manualmente
                    if (g != null && g.getName() != null && !g.getName().equalsIgnoreCase(oficina)) {
                        oficinasBusqueda.add(g.getName());
                    }
                }
            }
        }
        for (String of : oficinasBusqueda) {
            consultarMovimientosDeExpedientes(fechaInicio, fechaFin, of, tipoInformacion, filtroUsuario,
                    oficinaDestino, usuarioDestino, resultado, ordenColumna);
        }
        return resultado;
    }

    /**
     * Runs the query for one office and appends one 17-element row per result row to resultado. It
     * picks the template from tipoInformacion, fills the <ORDEN_RESULTADO> and three filter
     * markers, binds the fixed date and office parameters for that template, then the optional
     * filter values. Any exception inside the try is logged and rethrown wrapped in a
     * BusClassException, and the statement and result set are closed in every case.
     */
    private void consultarMovimientosDeExpedientes(Date fechaInicio, Date fechaFin, String oficina,
                                                   String tipoInformacion, Filter filtroUsuario, Filter filtroOfDestino, Filter filtroUsuDest,
                                                   ArrayList<ArrayList<Object>> resultado, String ordenColumna) throws BusClassException {
        ArrayList<Object> aux = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        // The group description of this office becomes the department column of every row from
        // this query; it is read once per office.
        String oficinaSTR = this.getGroup(oficina).getDescription();
        Connection conn = this.getCurrentConnection();
        String sql = null;
        if (tipoInformacion != null && tipoInformacion.equalsIgnoreCase("2")) {
            // Estuvieron
            sql = SQL.SQL_OBTENER_MOVIMIENTOS_SEGUN_FECHA_Y_OFICINA_ESTUVIERON;
        } else if (tipoInformacion != null && tipoInformacion.equalsIgnoreCase("1")) {
            // Balance salieron
            sql = SQL.SQL_OBTENER_MOVIMIENTOS_SEGUN_FECHA_Y_OFICINA_SALIERON;
        } else if (tipoInformacion != null && tipoInformacion.equalsIgnoreCase("0")) {
            // Balance entraron
            sql = SQL.SQL_OBTENER_MOVIMIENTOS_SEGUN_FECHA_Y_OFICINA_ENTRARON;
        }
        // ORDEN
        if (ordenColumna == null) {
            // With no user sort, rows are ordered by BUS_ENT_INST_ID_AUTO, then FECHAFINACTUACION;
            // "cantidaddias" removes the ORDER BY, and any other name is placed directly after
            // "order by".
            sql = sql.replace("<ORDEN_RESULTADO>",
                    "order by " + "BUS_ENT_INST_ID_AUTO" + "," + "FECHAFINACTUACION");
        } else if (ordenColumna.equals("cantidaddias")) {
            sql = sql.replace("<ORDEN_RESULTADO>", "");
        } else {
            sql = sql.replace("<ORDEN_RESULTADO>", "order by " + ordenColumna);
        }
        // FILTROS
        ArrayList<String> formatoParam = new ArrayList<String>();
        if (!filtroUsuario.isEmpty()) {
            String txtUsuario = filtroUsuario.getValueAsString();
            // The returned fragment starts with a space, so "and" plus " actuante LIKE ? " becomes
            // "and actuante LIKE ? ".
            sql = sql.replace("<FILTRO_ACTUANTE>", "and"
                    + verQueTipoFiltroEligioElUsuario(filtroUsuario, "actuante", txtUsuario, formatoParam));
        } else {
            sql = sql.replace("<FILTRO_ACTUANTE>", "");
        }
        if (!filtroOfDestino.isEmpty()) {
            formatoParam.add(filtroOfDestino.getValueAsString());
            // The destination office is always matched exactly, while the comparison of the two
            // user filters depends on their filter type.
            sql = sql.replace("<FILTRO_OFDEST>", "and " + "ofDest" + " = ? ");
        } else {
            sql = sql.replace("<FILTRO_OFDEST>", "");
        }
        if (!filtroUsuDest.isEmpty()) {
            String txtUsuarioDest = filtroUsuDest.getValueAsString();
            sql = sql.replace("<FILTRO_USUDEST>", "and"
                    + verQueTipoFiltroEligioElUsuario(filtroUsuDest, "usuDest", txtUsuarioDest,
                    formatoParam));
        } else {
            sql = sql.replace("<FILTRO_USUDEST>", "");
        }
        // Taken once per office query, so every row without an end date in this pass is measured
        // up to the same instant.
        java.sql.Date hoy = new java.sql.Date(new Date().getTime());
        try {
            int cantParams = 1;
            LogDocumentum
                    .debug("Consulta Movimientos expedientes: " + sql);
            // Stays empty when there is no destination office filter; the "0" and "2" templates
            // bind it as their last fixed parameter.
            String oficinaDestino = "";
            if (!filtroOfDestino.isEmpty()) {
                oficinaDestino = filtroOfDestino.getValueAsString();
            }
            pst = conn.prepareStatement(sql);
            // Fixed parameters per template: "0" binds end, start, office, end, start, destination
            // office (6); "1" binds end, start, office (3); "2" binds end, start, office, end,
            // start, start, end, destination office (8). The end is the date already moved one day
            // forward. The order must match the question marks in each SQL constant.
            if (tipoInformacion != null && tipoInformacion.equalsIgnoreCase("0")) {
                // 0-Entraron
                pst.setDate(cantParams, new java.sql.Date(fechaFin.getTime()));
                cantParams++;
                pst.setDate(cantParams, new java.sql.Date(fechaInicio.getTime()));
                cantParams++;
                pst.setString(cantParams, oficina);
                cantParams++;
                pst.setDate(cantParams, new java.sql.Date(fechaFin.getTime()));
                cantParams++;
                pst.setDate(cantParams, new java.sql.Date(fechaInicio.getTime()));
                cantParams++;
                pst.setString(cantParams, oficinaDestino);
                cantParams++;
            } else if (tipoInformacion != null && tipoInformacion.equalsIgnoreCase("1")) {
                // 1-Salieron
                // fin,inicio,of1
                pst.setDate(cantParams, new java.sql.Date(fechaFin.getTime()));
                cantParams++;
                pst.setDate(cantParams, new java.sql.Date(fechaInicio.getTime()));
                cantParams++;
                pst.setString(cantParams, oficina);
                cantParams++;
            } else if (tipoInformacion != null && tipoInformacion.equalsIgnoreCase("2")) {
                pst.setDate(cantParams, new java.sql.Date(fechaFin.getTime()));
                cantParams++;
                pst.setDate(cantParams, new java.sql.Date(fechaInicio.getTime()));
                cantParams++;
                pst.setString(cantParams, oficina);
                cantParams++;
                pst.setDate(cantParams, new java.sql.Date(fechaFin.getTime()));
                cantParams++;
                pst.setDate(cantParams, new java.sql.Date(fechaInicio.getTime()));
                cantParams++;
                pst.setDate(cantParams, new java.sql.Date(fechaInicio.getTime()));
                cantParams++;
                pst.setDate(cantParams, new java.sql.Date(fechaFin.getTime()));
                cantParams++;
                pst.setString(cantParams, oficinaDestino);
                cantParams++;
            }
            // QUERIES FILTRO
            if (!filtroUsuario.isEmpty() && !filtroOfDestino.isEmpty() && !filtroUsuDest.isEmpty()) {
                pst.setString(cantParams, formatoParam.get(0));
                cantParams++;
                pst.setString(cantParams, formatoParam.get(1));
                cantParams++;
                pst.setString(cantParams, formatoParam.get(2));
                cantParams++;
            } else if ((!filtroUsuario.isEmpty() && !filtroOfDestino.isEmpty())
                    || (!filtroUsuario.isEmpty() && !filtroUsuDest.isEmpty())
                    || (!filtroOfDestino.isEmpty() && !filtroUsuDest.isEmpty())) {
                pst.setString(cantParams, formatoParam.get(0));
                cantParams++;
                pst.setString(cantParams, formatoParam.get(1));
                cantParams++;
            } else if (!filtroUsuario.isEmpty() || !filtroOfDestino.isEmpty() || !filtroUsuDest.isEmpty()) {
                pst.setString(cantParams, formatoParam.get(0));
                cantParams++;
            }
            // Ejecuto
            rst = pst.executeQuery();
            while (rst.next()) {
                // Raw row layout: 0 department, 1 number, 2 and 3 raw start and end strings, 4
                // ATT_INDEX_ID, 5 BUS_ENT_INST_ID_AUTO, 6 ACTUANTE, 7 ASUNTO, 8 record type, 9 day
                // count, 10 and 11 start and end dates, 12 current office, 13 current user, 14
                // actuacion, 15 and 16 formatted start and end. refinarResultado reads these
                // indexes.
                aux = new ArrayList<>();
                // Departamento
                aux.add(oficinaSTR);
                // NroExpediente
                aux.add(rst.getString("NROEXPEDIENTE"));
                // Fecha Inicio de Actuacion
                String fechaInicioString = rst.getString("FECHAINICIOACTUACION");
                // Fecha Final de Actuacion
                String fechaFinString = rst.getString("FECHAFINACTUACION");
                aux.add(fechaInicioString);
                aux.add(fechaFinString);
                aux.add(rst.getString("ATT_INDEX_ID"));
                // BUSINESS ENT INST ID 5 //
                aux.add(rst.getString("BUS_ENT_INST_ID_AUTO"));
                // DocumentumName 6
                aux.add(rst.getString("ACTUANTE"));
                // Asunto
                aux.add(rst.getString("ASUNTO"));
                // Tipo Registro:
                aux.add(rst.getString("tipoexpedientestr"));
                // Fecha Anterior que se emplea para realizar el calculo
                // Si viene vacio se le asigna hoy
                java.sql.Date fechaAnterior = rst.getDate("FECHAFINACTUACION");
                // Si viene nula lo marco con la fecha actual de hoy
                if (fechaAnterior == null) {
                    // An actuacion with no end date is counted up to the moment this office's
                    // query started.
                    fechaAnterior = hoy;
                }
                // Fecha Posterior que se emplea para realizar el calculo
                java.sql.Date fechaPosterior = rst.getDate("FECHAINICIOACTUACION");
                // Whole days from start to end, with integer division dropping any remainder:
                // dates 01/03 and 04/03 differ by 259,200,000 ms, which divided by 86,400,000
                // gives 3.
                long diferencia = (fechaAnterior.getTime() - fechaPosterior.getTime()) / MILLSECS_PER_DAY;
                aux.add(diferencia);
                // Fecha Inicio Actuacion 10
                aux.add(rst.getDate("FECHAINICIOACTUACION"));
                // Fecha Fin Actuacion 11
                aux.add(rst.getDate("FECHAFINACTUACION"));
                aux.add(rst.getString("oficinaActual"));
                aux.add(rst.getString("usuActual"));
                aux.add(rst.getString("actuacion"));
                // The timestamps keep the time of day for display, formatted as dd/MM/yyyy
                // HH:mm:ss in the default time zone; a null timestamp gives an empty string. A new
                // formatter is built for each row.
                Date fechaI = rst.getTimestamp("FECHAINICIOACTUACION");
                Date fechaF = rst.getTimestamp("FECHAFINACTUACION");
                String pattern = "dd/MM/yyyy HH:mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                String fechaIString = "";
                if (fechaI != null) {
                    fechaIString = sdf.format(fechaI);
                }
                String fechaFString = "";
                if (fechaF != null) {
                    fechaFString = sdf.format(fechaF);
                }
                aux.add(fechaIString);
                aux.add(fechaFString);
                resultado.add(aux);
                // Orden por cantidad de dias
                if (ordenColumna != null && ordenColumna.equals("cantidaddias")) {
                    ordenarResultado(resultado);
                }
            }
        } catch (Exception ex) {
            // The cause is logged before wrapping, so the log keeps the original stack trace.
            LogDocumentum.error(ex.getMessage(), ex);
            throw new BusClassException(ex);
        } finally {
            // Only the statement and result set are passed for closing; the connection comes from
            // getCurrentConnection and is left open.
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
    }

    private void ordenarResultado(ArrayList<ArrayList<Object>> resultado) {
    }

    /**
     * Turns the filter type into a comparison fragment on the given column and appends one bind
     * value to formatoParam, adding % wildcards for the LIKE forms. With ana, type 2 binds "ana%",
     * type 3 "%ana", and types 4 and 8 "%ana%"; types 1 and 5 bind the text unchanged. Any other
     * type behaves like type 4.
     */
    private String verQueTipoFiltroEligioElUsuario(Filter filter, String nameColFiltro, String contenido,
                                                   ArrayList<String> formatoParam) throws BusClassException {
        int filtro = filter.getFilterType();
        switch (filtro) {
            case 1: // igual
                formatoParam.add(contenido);
                return " " + nameColFiltro + " = ? ";
            case 2: // comienza con
                formatoParam.add(contenido + "%");
                return " " + nameColFiltro + " LIKE ? ";
            case 3: // termina con
                formatoParam.add("%" + contenido);
                return " " + nameColFiltro + " LIKE ? ";
            case 4: // contiene
                formatoParam.add("%" + contenido + "%");
                return " " + nameColFiltro + " LIKE ? ";
            case 5: // distinto
                formatoParam.add(contenido);
                return " " + nameColFiltro + " <> ? ";
            case 6: // no comienza con
                formatoParam.add(contenido + "%");
                return " " + nameColFiltro + " NOT LIKE ? ";
            case 7: // no termina con
                formatoParam.add("%" + contenido);
                return " " + nameColFiltro + " NOT LIKE ? ";
            case 8: // no contiene
                formatoParam.add("%" + contenido + "%");
                return " " + nameColFiltro + " NOT LIKE ? ";
            default:
                formatoParam.add("%" + contenido + "%");
                return " " + nameColFiltro + " LIKE ? ";
        }
    }

    /**
     * Copies each refined row into an 11-column QueryData row: number, record type, subject,
     * department, actuante, formatted start, formatted end, days as text (a Long 3 becomes "3"),
     * current user, current office, actuacion. The branches for "2", "1" and "0" build identical
     * rows. Any other type, or a null list, adds no rows.
     */
    private void setearResultado(QueryData data, ArrayList<ArrayList<Object>> resultado, String tipoInformacion,
                                 Date fechaInicio, Date fechaFin) throws BusClassException {
        // añadimos el resultado al data
        ArrayList<Object> row = null;
        ArrayList<Object> delRes = null;
        if (tipoInformacion != null && tipoInformacion.equalsIgnoreCase("2")) {
            for (int i = 0; resultado != null && i < resultado.size(); i++) {
                // delRes contiene todas estas columnas
                delRes = resultado.get(i);
                // row a cargar en QueryData
                row = new ArrayList<Object>();
                // 11 columnas
                // Nro Expediente
                row.add(delRes.get(1));
                // Tipo Registro
                row.add(delRes.get(6));
                // Asunto
                row.add(delRes.get(5));
                // Departamento
                row.add(delRes.get(0));
                // DocumentumName
                row.add(delRes.get(4));
                // Fecha Inicio
                row.add(delRes.get(2));
                // Fecha Fin
                row.add(delRes.get(3));
                // Dias
                row.add(delRes.get(7) + "");
                // Usuario Actual
                row.add(delRes.get(11));
                // Oficina Actual
                row.add(delRes.get(10));
                // Actuacion
                row.add(delRes.get(12));
                // Rows are added in the refined list's order, so the output keeps the per-office
                // grouping built by obtenerMovimientoDeExpedientes.
                data.addRow(row);
            }
        } else if (tipoInformacion != null && tipoInformacion.equalsIgnoreCase("1")) {
            // Si salieron =====================================================
            for (int i = 0; resultado != null && i < resultado.size(); i++) {
                // delRes contiene todas estas columnas
                delRes = resultado.get(i);
                // row a cargar en QueryData
                row = new ArrayList<Object>();
                // 11 columnas
                // Nro Expediente
                row.add(delRes.get(1));
                // Tipo Registro
                row.add(delRes.get(6));
                // Asunto
                row.add(delRes.get(5));
                // Departamento
                row.add(delRes.get(0));
                // DocumentumName
                row.add(delRes.get(4));
                // Fecha Inicio
                row.add(delRes.get(2));
                // Fecha Fin
                row.add(delRes.get(3));
                // Dias
                row.add(delRes.get(7) + "");
                // Usuario Actual
                row.add(delRes.get(11));
                // Oficina Actual
                row.add(delRes.get(10));
                // Actuacion
                row.add(delRes.get(12));
                // Same column order as the "2" branch, so the display columns do not change with
                // the information type.
                data.addRow(row);
            }
            // Si entraron ======================================================
        } else if (tipoInformacion != null && tipoInformacion.equalsIgnoreCase("0")) {
            for (int i = 0; resultado != null && i < resultado.size(); i++) {
                // delRes contiene todas estas columnas
                delRes = resultado.get(i);
                // row a cargar en QueryData
                row = new ArrayList<Object>();
                // 11 columnas
                // Nro Expediente
                row.add(delRes.get(1));
                // Tipo Registro
                row.add(delRes.get(6));
                // Asunto
                row.add(delRes.get(5));
                // Departamento
                row.add(delRes.get(0));
                // DocumentumName
                row.add(delRes.get(4));
                // Fecha Inicio
                row.add(delRes.get(2));
                // Fecha Fin
                row.add(delRes.get(3));
                // Dias
                row.add(delRes.get(7) + "");
                // Usuario Actual
                row.add(delRes.get(11));
                // Oficina Actual
                row.add(delRes.get(10));
                // Actuacion
                row.add(delRes.get(12));
                // Same column order as the other two branches.
                data.addRow(row);
            }
        }
    }
}
