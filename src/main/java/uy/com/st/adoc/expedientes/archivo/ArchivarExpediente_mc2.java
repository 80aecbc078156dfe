/*
 * Chooses between checking archive permission and undoing the last pass, depending on
 * EXP_DEVOLVER_EXPEDIENTE_EN_ARCHIVO_STR. When it is absent, empty or "false", it runs the same
 * check as ArchivarExpediente inside DESARCHIVAR_EXPEDIENTES or EXPEDIENTE. It resets the
 * process-start flag and, for entities not marked migrated, requires a history row in one of the
 * user's groups. That row must match the archiving node, the login and archiver "Si". When the
 * value is "true", it steps the form back with the return action, redirects the next pass and adds
 * a success message. Any other value does nothing.
 */
package uy.com.st.adoc.expedientes.archivo;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.rollback.VolverFormaDocUnPasoAtras;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ArchivarExpediente_mc2 extends ApiaAbstractClass {

    protected void executeClass() throws BusClassException {
        Entity entidad = getCurrentEntity();

        Attribute attValidator = entidad.getAttribute("EXP_DEVOLVER_EXPEDIENTE_EN_ARCHIVO_STR");
        // The null test short-circuits first, so in the else branch attValidator is non-null.
        if (attValidator == null || attValidator.getValueAsString().isEmpty() ||
                attValidator.getValueAsString().equals("false")) {
            if (getCurrentProcess().getName().equals("DESARCHIVAR_EXPEDIENTES") || getCurrentProcess().getName().equals("EXPEDIENTE")) {
                // A "true" process-start flag is replaced by a single "false" value.
                if (entidad.getAttribute("EXP_FIEE_ESTA_INICIANDO_PROCESO_STR").getValueAsString().equals("true")) {
                    entidad.getAttribute("EXP_FIEE_ESTA_INICIANDO_PROCESO_STR").clear();
                    entidad.getAttribute("EXP_FIEE_ESTA_INICIANDO_PROCESO_STR").setValue("false");
                }

                // Entities marked "SI" skip the permission check.
                if (!getCurrentEntity().getAttribute("EXP_MIGRADO_STR").getValueAsString().equals("SI")) {
                    boolean entro = false;
                    /**
                     * Obtengo las nodos del usuario logueado
                     */
                    ArrayList<Group> dependenciasSistema = new Util().getDependenciasByUser(this, getCurrentUser().getLogin());
                    for (int iterDependencias = 0; (dependenciasSistema != null) && (iterDependencias < dependenciasSistema.size()); iterDependencias++) {
                        Group grpDep = dependenciasSistema.get(iterDependencias);
                        if (grpDep != null) {
                            Entity entityCargada = new Util().getEntityND(this, grpDep.getName());
                            if (entityCargada != null) {
                                int indice = 0;
                                String nodo;
                                Attribute attNHUUS = entityCargada.getAttribute("ND_HIS_USR_USUARIO_STR");
                                // indice stays 0 when the user column is missing or empty, so the
                                // row loop below does not run for this group.
                                if (attNHUUS != null && attNHUUS.getValues() != null && !attNHUUS.getValues().isEmpty()) {
                                    indice = attNHUUS.getValues().size();
                                }
                                nodo = entidad.getAttribute("EXP_NODO_ARCHIVADOR_STR").getValueAsString();
                                if (!nodo.equals("")) {
                                    String attName = "";
                                    for (int i = 0; i < indice; i++) {
                                        attName = "ND_HIS_USR_NODO_NAME_STR";
                                        // Three parallel columns are compared at index i: e.g. if
                                        // row 1 holds node "N1", login "u1" and "Si", user u1
                                        // archiving from N1 passes.
                                        if (nodo.equals(entityCargada.getAttribute(attName).getValue(i))) {
                                            attName = "ND_HIS_USR_USUARIO_STR";
                                            if (getCurrentUser().getLogin().equals(entityCargada.getAttribute(attName).getValue(i))) {
                                                attName = "ND_HIS_USR_ARCHIVADOR_STR";
                                                if (entityCargada.getAttribute(attName).getValueAsString(i).equals("Si")) {
                                                    entro = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached with entro false when no group had a matching row, including when
                    // the user has no groups.
                    if (!entro) {
                        throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NO_TIENE_PERMISOS_PARA_ARCHIVAR_EXPEDIENTE", this));
                    }
                }
            }
        } else {
            // Only the exact value "true" triggers the undo; any other value that is not "false"
            // falls through with no effect.
            if (attValidator.getValueAsString().equals("true")) {
                VolverFormaDocUnPasoAtras volver = new VolverFormaDocUnPasoAtras();
                // Steps the form back one step, passing the return-action message constant.
                volver.volverFormaDocUnPasoAtras(this,Mensajes.MSG_ACCION_DEVOLVER);
                // The next pass is set to the entity's current office and to the user who sent the
                // last pass.
                entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValue());
                entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(entidad.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValue());
                // The success message is added without throwing, so execution completes normally.
                this.addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXITO_DESHACER_PASE_CORRECTO", this));
            }
        }

    }
}
