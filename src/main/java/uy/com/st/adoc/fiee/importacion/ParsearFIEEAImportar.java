package uy.com.st.adoc.fiee.importacion;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.fiee.vo.ActuacionVo;
import uy.com.st.adoc.fiee.vo.CaratulaVo;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Parses a FIEE file, a nested MIME multipart text. The outer part holds the carátula versions at
 * index 1 and one actuación per later part. Each level is found by reading its own quoted boundary
 * and splitting on "--" plus that boundary.
 */
public class ParsearFIEEAImportar {

	/** Constantes utilizadas con los archivos FIEE */
	/** Expresiones regulares */
	final static   String EXP_REG_CABEZAL_MIME_VERSION =  Values.EXP_REG_CABEZAL_MIME_VERSION ;
	
	final static   String CONST_NAME_PARAM_MIME_VERSION =  Values.CONST_NAME_PARAM_MIME_VERSION ;
	final static   String VERSION_MIME_ACEPTADA =  Values.VERSION_MIME_ACEPTADA ;
	final static   String EXP_REG_CABEZAL_FIEE_VERSION =  Values.EXP_REG_CABEZAL_FIEE_VERSION ;
	final static   String CONST_NAME_PARAM_FIEE_VERSION =  Values.CONST_NAME_PARAM_FIEE_VERSION ;
	final static   String VERSION_FIEE_ACEPTADA =  Values.VERSION_FIEE_ACEPTADA ;

	final static   String CONST_LBL_BOUNDARY=  Values.CONST_LBL_BOUNDARY ;
	final static   String CONST_LBL_COMILLA = "\"";
	final static   String CONST_LBL_DOBLE_GUION = "--";
	final static   String CONST_LBL_SALTO_LINEA = "\n";
	final static   String CONST_LBL_LINEA_NULA = "";
	final static   String CONST_LBL_CONTENT_TYPE =  Values.CONST_LBL_CONTENT_TYPE ;
	final static   String CONST_LBL_CONTENT_TRANSFER_ENCODING =  Values.CONST_LBL_CONTENT_TRANSFER_ENCODING ;
	final static   String CONST_LBL_CONTENT_DISPOSITION =  Values.CONST_LBL_CONTENT_DISPOSITION ;

	final static   String CONST_LBL_FIEE_CARATULA_VERSION =  Values.CONST_LBL_FIEE_CARATULA_VERSION ;
	final static   String CONST_LBL_FIEE_NUMERO_EXPEDIENTE =  Values.CONST_LBL_FIEE_NUMERO_EXPEDIENTE ;
	final static   String CONST_LBL_FIEE_FECHA_DOC =  Values.CONST_LBL_FIEE_FECHA_DOC ;
	final static   String CONST_LBL_FIEE_FOLIO_INICIO =  Values.CONST_LBL_FIEE_FOLIO_INICIO ;
	final static   String CONST_LBL_FIEE_FOLIO_FIN =  Values.CONST_LBL_FIEE_FOLIO_FIN ;
	final static   String EXP_REG_SALTO_LINEA_OR_GUION =  Values.EXP_REG_SALTO_LINEA_OR_GUION ;
	
	final static   String MSG_ERROR_ARCHIVO_MAL_FORMADO =  Values.MSG_ERROR_ARCHIVO_MAL_FORMADO ;
	final static   String patternFechaDesdeFIEE =  Values.VAL_DATE_FORMAT_FIEE ;
	final static   String patternFechaFirma =  Values.VAL_DATE_FORMAT_6 ;	

	public ExpedienteVo obtenerExpedienteVoDesdeFIEE(String path) throws IOException {
		// new String(byte[]) decodes with the platform default charset.
		byte[] b = new Digest().readbytesFile(path);
		String result = new String(b);

		// Exceptions other than IOException are not wrapped here and propagate unchecked.
		return this.parseFIEEFile(result); 
		
	}
	
	/**
	 * Any non-IO failure while parsing is logged and rethrown as IOException with the generic
	 * malformed-file message; the cause is not attached.
	 */
	public ExpedienteVo obtenerExpedienteVoDesdeFIEEContent(String content) throws IOException {
		try {
			return this.parseFIEEFile(content); 
		}catch(IOException ioex) {
			LogDocumentum.error(ioex.getMessage(), ioex);
			throw ioex;
		}catch(Exception ex) {
			LogDocumentum.error(ex.getMessage(), ex);
			throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
		}
	}
	
	/**
	 * Wraps errors the same way as obtenerExpedienteVoDesdeFIEEContent.
	 */
	public ExpedienteVo obtenerExpedienteVoDesdeFIEEContentForzado(String content) throws IOException {
		try {
			return this.parseFIEEFile(content); 
		}catch(IOException ioex) {
			LogDocumentum.error(ioex.getMessage(), ioex);
			throw ioex;
		}catch(Exception ex) {
			LogDocumentum.error(ex.getMessage(), ex);
			throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
		}
	}
	

	/**
	 * Se encarga de hacer el parseo del archivo FIEE y dar un Vo que contiene todos los datos del archivo para ser almacenados
	 * posteriormente en repositorio.
	 * @return
	 */
	private ExpedienteVo parseFIEEFile(String cont) throws IOException {
				
		String contentFile = cont;
		// Valor que va guardando en que posicion se encuentra para irse moviendo.
		int indiceActual = 0;
		
		// Por comodidad voy a colocar algunos campos que necesito del expediente principal.
		ExpedienteVo resultado = new ExpedienteVo("0");
		
		// Each header search starts where the previous one returned, so the boundary is looked up
		// only after the FIEE version text.
		indiceActual = leerCabezalMIME_VERSION(indiceActual, contentFile);
		indiceActual = leerCabezalFIEE_VERSION(indiceActual, contentFile);
		String boundaryExpediente = obtenerBoundaryExpediente(indiceActual, contentFile);
		
		// The delimiter must be followed by "\n" exactly. If it is not found, indexOf gives -1 and
		// substring throws StringIndexOutOfBoundsException. Only the Content entry points turn
		// that into IOException.
		int indiceInicioCuerpoExpediente = contentFile.indexOf(CONST_LBL_DOBLE_GUION + boundaryExpediente + CONST_LBL_SALTO_LINEA);
		// Voy a truncar el contenido del archivo
		String contentFileExp = contentFile.substring(indiceInicioCuerpoExpediente);

		// Tengo que guardar la informacion del expediente
		
		String[] partesExpediente = contentFileExp.split(Pattern.quote(CONST_LBL_DOBLE_GUION + boundaryExpediente) + EXP_REG_SALTO_LINEA_OR_GUION);
		int cantPartes = partesExpediente.length;
		
		// Obtengo las partes separado por boundary, grab el error.
		if(cantPartes<3) {
			throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
		}
		
		// Tengo que obtener las caratulas
		obtenerCaratulas(partesExpediente[1], resultado);

		// Luego tengo que obtener las actuaciones y sus documentos.
		int contadorActuaciones = 1;
		// Placeholder actuación 0 with folios 0, added before the real ones. The counter therefore
		// starts at 1 and the list index matches the actuación number.
		ActuacionVo actAux = null; 

		// Agrego como una actuacion 0 lo que es actuacion
		actAux = new ActuacionVo();
		actAux.setNroActuacion(0);
		actAux.setInicioFolio(0);
		actAux.setFinFolio(0);
		resultado.agregarActuacionExpediente(actAux);
		
		// Yendo de la segunda posicion hasta la penultima
		for(int i=2;i<cantPartes-1;i++) {
			actAux = this.procesarActuacion(partesExpediente[i], contadorActuaciones);
			// This depends on obtenerCaratulas having run first, since nroExpediente is only set
			// there.
			actAux.setNroExpediente(resultado.getNroExpediente());
			resultado.agregarActuacionExpediente(actAux);
			contadorActuaciones++;
		}
		
		return resultado;
	}

	/**
	 * Metodo utilizado para validar el cabezal MIME-Version.
	 * @param contentFile Contenido del archivo
	 * @throws IOException
	 */
	private int leerCabezalMIME_VERSION(int indiceActual, String contentFile) throws IOException {
		int indiceIter = 0;
		int indiceIter2 = 0;
		
	    Pattern p = Pattern.compile(EXP_REG_CABEZAL_MIME_VERSION);
		
	    // Se evalua el contenido contra el patron; el resultado no se utiliza.
	    Matcher m = p.matcher(contentFile);
	    m.matches();
	    
		// Tengo que encontrar la version
		if(contentFile.indexOf(CONST_NAME_PARAM_MIME_VERSION,indiceActual)>=0) {
			indiceIter = contentFile.indexOf(CONST_NAME_PARAM_MIME_VERSION,indiceActual);
			// Ahora encuentro la version aceptada
			indiceIter2 = contentFile.indexOf(VERSION_MIME_ACEPTADA, indiceIter);
			if(indiceIter2<0) {
				throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
			}
			// Returns 3 past the start of the accepted version text, and the next search starts
			// there.
			return indiceIter2+3;
		}else {
			throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
		}
	}

	/**
	 * Metodo utilizado para validar el cabezal FIEE-Version.
	 * @param contentFile Contenido del archivo
	 * @throws IOException
	 */
	private int leerCabezalFIEE_VERSION(int indiceActual, String contentFile) throws IOException {
		int indiceIter = 0;
		int indiceIter2 = 0;
		
	    Pattern p = Pattern.compile(EXP_REG_CABEZAL_FIEE_VERSION);
		
	    // Se evalua el contenido contra el patron; el resultado no se utiliza.
	    Matcher m = p.matcher(contentFile);
	    m.matches();
	    
		// Tengo que encontrar la version
		if(contentFile.indexOf(CONST_NAME_PARAM_FIEE_VERSION,indiceActual)>=0) {
			indiceIter = contentFile.indexOf(CONST_NAME_PARAM_FIEE_VERSION,indiceActual);
			// Ahora encuentro la version aceptada
			indiceIter2 = contentFile.indexOf(VERSION_FIEE_ACEPTADA, indiceIter);
			if(indiceIter2<0) {
				throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
			}
			return indiceIter2+3;
		}else {
			throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
		}
	}

	/**
	 * 
	 * @param indiceActual Indice en el cual se encuentra el cuerpo.
	 * @param contentFile Todo el archivo
	 * @throws IOException
	 */
	private String obtenerBoundaryExpediente(int indiceActual, String contentFile) throws IOException{
		// Used for every nesting level. It returns the text between the first two double quotes
		// after the first boundary label at or after indiceActual. For example, boundary="abc"
		// gives abc. A missing label or quote throws IOException.
		StringBuffer sb = new StringBuffer(contentFile);
		int indiceIter = 0;
		int indiceIter2 = 0;
		// Se quitan las comillas
		
		if(indiceActual<contentFile.length()) {
			indiceIter = sb.indexOf(CONST_LBL_BOUNDARY, indiceActual);
			if(indiceIter>0) {
				indiceIter = sb.indexOf(CONST_LBL_COMILLA, indiceIter);
				if(indiceIter<0) {
					throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
				}
				indiceIter2 = sb.indexOf(CONST_LBL_COMILLA, indiceIter+1);
				if(indiceIter2<0) {
					throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
				}
				return sb.substring(indiceIter+1, indiceIter2);
			}else {
				throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
			}
		}else {
			throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
		}
	}
	
	/**
	 * Se encarga de recorrer todas las partes boundary que hay en el expediente para las caratulas.
	 * Dentro de las partes debe de quedar almacenado: Versiones de caratulas, Versiones de Metadatos de la Caratula y firma.
	 * @param contentCar
	 * @throws IOException
	 */
	private void obtenerCaratulas(String contentCar, ExpedienteVo expVo) throws IOException{
		
		String contentFileCar = contentCar;
		int indiceActual = 0;
		String boundaryCaratula = obtenerBoundaryExpediente(indiceActual, contentCar);
		
		int indiceInicioCuerpoCaratula = contentCar.indexOf(CONST_LBL_DOBLE_GUION + boundaryCaratula + CONST_LBL_SALTO_LINEA);
		// Voy a truncar el contenido del archivo
		contentFileCar = contentCar.substring(indiceInicioCuerpoCaratula);
		
		// Son multiples partes pero deberian de ser versiones de la caratula.
		// De las multiples versiones la ultima es la que me va interesar.
		
		String[] cantidadVersionesCaratula = contentFileCar.split(Pattern.quote(CONST_LBL_DOBLE_GUION + boundaryCaratula) + EXP_REG_SALTO_LINEA_OR_GUION);
		int cantPartes = cantidadVersionesCaratula.length;
		
		if(cantPartes<3) {
			throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
		}
		
		CaratulaVo carAux = null; 
		// En la primera posicion no me interesa la informacion.
		for(int i=1;i<cantPartes-1;i++) {
			carAux = procesarCaratula(cantidadVersionesCaratula[i]);
			
			// Esto sucede siempre, capaz de mejor manera.
			expVo.setNroExpediente(carAux.getNroExpediente());
			expVo.agregarCaratulaExpediente(carAux);
		}
	}
	
	/**
	 * Se encarga de leer las caratulas del expediente y lo pone dentro del VO para posteriormente almacenarlas.
	 * @param contentCar
	 * @return
	 * @throws IOException
	 */
	private CaratulaVo procesarCaratula(String contentCar) throws IOException{
		CaratulaVo carAux = new CaratulaVo();
		
		String boundaryCaratulaInterna = obtenerBoundaryExpediente(0, contentCar);
		
		int indiceInicioCuerpoCaratula = contentCar.indexOf(CONST_LBL_DOBLE_GUION + boundaryCaratulaInterna + CONST_LBL_SALTO_LINEA);
		// Voy a truncar el contenido del archivo
		String contentFileCar = contentCar.substring(indiceInicioCuerpoCaratula);
		
		
		String[] cantidadVersionesCaratula = contentFileCar.split(Pattern.quote(CONST_LBL_DOBLE_GUION + boundaryCaratulaInterna) + EXP_REG_SALTO_LINEA_OR_GUION);
		// Primero voy a ver su documento  (solo el documento)
		String carDoc = cantidadVersionesCaratula[1];
		String[] lineas = carDoc.split(CONST_LBL_SALTO_LINEA);
		// A partir de la segunda linea en adelante si no encontre ContentType, ContentTransferEncoding y la linea nula me lo que falta es su contenido.
		boolean terminoParametros = false;
		StringBuffer base64car = new StringBuffer();
		
		for(int j=0;j<lineas.length;j++) {
			// Lines 0 and 1 never end the header block, even when blank. The first blank line from
			// index 2 on switches to body, and that line itself is appended as empty text. Body
			// lines are joined with no separator, giving one base64 string.
			if(j>1 && lineas[j].trim().equalsIgnoreCase(CONST_LBL_LINEA_NULA)) {
				terminoParametros = true;

			}
			if(!terminoParametros) {
				procesarLineaCaratulaDoc(carAux, lineas[j]);
			}else {
				base64car.append(lineas[j]);
			}
		}
		
		// Aca deberia tener todo el base64 armado al documento de la caratula.
		carAux.setContenidoDoc(base64car.toString());
		
		// Ahora tengo que obtener la firma de la caratula.
		carDoc = cantidadVersionesCaratula[3];
		lineas = carDoc.split(CONST_LBL_SALTO_LINEA);
		// A partir de la segunda linea en adelante si no encontre ContentType, ContentTransferEncoding y la linea nula me lo que falta es su contenido.
		terminoParametros = false;
		base64car = new StringBuffer();
		
		for(int j=0;j<lineas.length;j++) {
			if(j>1 && lineas[j].trim().equalsIgnoreCase(CONST_LBL_LINEA_NULA)) {
				terminoParametros = true;

			}
			if(!terminoParametros) {
				// The signature part's header lines also go through the metadata reader, so a FIEE
				// label there would overwrite the carátula's values.
				procesarLineaCaratulaDoc(carAux, lineas[j]);
			}else {
				base64car.append(lineas[j]);
			}
		}
		
		Firma firmaCaratula = new Firma();
		// nroExpediente is already set here, because it is parsed from the document part's headers
		// before this step.
		firmaCaratula.setNroDoc(carAux.getNroExpediente());
		firmaCaratula.setPkcs7(base64car.toString());

		carAux.setFirmaCaratula(firmaCaratula);
		
		return carAux;
	}
	
	/**
	 * Se encarga de leer los metadatos de la caratula y procesarlos para almacenarlos en el CarVO.
	 * @param carAux El CaratulaVO donde voy a poner los metadatos parseados.
	 * @param linea La linea con el metadato
	 * @throws IOException 
	 */
	private void procesarLineaCaratulaDoc(CaratulaVo carAux, String linea) throws IOException {
		String aux = "";
		int indiceAux = 0;
		// Lines holding a Content-Type, Content-Transfer-Encoding or Content-Disposition label are
		// ignored, even if they also hold a FIEE label. Only the first matching FIEE label of the
		// else-if chain is read.
		if(linea.indexOf(CONST_LBL_CONTENT_TYPE)<0 && linea.indexOf(CONST_LBL_CONTENT_TRANSFER_ENCODING)<0
				&& linea.indexOf(CONST_LBL_CONTENT_DISPOSITION)<0) {
			
			if(linea.indexOf(CONST_LBL_FIEE_CARATULA_VERSION)>=0) {
				try {
					aux = linea.substring(linea.indexOf(CONST_LBL_FIEE_CARATULA_VERSION)+CONST_LBL_FIEE_CARATULA_VERSION.length());
					
					indiceAux = aux.indexOf(CONST_LBL_COMILLA);
					// The value is the text between the first two double quotes after the label,
					// so a version written as "3" gives 3. A missing closing quote or a non-number
					// ends as IOException.
					aux = aux.substring(indiceAux+1, aux.indexOf(CONST_LBL_COMILLA, indiceAux+1));
					carAux.setVersion(Integer.parseInt(aux));
				}catch(NumberFormatException nfe) {
					LogDocumentum.error(nfe.getMessage(), nfe);
					throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
				}catch(Exception exc) {
					LogDocumentum.error(exc.getMessage(), exc);
					throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
				}
			}else if(linea.indexOf(CONST_LBL_FIEE_NUMERO_EXPEDIENTE)>=0) {
				try {
					aux = linea.substring(linea.indexOf(CONST_LBL_FIEE_NUMERO_EXPEDIENTE)+CONST_LBL_FIEE_NUMERO_EXPEDIENTE.length());
					
					indiceAux = aux.indexOf(CONST_LBL_COMILLA);
					aux = aux.substring(indiceAux+1, aux.indexOf(CONST_LBL_COMILLA, indiceAux+1));
					carAux.setNroExpediente(aux);
				}catch(Exception exc) {
					LogDocumentum.error(exc.getMessage(), exc);
					throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
				}
			}else if(linea.indexOf(CONST_LBL_FIEE_FECHA_DOC)>=0) {
				try {
					aux = linea.substring(linea.indexOf(CONST_LBL_FIEE_FECHA_DOC)+CONST_LBL_FIEE_FECHA_DOC.length());
					
					indiceAux = aux.indexOf(CONST_LBL_COMILLA);
					aux = aux.substring(indiceAux+1, aux.indexOf(CONST_LBL_COMILLA, indiceAux+1));
					
					// The pattern is picked by the string's length. The date is parsed and
					// formatted with that same pattern in the default time zone, so the stored
					// text follows the pattern layout. SimpleDateFormat is lenient by default, so
					// out-of-range fields roll over and come out normalized.
					String pattern_desde_fiee = obtenerExpresionParseFecha(aux);
					LogDocumentum.debug("Pattern para fecha desde artee:" + pattern_desde_fiee);
					
					SimpleDateFormat sdf = new SimpleDateFormat(pattern_desde_fiee);
					Date fechaDTM = null;
					fechaDTM = sdf.parse(aux);					
					LogDocumentum.debug("Parseo realizado con exito!: " + pattern_desde_fiee);
					
					sdf.applyPattern(pattern_desde_fiee);
					
					carAux.setFecha(sdf.format(fechaDTM));
					
				}catch(ParseException pe) {
					LogDocumentum.error(pe.getMessage(), pe);
					throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
				}catch(Exception exc) {
					LogDocumentum.error(exc.getMessage(), exc);
					throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
				}
			}
		}
	}
	
	
	/**
	 * Se encarga de devolver la expresion que debe de utilizar para parsear la cadena.
	 * 
	 * @param fecha
	 * @return
	 */
	public static String obtenerExpresionParseFecha(String fecha) {
		
		String exprParse = Values.VAL_DATE_FORMAT_FIEE;
		
		if(fecha != null && fecha.length() == Values.VAL_DATE_FORMAT_FIEE.length()) {
			exprParse = Values.VAL_DATE_FORMAT_FIEE;
		}else if (fecha != null && fecha.length() == Values.VAL_DATE_FORMAT_FIEE_SIN_MS.length()) {
			exprParse = Values.VAL_DATE_FORMAT_FIEE_SIN_MS;
		}
		
		return exprParse;
	}
	
	/**
	 * Se encarga de procesar la actuacion y pasandola al VO actuacion
	 * @param contentAct
	 * @param nroAct
	 * @return
	 * @throws IOException
	 */
	private ActuacionVo procesarActuacion(String contentAct, int nroAct) throws IOException {
		ActuacionVo actAux = new ActuacionVo();
		actAux.setNroActuacion(nroAct);
		// Both numbers take the actuación's position among the parts, starting at 1.
		actAux.setNroActuacionDocumentum(nroAct);
		
		String boundaryActuacionInterna = obtenerBoundaryExpediente(0, contentAct);
		
		int indiceInicioCuerpoActuacion = contentAct.indexOf(CONST_LBL_DOBLE_GUION + boundaryActuacionInterna + CONST_LBL_SALTO_LINEA);
		// Voy a truncar el contenido del archivo
		String contentFileCar = contentAct.substring(indiceInicioCuerpoActuacion);
		
		String[] cantidadPartesActuacion = contentFileCar.split(Pattern.quote(CONST_LBL_DOBLE_GUION + boundaryActuacionInterna) + EXP_REG_SALTO_LINEA_OR_GUION);
		
		// El segundo componente con el 0 son la firma y el documento y el ultimo es la firma tambien.
		
		// 1) Obengo los documentos y las firmas.
		String actDocFirma = cantidadPartesActuacion[1];
		obtenerDocFirmasActuacion(actDocFirma, actAux);
		
		// 2) Obtengo la firma del FIEE.
		String actDoc = cantidadPartesActuacion[2];
		String[] lineas = actDoc.split(CONST_LBL_SALTO_LINEA);
		// A partir de la segunda linea en adelante si no encontre ContentType, ContentTransferEncoding y la linea nula me lo que falta es su contenido.
		boolean terminoParametros = false;
		StringBuffer base64car = new StringBuffer();
		
		// Headers of this part are skipped without being read as metadata; only the body after the
		// first blank line from index 2 on is kept.
		for(int j=0;j<lineas.length;j++) {
			if(j>1 && lineas[j].trim().equalsIgnoreCase(CONST_LBL_LINEA_NULA)) {
				terminoParametros = true;

			}
			if(terminoParametros) {
				base64car.append(lineas[j]);
			}
		}
		
		Firma firmaDeFirmaActuacion = new Firma();
		firmaDeFirmaActuacion.setNroDoc(actAux.getNroExpediente());
		firmaDeFirmaActuacion.setPkcs7(base64car.toString());
		actAux.setFirmaDeFirmaActuacion(firmaDeFirmaActuacion);
		
		return actAux;
	}

	
	/**
	 * Se encarga de obtener toda la informacion de ese componente BPDT.
	 * @throws IOException
	 */
	private void obtenerDocFirmasActuacion(String actDocFirma, ActuacionVo actAux) throws IOException{
		
		String boundaryActuacionInterna = obtenerBoundaryExpediente(0, actDocFirma);
		
		int indiceInicioCuerpoActuacion = actDocFirma.indexOf(CONST_LBL_DOBLE_GUION + boundaryActuacionInterna + CONST_LBL_SALTO_LINEA);
		// Voy a truncar el contenido del archivo
		String contentFileCar = actDocFirma.substring(indiceInicioCuerpoActuacion);
		
		// En esta parte voy tener la info del primero el documento y los siguientes componentes de los cuales son todos las firmas.
		String[] cantidadPartesActuacion = contentFileCar.split(Pattern.quote(CONST_LBL_DOBLE_GUION + boundaryActuacionInterna) + EXP_REG_SALTO_LINEA_OR_GUION);
		
		// Primero obtengo el documento
		String parteDocumento = cantidadPartesActuacion[1];
		String[] lineas = parteDocumento.split(CONST_LBL_SALTO_LINEA);
		// A partir de la segunda linea en adelante si no encontre ContentType, ContentTransferEncoding y la linea nula me lo que falta es su contenido.
		boolean terminoParametros = false;
		StringBuffer base64car = new StringBuffer();
		
		for(int j=0;j<lineas.length;j++) {
			if(j>1 && lineas[j].trim().equalsIgnoreCase(CONST_LBL_LINEA_NULA)) {
				terminoParametros = true;

			}
			if(!terminoParametros) {
				procesarLineaActuacionDoc(actAux, lineas[j]);
			}else {
				base64car.append(lineas[j]);
			}
		}
		
		actAux.setContDocActuacion(base64car.toString());
		
		// Luego obtego sus firmas
		int topeFirmas = cantidadPartesActuacion.length;

		String[] lineasFirmaActual = null;
		// Signatures are taken from index 3 to length-2; part 2 is not read. With 6 parts, for
		// example, parts 3 and 4 become two signatures. These signatures get no nroDoc.
		for(int j=3;j<topeFirmas-1;j++) {
			lineasFirmaActual = cantidadPartesActuacion[j].split(CONST_LBL_SALTO_LINEA);
			terminoParametros = false;
			base64car = new StringBuffer();
			for(int i=0;i<lineasFirmaActual.length;i++) {
				if(i>1 && lineasFirmaActual[i].trim().equalsIgnoreCase(CONST_LBL_LINEA_NULA)) {
					terminoParametros = true;
	
				}
				if(terminoParametros) {
					base64car.append(lineasFirmaActual[i]);
				}
			}
			
			Firma firmaactual = new Firma();
			
			// Como estoy firmando la actuacion (no se cual es el nroDoc). Esta tanto en la caratula como en el documento.
			firmaactual.setPkcs7(base64car.toString());
			actAux.agregarFirmaActuacion(firmaactual);

		}
	}
	
	
	
	/**
	 * Se encarga de leer los metadatos de la actuacion y procesarlos para almacenarlos en el ActVO.
	 * @param actAux El ActuacionVo donde voy a poner los metadatos parseados.
	 * @param linea La linea con el metadato
	 * @throws IOException 
	 */
	private void procesarLineaActuacionDoc(ActuacionVo actAux, String linea) throws IOException {
		String aux = "";
		int indiceAux = 0;
		if(linea.indexOf(CONST_LBL_CONTENT_TYPE)<0 && linea.indexOf(CONST_LBL_CONTENT_TRANSFER_ENCODING)<0
				&& linea.indexOf(CONST_LBL_CONTENT_DISPOSITION)<0) {
			
			// The document part may also carry the carátula version, stored as versionCaratula.
			// Labels are tested in this order and only the first match is used.
			if(linea.indexOf(CONST_LBL_FIEE_CARATULA_VERSION)>=0) {
				try {
					aux = linea.substring(linea.indexOf(CONST_LBL_FIEE_CARATULA_VERSION)+CONST_LBL_FIEE_CARATULA_VERSION.length());
					
					indiceAux = aux.indexOf(CONST_LBL_COMILLA);
					aux = aux.substring(indiceAux+1, aux.indexOf(CONST_LBL_COMILLA, indiceAux+1));
					actAux.setVersionCaratula(Integer.parseInt(aux));
				}catch(NumberFormatException nfe) {
					LogDocumentum.error(nfe.getMessage(), nfe);
					throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
				}catch(Exception exc) {
					LogDocumentum.error(exc.getMessage(), exc);
					throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
				}
			}else if(linea.indexOf(CONST_LBL_FIEE_FOLIO_INICIO)>=0) {
				try {
					aux = linea.substring(linea.indexOf(CONST_LBL_FIEE_FOLIO_INICIO)+CONST_LBL_FIEE_FOLIO_INICIO.length());
					
					indiceAux = aux.indexOf(CONST_LBL_COMILLA);
					aux = aux.substring(indiceAux+1, aux.indexOf(CONST_LBL_COMILLA, indiceAux+1));
					actAux.setInicioFolio(Integer.parseInt(aux));
				}catch(NumberFormatException nfe) {
					LogDocumentum.error(nfe.getMessage(), nfe);
					throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
				}catch(Exception exc) {
					LogDocumentum.error(exc.getMessage(), exc);
					throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
				}
			}else if(linea.indexOf(CONST_LBL_FIEE_FOLIO_FIN)>=0) {
				try {
					aux = linea.substring(linea.indexOf(CONST_LBL_FIEE_FOLIO_FIN)+CONST_LBL_FIEE_FOLIO_FIN.length());
					
					indiceAux = aux.indexOf(CONST_LBL_COMILLA);
					aux = aux.substring(indiceAux+1, aux.indexOf(CONST_LBL_COMILLA, indiceAux+1));
					actAux.setFinFolio(Integer.parseInt(aux));
					
				}catch(NumberFormatException nfe) {
					LogDocumentum.error(nfe.getMessage(), nfe);
					throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
				}catch(Exception exc) {
					LogDocumentum.error(exc.getMessage(), exc);
					throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
				}
			}else if(linea.indexOf(CONST_LBL_FIEE_FECHA_DOC)>=0) {
				try {
					aux = linea.substring(linea.indexOf(CONST_LBL_FIEE_FECHA_DOC)+CONST_LBL_FIEE_FECHA_DOC.length());
					
					indiceAux = aux.indexOf(CONST_LBL_COMILLA);
					aux = aux.substring(indiceAux+1, aux.indexOf(CONST_LBL_COMILLA, indiceAux+1));
										
					String pattern_desde_fiee = obtenerExpresionParseFecha(aux);					
					
					SimpleDateFormat sdf = new SimpleDateFormat(pattern_desde_fiee);
					Date fechaDTM = null;
					fechaDTM = sdf.parse(aux);					
					
					sdf.applyPattern(pattern_desde_fiee);
					
					actAux.setFecha(sdf.format(fechaDTM));
					
				}catch(ParseException pe) {
					LogDocumentum.error(pe.getMessage(), pe);
					throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
				}catch(Exception exc) {
					LogDocumentum.error(exc.getMessage(), exc);
					throw new IOException(MSG_ERROR_ARCHIVO_MAL_FORMADO);
				}
			}
		}
	}

}
