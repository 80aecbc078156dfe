/*
 * Clears the user-history rows of the current entity and refills them with the rows of the
 * office's ND entity whose node name equals ND_USR_NODO_STR. The office comes from
 * Util.getDependencia for the logged-in user's login, and its ND entity from Util.getEntityND. If
 * either is null, or the node is empty, the cleared attributes stay empty. Source rows are read at
 * index i and written packed at index j from 0. Each copied row also gets its form button texts
 * and the enabled state of the modify button. Any exception is logged and rethrown as
 * BusClassException.
 */
package uy.com.st.adoc.expedientes.nodos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Carga en la Entity actual los Usuarios asociados al Nodo indicado en ND_USR_NODO_STR,
 * tomandolos de la Entity ND de la Oficina del usuario logeado.
 */
public class CargarUsuariosNodos  extends ApiaAbstractClass  {	
	protected void executeClass() throws BusClassException {
		try {
			Entity entidadActual = getCurrentEntity();						
						
			// Clearing every target attribute first keeps rows from an earlier run from surviving
			// beside the new ones. NODO_USU_MODIFICADO_SI_NO is cleared here as well, before it is
			// read for each written row below.
			entidadActual.getAttribute("ND_HIS_USR_NODO_NAME_STR").clear();
			entidadActual.getAttribute("ND_HIS_USR_NODO_TITULO_STR").clear();
			entidadActual.getAttribute("ND_HIS_USR_USUARIO_STR").clear();
			entidadActual.getAttribute("ND_HIS_USR_NOMBRE_USUARIO_STR").clear();
			entidadActual.getAttribute("ND_HIS_USR_ARCHIVADOR_STR").clear();
			entidadActual.getAttribute("ND_HIS_USR_OFICINA_STR").clear();
			entidadActual.getAttribute("ND_HIS_USR_FECHA_DTM").clear();	
			entidadActual.getAttribute("ND_HIS_USR_USUARIO_CREADOR_STR").clear();
			entidadActual.getAttribute("ND_HIS_CODIGO_NODO_STR").clear();
			entidadActual.getAttribute("NODO_USU_MODIFICADO_SI_NO").clear();
			
			MensajeDAO mensajeDao = new MensajeDAO();
			Group grp = new Util().getDependencia(this, getCurrentUser().getLogin());
			if(grp!=null)
			{
				Entity entityCargada = new Util().getEntityND(this, grp.getName());
				if(entityCargada!=null)
				{
		    		
					int i;
					int j;
		    		int indice = 0;
		    		// indice is the number of user rows in the ND entity. It is 0 when the
		    		// attribute or its values are missing or empty, and then the copy loop does
		    		// not run.
		    		if(entityCargada.getAttribute("ND_HIS_USR_USUARIO_STR")!=null && entityCargada.getAttribute("ND_HIS_USR_USUARIO_STR").getValues()!=null && !entityCargada.getAttribute("ND_HIS_USR_USUARIO_STR").getValues().isEmpty())
		    			indice = entityCargada.getAttribute("ND_HIS_USR_USUARIO_STR").getValues().size();
		    			
		    		String nodo = "";
		    		// nodo stays "" when the attribute or its value is null, and an empty node
		    		// skips all loading.
		    		if(entidadActual.getAttribute("ND_USR_NODO_STR")!=null && entidadActual.getAttribute("ND_USR_NODO_STR").getValue()!=null)
		    			nodo = entidadActual.getAttribute("ND_USR_NODO_STR").getValue().toString();
		    		if(!nodo.equals("")){
		    		int indiceNodos = 0;
		    		if(entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR")!=null && entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValues()!=null && !entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValues().isEmpty())
		    			indiceNodos = entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValues().size();
		    		boolean esArchivador = false;
		    			// The loop stops at the first node row whose name equals nodo and whose
		    			// ND_HIS_ARCHIVO_STR is "No" (any case). Example: nodes [A/Si, B/No] with
		    			// nodo B sets esArchivador at i=1.
		    			for(i=0; i<indiceNodos && esArchivador==false; i++) 
			    		{
		    				if(entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValueAsString(i).equals(nodo) && entityCargada.getAttribute("ND_HIS_ARCHIVO_STR").getValueAsString(i).equalsIgnoreCase("No"))
		    					esArchivador = true;
		    			}
		    			String attName="";
			    		// j counts only the rows written. Example: source node names [X, Y, X]
			    		// with nodo X copy rows 0 and 2 into positions 0 and 1.
			    		for(i=0, j=0; i<indice; i++) {
			    			
							attName = "ND_HIS_USR_NODO_NAME_STR";
							// nodo.equals(...) is used so that a null source value counts as no
							// match instead of failing.
							if(nodo.equals(entityCargada.getAttribute(attName).getValue(i)))
							{
								entidadActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i), j);
				    			attName = "ND_HIS_USR_NODO_TITULO_STR";
				    			entidadActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i), j);									
								attName = "ND_HIS_USR_USUARIO_STR";
								entidadActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i), j);
								attName = "ND_HIS_USR_NOMBRE_USUARIO_STR";
								entidadActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i), j);
								attName = "ND_HIS_USR_ARCHIVADOR_STR";
								entidadActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i), j);
								attName = "ND_HIS_USR_ARCHIVADOR_STR";
								// The possible values of the archive attribute at row j are
								// rebuilt as Si/No, with labels from the VAL_SI_TXT and VAL_NO_TXT
								// messages. The value is then written again, this time as a
								// string.
								Attribute att =null;
								att = entidadActual.getAttribute(attName);
								att.clearPossibleValues(j);
								att.addPossibleValues(j,new PossibleValue("Si", new MensajeDAO().obtenerMensajePorCodigo("VAL_SI_TXT",this)));
								att.addPossibleValues(j,new PossibleValue("No", new MensajeDAO().obtenerMensajePorCodigo("VAL_NO_TXT",this)));
								entidadActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValueAsString(i), j);
								attName = "ND_HIS_USR_OFICINA_STR";
								entidadActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i), j);
								attName = "ND_HIS_USR_FECHA_DTM";
								entidadActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i), j);	
								attName = "ND_HIS_USR_USUARIO_CREADOR_STR";
								entidadActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i), j);
								// Property 6 of the delete button at row j gets the localized
								// text.
								entidadActual.getForm("NODO_DISTRIBUCION_USR_ALTA").getField("BTN_BORRAR_USUARIO_NODO").setProperty(j,6,mensajeDao.obtenerMensajePorCodigo("VAL_BTN_BORRAR_USUARIO_NODO_TXT",this));
								
								String modificado = entidadActual.getAttribute("NODO_USU_MODIFICADO_SI_NO").getValueAsString(j);							
								// Only rows whose modified flag is not "1" get the modify button
								// text and property 2 of the archive field set to true.
								if(!modificado.equals("1"))
								{
									entidadActual.getForm("NODO_DISTRIBUCION_USR_ALTA").getField("BTN_ND_MODIFICAR_USU_TXT").setProperty(j,6,mensajeDao.obtenerMensajePorCodigo("VAL_BTN_MODIFICAR_ND_USU_TXT",this));
									entidadActual.getForm("NODO_DISTRIBUCION_USR_ALTA").getFieldByAttributeName("ND_HIS_USR_ARCHIVADOR_STR").setProperty(j,2,true);						
								}
								
								// Property 2 of the modify button follows esArchivador, which is
								// the same for all rows written in this run.
								if(esArchivador==true)
								{
									entidadActual.getForm("NODO_DISTRIBUCION_USR_ALTA").getField("BTN_ND_MODIFICAR_USU_TXT").setProperty(j,2,true);
								}
								else
								{
									entidadActual.getForm("NODO_DISTRIBUCION_USR_ALTA").getField("BTN_ND_MODIFICAR_USU_TXT").setProperty(j,2,false);																												
								}

								j++;
							}
			    		}
		    		}
				}
			}
		}
		catch (Exception e) {
			// The error is logged before being wrapped, so the stack trace reaches the log even if
			// the caller shows only the message.
			LogDocumentum.error(e.getMessage(),e);
			throw new BusClassException(e);
		}
	}

}
