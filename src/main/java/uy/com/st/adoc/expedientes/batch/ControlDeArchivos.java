/*
 * Deletes files older than five minutes from two places: the generated-expedientes folder under
 * document storage, and temporary file storage. The same rule then applies to the files inside
 * each subdirectory of temporary storage. Every age is measured against one timestamp taken at the
 * start, and Util lists and deletes the files. Any failure is wrapped in a BusClassException,
 * which ends the remaining deletions.
 */
package uy.com.st.adoc.expedientes.batch;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;

public class ControlDeArchivos extends ApiaAbstractClass {

    @Override
    protected void executeClass() throws BusClassException {
    	 Util oUtil= new Util();
    	 String strPathDoc= Parameters.DOCUMENT_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL;
    	 String strPathTmp= Parameters.TMP_FILE_STORAGE;
    	 Date dteFechaEjecucion= new Date();
         // Captured once before listing, so a long run does not move the cutoff for later files.
         long lngEjecMilis= dteFechaEjecucion.getTime();
         // 5 * 60 * 1000 = 300000 milliseconds.
         long lng5Minutos= 5 * 60 * 1000; //Representa 5 minutos en milisegundo
         
         try{
        	 //Borro archivos por fecha de modificación
        	 ArrayList<String> arrArchivosDoc = oUtil.listarArchivosEnDirectorio(strPathDoc);
        	 ArrayList<String> arrArchivosTmp = oUtil.listarArchivosEnDirectorio(strPathTmp);
        	 int size = arrArchivosDoc.size();
        	 
        	 //Consigo cuál de los dos ArrayList es más grande
        	 if (arrArchivosTmp.size() > size){
        		 size = arrArchivosTmp.size(); 
        	 }
        	 // Interleaves the two lists by index. For example, three document files and one temp
        	 // file give doc0, tmp0, doc1, doc2. The order affects only the deletion sequence, not
        	 // which files are deleted.
        	 ArrayList<String> arrArchivos = new ArrayList<String>();
        	 for (int i = 0; i < size; i++) {
				
        		 //Puede ser que el ArrayList tenga un tamaño menor
        		 if (i < arrArchivosDoc.size()){
        			 	arrArchivos.add(arrArchivosDoc.get(i));
        		 }
        		 if (i < arrArchivosTmp.size()){
        			 	arrArchivos.add(arrArchivosTmp.get(i));
        		 }
			}
        	 
        	 //Recorro el arrArchivos para validar la fecha de modificación de los archivos
        	 for (String nombreArchivo : arrArchivos) {
				  File oFile = new File(nombreArchivo);
				  // File.lastModified returns 0 when the file is missing or unreadable, which
				  // makes the difference as large as the current epoch time.
				  long lngModifMilis= oFile.lastModified();
				  long lngResultado= lngEjecMilis - lngModifMilis; 
				  // The comparison is strict: a file modified 360000 ms earlier is deleted, while
				  // one exactly 300000 ms old is kept.
				  if (lngResultado > lng5Minutos){
					  oUtil.borrarArchivo(nombreArchivo);
				  }
			}
        	 
        	 //Busco la carpeta con el nombre del expediente
        	 ArrayList<String> arrDirExpedientes = oUtil.listarDirectoriosEnDirectorio(strPathTmp);
        	 arrArchivos = null;
        	 for (int i = 0; i < arrDirExpedientes.size(); i++) {
        		 	arrArchivos = oUtil.listarArchivosEnDirectorio(arrDirExpedientes.get(i));
        		 	for (int j = 0; j < arrArchivos.size(); j++) {
        		 		 File oFile = new File(arrArchivos.get(j));
						 long lngModifMilis= oFile.lastModified();
						 long lngResultado= lngEjecMilis - lngModifMilis; 
						 if (lngResultado > lng5Minutos){
							 oUtil.borrarArchivo(arrArchivos.get(j));
						 }
        		 	} 
			}
        	 
         } catch (Exception ex){
        	 throw new BusClassException (ex);
         }
    }

}
