package uy.com.st.adoc.expedientes.helper;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import st.generic.helper.StringHelper;
import uy.com.st.adoc.expedientes.caratula.Constantes;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DaoFormulariosIniciales;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Fills one history row of an expediente entity. Every EXP_HIS_ACTUACION_* attribute is
 * multi-valued and written at indiceActuacion, so one index is one actuación row.
 */
public class HelperExpedientes extends ApiaAbstractClass
{

    /**
     * Obtener formularios especificos
     */
    public String descargarFormularioEspecifico(ApiaAbstractClass aac, Entity entidad)
            throws BusClassException
    {
        // This method returns null when the type has no initial-forms entity or none of its forms
        // is marked true. It throws when the type id is empty.
        String pathTodo = "";
        String pathFin = "";
        String idTipoExpediente = entidad.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();

        // A null or blank type id is an error, not a "no forms" result. Only a type id that is
        // present can lead to a null return.
        if (idTipoExpediente != null && !idTipoExpediente.trim().equalsIgnoreCase(""))
        {

            int envId = aac.getCurrentEnvironmentId();
            int idTipoExpedienteInt = new StringHelper().toInteger(idTipoExpediente);

            // tiene formularios iniciales?
            if (new DaoFormulariosIniciales().existeFormulariosIniciales(aac.getCurrentConnection(), idTipoExpedienteInt, envId))
            {

                // obtengo id de la entidad con formularios iniciales
                Integer idEntFormIni = new DaoFormulariosIniciales().getIdFormularioInicial(
                        aac.getCurrentConnection(), idTipoExpedienteInt, envId);
                Entity entFormIni = aac.getEntity("FORMULARIOS_INICIALES", null, idEntFormIni, null);

                // traigo los formularios
                ArrayList<Object> listaFormularios =
                        (ArrayList<Object>) entFormIni.getAttribute("FORMINI_FORMULARIOS_STR").getValues();

                ArrayList<String> listaFinalFormularios = new ArrayList();
                // i keeps the form and its FORMINI_FILTRAR_FORMULARIO_STR flag at the same
                // position, because the two multi-value attributes are read as parallel lists. For
                // example, forms [A,B,C] with flags [true,false,true] keep [A,C].
                int i = 0;
                if (listaFormularios != null)
                {
                    for (Object form : listaFormularios)
                    {
                        // Only the exact lowercase string "true" keeps the form. "TRUE" or "1"
                        // drops it.
                        if (entFormIni.getAttribute("FORMINI_FILTRAR_FORMULARIO_STR").getValueAsString(i).equals("true"))
                        {
                            listaFinalFormularios.add((String) form);
                        }
                        i++;
                    }

                }
                // No forms marked true is treated like a type with no initial forms at all, and
                // the caller gets null.
                if (listaFinalFormularios.isEmpty())
                {
                    return null;
                }

                pathTodo = Parameters.APP_PATH + "/expedientes/iconos/empty.gif";
                if (pathFin == null)
                {
                    throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo(
                            "MSG_ERROR_CONV_FORMS", aac));
                }
                LogDocumentum.debug("retornando: " + pathFin);
                return pathFin;
            }
            else
            {
                return null;
            }
        }
        else
        {
            throw new BusClassException("Error: descargarFormularioEspecifico. Contact Administrator");
        }
    }

    /**
     * Same as guardarHistoriaExpediente, except the date string comes from cadenaFecha instead of
     * the "fechaActuacion" user variable.
     */
    public void guardarHistoriaExpedienteMigrados(ApiaAbstractClass aac, Entity entidad, int indiceActuacion,
            String oficina, String usr, String tipoActuacion, String tipoActuacionMulti, String confidencial,
            int paginaIni, int paginaFin, String usuarioActual, String clasificacion, String observaciones,
            String codOficina, String cadenaFecha)
            throws BusClassException
    {

        SimpleDateFormat dateFormat = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
        Date d = new Date();

        String dependencia = "";
        String area = "";
        String tipoPase = "";
        entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR")
                .setValue(oficina, indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_COD_STR")
                .setValue(codOficina, indiceActuacion);

        entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR")
                .setValue(usr, indiceActuacion);
        // If the user lookup fails, FIRMANTE_NOMB_STR stays unset at this index and the rest of
        // the row is still saved.
        try
        {
            entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR")
                    .setValue(aac.getUser(usr).getName(), indiceActuacion);
        } catch (Exception e)
        {
        }

        entidad.getAttribute("EXP_HIS_ACTUACION_FECHA_STR")
                .setValue(cadenaFecha, indiceActuacion);

        // A failure copying the destination office is printed but does not stop the row from being
        // saved.
        try
        {
            String ofDest = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
            entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR")
                    .setValue(ofDest, indiceActuacion);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // A failure copying the destination user is ignored and leaves that column empty.
        try
        {
            String usuDest = entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();
            entidad.getAttribute("EXP_HIS_ACTUACION_USUARIO_DESTINO")
                    .setValue(usuDest, indiceActuacion);
            LogDocumentum.debug("usuDest: " + usuDest);
        } catch (Exception e)
        {
        }

        String tipoActuacionFlujo = tipoActuacion;
        entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR")
                .setValue(tipoActuacion, indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR")
                .setValue(tipoActuacionMulti, indiceActuacion);

        if (tipoActuacionMulti == null || tipoActuacionMulti.isEmpty())
        {

            entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR")
                    .setValue(tipoActuacionFlujo, indiceActuacion);
        }

        String tipoActuacionAMostrar = getTipoActuacion(tipoActuacion, tipoActuacionMulti, aac);

        entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR")
                .setValue(tipoActuacionAMostrar, indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR")
                .setValue(confidencial, indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_OBSERVACIONES_STR")
                .setValue(observaciones, indiceActuacion);

        // If reading the configuration fails, leyAcceso stays false and
        // EXP_HIS_ACTUACION_CLASIFICACION_STR is not written for this row.
        Boolean leyAcceso = false;

        try
        {

            leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(
                    aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false));
        } catch (Exception e)
        {
            LogDocumentum.error(e.getMessage(), e);
        }

        if (leyAcceso)
        {
            // si la clasificacion es vacia se pone lo del expediente.
            // EXP_HIS_ACTUACION_CLASIFICACION_STR
            if (leyAcceso && (clasificacion == null || clasificacion.isEmpty()))
            {
                // Only actuación types starting with "AG -" inherit the expediente's
                // EXP_CLASIFICACION_STR when no classification is given. Other types store it as
                // received, even if null or empty. When clasificacion is empty, tipoActuacion must
                // be non-null here.
                if (tipoActuacion.startsWith("AG -"))
                {
                    // solo cuando es un adjuntar gestion
                    if (clasificacion == null || clasificacion.isEmpty())
                    {
                        clasificacion = entidad.getAttribute("EXP_CLASIFICACION_STR").getValueAsString();
                    }
                }
            }

            entidad.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").setValue(clasificacion, indiceActuacion);
        }

        // AD_PRMT_USR_FIELDS and AD_PRMT_USR_FIELDS_HISTORY are read as parallel lists by index. j
        // counts only the fields flagged for history, so OTROS_DATOS_USR_n is filled without gaps.
        // For example, fields [a,b,c] with flags [true,false,true] write a to OTROS_DATOS_USR_0
        // and c to OTROS_DATOS_USR_1. A field missing from the user's map writes null, and an
        // empty or null map writes nothing.
        Entity adprmt = aac.getEntity("ADPRMT", Integer.valueOf(1), null);
        // obtiene lista con columnas
        ArrayList<String> campos = (ArrayList<String>) adprmt.getAttribute("AD_PRMT_USR_FIELDS").getValues();

        if (campos != null)
        {
            int j = 0;
            Helper helper = new Helper();

            // obtengo los valores para estos campos del usuario
            Map<String, String> values = helper.obtenerOtrosDatosUsuario(aac, usr);

            if (values != null && values.size() > 0)
            {
                // recorro el array de campos y obtengo su correspondenia en el
                // map para setearlo si ese campo es para el historial
                for (int i = 0; i < campos.size(); i++)
                {
                    if (Boolean.parseBoolean(adprmt.getAttribute("AD_PRMT_USR_FIELDS_HISTORY").getValueAsString(i)))
                    {
                        // seteo en el historial este valor
                        entidad.getAttribute("OTROS_DATOS_USR_" + j).setValue(values.get(campos.get(i)), indiceActuacion);
                        j++;
                    }
                }
            }
        }

        // The displayed row number is the index itself, so the first row shows "0".
        entidad.getAttribute("EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR")
                .setValue(Integer.toString(indiceActuacion), indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR")
                .setValue(String.valueOf(paginaIni), indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR")
                .setValue(String.valueOf(paginaFin), indiceActuacion);

        // EXP_NRO_PAGINA_MIG_STR is single-valued. Every row except index 0 overwrites it with its
        // own last page, so it ends up holding the last page of the latest row saved.
        if (indiceActuacion != 0)
        {
            entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR")
                    .setValue(String.valueOf(paginaFin));
        }

        // FECHA_DTM is the moment this method runs, while FECHA_STR is the supplied text. The two
        // can differ, for example for migrated rows.
        entidad.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM")
                .setValue(d, indiceActuacion);

        // A value of "1" means no physical document. Any other value, including empty, records
        // "Si".
        if (entidad.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
                .getValueAsString().equals("1"))
        {
            entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR")
                    .setValue("No", indiceActuacion);
            entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR")
                    .setValue("VAL_NO_TXT", indiceActuacion);
        }
        else
        {
            entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR")
                    .setValue("Si", indiceActuacion);
            entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR")
                    .setValue("VAL_SI_TXT", indiceActuacion);
        }

        // For the system users "busClass" and "migracion", dependency and area are left unset in
        // the row. usuarioActual must not be null.
        if (!usuarioActual.equals("busClass") && !usuarioActual.equals("migracion"))
        {
            Util util = new Util();           
            
            // Rows after the first take the expediente's current office. Row 0 takes its origin
            // office instead, passed through obtenerOficinaFormateada.
            if (indiceActuacion != 0)
            {
                String oficinaOrigen = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
                Group grpDep1 = util.getDependenciaByOficina(aac, oficinaOrigen);
                if (grpDep1 != null)
                {
                    dependencia = grpDep1.getDescription();
                    entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_DEPENDENICA)
                            .setValue(dependencia, indiceActuacion);
                   
                    Group grpOf = aac.getGroup(oficinaOrigen);
                    Group grpAreaNodo1 = util.getAreaByOficina(aac, grpDep1, grpOf);
                    area = grpAreaNodo1.getDescription();
                    entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_AREA).setValue(area, indiceActuacion);
                  
                }
                else
                {

                    // Offices prefixed "VIRTUAL_ND" have no dependency of their own, so the
                    // current user's dependency is used. The area is written only when
                    // getTituloAreaByNodo returns non-null.
                    if (oficinaOrigen != null && oficinaOrigen.startsWith("VIRTUAL_ND"))
                    {
                        // Si no tiene dep es porque es un nodo virtual, busco
                        // su tit o
                        // dependencia user actual
                        grpDep1 = util.getDependencia(aac, aac.getCurrentUser().getLogin());
                        if (grpDep1 != null)
                        {
                            dependencia = grpDep1.getDescription();
                            entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_DEPENDENICA).setValue(dependencia, indiceActuacion);
                        }
                        String areaNodo1 = util.getTituloAreaByNodo(aac, grpDep1, oficinaOrigen);
                        if (areaNodo1 != null)
                        {
                        	area = areaNodo1;
                            entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_AREA).setValue(area, indiceActuacion);
                        }
                    }

                }
            }
            else//SOLO PARA CUANDO LA ACTUACION ES 0
            {
            	// A fresh instance is used only to call obtenerOficinaFormateada on the origin
            	// office.
            	HelperExpedientes hE = new HelperExpedientes();
            	String oficinaOrigen = hE.obtenerOficinaFormateada(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString());
            	Group grpDep1 = util.getDependenciaByOficina(aac, oficinaOrigen);
					if (grpDep1 != null)
					{
						dependencia = grpDep1.getDescription();
						entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_DEPENDENICA).setValue(dependencia, indiceActuacion);

						Group grpOf = aac.getGroup(oficinaOrigen);
						Group grpAreaNodo1 = util.getAreaByOficina(aac, grpDep1, grpOf);
						if (grpAreaNodo1 != null)
						{
							area = grpAreaNodo1.getDescription();
							entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_AREA).setValue(area, indiceActuacion);
						}
						
					}
            }
        }

        // New history rows always start as not split ("No").
        entidad.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").setValue(
                "No", indiceActuacion);

        // tipoPase defaults to "" so the row never stores null when there is no next step.
        if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString() != null)
        {
            tipoPase = entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
        }

        entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR")
                .setValue(tipoPase, indiceActuacion);

    }



    /**
     * Writes history row indiceActuacion from the given values plus attributes of the expediente.
     * Columns that fail to resolve are left unset instead of aborting.
     */
    public void guardarHistoriaExpediente(ApiaAbstractClass aac, Entity entidad, int indiceActuacion,
    		String oficina, String usr, String tipoActuacion, String tipoActuacionMulti, String confidencial,
            int paginaIni, int paginaFin, String usuarioActual, String clasificacion, String observaciones, String codOficina)
            throws BusClassException
    {

        SimpleDateFormat dateFormat = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
        Date d = new Date();

        // If "fechaActuacion" was never set, null is written to EXP_HIS_ACTUACION_FECHA_STR. The
        // cast fails if the variable holds a non-String.
        String cadenaFecha = (String) aac.getUserVariable("fechaActuacion");
        String dependencia = "";
        String area = "";
        String tipoPase="";
        entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR")
                .setValue(oficina, indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_COD_STR")
        .setValue(codOficina, indiceActuacion);

        entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR")
                .setValue(usr, indiceActuacion);
        // Same as the migration variant: a failed user lookup only leaves the signer name empty.
        try
        {
            entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR")
                    .setValue(aac.getUser(usr).getName(), indiceActuacion);
            
        }
        catch (Exception e)
        {
        }
        
        entidad.getAttribute("EXP_HIS_ACTUACION_FECHA_STR")
                .setValue(cadenaFecha, indiceActuacion);
        
        try
        {
        	String ofDest = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
        	entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR")
            .setValue(ofDest, indiceActuacion);
        }
        catch (Exception e){
        	e.printStackTrace();
        }        
        
        try
        {
            String usuDest = entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();
            entidad.getAttribute("EXP_HIS_ACTUACION_USUARIO_DESTINO")
                    .setValue(usuDest, indiceActuacion);
            LogDocumentum.debug("usuDest: " + usuDest);
        }
        catch (Exception e)
        {
        }

        String tipoActuacionFlujo = tipoActuacion;
        entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR")
                .setValue(tipoActuacion, indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR")
                .setValue(tipoActuacionMulti, indiceActuacion);

        if (tipoActuacionMulti == null || tipoActuacionMulti.isEmpty())
        {

            entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR")
                    .setValue(tipoActuacionFlujo, indiceActuacion);
        }

        String tipoActuacionAMostrar = getTipoActuacion(tipoActuacion, tipoActuacionMulti, aac);

        entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_TMP_STR")
                .setValue(tipoActuacionAMostrar, indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR")
                .setValue(confidencial, indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_OBSERVACIONES_STR")
                .setValue(observaciones, indiceActuacion);
        
        Boolean leyAcceso = false;
        
        try{
        	
        	leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false));
        }catch(Exception e)
        {
        	LogDocumentum.error(e.getMessage(), e);
        }
        
        if (leyAcceso)
		{
			// si la clasificacion es vacia se pone lo del expediente.
			// EXP_HIS_ACTUACION_CLASIFICACION_STR
			if (leyAcceso && (clasificacion == null || clasificacion.isEmpty()))
			{
				// Same "AG -" inheritance rule as in the migration variant.
				if (tipoActuacion.startsWith("AG -"))
				{
					// solo cuando es un adjuntar gestion
					if (clasificacion == null || clasificacion.isEmpty())
					{
						clasificacion = entidad.getAttribute("EXP_CLASIFICACION_STR").getValueAsString();
					}
				}
			}

			entidad.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").setValue(clasificacion, indiceActuacion);
		}
		// Same parallel-list rule as the migration variant: only fields flagged in
		// AD_PRMT_USR_FIELDS_HISTORY go into consecutive OTROS_DATOS_USR_n slots.
		Entity adprmt = aac.getEntity("ADPRMT", Integer.valueOf(1), null);
		// obtiene lista con columnas
		ArrayList<String> campos = (ArrayList<String>) adprmt.getAttribute("AD_PRMT_USR_FIELDS").getValues();

		if (campos != null)
		{
			int j = 0;
			Helper helper = new Helper();

			// obtengo los valores para estos campos del usuario
			Map<String, String> values = helper.obtenerOtrosDatosUsuario(aac, usr);

			if (values != null && values.size() > 0)
			{
				// recorro el array de campos y obtengo su correspondenia en el
				// map para setearlo si ese campo es para el historial
				for (int i = 0; i < campos.size(); i++)
				{
					if (Boolean.parseBoolean(adprmt.getAttribute("AD_PRMT_USR_FIELDS_HISTORY").getValueAsString(i)))
					{
						// seteo en el historial este valor
						entidad.getAttribute("OTROS_DATOS_USR_" + j)
								.setValue(values.get(campos.get(i)), indiceActuacion);
						j++;
					}
				}
			}
		}
		
        entidad.getAttribute("EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR")
                .setValue(Integer.toString(indiceActuacion), indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR")
                .setValue(String.valueOf(paginaIni), indiceActuacion);
        entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR")
                .setValue(String.valueOf(paginaFin), indiceActuacion);

        // Same rule: row 0 never updates the single-valued EXP_NRO_PAGINA_MIG_STR.
        if (indiceActuacion != 0)
        {
            entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR")
                    .setValue(String.valueOf(paginaFin));
        }

        entidad.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM")
                .setValue(d, indiceActuacion);

        if (entidad.getAttribute("EXP_DOCUMENTO_FISICO_NUM")
                .getValueAsString().equals("1"))
        {
            entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR")
                    .setValue("No", indiceActuacion);
            entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR")
                    .setValue("VAL_NO_TXT", indiceActuacion);
        }
        else
        {
            entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR")
                    .setValue("Si", indiceActuacion);
            entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR")
                    .setValue("VAL_SI_TXT", indiceActuacion);
        }

        // Same exclusion of "busClass" and "migracion" from the dependency and area lookup.
        if (!usuarioActual.equals("busClass") && !usuarioActual.equals("migracion"))
        {
            Util util = new Util();          

            // Rows after 0 use EXP_OFICINA_ACTUAL_ENUM, and row 0 uses the formatted
            // EXP_OFICINA_ORIGEN_ENUM.
            if (indiceActuacion != 0)
            {
				String oficinaOrigen = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
				Group grpDep1 = util.getDependenciaByOficina(aac, oficinaOrigen);
				if (grpDep1 != null)
				{
					dependencia = grpDep1.getDescription();
					entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_DEPENDENICA).setValue(dependencia, indiceActuacion);

					Group grpOf = aac.getGroup(oficinaOrigen);
					Group grpAreaNodo1 = util.getAreaByOficina(aac, grpDep1, grpOf);
					area = grpAreaNodo1.getDescription();
					entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_AREA).setValue(area, indiceActuacion);

				}
				else
				{
					// Si no tiene dep es porque es un nodo virtual, busco la dep
					// del usuario actual
					if (oficinaOrigen != null && oficinaOrigen.startsWith("VIRTUAL_ND"))
					{
						// Busco su dependencia user actual
						grpDep1 = util.getDependencia(aac, aac.getCurrentUser().getLogin());
						if (grpDep1 != null)
						{
							dependencia = grpDep1.getDescription();
							entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_DEPENDENICA).setValue(dependencia, indiceActuacion);
						}
						String areaNodo1 = util.getTituloAreaByNodo(aac,grpDep1,oficinaOrigen);
						if (areaNodo1 != null)
						{
							area = areaNodo1;
							entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_AREA).setValue(area, indiceActuacion);
						}
						
					}
				}	                
            	
            }
            else
			{
				//SOLO PARA CUANDO LA ACTUACION ES 0
	            	HelperExpedientes hE = new HelperExpedientes();
	            	String oficinaOrigen = hE.obtenerOficinaFormateada(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString());
	            	Group grpDep1 = util.getDependenciaByOficina(aac, oficinaOrigen);
						if (grpDep1 != null)
						{
							dependencia = grpDep1.getDescription();
							entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_DEPENDENICA).setValue(dependencia, indiceActuacion);

							Group grpOf = aac.getGroup(oficinaOrigen);
							Group grpAreaNodo1 = util.getAreaByOficina(aac, grpDep1, grpOf);
							if (grpAreaNodo1 != null)
							{
								area = grpAreaNodo1.getDescription();
								entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_AREA).setValue(area, indiceActuacion);
							}

						}
			}        	
        }

        entidad.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").setValue(
                "No", indiceActuacion);
        
        // Same "" default for a missing next step.
        if(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString()!= null) {
        	tipoPase = entidad.getAttribute("EXP_PROXIMO_PASO_STR")
        			.getValueAsString();
        }
        entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR")
		.setValue(tipoPase, indiceActuacion);

    }
}
