/*
 * Sends a request to create a forma documental elsewhere, using data and documents of the current
 * entity. The identifier and subject are read from the current entity's attributes bound to the
 * IDENTIFICADOR and ASUNTO parameters, and an empty identifier stops the class. When the EMAIL
 * parameter has a value, the request goes by mail with the documents attached. Otherwise it is
 * stored as a new INVOCACION_FORMA_DOCUMENTAL entity in status NO_PROCESADO.
 */
package uy.com.st.adoc.expedientes.invocacionProcesos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;

public class CrearFormaDocumentalDesdeProceso extends ApiaAbstractClass {

	@Override
    protected void executeClass() throws BusClassException {
		
		Entity entActual= getCurrentEntity();
		
		String identificador=entActual.getAttribute(getParameter("IDENTIFICADOR").getAttribute().getName()).getValueAsString();
		String asunto=entActual.getAttribute(getParameter("ASUNTO").getAttribute().getName()).getValueAsString();
		String email=getParameter("EMAIL").getValueAsString();
		
		
		
		Entity entInvFormDoc=null;
		
		// This check sits outside the try, so its message reaches the user as is; exceptions
		// inside the try are rethrown carrying only their message.
		if(identificador.equals("")){
    		
    		throw new BusClassException("Debe ingresar un identificador de la forma documental que desea crear en el destino");
        	
        }
		
		try{
			
			// A missing EMAIL value is treated like an empty one, which selects the entity path.
			if(email==null){
				email="";
			}
			
			if(!email.equals("")){//Lo que se envía es un email
				
				this.enviarEmailConDatos(this, email, identificador);
				
				
			}else{//Lo que se envía es un registro
				
				entInvFormDoc=this.createEntity("INVOCACION_FORMA_DOCUMENTAL");
				
				if(entInvFormDoc!=null){
					
					String nameAttConDocs = getParameter("DOCUMENTO").getAttribute().getName();
					// Documents are copied only when the bound attribute has at least one value.
					// Each is downloaded and added to the new entity under the attribute's name.
					if(entActual.getAttribute(nameAttConDocs).getValues()!=null &&
	                        !entActual.getAttribute(nameAttConDocs).getValues().isEmpty() &&
	                        entActual.getAttribute(nameAttConDocs).getValues().size() > 0){
						for(int i = 0; i < entActual.getAttribute(nameAttConDocs).getValues().size(); i++){
							entInvFormDoc.addDocument(entActual.getAttribute(nameAttConDocs).getDocumentValue(i).download(true), entActual.getAttribute(nameAttConDocs).getName());
						}
	                }
					
					
					entInvFormDoc.getAttribute("EXP_IDENTIFICADOR_IFD_STR").setValue(identificador);
					entInvFormDoc.getAttribute("EXP_ASUNTO_IFD_STR").setValue(asunto);
					
					
					
					entInvFormDoc.setStatus("NO_PROCESADO");
				}
				

			}
			
		}catch (Exception e) {
			throw new BusClassException(e.getMessage());
		}

    }
	
	/**
	 * Builds one mail to the single given address, with a fixed subject and the identifier as the
	 * whole body. Each document of the DOCUMENTO-bound attribute is downloaded and attached. A
	 * confirmation message is then shown to the user.
	 */
	private void enviarEmailConDatos(ApiaAbstractClass aac,String email, String identificador)throws BusClassException{
		
		Entity entActual=aac.getCurrentEntity();
		
		ArrayList<String> aLAdjuntos = new ArrayList<String>();
        // The parameter is read on this class, not on aac; executeClass passes this, so both refer
        // to the same object.
        String nameAttConDocs = getParameter("DOCUMENTO").getAttribute().getName();
        
		if(entActual.getAttribute(nameAttConDocs).getValues()!=null &&
                !entActual.getAttribute(nameAttConDocs).getValues().isEmpty() &&
                entActual.getAttribute(nameAttConDocs).getValues().size() > 0){
			for(int i = 0; i < entActual.getAttribute(nameAttConDocs).getValues().size(); i++){
				aLAdjuntos.add(entActual.getAttribute(nameAttConDocs).getDocumentValue(i).download(true));
			}
        }
		
		String[] emailsDestino=new String[1];
		emailsDestino[0]=email;
		String asunto="INVOCAR FORMA DOCUMENTAL DESDE PROCESO";
		String cuerpo=identificador;
		
		this.sendMail(emailsDestino, asunto, cuerpo, aLAdjuntos);
		
		this.addMessage("Se envió la solicitud de creación de forma documental.");
		
		
	}
}
