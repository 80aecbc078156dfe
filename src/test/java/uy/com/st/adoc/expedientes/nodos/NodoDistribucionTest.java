/*
 * Runs the job contexts of CrearNodoDistribucion and AltaUsuarioNodo through ContextRun, expecting
 * exit code 1 and a printed refusal. rechazo puts the fixed arguments sql, show.1, show.2 and
 * user=admin ahead of each case's attribute changes. Each case therefore departs from the stored
 * context only in the fields it overrides, and one broken field gives one expected message.
 */
package uy.com.st.adoc.expedientes.nodos;

import static org.junit.Assert.assertTrue;

import java.util.stream.Stream;

import org.junit.Test;

import host.ContextRun;

/** A distribution node or node user is not added while a field is missing or the name or user is already there. */
public class NodoDistribucionTest {

    /**
     * The properties path is built from the class name, so each class tested needs a properties
     * file of that name in this package.
     */
    private static String rechazo(String clase, String... changes) throws Exception {
        return ContextRun.run("uy/com/st/adoc/expedientes/nodos/" + clase + ".properties", 1,
                Stream.concat(Stream.of("sql", "show.1", "show.2", "user=admin"), Stream.of(changes)).toArray(String[]::new));
    }

    @Test
    public void aNodeNeedsAreaDependencyTitleAndTypeAndANewTitle() throws Exception {
        assertTrue(rechazo("CrearNodoDistribucion", "att.ND_AREA_ALTA_STR=").contains("exception: Debe ingresar un área para dar de alta el Nodo de Distribución."));
        assertTrue(rechazo("CrearNodoDistribucion", "att.ND_DEPENDENCIA_STR=").contains("exception: Debe elegir un área."));
        assertTrue(rechazo("CrearNodoDistribucion", "att.ND_TITULO_NODO_STR=").contains("exception: Debe ingresar el nombre del nodo."));
        assertTrue(rechazo("CrearNodoDistribucion", "att.ND_ARCHIVO_STR=").contains("exception: Debe seleccionar el tipo de nodo."));
        // The new title " nodo c 4B " has surrounding spaces and mixed case and is still expected
        // to collide with a name already in the history, so the comparison must trim and ignore
        // case.
        assertTrue(rechazo("CrearNodoDistribucion", "att.ND_HIS_TITULO_NODO_STR.0=Otro", "att.ND_HIS_TITULO_NODO_STR.1= nodo c 4B ")
                .contains("exception: Ya existe un nodo con ese nombre."));
    }

    @Test
    public void aNodeUserNeedsNodeAndUserAndIsAddedOnce() throws Exception {
        assertTrue(rechazo("AltaUsuarioNodo", "att.ND_USU_NODO_MODIF_STR=").contains("exception: Debe elegir el nodo."));
        assertTrue(rechazo("AltaUsuarioNodo", "att.ND_USR_USUARIO_STR=").contains("exception: Debe elegir el usuario."));
        // Node 1111 and usuario_demo are both filled, so the only rule left to refuse is the
        // duplicate user.
        assertTrue(rechazo("AltaUsuarioNodo", "att.ND_USU_NODO_MODIF_STR=1111", "att.ND_USR_USUARIO_STR=usuario_demo").contains("exception: El usuario ya está en el nodo."));
    }
}
