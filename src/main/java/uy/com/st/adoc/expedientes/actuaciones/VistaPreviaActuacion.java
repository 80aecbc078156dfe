/*
 * Builds a PDF preview of the current actuación and stores the result in EXP_HIS_PREVIEW_STR. It
 * first requires non-empty actuación text, except in the confidential cases, and a passing
 * availability test of the PDF web service. It then gathers attachments into a temporary folder
 * named after the expediente number, computes the starting page and hands everything to HelperPDF.
 * The attachments are the downloaded specific form, when requested, and copies of each PDF
 * document attached to the entity.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

import uy.com.st.ConverterPDF.TestDisponibilidadWsPdf;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class VistaPreviaActuacion extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
		LogDocumentum.debug("(usr_login= " + getCurrentUser().getLogin() + ")");

		final Entity entidad = getCurrentEntity();

		// Si el expediente es confidencial, la actuacion solo se exige en REALIZAR ACTUACION a quien puede verlo
		final String esConfidencial = new Util().getValueInstanceEntity(this, "EXP_CONFIDENCIALIDAD_ENUM", "MANT_SI_NO", "SN_NOMBRE");
		// For a confidential expediente, the empty-text check applies only in that task and only
		// to users allowed to see it; all other cases pass unchecked.
		if(esConfidencial.equals("Si")){
			
			if(getCurrentTask().getTaskName().equals("REALIZAR ACTUACION")){
				final boolean puedeVerExpedietneConfidencial = new CapaNegocio().puedeVerExpedienteConfidencial(this);
			
				if(puedeVerExpedietneConfidencial){
					
					if(entidad.getAttribute("EXP_ACTUACION_STR").getValueAsString().trim().equals("")){
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ACTUACION_VACIA", this));						
					}
				}
			}
			
		}else{  // si es normal sin restricciones pero debe tener campo actuacion
			
			if(entidad.getAttribute("EXP_ACTUACION_STR").getValueAsString().trim().equals("")){
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ACTUACION_VACIA", this));						
			}
		}

		// Test del disponibilidad del PDF SV.
		final TestDisponibilidadWsPdf testDisponibilidadWsPdf = new TestDisponibilidadWsPdf();		
		// Checked before any file work so that no folder or copies are made when the service is
		// down.
		if(!testDisponibilidadWsPdf.test(this)){
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_CHK_WS_PDF", this));
		}

		
		// Obtencion de atributos
		String nroExp = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		nroExp = nroExp.replaceAll(Values.EXP_NUMERO_SEPARADOR,Values.EXP_NOMBRE_SEPARADOR);
		String pathDirectorio = Parameters.TMP_FILE_STORAGE+"/"+nroExp+Values.EXP_NUMERO_SEPARADOR;
		Util util = new Util();
		// Each attachment is copied here under its base name, so two attachments with the same
		// base name end up at the same path.
		util.crearDirectorio(pathDirectorio);

		// binding: definicion, inicializacion de atributos del proceso y objetos a agregar al servicio web
		int intPagIni = 0;

		HelperPDF oHelper = new HelperPDF();
		ArrayList<User> arrFirmantes = new ArrayList<User>();
		ArrayList<Object> arrDocs = new ArrayList<Object>();

		// The current user is the only signer passed to obtenerDatosActuacion.
		arrFirmantes.add(getCurrentUser());
		
		if(entidad.getAttribute("EXP_IMPRIMIR_FRM_ESPECIFICO_STR").getValueAsString().equals("true")){
			final HelperExpedientes helperExpedientes = new HelperExpedientes();			
			final String docPath = helperExpedientes.descargarFormularioEspecifico(this, entidad);
			if(docPath != null){
				arrDocs.add(docPath);
			}
		}
		
		String strNroPagina = entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString();
		// An empty migrated page number counts as page 0 so the parseInt below does not fail.
		if (strNroPagina.equalsIgnoreCase("")) {
			strNroPagina = "0";
		}
		int size = 0;
		// The attribute must exist and have a non-empty first value before its values are counted;
		// otherwise no reserved folios are added.
		if (entidad.getAttribute("EXP_FOLIO_RESERVADO_NUM") != null && !entidad.getAttribute("EXP_FOLIO_RESERVADO_NUM").getValueAsString().equals(""))
			size = entidad.getAttribute("EXP_FOLIO_RESERVADO_NUM").getValues().size();

		Boolean entro = false;
		int foliosdocfisica = 0;
		for (int i = 0; i < size; i++) {
			// Reserved folios are summed as integers, so a non-numeric value throws
			// NumberFormatException. For example, values 3 and 2 give 5.
			foliosdocfisica = foliosdocfisica + Integer.parseInt(entidad.getAttribute("EXP_FOLIO_RESERVADO_NUM").getValueAsString(i));
			entro = true;
		}

		ActuacionExpedienteVo actuacion = oHelper.obtenerDatosActuacion(this, arrFirmantes);

		Attribute documentosPDF = entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_PDF_STR");
		
		if (documentosPDF.getValues()!=null) {
			//Procesa documentos
			String pathDestinoDoc = "";
			String pathCopia = "";
			String nombreArchivo = "";
			int attDocSize = documentosPDF.getValues().size();
			for(int i=0;i<attDocSize;i++){
				Document doc = documentosPDF.getDocumentValue(i);
				if (doc != null) {
					doc.getPath();
					nombreArchivo =doc.getName();
					try{
						// A failed download is rethrown with a message naming the document.
						pathDestinoDoc = doc.download(true);							
					} catch(BusClassException fe){
						throw new BusClassException("Error al procesar el documento "+nombreArchivo+".Verifique la ruta y permisos del mismo.");
					}
					final String nombreBase = obtenerNombreBase(doc.getName());
					// Rejects base names that would resolve to the folder itself or its parent
					// instead of a file inside it.
					if (nombreBase.equals("") || nombreBase.equals(".") || nombreBase.equals("..")) {
						throw new BusClassException("Error al procesar el documento "+nombreArchivo+".Verifique la ruta y permisos del mismo.");
					}
					pathCopia = pathDirectorio + nombreBase;
					util.copiarArchivo(pathDestinoDoc ,pathCopia);
					arrDocs.add(pathCopia);
				}					
			}

		}
		// Holds the specific form path, if any, followed by the attachment copies in attribute
		// order.
		actuacion.Adjuntos = arrDocs;	

		// The starting page is the migrated page number plus the reserved folios; for example,
		// page "" with folios 3 and 2 gives 0 + 5 = 5.
		intPagIni = Integer.parseInt(strNroPagina);	
		if(entro){
			intPagIni = intPagIni + foliosdocfisica;
		}
		// Code generar pdf
		String strDocumento = oHelper.generarActuacionPreview(entidad,intPagIni, actuacion, this);
		entidad.getAttribute("EXP_HIS_PREVIEW_STR").setValue(strDocumento);
		
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
	}
	public void generarPDF() {
		
	}

	/**
	 * Returns the part of a document name after its last slash or backslash, trimmed, and "" for
	 * null.
	 */
	private static String obtenerNombreBase(String nombre) {
		if (nombre == null) {
			return "";
		}
		// For "a/b\c.pdf" the cut is the backslash and the result is "c.pdf". With neither
		// separator the cut is -1 and the whole name is kept.
		final int corte = Math.max(nombre.lastIndexOf('/'), nombre.lastIndexOf('\\'));
		return nombre.substring(corte + 1).trim();
	}
}
