package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;

@SuppressWarnings("serial")
public class BorrarAdministrador extends ApiaAbstractClass
{

    /**
     * Deletes the row where BTN_BORRAR_ADMINISTRADOR fired, writes the remaining rows to the
     * organisational unit entity, persists it, then empties the form attributes.
     */
    protected void executeClass() throws BusClassException
    {
        /* Obtengo la entidad actual */
        Entity ent = getCurrentEntity();

        /* Obtengo el formulario de administradores */
        Form form = ent.getForm("ADMINISTRADORES_UOS");

        /* Obtengo el botón de borrar */
        Field field = form.getField("BTN_BORRAR_ADMINISTRADOR");

        /* Obtengo el índice donde se disparo la acción */
        int fila = field.getFireIndex();

        /* Obtengo los atributos a borrar */
        Attribute attNoms = ent.getAttribute("UO_NOMBRES_OCULTO_STR");
        Attribute attAdmins = ent.getAttribute("UO_ADMINS_NOM_STR");
        Attribute attFechas = ent.getAttribute("UO_FECHA_ALTA_DTE");

        /* Obtengo los atributos a limpiar */
        Attribute attNombres = ent.getAttribute("UO_NOMBRES_STR");
        Attribute attAdministradores = ent.getAttribute("UO_ADMINS_STR");

        /* Obtengo los valores de los atributos */
        ArrayList<Object> noms = (ArrayList<Object>) attNoms.getValues();
        ArrayList<Object> admins = (ArrayList<Object>) attAdmins.getValues();
        ArrayList<Object> fechas = (ArrayList<Object>) attFechas.getValues();

        /* Los remuevo */
        noms.remove(fila);
        // fila is an int, so remove drops by position. The same index is removed from all three
        // lists to keep names, admins and dates aligned row by row. An index out of range throws
        // IndexOutOfBoundsException.
        admins.remove(fila);
        fechas.remove(fila);

        /* Obtengo la entidad de la Unidad Organizacional */
        Entity entUO = getEntityUO(getCurrentEntity());

        /* Obtengo los atributos */
        Attribute adminsUO = entUO.getAttribute("UO_ADMINS_STR");
        Attribute nomsUO = entUO.getAttribute("UO_NOMBRES_STR");
        Attribute fechasUO = entUO.getAttribute("UO_FECHA_ALTA_DTE");

        /* Los limpio */
        adminsUO.clear();
        nomsUO.clear();
        fechasUO.clear();

        /* Les asigno los nuevos valores */
        adminsUO.setValues(admins);
        nomsUO.setValues(noms);
        fechasUO.setValues(fechas);

        /* Persisto */
        entUO.persist(getCurrentUser().getLogin());

        // The form copies, including UO_NOMBRES_STR and UO_ADMINS_STR, are emptied only after the
        // UO has been persisted.
        attNoms.clear();
        attAdmins.clear();
        attFechas.clear();
        attNombres.clear();
        attAdministradores.clear();

    }

    /* Funcion que dada una entidad cualquiera la mapea a una UO */
    private Entity getEntityUO(Entity entityActual) throws BusClassException
    {
        // Any exception from the lookup is wrapped in BusClassException.
        try
        {
            OrganigramaDao oDao = new OrganigramaDao();

            return (oDao.getEntityUO(entityActual, this));

        }
        catch (Exception e)
        {
            throw new BusClassException(e);
        }
    }

}
