/*
 * Business class that fills the temporary file grid with the files of the actuación selected in
 * the history grid. It gets the selected row index from Util, stores that row's pass type in the
 * user variable firmaMultiple, clears the eight temporary columns, then scans the whole file
 * history. A file is copied when its actuación number equals the selected index, its name has not
 * been taken yet, no later row with the same name and actuación carries a signature, and its name
 * does not end in the confidential or split-off suffix. Kept files go to consecutive rows starting
 * at 0.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * CargarArchivosActuacion. Esta clase se utiliza para recuperar los archivos de la actuacion padre seleccionada en la grilla y colocarlos en la grilla de archivos.
 */
public class CargarArchivosActuacion extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
		LogDocumentum.debug("(usr_login= " + getCurrentUser().getLogin() + ")");

		//Obtiene indice actuacion
		int indiceActuacion = new Util().getIndiceGrilla(this);
		Entity entidad = getCurrentEntity();

		setUserVariable("firmaMultiple",entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").getValueAsString(indiceActuacion));


		//Limpia valores anteriores de la grilla de archivos		
		entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_TIPO_STR").clear();
		entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_NOMBRE_STR").clear();
		entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_USUARIO_STR").clear();
		entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_NOMB_USUARIO_STR").clear();
		entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_FECHA_STR").clear();
		entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_ID_STR").clear();		
		entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_PATH_STR").clear();
		entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_ID_FIRMA_NUM").clear();

		//Recorre todos los archivos y recupera los de la actuacion	
		int indiceArchivo = 0;
		// The history row count is taken from the file name column; it stays 0 when that column
		// has no values, which skips the loop.
		if (entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR")!=null && entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues()!=null && !entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().isEmpty())
			indiceArchivo = entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size();

		String nroDoc = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		// Builds the two suffixes that mark confidential and split-off files: the case number with
		// its number separator swapped for the name separator, framed by separators, plus the
		// marker and extension from Mensajes. replaceAll treats EXP_NUMERO_SEPARADOR as a regular
		// expression.
		nroDoc = nroDoc.replaceAll(Mensajes.EXP_NUMERO_SEPARADOR,Mensajes.EXP_NOMBRE_SEPARADOR);
		String confidencial = Mensajes.EXP_NOMBRE_SEPARADOR + nroDoc + Mensajes.EXP_NOMBRE_SEPARADOR + Mensajes.EXP_NOMBRE_CONFIDENCIAL + Mensajes.EXP_NOMBRE_EXTENCION;
		String desglosada = Mensajes.EXP_NOMBRE_SEPARADOR + nroDoc + Mensajes.EXP_NOMBRE_SEPARADOR + Mensajes.EXP_NOMBRE_DESGLOSE + Mensajes.EXP_NOMBRE_EXTENCION;
		// index is the next free row in the temporary grid and advances only for files actually
		// shown; pasar is reset to true after each candidate.
		int index=0;
		boolean pasar=true;
		ArrayList<String> listaArchivos= new ArrayList<String>();
		MensajeDAO mensajeDAO = new MensajeDAO();
		for (int i=0; i<indiceArchivo; i++){		
			//Evalua si el archivo pertenece a la actuacion
			if (entidad.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").getValueAsString(i).equals(indiceActuacion + "")){
				String nombreArchivo=entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i);
				// Files are keyed by name. Once a name is in listaArchivos, later rows with that
				// name are skipped, even if the earlier file was hidden as confidential. This
				// check is case-sensitive, while the look-ahead below ignores case.
				if(!listaArchivos.contains(nombreArchivo)){
					// Example: rows 2 and 5 both hold a.pdf for the selected actuación and row 5
					// has a signature id. Row 2 is skipped here, so the signed copy in row 5 is
					// the one shown.
					if(!existeOtroArchivoIgualPosteriorConFirmaYMismoIndiceActuacion(entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR"),i,nombreArchivo,indiceActuacion,indiceArchivo,entidad.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR"),entidad.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM"))){
						listaArchivos.add(entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i));
						// No muestra los archivos confidenciales ni desglosados
						if (entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i).endsWith(confidencial))
							pasar=false;
						if (entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i).endsWith(desglosada))
							pasar=false;

						if (pasar) {
							//Cargar tipo archivo de firma
							entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_TIPO_STR").setValue(new Util().cargarIconoArchivo(entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i).toString()),index);

							//Nombre del Archivo
							entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_NOMBRE_STR").setValue(entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(i),index);

							//Usuario que registró el archivo
							entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_USUARIO_STR").setValue(entidad.getAttribute("EXP_HIS_ARCHIVO_USUARIO_STR").getValueAsString(i),index);

							//Nombre usuario
							entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_NOMB_USUARIO_STR").setValue(entidad.getAttribute("EXP_HIS_ARCHIVO_NOMB_USUARIO_STR").getValueAsString(i),index);

							//Fecha de creacion del archivo
							entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_FECHA_STR").setValue(entidad.getAttribute("EXP_HIS_ARCHIVO_FECHA_STR").getValueAsString(i),index);

							//ID del archivo
							entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_ID_STR").setValue(entidad.getAttribute("EXP_HIS_ARCHIVO_ID_STR").getValueAsString(i),index);

							//Path del archivo
							entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_PATH_STR").setValue(entidad.getAttribute("EXP_HIS_ARCHIVO_PATH_STR").getValueAsString(i),index);

							//ID firma del archivo
							entidad.getAttribute("EXP_HIS_TMP_ARCHIVO_ID_FIRMA_NUM").setValue(entidad.getAttribute("EXP_HIS_ARCHIVO_ID_FIRMA_NUM").getValue(i),index);

							//Texto Botones (6 = etiqueta del campo)
							entidad.getForm("ACTUACIONES_HISTORIAL").getField("BTN_VERIFICAR_FIRMA_OLD").setProperty(6
									,mensajeDAO.obtenerMensajePorCodigo("VAL_BTN_VERIFICAR_FIRMA_METODO_VIEJO_TXT", this));
							entidad.getForm("ACTUACIONES_HISTORIAL").getField("BTN_VERIFICAR_FIRMA").setProperty(6
									,mensajeDAO.obtenerMensajePorCodigo("VAL_BTN_VERIFICAR_FIRMA_TXT", this));

							entidad.getForm("ACTUACIONES_HISTORIAL").getField("BTN_VER_ARCHIVO").setProperty(6
									,mensajeDAO.obtenerMensajePorCodigo("BTN_VER_ARCHIVO_TXT", this));
							index++;
						}
						pasar=true;
					}
				}	
			}
		}

		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
	}
	
	/**
	 * Looks ahead from the row after indiceArchivoActual to the end for a row with the same name
	 * (ignoring case) and the same actuación number whose signature id is non-null, and stops at
	 * the first match. For the last row the range is empty and the result is false.
	 */
	private boolean existeOtroArchivoIgualPosteriorConFirmaYMismoIndiceActuacion(Attribute nombresArchivos,int indiceArchivoActual,String nombreArchivoActual,
			int indiceActuacion, int indiceArchivoTotales, Attribute nrosActuacionesArchivos, Attribute firmasArchivos){
		boolean resultado=false;
		if(indiceArchivoActual+1<indiceArchivoTotales){
			for(int j=indiceArchivoActual+1;j<indiceArchivoTotales && !resultado; j++){
				if(nombresArchivos.getValueAsString(j).equalsIgnoreCase(nombreArchivoActual) && nrosActuacionesArchivos.getValueAsString(j).equalsIgnoreCase(indiceActuacion+"")){
					if(firmasArchivos.getValue(j) != null)
						resultado=true;
				}
			}
		}
		return resultado;
	}

}
