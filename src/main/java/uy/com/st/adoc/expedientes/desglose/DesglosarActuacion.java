/*
 * Applies the outcome of a signing step for removing folios from a case file. A control attribute
 * on the current entity picks the branch. On success, the selected folio range and action number
 * are appended to a DESGLOSE entity, which is created or loaded. A copy of the case PDF is built
 * through DesgloseActuacionPDF with those pages replaced by notice pages, attached to the
 * EXPEDIENTE process entity, recorded in its history and persisted. On failure, the helper removes
 * the case's last action. The connection taken at the start is closed at the end.
 */
package uy.com.st.adoc.expedientes.desglose;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.vo.custom.CmbDataVo;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DesgloseDao;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;

public class DesglosarActuacion extends ApiaAbstractClass{
	/**
	 * Both branches compare the same control attribute. Each one clears it before working, so a
	 * processed result is not handled again on a later run.
	 */
	protected void executeClass() throws BusClassException {
		
		//OBJETOS UTILITARIOS
		DesgloseDao oDsglDao= new DesgloseDao();
		DesgloseActuacionPDF oDesglPDF = new DesgloseActuacionPDF();
		
		//Direccionando Entity
		Entity entActual=getCurrentEntity();
		Entity entDesglose = null;	
		
		//variables Controles de ya desglose
		
		boolean blnExpYaDesglosado =false; 
		boolean blnActYaDesglosada =false;
		
		//VARIABLES
		DecimalFormat oDF=new DecimalFormat("0");
		// Maps each folio value offered in the "from" combo to its 1-based position in that list.
		// For example, folios 3.0, 4.0 and 5.0 map to 1, 2 and 3. These positions are the PDF page
		// numbers used later.
		Hashtable<Double, Integer> hstPaginas = new Hashtable<Double, Integer>();
		Util oUtil = new Util();
		HelperExpedientes oHelperExp= new HelperExpedientes();
		
		ArrayList<Object> arrActuacionesDesgl = null;
		ArrayList<Object> arrPaginasDesgl = null;
		
		Connection conn =null;
		try{			
			conn =this.getCurrentConnection();
			
			com.dogma.busClass.object.Process proExpediente;
			int propVal=6;
			//Obteniendo Formulario
			Form oForm=entActual.getForm("DESGLOSE_DESGLOSAR");
			
			//------------------------------------------------------------------------
			//FIRMO BIEN DESGLOSE
			//------------------------------------------------------------------------
			if (entActual.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString().equalsIgnoreCase(Mensajes.MSG_DESGLOSE_OK)){
				entActual.getAttribute("GRAL_FIRMA_OK_STR").clear(); //limpio atributo de control		
	
				//Verifico si Expediente ya esta desglosado.								
				String strNroExp = entActual.getAttribute("DSGL_NRO_EXP_LBL_FRM").getValueAsString();				
				// The entity number is only used when the hidden form flag says the file was
				// already split. The flag, not this lookup, chooses between creating and loading.
				int intNroEntidad = oDsglDao.estaDesglosado(strNroExp, conn, this.getCurrentEnvironmentId());			
								
				blnExpYaDesglosado = entActual.getAttribute("DSGL_EXP_DESGLOSADO_HIDD_TXT_FRM").getValueAsString().equalsIgnoreCase("S");
				blnActYaDesglosada = entActual.getAttribute("DSGL_ACT_DESGLOSADA_HIDD_TXT_FRM").getValueAsString().equalsIgnoreCase("S");				
				if (!blnExpYaDesglosado){ //Si no existe ya entidad Desglose para el expediente
					entDesglose = this.createEntity("DESGLOSE");
					//Seteo el nuevo numero de exp para la entidad Desglose
					entDesglose.getAttribute("DSGL_NRO_EXP_STR").setValue(entActual.getAttribute("DSGL_NRO_EXP_LBL_FRM").getValueAsString());
					
					arrActuacionesDesgl = new ArrayList<Object>();
					arrPaginasDesgl = new ArrayList<Object>();
				}else{
					entDesglose = this.getEntity("DESGLOSE", "DSGL", intNroEntidad, null);
					
					// The sizes of these existing value lists are the next free indexes, so new
					// folios and actions are appended after earlier ones.
					arrActuacionesDesgl = (ArrayList<Object>) entDesglose.getAttribute("DSGL_ACTUACIONES_NUM").getValues();
					arrPaginasDesgl = (ArrayList<Object>) entDesglose.getAttribute("DSGL_PAGINAS_NUM").getValues();
				}
				
				//recorro folios para guardar indice (Folio=numero de fila a desglosar en table del documento.)
				ArrayList<CmbDataVo> arrFolios =  (ArrayList<CmbDataVo>) entActual.getAttribute("DSGL_PAG_DESDE_CBO_FRM").getPossibleValues();
				
				int intPaginas = 1;
				CmbDataVo oDato;
				for (Iterator iterator = arrFolios.iterator(); iterator.hasNext();) {
					oDato = (CmbDataVo) iterator.next();
					// A non-numeric combo value throws NumberFormatException here. It is wrapped
					// as BusClassException by the outer catch.
					hstPaginas.put(Double.parseDouble(oDato.getValue()), intPaginas);
					intPaginas++;
				}
				Double dblFolioDesde = new Double(entActual.getAttribute("DSGL_PAG_DESDE_CBO_FRM").getValueAsString());
				// If the selected folio is not among the combo values, get returns null and
				// unboxing throws.
				int intPagDesde =hstPaginas.get(dblFolioDesde);												
				Double dblFolioHasta = new Double(entActual.getAttribute("DSGL_PAG_HASTA_CBO_FRM").getValueAsString());
				int intPagHasta =hstPaginas.get(dblFolioHasta);				
				Double dblNroActuacion = new Double(entActual.getAttribute("DSGL_NRO_ACT_LBL_FRM").getValueAsString());

				//seteo Paginas
				int paginas= arrPaginasDesgl.size();							
				// Appends every folio from desde to hasta in steps of 1. For example, with 2
				// stored pages and folios 4 to 6, indexes 2, 3 and 4 receive 4.0, 5.0 and 6.0. If
				// desde is greater than hasta, nothing is added.
				for (Double i = dblFolioDesde; i <= dblFolioHasta; i=i+1) {
					entDesglose.getAttribute("DSGL_PAGINAS_NUM").setValue(i, paginas);
					paginas ++;
				}
				// The action number is appended once, on its first split. Later splits of the same
				// action only add pages.
				if (!blnActYaDesglosada){
					//seteo Actuaciones.
					int actuaciones = arrActuacionesDesgl.size();
					entDesglose.getAttribute("DSGL_ACTUACIONES_NUM").setValue(dblNroActuacion, actuaciones);
				}
				entDesglose.persist(getCurrentUser().getLogin());
				
				String strArchivo    = entActual.getAttribute("DSGL_ARCHIVO_HIDD_TXT_FRM").getValueAsString();
				// Strips a trailing ".pdf", then adds the separator and the split suffix, so
				// "act.pdf" becomes "act" + separator + suffix + ".pdf". An action already split
				// keeps its current file name instead.
				String strNomDesg   = strArchivo.replaceAll("\\.pdf$", "") + Values.EXP_NOMBRE_SEPARADOR + Values.EXP_NOMBRE_DESGLOSE+".pdf";
				if (blnActYaDesglosada)
					strNomDesg= strArchivo;
				String strIdProc      = entActual.getAttribute("DSGL_ID_PROC_HIDD_TXT_FRM").getValueAsString();
				// Normalised before new Integer below, which throws on a non-numeric id.
				strIdProc = oUtil.formatearStringNumerico(strIdProc);
									
				proExpediente = getProcess("EXPEDIENTE", "PRO_EXP", new Integer(strIdProc), null);
				Entity entExpediente = proExpediente.getEntity();			
				
				//CREO DOCUMENTO PDF DESGLOSE.
				String strTemporal = entExpediente.downloadDocument(strArchivo);			
				
				String pathDesglose = null;
				try {
				//Datos de la operacion
				String strUsuario = getCurrentUser().getName(); 
				Date dteFechaAct = new Date();  
				SimpleDateFormat sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
				String strDate= sdfFormato.format(dteFechaAct);
				
				// Receives page positions from hstPaginas, not folio values, because the PDF
				// builder counts pages from 1.
				pathDesglose= oDesglPDF.construirPdfConDesglose(strTemporal, intPagDesde, intPagHasta, strUsuario, strDate);
								
				if (!strIdProc.equalsIgnoreCase("")){
					
					String index = entActual.getAttribute("DSGL_NRO_ACT_LBL_FRM").getValueAsString();									
					
					entExpediente.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").setValue("Sí", Integer.parseInt(index));
	
					//
					// HELPER PARA GUARDAR ARCHIVO EN HISTORIA DE LA ACTUACION
					//
					
					//the name of the document in the case folder
					String nombreDestinoDoc = strNomDesg; 
					
					//the path of the document
					String pathDestinoDoc = pathDesglose; 
					
					//comment to be added to the document
					String descDestinoDoc = "Actuación Expediente";
					
					//Add the document to the entity
					entExpediente.addDocument(pathDestinoDoc, nombreDestinoDoc, descDestinoDoc);
					
					// DecimalFormat("0") renders the action number without decimals, so 3.0
					// becomes "3" before parsing.
					int indiceActuacion = Integer.valueOf(oDF.format(dblNroActuacion));
					//HELPER
					
					if (!blnActYaDesglosada){ //solo guardo historico archivo si actuacion no ha sido desglosada					
						// The file name is written back so that a later split of this action finds
						// the already-split document.
						oHelperExp.guardarHistoriaArchvios(entExpediente, indiceActuacion, pathDestinoDoc, nombreDestinoDoc, getCurrentUser().getLogin(), this);
						entActual.getAttribute("DSGL_ARCHIVO_HIDD_TXT_FRM").setValue(strNomDesg);
					}
									
					//Aca termina Helper
					//Se guarda en DDBB
					entExpediente.persist(getCurrentUser().getLogin());
					
				}
				} finally {
					//RECOJO LA BASURA
					if (pathDesglose != null)
						oUtil.borrarArchivo(pathDesglose);
					// Runs whether or not the PDF was built or the case was persisted, so both
					// temporary files are deleted on every exit from the try.
					oUtil.borrarArchivo(strTemporal);
				}
				 //Muestro y seteo mensaje respuesta.
				oForm.getField("MENSAJE_LBL").setProperty(propVal, Mensajes.MSG_ACTUACION_DESGLOSADA_OK);				
			}
			//----------------------------------
			//FIRMO MAL DESGLOSE...
			//borro ultima actuacion, ya que no se guardó el archivo respectivo.
			//---------------------------------
			if (entActual.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString().equalsIgnoreCase(Mensajes.MSG_DESGLOSE_FALLA)){
				// Clears the flag first, as in the success branch, so a repeat run does not delete
				// another action.
				entActual.getAttribute("GRAL_FIRMA_OK_STR").clear();
				String strIdProc      = entActual.getAttribute("DSGL_ID_PROC_HIDD_TXT_FRM").getValueAsString();							
				strIdProc = oUtil.formatearStringNumerico(strIdProc);									
				proExpediente = getProcess("EXPEDIENTE", "PRO_EXP", new Integer(strIdProc), null);
				Entity entExpediente = proExpediente.getEntity();			
				
				// Takes a fresh call to getCurrentConnection rather than the conn variable closed
				// in the finally below.
				oHelperExp.borrarUltimaActuacionAuto(entExpediente,this.getCurrentConnection(),this.getCurrentEnvironmentId());
				oForm.getField("MENSAJE_LBL").setProperty(propVal, Mensajes.MSG_ERROR_FIRMAR_ACTUACION_FOLIOS_NO_DESGLOSADOS);
				
				entExpediente.persist(getCurrentUser().getLogin());
				
			}			
		}catch (BusClassException e) {
			throw e;
		}catch (SQLException exSQL){
			throw new BusClassException(exSQL);
		}catch (Exception ex){
			// Any other failure, including parse and unboxing errors above, reaches the caller as
			// BusClassException.
			throw new BusClassException(ex);
		}finally {
			// An exception thrown while closing here replaces any exception already propagating
			// from the try.
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
		}
	}
}
