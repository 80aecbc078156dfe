package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.vo.DocumentVo;

import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Validates an actuación before it moves on. The text must not be empty in the cases below,
 * attached file names must be unique among themselves, and they must not match documents already
 * on the entity.
 */
public class ControlarSiExisteArchivo extends ApiaAbstractClass
{
    protected void executeClass() throws BusClassException 
    {
        LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
        LogDocumentum.debug("(usr_login= "+this.getCurrentUser().getLogin() +")");
        Form f = null;
        // A save fired from the form skips every check. When the event source is not a form, the
        // cast fails and the checks continue.
        try
        {
          /** Verificar si la información viene del form */
          f = (Form) this.getEvtSource();
          if (f.isFireBySave())
            return;
        }
        catch (Exception ex)
        {
          // El origen del evento no es un formulario: se continúa con los controles
        }
        // A next step starting with the rollback value skips only the text check; the file name
        // checks below still run.
        Entity entidad = this.getCurrentEntity();
        
        /**
         * Obtenemos el próximo paso, si tenemos un roll back
         * no verificamos nada ya que la actuación va a estar vacia....
         */
        if(!entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE))
        { 
            /**
             * Obtenemos si la actuación es confidencial según el valor del combo confidencialidad
             */
            String esConfidencial = new Util().getValueInstanceEntity(this,"EXP_CONFIDENCIALIDAD_ENUM","MANT_SI_NO","SN_NOMBRE");
            
            /**
             * No verificamos que no puede ir vacia la actuación cuando:
             * 1) Hay una transición
             * 2) Hay un en espera que no genera actuación
             */
            if(!entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equals(Values.PASES_PASE_TRANSICION_VALUE) &&  
                    (!entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_EN_ESPERA_VALUE)
            	    || (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_EN_ESPERA_VALUE) && entidad.getAttribute("ESPERA_GENERA_ACT").getValueAsString().equals("2"))) )
            { 
                /**
                 * Si es confidencial la actuación deberá chequearse que si existe 
                 * la actuación en blanco que el usuario tiene perfil de solamente 
                 * veer los documentos confidenciales
                 */
                if(esConfidencial.equals("Si"))
                {
                    // Confidential actuaciones (value exactly "Si") need text only in task
                    // "REALIZAR ACTUACION" and only for users allowed to see confidential
                    // expedientes. Otherwise empty text is accepted.
                    if(this.getCurrentTask().getTaskName().equals("REALIZAR ACTUACION"))
                    {
                    	boolean puedeVerExpedietneConfidencial = new CapaNegocio().puedeVerExpedienteConfidencial(this);
                        if(puedeVerExpedietneConfidencial)
                        {
                            //Ahora verificamos si el campo texto enriquecido esta vacio ya que se supone que es confidencial
                            if(entidad.getAttribute("EXP_ACTUACION_STR").getValuesAsString().trim().equals(""))
                                throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ACTUACION_VACIA",this));
                        }               
                    }
                }
                else
                {
                    //El campo rich text no puede ir vacio
                    if(entidad.getAttribute("EXP_ACTUACION_STR").getValuesAsString().trim().equals(""))
                        throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ACTUACION_VACIA",this));
                }
            }
        }
        
        
         
        // Text checks come first, then duplicates among attachments, then clashes with entity
        // documents; the first failure stops the rest.
        Attribute attDoc = entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
        
        if (attDoc.getValues() != null && !attDoc.getValues().isEmpty())
        {
            //Recorremos todos nuestros documentos existentes y buscamos de que el nombre del mismo no se repita en nuestra coleccion
            for (int i = 0;i < attDoc.getValues().size();i++)
            {
                //iterator a cada uno de los valores que tenemos
                String docFileInName = "";
                Document doc = attDoc.getDocumentValue(i);
                
                //Obtenemos el nombre de nuestro documento
                docFileInName = doc.getName();
                
                // Empty names are skipped on both sides, and names are compared ignoring case, so
                // "Informe.pdf" and "INFORME.PDF" clash.
                if(!docFileInName.isEmpty())    
                {        
                    //Recorremos nuevamente todos los documentos y verificamos si el nombre no se repite en otro diferente
                    for (int j = 0; j < attDoc.getValues().size(); j++)
                    {
                        String docFileRepName = "";
                        Document doc2 = attDoc.getDocumentValue(j);
                        
                        docFileRepName = doc2.getName();
                        
                        if(!docFileRepName.isEmpty())
                        //Validamos si en el indice del documento es el mismo, así no lo validamos
                        if(i!=j && docFileInName.equalsIgnoreCase(docFileRepName))
                        {
                            String msg = new MensajeDAO().obtenerMensajePorCodigo("MSG_ARCHIVOS_MISMO_NOMBRE_ACTUACION", this);
                            msg = msg.replace("<ARCHIVO_NAME>",docFileInName);
                            throw new BusClassException(msg); 
                        }
                    }
                }
            }
        }
        
        //Obtenemos la coleccion de nuestros archivos existentes
        Collection colDoc = null;
        colDoc = entidad.getDocuments();
        
        // Skipped when the entity has no document collection or the attribute has no values.
        if(colDoc!=null&&attDoc.getValues()!=null)
        {
            for (int i = 0;i < attDoc.getValues().size();i++)
            {
                //iterator a cada uno de los valores que tenemos
                String docFileInName = "";
                Object o = attDoc.getValue(i);
                
                // Attribute values may be DocumentVo or Document, so the name is read from
                // whichever type is present.
                if (o instanceof DocumentVo)
                {
                    DocumentVo docVo = (DocumentVo) o;
                    docFileInName = docVo.getDocName();
                }
                else
                {
                    Document doc = attDoc.getDocumentValue(i);
                    docFileInName = doc.getName();
                }
                
                if(!docFileInName.isEmpty())    
                {        
                    Document docEntidad;
                
                    for (Iterator it = colDoc.iterator(); it.hasNext(); )
                    {
                        docEntidad = (Document) it.next();
                
                        // Match ignores case, and a null entity document name never matches.
                        if(docFileInName.equalsIgnoreCase(docEntidad.getName()))
                        {
                            String msg = new MensajeDAO().obtenerMensajePorCodigo("MSG_ARCHIVO_YA_EXISTE", this);
                            msg = msg.replace("<ARCHIVO_NAME>",docFileInName);
                            throw new BusClassException(msg);
                        }
                    }
                }
            }
        }        
        LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
    } 
}
