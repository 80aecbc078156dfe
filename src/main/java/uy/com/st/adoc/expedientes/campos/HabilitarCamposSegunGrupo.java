/*
 * Shows or hides a set of form fields depending on whether the current user belongs to any group
 * in a configured list. Three parameters supply the field names and the allowed group names, both
 * separated by semicolons, plus the form name. One flag is computed from the user's groups and
 * then written to every listed field.
 */
package uy.com.st.adoc.expedientes.campos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Parameter;

import java.util.ArrayList;

public class HabilitarCamposSegunGrupo extends ApiaAbstractClass {

    /**
     * If no group matches, or the user has no groups, ocultar stays true and every listed field
     * gets property 2 set to true.
     */
    @Override
    protected void executeClass() throws BusClassException {
        Parameter parCampos = this.getParameter("nomCampos");
        Parameter parNomForm = this.getParameter("nomForm");
        Parameter parGrupos = this.getParameter("gruposValidos");
        String nomCampos = parCampos.getValueAsString();
        String nomForm = parNomForm.getValueAsString();
        String nomGrupos = parGrupos.getValueAsString();
        String nombresCampos[] = nomCampos.split(";");
        String grupos[] = nomGrupos.split(";");
        Entity ent = this.getCurrentEntity();
        Form f = ent.getForm(nomForm);
        ArrayList<Group> gruposUsu = (ArrayList<Group>) this.getCurrentUser().getGroups();
        boolean ocultar = true;
        // Both loop conditions also test ocultar, so the search stops at the first match. Names
        // are compared with equals, so case and spaces must match exactly: a parameter "G1; G2"
        // yields " G2", which never equals a group named G2.
        for (int j = 0; j < gruposUsu.size() && ocultar; j++) {
            for (int k = 0; k < grupos.length && ocultar; k++) {
                if (grupos[k].equals(gruposUsu.get(j).getName())) {
                    ocultar = false;
                }
            }
        }
        // Propiedad 2: campo oculto
        for (int i = 0; i < nombresCampos.length; i++) {
            f.getFieldByAttributeName(nombresCampos[i]).setProperty(2, ocultar);
        }
    }
}
