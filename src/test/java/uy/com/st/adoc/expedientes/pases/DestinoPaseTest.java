package uy.com.st.adoc.expedientes.pases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.ContextRun;

/** The pass destination of usuario_demo at office 1111 (seeded chart 1 > 11 > 111 > 1111): elevation offers the superiors once, never the acting user; unknown steps and a start without origin office are refused. */
public class DestinoPaseTest {

    private static String paso(int exit, String... changes) throws Exception {
        return ContextRun.run("uy/com/st/adoc/expedientes/pases/CargarEstructuraJerarquica.properties", exit, changes);
    }

    @Test
    public void elevationOffersEachSuperiorOnceAndNotTheActingUser() throws Exception {
        String demo = paso(0, "att.EXP_PROXIMO_PASO_STR=ELEVACION");
        assertEquals(demo, 1, demo.split("type='radio'").length - 1);
        assertTrue(demo, demo.contains("name='admin' value='admin'"));
        String admin = paso(0, "att.EXP_PROXIMO_PASO_STR=ELEVACION", "user=admin");
        assertTrue(admin, admin.contains("uservar ESTRUCTURA_JERARQUICA = <table></table>"));
    }

    @Test
    public void anUnknownStepOrAStartWithoutOriginOfficeIsRefused() throws Exception {
        assertTrue(paso(1, "att.EXP_PROXIMO_PASO_STR=PASE_X").contains("exception: Debe seleccionar un destino válido para el pase PASE_X"));
        assertTrue(paso(1, "task=INICIAR EXPEDIENTE").contains("exception: Debe elegir la oficina de origen del expediente."));
    }
}
