/*
 * Runs query classes the way the platform hosts them. Filters are added to a Query and its SQL is
 * generated; then the class gets the context, the query and a run call, and may format filters,
 * change the SQL or refuse with a BusClassException. Each test starts from the fixture
 * Consultas5.sql, executed on one Apia connection with a Store bound to it. Each test ends by
 * restoring the two static configuration values it may change and rolling the connection back. The
 * static helpers f, range and column are shared with DesgloseConsultaGlobalTest.
 */
package uy.com.st.adoc.expedientes.consultas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.Row;
import com.dogma.busClass.object.Store;
import com.dogma.dataAccess.DBManagerUtil;

import uy.com.st.adoc.expedientes.Contextos;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;

/** Query classes run on the rows of Consultas5.sql (ids 3200nn) in a transaction that is rolled back. */
public class ConsultasTest {

    /**
     * Connection holding the uncommitted fixture rows; every query of a test reads through it.
     */
    private Connection c;
    private Store st;
    /**
     * Values of the static configuration fields at setup, put back after each test because some
     * tests overwrite them and static fields outlive the test.
     */
    private String[] saved;

    @Before
    public void open() throws Exception {
        saved = new String[] {ConfigurationManager.PARAM_LEY_ACCESO, ConfigurationManager.PARAM_CANT_FILTROS_CONSULTA_GLOBAL};
        c = DBManagerUtil.getApiaConnection().getConnection();
        try (Statement s = c.createStatement()) {
            // The fixture is inserted on this same connection without a commit, so only this
            // test's Store sees it and the rollback in close removes it.
            s.execute(Contextos.file(ConsultasTest.class, "Consultas5.sql"));
        }
        // Store for environment 1001 as admin, working on the fixture connection.
        st = new Store(c, 1001, "FORMAS_DOCUMENTALES", "admin");
    }

    @After
    public void close() throws Exception {
        ConfigurationManager.PARAM_LEY_ACCESO = saved[0];
        ConfigurationManager.PARAM_CANT_FILTROS_CONSULTA_GLOBAL = saved[1];
        // Configuration is restored before the rollback, so a failing rollback cannot leave it
        // changed.
        c.rollback();
        c.close();
    }

    /**
     * Makes a filter named and titled name; a List value, as range returns, gives it type D, and
     * any other value, null included, leaves the type null.
     */
    public static Filter f(String name, Object value) {
        Filter f = new Filter(name, name, value instanceof List ? "D" : null);
        f.setValue(value);
        return f;
    }

    /**
     * Builds a two-element list of dates parsed as yyyy-MM-dd and keeps a null end as null:
     * range("2026-05-01", null) gives [1 May 2026, null], the half range several classes refuse.
     */
    public static List<java.util.Date> range(String from, String to) throws Exception {
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
        return new ArrayList<java.util.Date>(Arrays.asList(from == null ? null : d.parse(from), to == null ? null : d.parse(to)));
    }

    /**
     * Order matters: filters must be on the query before generate builds its SQL, and the class
     * gets the context and the query before hostRun, where it may read or rewrite both; ent may be
     * null.
     */
    private Query run(QueryAbstractClass cls, Entity ent, Query q, Filter... filters) throws BusClassException {
        for (Filter f : filters) {
            q.addFilter(f);
        }
        q.generate();
        cls.hostContext(st, ent, null, null, null, null);
        cls.hostQuery(q);
        cls.hostRun();
        return q;
    }

    /**
     * Query with empty SQL text and no default order, for classes that only check or format
     * filters.
     */
    private Query run(QueryAbstractClass cls, String name, Filter... filters) throws BusClassException {
        return run(cls, null, new Query(st, name, "", null), filters);
    }

    /**
     * Returns the refusal message, and fails the test when the class accepts.
     */
    private String refused(QueryAbstractClass cls, String name, Filter... filters) {
        try {
            run(cls, name, filters);
        } catch (BusClassException e) {
            return e.getMessage();
        }
        fail(cls.getClass().getSimpleName() + " ran");
        return null;
    }

    /**
     * Column i of every fetched row as text; String.valueOf turns a null cell into the text null.
     */
    public static List<String> column(Query q, int i) {
        List<String> out = new ArrayList<String>();
        for (Object r : q.getData().getRows()) {
            out.add(String.valueOf(((Row) r).getValues().get(i)));
        }
        return out;
    }

    @Test
    public void queryNameChoosesTheNumberFiltersFormatted() throws Exception {
        // The query name picks the filter to format: CONSULTA_EXTERNAS turns ATT_VALUE_8 2026/7
        // into 2026-1-1-00007, the archived query formats ATT_VALUE_9, and DESARCHIVAR_EXPEDIENTES
        // formats ATT_VALUE_1, while the other filter keeps its text.
        Query ext = run(new FormatNroExpConsExternas(), "CONSULTA_EXTERNAS", f("ATT_VALUE_8", "2026/7"), f("ATT_VALUE_9", "2026/7"));
        assertEquals("2026-1-1-00007", ext.getFilter("ATT_VALUE_8").getValueAsString());
        assertEquals("2026/7", ext.getFilter("ATT_VALUE_9").getValueAsString());
        Query arch = run(new uy.com.st.adoc.expedientes.consultas.desarchivo.FormatNroExpedienteND(), "CONSULTA_ARCHIVADOS", f("ATT_VALUE_1", "2026-1-1-00007"), f("ATT_VALUE_9", "2026/8"));
        assertEquals("2026-1-1-00007", arch.getFilter("ATT_VALUE_1").getValueAsString());
        assertEquals("2026-1-1-00008", arch.getFilter("ATT_VALUE_9").getValueAsString());
        Query desarch = run(new uy.com.st.adoc.expedientes.consultas.desarchivo.FormatNroExpedienteND(), "DESARCHIVAR_EXPEDIENTES", f("ATT_VALUE_1", "2026/8"), f("ATT_VALUE_9", "2026/8"));
        assertEquals("2026-1-1-00008", desarch.getFilter("ATT_VALUE_1").getValueAsString());
        assertEquals("2026/8", desarch.getFilter("ATT_VALUE_9").getValueAsString());
    }

    @Test
    public void linkQueryRefusesTheCurrentExpedienteAlsoFromTheModalSearch() throws Exception {
        Entity exp = Entity.create(st, "EXPEDIENTE");
        exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue("2026-1-1-320001");
        Query q = new Query(st, "VINCULAR", "", null);
        // modalVerification holds the current expediente's number; with a blank number filter the
        // class still compares against it and refuses, while the second query, filtering another
        // number, is accepted.
        q.modalVerification = "2026-1-1-320001";
        try {
            run(new FormatearNumeroConsVinc(), exp, q, f("ENT_INST_ATT_VALUE_1", null));
            fail("the current expediente was accepted");
        } catch (BusClassException e) {
            assertEquals("No puede vincular el expediente actual", e.getMessage());
        }
        Query other = new Query(st, "VINCULAR", "", null);
        other.modalVerification = "2026-1-1-320001";
        run(new FormatearNumeroConsVinc(), exp, other, f("ENT_INST_ATT_VALUE_1", "2026-1-1-320002"));
    }

    private Filter[] filters(Filter... set) {
        List<Filter> all = new ArrayList<Filter>();
        // Every global query gets this fixed set of blank filters plus two date-range filters; a
        // passed filter replaces the one with its name, and a name outside the set is dropped.
        for (String n : new String[] {"ASUNTO", "ACTUACION", "TIPO_ACTUACION", "ATT_VALUE_1", "ATT_VALUE_8", "EXP_ESTADO", "ATT_VALUE_NUM_5", "ATT_VALUE_NUM_8"}) {
            all.add(f(n, null));
        }
        all.add(new Filter("ATT_VALUE_DTE_1", null, "D"));
        all.add(new Filter("ATT_VALUE_DTE_2", null, "D"));
        for (Filter s : set) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getName().equals(s.getName())) {
                    all.set(i, s);
                }
            }
        }
        return all.toArray(new Filter[0]);
    }

    private Query global(String sortColumn, Filter... set) throws BusClassException {
        // SQL with a default order on vw.att_value_1 and the test's sort column, run through
        // CargarFiltroUsuarios without an entity.
        Query q = new Query(st, "CONSULTA_GLOBAL", "select vw.att_value_1 from vw_qry_consulta_global vw where vw.env_id = 1001", "vw.att_value_1");
        q.sortColumn = sortColumn;
        return run(new CargarFiltroUsuarios(), null, q, filters(set));
    }

    @Test
    public void globalQueryNeedsTheConfiguredNumberOfFilters() throws Exception {
        // With the default setting one filter is required; after raising it to 2 the office alone
        // is refused, and office plus creation range pass, finding the fixture expediente and its
        // backup copy.
        assertEquals("Debe ingresar valor para al menos 1 filtro.", refused(new CargarFiltroUsuarios(), "CONSULTA_GLOBAL", filters()));
        ConfigurationManager.PARAM_CANT_FILTROS_CONSULTA_GLOBAL = "2";
        assertEquals("Debe ingresar valor para al menos 2 filtros.", refused(new CargarFiltroUsuarios(), "CONSULTA_GLOBAL", filters(f("ATT_VALUE_8", "OF_T5"))));
        Query q = global(null, f("ATT_VALUE_8", "OF_T5"), f("ATT_VALUE_DTE_1", range("2026-05-01", "2026-05-31")));
        q.run();
        assertEquals("[2026-1-1-320001, 2026-1-1-320001-Respaldo_1]", column(q, 0).toString());
    }

    @Test
    public void globalQueryCreationPeriodIsLimitedToTheConfiguredMonths() throws Exception {
        // The creation range may span at most 12 months: 2025-05-03 to 2026-05-04 is one day over
        // and refused, while 2025-05-04 to 2026-05-04 passes and still finds the two rows created
        // on its last day.
        assertEquals("Error en el filtro: ATT_VALUE_DTE_1. La diferencia de fechas supera los 12 meses.",
                refused(new CargarFiltroUsuarios(), "CONSULTA_GLOBAL", filters(f("ATT_VALUE_8", "OF_T5"), f("ATT_VALUE_DTE_1", range("2025-05-03", "2026-05-04")))));
        Query q = global(null, f("ATT_VALUE_8", "OF_T5"), f("ATT_VALUE_DTE_1", range("2025-05-04", "2026-05-04")));
        q.run();
        assertEquals("created on the last day of the range", 2, q.getData().getRowCount());
    }

    @Test
    public void globalQueryRunsWithAStoredWherePartAndBlankActuacionFields() throws Exception {
        try (Statement s = c.createStatement()) {
            // A stored CONSULTA_GLOBAL row keeps its where part in a second column; with it and
            // blank ACTUACION and TIPO_ACTUACION user variables, the same two rows as the plain
            // query must come back.
            s.execute("insert into query (qry_name, qry_sql_sentence, qry_sql_sentence2, env_id) values ('CONSULTA_GLOBAL',"
                    + " 'select vw.att_value_1 from vw_qry_consulta_global vw', 'where vw.env_id = 1001', 1001)");
        }
        st.userVariables.put("ACTUACION", "");
        st.userVariables.put("TIPO_ACTUACION", "");
        Query q = global(null, f("ATT_VALUE_8", "OF_T5"), f("ATT_VALUE_DTE_1", range("2026-05-01", "2026-05-31")));
        q.run();
        assertEquals("[2026-1-1-320001, 2026-1-1-320001-Respaldo_1]", column(q, 0).toString());
    }

    @Test
    public void globalQuerySearchesTheFormattedNumberAndSortsOnlyByAColumnName() throws Exception {
        // The filter 2026/320001 matches the formatted number held in the user variable; a plain
        // column name is used as the sort, while a sort value with anything beyond a column name
        // is ignored and the default order on vw.att_value_1 stays.
        st.userVariables.put("USR_VAR_NRO_EXP", "2026-1-1-320001");
        Query q = global("vw.att_value_2", f("ATT_VALUE_1", "2026/320001"));
        assertTrue(q.getGeneratedSQL(), q.getGeneratedSQL().endsWith(" ORDER BY vw.att_value_2 asc "));
        q.run();
        assertEquals("[2026-1-1-320001]", column(q, 0).toString());
        Query bad = global("vw.att_value_2; delete from users", f("ATT_VALUE_1", "2026/320001"));
        assertTrue(bad.getGeneratedSQL(), bad.getGeneratedSQL().endsWith("ORDER BY vw.att_value_1"));
    }

    @Test
    public void downloadByVisibilityOffersEveryLevelOrPublicCopiesWithoutBackups() throws Exception {
        // With the access law on, the number search offers one row per level from Publico to
        // Secreto, and the fourth row's link passes level 4; the subject search with filter type 2
        // finds the fixture from lowercase text and shows its subject upper-cased, at level
        // Publico, in a single row.
        ConfigurationManager.PARAM_LEY_ACCESO = "true";
        Query levels = run(new QryDescargarExpedienteNivelVisibilidad(), "QRY_DESCARGAR_EXPEDIENTE_NIVEL_VISIBILIDAD", f("att_value_1", "2026-1-1-320001"));
        assertEquals("[Publico, Reservado, Confidencial, Secreto]", column(levels, 1).toString());
        assertTrue(column(levels, 2).get(3).contains("verFoliadoLeyAcceso('2026-1-1-320001','TSKOtra','4')"));
        Filter asunto = f("asunto", "consulta t5");
        asunto.setFilterType(2);
        Query bySubject = run(new QryDescargarExpedienteNivelVisibilidad(), "QRY_DESCARGAR_EXPEDIENTE_ASUNTO", f("att_value_1", null), asunto);
        assertEquals(1, bySubject.getData().getRowCount());
        assertEquals("2026-1-1-320001, CONSULTA T5 PRUEBA, Publico", column(bySubject, 0).get(0) + ", " + column(bySubject, 1).get(0) + ", " + column(bySubject, 2).get(0));
    }

    @Test
    public void movementAndMassPassQueriesNeedBothDates() throws Exception {
        // Each movement query refuses a range missing one end: first the end date, then the start.
        assertEquals("Debe ingresar el rango de fecha para la búsqueda.", refused(new QryConsultaPaseMasivo(), "CONSULTA_PASE_MASIVO",
                f("RangoFecha", range("2026-05-01", null)), f("Oficina", "OF_T5"), f("Usuario", null), f("NroExpedienteIn", null)));
        assertEquals("Debe ingresar el rango de fecha para la búsqueda.", refused(new QryConsultaMovimientoExpedientes(), "CONSULTA_MOVIMIENTOS",
                f("RangoFecha", range(null, "2026-05-31")), f("Oficina", "OF_T5"), f("TipoInformacion", "2")));
    }

    @Test
    public void officeMovementsFilterByTheActingUser() throws Exception {
        // Filtering by user u_t5b keeps only the movement that user made, whose column 10 is
        // Informe T5.
        Query q = run(new QryConsultaMovimientoExpedientes(), "CONSULTA_MOVIMIENTOS", f("RangoFecha", range("2026-05-01", "2026-05-31")), f("Oficina", "OF_T5"),
                f("VerOficinasDependientes", null), f("TipoInformacion", "2"), f("Usuario", "u_t5b"), f("OficinaDestino", null), f("UsuarioDestino", null));
        assertEquals("[Informe T5]", column(q, 10).toString());
        assertEquals("[u_t5b]", column(q, 4).toString());
    }

    @Test
    public void classifiedExpedientesAreThoseWhoseClassificationBeganInTheRangeBothDaysIncluded() throws Exception {
        // The single-day range 2026-05-10 to 2026-05-10 finds the expediente classified Secreto
        // that day; a range starting the next day finds nothing, and the same dates with level
        // Reservado find nothing.
        assertEquals("[2026-1-1-320001]", column(run(new QryExpedientesClasificados(), "QRY_EXPEDIENTES_CLASIFICADOS",
                f("fechaDesde", range("2026-05-10", "2026-05-10")), f("clasificacion", "Secreto")), 0).toString());
        assertEquals("[]", column(run(new QryExpedientesClasificados(), "QRY_EXPEDIENTES_CLASIFICADOS",
                f("fechaDesde", range("2026-05-11", "2026-05-20")), f("clasificacion", "Secreto")), 0).toString());
        assertEquals("[]", column(run(new QryExpedientesClasificados(), "QRY_EXPEDIENTES_CLASIFICADOS",
                f("fechaDesde", range("2026-05-10", "2026-05-20")), f("clasificacion", "Reservado")), 0).toString());
    }
}
