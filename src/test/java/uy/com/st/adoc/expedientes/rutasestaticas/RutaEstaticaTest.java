/*
 * Tests static route handling on the route loaded from Ruta.sql. It covers parsing of
 * NodoRutaEstaticaVo values and the job contexts of IncrementarNumeroPasoActuacion,
 * DeterminarRutaExpediente, ElegirSiguienteTarea and ActuacionOnChange. route runs the whole
 * script before each test; clean runs only the part before the first "insert" to remove the rows.
 * expediente runs a class's properties with exit code 0, and the tests search the printed output
 * for attribute values and option lists.
 */
package uy.com.st.adoc.expedientes.rutasestaticas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import host.ContextRun;
import uy.com.st.adoc.expedientes.Contextos;

/** Static route steps on route 330001 (Ruta.sql): first step by smallest sequence, branches, the default next step, the end; removed after. */
public class RutaEstaticaTest {

    /** The job context of the class, on an expediente of type 330000 and without its own SQL, with the given changes. */
    private static String expediente(String clase, String... changes) throws Exception {
        return ContextRun.run("uy/com/st/adoc/expedientes/rutasestaticas/" + clase + ".properties", 0,
                Stream.concat(Stream.of("sql", "att.EXP_TIPO_EXPEDIENTE_ENUM=330000"), Stream.of(changes)).toArray(String[]::new));
    }

    @Before
    public void route() throws Exception {
        Contextos.sql(Contextos.file(getClass(), "Ruta.sql"));
    }

    @After
    public void clean() throws Exception {
        String sql = Contextos.file(getClass(), "Ruta.sql");
        // Cleanup relies on the script's leading statements undoing its inserts; a script with no
        // "insert" makes indexOf return -1 and substring throw.
        Contextos.sql(sql.substring(0, sql.indexOf("insert")));
    }

    @Test
    public void nodeValueParsesBackWithAndWithoutIndex() throws Exception {
        // A value reads as actuación id, index, office id and office name separated by "-", and
        // the text "null" becomes null.
        NodoRutaEstaticaVo n = new NodoRutaEstaticaVo("330014.0-3-null-null");
        assertEquals(Double.valueOf(330014), n.getIdActuacion());
        assertEquals(3, n.getIndiceApia());
        assertNull(n.getIdOficina());
        assertNull(n.getNombreOficina());
        // An office name with spaces survives, and toPossibleValue gives back the original string
        // for a node on the route.
        n = new NodoRutaEstaticaVo("330012.0-1-1111.0-Mesa de Entrada");
        assertEquals(Double.valueOf(1111), n.getIdOficina());
        assertEquals("330012.0-1-1111.0-Mesa de Entrada", n.toPossibleValue().getValue());
        // A bare id has no index, is not on the route, and its possible value is the id as a
        // Double instead of a string.
        n = new NodoRutaEstaticaVo("330012");
        assertFalse(n.inStaticRoute());
        assertEquals(Double.valueOf(330012), n.toPossibleValue().getValue());
    }

    @Test
    public void stepFollowsBranchDefaultNextAndEnd() throws Exception {
        String branch = expediente("IncrementarNumeroPasoActuacion", "att.EXP_EXPEDIENTE_EN_RUTA=true", "att.EXP_NUM_PASO_ACTUACION_NUM=0");
        // From step 0 the route branches, so the step attribute is offered options for steps 3 and
        // 2 instead of taking a value.
        assertTrue(branch, branch.contains("att EXP_NUM_PASO_ACTUACION_NUM options [3:Archivo R7, 2:Vista R7]"));
        String next = expediente("IncrementarNumeroPasoActuacion", "att.EXP_EXPEDIENTE_EN_RUTA=true", "att.EXP_NUM_PASO_ACTUACION_NUM=2");
        // Step 2 has one default next step, 3, and the expediente stays on the route.
        assertTrue(next, next.contains("att EXP_NUM_PASO_ACTUACION_NUM = 3"));
        assertTrue(next, next.contains("att EXP_EXPEDIENTE_EN_RUTA = true"));
        String end = expediente("IncrementarNumeroPasoActuacion", "att.EXP_EXPEDIENTE_EN_RUTA=true", "att.EXP_NUM_PASO_ACTUACION_NUM=3");
        // Step 3 is the last step, so the expediente leaves the route.
        assertTrue(end, end.contains("att EXP_EXPEDIENTE_EN_RUTA = false"));
    }

    @Test
    public void routeStartsAtTheSmallestSequence() throws Exception {
        String out = expediente("DeterminarRutaExpediente", "att.EXP_SIG_ACT_STR=SUGERIDAS");
        // The smallest sequence on route 330001 is step 1, whose actuación is 330012.
        assertTrue(out, out.contains("att EXP_NUM_PASO_ACTUACION_NUM = 1"));
        assertTrue(out, out.contains("att EXP_TIPO_ACTUACION_ENUM = 330012"));
        assertTrue(out, out.contains("att EXP_EXPEDIENTE_EN_RUTA = true"));
    }

    @Test
    public void nextActuacionsOfEachMode() throws Exception {
        String suggested = expediente("ElegirSiguienteTarea", "att.EXP_SIG_ACT_STR=SUGERIDAS", "att.EXP_NUM_PASO_ACTUACION_NUM=0");
        // SUGERIDAS from step 0 lists the same two branch steps as the step options above, with
        // office "No aplica" where the office id is null.
        assertTrue(suggested, suggested.contains("options [330013.0-2-1111.0-Mesa de Entrada:Vista R7 - Mesa de Entrada, 330014.0-3-null-null:Archivo R7 - No aplica]"));
        String possible = expediente("ElegirSiguienteTarea", "att.EXP_SIG_ACT_STR=POSIBLES", "att.EXP_NUM_PASO_ACTUACION_NUM");
        // POSIBLES lists all four route steps in step order, whatever the current step.
        assertTrue(possible, possible.contains("options [330011.0-0-1112.0-Oficina Jurídica:Informe R7 - Oficina Jurídica, 330012.0-1-1111.0-Mesa de Entrada:Dictamen R7"
                + " - Mesa de Entrada, 330013.0-2-1111.0-Mesa de Entrada:Vista R7 - Mesa de Entrada, 330014.0-3-null-null:Archivo R7 - No aplica]"));
        String office = expediente("ElegirSiguienteTarea", "att.EXP_SIG_ACT_STR=LIBRES", "att.EXP_CHECK_SIG_OFICINA_STR=false", "att.EXP_OFICINA_DESTINO_PASE_STR=1111");
        assertTrue(office, office.contains("330011:Informe R7"));
        // LIBRES with the office check off leaves out Pericia R7; with it on, Pericia R7 is
        // offered as well.
        assertFalse(office, office.contains("330015:Pericia R7"));
        String all = expediente("ElegirSiguienteTarea", "att.EXP_SIG_ACT_STR=LIBRES", "att.EXP_CHECK_SIG_OFICINA_STR=true", "att.EXP_OFICINA_DESTINO_PASE_STR=1111");
        assertTrue(all, all.contains("330015:Pericia R7"));
    }

    @Test
    public void anOffRouteExpedienteReturnsOnlyOnANextStep() throws Exception {
        String back = expediente("ActuacionOnChange", "att.EXP_NUM_PASO_ACTUACION_NUM=0", "att.EXP_EXPEDIENTE_EN_RUTA=false", "att.EXP_TIPO_ACTUACION_ENUM=330014");
        // Off the route at step 0, choosing 330014, the actuación of route step 3, puts the
        // expediente back on the route at step 3 with a message.
        assertTrue(back, back.contains("message: El expediente vuelve a su ruta."));
        assertTrue(back, back.contains("att EXP_NUM_PASO_ACTUACION_NUM = 3"));
        assertTrue(back, back.contains("att EXP_EXPEDIENTE_EN_RUTA = true"));
        String off = expediente("ActuacionOnChange", "att.EXP_NUM_PASO_ACTUACION_NUM=0", "att.EXP_EXPEDIENTE_EN_RUTA=false", "att.EXP_TIPO_ACTUACION_ENUM=330011");
        // Choosing 330011, the actuación of step 0, which is not after the current step, leaves
        // the expediente off the route.
        assertFalse(off, off.contains("vuelve a su ruta"));
        assertTrue(off, off.contains("att EXP_EXPEDIENTE_EN_RUTA = false"));
    }
}
