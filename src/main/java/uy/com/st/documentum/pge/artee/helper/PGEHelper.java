package uy.com.st.documentum.pge.artee.helper;

import com.dogma.busClass.BusClassException;
import com.st.util.log.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.james.mime4j.MimeException;
import org.apache.james.mime4j.stream.EntityState;
import org.apache.james.mime4j.stream.MimeTokenStream;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.documentum.pge.artee.annotation.WebServiceObjectAnnotation;
import uy.com.st.documentum.pge.artee.annotation.WebServiceObjectFieldAnnotation;
import uy.com.st.documentum.pge.artee.vos.AbstractPGEVo;
import uy.com.st.documentum.pge.artee.vos.MesaOrganismosVo;
import uy.com.st.documentum.pge.artee.vos.OrganismoVo;
import uy.com.st.documentum.pge.artee.vos.ReciboExpedienteVo;
import uy.com.st.documentum.pge.artee.vos.ResultadoVo;
import uy.com.st.documentum.pge.artee.vos.TrazaVo;
import uy.com.st.documentum.pge.commonservice.PGEMTOMServiceCall;
import uy.com.st.documentum.pge.commonservice.PGERecMTOMServiceCall;
import uy.com.st.documentum.pge.commonservice.PGEServiceCall;
import uy.com.st.documentum.pge.commonservice.PGEServiceOperationParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceParams;
import uy.com.st.documentum.pge.commonservice.exception.RequestException;
import uy.lormera.agesic.XMLUtils;
import uy.lormera.agesic.exceptions.RequestSecurityTokenException;

/**
 * Clase helper para los servicios de ARTEE
 *
 */
public class PGEHelper {

	/**
	 * Used by the synchronous calls and by PGERunnableHelper. A response whose Resultado code is
	 * not OK becomes a RequestException before anything is returned.
	 */
	String baseCall(PGEServiceParams serviceParams,PGEServiceOperationParams operationParams) throws RequestException, RequestSecurityTokenException, ParserConfigurationException, SAXException, IOException, BusClassException {
		
				PGEServiceCall pgeServiceCaller = new PGEServiceCall();
				
				String serviceResponse = pgeServiceCaller.callService(serviceParams, operationParams);				
				evaluarResultado(serviceResponse);
				return serviceResponse;
				
	}
	
	/**
	 * Permite realizar una llamada al servicio de SOAP de ARTEE.	
	 * @param serviceParams Parametros de configuración para el WebService.
	 * @param operationParams Operación para la cual se desea llamar.
	 * @return true si la llamada fue exitosa.
	 */
	public boolean callPGEService(PGEServiceParams serviceParams,PGEServiceOperationParams operationParams) throws RequestException, RequestSecurityTokenException, ParserConfigurationException, SAXException, IOException, BusClassException {
		// The response is discarded; failures surface only as exceptions, so this method either
		// returns true or throws.
		baseCall(serviceParams, operationParams);
		return true;
	}

 
	/**
	 * Permite realizar una llamada al servicio de SOAP de ARTEE ejecutandolo mediante un thread y con tiempo de espera
	 * @param serviceParams parametros de intregracion.
	 * @param operationParams operacion a invocar con sus parametros.
	 * @param voType indica el tipo de VO que desea agregar.
	 * @return ArrayList<T>.
	 * @throws RequestException
	 * @throws RequestSecurityTokenException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws BusClassException
	 */
	public <T extends AbstractPGEVo> ArrayList<T> callPGEServiceAsync(PGEServiceParams serviceParams,PGEServiceOperationParams operationParams, Class<T> voType) 
	throws RequestException, RequestSecurityTokenException, ParserConfigurationException, SAXException, IOException, BusClassException {
		
		// The call runs on its own thread so the wait can be bounded. The runnable keeps either
		// the response or the thrown error for waitExecution.
		PGERunnableHelper run = new PGERunnableHelper();
		run.setParameters(serviceParams, operationParams);
		Thread th = new Thread(run);
		
		// Non-daemon, so a call still in progress keeps the JVM alive until it ends.
		th.setDaemon(false);
		String serviceResponse = null;
		
		th.start();

		try {
			// 600000 ms is 10 minutes; the wait returns earlier once the worker signals
			// completion.
			serviceResponse = run.waitExecution(600000); //10min
		} catch(Throwable e) {
			// Only the timeout marker from waitExecution interrupts the worker and becomes a
			// BusClassException. Any other failure, including a non-OK Resultado, is wrapped in
			// RequestException.
			if ("MAX_CONN_WAIT".equals(e.getMessage())) {
				th.interrupt();
				throw new BusClassException("Tiempo excedido en el llamado a ARTEE");
			}
			throw new RequestException(e);
		}		
		// The response was already checked by evaluarResultado inside baseCall.
		return xmlSoapToArrayVo(serviceResponse,voType);
	}	
	
	
	/**
	 * Same as baseCall but sent through the MTOM caller. The response must still contain a
	 * Resultado element with code OK.
	 */
	String baseCallMTOM(PGEServiceParams serviceParams,PGEServiceOperationParams operationParams) throws RequestException, RequestSecurityTokenException, ParserConfigurationException, SAXException, IOException, BusClassException {
		
		PGEMTOMServiceCall pgeServiceCaller = new PGEMTOMServiceCall();
		String serviceResponse = pgeServiceCaller.callService(serviceParams, operationParams);				
		evaluarResultado(serviceResponse);
		return serviceResponse;
		
	}	
	
	/**
	 * Permite realizar una llamada al servicio de SOAP de ARTEE.
	 * @param serviceParams Parametros de configuración para el WebService.
	 * @param operationParams Operación para la cual se desea llamar.
	 * @return true si la llamada fue exitosa.
	 */
	public boolean callPGEServiceMTOM(PGEServiceParams serviceParams,PGEServiceOperationParams operationParams) throws RequestException, RequestSecurityTokenException, ParserConfigurationException, SAXException, IOException, BusClassException {
		baseCallMTOM(serviceParams, operationParams);
		return true;
	}

	/**
	 * Permite realizar una llamada al servicio de SOAP de ARTEE.
	 * @param serviceParams Parametros de configuración para el WebService.
	 * @param operationParams Operación para la cual se desea llamar.
	 * @return devuelve la traza y el contenido del expediente que fue descargado de PGE.
	 */
	public ReciboExpedienteVo callDescargarExpediente(PGEServiceParams serviceParams,PGEServiceOperationParams operationParams) throws RequestException, RequestSecurityTokenException, ParserConfigurationException, SAXException, IOException, BusClassException, MimeException {
		
		// A null element makes the traza lookup use TrazaVo's own xmlName.
		return callDescargarExpediente(serviceParams, operationParams, null);
		
	}
	/**
	 * Permite realizar una llamada al servicio de SOAP de ARTEE.
	 * @param serviceParams Parametros de configuración para el WebService.
	 * @param operationParams Operación para la cual se desea llamar.
	 * @param trazaNamespace namespace de la traza
	 * @return devuelve la traza y el contenido del expediente que fue descargado de PGE.
	 */
	public ReciboExpedienteVo callDescargarExpediente(PGEServiceParams serviceParams,PGEServiceOperationParams operationParams, String trazaNamespace) throws RequestException, RequestSecurityTokenException, ParserConfigurationException, SAXException, IOException, BusClassException, MimeException {
		
		// The response is multipart MIME. Only the XML part is checked for Resultado; the
		// octet-stream part becomes the expediente text.
		PGERecMTOMServiceCall pgeServiceCaller = new PGERecMTOMServiceCall();
		StringBuffer xml = new StringBuffer();
		StringBuffer expediente = new StringBuffer();
		String serviceResponse = pgeServiceCaller.callService(serviceParams, operationParams);				
		decodeMTOM(serviceResponse, xml, expediente);
		evaluarResultado(xml.toString());
		
		Log.debug("<--- EXPEDIENTE RECIBIDO --->");
		Log.debug(serviceResponse);
		Log.debug("<--- FIN EXPEDIENTE RECIBIDO --->");
		
		// trazaNamespace, when given, replaces TrazaVo's annotated namespace. Each lookup takes the
		// first match and throws IndexOutOfBoundsException if the element is absent.
		TrazaVo traza = xmlSoapToArrayVo(xml.toString(), TrazaVo.class, trazaNamespace).get(0);
		// The namespace comes from the VO annotation; only the local name selects which organism
		// or desk element is read.
		MesaOrganismosVo mesaDestino = xmlSoapToArrayVo(xml.toString(), MesaOrganismosVo.class, "MesaDestino").get(0);
		OrganismoVo organismoDestino = xmlSoapToArrayVo(xml.toString(), OrganismoVo.class, "OrganismoDestino").get(0);
		OrganismoVo organismoOrigen = xmlSoapToArrayVo(xml.toString(), OrganismoVo.class, "OrganismoOrigen").get(0);
		
		traza.setMesaDestino(mesaDestino);
		traza.setOrganismoDestino(organismoDestino);
		traza.setOrganismoOrigen(organismoOrigen);
		
		ReciboExpedienteVo re = new ReciboExpedienteVo(); 
		re.setTraza(traza);
		re.setExpediente(expediente.toString());
		
		return re;
		
	}

	
	
	/**
	 * Genera un array de VO para un servicio  de ARTEE. 
	 * @param serviceParams Parametros de configuración para el WebService.
	 * @param operationParams Operación para la cual se desea llamar.
	 * @param voType indica el tipo de VO que desea agregar.
	 * @return Devuelve los VOs con los parametros retornados por el webService.
	 */
	public <T extends AbstractPGEVo> ArrayList<T> callPGEService(PGEServiceParams serviceParams,PGEServiceOperationParams operationParams,Class<T> voType) 
	throws RequestException, RequestSecurityTokenException, ParserConfigurationException, SAXException, IOException, BusClassException {
		
		String serviceResponse = baseCall(serviceParams, operationParams);
		return xmlSoapToArrayVo(serviceResponse, voType);
		
	}



	/**
	 * Evalua el resultado obtenido del servicio.
	 * Si el campo Codigo del resultado es OK lo deja pasar, sino lanza un RequestException con la 
	 * descripcion del error.
	 * @param soapReturnXml string con el SOAP retornado por el WebService
	 * @throws ParserConfigurationException Error de configuracion del parser
	 * @throws SAXException Error de parseo del string con el SOAP
	 * @throws IOException Error de lectura del SOAP
	 * @throws RequestException Request exception
	 */
	private void evaluarResultado(String soapReturnXml) throws ParserConfigurationException, SAXException, IOException, RequestException, BusClassException {
					
		// Only the first Resultado element is checked. A response without one throws
		// IndexOutOfBoundsException, and a null Codigo throws NullPointerException. "ok" in any
		// case passes.
		ResultadoVo resultado = xmlSoapToArrayVo(soapReturnXml, ResultadoVo.class).get(0);	
		
		if (!resultado.getCodigo().equalsIgnoreCase("OK")) {
			throw new RequestException(resultado.getDescripcion() + " "
										+ resultado.getDetalle());
		}
	}


	/**
	 * Genera el array con los correspondientes vos. 
	 * @param soapReturnXml string con el SOAP retornado por el WebService
	 * @param voType clase del VO. Ya que no se puede hacer un cast de un VO generico
	 * @return devuelve la lista de objetos.
	 * @throws ParserConfigurationException Error de configuracion del parser
	 * @throws SAXException Error de parseo del string con el SOAP
	 * @throws IOException Error de lectura del SOAP
	 * @throws BusClassException 
	 */
	private <T extends AbstractPGEVo> ArrayList<T> xmlSoapToArrayVo(String soapReturnXml,Class<T> voType) throws ParserConfigurationException, SAXException, IOException, BusClassException {
		return xmlSoapToArrayVo(soapReturnXml, voType, null);
	}

	/**
	 * Genera el array con los correspondientes vos. 
	 * @param soapReturnXml string con el SOAP retornado por el WebService
	 * @param voType clase del VO. Ya que no se puede hacer un cast de un VO generico
	 * @param element specify element tag
	 * @return devuelve la lista de objetos.
	 * @throws ParserConfigurationException Error de configuracion del parser
	 * @throws SAXException Error de parseo del string con el SOAP
	 * @throws IOException Error de lectura del SOAP
	 * @throws BusClassException 
	 */
	private <T extends AbstractPGEVo> ArrayList<T> xmlSoapToArrayVo(String soapReturnXml,Class<T> voType, String element) throws ParserConfigurationException, SAXException, IOException, BusClassException {
				
	    Document dom = XMLUtils.stringToXml(soapReturnXml);
				
		// voType must carry WebServiceObjectAnnotation; without it wsoa is null and the lookups
		// below throw NullPointerException.
		WebServiceObjectAnnotation wsoa = voType.getAnnotation(WebServiceObjectAnnotation.class);
		
		NodeList nodos = null;
		
		// Matching covers the whole document at any depth, so nested elements with the same name
		// also produce VOs.
		if (element == null) {
			nodos = dom.getElementsByTagNameNS(wsoa.xmlNameSpace(),wsoa.xmlName());
		}
		else if (element.contains("://")) { // a namespace: the VO's element in it
			nodos = dom.getElementsByTagNameNS(element, wsoa.xmlName());
		}
		else {
			nodos = dom.getElementsByTagNameNS(wsoa.xmlNameSpace(), element);
		}
					
		ArrayList<T> returnList = new ArrayList<T>();
		
		Log.debug("<-- GETTING FIELDS -->");

		for (int i=0;i<nodos.getLength();i++) {
			try {
				T pgeVo = voType.newInstance();
				// Child nodes include text nodes. Their local name is null and never matches a
				// tag.
				NodeList fieldlist  = nodos.item(i).getChildNodes();
				
				// Only fields declared on voType itself are filled. Fields inherited from
				// AbstractPGEVo are not mapped.
				for (Field field : pgeVo.getClass().getDeclaredFields()) {
					WebServiceObjectFieldAnnotation wsofa = field.getAnnotation(WebServiceObjectFieldAnnotation.class);
					
					// The field's accessibility is restored once it is handled.
					boolean accesibility = field.isAccessible();
						
					field.setAccessible(true);						
						
						
						if (wsofa != null) {
							for (int j=0;j<fieldlist.getLength();j++) {
								if (wsofa.xmlTagName().equalsIgnoreCase(fieldlist.item(j).getLocalName())) {
									String valor = null;
									// An empty element has no child, which leaves valor null. Only
									// the first child node's value is read.
									if (fieldlist.item(j).getChildNodes().item(0) != null) {
										valor = fieldlist.item(j).getChildNodes().item(0).getNodeValue();
									}
									
									Log.debug( wsofa.xmlTagName() + " -- " + fieldlist.item(j).getLocalName() + " " + valor);

									// Conversion is chosen by simple type name, so only Integer,
									// String, Boolean and Date fields are set; primitives such as
									// int do not match. For Integer, a null or non-numeric valor
									// throws NumberFormatException. For Boolean, null gives false.
									// For Date, null leaves the field unset.
									String tipo = field.getType().getSimpleName();
									if (tipo.equalsIgnoreCase("Integer")) {
										field.set(pgeVo, Integer.parseInt(valor));
									}
									if (tipo.equalsIgnoreCase("String")) {
										field.set(pgeVo, field.getType().cast(valor));
									}
									if (tipo.equalsIgnoreCase("Boolean")) {
										field.set(pgeVo, Boolean.parseBoolean(valor));
									}
									if (tipo.equalsIgnoreCase("Date")) {
										if (valor != null)
											field.set(pgeVo, parseXmlDateTime(valor));
									}
									// Stops at the first matching child; later repeats of the same
									// tag are ignored.
									break;
								}
							}
						}
						field.setAccessible(accesibility);
				}
				
				returnList.add(pgeVo);
			
			} catch (IllegalArgumentException e) {
				LogDocumentum.error(e.getMessage(), e);
				throw new BusClassException(e);
			} catch (IllegalAccessException e) {
				LogDocumentum.error(e.getMessage(), e);
				throw new BusClassException(e);
			} catch (InstantiationException e) {
				LogDocumentum.error(e.getMessage(), e);
				throw new BusClassException(e);
			} catch (ParseException e) {
				LogDocumentum.error(e.getMessage(), e);
				throw new BusClassException(e);
			}
		}
		Log.debug("<-- END GETTING FIELDS -->");
		return returnList;
	}

	private Date parseXmlDateTime(String xmlDateTime) throws ParseException  {
		// The pattern has no zone or fraction, so the value is read in the JVM default time zone.
		// parse reads only a prefix, so any text after the seconds is ignored. A new formatter per
		// call is used because SimpleDateFormat keeps parse state.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		return sdf.parse(xmlDateTime);
	}
	
	/**
	 * Splits a multipart MIME message. Bodies after an application/octet-stream header go to
	 * expediente, and bodies after text/xml go to xml. The flag keeps its last value, so a part
	 * with neither type follows the previous part. Parts of the same kind are concatenated.
	 */
	private void decodeMTOM(String request, StringBuffer xml, StringBuffer expediente) throws IOException, MimeException {
		
		boolean flagIsBinary = false;
		
		MimeTokenStream stream = new MimeTokenStream();
		stream.parse(new BufferedInputStream(new ByteArrayInputStream(request.getBytes())));
		EntityState state = stream.getState();
		while (state != EntityState.T_END_OF_STREAM) {
			switch(state) {
				case T_FIELD:
					// Header bodies are checked by substring, so any header mentioning these types
					// switches the flag, not only Content-Type.
					if (stream.getField().getBody().contains("application/octet-stream")) {
						flagIsBinary = true;
					}
					if (stream.getField().getBody().contains("text/xml")) {
						flagIsBinary = false;
					}						
					break;
				case T_BODY:
					Log.debug("Body detected, contents = " + stream.getInputStream() +
							", header data = " + stream.getBodyDescriptor());
					InputStream contenido = stream.getInputStream();
					int ret;
					byte[] buffer = new byte[1000];
					StringBuffer stringBuffer = new StringBuffer();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					// read returns -1 at the end of the part, which ends the loop.
					while((ret = contenido.read(buffer)) > 0) {
						bytes.write(buffer, 0, ret);
					}
					stringBuffer.append(new String(bytes.toByteArray()));
					
					if (flagIsBinary) {
						expediente.append(stringBuffer);
					}
					else {
						xml.append(stringBuffer);
					}
					
					break;
					
				default:
					break;
			}				
			state = stream.next();
		}	
	}

}
