/*
 * Rejects attachments in EXP_DOCUMENTO_ADJUNTO_STR whose file type is in the comma-separated list
 * Values.TIPO_ARCHIVOS_NO_PERMITIRODS. The list is loaded into a Hashtable. Each non-empty
 * attachment name is then passed to Util.getTipoArchivo and the result is looked up. The first
 * match throws a BusClassException and ends the check.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.util.Collection;
import java.util.Hashtable;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ControlarTipoDeArchivos extends ApiaAbstractClass{
  protected void executeClass() throws BusClassException {
    LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
    LogDocumentum.debug("(usr_login= " + this.getCurrentUser().getLogin() + ")");
    Entity userEntity = this.getCurrentEntity(); 
    Attribute attDoc = userEntity.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
    // Nothing is checked unless the attribute exists and the entity returns a non-null document
    // collection. The collection itself is not read any further.
    if (attDoc != null) {
      Collection colDoc = userEntity.getDocuments();
      if (colDoc != null) {
        Util util = new Util();
        String ta = Values.TIPO_ARCHIVOS_NO_PERMITIRODS;
        String[] arrTA = ta.split(",");
        Hashtable<String, String> htTA = new Hashtable<String, String>();
        
        
        // Keys are the raw list entries with no trimming, so lookup is an exact, case-sensitive
        // match. With a list "exe, bat" the second key is " bat" with its space, and a type "EXE"
        // would not match "exe".
        for (int i = 0; i < arrTA.length; i++) {
          htTA.put(arrTA[i], arrTA[i]);
        }
        if (attDoc.getValues() != null && !attDoc.getValues().isEmpty()) {
          
          String tipoArchivo = "";
          for (int i = 0; i < attDoc.getValues().size(); i++) {
                String docFileInName = "";
                Document doc = attDoc.getDocumentValue(i);
                docFileInName = doc.getName();
            
            if (!docFileInName.isEmpty()) {
              tipoArchivo = util.getTipoArchivo(docFileInName);
              if (htTA.containsKey(tipoArchivo)) {
                String msg = new MensajeDAO().obtenerMensajePorCodigo("MSG_TIPO_ARCHIVOS_NO_PERMITIDO",this);
                // The placeholder is filled with the whole configured list, not the offending
                // type. The attachment value is left in place.
                msg = msg.replaceAll("<TIPO_ARCHIVOS_NO_PERMITIRODS>", Values.TIPO_ARCHIVOS_NO_PERMITIRODS);
                
                throw new BusClassException (msg);
                
              } 
            }
          }
        }
        
        
        
        
      }
    }
    
    
    LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
  }

}
