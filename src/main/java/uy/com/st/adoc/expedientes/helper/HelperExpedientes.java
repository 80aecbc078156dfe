package uy.com.st.adoc.expedientes.helper;

import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.User;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.pdfbox.pdmodel.PDDocument;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.expedientes.vo.CaratulaExpedienteVo;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class HelperExpedientes extends ApiaAbstractClass
{
 
	/**
	 * Starts an "EXPEDIENTE" creation process, fills its entity from the carátula and the current
	 * user, and persists both. It returns the generated number, or "" when the entity already had
	 * one. Non-numeric office, type, holder, priority or physical-document values throw
	 * NumberFormatException.
	 */
	public String crearExpediente(ApiaAbstractClass aac, CaratulaExpedienteVo caratula, int env_id) throws BusClassException, NumberFormatException, DogmaException
	{
		String nroExpediente ="";
	    com.dogma.busClass.object.Process proExpediente = aac.createCreationProcess("EXPEDIENTE");
	    Entity entidad = proExpediente.getEntity();

	    //Solo se genera el numero de expediente si aun no tiene uno
	    if(entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().equals(""))
	    {
	    	nroExpediente = this.getNroExpediente(aac, env_id);
	    	entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(nroExpediente);
	    }
	    
	    //La fecha de creacion solo se completa si esta vacia
	    if(entidad.getAttribute("EXP_FECHA_CREACION_DTM") != null && entidad.getAttribute("EXP_FECHA_CREACION_DTM").getValueAsString().equalsIgnoreCase(""))
	    {
		 	 Date fecha = new Date();
		 	 entidad.getAttribute("EXP_FECHA_CREACION_DTM").setValue(fecha);		 	
	    }		
	    
	    if(entidad.getAttribute("EXP_FECHA_CREACION_STR") != null && entidad.getAttribute("EXP_FECHA_CREACION_STR").getValueAsString().equalsIgnoreCase(""))
	    {
			Date fecha = new Date();
            SimpleDateFormat formato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_4);
            String cadenaFecha = formato.format(fecha);
		    entidad.getAttribute("EXP_FECHA_CREACION_STR").setValue(cadenaFecha);
	    }	    
	    
	    if(!caratula.OficinaOrigen.equals(""))
	    	entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").setValue(Double.parseDouble(caratula.OficinaOrigen));
	    
	    // Uses the raw OficinaOrigen string, including when it is empty and no office enum was set
	    // above.
	    Group grp = aac.getGroup(caratula.OficinaOrigen);	  		    
	    String usr = aac.getCurrentUser().getLogin();	    
	    entidad.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(usr);	 
	    entidad.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(grp.getDescription());
	    
	    Group grpDep = new Util().getDependencia(aac, aac.getCurrentUser().getLogin());
	    if (grpDep != null) {
	    	entidad.getAttribute("EXP_DEPENDENICA_STR").setValue(grpDep.getDescription());
	    }	    
	    Group grpAreaNodo = null;
	    if (grpDep != null) {
	    	grpAreaNodo = new Util().getAreaNodo(aac, grpDep);
		}
	    if (grpAreaNodo != null) {
	    	entidad.getAttribute("EXP_AREA_STR").setValue(grpAreaNodo.getDescription());		
	    }
	    
	    
	    if(!caratula.TipoExpediente.equals(""))
	    	entidad.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").setValue(Double.parseDouble(caratula.TipoExpediente));

	    
	    if(!caratula.Titular.equals(""))
	    	entidad.getAttribute("EXP_TIPO_TITULAR_ENUM").setValue(Double.parseDouble(caratula.Titular));
	    
	    
	    // The subtype is stored as given, unlike the other enum fields, which are parsed to
	    // double.
	    if(!caratula.SubTitular.equals(""))
	    	entidad.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").setValue(caratula.SubTitular);
	    

	    entidad.getAttribute("EXP_ASUNTO_STR").setValue(caratula.Asunto);	    

	    
	    if(!caratula.Prioridad.equals(""))
	    	entidad.getAttribute("EXP_PRIORIDAD_ENUM").setValue(Double.parseDouble(caratula.Prioridad));
	    
	    
	    entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue(caratula.Confidencial); 
	    
	    
	    if(!caratula.TieneDocumentoFisico.equals(""))
	    	entidad.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(Double.parseDouble(caratula.TieneDocumentoFisico));
	    
        // The same value is also copied into the "ANT" attribute, so both start out equal.
        if(!caratula.TieneDocumentoFisico.equals(""))		    	
	    	entidad.getAttribute("EXP_DOCUMENTO_FISICO_ANT_NUM").setValue(Double.parseDouble(caratula.TieneDocumentoFisico));
	    
	    //El proximo paso es realizar una actuacion
	    Attribute att = entidad.getAttribute("EXP_PROXIMO_PASO_STR");
	    // Registers the value among the attribute's possible values before selecting it.
	    att.addPossibleValues(new PossibleValue(Values.PASES_REALIZAR_ACTUACION_VALUE, "VAL_PASES_REALIZAR_ACTUACION_TEXT"));
	    att.setValue(Values.PASES_REALIZAR_ACTUACION_VALUE);

	    // On creation the destination user equals the origin user, so the expediente starts with
	    // its creator.
	    entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(usr);
	    entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString()); 
        
	    // The process is persisted before its entity.
	    proExpediente.persist(aac.getCurrentUser().getLogin());
	    entidad.persist(aac.getCurrentUser().getLogin());		    

	    return nroExpediente;
	}


	/**
	 * Strips the decimal part the enum value carries as a double, then any remaining dots: "12.0"
	 * gives "12" and "1.5" gives "15". The ".0" match is not anchored to the end, so "10.05"
	 * becomes "105". A null idOficina throws NullPointerException.
	 */
	public String obtenerOficinaFormateada (String idOficina)
	{
		String oficina = "";
		
		oficina = idOficina.replace(".0", "");
		oficina = oficina.replace(".", "");

		return oficina;
		
	}

	/**
	 * Records one actuación: it determines its type and origin office, counts attached pages,
	 * generates the actuación PDF when applicable, and writes the history entry.
	 */
	public void guardarHistoriaActuacionExpediente (ApiaAbstractClass aac, Entity entidad, String usuarioActual) throws BusClassException, IOException
	{
		String oficinaOrigen = "";
		//Oficina origen desde la cual se realizo la actuacion
		String codOficinaOrigen = "";
		String tipoActuacion = "";
		String tipoActuacionMulti = "";
		String usr = aac.getCurrentUser().getLogin();

		//Si se definio un firmante, se usa ese usuario en la historia de actuaciones
		String usrDefinidoPorProcesosExternos = entidad.getAttribute("EXP_PROCESOS_FIRMANTE_DEFINIDO_STR").getValueAsString();		
				
		// The externally defined signer replaces the current user for this actuación only. The
		// attribute is cleared so the next actuación falls back to the current user.
		if (!usrDefinidoPorProcesosExternos.trim().isEmpty())
		{
			//Obtener el login, ya que podria ser el nombre del usuario
			usr = aac.getUser(usrDefinidoPorProcesosExternos).getLogin();
			entidad.getAttribute("EXP_PROCESOS_FIRMANTE_DEFINIDO_STR").clear();
		}
				
		
		
		int paginaIni = 0;
		
		String paginaMig = entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString();
		
		// se quitan los espacios en blanco
		paginaMig = paginaMig.trim();
		
		// The trimmed folio is written back, so the entity keeps the value without surrounding
		// spaces.
		entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
		
		entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(paginaMig);
		
		// An empty folio keeps paginaIni at 0. A non-numeric folio aborts with a user message
		// instead of a NumberFormatException.
		if (paginaMig != null && !"".equals(paginaMig))
		{
			try
			{
				Integer.parseInt(paginaMig);
			}
			catch (Exception e) 
			{
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NUM_FOLIO_DEBE_SER_NUMERICO", aac));
			}
			
			
			paginaIni = Integer.parseInt(paginaMig);
		}

		// Index 0 marks the start of the process. Every other value is treated as a later
		// actuación made from the current office.
		int indiceActuacion= new ExpedientesUtil().getIndiceUltimaActuacion(aac, entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
		
		
		if (indiceActuacion == 0) 
		{			
			//Inicio de tramite
			tipoActuacion = "Inicio de Tramite";
			tipoActuacionMulti = "VAL_ACTUACION_INICIO_TRAMITE_MULTI_TXT";
			
			//Verificar si el expediente viene de FIEE
			String vieneFiee = entidad.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").getValueAsString();
			// Any migrated folio read above is discarded for the first actuación.
			paginaIni = 0;	
			
			if (vieneFiee != null && vieneFiee.equals("true"))
			{
				oficinaOrigen = entidad.getAttribute("EXP_FIEE_OFICINA_ORIGEN_STR").getValueAsString();
			}
			else
			{
				HelperExpedientes hE = new HelperExpedientes();
				oficinaOrigen = hE.obtenerOficinaFormateada(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString());
				// The office code and description come from the same group, identified by the
				// formatted origin enum.
				codOficinaOrigen = aac.getGroup(oficinaOrigen).getName();
				oficinaOrigen = aac.getGroup(oficinaOrigen).getDescription();
				entidad.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").setValue(entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValue());
			}
			
		}		
		else
		{
			//La actuacion se esta realizando desde la oficina actual
			oficinaOrigen = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
			codOficinaOrigen = aac.getGroup(oficinaOrigen).getName();
			oficinaOrigen = aac.getGroup(oficinaOrigen).getDescription();
			
			String oficina_reservada = ConfigurationManager.getNroOficinaReservada(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false);
			
			if (entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM").getValueAsString().equals(oficina_reservada))
			{
				tipoActuacion = Values.TXT_AG_DESARCHIVO;					
				tipoActuacionMulti  = "VAL_ACTUACION_AG_DESARCHIVO_TXT";
			}
			else if (entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM").getValueAsString().equals("-"+oficina_reservada))
			{
				tipoActuacion = Values.TXT_AG_RECIBIR_EXP_ORGANISMO_EXTERNO;
				tipoActuacionMulti = new MensajeDAO().obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_RECIBIR_ORGANISMO_EXTERNO_TXT", aac);
				
			}
			else
			{
				tipoActuacion = new Util().getValueInstanceEntity(aac, "EXP_TIPO_ACTUACION_ENUM","MANT_TIPO_ACTUACION","TA_NOMB_TIPO_ACTUACION_ENUM");
				
				if (tipoActuacion.equalsIgnoreCase(Values.TXT_AG_RECIBIR_EXP_ORGANISMO_EXTERNO))
				{
					tipoActuacionMulti = new MensajeDAO().obtenerMensajePorCodigo("VAL_TIPO_ACTUACION_RECIBIR_ORGANISMO_EXTERNO_TXT", aac);
				}
				else
				{
					tipoActuacionMulti = tipoActuacion;
				}
				
				
			}
			
			// These prefix checks run after the type lookup and override it. If both prefixes
			// matched, the transition text would win because it is checked last.
			if(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_EN_ESPERA_VALUE))
			{
				tipoActuacion = Values.TXT_AG_ENVIO_ESPERA;
				tipoActuacionMulti  = "VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT";
			}
			
			if(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_TRANSICION_VALUE))
			{
				tipoActuacion = "Pase a transición";
				tipoActuacionMulti  = "VAL_TIPO_ACTUACION_ENVIO_TRANSICION_TXT";
				
			}
		}
		// Stays equal to paginaIni unless an actuación PDF is generated below.
		int paginaFin = paginaIni;	

		//Obtener los usuarios que firman la actuacion
		ArrayList<User> pFirmantes = new ArrayList<User>();

		//En un "Pase para firma", firman todos los usuarios elegidos
		if(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_PARA_FIRMA_VALUE))
		{
			//Obtener quienes firman
			int indice = 0;
			Attribute attELFUS = entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR");
			

			// In a "signature pass" every listed user signs. An absent or empty list leaves
			// pFirmantes empty.
			if (attELFUS != null && attELFUS.getValues() != null && !attELFUS.getValues().isEmpty())
				indice = attELFUS.getValues().size();
			
			for (int i = 0; i < indice; i++) {
				pFirmantes.add(aac.getUser(attELFUS.getValueAsString(i)));
			}
			
		}
		else
		{
			pFirmantes.add(aac.getUser(usr));
		}	

		entidad.getAttribute("EXP_AGREGAR_DOC_FISICA_STR").getValueAsString();
		String ubicacion = entidad.getAttribute("EXP_UBICACION_EN_ACTUACION_STR").getValueAsString();
		
		int cantPagDocFisico = 0;
		int cantPagDocAdjuntos = 0;
		String pathDocFis = "";
		
		PDFFactory oPDFFactory = new PDFFactory();
		
		ArrayList<Object> arrPathArchivosSubidos = new ArrayList<Object>();
		
		if (!aac.getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE") &&
			!entidad.getStatus().getName().equals("EN_ORGANISMO_EXTERNO") && 
			!entidad.getStatus().getName().equals("EN_FIEE_ORGANISMO_EXTERNO") && 
			ubicacion.equals("true") && !pathDocFis.equals(""))
		{
			arrPathArchivosSubidos.add(pathDocFis);
		}
		
		boolean formEspecificos = false;
		if (!aac.getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE") &&
				!entidad.getStatus().getName().equals("EN_ORGANISMO_EXTERNO") && 
				!entidad.getStatus().getName().equals("EN_FIEE_ORGANISMO_EXTERNO") && 
				entidad.getAttribute("EXP_IMPRIMIR_FRM_ESPECIFICO_STR").getValueAsString().equals("true"))
		{
			String docPath = this.descargarFormularioEspecifico(aac, entidad);
			
			if (docPath != null)
			{
				arrPathArchivosSubidos.add(docPath);
				formEspecificos = true;
			}
		}
		
		ArrayList<String> aLAdjuntos = new ArrayList<String>();
		aLAdjuntos.addAll((ArrayList<String>)copiarArchivosAEntidad(entidad, indiceActuacion, usr, aac));
		
		String nroExp = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		// Each document is copied to TMP_FILE_STORAGE + "/" + expediente number + separator +
		// document name.
		String pathDirectorio = Parameters.TMP_FILE_STORAGE + "/" + nroExp + Values.EXP_NUMERO_SEPARADOR;
		// The list is refilled below with copies of the documents in
		// EXP_DOCUMENTO_ADJUNTO_PDF_STR.
		aLAdjuntos.clear();
		
		Util oUtil = new Util();
		Attribute documentosPDF = entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_PDF_STR");
		if (documentosPDF.getValues() != null)
		{
			Document doc;
			String pathDestinoDoc = "";
			String pathCopia = "";
			int attDocSize = documentosPDF.getValues().size();
			
			for (int i=0; i < attDocSize; i++)
			{
				doc = documentosPDF.getDocumentValue(i);
				doc.getPath();
				
				if (doc != null)
				{
					pathDestinoDoc = doc.download();
					pathCopia = pathDirectorio+doc.getName();
					oUtil.copiarArchivo(pathDestinoDoc, pathCopia);
					aLAdjuntos.add(pathCopia);
				}
				
			}
		}
		
		// The attribute is emptied once its documents are copied. Later steps work only from the
		// copies.
		documentosPDF.clear();
		
		
		//Si se adjunto algun archivo que NO sea pdf, pasarlo a pdf y sumar los paginas generadas al proximo salteo:
		
		if(aLAdjuntos.size() > 0)
		{
			ArrayList<Object> arrArchivosAConcatenar = new ArrayList<Object>();
			String nomArch = "";
			String pathArchIn = "";
    		String pathArchOut = "";
			String extArch = "";
			ArrayList<Object> arrArchivo = new ArrayList<Object>();
			for (int i = 0; i < aLAdjuntos.size(); i++)
			{
				pathArchIn = aLAdjuntos.get(i);
    			// Files that cannot be transformed to PDF are left out of the page count. They are
    			// still added to arrPathArchivosSubidos further down.
    			if(oUtil.esTransformableAPDF(pathArchIn))
				{
					extArch = oUtil.getTipoArchivo(pathArchIn);
					if(!extArch.equalsIgnoreCase("pdf"))
					{
						 ArrayList<String> arr = 	oUtil.getNombreArchivoHT(pathArchIn);
	            		 nomArch = arr.get(0);
	            		 pathArchOut = arr.get(1);
	            		 nomArch += ".pdf";
	            		 pathArchOut += nomArch;
	            		 
	            		 arrArchivo  = new ArrayList<Object>();
	            		 arrArchivo.add(pathArchIn);
	 					try
						{
	 						oPDFFactory.convertirAPDF(arrArchivo, pathArchOut, aac);
	 						arrArchivosAConcatenar.add(pathArchOut);
						}catch (BusClassException bce){
							// A BusClassException is rethrown as is so its message survives. Any
							// other failure is reported with the offending input path appended.
							throw bce;
						}catch (Exception e)
						{
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_SE_PUDO_CONVERTIR_ARCHIVO", aac) + " " + pathArchIn);
						}
					}
					else
					{
						arrArchivosAConcatenar.add(pathArchIn);
					}
				}
			}
			
			
			//Concatenar adjuntos para saber cantidad de paginas adjuntas
			
			if(arrArchivosAConcatenar != null && arrArchivosAConcatenar.size() !=0)
			{
			 	String nroExpediente = aac.getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			 	// One temporary file per expediente number. It is concatenated only to read its
			 	// page count.
			 	String pathArchivoString = Parameters.TMP_FILE_STORAGE + "/" + "temp-" + nroExpediente;
			 	oPDFFactory.concatPdf(arrArchivosAConcatenar, pathArchivoString, true, aac.getCurrentLanguageId(), aac.getCurrentEnvironmentId(), nroExpediente);
			 	cantPagDocAdjuntos = PDDocument.load(pathArchivoString).getNumberOfPages();
			}
		}
		
		
		
		
		//Si se agrego el formulario especifico, se suma su pagina
		if (!aac.getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE") && !entidad.getStatus().getName().equals("EN_ORGANISMO_EXTERNO") && 
			!entidad.getStatus().getName().equals("EN_FIEE_ORGANISMO_EXTERNO") &&
			formEspecificos)
		{
			// The specific form is counted as exactly one page.
			cantPagDocAdjuntos++;
		}
		
		arrPathArchivosSubidos.addAll(aLAdjuntos);
		SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
		Date d = new Date();
		String cadenaFecha = formatter.format(d);
		
		
		aac.setUserVariable("fechaActuacion", cadenaFecha);
		
		// A "repartido" pass skips both PDF generation and the history entry. Nothing below runs
		// for it.
		if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_REPARTIDO_EXPEDIENTE_VALUE) == false)
		{
			// Index 0 is the first actuación ("Inicio de Tramite"). No actuación PDF is generated
			// for it, so paginaFin stays equal to paginaIni.
			if (indiceActuacion != 0)
			{
				HelperPDF oHelperPdf = new HelperPDF();
				ActuacionExpedienteVo actuacion = oHelperPdf.obtenerDatosActuacion(aac, pFirmantes);
				int foliosASaltear = 0;
				
				if (!aac.getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE"))
				{
					if (!entidad.getStatus().getName().equals("EN_ORGANISMO_EXTERNO") && !entidad.getStatus().getName().equals("EN_FIEE_ORGANISMO_EXTERNO"))
					{
						//Si no esta en organismo externo, ajustar los adjuntos en el objeto actuacion
						if(ubicacion.equals("false") && !pathDocFis.equals(""))
						{
							arrPathArchivosSubidos.add(pathDocFis);
						}
						if(!arrPathArchivosSubidos.isEmpty())
						{						
							actuacion.Adjuntos = arrPathArchivosSubidos;
						}
						
						//Sumar los folios reservados si se reservan folios para elementos fisicos
						Attribute attFoliosRes =aac.getCurrentEntity().getAttribute("EXP_FOLIO_RESERVADO_NUM");
						boolean seReservanFoliosEleFis = Boolean.parseBoolean(ConfigurationManager.reservanFoliosElementosFisicos(aac.getCurrentConnection(), aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false));
						
						if (attFoliosRes.getValues() != null && !attFoliosRes.getValues().isEmpty() && seReservanFoliosEleFis)
						{
							for(int i=0; i<attFoliosRes.getValues().size(); i++)
							{
								if (!attFoliosRes.getValueAsString(i).equals(""))
								{
									// Non-blank reserved folios are added up, and each value must
									// be a Double. For example, reserved values 2.0 and 3.0 give
									// foliosASaltear = 5.
									foliosASaltear += ((Double) attFoliosRes.getValue(i)).intValue();
								}
								
							}
						}	
						
					} 
					else 
					{
						if (!arrPathArchivosSubidos.isEmpty())
						{
							actuacion.Adjuntos = arrPathArchivosSubidos;
						}
					}
				}
				
				paginaFin = oHelperPdf.generarActuacion(aac, entidad, paginaIni, actuacion, indiceActuacion, cantPagDocFisico, foliosASaltear, cantPagDocAdjuntos);
				// Runs after generarActuacion has received the original start page, so only the
				// stored history sees the shifted value.
				paginaIni++;
			}
			
			
			//Agregar los datos de la actuacion en el historial
			entidad.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(oficinaOrigen);	
			entidad.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(usr);	
			
			String confidencial = entidad.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").getValueAsString();
										
			String clasificacion = entidad.getAttribute("EXP_ACT_CLASIFICACION_STR").getValueAsString();
			String observaciones = "";
			
			if(Boolean.parseBoolean(entidad.getAttribute("EXP_ACTUACION_CLASIFICACION_PREDEFINIDA_STR").getValueAsString()))
			{
				MensajeDAO mensajeDao = new MensajeDAO();
				
				//Si anteriormente no tenia clasficicacion predefinida, se lo informo
				if(entidad.getAttribute("EXP_HIS_ACTUACION_OBSERVACIONES_STR").getValueAsString(indiceActuacion -1).isEmpty())
				{
					observaciones = mensajeDao.obtenerMensajePorCodigo("VAL_LBL_OBS_PREDEFINIO_CLASIFICACION_TXT", aac);
				}
				else
				{
					observaciones = mensajeDao.obtenerMensajePorCodigo("VAL_LBL_OBS_CLASIFICACION_PREDEFINIDA_TXT", aac);
				}
			}
			
			
			// The history entry is written at indiceActuacion, the index computed before the PDF
			// was generated. paginaIni is already advanced by one when an actuación PDF was
			// produced.
			this.guardarHistoriaExpediente(aac, entidad, indiceActuacion, oficinaOrigen, usr, tipoActuacion, tipoActuacionMulti, confidencial, paginaIni, paginaFin, usuarioActual, clasificacion, observaciones, codOficinaOrigen); //Se calculo el indice antes, entonces para guardar en donde indica el indice, se usa el dato ya calculado
			

		}
	}
	
}
