/*
 * Runs the four breakdown classes of the global query the way the platform hosts them, each on a
 * Query built from the same view SQL and default order. Before each test the fixture
 * Consultas5.sql from the consultas package is executed on one connection. The tests check
 * refusals for missing or too long date ranges and for short subjects, the conditions the classes
 * add to the generated SQL, and the rows found. Everything is rolled back after each test, and the
 * filter and column helpers are those of ConsultasTest.
 */
package uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static uy.com.st.adoc.expedientes.consultas.ConsultasTest.column;
import static uy.com.st.adoc.expedientes.consultas.ConsultasTest.f;
import static uy.com.st.adoc.expedientes.consultas.ConsultasTest.range;

import java.sql.Connection;
import java.sql.Statement;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.Store;
import com.dogma.dataAccess.DBManagerUtil;

import uy.com.st.adoc.expedientes.Contextos;
import uy.com.st.adoc.expedientes.consultas.ConsultasTest;
import uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.fecha.FiltroPorFechas;
import uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.oficina.FiltroExpedientesEnOficina;
import uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.tipoExpediente.RealizarFiltroPorAsuntoyTipo;
import uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.titulares.ConsultaGlobalxTitular;

/** The global query broken down by date, office, subject/type and holder, on the rows of consultas/Consultas5.sql (rolled back). */
public class DesgloseConsultaGlobalTest {

    /**
     * Base SQL of every query here, limited to environment 1001; the classes add their conditions
     * to it.
     */
    private static final String SQL = "select vw.att_value_1 from vw_qry_consulta_global vw where vw.env_id = 1001";
    private Connection c;
    private Store st;

    @Before
    public void open() throws Exception {
        c = DBManagerUtil.getApiaConnection().getConnection();
        try (Statement s = c.createStatement()) {
            // The fixture resource is looked up relative to ConsultasTest, so this test reads the
            // same file from the consultas package.
            s.execute(Contextos.file(ConsultasTest.class, "Consultas5.sql"));
        }
        st = new Store(c, 1001, "FORMAS_DOCUMENTALES", "admin");
    }

    @After
    public void close() throws Exception {
        c.rollback();
        c.close();
    }

    /**
     * Date-range filter of type D; either end may be null.
     */
    private static Filter d(String name, String from, String to) throws Exception {
        return f(name, range(from, to));
    }

    /**
     * Same hosting order as in ConsultasTest: filters first, then generate, then context, query
     * and run; the entity is always null here.
     */
    private Query run(QueryAbstractClass cls, String name, Filter... filters) throws BusClassException {
        Query q = new Query(st, name, SQL, "vw.att_value_1");
        for (Filter f : filters) {
            q.addFilter(f);
        }
        q.generate();
        cls.hostContext(st, null, null, null, null, null);
        cls.hostQuery(q);
        cls.hostRun();
        return q;
    }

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
     * By-date filter set in a fixed order: creation range, second date range, classification and
     * documentary form.
     */
    private Filter[] byDate(Filter dte1, Filter dte2, String clasif, String formadoc) {
        return new Filter[] {dte1, dte2, f("clasifexport", clasif), f("formadoc", formadoc)};
    }

    @Test
    public void byDateNeedsAWholeRangeOfAtMostTheConfiguredMonths() throws Exception {
        // Both ranges empty is refused, and halves spread over two filters are refused as an
        // invalid period; 2025-04-30 to 2026-05-01 on the second date exceeds 12 months, while
        // 2025-05-04 to 2026-05-04 passes and includes the expediente created on its last day.
        assertEquals("Debe de ingresar un rango de fechas para poder filtrar. Por favor refine su búsqueda.", refused(new FiltroPorFechas(),
                "CONSULTA_EXPEDIENTES_POR_FECHA", byDate(d("ATT_VALUE_DTE_1", null, null), d("ATT_VALUE_DTE_2", null, null), null, null)));
        assertEquals("Error: Por favor ingrese un periódo de fecha válido.", refused(new FiltroPorFechas(), "CONSULTA_EXPEDIENTES_POR_FECHA",
                byDate(d("ATT_VALUE_DTE_1", "2026-05-01", null), d("ATT_VALUE_DTE_2", null, "2026-05-31"), null, null)));
        assertEquals("Error en el filtro: ATT_VALUE_DTE_2. La diferencia de fechas supera los 12 meses.", refused(new FiltroPorFechas(),
                "CONSULTA_EXPEDIENTES_POR_FECHA", byDate(d("ATT_VALUE_DTE_1", null, null), d("ATT_VALUE_DTE_2", "2025-04-30", "2026-05-01"), null, null)));
        Query q = run(new FiltroPorFechas(), "CONSULTA_EXPEDIENTES_POR_FECHA", byDate(d("ATT_VALUE_DTE_1", "2025-05-04", "2026-05-04"), d("ATT_VALUE_DTE_2", null, null), null, null));
        q.run();
        List<String> found = column(q, 0);
        assertTrue("created on the last day of the range: " + found, found.contains("2026-1-1-320001"));
    }

    @Test
    public void byDateMatchesClassificationAndDocumentaryFormByTheirNames() throws Exception {
        try (Statement s = c.createStatement()) {
            // A documentary form whose name holds an apostrophe; its id 320011 is the value of the
            // formadoc filter.
            s.execute("insert into bus_ent_instance (bus_ent_inst_id_auto, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)"
                    + " values (320011, 1001, 'MNT_FORMA_DOC', 320011, 'Nota D''Oficio T5')");
        }
        // Both filters are matched by name: classification 4 becomes 'Secreto' and form 320011
        // becomes its name with the apostrophe doubled, and the query must still run;
        // classification 9 adds no classification condition at all.
        Query q = run(new FiltroPorFechas(), "CONSULTA_EXPEDIENTES_POR_FECHA", byDate(d("ATT_VALUE_DTE_1", "2026-05-01", "2026-05-31"),
                d("ATT_VALUE_DTE_2", null, null), "4", "320011"));
        String sql = q.getGeneratedSQL();
        assertTrue(sql, sql.contains("vw.clasifexport = 'Secreto'") && sql.contains("vw.formadoc = 'Nota D''Oficio T5'"));
        q.run();
        Query other = run(new FiltroPorFechas(), "CONSULTA_EXPEDIENTES_POR_FECHA", byDate(d("ATT_VALUE_DTE_1", "2026-05-01", "2026-05-31"),
                d("ATT_VALUE_DTE_2", null, null), "9", null));
        assertFalse(other.getGeneratedSQL(), other.getGeneratedSQL().contains("clasifexport ="));
    }

    @Test
    public void byDateAddsItsWhereWhenTheStoredQueryHasAWherePart() throws Exception {
        try (Statement s = c.createStatement()) {
            // A stored query row with its where part in a separate column is present, and the
            // by-date query must still find the fixture expediente.
            s.execute("insert into query (qry_name, qry_sql_sentence, qry_sql_sentence2, env_id) values ('CONSULTA_EXPEDIENTES_POR_OFICINA',"
                    + " 'select vw.att_value_1 from vw_qry_consulta_global vw', 'where vw.env_id = 1001', 1001)");
        }
        Query q = run(new FiltroPorFechas(), "CONSULTA_EXPEDIENTES_POR_FECHA", byDate(d("ATT_VALUE_DTE_1", "2026-05-01", "2026-05-31"),
                d("ATT_VALUE_DTE_2", null, null), null, null));
        q.run();
        List<String> found = column(q, 0);
        assertTrue(q.getGeneratedSQL() + " " + found, found.contains("2026-1-1-320001"));
    }

    @Test
    public void byOfficeLeavesOutExternalExpedientesOfTheCurrentOfficeAndFindsNothingWithoutAnOffice() throws Exception {
        // An office filter adds both the office and the exclusion of expedientes in an external
        // body, leaving the fixture's two rows; with no office the class adds 1 = 0, so nothing is
        // found even with a state and a date range.
        Query current = run(new FiltroExpedientesEnOficina(), "CONSULTA_EXPEDIENTES_POR_OFICINA", f("ATT_VALUE_8", "OF_T5"), f("ATT_VALUE_NUM_2", null),
                f("EXP_ESTADO", null), d("ATT_VALUE_DTE_1", null, null));
        assertTrue(current.getGeneratedSQL(), current.getGeneratedSQL().replaceAll("\\s+", " ").contains("vw.att_value_8 = 'OF_T5' and vw.exp_estado <> 'EN_ORGANISMO_EXTERNO'"));
        current.run();
        assertEquals(2, current.getData().getRowCount());
        Query none = run(new FiltroExpedientesEnOficina(), "CONSULTA_EXPEDIENTES_POR_OFICINA", f("ATT_VALUE_8", null), f("ATT_VALUE_NUM_2", null),
                f("EXP_ESTADO", "ACTIVO"), d("ATT_VALUE_DTE_1", "2026-05-01", "2026-05-31"));
        assertTrue(none.getGeneratedSQL(), none.getGeneratedSQL().contains(" 1 = 0 "));
        none.run();
        assertEquals(0, none.getData().getRowCount());
    }

    @Test
    public void bySubjectNeedsTenCharactersAndKeepsQuotedTextAsOneLiteral() throws Exception {
        // A subject that reaches ten characters only through its padding spaces is refused, while
        // consulta t5 finds two rows; a double-quoted subject becomes one upper-cased like literal
        // with its apostrophe doubled, and type 320099 matches nothing.
        assertEquals("El asunto ingresado debe tener como mínimo 10 carateres. Por favor refine la búsqueda.",
                refused(new RealizarFiltroPorAsuntoyTipo(), "CONSULTA_EXPEDIENTES_POR_TIPO", f("ATT_VALUE_2", " consulta "), f("ATT_VALUE_NUM_1", null)));
        Query q = run(new RealizarFiltroPorAsuntoyTipo(), "CONSULTA_EXPEDIENTES_POR_TIPO", f("ATT_VALUE_2", "consulta t5"), f("ATT_VALUE_NUM_1", "0"));
        q.run();
        assertEquals(2, q.getData().getRowCount());
        Query quoted = run(new RealizarFiltroPorAsuntoyTipo(), "CONSULTA_EXPEDIENTES_POR_TIPO", f("ATT_VALUE_2", "\"d'acta t5\""), f("ATT_VALUE_NUM_1", "320099"));
        assertTrue(quoted.getGeneratedSQL(), quoted.getGeneratedSQL().replaceAll("\\s+", " ").contains("vw.att_value_2 like '%D''ACTA T5%' and vw.att_value_num_1 = 320099"));
        quoted.run();
        assertEquals(0, quoted.getData().getRowCount());
    }

    @Test
    public void byHolderRefusesHalfACreationRange() throws Exception {
        // Holder filters with slot 1 left for the creation range, which is set in turn to a range
        // missing its end and one missing its start, both refused.
        Filter[] holder = {f("att_value_1", null), null, f("tipo_titular", "1"), f("titular_desc", "acme"), f("tipo_titular2", null),
                f("titular_desc2", null), f("exp_estado", null)};
        for (Filter range : new Filter[] {d("bus_ent_inst_create_data", "2026-05-01", null), d("bus_ent_inst_create_data", null, "2026-05-31")}) {
            holder[1] = range;
            assertEquals("Debe de ingresar un rango de fechas para poder filtrar. Por favor redefina su búsqueda.",
                    refused(new ConsultaGlobalxTitular(), "CONSULTA_GLOBAL_X_TITULAR", holder));
        }
    }
}
