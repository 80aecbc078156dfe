/*
 * Sends the current entity's documents to the forma documental whose number is stored in a
 * SIMIL_EXPEDIENTES entity. The number is found through the process attribute
 * INV_PROC_NUM_ENTIDAD_NUM and then looked up in the database for the current environment. When it
 * is found, a new INVOCACION_FORMA_DOCUMENTAL entity is created with that number, the documents
 * and status NO_PROCESADO. When it is not found, the same documents are mailed to the EMAIL
 * parameter's address with the number as body. Any failure is logged and replaced by one generic
 * message.
 */
package uy.com.st.adoc.expedientes.invocacionProcesos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;

public class InvocarAFormaDocumental extends ApiaAbstractClass {
	/**
	 * Holds the last id found by obtenerIdEntidad, which is the only method that writes or reads
	 * it; it stays empty until a lookup matches.
	 */
	String idEntidad="";
	@Override
    protected void executeClass() throws BusClassException {

		Entity entActual=this.getCurrentEntity();
		
		Entity entInvFormDoc=null;
		
		
		try{
			
			com.dogma.busClass.object.Process procActual= getCurrentProcess();
			// The value is parsed as an Integer, so a blank or non-numeric value throws, and the
			// catch below turns that into the generic message.
			Integer numEntSimilExp= new Integer(procActual.getAttribute("INV_PROC_NUM_ENTIDAD_NUM").getValueAsString());
			
			Entity entSimilExp= getEntity("SIMIL_EXPEDIENTES", "ENT_SIMIL_EXP", numEntSimilExp, null);
			
			
			String nroFormaDoc=entSimilExp.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			
			// Decides the path: a local match creates an entity, and anything else falls to the
			// mail branch.
			boolean bExisteFormaDoc=this.existeFormaDocumentalLocalmente(nroFormaDoc);
			
			if(bExisteFormaDoc==true){
				
				entInvFormDoc=this.createEntity("INVOCACION_FORMA_DOCUMENTAL");
				
				if(entInvFormDoc!=null){
					entInvFormDoc.getAttribute("EXP_NRO_EXPEDIENTE_IFD_STR").setValue(entSimilExp.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
					
					String nameAttConDocs = getParameter("DOCUMENTO").getAttribute().getName();
					if(entActual.getAttribute(nameAttConDocs).getValues()!=null &&
	                        !entActual.getAttribute(nameAttConDocs).getValues().isEmpty() &&
	                        entActual.getAttribute(nameAttConDocs).getValues().size() > 0){
						for(int i = 0; i < entActual.getAttribute(nameAttConDocs).getValues().size(); i++){
							entInvFormDoc.addDocument(entActual.getAttribute(nameAttConDocs).getDocumentValue(i).download(true), entActual.getAttribute(nameAttConDocs).getName());
						}
	                }
				
					
					entInvFormDoc.setStatus("NO_PROCESADO");
				
				
				}else{
					// A null entity is reported with the generic text, which the catch below logs
					// and rethrows with the same wording.
					throw new BusClassException("No fue posible invocar a la forma documental. Contáctese con el Administrador del Sistema.");
				}
			}else{
				
				String email=getParameter("EMAIL").getValueAsString();
		        
		        // These checks reject a missing or empty address. Because they throw inside the
		        // try, the catch logs their specific text and the user sees the generic message
		        // instead.
		        if(email==null){
		        	throw new BusClassException("Falta configurar el email de destino. Contáctese con el Administrador del Sistema.");
		        }
		        if(email.equals("")){
		        	throw new BusClassException("Falta configurar el email de destino. Contáctese con el Administrador del Sistema.");
		        }
		        
		        
				
				
				ArrayList<String> aLAdjuntos = new ArrayList<String>();
		        String nameAttConDocs = getParameter("DOCUMENTO").getAttribute().getName();
				
				// Each value of the DOCUMENTO-bound attribute is downloaded and added as an
				// attachment. An attribute with no values sends the mail without attachments.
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
				String cuerpo=nroFormaDoc;
				
				this.sendMail(emailsDestino, asunto, cuerpo, aLAdjuntos);

				this.addMessage("Se envió la invocación a la forma documental correctamente.");
			}
			
		}catch (Exception e) {
			// The original message and stack trace go to LogDocumentum, while the user sees only
			// the generic text.
			LogDocumentum.error(e.getMessage(),e);
			throw new BusClassException("No fue posible invocar a la forma documental. Contáctese con el Administrador del Sistema.");
		}

    }
	
	/**
	 * Returns true exactly when obtenerIdEntidad finds a row, that is, when the id it returns is
	 * not empty.
	 */
	private boolean existeFormaDocumentalLocalmente(String nroFormaDoc)throws BusClassException,Exception{
		
		String id=this.obtenerIdEntidad(this.getCurrentConnection(), nroFormaDoc, this.getCurrentEnvironmentId());
		
		if(id.equals("")){
			return false;
		}
		
		return true;
	}


	
	/**
	 * Runs OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE with the expediente number and
	 * environment id as its two parameters. It returns the "num" column of the first row, or an
	 * empty string when no row matches; any further rows are ignored.
	 */
	private String obtenerIdEntidad(Connection conn, String nroExp, int envId)throws Exception{
		String sql=null;
		PreparedStatement pst=null;
		ResultSet rst=null;
		
		try{
			sql=SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
			
			pst=conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, envId);
			
			rst=pst.executeQuery();
			if(!rst.next()){
				//NO SE ENCONTRO EL NUM_EXPEDIENTE
				
				return "";
			}
									
			idEntidad=rst.getString("num");
			
			
			return idEntidad;
			
		}catch (Exception ex) {
			// Any failure is wrapped in a plain Exception, which the catch in executeClass turns
			// into the generic message.
			throw new Exception(ex);
		}finally{
			
			// The statement and result set are closed on every path, including the early empty
			// return; the connection is left open.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
			
		}
		
		
	}
	
}
