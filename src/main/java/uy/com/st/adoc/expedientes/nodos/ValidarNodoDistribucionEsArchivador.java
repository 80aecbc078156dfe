package uy.com.st.adoc.expedientes.nodos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;

import uy.com.st.adoc.expedientes.constantes.Labels;
import uy.com.st.adoc.expedientes.util.Util;

/**
 * Indica si un nodo es el archivador para el usuario o no.
 *
 */
public class ValidarNodoDistribucionEsArchivador extends ApiaAbstractClass {

    @Override
    protected void executeClass() throws BusClassException {
        /*Obteniendo la entidad actual*/
        Entity entidadActual = this.getCurrentEntity();
		
		
		
		/*Obteniendo la dependencia del usuario*/
		Group grp = new Util().getDependencia(this,this.getCurrentUser().getLogin());

	    if(grp == null){
		throw(new BusClassException("Error obteniendo la dependencia."));
	    }else{

		/*Obtengo los nodos del grupo en la entity ND_..., para consultar todos sus nodos historicos*/
		Entity entityCargada = new Util().getEntityND(this, grp.getName());

		if(entityCargada == null)
		    throw(new BusClassException("Error obteniendo la entidad de nodos correspondiente a la dependencia del usuario."));
		else{
		    	/*Nodo seleccionado*/
			String nodo = "";		    

		    	int indice=0;
	    		if(entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR")!=null && entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValues()!=null && !entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValues().isEmpty())
		    		indice = entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValues().size();
		    	/*Recorriendo los historicos en busca del nodo del primer paso de la funcionalidad*/
		    	
			if(entidadActual.getAttribute(Labels.ATT_ND_USU_NODO_MODIF_STR)!=null && entidadActual.getAttribute(Labels.ATT_ND_USU_NODO_MODIF_STR).getValue()!=null)
				nodo = entidadActual.getAttribute(Labels.ATT_ND_USU_NODO_MODIF_STR).getValueAsString();
			if(!nodo.equals("")){
				/*Recorriendo los nodos para realizar la actualizacion correspondiente*/
				boolean salirBucle = false;
			
				for(int i=0;!salirBucle && i<indice;i++){
				    if(entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValueAsString(i).equals(nodo)){
					if(entityCargada.getAttribute("ND_HIS_ARCHIVO_STR").getValueAsString(i).equalsIgnoreCase("SI")){
					    entidadActual.getForm("NODO_DISTRIBUCION_USR_MODIF").getFieldByAttributeName("ND_USR_ARCHIVADOR_STR").setProperty(31, false);
					}
					else{
					    entidadActual.getForm("NODO_DISTRIBUCION_USR_MODIF").getFieldByAttributeName("ND_USR_ARCHIVADOR_STR").setProperty(31, true);
					}
					salirBucle = true;
				    }
				}
			    }
			}
		}
	}
}
