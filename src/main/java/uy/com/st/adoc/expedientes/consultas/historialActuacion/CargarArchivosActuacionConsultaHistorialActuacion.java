package uy.com.st.adoc.expedientes.consultas.historialActuacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Fills the temporary file grid with the files of the actuación selected in the history grid,
 * taking them from the expediente entity.
 */
public class CargarArchivosActuacionConsultaHistorialActuacion extends ApiaAbstractClass
{

	@Override
	protected void executeClass() throws BusClassException 
	{
		// Row of the history grid that was acted on; every per-row value below is read at this
		// position.
		int indiceGrilla= new Util().getIndiceGrilla(this);
		
		Entity entidadActual= getCurrentEntity();
		
		int idExpediente= new ExpedientesDao().getNroEntidadByNroExp(getCurrentConnection(), entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString(indiceGrilla), getCurrentEnvironmentId());
		
		String indiceActuacion= entidadActual.getAttribute("CAH_NRO_ACTUACION_GRILLA_STR").getValueAsString(indiceGrilla);
		// Throws NumberFormatException if the grid cell is empty or not numeric.
		int indiceActuacionInt= Integer.parseInt(indiceActuacion);
		//Se decrementa para compararlo con el nro de actuación registrado en los archivos
		indiceActuacionInt--;		
		Entity entExpediente= getEntity("ENT_EXP", idExpediente, null);
		
		// Stores the pase type of the selected row for later steps to read.
		setUserVariable("firmaMultiple", entidadActual.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").getValueAsString(indiceGrilla));
		
		// Empty every temporary column first so rows from a previously selected actuación do not
		// remain; writing restarts at position 0.
		entidadActual.getAttribute("EXP_HIS_TMP_ARCHIVO_TIPO_STR").clear();
		entidadActual.getAttribute("EXP_HIS_TMP_ARCHIVO_NOMBRE_STR").clear();
		entidadActual.getAttribute("EXP_HIS_TMP_ARCHIVO_USUARIO_STR").clear();
		entidadActual.getAttribute("EXP_HIS_TMP_ARCHIVO_NOMB_USUARIO_STR").clear();
		entidadActual.getAttribute("EXP_HIS_TMP_ARCHIVO_FECHA_STR").clear();
		entidadActual.getAttribute("EXP_HIS_TMP_ARCHIVO_ID_STR").clear();
		entidadActual.getAttribute("EXP_HIS_TMP_ARCHIVO_PATH_STR").clear();
		entidadActual.getAttribute("EXP_HIS_TMP_ARCHIVO_ID_FIRMA_NUM").clear();
		entidadActual.getAttribute("CAH_NRO_EXPEDIENTE_TMP_STR").clear();
		
		int indiceArchivo= 0;
		
		if(entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR") != null && entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues() != null && !entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().isEmpty() )
		{
			// The file count comes from the name column only; the other file columns are read at
			// the same positions and must stay aligned with it.
			indiceArchivo= entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size();
			entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues();
		}
		
		
		
		// replaceAll treats the number separator as a regular expression, so a separator with
		// regex metacharacters needs quoting.
		String nroDoc= entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString(indiceGrilla);
		nroDoc= nroDoc.replaceAll(Mensajes.EXP_NUMERO_SEPARADOR, Mensajes.EXP_NOMBRE_SEPARADOR);
		// A name ending in this suffix marks a confidential file, and one ending in the next
		// suffix marks a desglose; both are listed but never shown.
		String confidencial= Mensajes.EXP_NOMBRE_SEPARADOR+ nroDoc+ Mensajes.EXP_NOMBRE_SEPARADOR+ Mensajes.EXP_NOMBRE_CONFIDENCIAL+ Mensajes.EXP_NOMBRE_EXTENCION;
		String desglosada= Mensajes.EXP_NOMBRE_SEPARADOR+ nroDoc+ Mensajes.EXP_NOMBRE_SEPARADOR+ Mensajes.EXP_NOMBRE_DESGLOSE+ Mensajes.EXP_NOMBRE_EXTENCION;
		
		int index= 0;
		boolean pasar= true;
		ArrayList listaArchivos= new ArrayList();
		MensajeDAO mensajeDAO= new MensajeDAO();
		
		for(int i=0; i<indiceArchivo; i++)
		{
			
			// Exact string match, so a stored actuación number such as "03" would not match 3.
			if(entExpediente.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").getValueAsString(i).equals(String.valueOf(indiceActuacionInt)))
			{
				String nombreArchivo= entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i);
				//Antes de agregar un archivo a la lista se verifica que no exista un archivo con igual nombre y con la información de firma digital.
				if(!listaArchivos.contains(nombreArchivo) && !existeOtroArchivoIgualPosteriorConFirmaYMismoIndiceActuacion(entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR"), i, nombreArchivo, indiceActuacionInt, indiceArchivo, entExpediente.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR"), entExpediente.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM")))
				{
					// Only the first name of each duplicate group is kept, except that a later
					// entry with the same name, the same actuación and a firma replaces an earlier
					// one (case-insensitive there, case-sensitive here).
					listaArchivos.add(entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i));
					if(entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i).endsWith(confidencial ))
						pasar= false;
					if(entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i).endsWith(desglosada ))
						pasar= false;
					
					// pasar is true unless one of the suffixes matched.
					if(pasar)
					{
						
						//Obtengo el tipo de archivo y le asocio el icono correspondiente
						entidadActual.getAttribute("EXP_HIS_TMP_ARCHIVO_TIPO_STR").setValue( (new Util().cargarIconoArchivo( entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i).toString() ) ), index);
						//Seteo el Nombre, Usuario, Fecha, ID, PATH y firma del Archivo
						entidadActual.getAttribute("EXP_HIS_TMP_ARCHIVO_NOMBRE_STR").setValue(entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i), index);
						entidadActual.getAttribute("EXP_HIS_TMP_ARCHIVO_USUARIO_STR").setValue(entExpediente.getAttribute("EXP_HIS_ARCHIVO_USUARIO_STR").getValueAsString(i), index);
						entidadActual.getAttribute("EXP_HIS_TMP_ARCHIVO_NOMB_USUARIO_STR").setValue(entExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMB_USUARIO_STR").getValueAsString(i), index);
						entidadActual.getAttribute("EXP_HIS_TMP_ARCHIVO_FECHA_STR").setValue(entExpediente.getAttribute("EXP_HIS_ARCHIVO_FECHA_STR").getValueAsString(i), index);
						entidadActual.getAttribute("EXP_HIS_TMP_ARCHIVO_ID_STR").setValue(entExpediente.getAttribute("EXP_HIS_ARCHIVO_ID_STR").getValueAsString(i), index);
						entidadActual.getAttribute("EXP_HIS_TMP_ARCHIVO_PATH_STR").setValue(entExpediente.getAttribute("EXP_HIS_ARCHIVO_PATH_STR").getValueAsString(i), index);
						entidadActual.getAttribute("EXP_HIS_TMP_ARCHIVO_ID_FIRMA_NUM").setValue(entExpediente.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").getValue(i), index);
						entidadActual.getAttribute("CAH_NRO_EXPEDIENTE_TMP_STR").setValue(entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString(indiceGrilla), index);
					
						//Seteo los tooltip de los botones
						entidadActual.getForm("CONSULTA_ACTUACIONES_HISTORIAL").getField("BTN_VERIFICAR_FIRMA_OLD").setProperty(6, mensajeDAO.obtenerMensajePorCodigo("VAL_BTN_VERIFICAR_FIRMA_METODO_VIEJO_TXT", this));
						entidadActual.getForm("CONSULTA_ACTUACIONES_HISTORIAL").getField("BTN_VERIFICAR_FIRMA").setProperty(6, mensajeDAO.obtenerMensajePorCodigo("VAL_BTN_VERIFICAR_FIRMA_TXT", this));
						entidadActual.getForm("CONSULTA_ACTUACIONES_HISTORIAL").getField("BTN_VER_ARCHIVO").setProperty(6, mensajeDAO.obtenerMensajePorCodigo("BTN_VER_ARCHIVO_TXT", this));
						index++;
					}
					
					// Reset so the next file starts out visible.
					pasar=true;				
				}				
			}					
		}
	}
	
	/**
	 * Verifica la existencia de un archivo con el mismo nombre que el archivo actual, en una posición mayor,
	 * que pertenezca a la misma actuación y que posea información de firma.
	 * @param nombresArchivos Atributo con los nombres de los archivos
	 * @param indiceArchivoActual Posición del archivo actual
	 * @param nombreArchivoActual Nombre del archivo actual
	 * @param indiceActuacion Nro de actuación a comparar
	 * @param indiceArchivoTotales Cantidad total de archivos
	 * @param nrosActuacionesArchivos Atributo con los nros de actuación de los archivos
	 * @param firmasArchivos Atributo con las firmas de los archivos
	 * @return true si existe un archivo posterior que cumpla las condiciones
	 */
	private boolean existeOtroArchivoIgualPosteriorConFirmaYMismoIndiceActuacion(Attribute nombresArchivos, int indiceArchivoActual, String nombreArchivoActual, int indiceActuacion, int indiceArchivoTotales, Attribute nrosActuacionesArchivos, Attribute firmasArchivos)
	{
		// Looks only at positions after the current file and stops at the first match.
		boolean resultado= false;
		int j= indiceArchivoActual + 1;
		
		if( j < indiceArchivoTotales )
		{
			while(j < indiceArchivoTotales && !resultado)
			{
				if(nombresArchivos.getValueAsString(j).equalsIgnoreCase(nombreArchivoActual) && nrosActuacionesArchivos.getValueAsString(j).equalsIgnoreCase(String.valueOf(indiceActuacion)) )
				{				
					// Any non-null firma value counts as signed.
					if(firmasArchivos.getValue(j) != null)
						resultado= true;
				}
				
				j++;
			}
		}
		
		return resultado;
	}

}
