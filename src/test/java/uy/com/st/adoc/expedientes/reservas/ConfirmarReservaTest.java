/*
 * Runs ConfirmarReserva's job context with one field changed per case and expects exit code 1 and
 * a printed refusal. refused requires the message to be followed by a newline, so a message that
 * is only the start of the printed line does not match.
 */
package uy.com.st.adoc.expedientes.reservas;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.ContextRun;

/** A reservation is refused, before any number is taken, when its data break a rule (job context with other values). */
public class ConfirmarReservaTest {

    private static void refused(String message, String... changes) throws Exception {
        String out = ContextRun.run("uy/com/st/adoc/expedientes/reservas/ConfirmarReserva.properties", 1, changes);
        assertTrue(out, out.contains("exception: " + message + "\n"));
    }

    @Test
    public void aReservationBreakingARuleIsRefused() throws Exception {
        // 0 and 101 lie just outside the accepted range of 1 to 100.
        refused("La cantidad de números a reservar debe ser mayor que cero.", "att.RSV_NRO_EXP_CANT_NUMEROS=0");
        refused("Puede reservar como máximo 100 números.", "att.RSV_NRO_EXP_CANT_NUMEROS=101");
        refused("Debe ingresar la unidad ejecutora.", "att.RSV_NRO_EXP_NUMERO_UE=0");
        refused("Debe ingresar el motivo de la reserva.", "att.RSV_NRO_EXP_MOTIVO=");
        refused("Debe ingresar los grupos con permiso sobre la reserva.", "att.RSV_NRO_EXP_PERM_TODOS=false");
        // Notification is on and groups are given, but neither mail nor message is chosen.
        refused("Debe elegir cómo notificar: por correo o por mensaje.", "att.RSV_NRO_EXP_NOTIFICAR=true", "att.RSV_NRO_EXP_NOT_GRUPOS=1111");
    }
}
