/*
 * Rejects the step when too many named documents are attached in EXP_DOCUMENTO_ADJUNTO_STR. It
 * counts the attachments whose name is non-empty. Once the count passes Values.CANT_MAX_ARCHIVOS
 * minus two, it throws a BusClassException carrying the MSG_MAX_ARCHIVOS_SUPERADO message, with
 * the <MAX_ARCHIVOS> placeholder filled from Mensajes.CANT_MAX_ARCHIVOS.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.util.Collection;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Controla que la cantidad de archivos adjuntos a la actuación no supere el
 * máximo permitido.
 */
public class ControlarMaximoDeArchivos extends ApiaAbstractClass{
    
    protected void executeClass() throws BusClassException 
    {
        LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
        LogDocumentum.debug("(usr_login= "+this.getCurrentUser().getLogin() +")");
        
        Entity entidad = this.getCurrentEntity();    
        Attribute attDoc = entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
        if(attDoc != null)
        {
            Collection colDoc = null;
            colDoc = entidad.getDocuments();
            // The count runs only when the entity's document collection is non-null and the
            // attribute has at least one value.
            if(colDoc != null && attDoc.getValues() != null && !attDoc.getValues().isEmpty())
            {
                int cant = 0;
                //Contamos los documentos que tienen nombre
                for (int i = 0;i < attDoc.getValues().size();i++){
                    //iterator a cada uno de los valores que tenemos
                    String nombreArchivo = "";
                    Document doc = attDoc.getDocumentValue(i);
                    
                    //Obtenemos el nombre de nuestro documento
                    nombreArchivo = doc.getName();
                    
                    // Unnamed entries are not counted, so empty slots in the attribute do not move
                    // the count toward the limit.
                    if(!nombreArchivo.isEmpty())    
                        cant++;
                } 
                
                // The threshold is two below the constant: with a value of 5, four named documents
                // fail and three pass.
                if(cant> Values.CANT_MAX_ARCHIVOS-2)
                {
                    String msg = new MensajeDAO().obtenerMensajePorCodigo("MSG_MAX_ARCHIVOS_SUPERADO", this);
                    // replaceAll treats its first argument as a regular expression; <MAX_ARCHIVOS>
                    // has no special characters, so it matches literally.
                    msg = msg.replaceAll("<MAX_ARCHIVOS>",String.valueOf(Mensajes.CANT_MAX_ARCHIVOS));
                    throw new BusClassException(msg);
                }
            } 
        }       
        
        LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
    }  
       
    
}
