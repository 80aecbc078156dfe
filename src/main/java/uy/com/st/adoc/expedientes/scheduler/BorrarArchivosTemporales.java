package uy.com.st.adoc.expedientes.scheduler;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

import uy.com.st.adoc.log.LogDocumentum;

public class BorrarArchivosTemporales extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		LogDocumentum.debug("------------------> INICIO EJECUCI\u00d3N BORRADO ARCHIVOS TEMPORALES <-------------------- ");
		LogDocumentum.debug(new Date().toString());
		
		//¿donde debo borrar los archivos?
		String strPath = getParameter("PATH").getValueAsString();
		//¿cual es el tiempo de espera de inactividad del archivo para borrarlo?
		String tiempo = getParameter("TIEMPO_ESPERA").getValueAsString();
		
		//¿listado de archivos que no tengo que borrar? 
		String filtro = getParameter("ARCHIVOS_NO_BORRAR").getValueAsString();
		//indica si se desea borrar los archivos de los subdirectorios 
		String recorrerSubDirectorios = getParameter("RECORRER_SUB_DIRECTORIOS").getValueAsString();
		
		LogDocumentum.debug("Path donde se borraran archivos: " + strPath);
		LogDocumentum.debug("Tiempo de espera configurado: " + tiempo);
		LogDocumentum.debug("Archivos a no borrar: " + filtro);
		LogDocumentum.debug("Recorrera subdirectorios?: " + recorrerSubDirectorios);
		
		
		// Names are split on ";" and trimmed. They match the file name only, so a listed name is
		// kept in every subdirectory, and repeated names collapse into one entry.
		Hashtable<String, String> htFiltro = arrStringToHashtable(filtro.split(";"));
		
		// One instant is taken for the whole run, so files in every subdirectory are measured
		// against the same moment.
		Date dteFechaEjecucion = new Date();
		long lngEjecMilis = dteFechaEjecucion.getTime(); 
		// A non-numeric TIEMPO_ESPERA throws here, before the try block, so LogDocumentum does not
		// log it.
		long lngMinutos = new Long(tiempo);
		
		try {
			borrarDirectorio(strPath, lngEjecMilis, lngMinutos, htFiltro, recorrerSubDirectorios);
		} catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(), ex);
			throw new BusClassException(ex);
		}
		
		LogDocumentum.debug("------------------> FIN EJECUCI\u00d3N BORRADO ARCHIVOS TEMPORALES <-------------------- ");
		LogDocumentum.debug(new Date().toString());
	}
	
	/**
	 * A partir de un PATH elimina todos los archivos cuyo tiempo desde la ultima <br>
	 * modificacion (en milisegundos) supere el valor de lngMinutos. Llama por <br>
	 * recursividad asi mismo al análisis de los subdirectorios si asi se le indica.
	 * 
	 * @param strPath
	 * 		Path a evaluar
	 * 
	 * @param lngEjecMilis
	 * 		Cantidad de milisegundos desde el 1ro de Enero 1970 hasta la fecha de la ejecución actual.
	 * 
	 * @param lngMinutos
	 * 		Tiempo de inactividad necesario para poder borrar el archivo, en minutos.
	 * 
	 * @param htFiltro
	 * 		Listado de archivos que no deben ser borrados.
	 * 
	 * @param recorrerSubDirectorios
	 * 		Indica si se debe recorrer los subdirectorios o no.
	 */
	private void borrarDirectorio(String strPath, 
								  long lngEjecMilis, 
								  long lngMinutos, 
								  Hashtable<String, String> htFiltro,
								  String recorrerSubDirectorios) {
		
		ArrayList<String> arrArchivos = listarArchivosEnDirectorio(strPath);
		for (Iterator<String> iterator = arrArchivos.iterator(); iterator.hasNext();) {
			String archivo = iterator.next(); 
			File oFile = new File(archivo);
			// lastModified returns 0 when the file is gone or unreadable, which makes the age very
			// large.
			long lngModifMilis = oFile.lastModified();
			long lngResultado = lngEjecMilis - lngModifMilis;
			String nombreArchivo = oFile.getName();
			
			// The comparison is strict. For example, with TIEMPO_ESPERA 60 the file is deleted only
			// if it was last changed more than 60 minutes (3600000 ms) before the run.
			if (lngResultado > lngMinutos * 60 * 1000){ 
				if (!htFiltro.containsKey(nombreArchivo)){
					borrarArchivo(archivo);
				} else {
					LogDocumentum.debug(archivo + ": esta filtrado, no se puede borrar");
				}
			}else{
				LogDocumentum.debug(archivo + ": no cumple con el tiempo de espera: " + lngResultado);
			}
			
		}
		
		// Only the text "true", in any case, enables recursion. Files are handled before
		// subdirectories, and directories themselves are never deleted.
		if (recorrerSubDirectorios.equalsIgnoreCase("true")){
			ArrayList<String> arrDirectorios = listarDirectoriosEnDirectorio(strPath);
			for (Iterator<String> iterator = arrDirectorios.iterator(); iterator.hasNext();) {
				String directorio = iterator.next();
				borrarDirectorio(directorio, lngEjecMilis, lngMinutos, htFiltro, recorrerSubDirectorios);
			}
		}
		
	}
	
	/**
	 * Obtener todos los archivos que se encuentren en un directorio determinado.
	 * 
	 * @param pDirectorio
	 * 		Path donde se quieren obtener los archivos.
	 * 
	 * @return
	 * 		ArrayList con el listado de archivos.
	 */
	private ArrayList<String> listarArchivosEnDirectorio(String pDirectorio){
		ArrayList<String> arrFiles = new ArrayList<String>();
		
		try {
			File aDirectory = new File(pDirectorio);
			// A path that is not a directory, or a listing that returns null, gives an empty list,
			// so nothing is deleted and no error is raised.
			if (aDirectory.isDirectory()) {
				File[] filesInDir = aDirectory.listFiles();
				if (filesInDir != null) {
					for (File file: filesInDir) {
						if(file.isFile()) {
							String path = file.getPath();
							arrFiles.add(path);
						}
					}
				}
			}
			
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}
		
		return arrFiles;
	}
	
	/**
	 * Obtener todos los directorios en un PATH determinado.
	 * 
	 * @param pDirectorio
	 * 		Path donde se buscaran los directorios.
	 * 
	 * @return
	 * 		Listado de directorios.
	 */
	public ArrayList<String> listarDirectoriosEnDirectorio(String pDirectorio) {
		ArrayList<String> arrDir = new ArrayList<String>();
		
		try {
			File aDirectory = new File(pDirectorio);
			if (aDirectory.isDirectory()) {
				File[] filesInDir = aDirectory.listFiles();
				if (filesInDir != null) {
					for (File file: filesInDir) {
						if(file.isDirectory()) {
							String path = file.getPath();
							arrDir.add(path);
						}
					}
				}
			}
			
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}
		
		return arrDir;
	}
	
	private void borrarArchivo(String pPathArchivo) {
		File f1 = new File(pPathArchivo);
        boolean success = f1.delete();
 
        // A failed delete is only logged, and the run goes on with the next file.
        if (!success) {
        	LogDocumentum.debug("Deletion failed.");
        } else {
        	LogDocumentum.debug("File deleted.");
        }
	}
	
	/**
	 * Obtiene de un array de Strings un HashTable con el <br>
	 * mismo contenido.
	 * 
	 * @param arrString
	 * 		ArrayString del cual copiar sus elementos.
	 * 
	 * @return
	 * 		HashTable copia del Array original.
	 */
	private Hashtable<String, String> arrStringToHashtable(String[] arrString) {
		Hashtable<String, String> htString = new Hashtable<String, String>();
		for (int i = 0; i < arrString.length; i++) {
			// The key and the value are the same trimmed name. Only the keys are checked.
			htString.put(arrString[i].trim(),arrString[i].trim());
		}
		return htString;
	}
	
	private void estaEnArchivo(String[] arrFiltro, String archivo) {
		
	}
	

}
