/*
 * Adds up the on-disk size, in megabytes, of every document attached in EXP_DOCUMENTO_ADJUNTO_STR.
 * The total is compared with the per-actuación limit that ConfigurationManager returns for the
 * current environment and language. When the total is over the limit, the last attached document
 * is removed and a BusClassException stops the step.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.io.File;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.log.LogDocumentum;

public class ControlTamanoDocActuaciones extends ApiaAbstractClass{
    
    protected void executeClass() throws BusClassException 
    {
        LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
        LogDocumentum.debug("(usr_login= "+this.getCurrentUser().getLogin() +")");
        
        Entity entidad = this.getCurrentEntity();
        Attribute attDoc = entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
        
        int size = 0;
        
        // An empty string value means no attachments, so size stays 0 and the loop is skipped.
        if(!attDoc.getValueAsString().equals(""))
            size = attDoc.getValues().size();
        
        Double tamanoAcumulado=0.0;
        for (int i = 0; i < size ; i++)
        {
            String docFileInPath = "";
            // Each document is downloaded first, and its stored path replaces the downloaded one
            // unless that path is "-" or empty.
            Document doc = (attDoc.getDocumentValue(i));
            
            //Obtenemos el path de nuestro documento (file real)
            docFileInPath = doc.download();
            
            /*Cuando se quiere copiar un documento se necesita obtener el archivo mediante el path*/
            if(!doc.getPath().equals("-")&&!doc.getPath().equals(""))
                docFileInPath = doc.getPath();
            else
                docFileInPath = doc.download();
            
            if(!docFileInPath.isEmpty())    
            {        
                File file = new File(docFileInPath);
                
                // File.length returns 0 for a file that does not exist, so a missing file adds
                // nothing to the total.
                Long lng = file.length();
                
                //Pasamos a MB
                Double tamano = (double)lng/1024/1024;
                
                // Bytes are divided by 1024 twice; for example, 1,572,864 bytes adds 1.5 MB.
                tamanoAcumulado = tamanoAcumulado + tamano ;
            }
        }
        
        //Obtenemos el tamaño máximo permitido por actuación
        int langId = this.getCurrentLanguageId();
        // The configured limit must parse as a double, or Double.parseDouble throws
        // NumberFormatException.
        double limiteActual = Double.parseDouble(ConfigurationManager.getTamanoMaximoPorActuacion(this.getCurrentEnvironmentId(),langId , false));
        
        
        if(tamanoAcumulado> limiteActual)
        {
            Document docFileIn = null;
            
            if(!attDoc.getValueAsString().equals(""))
            {      
                // Only the last document, at index size-1, is removed. The exception is thrown
                // only when that document is non-null; otherwise execution goes on to the closing
                // log.
                docFileIn = (attDoc.getDocumentValue(size-1));
                if(docFileIn  != null)
                {
                    attDoc.removeDocument(docFileIn);
                    throw new BusClassException("La suma total de tamaño de los documentos supera el limite máximo permitido para una actuación");
                }
            }
        }
        LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
    }
    
}
