package uy.com.st.adoc.expedientes.scheduler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.ContextRun;

/** TIEMPO_ESPERA counts minutes: with 60, files last changed 30 minutes ago stay and one changed 90 minutes ago goes. */
public class BorrarArchivosTemporalesTest {

    @Test
    public void theWaitIsInMinutes() throws Exception {
        String out = ContextRun.run("uy/com/st/adoc/expedientes/scheduler/BorrarArchivosTemporales.properties", 0,
                "param.TIEMPO_ESPERA=60", "oldfile.5=borrar170500/antiguo.txt|90");
        assertTrue(out, out.contains("borrar170500/antiguo.txt"));
        assertFalse(out, out.contains("viejo.txt"));
    }
}
