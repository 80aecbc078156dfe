package uy.com.st.adoc.expedientes.actuaciones.integracionPar;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Clase Implementada para la carga de Actuaciones de un Expediente para la Vinculación Parcial.
 * Desde el Formulario de Incorporación Parcial se obtienen las Actuaciones de un Expediente,
 * agregándose en la grilla correspondiente.
 */
public class CargarActuacionesIntegracionParcial extends ApiaAbstractClass  {

	/*
	 *Método para ejecución de esta clase.
	 *
	 *Descripción:
	 *Este método es el encargado de obtener los archivos de las Actuaciones del Expediente a Vincular Parcialmente.
	 *Si el usuario quiere vincular alguna Actuación de la lista Hidden de Actuaciones Vinculadas Parciales incluida anteriormente,
	 *entonces se muestra un mensaje indicando que esa Actuación del Expediente a Vincular ya fue incorporada.
	 *Por último se agregan en la grilla del Formulario las Actuaciones y Archivos existentes.
	 */
	protected void executeClass () throws BusClassException {

		Entity ent = this.getCurrentEntity();

		//Obtener el Identificador del Proceso Expediente a Vincular.
		String idProcVin=ent.getAttribute("VIN_EXP_ID_PROC_HIDD_PAR_STR").getValueAsString();

		//No debe estar vacío.
		if (idProcVin.equals("")){

			// Every path that stops with an error sets property 31 of this button to true and
			// clears the grid first. Every path that continues sets it back to false.
			ent.getForm("FRM_ALTA_VINC_PARCIAL").getField("INCORPORAR_BTN").setProperty(31, true);
			borrarContenidoGrilla(this);
			throw (new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_INC_PAR_SELECCIONAR_NUM_EXP", this)));
		}

		else{

			ent.getForm("FRM_ALTA_VINC_PARCIAL").getField("INCORPORAR_BTN").setProperty(31, false);
		}

		String nomProcVin=ent.getAttribute("VIN_EXP_NOM_PROC_HIDD_PAR_STR").getValueAsString();

		// The id arrives with "." as the thousands separator and "," as the decimal separator.
		// Dots are stripped, then the comma becomes a dot so Double can parse it. For example,
		// "1.234,0" becomes "1234.0".
		idProcVin = idProcVin.replace(".", "");
		idProcVin = idProcVin.replace(",", ".");

		// The parsed Double is truncated with intValue, so "1234.0" gives process number 1234.
		com.dogma.busClass.object.Process p=this.getProcess(nomProcVin,"PRO_EXP", new Integer((new Double(idProcVin)).intValue()), null);
		Entity entExpVin=p.getEntity();

		/*Chequear que el Usuario Conectado pueda Ver el Expediente a Vincular Parcialmente, en el caso que
		*indicó alguno de Confidencial u Oculto.
		*/
		if (!(new CapaNegocio().puedeVerExpedienteConfidencial(this,entExpVin))){

			ent.getForm("FRM_ALTA_VINC_PARCIAL").getField("INCORPORAR_BTN").setProperty(31, true);
			borrarContenidoGrilla(this);
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_INC_PAR_EXPEDIENTE_CONFIDENCIAL", this));
		}

		else{

			ent.getForm("FRM_ALTA_VINC_PARCIAL").getField("INCORPORAR_BTN").setProperty(31, false);
		}

		/*Borrar del Atributo de vinculación Parcial donde se guarda el número de Actuación y donde se guarda el
		 *nombre de Archivo Materializado a Vincular Parcialmente.
		 */
	   ent.getAttribute("VIN_EXP_NRO_ACT_PAR_NUM").clear();
	   ent.getAttribute("VIN_EXP_NOM_ARCHIVO_PAR_STR").clear();
	   ent.getAttribute("VIN_EXP_SEL_PAR_STR").clear();

	   ArrayList<Object> nomsArchivo = (ArrayList<Object>)entExpVin.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues();
	   ArrayList<Object> nrosAct = (ArrayList<Object>) entExpVin.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").getValues();
	   String nroExp=entExpVin.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

	   ArrayList<Object> nomsArchivoM = new ArrayList();
	   ArrayList<Object> nrosActM = new ArrayList();

	   /*Si el Expediente a Vincular Parcialmente tiene una sola Actuación,
	    *no se puede realizar la Vinculación Parcial.
	    */
	   Attribute attEHTA = entExpVin.getAttribute("EXP_HIS_ACTUACION_TIPO_STR");

	   // This is true only when the type list holds exactly one value. A null or empty list does
	   // not stop here and goes on to the file loop.
	   if (attEHTA.getValues()!=null && !attEHTA.getValues().isEmpty() && attEHTA.getValues().size()<=1){

		   //Borrar los atributos del Expediente a Vincular.
		   ent.getAttribute("VIN_EXP_ID_PROC_HIDD_PAR_STR").clear();
		   ent.getAttribute("VIN_EXP_A_VINCULAR_PAR_STR").clear();
		   throw(new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_INC_PAR_EXPEDIENTE_ACTUACIONES_MINIMAS", this)));

	   }


	   int i=0;
	   String msg="";
	   StringBuffer buf_msg = new StringBuffer("");

	   // nomsArchivo and nrosAct are read with the same index i, so they are treated as parallel
	   // lists. nomsArchivo must be at least as long as nrosAct, or get(i) throws.
	   if (nomsArchivo!=null && !nomsArchivo.isEmpty() && nrosAct!=null && !nrosAct.isEmpty()){

		   // i counts every row, including skipped and rejected ones, so it always matches the
		   // position of nroAct.
		   for (Object nroAct:nrosAct){

			   //No considerar en la grilla la primera Actuación.
			   if (i==0){

				   i++;
				   continue;

			   }

			   //La actuación tiene materializado el archivo, se la asocia a la grilla.
			   if (((String)nomsArchivo.get(i)).contains(Mensajes.EXP_NOMBRE_ACTUACION) && ((String)nomsArchivo.get(i)).contains(nroExp)
					   && !((String)nomsArchivo.get(i)).endsWith("-Confidencial.pdf") && !nomsArchivoM.contains(nomsArchivo.get(i))
					   && nroAct!=null){

				   //El Archivo de esa Actuación debe permitir seleccionarlo una sola vez.
				   if (!fueAgregadaActuacion(ent,nroExp,(String)nroAct)){

					   // Both result lists grow together, so number and file name stay aligned by
					   // index. The earlier contains check keeps each file name once.
					   nrosActM.add((String)nroAct);
					   nomsArchivoM.add((String)nomsArchivo.get(i));

				   }

				   else{

						//Insertar mensaje que identifique las Actuaciones que ya fueron incorporadas.
						if(buf_msg.toString().trim().equalsIgnoreCase("")){

							// The header text is added only before the first repeated number.
							// Numbers then follow separated by spaces, for example "<header>3 5 ".
							buf_msg.append(new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_INC_PAR_EXPEDIENTE_ACTUACIONES_YA_INCORPORADAS", this));
						}

						buf_msg.append(nroAct);
						buf_msg.append(" ");

				   }

			   }

			   i++;
		   }

	   }

	   msg = buf_msg.toString();

	   //Si no existen Archivos de actuaciones Materializadas, no mostrar en la grilla ningún archivo, sólo el mensaje correspondiente,
	   if (nrosActM.size()<=0 && msg.trim().equalsIgnoreCase("")){

		   // This is reached only when no actuation is selectable and none was reported as already
		   // incorporated.
		   ent.getForm("FRM_ALTA_VINC_PARCIAL").getField("INCORPORAR_BTN").setProperty(31, true);
		   borrarContenidoGrilla(this);
		   throw (new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXPEDIENTE_SIN_ARCHIVOS", this)));

	   }

	   if (!msg.trim().equalsIgnoreCase("")){

		   // This message is informational. The grid is still filled with the remaining
		   // actuations.
		   this.addMessage(msg);

	   }

	   ent.getForm("FRM_ALTA_VINC_PARCIAL").getField("INCORPORAR_BTN").setProperty(31, false);

	   //Incluir en la grilla de actuaciones y su hidden correspondiente.
	   ent.getAttribute("VIN_EXP_NRO_ACT_PAR_NUM").setValues(nrosActM);
	   ent.getAttribute("VIN_EXP_NOM_ARCHIVO_PAR_STR").setValues(nomsArchivoM);

	}


	//Método para evaluar si una determinada actuación fue incorporada a la vinculación parcial de un Determinado Expediente.
	private boolean fueAgregadaActuacion(Entity ent,String nroExp, String nroAct) throws BusClassException{

        // Row indexes of VIN_EXP_VINC_ACTS_PAR_STR, VIN_EXP_VINC_PAR_STR and VIN_FCH_FIN_PAR_STR
        // are taken as aligned. Only rows of the same expediente (case-insensitive) with an empty
        // end date count. Each value may list numbers separated by commas, so "2, 5" matches "5"
        // after trim. salir ends both loops at the first match.
        boolean existe=false;

        Attribute attEVAP = ent.getAttribute("VIN_EXP_VINC_ACTS_PAR_STR");

        if (attEVAP.getValues()!=null && !attEVAP.getValues().isEmpty()){

        	boolean salir=false;
        	int cantidad=attEVAP.getValues().size();
        	String cadenacaracteres="";

             for (int indice = 0 ; !salir && indice < cantidad ; indice++){

              	if (nroExp.equalsIgnoreCase(ent.getAttribute("VIN_EXP_VINC_PAR_STR").getValueAsString(indice)) &&
              			ent.getAttribute("VIN_FCH_FIN_PAR_STR").getValueAsString(indice).equalsIgnoreCase("")){

              	   cadenacaracteres=attEVAP.getValueAsString(indice);

                   if (cadenacaracteres.contains(",")){

                        //Trata a las actuaciones de forma individual.
                        String[] arregloAct=cadenacaracteres.split(",");

                        for (int j=0;j<arregloAct.length && !salir;j++){

                             if((arregloAct[j].trim()).equalsIgnoreCase(nroAct)){

                                  salir=true;
                                  existe=true;

                             }
                        }
                   }

                   else{

                         if (cadenacaracteres.trim().equalsIgnoreCase(nroAct)){

                             salir=true;
                             existe=true;

                         }
                   }
                }
              }
           }

       return existe;

    }


    /*Borrar el contenido de la grilla de Actuaciones.
	 * Se remueven, en cada atributo de la grilla, las filas cuyo número de Actuación no es nulo.
	 */
	private void borrarContenidoGrilla(CargarActuacionesIntegracionParcial cargador) throws BusClassException{

		ArrayList<Object> aLSel = null;

		aLSel = ((ArrayList<Object>)this.getCurrentEntity().getAttribute("VIN_EXP_NRO_ACT_PAR_NUM").getValues());

	   	Form frm = this.getCurrentEntity().getForm("FRM_ALTA_VINC_PARCIAL");
	   	Field grid = frm.getField("GRD_INC_PARCIAL_ACTS");

	   Collection childs = grid.getChildren();

	   if (aLSel != null && aLSel.size()>0 ){

			// Rows are walked from last to first so removing row i does not shift rows still to
			// visit. Rows whose number is null are kept. Each removal applies to every grid child
			// that has an attribute.
			for (int i=aLSel.size()-1; i>=0; i--){

				if (aLSel.get(i)!=null){

					Iterator it = childs.iterator();

					while (it.hasNext()){

						Field fld = (Field)it.next();

						if (fld.getAttribute()!=null)
							fld.getAttribute().removeValue(i);
					}
				}
			}
		}
	}
}
