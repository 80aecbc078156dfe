package uy.com.st.adoc.expedientes.paseMasivo;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.vo.DocumentVo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.ArrayList;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class GenerarPdfActuacionesPM extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Entity entActual = getCurrentEntity();
		Connection conn = getCurrentConnection();
		ArrayList<String> expedientesSeleccionados = null;
		Util oUtil = new Util();
		UtilPM utilPM = new UtilPM();
		
		try {
			int step = getCurrentStep() ;
			switch (step) {
			case 2:
				// Only step 2 does any work. Documents are removed first so the entity ends up
				// holding just the Firma de Firmas documents added below, one per expediente.
				getCurrentEntity().removeDocuments();
				//Obtiene el listado de Nro Expedientes
				expedientesSeleccionados = utilPM.obtenerExpedientesSeleccionados(entActual);
				Entity entExpediente = null;
				String oficinaActuante = entActual.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
				String nroExpediente = "";
				// With no acting office set, nothing is processed and the step ends without error.
				if (!oficinaActuante.equalsIgnoreCase("")) {
					HelperExpedientes hE = new  HelperExpedientes();
					oficinaActuante = hE.obtenerOficinaFormateada(oficinaActuante);
					String nombreOfiActuante = getGroup(oficinaActuante).getDescription();
					Attribute attDoc = getCurrentEntity().getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
					//Recorrer todos los file adjuntos
					ArrayList<ArrayList<String>> adjs = new ArrayList<ArrayList<String>>();
					ArrayList<String> adjsConvertidos = new ArrayList<String>();
					//Nombre y ruta del archivo copiado
					String pathArchIn = "";
					//Nombre y ruta del archivo convertido
					String pathArchOut = "";
					String nomArch = "";
					String extArch = "";

					ArrayList<Object> arrArchivo = new ArrayList<Object>();

					PDFFactory oPDFFactory = new PDFFactory();
					
					//Si hay docs adjuntos
					if(attDoc.getValues()!= null && !attDoc.getValues().isEmpty()){
						//Doc a persistir
						String pathDestinoDoc = "";
						String nombreDoc = "";
						//Recorrer todos los docs adjuntos
						int attDocSize = attDoc.getValues().size();
						//Limpiar las rutas de los archivos a foliar
						getCurrentEntity().getAttribute("EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR").clear();
						for (int i = 0; i < attDocSize; i++) {
							ArrayList<String> datosAdjs = new ArrayList<String>();
							Object o = attDoc.getValue(i);
							if (o instanceof DocumentVo) {
								DocumentVo docVo = (DocumentVo) o;
								pathDestinoDoc = docVo.getTmpFilePath();
								nombreDoc = docVo.getDocName();
							} else {
								Document doc = attDoc.getDocumentValue(i);
								pathDestinoDoc = doc.download();
								nombreDoc = doc.getName();
							}
							String pathFinal = rutaEnDirectorioTemporal(nombreDoc);
							// 1. Copia el archivo al directorio de paths destino, para que el método convertirAPDF lo procese
							//No debe borrar el archivo original.
							new Util().copiarArchivo(pathDestinoDoc, pathFinal);
							//Agregarlo en el arreglo de adjuntos
							datosAdjs.add(pathFinal);
							datosAdjs.add(nombreDoc);
							adjs.add(datosAdjs);
							//Archivo de entrada para la conversion a PDF
							pathArchIn = pathFinal;
							if (oUtil.esTransformableAPDF(nombreDoc)) {
								//Determinar el tipo de archivo a transformar
								extArch = oUtil.getTipoArchivo(nombreDoc);
								if(!extArch.equalsIgnoreCase("pdf")){
									ArrayList<String> arr = oUtil.getNombreArchivoHT(pathArchIn);
									nomArch = nombreDoc;
									pathArchOut = arr.get(1);
									//Agrega la extension pdf al nombre del archivo a generar
									nomArch = nomArch + ".pdf";
									// Output path is the directory from getNombreArchivoHT plus
									// the original name with ".pdf" added, e.g. "nota.docx"
									// becomes "nota.docx.pdf".
									pathArchOut = pathArchOut + nomArch;
									//Archivo a convertir
									arrArchivo = new ArrayList<Object>();
									arrArchivo.add(pathArchIn);
									oPDFFactory.convertirAPDF(arrArchivo, pathArchOut, this);
									adjsConvertidos.add(pathArchOut);
									getCurrentEntity().getAttribute("EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR").setValue(pathArchOut, i);
								} else { //Es un pdf, agrega el archivo al nuevo atributo para cargar después del preview
									getCurrentEntity().getAttribute("EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR").setValue(pathFinal, i);
								}
							} 
						} 
					}
					// Expedientes are handled one by one. An error on one stops the rest, but the
					// ones before it have already been written to history and signed.
					for (int i = 0; i < expedientesSeleccionados.size(); i++) {
						nroExpediente = expedientesSeleccionados.get(i);
						String idEntidad = utilPM.obtenerIdEntidad(conn, expedientesSeleccionados.get(i),  getCurrentEnvironmentId());
						//Validar que haya una entidad asociada al expediente
						if(idEntidad.equals("")){
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PM_EXPEDIENTE_NO_ENCONTRADO", this).replace("<numExpediente>", expedientesSeleccionados.get(i)));	
						}
						//Recuperar entity
						entExpediente = getEntity("ENT_EXP", new Integer(idEntidad), null);
						
						// autocompletar el nro de folios mig con el numero de folios cargado en la app
						Attribute attAEHAFS = entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
						if (attAEHAFS!=null && attAEHAFS.getValues()!= null && !attAEHAFS.getValues().isEmpty()){
							// The initial folio count is copied into the MIG page number only when
							// the history has exactly one actuación. Blank values count as 0 and
							// non-numeric values throw. E.g. folios "12" and MIG "" sets MIG to
							// "12".
							if (attAEHAFS.getValues().size() == 1){ // si hay mas de una no hacer nada
								String ret= entExpediente.getAttribute("EXP_CANTIDAD_FOLIOS_INICIALES_STR").getValueAsString();
								String ret_2= entExpediente.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString();
								int folios_iniciales=0, mig_iniciales =0 ;

								ret = ret.trim();
								ret_2 = ret_2.trim();
								if (ret.equalsIgnoreCase(""))
									folios_iniciales = 0;
								else
									if(Util.isNumeric(ret) == false) {
										throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NUM_DOC_FISICA_DEBE_SER_NUMERICO", this));
									} else 
										folios_iniciales = Integer.parseInt(ret) ;

								if (ret_2.equalsIgnoreCase(""))
									mig_iniciales = 0;
								else
									if(Util.isNumeric(ret_2) == false) {
										throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NUM_DOC_FISICA_DEBE_SER_NUMERICO", this));
									}  else 
										mig_iniciales = Integer.parseInt(ret_2) ;

								if (folios_iniciales != mig_iniciales){
									entExpediente.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(String.valueOf(folios_iniciales));
								}
							}
						}						
						
						//Codigo del proximo paso
						String proxPaso = "9";
						oUtil.reflejarEnHistorialDeActuacionesPM(this, entExpediente, "", proxPaso, null, "", nombreOfiActuante, false, true, oficinaActuante, null, adjs);
						//Obtener indice de actuacion actual
						int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(this, nroExpediente);
						//Configura (guarda) la Firma de Firmas
						configurarFirmaDeFirmas(this, entExpediente, nroExpediente, indiceActuacion);						
					}// for-2
				}// oficina vacia
				break;
			}//switch 
		} catch (BusClassException e) {
			throw e;
		} catch (Exception e) {
			throw new BusClassException(e.getMessage());
		} 
	}
	
	//Arma la ruta del archivo dentro del directorio temporal
	private static String rutaEnDirectorioTemporal(String nombre) throws IOException {
		String ruta = Parameters.TMP_FILE_STORAGE + "/" + nombre;
		String base = new File(Parameters.TMP_FILE_STORAGE + "/").getCanonicalPath();
		String destino = new File(ruta).getCanonicalPath();
		String prefijo = base.endsWith(File.separator) ? base : base + File.separator;
		if (!destino.startsWith(prefijo)) {
			throw new IOException("Nombre de archivo no valido: " + nombre);
		}
		return ruta;
	}

	//Configura (guarda) la Firma de Firmas
	public String configurarFirmaDeFirmas(ApiaAbstractClass pAAC, Entity entidad, String nroExpediente, int actActual) throws Exception{
		HelperFirma hf = new HelperFirma();
		//Obtiene las firmas para armar la Firma de Firmas
		ArrayList<Firma> arrFirmas = hf.getFirmasParaFirmaDeFirma(nroExpediente, actActual, pAAC.getCurrentConnection(), nroExpediente, pAAC.getCurrentEnvironmentId());
		String concatenacionFirmas = "";
		//Si no tiene firmas previas (la actual) ==> Error
		if(arrFirmas.size() == 0){
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PM_EXPEDIENTE_SIN_FIRMAS_PREVIAS", this).replace("<numExpediente>", nroExpediente));
		}
		else {
			//Concatenar las firmas previas
			for(int i=0; i < arrFirmas.size(); i++){
				if(arrFirmas.get(i).getPkcs7() == null){
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PM_EXPEDIENTE_INCONSISTENCIA_FIRMAS_PREVIAS", this).replace("<numExpediente>", nroExpediente));
				}
				concatenacionFirmas += arrFirmas.get(i).getPkcs7();
			}
		
			//Persistir la Firma de Firmas como documento de la entidad actual
			String strData = concatenacionFirmas;
			String nombreFF = "FF-Actuacion-" + actActual + "-" + nroExpediente;
			String pathDestinoDoc = Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL + nombreFF;
			File file = new File(pathDestinoDoc);
			FileWriter oFW;
			BufferedWriter oBW;
			PrintWriter oPW;
			boolean pudoCrear = true;
			//Crea el archivo si no existe
			if(!file.exists()) {
				pudoCrear = file.createNewFile();
				if(!pudoCrear)
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PM_DIRECTORIO_TEMPORAL", this));
			}
			// Crear un contenido
			oFW = new FileWriter(pathDestinoDoc);
			oBW = new BufferedWriter(oFW);
			oPW = new PrintWriter(oBW);
			oPW.print(strData);
			// The file must be closed before addDocument reads it, or the content may not be fully
			// written.
			oPW.close();//Cierra el flujo del archivo
			//Agregar el documento a la entidad actual
			pAAC.getCurrentEntity().addDocument(pathDestinoDoc, nombreFF, "");
			//Eliminar el archivo creado
			file.delete();
		}
		return concatenacionFirmas;
	}
}
