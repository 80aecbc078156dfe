/*
 * Runs the job contexts that load the next step and assign the role. The first test creates user
 * t7_pase in three pools and checks which steps are offered and that the origin office is not
 * preset as the destination; clean removes the user after each test. The second test feeds
 * AsignarRol steps it cannot resolve and checks each refusal.
 */
package uy.com.st.adoc.expedientes.generic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;

import host.ContextRun;
import uy.com.st.adoc.expedientes.Contextos;

/** Next-step rules of a new expediente: the steps offered follow the user's permission groups; routing refuses a step it cannot resolve. User t7_pase, removed after. */
public class ProximoPasoTest {

    /**
     * Deletes the pool memberships and the environment entry before the user row they name.
     */
    private static final String BORRAR = "delete from usr_pool where usr_login = 't7_pase'; delete from env_user where usr_login = 't7_pase'; delete from users where usr_login = 't7_pase';";

    @After
    public void clean() throws Exception {
        Contextos.sql(BORRAR);
    }

    @Test
    public void theStepsOfferedFollowThePermissionGroups() throws Exception {
        // BORRAR runs first, so leftovers from an interrupted run are gone before the user is
        // created.
        Contextos.sql(BORRAR + "insert into users (usr_login, usr_name) values ('t7_pase', 'Pase T7'); insert into env_user (env_id, usr_login) values (1001, 't7_pase');"
                + " insert into usr_pool (usr_login, pool_id) select 't7_pase', pool_id_auto from pool where pool_name in ('1111', 'VIRTUAL_PASE_FUERA_AREA', 'VIRTUAL_TODOS_USUARIOS');");
        String out = ContextRun.run("uy/com/st/adoc/expedientes/generic/CargarProximoPaso.properties", 0, "sql", "process.number", "user=t7_pase", "att.EXP_OFICINA_ORIGEN_ENUM=1111");
        assertTrue(out, out.contains("att EXP_PROXIMO_PASO_STR options [PASE_INTERNO:Pase interno, ELEVACION:Elevación]"));
        // The origin office 1111 is not carried over as the destination.
        assertFalse(out, out.contains("att EXP_OFICINA_DESTINO_PASE_STR = 1111"));
    }

    @Test
    public void routingRefusesAStepItCannotResolve() throws Exception {
        // Each of these is refused: no step at all, a FIN_EXPEDIENTE step without an archiving
        // node, and an ELEVACION to "admin", for which no dependency is found.
        assertTrue(asignar().contains("exception: Debe seleccionar el tipo de pase."));
        assertTrue(asignar("att.EXP_PROXIMO_PASO_STR=FIN_EXPEDIENTE").contains("exception: Debe seleccionar el nodo archivador."));
        assertTrue(asignar("att.EXP_PROXIMO_PASO_STR=ELEVACION", "att.EXP_OFICINA_DESTINO_PASE_STR=admin")
                .contains("exception: No se encontró la dependencia de la oficina de destino."));
    }

    /** AsignarRol's job context on a new expediente at REALIZAR ACTUACION, with the given changes. */
    private static String asignar(String... changes) throws Exception {
        // The fixed arguments come before the caller's changes.
        return ContextRun.run("uy/com/st/adoc/expedientes/generic/AsignarRol.properties", 1,
                Stream.concat(Stream.of("sql", "process.number", "show.1"), Stream.of(changes)).toArray(String[]::new));
    }
}
