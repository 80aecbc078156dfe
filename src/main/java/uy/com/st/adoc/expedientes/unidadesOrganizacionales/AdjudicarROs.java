package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class AdjudicarROs extends ApiaAbstractClass
{

    /**
     * For each permission entity ("PER") referenced by att, collects its groups and profiles and
     * adds the ones the user lacks. Nothing is removed here.
     */
    protected void executeClass() throws BusClassException
    {
        /* Obtengo los parámetros */
        Parameter parAtt = getParameter("att");

        /* Obtengo el atributo */
        Attribute att = parAtt.getAttribute();

        /* Inicializo dos listas de grupos y perfiles */
        ArrayList<String> grupos = new ArrayList<String>();
        ArrayList<String> perfiles = new ArrayList<String>();

        /* Recorro el atributo con los perfiles a asignar */
        for (int i = 0; i < att.getValues().size(); i++)
        {
            // Attribute values are Doubles used as entity ids.
            Entity entAux = getEntity("PER", (Double) att.getValue(i), "");
            ArrayList<Object> gruposAux = (ArrayList<Object>) entAux.getAttribute("ATT_GRUPOS_PERMISO_STR").getValues();
            ArrayList<Object> perfilesAux = (ArrayList<Object>) entAux.getAttribute("ATT_PERFILES_PERMISO_STR").getValues();
            // A permission attribute with no values yields null and is skipped.
            if (gruposAux != null)
            {
                for (Object s : gruposAux)
                {
                    grupos.add((String) s);
                }
            }
            if (perfilesAux != null)
            {
                for (Object s : perfilesAux)
                {
                    perfiles.add((String) s);
                }
            }
        }

        /* Obtengo una referencia de la entidad */
        Entity ent = getCurrentEntity();

        /* Obtengo el login del usuario */
        String login = ent.getAttribute("A_LOGIN").getValueAsString();

        /* Obtengo el usuario con login dado */
        User usuario = getUser(login);

        /* Obtengo los grupos pertenecientes al usuario */
        ArrayList<Group> gruposUsuario = (ArrayList<Group>) usuario.getGroups();

        /* Creo una lista de nombres de grupos */
        ArrayList<String> groupNames = new ArrayList<String>();

        /* Recorro la lista de grupos */
        for (Group g : gruposUsuario)
        {
            groupNames.add(g.getName());
        }

        /* Obtengo los perfiles del usuario */
        ArrayList<String> perfilesUsuario = (ArrayList<String>) usuario.getProfiles();

        /* Asigno los nuevos grupos */
        for (String s : grupos)
        {
            // groupNames is not updated inside this loop, so a group listed by two permission
            // entities reaches addGroup twice.
            if (!groupNames.contains(s))
            {
                usuario.addGroup(s);
            }
        }

        /* Asigno los nuevos perfiles */
        for (String s : perfiles)
        {
            if (!perfilesUsuario.contains(s))
            {
                usuario.addProfile(s);
            }
        }

    }
}
